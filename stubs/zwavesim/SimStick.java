/*
 * Plain stand-in for the Z-Wave controller stick and its nodes (a device that is not to be had):
 * an in-process controller speaking the Serial API frames the driver module builds and parses.
 * Host frames are ACKed and answered (RES for functions, REQ callbacks, node replies as
 * ApplicationCommandHandler after the SendData callback); its nodes come from a node file
 * (default-nodes.txt describes the format). command(...) is the console's `sim` control surface.
 */
package zwavesim;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

public class SimStick
{
  static final int GAP = 30;   // ms between frames sent to the host
  static final int[] FUNCS = {0x02, 0x05, 0x06, 0x07, 0x08, 0x13, 0x14, 0x15, 0x20, 0x41, 0x42, 0x45, 0x46, 0x47, 0x48,
                              0x4D, 0x50, 0x52, 0x54, 0x60, 0x62, 0x80};
  static final String HELP = String.join("\n",
      "sim commands (node = node id; values as in the node file):",
      "  nodes                          list the nodes with their state",
      "  state <node>                   one node's full state",
      "  include <node> [spec]          include an 'out' node of the node file, or a new node from node-file",
      "                                 statements separated by ';' (the stick reports it added)",
      "  exclude <node>                 exclude a node (the stick reports it removed)",
      "  off <node> | on <node>         take a node off the air / bring it back",
      "  basic <node> <value>           the node's value changes locally and it sends Basic Set",
      "  report <node> <cc>[#inst] [values]   change a class's state if values are given, then the node sends",
      "                                 its report (22 <status> [wait]: Application Status)",
      "  set <node> <cc>[#inst] <values>      change a class's state silently",
      "  hail <node>                    the node sends Hail",
      "  wake <node>                    the node wakes up and sends Wake Up Notification",
      "  nif <node>                     the node sends its node information",
      "  all <node> on|off              the node sends Switch All On/Off to the network",
      "  replicate                      another controller replicates its network into the stick",
      "                                 (the host has put the stick in learn mode with 0x50 01)");

  private static volatile SimStick current;

  // controller state
  int ownId = 1, library = 1, chipType = 3, chipVer = 1, ackT = 150, byteT = 15;
  long home = 0xC0FFEE01L;
  String version = "Z-Wave 2.78";
  long[] api = {3, 7, 0, 0, 0}, resetSpec, otherSpec;
  boolean secondary, otherNet, suc, sis, sucEnabled, learn;
  private long fileHome;
  private int fileId;
  private final Set<Integer> fileIn = new TreeSet<>();
  final TreeMap<Integer, SimNode> nodes = new TreeMap<>();

  private final Pipe up = new Pipe();
  private final BlockingQueue<Object> work = new LinkedBlockingQueue<>();
  private final Thread worker;
  private volatile boolean closed;
  private final ByteArrayOutputStream rx = new ByteArrayOutputStream();
  private int rxLen = -1;   // -1 idle, 0 waiting for LEN, else bytes of the frame still to come
  private final OutputStream down = new OutputStream()
  {
    public void write(int b) throws IOException
    {
      if (closed) throw new IOException("simulated stick closed");
      receive(b & 0xFF);
    }
  };

