// Stand-in for the host framework's javax.baja.workbench.mgr.MgrColumn: a column of a manager's
// table: its header and the cell text of a row (a component, or a learned object); a
// property column also puts a value into a component (an add's or a match's cells).
package javax.baja.workbench.mgr;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;

public abstract class MgrColumn
{
  protected MgrColumn(String header, int flags) { this.header = header; }

  public String getHeader() { return header; }

  /** The cell of a row as text. */
  public abstract String toDisplayString(Object row);

  /** Puts a cell value into a component; only property columns can. */
  public void save(BComponent target, BValue v) { throw new UnsupportedOperationException(header + " holds no property"); }

  /** A value as a table shows it. */
  public static String text(BValue v)
  {
    if (v == null) return "";
    try { return v instanceof BSimple ? ((BSimple)v).encodeToString() : v.toString(null); }
    catch (Exception e) { return v.toString(); }
  }

  public static class Name extends MgrColumn
  {
    public Name() { super("Name", 0); }
    public String toDisplayString(Object row) { return ((BComplex)row).getName(); }
  }

  public static class Type extends MgrColumn
  {
    public Type() { super("Type", 0); }
    public String toDisplayString(Object row) { return ((BComplex)row).getType().toString(); }
  }

  /** The row's slot path. */
  public static class Path extends MgrColumn
  {
    public Path(int flags) { super("Path", flags); }
    public String toDisplayString(Object row) { return ((BComponent)row).getSlotPathString(); }
  }

  /** The row's own text (for a point: its out value). */
  public static class ToString extends MgrColumn
  {
    public ToString(String header, int flags) { super(header, flags); }
    public String toDisplayString(Object row) { return ((BComplex)row).toString(null); }
  }

  /** A property of the row. */
  public static class Prop extends PropPath
  {
    public Prop(Property p) { this(p, 0); }
    public Prop(Property p, int flags) { super(new Property[] { p }, flags); }
  }

  /** A property reached through the row's properties (complex values) in turn. */
  public static class PropPath extends MgrColumn
  {
    public PropPath(Property[] path) { this(path, 0); }
    public PropPath(Property[] path, int flags)
    {
      super(path[path.length - 1].getName(), flags);
      this.path = path;
    }

    public String toDisplayString(Object row) { return text(get((BComplex)row)); }

    BValue get(BComplex c)
    {
      BValue v = c;
      for (Property p : path) v = v instanceof BComplex ? ((BComplex)v).get(p.getName()) : null;
      return v;
    }

    public void save(BComponent target, BValue v)
    {
      BComplex c = target;
      for (int i = 0; i < path.length - 1; i++) c = (BComplex)c.get(path[i].getName());
      c.set(path[path.length - 1].getName(), v);
    }

    final Property[] path;
  }

  private final String header;
}
