/*
 * Manages a device's protection state through a component placed on the device under "protection".
 * The read action sends a two-byte protection get, and the set action sends a three-byte
 * protection set carrying the enum ordinal and then issues a read. Incoming protection reports are
 * stored in a field and written to the read-only protection property of the component found in the
 * device slot. Both actions do nothing when the component has no device.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.enums.BZWaveProtectionEnum;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;

import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCcProtection extends BCmdClassObject
                           implements ZWaveMessageConst
{
////////////////////////////////////////////////////////////////
//BZWaveProtectionEnum Properties
////////////////////////////////////////////////////////////////
  public static final Property protection = newProperty(Flags.READONLY,
                                                      BZWaveProtectionEnum.unprotected, null);

  public BZWaveProtectionEnum getProtection()   { return (BZWaveProtectionEnum)get(protection); }
  public void setProtection(BZWaveProtectionEnum v) { set(protection, v, null); }

////////////////////////////////////////////////////////////////
// Action slots
////////////////////////////////////////////////////////////////

  public static final Action read = newAction(Flags.ASYNC, null);
  /**
   * Invokes the asynchronous read action, which lands in doRead.
   */
  public void read() { invoke(read, null, null); }

////////////////////////////////////////////////////////////////
// Action slots
////////////////////////////////////////////////////////////////

  public static final Action set = newAction(Flags.ASYNC, BZWaveProtectionEnum.unprotected, null);
  /**
   * Invokes the asynchronous set action with the requested state, which lands in doSet.
   */
  public void set(BZWaveProtectionEnum value) { invoke(set, value, null); }

  ///////////////////////////////////////////////////////////////
  // Type and Constants
  ///////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCcProtection.class);
  public static String ADD_NAME = "protection";

  public String getDefaultAddName(){return ADD_NAME;}

  public int getCommandClass() {return COMMAND_CLASS_PROTECTION;}

  public void addCmdClass(BZWaveDevice device, int epNum)
  {
    // This instance is only added when the slot is empty, but read is invoked either way so the
    // current state is requested on every call.
    BValue test = device.get(ADD_NAME);
    if(test == null)
      device.add(ADD_NAME, this);
    read();
  }

  public void doRead()
  {
    BZWaveDevice device = getDevice();
    if(device != null)
    {
      byte[] cmd = new byte[2];
      cmd[0] = (byte)COMMAND_CLASS_PROTECTION;
      cmd[1] = (byte)PROTECTION_GET;
      sendCmd(device.getNodeId(),cmd);
    }
  }

  public BValue getActionParameterDefault(Action a)
  {
    // The set action's dialog is prefilled with the current protection state.
    if (a.equals(set)) return getProtection();
    return super.getActionParameterDefault(a);
  }

  public void doSet(BZWaveProtectionEnum value)
  {
    BZWaveDevice device = getDevice();
    if(device != null)
    {
      byte[] cmd = new byte[3];
      cmd[0] = (byte)COMMAND_CLASS_PROTECTION;
      cmd[1] = (byte)PROTECTION_SET;
      // The enum ordinal is sent as the state byte; ordinal 2 gives the frame {class, set, 2}.
      cmd[2] = (byte)value.getOrdinal();
      sendCmd(device.getNodeId(),cmd);
    }
    // Requests a report right after the set so the property follows the device's answer.
    doRead();
  }

  public void processUpdate(BZWaveDevice device, ZWaveInputStream
                            is)
  {
    int command = is.readByte();

    switch(command)
    {
      // protection report
      case PROTECTION_REPORT :
          // Kept in a field so getValue can rebuild the enum later.
          value = is.readByte();
          try
          {
            // The property is updated on whatever component sits in the device's protection slot,
            // which need not be this instance.
            BCcProtection protection = (BCcProtection)device.get(ADD_NAME);
            protection.setProtection(BZWaveProtectionEnum.make(value));
          }
          catch(Exception e)
          {
            System.out.println("!!!!!!! Indicator object does not exist !!!!!!!!!");
          }
          break;
        default:
          BZWaveDevice.usLog.trace(device.getNodeId()+
               ": Unsupported command for CommandClassProtection: 0x"
               + Integer.toHexString(command));
          break;
        }
   }

  public int getCommandType()      {return PROTECTION_REPORT;}
  public int getAuxSelector()      {return -1;}
  public BFacets getReportFacets() {return null;}
  public BStatusValue getValue()   { return new BStatusEnum(BZWaveProtectionEnum.make(value)); }


  /**
   * Raw protection state from the last report, or 0 before any report.
   */
  int value;
}
