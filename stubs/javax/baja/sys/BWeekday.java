// Stand-in for the host framework's javax.baja.sys.BWeekday: the days as a frozen enum, sunday = 0.
package javax.baja.sys;

public final class BWeekday
  extends BFrozenEnum
{
  private BWeekday(int ordinal) { super(ordinal); }

  public static final BWeekday sunday = new BWeekday(0);
  public static final BWeekday monday = new BWeekday(1);
  public static final BWeekday tuesday = new BWeekday(2);
  public static final BWeekday wednesday = new BWeekday(3);
  public static final BWeekday thursday = new BWeekday(4);
  public static final BWeekday friday = new BWeekday(5);
  public static final BWeekday saturday = new BWeekday(6);
  public static final BWeekday DEFAULT = sunday;

  /** 0 is Sunday ... 6 is Saturday; other ordinals are refused. */
  public static BWeekday make(int ordinal) { return (BWeekday)sunday.getRange().get(ordinal, false); }

  public BObject decodeFromString(String s) { return getRange().get(s.trim()); }

  public static final Type TYPE = Sys.loadType(BWeekday.class);
}
