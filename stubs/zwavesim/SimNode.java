/*
 * Plain stand-in for the Z-Wave controller stick and its nodes (a device that is not to be had):
 * one simulated node. It keeps the state its node file gave it, a SET changes that state, and a
 * GET is answered with a REPORT built from it in the layout the driver module's parsers read.
 */
package zwavesim;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.*;

final class SimNode
{
  static final long AWAKE_MS = 20000;

  final int id;
  String mode = "listening";              // listening | sleeping | flirs | flirs250
  boolean in = true, off;                 // included in the stick's network / taken off the air
  long awakeUntil, nextWake;              // sleeping nodes only
  long awakeMs = AWAKE_MS;                // how long a sleeping node stays awake after a wake-up or a frame
  int basic = 4, generic = 0x10, specific = 1;
  final List<Integer> ccs = new ArrayList<>(), ctl = new ArrayList<>();
  final Map<Integer, Integer> ver = new HashMap<>();
  final Set<Integer> routes = new TreeSet<>();    // return routes the stick assigned to this node
  /** State: key "cc[#instance][.sub]" (cc in hex) to values. */
  final TreeMap<String, long[]> v = new TreeMap<>();
  private final Map<String, Long> mem = new HashMap<>();   // last dimmer level, report rotation

  /** Values a class's state needs at least (others: one). */
  private static final String NEED = " 36:6 39:5 40:2 44:2 62:4 70:2 72:3 84:6 86:5 8A:8 93:4 2C:2 2D:2 22:2 ";

  SimNode(int id) { this.id = id; }

  boolean sleeping() { return mode.equals("sleeping"); }
  boolean awake() { return System.currentTimeMillis() < awakeUntil; }

  ////////////////////////////////////////////////////////////////
  // Node file statements
  ////////////////////////////////////////////////////////////////

  /** Applies one node statement; returns an error text or null. */
  String apply(String[] w)
  {
    switch (w[0])
    {
      case "listening": case "sleeping": case "flirs": case "flirs250": mode = w[0]; return null;
      case "out": in = false; return null;
      case "awake": awakeMs = (long) (Double.parseDouble(w[1]) * 1000); return null;
      case "class": basic = hex(w[1]); generic = hex(w[2]); specific = hex(w[3]); return null;
      case "cc":
        ccs.clear(); ctl.clear();
        boolean controlled = false;
        for (int i = 1; i < w.length; i++)
        {
          String[] s = w[i].split(":");
          int cc = hex(s[0]);
          if (cc == 0xEF) { controlled = true; continue; }
          (controlled ? ctl : ccs).add(cc);
          if (s.length > 1) ver.put(cc, Integer.parseInt(s[1]));
        }
        return null;
      default:
        if (w[0].length() < 2 || !w[0].substring(0, 2).matches("[0-9A-Fa-f]{2}")) return "unknown statement";
        return set(w[0], Arrays.copyOfRange(w, 1, w.length));
    }
  }

  /** Sets the state of one class from node-file values, e.g. set("43", {"1", "21.5"}); returns an error text or null. */
  String set(String tok, String[] a)
  {
    try { return set0(tok, a); }
    catch (RuntimeException e) { return "bad values for " + tok + " (see the node file format)"; }
  }

