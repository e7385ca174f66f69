package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWavePointDeviceExt;
import com.tridium.zwave.point.BZWaveProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * BCcSwitchMultilevel describes the level (percent) of a multilevel switch.
 *
 */
public class BCcSwitchMultilevel 
  extends BPointCmdClassObject implements ZWaveMessageConst
{

  /**
   * The level is reported on a BNumericWritable point with percent facets.
   */
  public static final Type TYPE = Sys.loadType(BCcSwitchMultilevel.class);
  /**
   * This name is the same as BCcSwitchBinary's ADD_NAME. On a device with both classes, the first
   * one added creates the point and the other only updates its instance.
   */
  public static String ADD_NAME = "switch";

  /**
   * @return BCcSwitchMultilevel.TYPE
   */
  public Type getType() { return TYPE; }

  public Type getControlPointType() { return BNumericWritable.TYPE; }
  
  public String getDefaultAddName() { return ADD_NAME; }
  
  public int getCommandClass() { return COMMAND_CLASS_SWITCH_MULTILEVEL; }

  /**
   * Add this custom frame class to the given BZWaveDevice.
   * @param d the device on which to add
   * @instance the specific instance or 0
   */
  public void addCmdClass(BZWaveDevice d, int instance)
  {
    // Add a point 
    BZWavePointDeviceExt points = d.getPoints();
    // Instances 0 and 1 share the plain name, and instance 2 becomes "switch2".
    String pName = ADD_NAME ;
    if (instance >1)
      pName = pName + instance;
    
    BValue v = points.get(pName);
    if (v == null)
    {
      // The percent unit has precision 0. Unlike the binary switch, this call passes no poll
      // frequency.
      BZWavePointDeviceExt.addPoint(points,
                                    pName,
                                    BNumericWritable.TYPE,
                                    COMMAND_CLASS_SWITCH_MULTILEVEL,
                                    SWITCH_MULTILEVEL_GET,
                                    SWITCH_MULTILEVEL_SET,
                                    SWITCH_MULTILEVEL_REPORT,
                                    -1,
                                    instance,
                                    BFacets.makeNumeric(BUnit.getUnit("percent"), 0));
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
    if (cmd!= SWITCH_MULTILEVEL_REPORT)
    {
      BZWaveDevice.usLog.trace(device.getNodeId() + ":  Unsupported command for CommandClassSwitchMultilevel: 0x" + Integer.toHexString(cmd));
      return;
    }
    
    // The raw level byte is used with no scaling, so 50 shows as 50 percent.
    value = msg.readByte();
    
    // Set the value on the correct point
    updatePoint(device);

   
  }

  /**
   * 
   * @return the command type (value, report or action)
   *  Indicates which sub command is embedded int the command class message.
   */
   public int getCommandType() { return SWITCH_MULTILEVEL_REPORT; }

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
  public BStatusValue getValue() { return new BStatusNumeric(value); }

}
