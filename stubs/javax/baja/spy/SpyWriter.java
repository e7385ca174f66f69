// Stand-in for the host framework's javax.baja.spy.SpyWriter: writes a component's spy page, here as
// plain text (tables as rows of cells separated by " | ").
package javax.baja.spy;

import java.io.PrintWriter;
import java.io.Writer;

public class SpyWriter
  extends PrintWriter
{
  public SpyWriter(Writer out) { super(out, true); }

  public SpyWriter w(Object s) { print(s); return this; }

  public SpyWriter safe(String s) { print(s); return this; }

  public SpyWriter safe(String s, boolean unused) { print(s); return this; }

  public void startTable(boolean border) { println(); }
  public void endTable() { println(); }
  public void trTitle(Object title, int span) { println("== " + title + " =="); }
  public void tr(Object... cells)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < cells.length; i++) b.append(i > 0 ? " | " : "").append(cells[i]);
    println(b);
  }

  public void startProps() { }
  public void startProps(String title) { println("== " + title + " =="); }
  public void prop(Object name, Object value) { println(name + " = " + value); }
  public void endProps() { }
}
