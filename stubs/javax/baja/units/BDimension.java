// Stand-in for the host framework's javax.baja.units.BDimension: a unit's dimension.
package javax.baja.units;

public final class BDimension
{
  public static final BDimension NULL = new BDimension();

  private BDimension() { }
}
