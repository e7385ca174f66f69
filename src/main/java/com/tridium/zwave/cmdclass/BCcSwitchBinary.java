package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWavePointDeviceExt;
import com.tridium.zwave.point.BZWaveProxyExt;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BCcSwitchBinary describes the binary status of a switch device. 
 *
 */
public class BCcSwitchBinary extends BPointCmdClassObject implements ZWaveMessageConst
{

  /**
   * Reports are turned into a boolean on a BBooleanWritable point named switch, or switchN for
   * instances above 1.
   */
  public static final Type TYPE = Sys.loadType(BCcSwitchBinary.class);
  public static String ADD_NAME = "switch";

  /**
   * @return BCcSwitchBinary.TYPE
   */
  public Type getType() { return TYPE; }

  public Type getControlPointType() { return BBooleanWritable.TYPE; }
  
  public String getDefaultAddName() { return ADD_NAME; }
  
  public int getCommandClass() { return COMMAND_CLASS_SWITCH_BINARY; }

  /**
   * Add this custom frame class to the given BZWaveDevice.
   * @param d the device on which to add
   * @instance the specific instance or 0
   */
  public void addCmdClass(BZWaveDevice d, int instance)
  {
    // Add a point 
    BZWavePointDeviceExt points = d.getPoints();
    // Instances 0 and 1 both map to the plain name, and instance 3 becomes "switch3".
    String pName = ADD_NAME;
    if (instance >1)
      pName = pName + instance;

    // This name is the same one BCcSwitchMultilevel uses. If that point already exists, it is
    // reused here and only its instance is updated.
    BValue v = points.get(pName);
    if (v == null)
    {
      BZWavePointDeviceExt.addPoint(points,
                                    pName,
                                    BBooleanWritable.TYPE,
                                    COMMAND_CLASS_SWITCH_BINARY,
                                    SWITCH_BINARY_GET,
                                    SWITCH_BINARY_SET,
                                    SWITCH_BINARY_REPORT,
                                    -1,
                                    instance,
                                    BPollFrequency.normal,
                                    BFacets.makeBoolean("on", "off"));
    }
    else
    {
      // update the instance
      ((BZWaveProxyExt)((BControlPoint)v).getProxyExt()).setInstance(instance);
    }    
    
    
  }

  public void processUpdate(BZWaveDevice device, ZWaveInputStream msg)
  {
    // Only command 3, the report, is handled. Anything else is traced and dropped without touching
    // the point.
    int cmd =msg.readByte();
    
    // Look for the cmd report;
    if (cmd!= SWITCH_BINARY_REPORT)
    {
      BZWaveDevice.usLog.trace(device.getNodeId() + ":  Unsupported command for CommandClassSwitchBinary: 0x" + Integer.toHexString(cmd));
      return;
    }
    
    // Any nonzero byte reads as on in getValue, so 1 and 0xFF both give true.
    value = msg.readByte();
    
    // Set the value on the correct point
    updatePoint(device);

   
  }

  /**
   * 
   * @return the command type (value, report or action)
   *  Indicates which sub command is embedded int the command class message.
   */
  public int getCommandType() { return SWITCH_BINARY_REPORT; }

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
  public BStatusValue getValue() 
  { 
    // Only zero is off. Every other report byte is on.
    boolean on = false;
    if (value != 0)
      on = true;
    
    return new BStatusBoolean(on); 
  }

}
