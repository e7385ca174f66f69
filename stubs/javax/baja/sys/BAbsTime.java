// Stand-in for the host framework's javax.baja.sys.BAbsTime: an immutable instant, read in the system
// default zone; NULL stands for "no time".
package javax.baja.sys;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import javax.baja.data.BIDataValue;

public final class BAbsTime
  extends BSimple
  implements BIDataValue, Comparable<BAbsTime>
{
  public static BAbsTime now() { return new BAbsTime(System.currentTimeMillis()); }
  public static BAbsTime make() { return now(); }
  public static BAbsTime make(long millis) { return new BAbsTime(millis); }

  /** Midnight of the given date; month 0-based through BMonth. */
  public static BAbsTime make(int year, BMonth month, int day)
  {
    return make(LocalDate.of(year, month.getOrdinal() + 1, day).atStartOfDay());
  }

  /** The date of date with the time of day of time. */
  public static BAbsTime make(BAbsTime date, BTime time)
  {
    return make(LocalDateTime.of(date.toZoned().toLocalDate(), time.toLocalTime()));
  }

  private static BAbsTime make(LocalDateTime t) { return new BAbsTime(t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()); }

  private BAbsTime(long millis) { this.millis = millis; }

  public boolean isNull() { return this == NULL; }
  public long getMillis() { return millis; }
  public BAbsTime add(BRelTime t) { return new BAbsTime(millis + t.getMillis()); }
  /** this minus t. */
  public BRelTime delta(BAbsTime t) { return BRelTime.make(millis - t.millis); }
  public boolean isBefore(BAbsTime t) { return millis < t.millis; }
  public boolean isAfter(BAbsTime t) { return millis > t.millis; }

  /**
   * Every field getter reads the instant in the JVM's default zone, while the framework's BAbsTime
   * carries its own time zone and reads its fields in that zone.
   */
  ZonedDateTime toZoned() { return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()); }

  public int getYear() { return toZoned().getYear(); }
  public BMonth getMonth() { return BMonth.make(toZoned().getMonthValue() - 1); }
  public int getDay() { return toZoned().getDayOfMonth(); }
  public int getHour() { return toZoned().getHour(); }
  public int getMinute() { return toZoned().getMinute(); }
  public int getSecond() { return toZoned().getSecond(); }
  public BWeekday getWeekday() { return BWeekday.make(toZoned().getDayOfWeek().getValue() % 7); }

  public int compareTo(BAbsTime t) { return Long.compare(millis, t.millis); }
  public boolean equals(Object o) { return o instanceof BAbsTime && ((BAbsTime)o).millis == millis && ((BAbsTime)o).isNull() == isNull(); }
  public int hashCode() { return Long.hashCode(millis); }

  /** ISO-8601 with offset, e.g. 2024-05-01T10:00:00.000+02:00; NULL as "null". */
  public String toString()
  {
    if (isNull()) return "null";
    return toZoned().toOffsetDateTime().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"));
  }

  public BObject decodeFromString(String s) throws java.io.IOException
  {
    String t = s.trim();
    if (t.equals("null")) return NULL;
    try { return new BAbsTime(OffsetDateTime.parse(t).toInstant().toEpochMilli()); }
    catch (DateTimeParseException e) { }
    try { return make(LocalDateTime.parse(t)); }
    catch (DateTimeParseException e) { throw new java.io.IOException("not a time: " + s); }
  }

  public static final BAbsTime NULL = new BAbsTime(0);
  public static final BAbsTime DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BAbsTime.class);

  private final long millis;
}
