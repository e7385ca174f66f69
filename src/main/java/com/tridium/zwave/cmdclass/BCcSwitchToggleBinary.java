package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWavePointDeviceExt;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BCcSwitchToggleBinary describes the binary toggle switch. 
 *
 */
public class BCcSwitchToggleBinary extends BPointCmdClassObject implements ZWaveMessageConst
{

  public static final Type TYPE = Sys.loadType(BCcSwitchToggleBinary.class);
  /**
   * The point is a read-only BBooleanPoint, and switching is done through the toggle action
   * attached to it.
   */
  public static String ADD_NAME = "switchToggle";
  public static String TOGGLE_ACTION_NAME = "toggle";

  /**
   * @return BCcSwitchToggleBinary.TYPE
   */
  public Type getType() { return TYPE; }

  public String getDefaultAddName() { return ADD_NAME; }
  
  public int getCommandClass() { return COMMAND_CLASS_SWITCH_TOGGLE_BINARY; }

  public Type getControlPointType() { return BBooleanPoint.TYPE; }

  /**
   * Add this custom frame class to the given BZWaveDevice.
   * @param d the device on which to add
   * @instance the specific instance or 0
   */
  public void addCmdClass(BZWaveDevice d, int instance)
  {
    // Add a point 
    BZWavePointDeviceExt points = d.getPoints();
    // Instances 0 and 1 share the plain name, and instance 2 becomes "switchToggle2".
    String pName = ADD_NAME;
    if (instance >1)
      pName = pName + instance;
    
    // Check if the point is already built
    BControlPoint p = (BControlPoint)points.get(pName);
    // Unlike the other switch classes, an existing point keeps its old proxy instance here.
    if (p == null)
    {
      BZWavePointDeviceExt.addPoint(points,
                                    pName,
                                    BBooleanPoint.TYPE,
                                    COMMAND_CLASS_SWITCH_TOGGLE_BINARY,
                                    SWITCH_TOGGLE_BINARY_GET,
                                    SWITCH_TOGGLE_BINARY_SET,
                                    SWITCH_TOGGLE_BINARY_REPORT,
                                    -1,
                                    instance,
                                    BFacets.makeBoolean("on", "off"));
      // The point is fetched again after it is added, because addPoint's result is not kept.
      p = (BControlPoint)points.get(pName);
    }
    // The toggle action is also added to a point that existed before, as long as it lacks one.
    if (p.getSlot(TOGGLE_ACTION_NAME) == null)
    {
      BSwitchToggleBinaryAction a  = new BSwitchToggleBinaryAction();
      p.add(TOGGLE_ACTION_NAME, a);
    }

  }

  public void processUpdate(BZWaveDevice device, ZWaveInputStream msg)
  {
    // Only command 3, the report, is handled. Anything else is traced and dropped.
    int cmd =msg.readByte();
    
    // Look for the cmd report;
    if (cmd!= SWITCH_TOGGLE_BINARY_REPORT)
    {
      BZWaveDevice.usLog.trace(device.getNodeId() + ":  Unsupported command for CommandClassSwitchToggleBinary: 0x" + Integer.toHexString(cmd));
      return;
    }
    
    value = msg.readByte();
    
    // Set the value on the correct point
    updatePoint(device);

   
  }

  /**
   * 
   * @return the command type (value, report or action)
   *  Indicates which sub command is embedded int the command class message.
   */ 
  public int getCommandType() { return SWITCH_TOGGLE_BINARY_REPORT; }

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
  public BStatusValue getValue() { 
    
    // Only zero is off. Every other report byte is on.
    boolean on = false;
    if (value != 0)
      on = true;
    
    return new BStatusBoolean(on); }

 }
