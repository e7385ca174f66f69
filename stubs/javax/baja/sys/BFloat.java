// Stand-in for the host framework's javax.baja.sys.BFloat: an immutable float value.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public final class BFloat
  extends BSimple
  implements BIDataValue
{
  public static BFloat make(float v) { return new BFloat(v); }

  private BFloat(float v) { this.value = v; }

  public float getFloat() { return value; }

  public boolean equals(Object o) { return o instanceof BFloat && Float.compare(((BFloat)o).value, value) == 0; }
  public int hashCode() { return Float.hashCode(value); }
  public String toString() { return String.valueOf(value); }

  public BObject decodeFromString(String s) throws java.io.IOException
  {
    try { return make(Float.parseFloat(s.trim())); }
    catch (NumberFormatException e) { throw new java.io.IOException("not a float: " + s); }
  }

  public static final BFloat DEFAULT = new BFloat(0);
  public static final Type TYPE = Sys.loadType(BFloat.class);

  private final float value;
}
