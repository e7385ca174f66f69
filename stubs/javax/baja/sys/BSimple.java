// Stand-in for the host framework's javax.baja.sys.BSimple: an immutable value with a string form.
package javax.baja.sys;

public abstract class BSimple
  extends BValue
{
  public String encodeToString() throws java.io.IOException { return toString(); }

  /** Decodes text of this value's type; the plain stand-in handles the types it knows. */
  public BObject decodeFromString(String s) throws java.io.IOException
  {
    throw new java.io.IOException("cannot decode " + getClass().getSimpleName());
  }
}
