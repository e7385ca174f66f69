package com.tridium.zwave.point;

import javax.baja.status.BStatusString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * String proxy point extension.
 *
 */
public class BZWaveStringProxyExt extends BZWaveProxyExt
{
  /**
   * @return the value to write to the device.
   */
  public BStatusString getWriteValue() { return (BStatusString)get(writeValue); }
  /**
   * @param writeValue the value to write to the device.
   */
  public void setWriteValue(BStatusString writeValue) { set(BZWaveStringProxyExt.writeValue, writeValue, null); }
  /* The value to write to the device.*/
  public static final Property writeValue = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusString(), null);
  
  /**
   * The write value here is held as a string status, and new instances start from a
   * default-constructed BStatusString.
   */
  public static final Type TYPE = Sys.loadType(BZWaveStringProxyExt.class);
  public Type getType() { return TYPE; }
  
  
}
