// Stand-in for the host framework's javax.baja.sys.BObject (the host is not to be had): the root of
// every framework object, typed through Sys.loadType.
package javax.baja.sys;

public abstract class BObject
{
  public Type getType() { return Sys.loadType(getClass()); }

  public boolean isComponent() { return false; }

  public String toString(Context cx) { return toString(); }
}
