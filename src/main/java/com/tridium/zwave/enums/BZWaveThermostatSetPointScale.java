package com.tridium.zwave.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZWaveThermostatSetPointScale defines the different units of temperature used
 * 
 */
public final class BZWaveThermostatSetPointScale
  extends BFrozenEnum
{
  private BZWaveThermostatSetPointScale(int ordinal) { super(ordinal); }

  /**
   * Only ordinals 0 and 1 are defined.
   */
  public static final int CELSIUS      = 0;
  public static final int FARENHEIT    = 1;

    public static final BZWaveThermostatSetPointScale Celsius           = new BZWaveThermostatSetPointScale(CELSIUS);
    public static final BZWaveThermostatSetPointScale Farenheit         = new BZWaveThermostatSetPointScale(FARENHEIT);

  /**
   * DEFAULT, Celsius, also serves as make()'s handle to the range.
   */
  public static final BZWaveThermostatSetPointScale DEFAULT = Celsius;

  public static BZWaveThermostatSetPointScale make(int ordinal)
  {
    return (BZWaveThermostatSetPointScale)DEFAULT.getRange().get(ordinal, false);
  }
  
  public static BZWaveThermostatSetPointScale make(String tag)
  {
    return (BZWaveThermostatSetPointScale)DEFAULT.getRange().get(tag);
  }

   public Type getType() { return TYPE; }
  static Class enumClass;
  /**
   * Class.forName on the array name, then getComponentType, yields this class; a missing class
   * becomes NoClassDefFoundError.
   */
  public static final Type TYPE = Sys.loadType(enumClass != null ? enumClass : (enumClass = loadClass("[Lcom.tridium.zwave.enums.BZWaveThermostatSetPointScale;", false)));

    static Class loadClass(String className, boolean arrayFlag)
    {
        try {
      Class c = Class.forName(className);
      return arrayFlag ? c : c.getComponentType();
        } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
}