  private String set0(String tok, String[] a)
  {
    int h = tok.indexOf('#');
    int cc = hex(h < 0 ? tok : tok.substring(0, h));
    int inst = h < 0 ? 1 : Integer.parseInt(tok.substring(h + 1));
    if (cc == 0x8E) cc = 0x85;
    boolean sub = " 37 43 90 70 85 9C 2C 2D 63 60 77 ".contains(" " + hx(cc) + " ");
    if (a.length == 0 || sub && a.length < 2 && cc != 0x77) return "values missing";
    String k = key(cc, inst);
    String[] r = a;
    if (sub && !(cc == 0x63 && a[0].equals("count")))
    {
      k += "." + (cc == 0x60 ? hx(hex(a[0])) : cc == 0x77 ? a[0] : Long.toString(num(a[0])));
      r = Arrays.copyOfRange(a, 1, a.length);
    }
    else if (sub) r = Arrays.copyOfRange(a, 1, a.length);
    long[] x;
    switch (cc)
    {
      case 0x31: case 0x32: x = cat(new long[]{num(r[0])}, reading(r[1], r.length > 2 ? num(r[2]) : 0)); break;
      case 0x37: case 0x43: case 0x90: x = reading(r[0], r.length > 1 ? num(r[1]) : 0); break;
      case 0x77: x = chars(String.join(" ", r)); break;
      case 0x63: x = k.equals("63") ? new long[]{num(r[0])} : cat(new long[]{num(r[0])}, chars(r.length > 1 ? r[1] : "")); break;
      case 0x85:
        x = new long[r.length];
        for (int i = 0; i < r.length; i++)
        {
          String[] s = r[i].split(":");
          x[i] = num(s[0]) | (i > 0 && s.length > 1 ? num(s[1]) << 8 : 0);
        }
        break;
      case 0x86: x = nums(String.join(" ", r).replace('.', ' ').trim().split("\\s+")); break;
      default: x = nums(r);
    }
    int need = NEED.indexOf(" " + hx(cc) + ":");
    need = need < 0 ? 1 : NEED.charAt(need + 4) - '0';
    long[] old = v.get(k);
    if (x.length < need && old != null && old.length >= need)   // fewer values replace the leading ones
    {
      System.arraycopy(x, 0, old = old.clone(), 0, x.length);
      x = old;
    }
    if (x.length < need) return "too few values for " + hx(cc) + " (see the node file format)";
    if (cc == 0x70 && x[0] != 1 && x[0] != 2 && x[0] != 4) return "a configuration parameter's size is 1, 2 or 4";
    v.put(k, x);
    if (cc == 0x26 && x[0] > 0 && x[0] < 100) mem.put(k, x[0]);
    if (cc == 0x84) nextWake = x[0] > 0 ? System.currentTimeMillis() + x[0] * 1000 : 0;   // used when sleeping
    return null;
  }

  ////////////////////////////////////////////////////////////////
  // Commands received
  ////////////////////////////////////////////////////////////////

