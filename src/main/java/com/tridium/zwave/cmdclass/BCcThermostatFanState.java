package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.enums.BZWaveThermostatFanState;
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
 * BCcThermostatFanState reports the thermostat fan state.
 * 
 *
 */
public class BCcThermostatFanState
      extends BPointCmdClassObject
      implements ZWaveMessageConst
{
  
  public static final Type TYPE = Sys.loadType(BCcThermostatFanState.class);
  /**
   * The fan state is shown on a read-only BEnumPoint named fanState, or fanStateN for instances
   * above 1.
   */
  public static String ADD_NAME = "fanState";

  /**
   * @return BCcThermostatFanState.TYPE
   */
  public Type getType() { return TYPE; }
  
  public String getDefaultAddName() { return ADD_NAME; }
  
  public int getCommandClass() { return COMMAND_CLASS_THERMOSTAT_FAN_STATE; }
  
  public Type getControlPointType() { return BEnumPoint.TYPE; }
  
  /**
   * Add this custom frame class to the given BZWaveDevice.
   * @param d the device on which to add
   * @instance the specific instance or 0
   */
  public void addCmdClass(BZWaveDevice d, int instance)
  {
    // Add a point 
    BZWavePointDeviceExt points = d.getPoints();
    String pName = ADD_NAME;
    // Instances 0 and 1 share the plain name, and instance 2 becomes "fanState2".
    if (instance >1)
      pName = pName + instance;
    
    BValue v = points.get(pName);
    if (v == null)
    {
      // The sixth argument is -1 here, where the writable switch and fan mode points pass 1. Keep
      // it in step with the read-only point type.
      BZWavePointDeviceExt.addPoint(points,
                                    pName,
                                    BEnumPoint.TYPE,
                                    COMMAND_CLASS_THERMOSTAT_FAN_STATE,   // Command class
                                    THERMOSTAT_FAN_STATE_GET,
                                    -1,
                                    THERMOSTAT_FAN_STATE_REPORT,
                                    -1,
                                    instance,
                                    BFacets.makeEnum(BEnumRange.make(BZWaveThermostatFanState.TYPE)));
    }
    else
    {
      // update the instance
      ((BZWaveProxyExt)((BControlPoint)v).getProxyExt()).setInstance(instance);
    }
    
    
  }
  
  public void processUpdate(BZWaveDevice device, ZWaveInputStream msg)
  {
    // Only command 3, the report, is handled. Anything else is traced and dropped.
    int cmd =msg.readByte();
    
    // Look for the cmd report;
    if (cmd!= THERMOSTAT_FAN_STATE_REPORT)
    {
      BZWaveDevice.usLog.trace(device.getNodeId() + ":  Unsupported command for CommandClassThermostatFanState: 0x" + Integer.toHexString(cmd));
      return;
    }
    
    value = msg.readByte();
    // Only the low 4 bits are kept, so 0x12 becomes 2 and the upper bits are ignored.
    value &= 0xf;
    
    // Set the value on the correct point
    updatePoint(device);
    
    
  }
  
  /**
   * 
   * @return the command type (value, report or action)
   *  Indicates which sub command is embedded int the command class message.
   */
  public int getCommandType() { return THERMOSTAT_FAN_STATE_REPORT; }
  
  /**
   * @return the aux selector value if any.
   */
  public int getAuxSelector() { return -1; }
  
  /**
   * @return the facets to apply to the report enum
   * null if no enum to be set
   */
  public BFacets getReportFacets() { return null; }
  
  int value;
  /**
   *  @return the BStatusValue to send to the report 
   */
  public BStatusValue getValue() { return new BStatusEnum(BZWaveThermostatFanState.make(value)); }
  
  
}
