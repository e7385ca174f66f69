// Stand-in for the host framework's javax.baja.util.BNameMap: an immutable map from slot names to
// display names, written on one line.
package javax.baja.util;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BNameMap
  extends BSimple
{
  /** a's entries overlaid with b's (b wins on the same name). */
  public static BNameMap make(BNameMap a, BNameMap b)
  {
    Map<String, String> m = new LinkedHashMap<>(a.map);
    m.putAll(b.map);
    return new BNameMap(m);
  }

  private BNameMap(Map<String, String> map) { this.map = Collections.unmodifiableMap(map); }

  /** The display name for a slot name, or null. */
  public String get(String name) { return map.get(name); }

  public boolean equals(Object o) { return o instanceof BNameMap && ((BNameMap)o).map.equals(map); }
  public int hashCode() { return map.hashCode(); }
  public String toString() { return encodeToString(); }

  /** {name=display;name=display}, both sides slot-path escaped, so no ';', '=', '}' or line break. */
  public String encodeToString()
  {
    StringBuilder s = new StringBuilder("{");
    for (Map.Entry<String, String> e : map.entrySet())
      s.append(s.length() > 1 ? ";" : "").append(SlotPath.escape(e.getKey())).append('=').append(SlotPath.escape(e.getValue()));
    return s.append('}').toString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    String t = s.trim();
    if (!t.startsWith("{") || !t.endsWith("}")) throw new IOException("not a name map: " + s);
    t = t.substring(1, t.length() - 1);
    Map<String, String> m = new LinkedHashMap<>();
    if (!t.isEmpty())
      for (String pair : t.split(";"))
      {
        int eq = pair.indexOf('=');
        if (eq < 0) throw new IOException("bad name map entry: " + pair);
        m.put(SlotPath.unescape(pair.substring(0, eq)), SlotPath.unescape(pair.substring(eq + 1)));
      }
    return new BNameMap(m);
  }

  public static final BNameMap NULL = new BNameMap(new LinkedHashMap<>());
  public static final BNameMap DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BNameMap.class);

  private final Map<String, String> map;
}
