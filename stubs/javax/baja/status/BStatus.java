// Stand-in for the host framework's javax.baja.status.BStatus: an immutable set of status flag bits
// (ok = none) with optional facets such as activeLevel.
package javax.baja.status;

import java.io.IOException;
import javax.baja.data.BIDataValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BStatus
  extends BSimple
  implements BIDataValue
{
  public static final int DISABLED = 0x01;
  public static final int FAULT = 0x02;
  public static final int DOWN = 0x04;
  public static final int ALARM = 0x08;
  public static final int STALE = 0x10;
  public static final int OVERRIDDEN = 0x20;
  public static final int NULL = 0x40;

  /**
   * Seven flags are named here, while the framework's BStatus also has an unacked-alarm flag at
   * 0x80, which toString here leaves out and decodeFromString here rejects by name.
   */
  private static final String[] NAMES = { "disabled", "fault", "down", "alarm", "stale", "overridden", "null" };

  public static BStatus make(int bits) { return make(bits, BFacets.NULL); }
  public static BStatus make(int bits, BFacets facets) { return new BStatus(bits, facets == null ? BFacets.NULL : facets); }

  public static BStatus makeFault(BStatus s, boolean on) { return s.with(FAULT, on); }
  public static BStatus makeStale(BStatus s, boolean on) { return s.with(STALE, on); }
  public static BStatus makeDown(BStatus s, boolean on) { return s.with(DOWN, on); }
  public static BStatus makeDisabled(BStatus s, boolean on) { return s.with(DISABLED, on); }
  public static BStatus makeAlarm(BStatus s, boolean on) { return s.with(ALARM, on); }

  private BStatus(int bits, BFacets facets) { this.bits = bits; this.facets = facets; }

  private BStatus with(int bit, boolean on) { return make(on ? bits | bit : bits & ~bit, facets); }

  public int getBits() { return bits; }
  public BFacets getFacets() { return facets; }
  public int geti(String key, int def) { return facets.geti(key, def); }

  public boolean isOk() { return bits == 0; }
  public boolean isDisabled() { return (bits & DISABLED) != 0; }
  public boolean isFault() { return (bits & FAULT) != 0; }
  public boolean isDown() { return (bits & DOWN) != 0; }
  public boolean isAlarm() { return (bits & ALARM) != 0; }
  public boolean isStale() { return (bits & STALE) != 0; }
  public boolean isOverridden() { return (bits & OVERRIDDEN) != 0; }
  public boolean isNull() { return (bits & NULL) != 0; }

  public boolean equals(Object o) { return o instanceof BStatus && ((BStatus)o).bits == bits && ((BStatus)o).facets.equals(facets); }
  public int hashCode() { return bits * 31 + facets.hashCode(); }

  /** The set flags, e.g. {fault,stale}, followed by the facets if any. */
  public String toString()
  {
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < NAMES.length; i++)
      if ((bits & (1 << i)) != 0) s.append(s.length() > 0 ? "," : "").append(NAMES[i]);
    String f = facets.isNull() ? "" : " " + facets;
    return "{" + (s.length() == 0 ? "ok" : s) + "}" + f;
  }

  /** Flag names joined by ',' ("ok" for none), then a space and the facets' encoding if any. */
  public String encodeToString() throws IOException
  {
    String t = toString();
    String flags = t.substring(1, t.indexOf('}'));
    return facets.isNull() ? flags : flags + " " + facets.encodeToString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    String t = s.trim();
    if (t.startsWith("{")) t = t.substring(1).replaceFirst("}", "");
    int sp = t.indexOf(' ');
    String flags = sp < 0 ? t : t.substring(0, sp);
    BFacets f = sp < 0 ? BFacets.NULL : (BFacets)BFacets.NULL.decodeFromString(t.substring(sp + 1));
    int b = 0;
    for (String name : flags.split(","))
    {
      String n = name.trim();
      if (n.isEmpty() || n.equals("ok")) continue;
      int i = java.util.Arrays.asList(NAMES).indexOf(n);
      if (i < 0) throw new IOException("unknown status flag: " + n);
      b |= 1 << i;
    }
    return make(b, f);
  }

  public static final BStatus ok = new BStatus(0, BFacets.NULL);
  public static final BStatus disabled = new BStatus(DISABLED, BFacets.NULL);
  public static final BStatus fault = new BStatus(FAULT, BFacets.NULL);
  public static final BStatus down = new BStatus(DOWN, BFacets.NULL);
  public static final BStatus alarm = new BStatus(ALARM, BFacets.NULL);
  public static final BStatus stale = new BStatus(STALE, BFacets.NULL);
  public static final BStatus overridden = new BStatus(OVERRIDDEN, BFacets.NULL);
  public static final BStatus nullStatus = new BStatus(NULL, BFacets.NULL);
  public static final BStatus DEFAULT = ok;
  public static final Type TYPE = Sys.loadType(BStatus.class);

  private final int bits;
  private final BFacets facets;
}
