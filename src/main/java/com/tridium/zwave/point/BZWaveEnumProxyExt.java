package com.tridium.zwave.point;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZWaveEnumProxyExt is the proxy extension for enum
 * points on a ZWaveDevice.
 */
public class BZWaveEnumProxyExt extends BZWaveProxyExt
{      
                    
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.zwave.point.BZWaveEnumProxyExt(2979906276)1.0$ @*/


////////////////////////////////////////////////////////////////
// Property "writeValue"
////////////////////////////////////////////////////////////////


  /**
   * Get method for <code>writeValue</code> property.
   */
  public BStatusEnum getWriteValue() { return (BStatusEnum)get(writeValue); }
  
  /**
   * Set method for <code>writeValue</code> property.
   */
  public void setWriteValue(BStatusEnum v) { set(writeValue,v,null); }

  /**
   * Value to be written to the device, typed as an enum status to match enum points; it starts as
   * a fresh BStatusEnum instead of null.
   */
  public static final Property writeValue = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusEnum(), null);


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
  public static final Type TYPE = Sys.loadType(BZWaveEnumProxyExt.class);  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
