// Stand-in for the host framework's javax.baja.sys.BFacets: an immutable set of name -> value pairs
// describing how a value is shown and bounded (units, precision, min, max, range, ...).
package javax.baja.sys;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.baja.data.BIDataValue;
import javax.baja.units.BUnit;

public final class BFacets
  extends BSimple
  implements BIDataValue
{
  public static final String UNITS = "units";
  public static final String PRECISION = "precision";
  public static final String MIN = "min";
  public static final String MAX = "max";
  public static final String TRUE_TEXT = "trueText";
  public static final String FALSE_TEXT = "falseText";
  public static final String RANGE = "range";
  public static final String RADIX = "radix";
  public static final String FIELD_EDITOR = "fieldEditor";

  public static BFacets make(String key, BObject value) { return NULL.with(key, value); }
  public static BFacets make(String key, int value) { return make(key, BInteger.make(value)); }
  public static BFacets make(String key, boolean value) { return make(key, BBoolean.make(value)); }

  public static BFacets make(String k1, BObject v1, String k2, BObject v2, String k3, BObject v3)
  {
    return make(k1, v1).with(k2, v2).with(k3, v3);
  }

  public static BFacets make(String[] keys, BIDataValue[] values)
  {
    BFacets f = NULL;
    for (int i = 0; i < keys.length; i++) f = f.with(keys[i], (BObject)values[i]);
    return f;
  }

  /** base with key set to value (added or replaced). */
  public static BFacets make(BFacets base, String key, BObject value) { return (base == null ? NULL : base).with(key, value); }

  /** base without key. */
  public static BFacets makeRemove(BFacets base, String key)
  {
    if (base == null || !base.map.containsKey(key)) return base == null ? NULL : base;
    Map<String, BObject> m = new LinkedHashMap<>(base.map);
    m.remove(key);
    return new BFacets(m);
  }

  public static BFacets makeNumeric() { return NULL; }
  public static BFacets makeNumeric(int precision) { return makeNumeric(null, precision); }
  public static BFacets makeNumeric(BUnit units, int precision)
  {
    BFacets f = units == null ? NULL : make(UNITS, units);
    return f.with(PRECISION, BInteger.make(precision));
  }

  public static BFacets makeInt(BUnit units) { return units == null ? NULL : make(UNITS, units); }
  public static BFacets makeInt(int min, int max) { return makeInt(null, min, max); }
  public static BFacets makeInt(BUnit units, int min, int max)
  {
    return makeInt(units).with(MIN, BInteger.make(min)).with(MAX, BInteger.make(max));
  }

  public static BFacets makeBoolean(String trueText, String falseText)
  {
    return make(TRUE_TEXT, BString.make(trueText)).with(FALSE_TEXT, BString.make(falseText));
  }

  public static BFacets makeEnum(BEnumRange range) { return make(RANGE, range); }

  private BFacets(Map<String, BObject> map) { this.map = Collections.unmodifiableMap(map); }

  private BFacets with(String key, BObject value)
  {
    Map<String, BObject> m = new LinkedHashMap<>(map);
    m.put(key, value);
    return new BFacets(m);
  }

  public BObject get(String key) { return map.get(key); }
  public String[] list() { return map.keySet().toArray(new String[0]); }
  public boolean isNull() { return map.isEmpty(); }

  public boolean getb(String key, boolean def)
  {
    BObject v = map.get(key);
    return v instanceof BBoolean ? ((BBoolean)v).getBoolean() : def;
  }

  public int geti(String key, int def)
  {
    BObject v = map.get(key);
    return v instanceof BInteger ? ((BInteger)v).getInt() : def;
  }

  public BUnit getUnits()
  {
    BObject v = map.get(UNITS);
    return v instanceof BUnit ? (BUnit)v : null;
  }

  public boolean equals(Object o) { return o instanceof BFacets && ((BFacets)o).map.equals(map); }
  public int hashCode() { return map.hashCode(); }

  /** key=value pairs joined by ','; e.g. {units=percent,precision=1}. */
  public String toString()
  {
    StringBuilder s = new StringBuilder("{");
    for (Map.Entry<String, BObject> e : map.entrySet())
      s.append(s.length() > 1 ? "," : "").append(e.getKey()).append('=').append(e.getValue());
    return s.append('}').toString();
  }

  /**
   * key=type:text pairs joined by '|', where type is the value's type spec and '%', '|', '=' and
   * line breaks in keys and texts are written as %xx.
   */
  public String encodeToString() throws IOException
  {
    StringBuilder s = new StringBuilder();
    for (Map.Entry<String, BObject> e : map.entrySet())
    {
      BObject v = e.getValue();
      String text = v instanceof BSimple ? ((BSimple)v).encodeToString() : v.toString();
      // Each value is tagged with its full type spec, unlike the framework's one-letter codes such
      // as i: or b:, so facet text from a real station does not decode here.
      s.append(s.length() > 0 ? "|" : "").append(esc(e.getKey())).append('=')
       .append(v.getType().getTypeSpec()).append(':').append(esc(text));
    }
    return s.toString();
  }

  /** Reads encodeToString's form; the value types are those facets here hold. */
  public BObject decodeFromString(String s) throws IOException
  {
    BFacets f = NULL;
    if (s.trim().isEmpty()) return f;
    for (String pair : s.trim().split("\\|"))
    {
      int eq = pair.indexOf('=');
      int colon = pair.indexOf(':', pair.indexOf(':', eq + 1) + 1);  // after module:Name
      if (eq < 0 || colon <= 0) throw new IOException("bad facet: " + pair);
      String spec = pair.substring(eq + 1, colon);
      String text = unesc(pair.substring(colon + 1));
      f = f.with(unesc(pair.substring(0, eq)), decodeValue(spec, text));
    }
    return f;
  }

  private static BObject decodeValue(String spec, String text) throws IOException
  {
    if (spec.equals(BUnit.class.getName()) || spec.endsWith(":Unit"))
    {
      try { return BUnit.getUnit(text); }
      catch (IllegalArgumentException e) { throw new IOException(e.getMessage()); }
    }
    if (spec.endsWith(":EnumRange")) return decodeRange(text);
    BSimple[] protos = { BBoolean.DEFAULT, BInteger.DEFAULT, BLong.DEFAULT, BFloat.DEFAULT, BDouble.DEFAULT,
                         BString.DEFAULT, BRelTime.DEFAULT, BAbsTime.NULL, BTime.DEFAULT, BBlob.DEFAULT };
    for (BSimple p : protos)
      if (p.getType().getTypeSpec().equals(spec)) return p.decodeFromString(text);
    throw new IOException("cannot decode a facet of type " + spec);
  }

  /** A range as BEnumRange writes it: {tag=ordinal,...}. */
  private static BEnumRange decodeRange(String text) throws IOException
  {
    String t = text.trim();
    if (t.startsWith("{")) t = t.substring(1, t.length() - 1);
    String[] items = t.isEmpty() ? new String[0] : t.split(",");
    int[] ords = new int[items.length];
    String[] tags = new String[items.length];
    try
    {
      for (int i = 0; i < items.length; i++)
      {
        int eq = items[i].lastIndexOf('=');
        tags[i] = items[i].substring(0, eq);
        ords[i] = Integer.parseInt(items[i].substring(eq + 1));
      }
    }
    catch (RuntimeException e) { throw new IOException("not a range: " + text); }
    return BEnumRange.make(ords, tags);
  }

  private static String esc(String s)
  {
    StringBuilder b = new StringBuilder();
    for (char c : s.toCharArray())
      if (c == '%' || c == '|' || c == '=' || c == '\n' || c == '\r') b.append(String.format("%%%02x", (int)c));
      else b.append(c);
    return b.toString();
  }

  private static String unesc(String s)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '%' && i + 2 < s.length())
      {
        b.append((char)Integer.parseInt(s.substring(i + 1, i + 3), 16));
        i += 2;
      }
      else b.append(c);
    }
    return b.toString();
  }

  public static final BFacets NULL = new BFacets(new LinkedHashMap<>());
  public static final BFacets DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BFacets.class);

  private final Map<String, BObject> map;
}
