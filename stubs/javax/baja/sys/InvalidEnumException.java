// Stand-in for the host framework's javax.baja.sys.InvalidEnumException: an ordinal or tag outside a range.
package javax.baja.sys;

public class InvalidEnumException
  extends RuntimeException
{
  public InvalidEnumException(Object what) { super("invalid enum: " + what); }
}
