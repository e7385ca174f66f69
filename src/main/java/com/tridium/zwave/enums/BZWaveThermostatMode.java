/*
 * Enumerates fourteen thermostat modes with contiguous ordinals 0 to 13, each backed by one frozen
 * enum singleton. DEFAULT is off, and both make overloads resolve through its range. TYPE
 * registers the class with Sys so that getType can return it.
 */
package com.tridium.zwave.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZWaveThermostatMode defines the different modes a Thermostat device can operate in
 * 
 */
public final class BZWaveThermostatMode
  extends BFrozenEnum
{
  /**
   * The private constructor keeps the fourteen fields below as the only instances.
   */
  private BZWaveThermostatMode(int ordinal) { super(ordinal); }

  public static final int OFF         = 0;
  public static final int HEAT        = 1;
  public static final int COOL        = 2;
  public static final int AUTO        = 3;
  public static final int AUX         = 4;
  public static final int RESUME      = 5;
  public static final int FAN         = 6;
  public static final int FURNACE     = 7;
  public static final int DRY         = 8;
  public static final int MOIST       = 9;
  /**
   * Ordinals 1, 2, 7, 8, 9, 11 and 12 carry the same numbers as heat, cool, furnace, dry, moist,
   * energySaveHeat and energySaveCool in BZWaveThermostatSetPointType. Ordinals 10 and 13 do not
   * line up by name: here they are autochange and away, there auto and awayHeat.
   */
  public static final int AUTOCHANGE  = 10;
  public static final int HEAT_ENERGY_SAVE  = 11;
  public static final int COOL_ENERGY_SAVE  = 12;
  public static final int AWAY  = 13;

    public static final BZWaveThermostatMode off = new BZWaveThermostatMode(OFF);
    public static final BZWaveThermostatMode heat        = new BZWaveThermostatMode(HEAT);
    public static final BZWaveThermostatMode cool        = new BZWaveThermostatMode(COOL);
    public static final BZWaveThermostatMode auto        = new BZWaveThermostatMode(AUTO);
    public static final BZWaveThermostatMode aux       = new BZWaveThermostatMode(AUX);
    public static final BZWaveThermostatMode resume = new BZWaveThermostatMode(RESUME);
    public static final BZWaveThermostatMode fan       = new BZWaveThermostatMode(FAN);
    public static final BZWaveThermostatMode furnace      = new BZWaveThermostatMode(FURNACE);
    public static final BZWaveThermostatMode dry        = new BZWaveThermostatMode(DRY);
    public static final BZWaveThermostatMode moist       = new BZWaveThermostatMode(MOIST);
    public static final BZWaveThermostatMode autochange = new BZWaveThermostatMode(AUTOCHANGE);
    public static final BZWaveThermostatMode heatEnergySave       = new BZWaveThermostatMode(HEAT_ENERGY_SAVE);
    public static final BZWaveThermostatMode coolEnergySave       = new BZWaveThermostatMode(COOL_ENERGY_SAVE);
    public static final BZWaveThermostatMode away       = new BZWaveThermostatMode(AWAY);

  /**
   * Kept below the instances so that off is already set when static init assigns it.
   */
  public static final BZWaveThermostatMode DEFAULT = off;

  public static BZWaveThermostatMode make(int ordinal)
  {
    // Example: make(13) returns away.
    return (BZWaveThermostatMode)DEFAULT.getRange().get(ordinal, false);
  }
  
  public static BZWaveThermostatMode make(String tag)
  {
    return (BZWaveThermostatMode)DEFAULT.getRange().get(tag);
  }

   public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWaveThermostatMode.class);
}
