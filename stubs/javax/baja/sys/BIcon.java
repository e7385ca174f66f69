// Stand-in for the host framework's javax.baja.sys.BIcon: an icon by name (nothing is drawn here).
package javax.baja.sys;

public final class BIcon
  extends BSimple
{
  public static BIcon std(String name) { return new BIcon(name); }
  public static BIcon make(String ord) { return new BIcon(ord); }

  private BIcon(String name) { this.name = name; }

  public String toString() { return name; }

  private final String name;
}
