// Stand-in for the host framework's javax.baja.sys.IllegalNameException: a slot name refused.
package javax.baja.sys;

public class IllegalNameException
  extends RuntimeException
{
  public IllegalNameException(String module, String key, Object[] args)
  {
    super(key + (args == null ? "" : " " + java.util.Arrays.toString(args)));
  }
}
