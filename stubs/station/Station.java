// Stand-in for the host's station runtime and its console (the host is not to be had): builds a
// station whose driver container holds one Z-Wave network, starts it as the host would (started(),
// then atSteadyState()) and reads console commands, one a line, from standard input.
package station;

import com.tridium.zwave.BZWaveNetwork;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import javax.baja.driver.BDriverContainer;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.registry.TypeInfo;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.*;

public final class Station
{
  /** Usage: Station [port] [station home]; the port defaults to "sim" (the simulated stick). */
  public static void main(String[] args) throws Exception
  {
    Station st = start(args.length > 0 ? args[0] : "sim", new File(args.length > 1 ? args[1] : "target/station"));
    System.out.println("station started; type help for the commands");
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null; )
    {
      if (line.trim().equals("quit")) break;
      System.out.print(st.exec(line));
      System.out.flush();
    }
    st.stop();
    System.exit(0);
  }

  /** Builds the station with its network on the given port, and starts it. */
  public static Station start(String port, File home)
  {
    home.mkdirs();
    BComponent root = new BComponent();
    BDriverContainer drivers = new BDriverContainer();
    root.add("Drivers", drivers);
    BZWaveNetwork net = new BZWaveNetwork();
    drivers.add("ZWaveNetwork", net);
    ((com.tridium.basicdriver.serial.BSerialComm)net.getCommPlugIn()).getSerialPortConfig().setPortName(port);
    Sys.setStation(root, home);
    BComponent.TOPIC_LISTENERS.add((c, t, e) -> System.out.println("fired " + c.getSlotPathString() + "." + t.getName() + " " + e));
    root.start();
    Sys.setStationStarted(true);
    root.steadyState();
    Sys.setAtSteadyState(true);
    return new Station(root);
  }

  private Station(BComponent root) { this.root = root; }

  public BComponent getRoot() { return root; }

  public void stop()
  {
    root.stop();
    Sys.setStationStarted(false);
    Sys.setAtSteadyState(false);
  }

  /** Runs one console line and returns what it prints. */
  public String exec(String line)
  {
    StringWriter sw = new StringWriter();
    PrintWriter out = new PrintWriter(sw);
    String[] w = line.trim().split("\\s+", 2);
    String rest = w.length > 1 ? w[1].trim() : "";
    try
    {
      switch (w[0])
      {
        case "": case "#": break;
        case "ls": ls(resolve(rest.isEmpty() ? "/" : rest), out); break;
        case "set": set(rest, out); break;
        case "invoke": invoke(rest, out); break;
        case "add": add(rest, out); break;
        case "remove": { BComplex c = resolve(rest); ((BComponent)c.getParent()).remove(c.getPropertyInParent()); out.println("removed " + rest); break; }
        case "link": link(rest, out); break;
        case "watch": ((BComponent)resolve(rest)).subscribe(); out.println("watching " + rest); break;
        case "unwatch": ((BComponent)resolve(rest)).unsubscribe(); out.println("unwatched " + rest); break;
        case "jobs": jobs(out); break;
        case "spy": { SpyWriter sp = new SpyWriter(out); ((BComponent)resolve(rest)).spy(sp); sp.flush(); break; }
        case "sim": out.println(zwavesim.SimStick.current() == null ? "no simulated stick" : zwavesim.SimStick.current().command(rest)); break;
        case "sleep": Thread.sleep((long)(Double.parseDouble(rest) * 1000)); break;
        case "views": case "view": case "cmd": case "fe": Views.exec(this, w[0], rest, out); break;
        case "help": out.println(HELP); break;
        default: out.println("unknown command: " + w[0] + " (help lists the commands)");
      }
    }
    catch (Throwable e)
    {
      out.println("error: " + e);
    }
    out.flush();
    return sw.toString();
  }

  /** The component or struct at a slot path from the station root. */
  public BComplex resolve(String path)
  {
    BComplex c = root;
    if (path.startsWith("h:"))   // a job's handle, optionally followed by a slot path in it: h:1/learnedDevices
    {
      int i = (path + "/").indexOf('/');
      c = (BComplex)BOrd.make(path.substring(0, i)).get();
      path = path.substring(Math.min(i, path.length()));
    }
    for (String n : path.split("/"))
    {
      if (n.isEmpty()) continue;
      BValue v = c.get(n);
      if (!(v instanceof BComplex)) throw new IllegalArgumentException("no component at " + path);
      c = (BComplex)v;
    }
    return c;
  }

  private void ls(BComplex c, PrintWriter out)
  {
    out.println((c instanceof BComponent ? ((BComponent)c).getSlotPathString() : c.getName()) + " (" + c.getType() + ")"
      + (c instanceof BComponent && ((BComponent)c).isRunning() ? " running" : ""));
    for (Slot s : c.getSlotsArray())
    {
      int f = c.getFlags(s);
      String flags = (f & Flags.HIDDEN) != 0 ? " [hidden]" : "";
      if (s.isProperty())
      {
        BValue v = c.get(s.asProperty());
        String dn = v instanceof BComponent ? c.getDisplayName(s, null) : s.getName();   // as the parent shows it (network: useNodeNames)
        if (v instanceof BComponent) out.println("  child " + s.getName() + " (" + v.getType() + ")" + flags + (dn.equals(s.getName()) ? "" : " \"" + dn + "\""));
        else if (v instanceof BAction) out.println("  action " + s.getName() + "(" + typeName(((BAction)v).getParameterType()) + ")" + flags);
        else out.println("  " + s.getName() + " = " + text(v) + flags);
      }
      else if (s.isAction())
      {
        BValue def = c instanceof BComponent ? ((BComponent)c).getActionParameterDefault(s.asAction()) : null;
        out.println("  action " + s.getName() + "(" + (def == null ? "" : typeName(def.getType())) + ")" + flags);
      }
      else out.println("  topic " + s.getName() + flags);
    }
  }

  private static String typeName(Type t) { return t == null ? "" : t.toString(); }

  static String text(BValue v)
  {
    if (v == null) return "null";
    try { return v instanceof BSimple ? ((BSimple)v).encodeToString() : v.toString(); }
    catch (Exception e) { return v.toString(); }
  }

  private void set(String rest, PrintWriter out) throws Exception
  {
    String[] w = rest.split("\\s+", 2);
    int dot = w[0].lastIndexOf('.');
    BComplex c = resolve(w[0].substring(0, dot));
    Property p = c.getProperty(w[0].substring(dot + 1));
    if (p == null) throw new IllegalArgumentException("no property " + w[0]);
    BValue v = decode(c.get(p), w.length > 1 ? w[1] : "");
    c.set(p, v, USER);
    out.println(w[0] + " = " + text(c.get(p)));
  }

  private void invoke(String rest, PrintWriter out) throws Exception
  {
    String[] w = rest.split("\\s+", 3);
    BComponent c = (BComponent)resolve(w[0]);
    String arg = w.length > 2 ? w[2] : null;
    Slot s = c.getSlot(w[1]);
    BValue r;
    if (s != null && s.isProperty() && c.get(s.asProperty()) instanceof BAction)
    {
      BAction a = (BAction)c.get(s.asProperty());
      r = a.invoke(c, arg == null ? a.getParameterDefault() : decode(a.getParameterDefault(), arg));
    }
    else if (s != null && s.isAction())
    {
      BValue def = c.getActionParameterDefault(s.asAction());
      r = c.invoke(s.asAction(), arg == null ? def : decode(def, arg), null);
    }
    else throw new IllegalArgumentException("no action " + w[1] + " on " + w[0]);
    out.println("invoked " + w[0] + "." + w[1] + (r == null ? "" : " -> " + text(r)));
  }

  /** Text decoded by a value's type: an enum by tag or ordinal, a simple by its string form, a struct as name=value,... */
  static BValue decode(BValue cur, String text) throws Exception
  {
    if (cur == null) return BString.make(text);
    if (cur instanceof BEnum)
    {
      BEnumRange r = ((BEnum)cur).getRange();
      try { return r.get(Integer.parseInt(text)); }
      catch (NumberFormatException e) { return r.get(text); }
    }
    if (cur instanceof BSimple) return (BValue)((BSimple)cur).decodeFromString(text);
    if (cur instanceof BComplex)
    {
      BComplex c = (BComplex)cur.newCopy();
      for (String pair : text.split(","))
      {
        String[] nv = pair.split("=", 2);
        Property p = c.getProperty(nv[0].trim());
        if (p == null) throw new IllegalArgumentException("no property " + nv[0] + " in " + c.getType());
        c.set(p, decode(c.get(p), nv.length > 1 ? nv[1].trim() : ""));
      }
      return c;
    }
    throw new IllegalArgumentException("cannot decode " + cur.getType());
  }

  private void add(String rest, PrintWriter out) throws Exception
  {
    String[] w = rest.split("\\s+", 4);
    BComponent parent = (BComponent)resolve(w[0]);
    BValue v = (BValue)newInstance(w[2]);
    Property p = parent.add(w[1], w.length > 3 ? decode(v, w[3]) : v);
    out.println("added " + parent.getSlotPathString() + "/" + p.getName());
  }

  /** An instance of a type named "module:Name" (the module's type list, or a host type) or by class name. */
  static Object newInstance(String spec) throws Exception
  {
    TypeInfo ti = Sys.getRegistry().getType(spec);
    if (ti != null) return ti.getInstance();
    String cls = spec;
    int colon = spec.indexOf(':');
    if (colon > 0)
    {
      String m = spec.substring(0, colon), n = "B" + spec.substring(colon + 1);
      for (String pkg : new String[] { "javax.baja." + m, "javax.baja.sys", "javax.baja.util", "javax.baja.control", "javax.baja.driver", "javax.baja.driver.point" })
        try { return make(Class.forName(pkg + "." + n)); }
        catch (ClassNotFoundException e) { }
    }
    return make(Class.forName(cls));
  }

  /** A new instance, or for a simple type without a public constructor its DEFAULT. */
  private static Object make(Class<?> c) throws Exception
  {
    try { return c.getConstructor().newInstance(); }
    catch (NoSuchMethodException e) { return c.getField("DEFAULT").get(null); }
  }

  private void link(String rest, PrintWriter out)
  {
    String[] w = rest.split("\\s+");
    BComponent from = (BComponent)resolve(w[0]), to = (BComponent)resolve(w[2]);
    Slot fs = from.getSlot(w[1]), ts = to.getSlot(w[3]);
    if (fs == null || ts == null) throw new IllegalArgumentException("no such slot");
    Property p = to.add("link?", to.makeLink(from, fs, ts, USER), 0, null, USER);
    out.println("linked " + w[0] + "." + w[1] + " -> " + w[2] + "." + w[3] + " as " + p.getName());
  }

  private void jobs(PrintWriter out)
  {
    for (BJob j : BJob.getSubmittedJobs())
    {
      out.println(j.getHandleOrd() + " " + j.getType().getTypeName() + " " + j.getJobState() + " " + j.getProgress() + "%");
      for (String l : j.getLogLines()) out.println("  " + l);
    }
  }

  private static final String HELP = String.join("\n",
    "ls [path]                           properties, actions and children of a component",
    "set <path>.<property> <value>       set a property (text decoded by its type)",
    "invoke <path> <action> [arg]        invoke an action (a struct arg as name=value,...)",
    "add <path> <name> <type> [value]    add a component or a value (type as module:Name)",
    "remove <path>                       remove a component",
    "link <from> <slot> <to> <slot>      link a slot to another component's slot",
    "watch <path> / unwatch <path>       subscribe a point so it is polled, or stop",
    "jobs                                submitted jobs with state, progress and log",
    "spy <path>                          a component's spy page",
    "sim <command>                       the simulated stick (sim help)",
    "sleep <seconds>                     wait",
    Views.HELP,
    "quit                                stop the station");

  private final BComponent root;

  /** The context of a person's edit at the console (set, link), as a user's edit in the host carries one. */
  public static final Context USER = new Context() { public String toString() { return "console user"; } };
}
