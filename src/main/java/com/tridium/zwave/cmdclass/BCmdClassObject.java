package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.comm.ZWaveCommTransmitter;
import com.tridium.zwave.messages.SerialSendData;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;

import javax.baja.registry.Registry;
import javax.baja.registry.TypeInfo;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
  * This abstract class is the bases class for all command classes.
  *
  */
public abstract class BCmdClassObject extends BComponent implements ZWaveMessageConst
{

  /* ------------------------------------------------------------
     Properties
   ------------------------------------------------------------ */
  
  /*-
  class BCmdClassObject
  {
    version:  BInteger default { value = 1 }
    instance: BInteger default { value = 1 }
  }
  -*/

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /*@ $com.tridium.zwave.cmdclass.BCmdClassObject(1686441982)1.0$ @*/

////////////////////////////////////////////////////////////////
// Property "version"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code version} property.
   * @see #getVersion
   * @see #setVersion
   */
  public static final Property version = newProperty(Flags.READONLY | Flags.HIDDEN, 1,null);
  
  /**
   * Get the {@code version} property.
   * @see #version
   */
  public int getVersion() { return getInt(version); }
  
  /**
   * Set the {@code version} property.
   * @see #version
   */
  public void setVersion(int v) { setInt(version, v, null); }

////////////////////////////////////////////////////////////////
// Property "instance"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code instance} property.
   * @see #getInstance
   * @see #setInstance
   */
  public static final Property instance = newProperty(Flags.READONLY | Flags.HIDDEN, 1,null);
  
  /**
   * Get the {@code instance} property.
   * @see #instance
   */
  public int getInstance() { return getInt(instance); }
  
  /**
   * Set the {@code instance} property.
   * @see #instance
   */
  public void setInstance(int v) { setInt(instance, v, null); }

  //endregion Property "instance"

  //region Type
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCmdClassObject.class);
  
  //endregion Type
  
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public abstract int     getCommandClass();
  public abstract int     getCommandType();
  public abstract int     getAuxSelector();
  public abstract String  getDefaultAddName();
  public abstract BFacets getReportFacets();
  public abstract BStatusValue getValue();

  public abstract void processUpdate(BZWaveDevice device, ZWaveInputStream in);

  /**
   * Post work into the background thread for the network.
   */
  @Override
  public IFuture post(Action a, BValue arg, Context cx)
  {
    // Actions run on the network's async worker when this object sits under a device on a network.
    // Detached objects fall back to the default component post.
    BZWaveNetwork network = getNetwork();
    if (network != null) return network.postAsync(new Invocation(this, a, arg, cx));
    return super.post(a, arg, cx);
  }

  public void initVersionInstance(BZWaveDevice device, int instance)
  {
    // The version comes from what the device reports for this command class, so getCommandClass
    // must already return the right value.
    setVersion(device.getCommandClassVersion(getCommandClass()));
    setInstance(instance);
  }

  public abstract void addCmdClass(BZWaveDevice deviceObj, int ep);

  /**
   * Nothing is sent when this object has no network above it. Any exception is logged and
   * rethrown to the caller.
   */
  protected void sendCmd(int nodeId, byte[] cmd)
  {
    try
    {
      SerialSendData data = new SerialSendData(nodeId, cmd, TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE);
      BZWaveNetwork network = getNetwork();
      if (network != null)
      {
        network.sendDataReq(data);
      }
    }
    catch (Exception e)
    {
      ZWaveCommTransmitter.txLog.error(nodeId + ": command not sent: " + e);
      throw e;
    }
  }

  /**
   * Send a command to the network from within this command class, this version should
   * be used by static methods, such as getCmdClass.
   */
  protected static void sendCmd(BZWaveDevice deviceObj, byte[] cmd)
  {
    // Exceptions are logged and rethrown the same way as in the instance version, a null device
    // among them. A device with no network drops the command silently.
    try
    {
      SerialSendData data = new SerialSendData(deviceObj.getNodeId(), cmd, TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE);
      BZWaveNetwork network = deviceObj.getZWaveNetwork();
      if (network != null)
      {
        // write the command out to the network
        network.sendDataReq(data);
      }
    }
    catch (Exception e)
    {
      ZWaveCommTransmitter.txLog.error("command not sent: " + e);
      throw e;
    }
  }
  
  /**
   * Get the BZWaveDevice parent for this command class
   */
  public BZWaveDevice getDevice()
  {
    BComplex parent = getParent();
    // Null when the object is unparented or its parent is not a BZWaveDevice.
    if (parent != null && parent instanceof BZWaveDevice)
      return (BZWaveDevice)parent;
    else
      return null;
  }

  /**
   *  Get the BZWaveNetwork parent for this command class
   */
  public BZWaveNetwork getNetwork()
  {
    // No device means no network, so null carries through.
    BZWaveDevice zwaveDeviceObj = getDevice();
    if (zwaveDeviceObj != null)
      return zwaveDeviceObj.getZWaveNetwork();
    else
      return null;    
  }
  
  /**
   * Instance number for this command class or 0 if this command class is not 
   * managed a multi instance cmd class
   */
  public int getMultiInstance()
  {
    // The below is not very truthfull but I am doing it to make using facets
    // easer in properties of sub classes.  Most of the sub classes are multi
    // instance objects and we can just set them to be a positive value.
    return getInstance();
  }  
  
  /**
   * Instance number for this command class or 0 if this command class is not 
   * managed a multi instance cmd class
   */
  public void setMultiInstance(int instance)
  {
    // This is the same slot as instance, so the multi-instance and instance values always agree.
    setInstance(instance);
  }  
    
  /**
   * Get the BCmdClassObject component with the passed in command class
   * 
   * @param commandClass
   */
  public static BCmdClassObject getInstance(int commandClass)
  {
    BCmdClassObject ret = null;

    // Get the Registry instance
    Registry registry = Sys.getRegistry();

    // Get all the TypeInfo objects corresponding to subclasses of BCmdClassObject
    TypeInfo[] cmdClasses = registry.getTypes(TYPE.getTypeInfo());

    // Each registered subclass is instantiated just to read its command class. The first match in
    // registry order is returned, so if two subclasses report the same class only one can be
    // found.
    for (int i = 0; i < cmdClasses.length; i++)
    {
      // Get each instance of BCmdClassObject
      BCmdClassObject cmdClassObj = (BCmdClassObject)cmdClasses[i].getInstance();

      if (cmdClassObj.getCommandClass() == commandClass)
      {
        ret = cmdClassObj;
        break;
      }
    }

    // Null when no registered subclass reports the requested command class.
    return ret;
  }
  
  public String getInstanceName( String nameBase, int instance )
  {
    String ret = nameBase;
    // Instance 1, or anything below it, keeps the bare base name. Instance 3 with base "Level"
    // gives "Level3".
    if( instance > 1 )
      ret = nameBase+instance;
    
    return ret;
  }
}
