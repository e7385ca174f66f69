/*
 * Lists four fan modes, ordinals 0 to 3, as frozen enum singletons with auto as DEFAULT. Both make
 * overloads look up the shared range reached through DEFAULT.
 */
package com.tridium.zwave.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZWaveThermostatFanMode defines the different modes the fan can operate in on a Thermostat device
 * 
 */
public final class BZWaveThermostatFanMode
  extends BFrozenEnum
{
  private BZWaveThermostatFanMode(int ordinal) { super(ordinal); }

  public static final int AUTO     = 0;
  public static final int ON_LOW   = 1;
  public static final int AUTO_HIGH = 2;
  /**
   * ON_HIGH is 3 here but 2 in BZWaveThermostatFanState, so a fan mode ordinal must not be passed
   * to the fan state make, and the reverse holds too.
   */
  public static final int ON_HIGH   = 3;

    public static final BZWaveThermostatFanMode auto = new BZWaveThermostatFanMode(AUTO);
    public static final BZWaveThermostatFanMode onLow        = new BZWaveThermostatFanMode(ON_LOW);
    public static final BZWaveThermostatFanMode autoHigh        = new BZWaveThermostatFanMode(AUTO_HIGH);
    public static final BZWaveThermostatFanMode onHigh       = new BZWaveThermostatFanMode(ON_HIGH);

  public static final BZWaveThermostatFanMode DEFAULT = auto;

  public static BZWaveThermostatFanMode make(int ordinal)
  {
    // Example: make(2) returns autoHigh.
    return (BZWaveThermostatFanMode)DEFAULT.getRange().get(ordinal, false);
  }
  
  public static BZWaveThermostatFanMode make(String tag)
  {
    return (BZWaveThermostatFanMode)DEFAULT.getRange().get(tag);
  }

   public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWaveThermostatFanMode.class);
}
