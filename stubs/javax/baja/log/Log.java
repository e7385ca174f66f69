// Stand-in for the host framework's javax.baja.log.Log: a named log printing to standard output.
// Trace is off unless the system property zwave.trace is set: empty, "true" or "*" turns it on for
// every log, otherwise it is a comma list of log name prefixes (e.g. -Dzwave.trace=zwave.rx,zwave.tx).
package javax.baja.log;

import java.time.LocalTime;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Log
{
  public static final int ERROR = 0;
  public static final int WARNING = 1;
  public static final int MESSAGE = 2;
  public static final int TRACE = 3;

  public static Log getLog(String name) { return LOGS.computeIfAbsent(name, Log::new); }

  protected Log(String name) { this.name = name; }

  public String getLogName() { return name; }

  public boolean isTraceOn()
  {
    String p = System.getProperty("zwave.trace");
    if (p == null) return false;
    p = p.trim();
    if (p.isEmpty() || p.equals("true") || p.equals("*")) return true;
    for (String prefix : p.split(","))
      if (!prefix.trim().isEmpty() && name.startsWith(prefix.trim())) return true;
    return false;
  }

  public boolean isLoggable(int level) { return level < TRACE || isTraceOn(); }

  public void trace(String msg) { if (isTraceOn()) print("TRACE", msg); }
  public void message(String msg) { print("MESSAGE", msg); }
  public void warning(String msg) { print("WARNING", msg); }
  public void error(String msg) { print("ERROR", msg); }

  private void print(String level, String msg)
  {
    System.out.println(LocalTime.now().withNano(0) + " " + level + " [" + name + "] " + msg);
  }

  private static final Map<String, Log> LOGS = new ConcurrentHashMap<>();
  private final String name;
}
