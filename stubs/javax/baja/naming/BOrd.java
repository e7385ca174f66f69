// Stand-in for the host framework's javax.baja.naming.BOrd: a name that resolves to an object: a
// component handle ("h:12", from getHandleOrd) or a slot path from the station root
// ("slot:/Drivers/ZWaveNetwork", optionally after "station:|").
package javax.baja.naming;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;

public final class BOrd
  extends BSimple
{
  public static final BOrd NULL = new BOrd("null");
  public static final BOrd DEFAULT = NULL;

  public static BOrd make(String s) { return s == null || s.equals("null") ? NULL : new BOrd(s); }

  private BOrd(String s) { this.s = s; }

  public boolean isNull() { return this == NULL || s.equals("null"); }

  public BObject get() { return get(null); }

  public BObject get(BObject base)
  {
    String q = s.startsWith("station:|") ? s.substring(9) : s;
    if (q.startsWith("h:"))
    {
      BComponent c = BComponent.lookupHandle(q.substring(2));
      if (c == null) throw new UnresolvedException(s);
      return c;
    }
    if (q.startsWith("slot:"))
    {
      String path = q.substring(5);
      BComplex c = path.startsWith("/") || !(base instanceof BComplex) ? Sys.getStation() : (BComplex)base;
      for (String n : path.split("/"))
      {
        if (n.isEmpty()) continue;
        BValue v = c == null ? null : c.get(n);   // slot names are stored escaped, as ords carry them
        if (!(v instanceof BComplex)) throw new UnresolvedException(s);
        c = (BComplex)v;
      }
      if (c == null) throw new UnresolvedException(s);
      return c;
    }
    throw new UnresolvedException(s);
  }

  /**
   * Here resolve() returns the resolved object itself, while the framework's BOrd.resolve()
   * returns an OrdTarget whose get() yields the object.
   */
  public BObject resolve() { return get(null); }

  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).s.equals(s); }
  public int hashCode() { return s.hashCode(); }
  public String toString() { return s; }
  public String encodeToString() { return s; }
  public BObject decodeFromString(String t) { return make(t); }

  public static class UnresolvedException
    extends RuntimeException
  {
    public UnresolvedException(String ord) { super("cannot resolve " + ord); }
  }

  private final String s;
}
