/*
 * Turns point values into Z-Wave frames and routes incoming reports back to proxy points.
 * getWriteFrame and getReadFrame build command frames from a proxy's command class, read or write
 * command and aux selector, and hand them to BCcMultiInstance when the proxy's instance is above
 * 1. Going the other way, updatePoint and updatePointFacets find the proxy through getProxy, then
 * push this object's facets and value into it. Subclasses supply the point type and the report
 * identity (command class, command type, aux selector, instance) that getProxy matches on.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWaveProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.log.Log;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class is used to describe CmdClasses that are used to report
 * status or give indication to a device. This class objects can use
 * virtual points to repesent the data.
 */
public abstract class BPointCmdClassObject 
  extends BCmdClassObject
  implements ZWaveMessageConst
{

  ///////////////////////////////////////////////////////////////
  // Abstract Methods
  ///////////////////////////////////////////////////////////////
  
  public abstract Type getControlPointType();

  ///////////////////////////////////////////////////////////////
  // Class Methods
  ///////////////////////////////////////////////////////////////
  
  public byte[] getWriteFrame(BStatusValue newValue, BZWaveProxyExt proxy)
  {
    // The frame stays null if the value is not boolean, numeric or enum.
    byte[] frame = null;
    int value = 0;

    boolean isNumeric = newValue instanceof BStatusNumeric;
    boolean isEnum = newValue instanceof BStatusEnum;
    
    if (newValue instanceof BStatusBoolean) 
    {
      // False writes 0 and true writes getActiveValue(), so subclasses can change the "on" byte by
      // overriding it.
      if (((BStatusBoolean)newValue).getValue())
        value = getActiveValue();

      frame = new byte[3];
      frame[0] = (byte) proxy.getCommandClass();
      frame[1] = (byte) proxy.getWriteCommand();
      frame[2] = (byte) value;
    }
    else if (isNumeric && proxy.getCommandClass() == COMMAND_CLASS_SWITCH_MULTILEVEL)
    {
      value = (int)((BStatusNumeric)newValue).getValue();

      // Levels are capped at 99, except for exactly 0xff, which is passed through. For example,
      // 150 becomes 99, 255 stays 255 and -5 becomes 0.
      if (value != 0xff)
        if (value >= 99)
          value = 99;

      if (value < 0)
        value = 0;

      frame = new byte[4];
      frame[0] = (byte) proxy.getCommandClass();
      frame[1] = (byte) proxy.getWriteCommand();
      frame[2] = (byte) value;
      // Unlike the other branches, the multilevel switch frame has a fourth byte.
      frame[3] = (byte) 0xff; // duration
    }
    else if (isNumeric)
    {
      value = (int)((BStatusNumeric)newValue).getValue();

      // Unlike the multilevel case, 255 is capped too, so any value is sent as 0 to 99.
      if (value >= 99)
        value = 99;

      if (value < 0)
        value = 0;

      frame = new byte[3];
      frame[0] = (byte) proxy.getCommandClass();
      frame[1] = (byte) proxy.getWriteCommand();
      frame[2] = (byte) value;
    }
    else if (isEnum)
    {
      // The cast below keeps only the low 8 bits of the ordinal.
      value = ((BStatusEnum)newValue).getValue().getOrdinal();

      frame = new byte[3];
      frame[0] = (byte) proxy.getCommandClass();
      frame[1] = (byte) proxy.getWriteCommand();
      frame[2] = (byte) value;
    }

    // Instances above 1 get the plain frame wrapped for the target instance.
    if (proxy.getInstance() > 1)
    {
      return BCcMultiInstance.getWriteInstanceFrame(frame, proxy);
    }

    return frame;
  }
  
  public byte[] getReadFrame(BZWaveProxyExt proxy)
  {
    byte[] frame = null;

    // The multi-instance path builds its own frame, so the command class checks below only apply
    // to instance 1 or less.
    if (proxy.getInstance() > 1)
    {
      return getMultiInstanceReadFrame(proxy);
    }

    // these classes need the aux selector (setpoint type, HRV status parameter) in the read request
    if (proxy.getCommandClass() == COMMAND_CLASS_THERMOSTAT_SETPOINT || proxy.getCommandClass() == COMMAND_CLASS_HRV_STATUS)
    {
      frame = new byte[3];
      frame[2] = (byte) proxy.getAuxSelector();
    }
    else if (proxy.getCommandClass() == COMMAND_CLASS_ENERGY_PRODUCTION)
    {
      // energy production asks for its parameter number, the aux selector less one
      frame = new byte[3];
      frame[2] = (byte) (proxy.getAuxSelector() - 1);
    }
    else
      frame = new byte[2];

    // The class and read command bytes are filled in after the frame length is chosen, so every
    // branch shares them.
    frame[0] = (byte) proxy.getCommandClass();
    frame[1] = (byte) proxy.getReadCommand();

    return frame;
  }

  public byte[] getMultiInstanceReadFrame(BZWaveProxyExt proxy)
  {
    return BCcMultiInstance.getReadInstanceFrame(proxy);
  }

  /**
   * This is the byte sent for a true boolean write (0xff), and subclasses can override it.
   */
  public int getActiveValue()
  {
    return 255;
  }

  public void updatePoint(BZWaveDevice device)
  {
    // If no proxy matches, adding a basic command class for this instance is tried once before
    // giving up with a trace log.
    BZWaveProxyExt proxy = getProxy(device);
    if (proxy == null) 
    {
      // create it
      new BCcBasic().addCmdClass(device, getMultiInstance());
      proxy = getProxy(device);
      if (proxy == null)
      {
        ptLog.trace(device.getName() + ": updatePoint: could not find proxy");
        ptLog.trace("  getProxy() cc = 0x" + Integer.toHexString(getCommandClass()) + " ct = " +
            getCommandType() + " as = " + getAuxSelector() + " inst = " + getMultiInstance());
        return;
      }
    }
    
    BFacets facets = getReportFacets();
    if (facets != null)
    {
      proxy.setDeviceFacets(facets);
      // The point's own facets are replaced with the device facets only while its "init" facet is
      // true.
      if (proxy.getParentPoint().getFacets().getb("init", false))
      { // if initialized. this will clear this flag
        proxy.getParentPoint().setFacets(proxy.getDeviceFacets());
      }
    }
    BStatusValue value = getValue();
    
    // readOk runs even when getReportFacets returned null, so the value still reaches the point.
    proxy.readOk(value);
  }
  
  public void updatePointFacets(BZWaveDevice device, BFacets facets)
  {
    BZWaveProxyExt proxy = getProxy(device);
    if (proxy == null) {
      ptLog.trace("updatePointFacets: could not find proxy");
      ptLog.trace("getProxy() cc = 0x" + Integer.toHexString(getCommandClass()) + " ct = " +
        getCommandType() + " as = " + getAuxSelector() + " inst = " + getMultiInstance());
      return;
    }

    if (facets != null)
    {
      proxy.setDeviceFacets(facets);
      if (proxy.getParentPoint().getFacets().getb("init", false))
      { // if initialized. this will clear this flag
        proxy.getParentPoint().setFacets(proxy.getDeviceFacets());
      }
    }
  }
  
  public BZWaveProxyExt getProxy(BZWaveDevice device)
  {
    // basic reports may be remapped to binary (0x25) or multilevel (0x26) switch points
    if (device.getRemapBasicsToSwitches() && (getCommandClass() == COMMAND_CLASS_BASIC))
    {
      BZWaveProxyExt proxy = device.getProxyExt(COMMAND_CLASS_SWITCH_BINARY, 
          getCommandType(), getAuxSelector(), 
          getMultiInstance());
      if (proxy == null)
        proxy = device.getProxyExt(COMMAND_CLASS_SWITCH_MULTILEVEL, 
          getCommandType(), getAuxSelector(), 
          getMultiInstance());
      if (proxy != null)
        return proxy;
    }
    
    // This is the fallback when remapping is off, or when no binary or multilevel switch proxy
    // matched.
    return device.getProxyExt(getCommandClass(), 
        getCommandType(), getAuxSelector(), 
        getMultiInstance());
  }
  
  /**
   * Retrieve a proxy point without any fancy code.
   * To do this, the proxy must have a reference name.
   * @param pointName
   * @return BZWaveProxyExt
   */
  public BZWaveProxyExt getProxy(BZWaveDevice device, String pointName)
  {
    // A missing point gives null, and so does any exception, such as a child that is not a control
    // point or a proxy of another type.
    try
    {
      BControlPoint pt = (BControlPoint)device.getPoints().get(pointName);
      
      if (pt == null) {
        return null;
      } else {
        return (BZWaveProxyExt)pt.getProxyExt();
      }
    }
    catch (Exception e) {}
    return null;
  }

  ////////////////////////////////////////////////////////////////
  // Logging
  ////////////////////////////////////////////////////////////////
  
  public static Log ptLog = Log.getLog("zwave.point");
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////  

  public Type getType() { return TYPE; }
  /**
   * All point logging here goes through the shared "zwave.point" log at trace level.
   */
  public static final Type TYPE = Sys.loadType(BPointCmdClassObject.class);

}
