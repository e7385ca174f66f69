/*
 * Holds seven thermostat operating states, ordinals 0 to 6, as frozen enum singletons with idle as
 * DEFAULT. make returns the instance for an ordinal or a tag from the range reached through
 * DEFAULT.
 */
package com.tridium.zwave.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZWaveThermostatState defines the different states a Thermostat device can be in
 * 
 */
public final class BZWaveThermostatState
  extends BFrozenEnum
{
  private BZWaveThermostatState(int ordinal) { super(ordinal); }

  public static final int IDLE    = 0;
  public static final int HEAT    = 1;
  public static final int COOL    = 2;
  /**
   * FAN is 3 here but 6 in BZWaveThermostatMode, and ordinals 4 and 5 mean pending states here but
   * aux and resume there, so an ordinal from one of these enums does not name the same thing in
   * the other.
   */
  public static final int FAN     = 3;
  public static final int HEAT_PEND   = 4;
  public static final int COOL_PEND   = 5;
  public static final int VENT   = 6;
  

    public static final BZWaveThermostatState idle = new BZWaveThermostatState(IDLE);
    public static final BZWaveThermostatState heat        = new BZWaveThermostatState(HEAT);
    public static final BZWaveThermostatState cool       = new BZWaveThermostatState(COOL);
    public static final BZWaveThermostatState fan       = new BZWaveThermostatState(FAN);
    public static final BZWaveThermostatState heatPend      = new BZWaveThermostatState(HEAT_PEND);
    public static final BZWaveThermostatState coolPend      = new BZWaveThermostatState(COOL_PEND);
    public static final BZWaveThermostatState vent       = new BZWaveThermostatState(VENT);

  public static final BZWaveThermostatState DEFAULT = idle;

  public static BZWaveThermostatState make(int ordinal)
  {
    // Example: make(5) returns coolPend.
    return (BZWaveThermostatState)DEFAULT.getRange().get(ordinal, false);
  }
  
  public static BZWaveThermostatState make(String tag)
  {
    return (BZWaveThermostatState)DEFAULT.getRange().get(tag);
  }

   public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWaveThermostatState.class);
}
