package com.tridium.zwave.scene;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.enums.BDurationUnits;
import com.tridium.zwave.messages.SerialSendData;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;

import javax.baja.driver.BDeviceExt;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * Z-Wave Scene Actuator Configuration Command Class.
 */
public class BZWaveSceneActuatorConf extends BComponent implements ZWaveMessageConst
{
  /**
   * Slot for the <code>sceneId</code> property.
   * @see #getSceneId
   * @see #setSceneId
   */
  public static final Property sceneId = newProperty(Flags.READONLY, 0, null);
  /**
   * Get the <code>sceneId</code> property.
   * @see #sceneId
   */
  public int getSceneId() { return getInt(sceneId); }
  /**
   * Set the <code>sceneId</code> property.
   * @see #sceneId
   */
  public void setSceneId(int v) { setInt(sceneId, v, null); }

  /**
   * Slot for the <code>dimmingDuration</code> property.
   * @see #getDimmingDuration
   * @see #setDimmingDuration
   */
  public static final Property dimmingDuration = newProperty(Flags.READONLY, 0, null);
  /**
   * Get the <code>dimmingDuration</code> property.
   * @see #dimmingDuration
   */
  public int getDimmingDuration() { return getInt(dimmingDuration); }
  /**
   * Set the <code>dimmingDuration</code> property.
   * @see #dimmingDuration
   */
  public void setDimmingDuration(int v) { setInt(dimmingDuration, v, null); }

  /**
   * Slot for the <code>durationUnits</code> property.
   * @see #getDurationUnits
   * @see #setDurationUnits
   */
  public static final Property durationUnits = newProperty(Flags.READONLY, BDurationUnits.second, null);
  /**
   * Get the <code>durationUnits</code> property.
   * @see #durationUnits
   */
  public BDurationUnits getDurationUnits() { return (BDurationUnits)get(durationUnits); }
  /**
   * Set the <code>durationUnits</code> property.
   * @see #durationUnits
   */
  public void setDurationUnits(BDurationUnits v) { set(durationUnits, v, null); }

  /**
   * Slot for the <code>override</code> property.
   * @see #getOverride
   * @see #setOverride
   */
  public static final Property override = newProperty(Flags.READONLY, false, null);
  /**
   * Get the <code>override</code> property.
   * @see #override
   */
  public boolean getOverride() { return getBoolean(override); }
  /**
   * Set the <code>override</code> property.
   * @see #override
   */
  public void setOverride(boolean v) { setBoolean(override, v, null); }

  /**
   * Slot for the <code>level</code> property.
   * @see #getLevel
   * @see #setLevel
   */
  public static final Property level = newProperty(Flags.READONLY, 0, null);
  /**
   * Get the <code>level</code> property.
   * @see #level
   */
  public int getLevel() { return getInt(level); }
  /**
   * Set the <code>level</code> property.
   * @see #level
   */
  public void setLevel(int v) { setInt(level, v, null); }

  /**
   * Slot for the <code>read</code> action.
   * @see #read()
   */
  public static final Action read = newAction(Flags.ASYNC, null);
  /**
   * Invoke the <code>read</code> action.
   * @see #read
   */
  public void read() { invoke(read, null, null); }

  /**
   * Slot for the <code>write</code> action.
   * @see #write()
   */
  public static final Action write = newAction(Flags.ASYNC, null);
  /**
   * Invoke the <code>write</code> action.
   * @see #write
   */
  public void write() { invoke(write, null, null); }

  /**
   * Slot for the <code>activate</code> action.
   * @see #activate()
   */
  public static final Action activate = newAction(Flags.ASYNC, null);
  /**
   * Invoke the <code>activate</code> action.
   * @see #activate
   */
  public void activate() { invoke(activate, null, null); }

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////

  /**
   * Return this instance's Type.
   * @returns the Type for this instance.
   */
  public Type getType() { return TYPE; }
  /**
   * All Components have a static Type instance
   * which can be obtained via this property.
   */
  public static final Type TYPE = Sys.loadType(BZWaveSceneActuatorConf.class);

  //////////////////////////////////////////////////////////////
  // Action invoke
  //////////////////////////////////////////////////////////////

  /**
   * Utility method to return the nearest ancestor BDeviceExt
   */
  public BDeviceExt getDeviceExt()
  {
    // Walks up any number of levels. Returns null when no BDeviceExt is above this component.
    BComplex parent = getParent();  

    while(parent != null)
    {
      if(parent instanceof BDeviceExt) return (BDeviceExt)parent;
      else parent = parent.getParent();
    }

    return null;
  }

  /**
   * Post the read, write and activate actions to the network's
   * asynchronous queue.
   */
  public IFuture post(Action action, BValue arg, Context cx)
  {
    // Only these three actions are queued on the network. Every other action, or any action when
    // there is no device extension or the device has no network, goes through super.post.
    if((action.equals(activate) || action.equals(read) || 
       action.equals(write)) && getDeviceExt() != null)
    { 
      // use the DeviceExt to get to the device
      BZWaveNetwork network = (BZWaveNetwork)getDeviceExt().getDevice().getNetwork();
 
      if(network != null)
        return network.postAsync(new Invocation(this, action, arg, cx));
    }

    return super.post(action, arg, cx);
  }

  //////////////////////////////////////////////////////////////
  // Action Invocation
  //////////////////////////////////////////////////////////////

