// Stand-in for the host framework's javax.baja.sys.Sys: the type table and the station's state.
package javax.baja.sys;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Sys
{
  public static Type loadType(Class<?> cls)
  {
    return TYPES.computeIfAbsent(cls, Type::new);
  }

  private static final Map<Class<?>, Type> TYPES = new ConcurrentHashMap<>();
}
