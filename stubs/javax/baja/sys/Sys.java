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

  public static javax.baja.registry.Registry getRegistry()
  {
    if (registry == null) registry = new javax.baja.registry.Registry();
    return registry;
  }

  public static javax.baja.license.LicenseManager getLicenseManager() { return LICENSES; }

  /** The station root; set by the station when it is built. */
  public static BComponent getStation() { return station; }

  /** The folder the station home, "^", maps to. */
  public static java.io.File getStationHome() { return stationHome; }

  public static boolean isStationStarted() { return stationStarted; }
  public static boolean atSteadyState() { return steadyState; }

  /** Called by the station as it builds, starts and steadies its tree. */
  public static void setStation(BComponent root, java.io.File home) { station = root; stationHome = home; }
  public static void setStationStarted(boolean b) { stationStarted = b; }
  public static void setAtSteadyState(boolean b) { steadyState = b; }

  private static final Map<Class<?>, Type> TYPES = new ConcurrentHashMap<>();
  private static final javax.baja.license.LicenseManager LICENSES = new javax.baja.license.LicenseManager();
  private static volatile javax.baja.registry.Registry registry;
  private static volatile BComponent station;
  private static volatile java.io.File stationHome = new java.io.File("station");
  private static volatile boolean stationStarted, steadyState;
}
