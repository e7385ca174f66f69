// Stand-in for the host framework's javax.baja.sys.BEnum: a value with an ordinal, a tag and a range.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public abstract class BEnum
  extends BSimple
  implements BIDataValue
{
  public abstract int getOrdinal();
  public abstract String getTag();
  public abstract BEnumRange getRange();

  public String getDisplayTag(Context cx) { return getTag(); }
  public boolean getBoolean() { return getOrdinal() != 0; }
  public String toString() { return getTag(); }
  public String encodeToString() { return getTag(); }

  /** A member of this enum's range, by tag or by ordinal. */
  public BObject decodeFromString(String s)
  {
    try { return getRange().get(Integer.parseInt(s.trim())); }
    catch (NumberFormatException e) { return getRange().get(s.trim()); }
  }

  public static final Type TYPE = Sys.loadType(BEnum.class);
}
