/*
 * Thermostat set point numeric proxy extension whose only addition is its own hidden, read-only
 * precision/scale/size property (default 0); the overriding getter and setter use this class's
 * static field, which hides the same-named one in the base proxy extension.
 */
package com.tridium.zwave.point;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Thermostat set point proxy point extension.
 *
 */
public class BZWaveThermostatSetPointProxyExt extends BZWaveNumericProxyExt
{
  /**
   * @return the precision/scale/size.
   */
  public int getPrecisionScaleSize() { return getInt(precisionScaleSize); }
  /**
   * @param precisionScaleSize the precision/scale/size.
   */
  public void setPrecisionScaleSize(int precisionScaleSize) { setInt(BZWaveThermostatSetPointProxyExt.precisionScaleSize, precisionScaleSize, null); }
  /* The precision/scale/size. */
  public static final Property precisionScaleSize = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);
 
  /**
   * getType returns this, not the numeric base type.
   */
  public static final Type TYPE = Sys.loadType(BZWaveThermostatSetPointProxyExt.class);
  public Type getType() { return TYPE; }
  
  
}
