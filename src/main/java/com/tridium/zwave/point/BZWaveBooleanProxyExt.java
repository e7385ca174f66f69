package com.tridium.zwave.point;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZWaveBooleanProxyExt is the proxy extension for 
 * boolean points on a ZWaveDevice.
 */
public class BZWaveBooleanProxyExt extends BZWaveProxyExt
{      
                    
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.zwave.point.BZWaveBooleanProxyExt(2979906276)1.0$ @*/


////////////////////////////////////////////////////////////////
// Property "writeValue"
////////////////////////////////////////////////////////////////


  /**
   * Get method for <code>writeValue</code> property.
   */
  public BStatusBoolean getWriteValue() { return (BStatusBoolean)get(writeValue); }
  
  /**
   * Set method for <code>writeValue</code> property.
   */
  public void setWriteValue(BStatusBoolean v) { set(writeValue,v,null); }

  /**
   * Value to be written to the device, typed as a boolean status to match boolean points; it
   * starts as a fresh BStatusBoolean instead of null.
   */
  public static final Property writeValue = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusBoolean(), null);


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
  public static final Type TYPE = Sys.loadType(BZWaveBooleanProxyExt.class);  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
