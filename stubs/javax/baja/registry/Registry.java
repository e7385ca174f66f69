// Stand-in for the host framework's javax.baja.registry.Registry: the types of the installed modules,
// read from the module's type list (the resource /zwave-types.txt: one line a type, "Name class",
// optionally followed by "agent:" and the type specs the type is offered on as a view).
package javax.baja.registry;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.baja.sys.Type;

public final class Registry
{
  public Registry()
  {
    try (InputStream in = Registry.class.getResourceAsStream("/zwave-types.txt"))
    {
      if (in == null) return;
      BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
      for (String line; (line = r.readLine()) != null; )
      {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) continue;
        String[] w = line.split("\\s+");
        String[] on = w.length > 2 && w[2].startsWith("agent:") ? w[2].substring(6).split(",") : new String[0];
        String spec = "zwave:" + w[0];
        types.put(spec, new TypeInfo(spec, w[1], on));
      }
    }
    catch (java.io.IOException e) { throw new IllegalStateException(e); }
  }

  public TypeInfo getType(String spec) { return types.get(spec); }

  /** Every registered concrete-or-abstract type that is the given type or a subtype of it. */
  public TypeInfo[] getTypes(TypeInfo base)
  {
    List<TypeInfo> l = new ArrayList<>();
    Type b = base.getType();
    for (TypeInfo t : types.values())
    {
      Type x = t.getType();
      if (x != null && x.is(b)) l.add(t);
    }
    return l.toArray(new TypeInfo[0]);
  }

  public TypeInfo[] getAllTypes() { return types.values().toArray(new TypeInfo[0]); }

  /** The registry entry of a type, made on the spot for a type the list does not hold. */
  public TypeInfo getTypeInfo(Type t)
  {
    TypeInfo i = types.get(t.getTypeSpec());
    return i != null ? i : new TypeInfo(t.getTypeSpec(), t.getTypeClass().getName(), new String[0]);
  }

  private final Map<String, TypeInfo> types = new LinkedHashMap<>();
}