  /** A command sent to this node: applies a SET; returns the report for a GET (null if none). */
  @SuppressWarnings("fallthrough")
  byte[] handle(int[] c, int inst)
  {
    if (c.length < 2 || inst > count(c[0])) return null;
    int cc = c[0], cmd = c[1], a = c.length > 2 ? c[2] : 0;
    String k = key(cc == 0x8E ? 0x85 : cc, inst);
    switch (cc)
    {
      case 0x20:
        if (cmd == 1) basicSet(a);
        return cmd == 2 ? p(0x20, 3, basicGet()).get() : null;
      case 0x25: case 0x26: case 0x27: case 0x51: case 0x75: case 0x76: case 0x87:
        if (cmd == 1 && c.length > 2)
        {
          if (cc == 0x25) put(k, a == 0 ? 0 : 0xFF);
          else if (cc == 0x26) level(k, a);
          else if (cc == 0x51) put(k, Math.min(a, 99));
          else put(k, a);
        }
        if (cc == 0x27 && (cmd == 4 || cmd == 5)) switchAll(cmd == 4);
        // fall through: the GET
      case 0x30: case 0x42: case 0x45: case 0x80:
        return cmd == 2 ? p(cc, 3, g(k, 0)).get() : null;
      case 0x28:
        if (cmd == 1) basicSet(basicGet() != 0 ? 0 : 0xFF);
        return cmd == 2 ? p(0x28, 3, basicGet() != 0 ? 0xFF : 0).get() : null;
      case 0x40: case 0x44:
        if (cmd == 1 && c.length > 2) setAt(k, 0, a);
        if (cmd == 2) return p(cc, 3, g(k, 0)).get();
        return cmd == 4 ? p(cc, 5, g(k, 1) & 0xFF, g(k, 1) >> 8 & 0xFF).get() : null;
      case 0x43:
        if (cmd == 1 && c.length > 4)
        {
          int n = c[3] & 7;
          if ((n == 1 || n == 2 || n == 4) && c.length >= 4 + n) v.put(k + "." + a, new long[]{c[3], signed(c, 4, n)});
        }
        if (cmd == 2) return reading(k + "." + a, p(0x43, 3, a));
        return cmd == 4 ? p(0x43, 5, mask(k) & 0xFF, mask(k) >> 8 & 0xFF).get() : null;
      case 0x31: case 0x32:
        if (cmd != (cc == 0x31 ? 4 : 1) || !v.containsKey(k)) return null;
        long[] r = v.get(k);
        return p(cc, cmd + 1, r[0], r[1]).be(r[2], (int) r[1] & 7).get();
      case 0x37: case 0x90:
        if (cmd == (cc == 0x37 ? 1 : 2)) return reading(k + "." + a, p(cc, cmd + 1, a));
        return cc == 0x37 && cmd == 3 ? p(0x37, 4, mask(k) & 0xFF, mask(k) >> 8 & 0xFF).get() : null;
      case 0x35:
        return cmd == 4 ? p(0x35, 5).be(g(k, 0), 4).get() : null;
      case 0x36:
      {
        long[] x = v.get(k);
        if (cmd != 1 || x == null || x.length < 6) return null;
        boolean dual = x.length > 7;
        P o = p(0x36, 2, (dual ? 0x80 : 0) | x[0] & 0x0F, x[1] & 0x0F).be(x[2], 4).b(x[3], x[4], x[5]);
        return (dual ? o.b(x[6] & 0x0F).be(x[7], 4) : o).get();
      }
      case 0x39:
        if ((cmd == 1 || cmd == 4 || cmd == 7) && c.length > 2) setAt(k, cmd / 3, a);
        if (cmd == 2 || cmd == 5 || cmd == 8) return p(0x39, cmd + 1, g(k, cmd / 3)).get();
        return cmd == 10 ? p(0x39, 11, g(k, 3), g(k, 4) & 0xFF, g(k, 4) >> 8 & 0xFF).get() : null;
      case 0x62:
        if (cmd == 1 && c.length > 2) { setAt(k, 0, a); setAt(k, 4, a == 0xFF ? g(k, 4) & ~2 : g(k, 4) | 2); }   // the bolt follows the mode
        // Door Lock Configuration Set and Get (4 and 5) get null from this stub, while a Z-Wave
        // Door Lock node answers the Get with a Configuration Report.
        return cmd == 2 ? p(0x62, 3, g(k, 0), g(k, 1), g(k, 4), g(k, 2), g(k, 3)).get() : null;
      case 0x63:
        if (cmd == 1 && c.length > 3)
        {
          long[] x = new long[c.length - 3];
          for (int i = 0; i < x.length; i++) x[i] = c[i + 3];
          v.put(k + "." + a, x);
        }
        if (cmd == 2) return p(0x63, 3, a).b(v.getOrDefault(k + "." + a, new long[1])).get();
        return cmd == 4 ? p(0x63, 5, users()).get() : null;
      case 0x70:
      {
        long[] x = v.get(k + "." + a);
        if (x == null) return null;
        // Only the size bits of the level byte are compared, so a Set with the Default flag (0x80)
        // still stores the value it carries. A Z-Wave node ignores that value and restores the
        // parameter's default instead.
        if (cmd == 4 && c.length >= 4 + x[0] && (c[3] & 7) == x[0]) x[1] = unsigned(c, 4, (int) x[0]);   // a set of another size is refused
        return cmd == 5 ? p(0x70, 6, a, x[0]).be(x[1], (int) x[0]).get() : null;
      }
      case 0x72:
        return cmd == 4 ? p(0x72, 5).be(g(k, 0), 2).be(g(k, 1), 2).be(g(k, 2), 2).get() : null;
      case 0x77:
        String nk = k + (cmd == 1 || cmd == 2 ? ".name" : ".loc");   // the text's encoding byte is kept and answered
        if ((cmd == 1 || cmd == 4) && c.length > 2) { v.put(nk, text(c, 3)); v.put(nk + ".enc", new long[]{c[2] & 7}); }
        if (cmd == 2 || cmd == 5) return p(0x77, cmd + 1).b(v.getOrDefault(nk + ".enc", new long[1])).b(v.getOrDefault(nk, new long[0])).get();
        return null;
      case 0x81:
        if (cmd == 4 && c.length > 3) setClock(a >> 5 & 7, a & 0x1F, c[3]);
        if (cmd != 5) return null;
        LocalDateTime t = clock();
        return p(0x81, 6, t.getDayOfWeek().getValue() << 5 | t.getHour(), t.getMinute()).get();
      case 0x8A:
      {
        LocalDateTime n = clock();
        long[] x = v.get(k);
        if (cmd == 1) return p(0x8A, 2, n.getHour(), n.getMinute(), n.getSecond()).get();
        if (cmd == 3) return p(0x8A, 4).be(n.getYear(), 2).b(n.getMonthValue(), n.getDayOfMonth()).get();
        // Time Offset Set (5) gets null here and stores nothing, so the offset keeps its node-file
        // values. A Z-Wave Time v2 node stores the offset it is sent.
        if (cmd != 6 || x == null || x.length < 8) return null;
        long tz = Math.abs(x[0]);
        return p(0x8A, 7, (x[0] < 0 ? 0x80 : 0) | tz / 60, tz % 60, x[1], x[2], x[3], x[4], x[5], x[6], x[7]).get();
      }
      case 0x84:
        if (cmd == 4 && c.length > 5)
        {
          setAt(k, 0, (long) c[2] << 16 | c[3] << 8 | c[4]);
          setAt(k, 1, c[5]);
          nextWake = g(k, 0) > 0 ? System.currentTimeMillis() + g(k, 0) * 1000 : 0;
        }
        if (cmd == 8) awakeUntil = 0;
        if (cmd == 5) return p(0x84, 6).be(g(k, 0), 3).b(g(k, 1)).get();
        return cmd == 9 ? p(0x84, 10).be(g(k, 2), 3).be(g(k, 3), 3).be(g(k, 4), 3).be(g(k, 5), 3).get() : null;
      case 0x85: case 0x8E:
        return assoc(cc, cmd, c);
      case 0x86:
        if (cmd == 0x11) return p(0x86, 0x12, g(k, 0), g(k, 1), g(k, 2), g(k, 3), g(k, 4)).get();
        return cmd == 0x13 ? p(0x86, 0x14, a, ccs.contains(a) || ctl.contains(a) ? ver.getOrDefault(a, 1) : 0).get() : null;
      case 0x93:
        return cmd == 1 ? p(0x93, 2, g(k, 0), g(k, 1), g(k, 2), g(k, 3)).get() : null;
      case 0x9C:
        if (cmd == 1)
        {
          long[] x = v.get(k + "." + a);
          return x == null ? null : p(0x9C, 2, x.length > 1 ? x[1] : id, a, x[0]).be(x.length > 2 ? x[2] : 0, 2).get();
        }
        if (cmd != 3) return null;
        long m = mask(k);
        int nb = m > 0xFFFFFF ? 4 : m > 0xFFFF ? 3 : m > 0xFF ? 2 : 1;
        P o = p(0x9C, 4, nb);
        for (int i = 0; i < nb; i++) o.b(m >> 8 * i & 0xFF);
        return o.get();
      case 0x9D:   // silence alarm: the masked alarms go quiet
        for (int i = 0; cmd == 1 && c.length > 5 && i < c[5] && 6 + i < c.length; i++)
          for (int b = 0; b < 8; b++)
            if ((c[6 + i] >> b & 1) != 0 && v.containsKey(key(0x9C, inst) + "." + (8 * i + b)))
              v.get(key(0x9C, inst) + "." + (8 * i + b))[0] = 0;
        return null;
      case 0x21:   // controller replication: a transferred group is kept, "21.<group>" = its node
        if (cmd == 0x31 && c.length > 4) v.put(k + "." + c[3], new long[]{c[4]});
        return null;
      case 0x2B:   // scene activation: apply the level configured for the scene
      {
        long[] x = v.get("2C." + a);
        if (cmd == 1 && x != null && x[0] < 0xF0) basicSet((int) x[0]);
        return null;
      }
      case 0x2C:
        if (cmd == 1 && c.length > 5) v.put(k + "." + a, new long[]{(c[4] & 0x80) != 0 ? c[5] : basicGet(), c[3]});
        if (cmd != 2) return null;
        long[] sc = v.getOrDefault(k + "." + a, new long[]{0xF0, 0xF0});   // not configured: the module's "removed" form
        return p(0x2C, 3, a, sc[0], sc[1]).get();
      case 0x2D:
        if (cmd == 1 && c.length > 4) v.put(k + "." + a, new long[]{c[3], c[4]});
        if (cmd != 2) return null;
        long[] sg = v.getOrDefault(k + "." + a, new long[2]);
        return p(0x2D, 3, a, sg[0], sg[1]).get();
      case 0x60:
        if (cmd == 4) return p(0x60, 5, a, count(a)).get();
        if (cmd == 7) return p(0x60, 8, 0, endPoints()).get();
        if (cmd == 6 && c.length > 4)
        {
          byte[] in6 = handle(Arrays.copyOfRange(c, 3, c.length), a);
          return in6 == null ? null : p(0x60, 6, a).b(in6).get();
        }
        if (cmd == 0x0D && c.length > 5)
        {
          byte[] in13 = handle(Arrays.copyOfRange(c, 4, c.length), c[3]);
          return in13 == null ? null : p(0x60, 0x0D, c[3], c[2]).b(in13).get();
        }
        // Multi Channel Capability Get (9) and End Point Find (0x0B) reach this null, so the stub
        // does not answer them, while a Multi Channel v2 node reports on its end points.
        return null;
      default:
        return null;
    }
  }

