// Stand-in for the host framework's javax.baja.sys.BInteger: an immutable int value.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public final class BInteger
  extends BSimple
  implements BIDataValue
{
  public static BInteger make(int v) { return v == 0 ? DEFAULT : new BInteger(v); }

  private BInteger(int v) { this.value = v; }

  public int getInt() { return value; }

  public boolean equals(Object o) { return o instanceof BInteger && ((BInteger)o).value == value; }
  public int hashCode() { return value; }
  public String toString() { return String.valueOf(value); }

  public BObject decodeFromString(String s) throws java.io.IOException
  {
    try { return make(Integer.parseInt(s.trim())); }
    catch (NumberFormatException e) { throw new java.io.IOException("not an int: " + s); }
  }

  public static final BInteger DEFAULT = new BInteger(0);
  public static final Type TYPE = Sys.loadType(BInteger.class);

  private final int value;
}
