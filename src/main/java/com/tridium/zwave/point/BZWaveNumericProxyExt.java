package com.tridium.zwave.point;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZWaveNumericProxyExt is the proxy extension for 
 * numeric points on a ZWaveDevice.
 */
public class BZWaveNumericProxyExt extends BZWaveProxyExt
{      
                    
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.zwave.point.BZWaveNumericProxyExt(2979906276)1.0$ @*/


////////////////////////////////////////////////////////////////
// Property "writeValue"
////////////////////////////////////////////////////////////////


  /**
   * Get method for <code>writeValue</code> property.
   */
  public BStatusNumeric getWriteValue() { return (BStatusNumeric)get(writeValue); }
  
  /**
   * Set method for <code>writeValue</code> property.
   */
  public void setWriteValue(BStatusNumeric v) { set(writeValue,v,null); }

  /**
   * Value to be written to the device, typed as a numeric status to match numeric points; it
   * starts as a fresh BStatusNumeric instead of null.
   */
  public static final Property writeValue = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusNumeric(), null);


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  /**
   * @return The <code>Type</code> for this object.
   */
  public Type getType() { return TYPE; }
  /**
   * getType returns this one Type for every instance, so the framework sees this class as its own
   * point proxy kind.
   */
  public static final Type TYPE = Sys.loadType(BZWaveNumericProxyExt.class);  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