  /** Association (0x85) and Multi Channel Association (0x8E) share one table: "85.<group>" = max, members. */
  private byte[] assoc(int cc, int cmd, int[] c)
  {
    int grp = c.length > 2 ? c[2] : 0;
    if (cmd == 5)
    {
      int n = 0;
      for (String k : v.keySet()) if (k.startsWith("85.")) n = Math.max(n, Integer.parseInt(k.substring(3)));
      return p(cc, 6, n).get();
    }
    if (cmd == 2)
    {
      long[] x = v.get("85." + grp);
      if (x == null) return null;
      P o = p(cc, 3, grp, x[0], 0);
      boolean pairs = false;
      for (int i = 1; i < x.length; i++) if (x[i] < 256) o.b(x[i]); else pairs = true;
      if (cc == 0x8E && pairs)
      {
        o.b(0);
        for (int i = 1; i < x.length; i++) if (x[i] >= 256) o.b(x[i] & 0xFF, x[i] >> 8);
      }
      return o.get();
    }
    if (cmd != 1 && cmd != 4) return null;
    List<Long> mbr = new ArrayList<>();
    int i = 3;
    for (; i < c.length && c[i] != 0; i++) mbr.add((long) c[i]);
    for (i++; cc == 0x8E && i + 1 < c.length; i += 2) mbr.add((long) (c[i] | c[i + 1] << 8));
    for (String k : new ArrayList<>(v.keySet()))
    {
      if (!(cmd == 4 && grp == 0 ? k.startsWith("85.") : k.equals("85." + grp))) continue;
      long[] x = v.get(k);
      List<Long> list = new ArrayList<>();
      for (int j = 1; j < x.length; j++) list.add(x[j]);
      if (cmd == 1) { for (Long n : mbr) if (!list.contains(n) && list.size() < x[0]) list.add(n); }
      else if (mbr.isEmpty()) list.clear();
      else list.removeAll(mbr);
      long[] y = new long[list.size() + 1];
      y[0] = x[0];
      for (int j = 0; j < list.size(); j++) y[j + 1] = list.get(j);
      v.put(k, y);
    }
    return null;
  }

