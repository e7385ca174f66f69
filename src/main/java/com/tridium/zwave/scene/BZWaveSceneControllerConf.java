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
 * Z-Wave Scene Controller Configuration Command Class.
 */
public class BZWaveSceneControllerConf extends BComponent implements ZWaveMessageConst
{

  /**
   * Slot for the <code>groupId</code> property.
   * @see #getGroupId
   * @see #setGroupId
   */
  public static final Property groupId = newProperty(0, 0, null);
  /**
   * Get the <code>groupId</code> property.
   * @see #groupId
   */
  public int getGroupId() { return getInt(groupId); }
  /**
   * Set the <code>groupId</code> property.
   * @see #groupId
   */
  public void setGroupId(int v) { setInt(groupId, v, null); }

  /**
   * Slot for the <code>sceneId</code> property.
   * @see #getSceneId
   * @see #setSceneId
   */
  public static final Property sceneId = newProperty(0, 0, null);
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
  public static final Property dimmingDuration = newProperty(0, 0, null);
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
  public static final Property durationUnits = newProperty(0, BDurationUnits.second, null);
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
  public static final Type TYPE = Sys.loadType(BZWaveSceneControllerConf.class);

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
   * Post the read and write actions to the network's
   * asynchronous queue.
   */
  public IFuture post(Action action, BValue arg, Context cx)
  {
     
    // Only read and write are queued on the network. Other actions, or any action without a
    // device extension or a network, go through super.post.
    if( (action.equals(read) || action.equals(write)) && getDeviceExt() != null)
    { 
      // use the DeviceExt to get to the device
      BZWaveNetwork network = (BZWaveNetwork)getDeviceExt().getDevice().getNetwork();
 
      if(network != null)
        return network.postAsync(new Invocation(this, action, arg, cx));
    }

    return super.post(action, arg, cx);
  }

  //////////////////////////////////////////////////////////////
  // Action Invokation
  //////////////////////////////////////////////////////////////

  public void doRead()
  {
    // The get is keyed by group id, not scene id.
    BZWaveDevice device = (BZWaveDevice)getDeviceExt().getDevice();
        
    byte[] msgData = null;

    msgData = new byte[3];
    
    // Scene Controller Configuration get
    msgData[0] = (byte)COMMAND_CLASS_SCENE_CONTROLLER_CONF;
    msgData[1] = (byte)SCENE_CONTROLLER_CONF_GET;
    // Only the low 8 bits of the group id are sent.
    msgData[2] = (byte)getGroupId();
    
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
    // The payload after the header is group id, scene id, encoded duration. The read-back
    // afterwards refreshes these properties from the device.
    BZWaveDevice device = (BZWaveDevice)getDeviceExt().getDevice();
    
    byte[] msgData = null;
      
    msgData = new byte[5];
    
    // Scene Controller Configuration set
    msgData[0] = (byte)COMMAND_CLASS_SCENE_CONTROLLER_CONF;
    msgData[1] = (byte)SCENE_CONTROLLER_CONF_SET;
    msgData[2] = (byte)getGroupId();
    msgData[3] = (byte)getSceneId();
    // Minutes are encoded as 127 plus the count, as in getDimmingDurationInt.
    msgData[4] = (byte)getDimmingDurationInt();
    
    try
    {
      SerialSendData ssd = new SerialSendData(device.getNodeId(), msgData, TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE, false);

      BZWaveNetwork network = (BZWaveNetwork)device.getNetwork();
      network.sendDataReq(ssd);

      // wait, then read the configuration back
      Thread.sleep(1000);

      // The read-back runs on the same thread after the one-second pause. Since write is posted to
      // the network queue, that thread is blocked for the whole wait. An interrupt during the
      // sleep skips the read-back.
      doRead();
    }
    catch(InterruptedException e) { Thread.currentThread().interrupt(); }
    catch(Exception e) { throw new RuntimeException(e); }
  }

  /**
   * Utility Method.
   * Get the dimming duration based on the value of the <code>durationUnits</code>
   * property.
   */
  int getDimmingDurationInt()
  {
    if(getDurationUnits().equals(BDurationUnits.second))
      return getDimmingDuration();
    // Seconds are sent as the plain count. Minutes are sent as 127 plus the count, so 2 minutes
    // encodes as 129.
    return 127 + getDimmingDuration();
  }

  /**
   * Read the controller configuration report fields from the stream.
   */
  public void readData(ZWaveInputStream zwis)
  {
    int b;
    // The report holds group id, scene id and duration, in that order.
    setGroupId(zwis.readByte());
    setSceneId(zwis.readByte());                // sceneid
    b = zwis.readByte();                        // duration (upper-bit set if in minutes)
    // Below 128 the byte is the count of seconds; from 128 on it is 127 plus the count of minutes.
    setDimmingDuration(b < 128 ? b : b - 127);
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
    // Example: 100 s stays 100 seconds. 600 s becomes 10 minutes. Anything over 127 minutes is
    // clamped to 127.
    int duration = (int)rt.getSeconds();    
    
    setDurationUnits(BDurationUnits.second);

    // convert to minutes if over 127 seconds
    if(duration > 127)
    {
      setDurationUnits(BDurationUnits.minute);
      duration = (int)rt.getMinutes();
    }
      
    // upper limit
    if(duration > 127) duration = 127;
    
    setDimmingDuration(duration);
  }
  
}
