// Stand-in for the host framework's javax.baja.units.BUnit: a named unit from a small table holding
// the units this module names.
package javax.baja.units;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.baja.data.BIDataValue;
import javax.baja.sys.BSimple;

public final class BUnit
  extends BSimple
  implements BIDataValue
{
  /** A unit of the table; a name it does not hold is refused, as the host's unit database does. */
  public static BUnit getUnit(String name)
  {
    BUnit u = UNITS.get(name);
    if (u == null) throw new IllegalArgumentException("unknown unit: " + name);
    return u;
  }

  public static BUnit make(String name, BDimension dim)
  {
    return UNITS.computeIfAbsent(name, n -> new BUnit(n, n));
  }

  private BUnit(String name, String symbol) { this.name = name; this.symbol = symbol; }

  public String getUnitName() { return name; }
  public String getSymbol() { return symbol; }
  public String toString() { return name; }

  private final String name;
  private final String symbol;
  private static final Map<String, BUnit> UNITS = new ConcurrentHashMap<>();
  static
  {
    String[][] table = {
      {"ampere", "A"}, {"btus per hour", "BTU/h"}, {"celsius", "\u00b0C"}, {"centimeter", "cm"},
      {"cubic feet per minute", "cfm"}, {"cubic foot", "ft\u00b3"}, {"cubic meter", "m\u00b3"},
      {"cubic meters per hour", "m\u00b3/h"}, {"degrees angular", "\u00b0"}, {"fahrenheit", "\u00b0F"},
      {"foot", "ft"}, {"gallon", "gal"}, {"hour", "h"}, {"inches of mercury", "inHg"}, {"kilogram", "kg"},
      {"kilopascal", "kPa"}, {"kilowatt hour", "kWh"}, {"liter", "l"}, {"lux", "lx"}, {"meter", "m"},
      {"meters per second", "m/s"}, {"miles per hour", "mph"}, {"milliampere", "mA"}, {"millisecond", "ms"},
      {"millivolt", "mV"}, {"minute", "min"}, {"parts per million", "ppm"}, {"percent", "%"}, {"pound", "lb"},
      {"second", "s"}, {"volt", "V"}, {"watt hour", "Wh"}, {"watt", "W"}, {"watts per square meter", "W/m\u00b2"},
    };
    for (String[] u : table) UNITS.put(u[0], new BUnit(u[0], u[1]));
  }
}
