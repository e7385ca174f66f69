// Stand-in for the host framework's javax.baja.sys.Context: the context an operation runs in.
package javax.baja.sys;

public interface Context
{
  /** The context the host passes while it decodes a saved station. */
  Context decoding = new Context() { public String toString() { return "decoding"; } };
}
