// Stand-in for the host framework's javax.baja.util.IFuture: the result of work posted to a queue.
package javax.baja.util;

public interface IFuture
{
}
