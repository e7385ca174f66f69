// Stand-in for the host framework's javax.baja.sys.BDouble: an immutable double value.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public final class BDouble
  extends BSimple
  implements BIDataValue
{
  public static BDouble make(double v) { return new BDouble(v); }

  private BDouble(double v) { this.value = v; }

  public double getDouble() { return value; }

  /** Equal bit patterns, so NaN equals NaN. */
  public boolean equals(Object o) { return o instanceof BDouble && Double.compare(((BDouble)o).value, value) == 0; }
  public int hashCode() { return Double.hashCode(value); }
  public String toString() { return String.valueOf(value); }

  public BObject decodeFromString(String s) throws java.io.IOException
  {
    // Only Java's number forms parse here, so the framework's nan, +inf and -inf texts fail.
    try { return make(Double.parseDouble(s.trim())); }
    catch (NumberFormatException e) { throw new java.io.IOException("not a double: " + s); }
  }

  public static final BDouble DEFAULT = new BDouble(0);
  public static final Type TYPE = Sys.loadType(BDouble.class);

  private final double value;
}
