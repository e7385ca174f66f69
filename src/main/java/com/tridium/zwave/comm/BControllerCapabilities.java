/*
 * Decodes a single controller-capabilities byte into five boolean properties, one per flag bit.
 * readData consumes exactly one byte from the given stream and overwrites all five properties, so
 * each call fully replaces the previous decode. Bits above 0x10 are not looked at. The properties
 * are read-only and transient, so their values come only from readData and are not kept when the
 * station is saved.
 */
package com.tridium.zwave.comm;

import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;

import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BControllerCapabilities
 */
public class BControllerCapabilities
  extends BComponent
  implements ZWaveMessageConst
{
  
//////////////////////////////////////////////////////////////////////////
// Properties
//////////////////////////////////////////////////////////////////////////
  
  public static final Property isSecondary = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);
  
  public boolean getIsSecondary() { return getBoolean(isSecondary); }
  public void setIsSecondary(boolean v) { setBoolean(isSecondary, v, null); }
  
  public static final Property isOnOtherNetwork = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);
  
  public boolean getIsOnOtherNetwork() { return getBoolean(isOnOtherNetwork); }
  public void setIsOnOtherNetwork(boolean v) { setBoolean(isOnOtherNetwork, v, null); }
  
  public static final Property isSuc = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);
  
  public boolean getIsSuc() { return getBoolean(isSuc); }
  public void setIsSuc(boolean v) { setBoolean(isSuc, v, null); }
  
  public static final Property isSisPresent = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);
  
  public boolean getIsSisPresent() { return getBoolean(isSisPresent); }
  public void setIsSisPresent(boolean v) { setBoolean(isSisPresent, v, null); }
  
  public static final Property isRealPrimary = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);
  
  public boolean getIsRealPrimary() { return getBoolean(isRealPrimary); }
  public void setIsRealPrimary(boolean v) { setBoolean(isRealPrimary, v, null); }
  
  public static final Type TYPE = Sys.loadType(BControllerCapabilities.class);
  public Type getType() { return TYPE; }
  
  /**
   * Bit masks tested against the capabilities byte. Each is a distinct single bit, so any
   * combination can be set at once.
   */
  public static final int CONTROLLER_IS_SECONDARY        = 0x01;
  public static final int CONTROLLER_ON_OTHER_NETWORK    = 0x02;
  public static final int CONTROLLER_IS_REAL_PRIMARY     = 0x08;
  public static final int CONTROLLER_IS_SUC              = 0x10;
  public static final int CONTROLLER_NODEID_SERVER_PRESENT = 0x04;
  
  public void readData(ZWaveInputStream in)
  {
    // Example: a byte of 0x18 sets isRealPrimary (0x08) and isSuc (0x10) to true and the other
    // three to false, while 0x00 clears all five.
    int ctrlCaps = in.readByte();    
    setIsSecondary(((ctrlCaps & CONTROLLER_IS_SECONDARY) != 0));
    setIsOnOtherNetwork(((ctrlCaps & CONTROLLER_ON_OTHER_NETWORK) != 0));
    setIsSuc(((ctrlCaps & CONTROLLER_IS_SUC) != 0));
    setIsSisPresent(((ctrlCaps & CONTROLLER_NODEID_SERVER_PRESENT) != 0));
    setIsRealPrimary((ctrlCaps & CONTROLLER_IS_REAL_PRIMARY) != 0);
  }
}
