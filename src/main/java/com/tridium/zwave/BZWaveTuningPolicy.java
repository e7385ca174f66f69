/*
 * Tuning policy for Z-Wave points that adds a minimum read time for polling. The extra constructor
 * also turns off the writes that would otherwise happen on start, on device up and on enable.
 */
package com.tridium.zwave;

import javax.baja.driver.point.BTuningPolicy;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BZWaveTuningPolicy
  extends BTuningPolicy
{
  /**
   * Min read time slot for polling reads.
   */
  public BRelTime getMinReadTime() { return (BRelTime)get(minReadTime); }
  public void setMinReadTime(BRelTime v) { set(minReadTime, v, null); }
  /**
   * Defaults to zero, and the "min" facet of zero stops editors from accepting a negative time.
   */
  public static final Property minReadTime =
    newProperty(0, BRelTime.make(0), BFacets.make("min", BRelTime.make(0)));

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWaveTuningPolicy.class);

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  public BZWaveTuningPolicy() {}

  /**
   * Use this constructor when a policy should never write by itself. The no-argument constructor
   * keeps the BTuningPolicy write defaults and a zero minimum read time.
   */
  public BZWaveTuningPolicy(BRelTime minReadTime)
  {
    setMinReadTime(minReadTime);
    // No writes on start, on up or on enabled
    setWriteOnStart( false );
    setWriteOnUp( false );
    setWriteOnEnabled( false );  
  }

}
