/*
 * Defines nine point kinds as frozen Baja enum values, pairing each int ordinal constant with one
 * shared singleton instance. Both make overloads resolve their input through the range reached
 * from DEFAULT, and getType reports the TYPE registered with Sys.
 */
package com.tridium.zwave.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZWavePointType defines what type of control the point has
 * 
 */
public final class BZWavePointType
  extends BFrozenEnum
{
  /**
   * Private, so the static instances below are the only values; callers reach them by field or
   * through make.
   */
  private BZWavePointType(int ordinal) { super(ordinal); }

  public static final int ON                     = 0;
  public static final int BRIGHTNESS_PERCENT     = 1;
  public static final int OPEN                   = 2;
  public static final int OPEN_PERCENT           = 3;
  public static final int THERMOSTAT_MODE        = 4;
  public static final int THERMOSTAT_SET_POINT   = 5;
  public static final int THERMOSTAT_FAN_MODE    = 6;
  public static final int TEMPERATURE            = 7;
  public static final int UNKNOWN                = 8;

  public static final BZWavePointType on                   = new BZWavePointType(ON);
  public static final BZWavePointType brightnessPercent    = new BZWavePointType(BRIGHTNESS_PERCENT);
  public static final BZWavePointType open                 = new BZWavePointType(OPEN);
  public static final BZWavePointType openPercent          = new BZWavePointType(OPEN_PERCENT);
  public static final BZWavePointType thermostatMode       = new BZWavePointType(THERMOSTAT_MODE);
  public static final BZWavePointType thermostatSetPoint   = new BZWavePointType(THERMOSTAT_SET_POINT);
  public static final BZWavePointType thermostatFanMode    = new BZWavePointType(THERMOSTAT_FAN_MODE);
  public static final BZWavePointType temperature          = new BZWavePointType(TEMPERATURE);
  public static final BZWavePointType unknown              = new BZWavePointType(UNKNOWN);

  /**
   * Must stay below the instance fields because static initializers run in text order; moved above
   * on, DEFAULT would be null and both make methods would fail.
   */
  public static final BZWavePointType DEFAULT = on;

  public static BZWavePointType make(int ordinal)
  {
    // Example: make(3) returns openPercent, and make(UNKNOWN), which is make(8), returns the same
    // object as the unknown field.
    return (BZWavePointType)DEFAULT.getRange().get(ordinal, false);
  }
  
  public static BZWavePointType make(String tag)
  {
    return (BZWavePointType)DEFAULT.getRange().get(tag);
  }

   public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWavePointType.class);
}