  public void doRead()
  {
    // Only sends the get request. Any reply is not handled in this method.
    BZWaveDevice device = (BZWaveDevice)getDeviceExt().getDevice();
        
    byte[] msgData = null;

    msgData = new byte[3];
    
    // Scene Actuator Configuration get
    msgData[0] = (byte)COMMAND_CLASS_SCENE_ACTUATOR_CONF;
    msgData[1] = (byte)SCENE_ACTUATOR_CONF_GET;
    // Only the low 8 bits of the scene id are sent, so 256 goes out as 0.
    msgData[2] = (byte)getSceneId();
    
    try
    {
      SerialSendData ssd = new SerialSendData(device.getNodeId(), msgData, TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE);
      
      BZWaveNetwork network = (BZWaveNetwork)device.getNetwork();
      network.sendDataReq(ssd);
    }
    catch(Exception e) { throw new RuntimeException(e); }
  }

  public void doWrite()
  {
    BZWaveDevice device = (BZWaveDevice)getDeviceExt().getDevice();
    
    byte[] msgData = null;
      
    msgData = new byte[6];
    
    // Scene Actuator Configuration set
    msgData[0] = (byte)COMMAND_CLASS_SCENE_ACTUATOR_CONF;
    msgData[1] = (byte)SCENE_ACTUATOR_CONF_SET;
    msgData[2] = (byte)getSceneId();
    // The payload after the two header bytes is scene id, encoded duration, override flag, level.
    msgData[3] = (byte)getDimmingDurationInt();
    // Override is sent as 128 when set and 0 otherwise.
    msgData[4] = (byte)getOverrideInt();
    
    // A level of 100 is sent as 0x63 (99). All other levels are sent unchanged, so 99 and 100
    // produce the same byte.
    if(getLevel() == 100) msgData[5] = (byte)0x63;
    else msgData[5] = (byte)getLevel();
    
    try
    {
      SerialSendData ssd = new SerialSendData(device.getNodeId(), msgData, TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE, false);

      BZWaveNetwork network = (BZWaveNetwork)device.getNetwork();
    
      network.sendDataReq(ssd);
    }
    catch(Exception e) { throw new RuntimeException(e); }
  }

  /**
   * Sends the scene id and duration only. The level and override stored here are not part of this
   * message.
   */
  public void doActivate()
  {
    BZWaveDevice device = (BZWaveDevice)getDeviceExt().getDevice();
    
    byte[] msgData = null;
   
    msgData = new byte[4];
    
    // Scene Activation set
    msgData[0] = (byte)COMMAND_CLASS_SCENE_ACTIVATION;
    msgData[1] = (byte)SCENE_ACTIVATION_SET;
    msgData[2] = (byte)getSceneId();
    msgData[3] = (byte)getDimmingDurationInt();
    
    try
    {
      SerialSendData ssd = new SerialSendData(device.getNodeId(), msgData, TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE, false);
   
      BZWaveNetwork network = (BZWaveNetwork)device.getNetwork();
    
      network.sendDataReq(ssd);
    }
    catch(Exception e) { throw new RuntimeException(e); }
  }

  /**
   * Utility Method.
   * Get the dimming duration based on the value of the <code>durationUnits</code>
   * property.
   */
  int getDimmingDurationInt()
  {
    // Seconds are sent as the plain count. Minutes are sent as 127 plus the count, so 5 minutes
    // encodes as 132. This stays within one byte only while the stored duration is 0-128.
    if(getDurationUnits().equals(BDurationUnits.second))
      return getDimmingDuration();
    return 127 + getDimmingDuration();
  }
  
  /**
   * Utility Method.
   * Get int value for Override.
   */
  int getOverrideInt()
  {
    // 128 sets just the top bit of the override byte.
    if(getOverride()) return 128;
    return 0;
  }
  
  /**
   * Read the actuator configuration report fields from the stream.
   */
  public void readData(ZWaveInputStream zwis)
  {
    int b;
    // Fields are read in this order: scene id, level, duration. Override is not in the report and
    // keeps its previous value.
    setSceneId(zwis.readByte());                // sceneid
    setLevel(zwis.readByte());                  // level
    b = zwis.readByte(); 
    // Below 128 the byte is the count of seconds; from 128 on it is 127 plus the count of minutes.
    // A byte of 132 gives a duration of 5 with units of minutes.
    setDimmingDuration(b < 128 ? b : b - 127);  // duration (upper-bit set if in minutes)
    if (b >= 128)
      setDurationUnits(BDurationUnits.minute);
    else
      setDurationUnits(BDurationUnits.second);  
  }  

  //////////////////////////////////////////////////////////////
  // Utilities
  //////////////////////////////////////////////////////////////

  /**
   * Set the dimming duration and its units from a time, using
   * minutes when the seconds don't fit. 
   * @param rt time of dimming
   */
  public void setDimmingDuration(BRelTime rt)
  {
    // Example: 90 s stays 90 seconds. 300 s becomes 5 minutes. 3 hours (180 minutes) is clamped to
    // 127 minutes.
    int duration = (int)rt.getSeconds();    
    
    // Units are reset to seconds first and are only switched to minutes when the seconds exceed
    // 127.
    setDurationUnits(BDurationUnits.second);

    // convert to minutes if over 127 seconds
    if(duration > 127)
    {
      setDurationUnits(BDurationUnits.minute);
      duration = (int)rt.getMinutes();
    }
      
    // upper limit
    if(duration > 127) duration = 127;
    
    // Calls the int overload, so the stored value is always 0-127 when the time is not negative.
    setDimmingDuration(duration);
  }
  
  /**
   * Return true if Dimming duration is default.
   */
  public boolean isDimmingDurationDefault()
  {
    // True only when the encoded value is 240 (0xF0), which happens only with minute units and a
    // duration of 113.
    if( getDimmingDurationInt() == 0xF0 )
       return true;
    return false;
  }
}
