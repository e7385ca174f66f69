// Stand-in for the host framework's javax.baja.sys.BRelTime: a relative time in milliseconds.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public final class BRelTime
  extends BSimple
  implements BIDataValue, Comparable<BRelTime>
{
  public static BRelTime make(long millis) { return new BRelTime(millis); }
  public static BRelTime makeSeconds(int s) { return make(s * 1000L); }
  public static BRelTime makeMinutes(int m) { return make(m * 60000L); }
  public static BRelTime makeHours(int h) { return make(h * 3600000L); }

  private BRelTime(long millis) { this.millis = millis; }

  public long getMillis() { return millis; }
  public int getSeconds() { return (int)(millis / 1000); }
  public int getMinutes() { return (int)(millis / 60000); }

  public boolean equals(Object o) { return o instanceof BRelTime && ((BRelTime)o).millis == millis; }
  public int hashCode() { return Long.hashCode(millis); }
  public int compareTo(BRelTime o) { return Long.compare(millis, o.millis); }
  public String toString() { return millis + "ms"; }

  public BObject decodeFromString(String s) { return make(Long.parseLong(s.trim().replace("ms", ""))); }

  public static final BRelTime DEFAULT = new BRelTime(0);
  public static final BRelTime SECOND = new BRelTime(1000);
  public static final BRelTime MINUTE = new BRelTime(60000);
  public static final BRelTime HOUR = new BRelTime(3600000);
  public static final Type TYPE = Sys.loadType(BRelTime.class);

  private final long millis;
}