  /** portName "sim" (the default node file) or "sim:<path to a node file>". Starts the stick's thread. */
  public static SimStick open(String portName) throws IOException
  {
    String text;
    if (portName.equals("sim"))
    {
      try (InputStream in = SimStick.class.getResourceAsStream("/zwavesim/default-nodes.txt"))
      {
        if (in == null) throw new IOException("resource /zwavesim/default-nodes.txt not found");
        text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
    }
    else if (portName.startsWith("sim:")) text = Files.readString(Paths.get(portName.substring(4)));
    else throw new IOException("not a simulated port: " + portName);
    SimStick s = new SimStick(text);
    current = s;
    return s;
  }

  /** The stick opened last; null if none. */
  public static SimStick current() { return current; }

  public InputStream getInputStream() { return up; }
  public OutputStream getOutputStream() { return down; }

  public void close()
  {
    closed = true;
    up.shut();
    worker.interrupt();
    if (current == this) current = null;
  }

  private SimStick(String text) throws IOException
  {
    SimNode n = null;
    int ln = 0;
    for (String line : text.split("\n"))
    {
      ln++;
      for (String st : strip(line).split(";"))
      {
        String[] w = st.trim().split("\\s+");
        if (w[0].isEmpty()) continue;
        String err;
        try
        {
          if (w[0].equals("node")) { n = new SimNode(Integer.parseInt(w[1])); nodes.put(n.id, n); err = null; }
          else err = n == null ? controller(w) : n.apply(w);
        }
        catch (RuntimeException e) { err = "bad statement (" + e + ")"; }
        if (err != null) throw new IOException("node file line " + ln + ": " + err + ": " + st.trim());
      }
    }
    fileHome = home;
    fileId = ownId;
    for (SimNode x : nodes.values()) if (x.in) fileIn.add(x.id);
    worker = new Thread(this::run, "zwavesim");
    worker.setDaemon(true);
    worker.start();
  }

  private static String strip(String line) { return line.replaceAll("(^|\\s)#.*$", ""); }

  private String controller(String[] w)
  {
    switch (w[0])
    {
      case "id": ownId = Integer.parseInt(w[1]); return null;
      case "home": home = SimNode.num(w[1]); return null;
      case "version": version = String.join(" ", Arrays.copyOfRange(w, 1, w.length)); return null;
      case "library": library = (int) SimNode.num(w[1]); return null;
      case "caps":
        int c = (int) SimNode.num(w[1]);
        secondary = (c & 1) != 0; otherNet = (c & 2) != 0; sis = (c & 4) != 0; suc = (c & 0x10) != 0;
        return null;
      case "api": api = SimNode.nums(Arrays.copyOfRange(w, 1, 6)); return null;
      case "chip": chipType = (int) SimNode.num(w[1]); chipVer = (int) SimNode.num(w[2]); return null;
      case "reset": resetSpec = SimNode.nums(Arrays.copyOfRange(w, 1, w.length)); return null;
      case "othernet": otherSpec = SimNode.nums(Arrays.copyOfRange(w, 1, w.length)); return null;
      default: return "unknown controller statement (a node block starts with 'node <id>')";
    }
  }

  ////////////////////////////////////////////////////////////////
  // Bytes from the host
  ////////////////////////////////////////////////////////////////

  private void receive(int b) throws IOException
  {
    synchronized (rx) { receiveByte(b); }
  }

  private void receiveByte(int b) throws IOException
  {
    if (rxLen < 0)
    {
      if (b == 0x01) { rxLen = 0; rx.reset(); }
      // Outside a frame every byte except SOF is dropped, so the host's ACK, NAK and CAN change
      // nothing here; a real Serial API controller waits for the host's ACK after each frame it
      // sends and retransmits when none arrives, while this stub writes each frame once and moves
      // on.
      return;                        // ACK, NAK, CAN and stray bytes outside a frame are ignored
    }
    if (rxLen == 0 && rx.size() == 0)
    {
      if (b < 3) { rxLen = -1; return; }
      rxLen = b;
      rx.write(b);
      return;
    }
    rx.write(b);
    // A frame that stops short stays pending here until its remaining bytes arrive, with no byte
    // timeout to drop it; a real controller discards a partly received frame once its byte timeout
    // runs out.
    if (--rxLen > 0) return;
    rxLen = -1;
    byte[] f = rx.toByteArray();     // LEN TYPE FUNC params CHK
    int ck = 0xFF;
    for (int i = 0; i < f.length - 1; i++) ck ^= f[i] & 0xFF;
    if (ck != (f[f.length - 1] & 0xFF)) { up.write(new byte[]{0x15}); return; }
    up.write(new byte[]{0x06});
    int[] frame = new int[f.length - 2];
    for (int i = 0; i < frame.length; i++) frame[i] = f[i + 1] & 0xFF;
    work.add(frame);                 // TYPE FUNC params
  }

  private void run()
  {
    try
    {
      while (!closed)
      {
        Object o = work.poll(250, TimeUnit.MILLISECONDS);
        List<Object> out = new ArrayList<>();
        synchronized (this)
        {
          try
          {
            if (o instanceof int[]) host((int[]) o, out);
            else if (o instanceof List) out.addAll((List<?>) o);
          }
          catch (RuntimeException e) { System.err.println("zwavesim: frame not understood: " + (o instanceof int[] ? Arrays.toString((int[]) o) : o) + " " + e); }
          long now = System.currentTimeMillis();
          for (SimNode n : nodes.values())
            if (n.sleeping() && n.in && !n.off && n.nextWake > 0 && now >= n.nextWake) wake(n, out);
        }
        for (Object x : out)
        {
          if (x instanceof Integer) Thread.sleep((Integer) x);
          else { up.write((byte[]) x); Thread.sleep(GAP); }
        }
      }
    }
    catch (InterruptedException | IOException e) { /* closed */ }
  }

  ////////////////////////////////////////////////////////////////
  // Serial API functions
  ////////////////////////////////////////////////////////////////

  private void host(int[] f, List<Object> out)
  {
    int fn = f[1];
    int[] p = Arrays.copyOfRange(f, 2, f.length);
    SimNode n = p.length > 0 ? nodes.get(p[0]) : null;
    switch (fn)
    {
      case 0x02: out.add(res(2, SimNode.p(5, secondary ? 0x04 : 0, 29).b(bitmap(-1)).b(chipType, chipVer).get())); break;
      case 0x05: out.add(res(5, caps())); break;
      // SetTimeouts answers with the previous values and then stores the new ones, but nothing in
      // the stub ever times anything by ackT or byteT; a real controller applies them as its ACK
      // and byte timeouts.
      case 0x06: out.add(res(6, ackT, byteT)); ackT = p[0]; byteT = p[1]; break;
      case 0x07:
      {
        byte[] m = new byte[32];
        for (int x : FUNCS) m[(x - 1) / 8] |= 1 << (x - 1) % 8;
        out.add(res(7, SimNode.p(api[0], api[1]).be(api[2], 2).be(api[3], 2).be(api[4], 2).b(m).get()));
        break;
      }
      case 0x13: case 0x14: case 0x45: sendData(fn, p, out); break;
      case 0x15: out.add(res(0x15, SimNode.p().b(version.getBytes(StandardCharsets.ISO_8859_1)).b(0, library).get())); break;
      case 0x20: out.add(res(0x20, SimNode.p().be(home, 4).b(ownId).get())); break;
      case 0x41:
        if (p[0] == ownId) out.add(res(0x41, 0x80, 0x80, 0, 2, 2, 1));
        else if (n == null || !n.in) out.add(res(0x41, 0, 0, 0, 0, 0, 0));
        else out.add(res(0x41, n.mode.equals("listening") ? 0x80 : 0,
            (n.ccs.isEmpty() ? 0 : 0x80) | (n.mode.equals("flirs") ? 0x40 : 0) | (n.mode.equals("flirs250") ? 0x20 : 0),
            0, n.basic, n.generic, n.specific));
        break;
      case 0x42:   // reset to default: a new home id, the stick alone (unless the file's "reset" keeps nodes)
        home = resetSpec != null ? resetSpec[0] : (home + 0x101) & 0xFFFFFFFFL;
        ownId = 1;
        for (SimNode x : nodes.values()) x.in = resetSpec != null && contains(resetSpec, 1, x.id);
        secondary = otherNet = suc = sis = sucEnabled = learn = false;
        out.add(req(0x42, p.length > 0 ? p[0] : 0));
        break;
      case 0x46: case 0x47:   // return routes: assign [node][destination], delete [node]
        if (reach(n) && fn == 0x47) n.routes.clear();
        else if (reach(n) && p.length > 1) n.routes.add(p[1]);
        out.add(req(fn, 0, reach(n) ? 0 : 1));
        break;
      case 0x48:
        out.add(req(0x48, p.length > 1 ? p[1] : 0, 0x21));
        out.add(req(0x48, p.length > 1 ? p[1] : 0, reach(n) ? 0x22 : 0x23));
        break;
      case 0x4D:   // controller change: the other controller takes the primary role
        if (p.length == 0 || p[0] != 2) break;
        if (secondary) { out.add(req(0x4D, 0, 7)); break; }
        for (int s : new int[]{1, 2, 4, 5}) { out.add(300); out.add(req(0x4D, 0, s)); }
        secondary = true;
        break;
      case 0x50: learn = p.length > 0 && p[0] != 0; break;
      case 0x52: sucEnabled = p[0] != 0; out.add(res(0x52, 1)); break;
      case 0x54:
        if (secondary) { out.add(res(0x54, 0)); break; }
        suc = p[0] == ownId && sucEnabled && p[1] != 0;
        sis = (p[0] == ownId ? suc : reach(n)) && (p[3] & 1) != 0;
        out.add(res(0x54, 1));
        break;
      case 0x60:
        out.add(res(0x60, 1));
        out.add(reach(n) ? req(0x49, nif(0x84, n)) : req(0x49, 0x81, p[0]));
        break;
      case 0x62: out.add(res(0x62, n != null && n.in && n.off ? 1 : 0)); break;
      case 0x80: out.add(res(0x80, bitmap(p[0]))); break;
      // Soft reset (0x08) is only ACKed here and nothing restarts, whereas a real controller
      // restarts its chip on that request.
      default: break;   // 0x08 soft reset and functions not listed: ACK only
    }
  }

  /** SendData (0x13), SendDataMulti (0x14), ReplicationSend (0x45): RES, callback, then the node's reply. */
  private void sendData(int fn, int[] p, List<Object> out)
  {
    int[] dst;
    int i;
    if (fn == 0x14) { dst = Arrays.copyOfRange(p, 1, 1 + p[0]); i = 1 + p[0]; }
    else { dst = new int[]{p[0]}; i = 1; }
    int len = p[i];
    int[] data = Arrays.copyOfRange(p, i + 1, i + 1 + len);
    int fid = p.length > i + 2 + len ? p[i + 2 + len] : 0;
    boolean single = dst.length == 1 && dst[0] != 0xFF;   // broadcast and multicast are not acknowledged
    if (dst.length == 1 && dst[0] == 0xFF) dst = nodes.values().stream().filter(x -> x.in).mapToInt(x -> x.id).toArray();
    out.add(res(fn, 1));
    boolean ok = true;
    byte[] reply = null;
    for (int d : dst)
    {
      SimNode n = nodes.get(d);
      if (!reach(n)) { ok = !single; continue; }
      if (n.sleeping()) n.awakeUntil = System.currentTimeMillis() + n.awakeMs;
      byte[] r = n.handle(data, 1);
      if (single && fn == 0x13) reply = r;
    }
    if (fid != 0) out.add(req(fn, fid, ok ? 0 : 1));
    if (reply != null) out.add(app(dst[0], reply));
  }

  /** A node answers only while included, on the air and, if sleeping, awake. */
  private boolean reach(SimNode n)
  {
    return n != null && n.in && !n.off && (!n.sleeping() || n.awake());
  }

  private byte[] caps()
  {
    return new byte[]{(byte) ((secondary ? 1 : 0) | (otherNet ? 2 : 0) | (sis ? 4 : 0) | (!secondary && !otherNet ? 8 : 0) | (suc ? 0x10 : 0))};
  }

  /** 29-byte node bitmap: node == -1 the stick's node list, else that node's neighbours. */
  private byte[] bitmap(int node)
  {
    byte[] m = new byte[29];
    SimNode me = nodes.get(node);
    if (node >= 0 && node != ownId && (me == null || !me.in || me.off)) return m;
    List<Integer> ids = new ArrayList<>();
    ids.add(ownId);
    for (SimNode x : nodes.values()) if (x.in && (node < 0 || !x.off)) ids.add(x.id);
    for (int id : ids) if (id != node && id >= 1 && id <= 232) m[(id - 1) / 8] |= 1 << (id - 1) % 8;
    return m;
  }

  private byte[] nif(int status, SimNode n)
  {
    byte[] b = n.nif();
    return SimNode.p(status, n.id, b.length).b(b).get();
  }

  private void wake(SimNode n, List<Object> out)
  {
    long now = System.currentTimeMillis();
    n.awakeUntil = now + n.awakeMs;
    long iv = n.g("84", 0);
    n.nextWake = iv > 0 ? now + iv * 1000 : 0;
    out.add(app(n.id, new byte[]{(byte) 0x84, 0x07}));
  }

  ////////////////////////////////////////////////////////////////
  // Console
  ////////////////////////////////////////////////////////////////

  /** The words after `sim` on a console line; returns text to print. */
  public String command(String line)
  {
    String[] w = line.trim().split("\\s+");
    List<Object> out = new ArrayList<>();
    String r;
    synchronized (this)
    {
      try { r = console(w, line.trim(), out); }
      catch (RuntimeException e) { r = "not understood (" + e + "); try `sim help`"; }
    }
    if (!out.isEmpty()) work.add(out);
    return r;
  }

  private String console(String[] w, String line, List<Object> out)
  {
    if (w[0].equals("nodes"))
    {
      StringBuilder s = new StringBuilder(String.format("stick: node %d, home id %08X, %s%s%s%s\n", ownId, home,
          secondary ? "secondary" : "primary", otherNet ? ", other network" : "", suc ? ", SUC" : "", learn ? ", learn mode" : ""));
      for (SimNode n : nodes.values()) s.append(n.line()).append('\n');
      return s.toString().trim();
    }
    if (w[0].equals("replicate")) return replicate(out);
    if (w.length < 2 || !w[1].matches("\\d+")) return HELP;
    int id = Integer.parseInt(w[1]);
    SimNode n = nodes.get(id);
    if (w[0].equals("include"))
    {
      String spec = line.replaceFirst("^\\S+\\s+\\S+\\s*", "");
      if (n != null && n.in) return "node " + id + " is already included";
      if (!spec.isEmpty())
      {
        n = new SimNode(id);
        for (String st : spec.split(";"))
        {
          String[] s = st.trim().split("\\s+");
          if (s[0].isEmpty()) continue;
          String err = n.apply(s);
          if (err != null) return err + ": " + st.trim();
        }
        nodes.put(id, n);
      }
      if (n == null) return "no node " + id + " (give a spec: statements separated by ';')";
      n.in = true;
      n.off = false;
      n.awakeUntil = System.currentTimeMillis() + n.awakeMs;
      out.add(req(0x49, nif(0x40, n)));
      return "node " + id + " included";
    }
    if (n == null) return "no node " + id;
    switch (w[0])
    {
      case "state": return n.state();
      case "off": n.off = true; return "node " + id + " is off the air";
      case "on": n.off = false; return "node " + id + " is on the air";
      case "exclude":
        if (!n.in) return "node " + id + " is not included";
        n.in = false;
        out.add(req(0x49, 0x20, id));
        return "node " + id + " excluded";
      default: break;
    }
    if (!n.in || n.off) return "node " + id + (n.off ? " is off the air" : " is not included");
    switch (w[0])
    {
      case "basic":
        n.local(Integer.parseInt(w[2]));
        out.add(app(id, new byte[]{0x20, 1, (byte) Integer.parseInt(w[2])}));
        return "node " + id + " sent Basic Set " + w[2];
      case "set": case "report":
      {
        String[] a = Arrays.copyOfRange(w, 3, w.length);
        int h = w[2].indexOf('#');
        int cc = SimNode.hex(h < 0 ? w[2] : w[2].substring(0, h));
        int inst = h < 0 ? 1 : Integer.parseInt(w[2].substring(h + 1));
        boolean sub = " 37 43 90 70 85 8E 9C 2C 2D 63 60 77 ".contains(" " + SimNode.hx(cc) + " ");
        if (n.count(cc) < inst) return "node " + id + " has no class " + w[2];
        if (a.length > (sub ? 1 : 0) || w[0].equals("set"))
        {
          String err = n.set(w[2], a);
          if (err != null) return err;
        }
        if (w[0].equals("set")) return n.state();
        byte[] r = cc == 0x22 ? (n.g("22", 0) == 3 ? new byte[]{0x22, 2, 0} : new byte[]{0x22, 1, (byte) n.g("22", 0), (byte) n.g("22", 1)})
                 : n.handle(SimNode.getFrame(cc, sub && a.length > 0 ? a[0] : null), inst);
        if (r == null) return "node " + id + " has no report for " + w[2];
        if (inst > 1) r = SimNode.p(0x60, 6, inst).b(r).get();
        out.add(app(id, r));
        return "node " + id + " sent " + hex(r);
      }
      case "hail":
        if (!n.ccs.contains(0x82)) return "node " + id + " does not support Hail (0x82)";
        out.add(app(id, new byte[]{(byte) 0x82, 1})); return "node " + id + " sent Hail";
      case "wake":
        if (!n.ccs.contains(0x84)) return "node " + id + " has no Wake Up class (0x84)";
        wake(n, out); return "node " + id + " woke up";
      case "nif": out.add(req(0x49, nif(0x84, n))); return "node " + id + " sent its node information";
      case "all":
      {
        boolean on = w[2].equals("on");
        out.add(app(id, new byte[]{0x27, (byte) (on ? 4 : 5)}));
        for (SimNode x : nodes.values()) if (x != n && reach(x)) x.switchAll(on);
        return "node " + id + " sent Switch All " + (on ? "On" : "Off");
      }
      default: return HELP;
    }
  }

  /** Another controller includes the stick in its network and sends it that network (learn mode). */
  private String replicate(List<Object> out)
  {
    if (!learn) return "the stick is not in learn mode (the host sends 0x50 01 first)";
    out.add(req(0x50, 0, 1));
    home = otherSpec != null ? otherSpec[0] : fileHome;
    ownId = otherSpec != null ? (int) otherSpec[1] : fileId;
    for (SimNode x : nodes.values()) x.in = otherSpec != null ? contains(otherSpec, 2, x.id) : fileIn.contains(x.id);
    secondary = otherNet = true;
    suc = sis = false;
    out.add(500);
    out.add(req(0x50, 0, 6));
    return String.format("replicated: home id %08X, stick node %d", home, ownId);
  }

  ////////////////////////////////////////////////////////////////
  // Frames
  ////////////////////////////////////////////////////////////////

  static byte[] frame(int type, int func, byte[] p)
  {
    byte[] f = new byte[p.length + 5];
    f[0] = 1;
    f[1] = (byte) (p.length + 3);
    f[2] = (byte) type;
    f[3] = (byte) func;
    System.arraycopy(p, 0, f, 4, p.length);
    int ck = 0xFF;
    for (int i = 1; i < f.length - 1; i++) ck ^= f[i] & 0xFF;
    f[f.length - 1] = (byte) ck;
    return f;
  }

  static byte[] res(int func, byte[] p) { return frame(1, func, p); }
  static byte[] res(int func, long... p) { return frame(1, func, SimNode.p(p).get()); }
  static byte[] req(int func, byte[] p) { return frame(0, func, p); }
  static byte[] req(int func, long... p) { return frame(0, func, SimNode.p(p).get()); }

  /** ApplicationCommandHandler: REQ 0x04 [rxStatus][srcNode][cmdLen][command]. */
  static byte[] app(int node, byte[] cmd) { return req(0x04, SimNode.p(0, node, cmd.length).b(cmd).get()); }

  private static boolean contains(long[] a, int from, int x)
  {
    for (int i = from; i < a.length; i++) if (a[i] == x) return true;
    return false;
  }

  static String hex(byte[] b)
  {
    StringBuilder s = new StringBuilder();
    for (byte x : b) s.append(String.format("%02X ", x & 0xFF));
    return s.toString().trim();
  }

  /** Bytes the stick sends to the host: read() blocks, and throws IOException once the stick is closed. */
  private static final class Pipe extends InputStream
  {
    private byte[] buf = new byte[256];
    private int r, w;
    private boolean shut;

    synchronized void write(byte[] b) throws IOException
    {
      if (shut) throw new IOException("simulated stick closed");
      if (w + b.length > buf.length)
      {
        byte[] n = new byte[Math.max(buf.length, 2 * (w - r + b.length))];
        System.arraycopy(buf, r, n, 0, w - r);
        w -= r;
        r = 0;
        buf = n;
      }
      System.arraycopy(b, 0, buf, w, b.length);
      w += b.length;
      notifyAll();
    }

    synchronized void shut() { shut = true; notifyAll(); }

    public synchronized int read() throws IOException
    {
      await();
      return buf[r++] & 0xFF;
    }

    public synchronized int read(byte[] b, int off, int len) throws IOException
    {
      if (len == 0) return 0;
      await();
      int n = Math.min(len, w - r);
      System.arraycopy(buf, r, b, off, n);
      r += n;
      return n;
    }

    public synchronized int available() { return w - r; }

    private void await() throws IOException
    {
      while (!shut && r == w)
      {
        try { wait(); }
        catch (InterruptedException e) { Thread.currentThread().interrupt(); throw new InterruptedIOException(); }
      }
      if (shut) throw new IOException("simulated stick closed");
    }
  }
}