  /** The class Basic maps onto: the first of switch, dimmer, covering, lock, binary sensor; else Basic's own value. */
  private int prim()
  {
    for (int cc : new int[]{0x25, 0x26, 0x51, 0x76, 0x30}) if (ccs.contains(cc)) return cc;
    return 0x20;
  }

  /** A local change at the device (the console's `basic`): a binary sensor changes its state too. */
  void local(int a)
  {
    if (prim() == 0x30) put("30", a == 0 ? 0 : 0xFF);
    else basicSet(a);
  }

  void basicSet(int a)
  {
    int pc = prim();
    String k = key(pc, 1);
    if (pc == 0x25) put(k, a == 0 ? 0 : 0xFF);
    else if (pc == 0x26) level(k, a);
    else if (pc == 0x51) put(k, Math.min(a, 99));
    else if (pc == 0x76) put(k, a == 0 ? 0 : 1);
    else if (pc == 0x20) put(k, a);                 // a binary sensor ignores Basic Set
  }

  long basicGet()
  {
    int pc = prim();
    long x = g(key(pc, 1), 0);
    return pc == 0x76 ? (x != 0 ? 0xFF : 0) : x;
  }

  private void level(String k, int a)
  {
    long l = a == 0xFF ? mem.getOrDefault(k, 99L) : Math.min(a, 99);
    put(k, l);
    if (l > 0) mem.put(k, l);
  }

