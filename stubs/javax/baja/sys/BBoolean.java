// Stand-in for the host framework's javax.baja.sys.BBoolean.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public final class BBoolean
  extends BSimple
  implements BIDataValue
{
  public static final BBoolean TRUE = new BBoolean(true);
  public static final BBoolean FALSE = new BBoolean(false);
  public static final BBoolean DEFAULT = FALSE;

  public static BBoolean make(boolean b) { return b ? TRUE : FALSE; }

  private BBoolean(boolean b) { this.value = b; }

  public boolean getBoolean() { return value; }
  public String toString() { return String.valueOf(value); }

  public BObject decodeFromString(String s) { return make(Boolean.parseBoolean(s.trim())); }

  public static final Type TYPE = Sys.loadType(BBoolean.class);

  private final boolean value;
}
