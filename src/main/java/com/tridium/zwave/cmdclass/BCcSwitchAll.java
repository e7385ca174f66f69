package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.enums.BZWaveSwitchAllEnum;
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

/**
 * BCcSwitchAll tells a device if it is in the SWITCH ALL 
 * configuration. 
 *
 */
public class BCcSwitchAll extends BCmdClassObject implements ZWaveMessageConst
{
  /**
   * The default is includedAll until the first report from the node replaces it.
   */
  public static final Property switchAll = newProperty(Flags.READONLY, BZWaveSwitchAllEnum.includedAll, null); 
  public BZWaveSwitchAllEnum getSwitchAll() { return (BZWaveSwitchAllEnum)get(switchAll); } 
  public void setSwitchAll(BZWaveSwitchAllEnum v) { set(switchAll, v, null); } 

  //////////////////////////////////////////////////////////////////
  // Actions 
  //////////////////////////////////////////////////////////////////
  public static final Action read = newAction(Flags.ASYNC,null);
  /**
   * Both actions share flags 16. Callers go through invoke, so doRead and doSet run through the
   * action framework rather than directly.
   */
  public void read() { invoke(read, null, null); } 
  
  public static final Action set = newAction(Flags.ASYNC,BZWaveSwitchAllEnum.includedAll, null);
  public void set (BZWaveSwitchAllEnum  i) { invoke(set, i, null); }
  
  public static final Type TYPE = Sys.loadType(BCcSwitchAll.class);
  public static String ADD_NAME = "switchAll";

  /**
   * @return BCcSwitchAll.TYPE
   */
  public Type getType() { return TYPE; }

  public String getDefaultAddName() { return ADD_NAME; }
  
  /**
   * This is the command class byte that doRead and doSet put first in every frame.
   */
  public int getCommandClass() { return COMMAND_CLASS_SWITCH_ALL; }

  /**
   * Add this custom frame class to the given BZWaveDevice.
   * @param d the device on which to add
   * @instance the specific instance or 0
   */
  public void addCmdClass(BZWaveDevice d, int instance)
  {
    // Add me to the device
    if (d.get(ADD_NAME) == null)
    {
      // This is added only when the device has no child named by ADD_NAME, so a repeat call keeps
      // the existing component.
      d.add(ADD_NAME, this);
    }
    // The current state is requested on every call, even when the component already existed.
    ((BCcSwitchAll)d.get(ADD_NAME)).read();
    
  }

  /** Ask the node for the current switch all state */
  public void doRead()
  {
    // With no device nothing is sent, and the property keeps its last value.
    BZWaveDevice d = getDevice();
    if (d != null)
    {
      byte[] message = new byte[2] ;
      message[0] = COMMAND_CLASS_SWITCH_ALL;
      // This second byte is the request that doRead sends to ask for the state. The answer comes
      // back through processUpdate as command 3.
      message[1] = SWITCH_ALL_GET;
      sendCmd(d.getNodeId(), message);
    }
    
  }
  
  /**
   * Overide getActionParameterDefault to keep any parameters from changing
   */
  public BValue getActionParameterDefault(Action action)
  {
    if(action.equals(set))
    {
      // The set action starts from the current state, not from the fixed default includedAll.
      return getSwitchAll();
    }
    return super.getActionParameterDefault(action);
  }
  
  
  /**
   * Set the switch all state
   */
  public void doSet( BZWaveSwitchAllEnum  state )
  {
    BZWaveDevice d = getDevice();
    if (d != null)
    {
      byte[] message = new byte[3] ;
      message[0] = COMMAND_CLASS_SWITCH_ALL;
      message[1] = SWITCH_ALL_SET;
      // The enum ordinal goes on the wire as the parameter byte, so the enum ordinals must match
      // the device's values.
      message[2] = (byte)state.getOrdinal();
      sendCmd(d.getNodeId(), message);
      
      // The state is read back right after the set, so the property follows the node's answer and
      // not the requested value.
      doRead();
      
    }
    
  }
  
  public void processUpdate(BZWaveDevice device, ZWaveInputStream msg)
  {
    int cmd =msg.readByte();
    
    // Look for the cmd report;
    if (cmd!= SWITCH_ALL_REPORT)
    {
      BZWaveDevice.usLog.trace(device.getNodeId() + ":  Unsupported command for CommandClassSwitchAll: 0x" + Integer.toHexString(cmd));
      return;
    }

    // The value field is stored before the lookup below, so getValue reflects the report even when
    // setting the property fails.
    value = msg.readByte();
    
    // Set the switch all enum on the device
    try
    {
      ((BCcSwitchAll)device.get(ADD_NAME)).setSwitchAll(BZWaveSwitchAllEnum.make(value));
    }
    catch(Exception e)
    {
      // This catches a device with no child under ADD_NAME, or a value that
      // BZWaveSwitchAllEnum.make rejects. In either case the property stays unchanged and the
      // failure goes to the network's log.
      device.getZWaveNetwork().getLog().error(device.getNodeId() + ": switch all report not applied: " + e);
    }

   
  }

  /**
   * 
   * @return the command type (value, report or action)
   *  Indicates which sub command is embedded int the command class message.
   */
  public int getCommandType() { return SWITCH_ALL_REPORT; }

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
  public BStatusValue getValue() { return new BStatusEnum(BZWaveSwitchAllEnum.make(value)); }

}