  /** Switch All On/Off received: obey it as the node's Switch All mode says (default: included in both). */
  void switchAll(boolean on)
  {
    long m = v.containsKey("27") ? g("27", 0) : 0xFF;
    if (ccs.contains(0x27) && (m == 0xFF || m == (on ? 2 : 1))) basicSet(on ? 0xFF : 0);
  }

  /** Multi-instance count of a class: 0 if not supported, else the "60 <cc> <n>" value (default 1). */
  int count(int cc)
  {
    long[] x = v.get("60." + hx(cc));
    return !ccs.contains(cc) ? 0 : x == null ? 1 : (int) x[0];
  }

  private int endPoints()
  {
    int n = 0;
    for (Map.Entry<String, long[]> e : v.entrySet()) if (e.getKey().startsWith("60.")) n = (int) Math.max(n, e.getValue()[0]);
    return n;
  }

  private long users()
  {
    if (v.containsKey("63")) return g("63", 0);
    long n = 0;
    for (String k : v.keySet()) if (k.startsWith("63.")) n = Math.max(n, Long.parseLong(k.substring(3)));
    return n;
  }

  /** Bit mask of the configured sub-keys of k ("43.1", "43.2" give 0x06). */
  private long mask(String k)
  {
    long m = 0;
    for (String s : v.keySet()) if (s.startsWith(k + ".")) m |= 1L << Long.parseLong(s.substring(k.length() + 1));
    return m;
  }

  private byte[] reading(String k, P o)
  {
    long[] x = v.get(k);
    return x == null ? null : o.b(x[0]).be(x[1], (int) x[0] & 7).get();
  }

  /** The node's clock (Clock 0x81 and Time 0x8A): local time plus the offset "81" in minutes. */
  private LocalDateTime clock() { return LocalDateTime.now().plusMinutes(g("81", 0)); }

  private void setClock(int wd, int h, int m)
  {
    LocalDateTime n = clock();
    long diff = (h * 60L + m) - (n.getHour() * 60L + n.getMinute());
    if (wd > 0) diff += (wd - n.getDayOfWeek().getValue()) * 1440L;
    put("81", g("81", 0) + diff);
  }

