/*
 * Holds three fan states, ordinals 0 to 2, as frozen enum singletons. make maps an ordinal or a
 * tag to one of them through the range of DEFAULT, which is idle.
 */
package com.tridium.zwave.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZWaveThermostatFanState defines the different states the fan can be in on a Thermostat device
 * 
 */
public final class BZWaveThermostatFanState
  extends BFrozenEnum
{
  private BZWaveThermostatFanState(int ordinal) { super(ordinal); }

  public static final int IDLE     = 0;
  public static final int ON       = 1;
  /**
   * Shares its name with BZWaveThermostatFanMode.ON_HIGH but has a different ordinal, 2 here
   * instead of 3.
   */
  public static final int ON_HIGH  = 2;

    public static final BZWaveThermostatFanState idle = new BZWaveThermostatFanState(IDLE);
    public static final BZWaveThermostatFanState on        = new BZWaveThermostatFanState(ON);
    public static final BZWaveThermostatFanState onHigh       = new BZWaveThermostatFanState(ON_HIGH);

  public static final BZWaveThermostatFanState DEFAULT = idle;

  public static BZWaveThermostatFanState make(int ordinal)
  {
    // Example: make(ON) returns on, the instance built with ordinal 1.
    return (BZWaveThermostatFanState)DEFAULT.getRange().get(ordinal, false);
  }
  
  public static BZWaveThermostatFanState make(String tag)
  {
    return (BZWaveThermostatFanState)DEFAULT.getRange().get(tag);
  }

   public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWaveThermostatFanState.class);
}
