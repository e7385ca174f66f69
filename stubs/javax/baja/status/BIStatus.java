// Stand-in for the host framework's javax.baja.status.BIStatus: something that has a status.
package javax.baja.status;

public interface BIStatus
{
  BStatus getStatus();
}