  ////////////////////////////////////////////////////////////////
  // Frames
  ////////////////////////////////////////////////////////////////

  /** Node information: basic, generic, specific, classes (0xEF, controlled classes). */
  byte[] nif()
  {
    P o = p(basic, generic, specific);
    for (int cc : ccs) o.b(cc);
    if (!ctl.isEmpty()) o.b(0xEF);
    for (int cc : ctl) o.b(cc);
    return o.get();
  }

  /** The GET the driver would send for class cc (sub: its parameter), used to make a node report on its own. */
  static int[] getFrame(int cc, String sub)
  {
    int s = sub == null || sub.matches("count|name|loc") ? -1 : (int) (cc == 0x60 ? hex(sub) : num(sub));
    switch (cc)
    {
      case 0x31: case 0x35: case 0x72: return new int[]{cc, 4};
      case 0x32: case 0x36: case 0x8A: case 0x93: return new int[]{cc, 1};
      case 0x37: case 0x9C: return new int[]{cc, 1, s};
      case 0x43: case 0x85: case 0x8E: case 0x2C: case 0x2D: case 0x90: return new int[]{cc, 2, s};
      case 0x70: return new int[]{cc, 5, s};
      case 0x60: return new int[]{cc, 4, s};
      case 0x63: return s < 0 ? new int[]{cc, 4} : new int[]{cc, 2, s};
      case 0x77: return new int[]{cc, "loc".equals(sub) ? 5 : 2};
      case 0x81: case 0x84: return new int[]{cc, 5};
      case 0x86: return new int[]{cc, 0x11};
      default: return new int[]{cc, 2};
    }
  }

  ////////////////////////////////////////////////////////////////
  // Display
  ////////////////////////////////////////////////////////////////

  String line()
  {
    StringBuilder s = new StringBuilder(String.format("%3d %-8s %-7s %-16s %02X %02X %02X ", id, in ? "included" : "out",
        off ? "off-air" : "on-air", mode + (sleeping() && awake() ? " (awake)" : ""), basic, generic, specific));
    String sep = " ";
    for (Map.Entry<String, long[]> e : v.entrySet()) { s.append(sep).append(e.getKey()).append('=').append(fmt(e.getKey(), e.getValue())); sep = "; "; }
    return s.toString();
  }

  String state()
  {
    StringBuilder s = new StringBuilder("node " + id + ": " + (in ? "included" : "not included") + ", " + (off ? "off the air" : "on the air")
        + ", " + mode + (sleeping() ? (awake() ? " (awake)" : " (asleep)") : "")
        + String.format(", class %02X %02X %02X\n  cc", basic, generic, specific));
    for (int cc : ccs) s.append(' ').append(hx(cc)).append(ver.containsKey(cc) ? ":" + ver.get(cc) : "");
    if (!ctl.isEmpty()) s.append(" EF");
    for (int cc : ctl) s.append(' ').append(hx(cc));
    if (!routes.isEmpty()) s.append("\n  return routes to ").append(routes);
    for (Map.Entry<String, long[]> e : v.entrySet()) s.append("\n  ").append(e.getKey()).append(" = ").append(fmt(e.getKey(), e.getValue()));
    return s.toString();
  }

  private static String fmt(String k, long[] x)
  {
    int cc = hex(k.substring(0, 2));
    StringBuilder s = new StringBuilder();
    if (cc == 0x77) return '"' + str(x, 0) + '"';
    if (cc == 0x63 && k.contains(".")) return "status " + x[0] + " code \"" + str(x, 1) + '"';
    if (cc == 0x31 || cc == 0x32) return "type " + x[0] + " " + dec(x[1], x[2]);
    if (cc == 0x37 || cc == 0x43 || cc == 0x90) return dec(x[0], x[1]);
    if (cc == 0x85)
    {
      s.append("max ").append(x[0]).append(" nodes");
      for (int i = 1; i < x.length; i++) s.append(' ').append(x[i] & 0xFF).append(x[i] > 255 ? ":" + (x[i] >> 8) : "");
      return s.toString();
    }
    for (long y : x) s.append(s.length() > 0 ? " " : "").append(cc == 0x72 ? String.format("0x%04X", y) : Long.toString(y));
    return s.toString();
  }

