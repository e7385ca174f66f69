/*
 * Defines two temperature scales as frozen enum singletons, ordinal 0 for Celsius and 1 for
 * Farenheit. make resolves either an ordinal or a tag through the range of DEFAULT.
 */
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

  public static final int CELSIUS      = 0;
  public static final int FARENHEIT    = 1;

    public static final BZWaveThermostatSetPointScale Celsius           = new BZWaveThermostatSetPointScale(CELSIUS);
    public static final BZWaveThermostatSetPointScale Farenheit         = new BZWaveThermostatSetPointScale(FARENHEIT);

  /**
   * Aliases Celsius and must stay after it, or static init would read null.
   */
  public static final BZWaveThermostatSetPointScale DEFAULT = Celsius;

  public static BZWaveThermostatSetPointScale make(int ordinal)
  {
    // Example: make(1) returns Farenheit.
    return (BZWaveThermostatSetPointScale)DEFAULT.getRange().get(ordinal, false);
  }
  
  public static BZWaveThermostatSetPointScale make(String tag)
  {
    return (BZWaveThermostatSetPointScale)DEFAULT.getRange().get(tag);
  }

   public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWaveThermostatSetPointScale.class);
}
