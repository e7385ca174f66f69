// Stand-in for the host framework's javax.baja.sys.BLong: an immutable long value.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public final class BLong
  extends BSimple
  implements BIDataValue
{
  public static BLong make(long v) { return v == 0 ? DEFAULT : new BLong(v); }

  private BLong(long v) { this.value = v; }

  public long getLong() { return value; }

  public boolean equals(Object o) { return o instanceof BLong && ((BLong)o).value == value; }
  public int hashCode() { return Long.hashCode(value); }
  public String toString() { return String.valueOf(value); }

  public BObject decodeFromString(String s) throws java.io.IOException
  {
    try { return make(Long.parseLong(s.trim())); }
    catch (NumberFormatException e) { throw new java.io.IOException("not a long: " + s); }
  }

  public static final BLong DEFAULT = new BLong(0);
  public static final Type TYPE = Sys.loadType(BLong.class);

  private final long value;
}