  private static String dec(long pss, long raw)
  {
    return BigDecimal.valueOf(raw, (int) (pss >> 5 & 7)).toPlainString() + ((pss >> 3 & 3) != 0 ? " scale " + (pss >> 3 & 3) : "");
  }

  ////////////////////////////////////////////////////////////////
  // Helpers
  ////////////////////////////////////////////////////////////////

  long g(String k, int i) { long[] x = v.get(k); return x != null && x.length > i ? x[i] : 0; }
  private void put(String k, long x) { v.put(k, new long[]{x}); }
  private void setAt(String k, int i, long x)
  {
    long[] y = v.getOrDefault(k, new long[0]);
    if (y.length <= i) y = Arrays.copyOf(y, i + 1);
    y[i] = x;
    v.put(k, y);
  }

  static String key(int cc, int inst) { return hx(cc) + (inst > 1 ? "#" + inst : ""); }
  static String hx(int cc) { return String.format("%02X", cc); }
  static int hex(String s) { return Integer.parseInt(s.startsWith("0x") ? s.substring(2) : s, 16); }
  static long num(String s) { return s.startsWith("0x") ? Long.parseLong(s.substring(2), 16) : Long.parseLong(s); }
  static long[] nums(String[] a) { long[] x = new long[a.length]; for (int i = 0; i < a.length; i++) x[i] = num(a[i]); return x; }
  static long[] cat(long[] a, long[] b) { long[] x = Arrays.copyOf(a, a.length + b.length); System.arraycopy(b, 0, x, a.length, b.length); return x; }
  static long[] chars(String s) { long[] x = new long[s.length()]; for (int i = 0; i < x.length; i++) x[i] = s.charAt(i) & 0xFF; return x; }
  static String str(long[] x, int from) { StringBuilder s = new StringBuilder(); for (int i = from; i < x.length; i++) s.append((char) x[i]); return s.toString(); }

  /** Text of a Naming set (up to 16 bytes, trailing blanks dropped). */
  private static long[] text(int[] c, int from)
  {
    int end = Math.min(c.length, from + 16);
    while (end > from && (c[end - 1] == ' ' || c[end - 1] == 0)) end--;
    long[] x = new long[Math.max(0, end - from)];
    for (int i = 0; i < x.length; i++) x[i] = c[from + i];
    return x;
  }

  /** A decimal reading: its decimals give the precision, its size the fewest bytes holding it (two's complement). */
  static long[] reading(String s, long scale)
  {
    BigDecimal d = new BigDecimal(s);
    int prec = Math.max(0, d.scale());
    long raw = d.movePointRight(prec).longValueExact();
    int size = raw == (byte) raw ? 1 : raw == (short) raw ? 2 : 4;
    return new long[]{prec << 5 | (scale & 3) << 3 | size, raw};
  }

  private static long unsigned(int[] c, int from, int n) { long x = 0; for (int i = 0; i < n; i++) x = x << 8 | c[from + i]; return x; }
  private static long signed(int[] c, int from, int n) { long x = unsigned(c, from, n); return x << (64 - 8 * n) >> (64 - 8 * n); }

  /** A byte builder. */
  static final class P
  {
    private final ByteArrayOutputStream o = new ByteArrayOutputStream();
    P b(long... x) { for (long y : x) o.write((int) y); return this; }
    P b(byte[] x) { o.write(x, 0, x.length); return this; }
    P be(long x, int n) { for (int i = n - 1; i >= 0; i--) o.write((int) (x >> 8 * i)); return this; }
    byte[] get() { return o.toByteArray(); }
  }

  static P p(long... x) { return new P().b(x); }
}
