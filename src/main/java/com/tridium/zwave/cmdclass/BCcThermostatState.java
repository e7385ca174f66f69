/*
 * Exposes the thermostat operating state command class as a read-only enum point. addCmdClass
 * creates the point, or re-binds an existing one to the new instance. processUpdate decodes each
 * operating state report into the value field and then calls updatePoint. getValue converts that
 * field into a BZWaveThermostatState, and getReportFacets supplies no facets of its own.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.enums.BZWaveThermostatState;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWavePointDeviceExt;
import com.tridium.zwave.point.BZWaveProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Thermostat operating state command class.
 *
 */
public class BCcThermostatState extends BPointCmdClassObject implements ZWaveMessageConst
{         
  int value;
  //////////////////////////////////////////////////////////////////
  // Object Model Methods
  //////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCcThermostatState.class);

  public static String ADD_NAME = "state";

  public String getDefaultAddName() 
  {
    return ADD_NAME; 
  }

  // 0x42: thermostat operating state command class
  public int getCommandClass() { return COMMAND_CLASS_THERMOSTAT_OPERATING_STATE; }

  /**
   Need to return valid point type for which command class can write to
   */
  public Type getControlPointType(){ return BEnumPoint.TYPE;}

  /**
   * The instance is appended to the name only above 1, so instance 1 gives "state" and instance 2
   * gives "state2". The point is created with write command -1 and aux -1, over the full
   * BZWaveThermostatState range.
   */
  public void addCmdClass(BZWaveDevice dev, int instance)
  {
    BZWavePointDeviceExt ptExt = dev.getPoints();
    String name = ADD_NAME;
    if(instance > 1)
    {
      name+=instance;
    }    
    BValue val = ptExt.get(name);
    if(val == null)
    {
      BZWavePointDeviceExt.addPoint(ptExt, name,BEnumPoint.TYPE, COMMAND_CLASS_THERMOSTAT_OPERATING_STATE,
                    THERMOSTAT_OPERATING_STATE_GET ,-1, THERMOSTAT_OPERATING_STATE_REPORT, -1, 
                    instance, BFacets.makeEnum(BEnumRange.make(BZWaveThermostatState.TYPE)));                         
    }
    else
    {
      BControlPoint pt = (BControlPoint)val;
      BZWaveProxyExt proxyExt = (BZWaveProxyExt)pt.getProxyExt();
      proxyExt.setInstance(instance);
    }    
  }

  /**
   * Builds a three-byte frame from the proxy's class and write command plus the enum ordinal. Any
   * value that is not a BStatusEnum, null included, yields null.
   */
  public byte[] getWriteFrame(BStatusValue value, BZWaveProxyExt proxy)
  {
    if(value instanceof BStatusEnum)
    {
      byte[] frame = new byte[3];
      frame[0] = (byte)proxy.getCommandClass();
      frame[1] = (byte)proxy.getWriteCommand();      
      BStatusEnum bEnum = (BStatusEnum)value;
      frame[2] = (byte)bEnum.getValue().getOrdinal();
      return frame;
    }
    return null;
  }

  public void processUpdate(BZWaveDevice dev, ZWaveInputStream in)
  {    
    int command = in.readByte();
    // 3: operating state report
    if (command == THERMOSTAT_OPERATING_STATE_REPORT)
    {      
      // Only the low four bits are kept as the state ordinal, so a byte of 0x13 yields 3.
      value = in.readByte() & 0x0f;
      updatePoint(dev);
    }            
    else
    {
      BZWaveDevice.usLog.trace(dev.getNodeId() + ":  Unsupported command for CommandClassThermostatOperatingState: 0x" + Integer.toHexString(command));
      return;
    }
  }

  public int getCommandType()
  {
    return THERMOSTAT_OPERATING_STATE_REPORT;
  }

  /**
   * No aux selector, matching the -1 aux the point is created with.
   */
  public int getAuxSelector()
  {
    return -1;
  }

  public BFacets getReportFacets()
  {
    return null;
  }

  public BStatusValue getValue()
  {
    return new BStatusEnum(BZWaveThermostatState.make(value));
  }
 

}
