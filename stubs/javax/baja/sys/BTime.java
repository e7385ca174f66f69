// Stand-in for the host framework's javax.baja.sys.BTime: an immutable time of day.
package javax.baja.sys;

import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import javax.baja.data.BIDataValue;

public final class BTime
  extends BSimple
  implements BIDataValue
{
  /** Hours 0-23, minutes and seconds 0-59; out-of-range fields are refused. */
  public static BTime make(int hour, int minute, int second) { return new BTime(LocalTime.of(hour, minute, second)); }

  /** The time of day of an absolute time, in the system default zone. */
  public static BTime make(BAbsTime t) { return new BTime(t.toZoned().toLocalTime()); }

  private BTime(LocalTime t) { this.time = t; }

  public int getHour() { return time.getHour(); }
  public int getMinute() { return time.getMinute(); }
  public int getSecond() { return time.getSecond(); }
  public int getMillisecond() { return time.getNano() / 1000000; }

  LocalTime toLocalTime() { return time; }

  public boolean equals(Object o) { return o instanceof BTime && ((BTime)o).time.equals(time); }
  public int hashCode() { return time.hashCode(); }
  public String toString() { return time.toString(); }

  public BObject decodeFromString(String s) throws java.io.IOException
  {
    try { return new BTime(LocalTime.parse(s.trim())); }
    catch (DateTimeParseException e) { throw new java.io.IOException("not a time: " + s); }
  }

  public static final BTime DEFAULT = new BTime(LocalTime.MIDNIGHT);
  public static final Type TYPE = Sys.loadType(BTime.class);

  private final LocalTime time;
}
