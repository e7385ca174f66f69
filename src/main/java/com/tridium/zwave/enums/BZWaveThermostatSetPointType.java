/*
 * Names nine setpoint kinds as frozen enum singletons whose ordinals start at 1 and skip 3 to 6,
 * so the numbers are not positions in the list. make resolves an ordinal or a tag through the
 * range of DEFAULT, and getType reports the registered TYPE.
 */
package com.tridium.zwave.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZWaveThermostatSetPointType defines the different types of Setpoints that can be used by a Thermostat device
 * 
 */
public final class BZWaveThermostatSetPointType
  extends BFrozenEnum
{
  private BZWaveThermostatSetPointType(int ordinal) { super(ordinal); }

  /**
   * No constant uses 0, so DEFAULT is heat with ordinal 1 rather than a zero entry.
   */
  public static final int HEAT = 1;
  public static final int COOL = 2;
  public static final int FURNACE = 7;
  public static final int DRY = 8;
  public static final int MOIST = 9;
  public static final int AUTO = 10;
  public static final int ENERGY_SAVE_HEAT = 11;
  public static final int ENERGY_SAVE_COOL = 12;
  public static final int AWAY_HEAT = 13;

    public static final BZWaveThermostatSetPointType heat = new BZWaveThermostatSetPointType(HEAT);
    public static final BZWaveThermostatSetPointType cool        = new BZWaveThermostatSetPointType(COOL);
    public static final BZWaveThermostatSetPointType furnace        = new BZWaveThermostatSetPointType(FURNACE);
    public static final BZWaveThermostatSetPointType dry       = new BZWaveThermostatSetPointType(DRY);
    public static final BZWaveThermostatSetPointType moist = new BZWaveThermostatSetPointType(MOIST);
    public static final BZWaveThermostatSetPointType auto       = new BZWaveThermostatSetPointType(AUTO);
    public static final BZWaveThermostatSetPointType energySaveHeat      = new BZWaveThermostatSetPointType(ENERGY_SAVE_HEAT);
    public static final BZWaveThermostatSetPointType energySaveCool      = new BZWaveThermostatSetPointType(ENERGY_SAVE_COOL);
    public static final BZWaveThermostatSetPointType awayHeat      = new BZWaveThermostatSetPointType(AWAY_HEAT);

  /**
   * Must come after heat in the text, because static fields initialize in order and an earlier
   * line would see null.
   */
  public static final BZWaveThermostatSetPointType DEFAULT = heat;

  public static BZWaveThermostatSetPointType make(int ordinal)
  {
    // Example: make(AWAY_HEAT) is make(13) and returns awayHeat, while make(4) has no instance in
    // this range.
    return (BZWaveThermostatSetPointType)DEFAULT.getRange().get(ordinal, false);
  }
  
  public static BZWaveThermostatSetPointType make(String tag)
  {
    return (BZWaveThermostatSetPointType)DEFAULT.getRange().get(tag);
  }

   public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWaveThermostatSetPointType.class);
}
