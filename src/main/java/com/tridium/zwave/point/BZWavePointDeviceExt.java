package com.tridium.zwave.point;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.messages.ZWaveMessageConst;

import java.util.ArrayList;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZWavePointDeviceExt handles the following:
 * <ul>
 *   <li>Command mappings for instance, point and device.</li>
 *   <li>Provides the ability to find points for a Device.</li>
 * </ul>
 */
public class BZWavePointDeviceExt 
  extends BPointDeviceExt
    implements ZWaveMessageConst
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.zwave.point.BZWavePointDeviceExt(3877974532)1.0$ @*/


  // empty
    
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  /**
   * @return The <code>Type</code> for this object.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWavePointDeviceExt.class);  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  //////////////////////////////////////////////////////////////////
  // ZWavePoint utilities
  //////////////////////////////////////////////////////////////////  
  
  public final BZWaveNetwork getZWaveNetwork()
  {
    // The cast holds only while this extension sits under a BZWaveNetwork; any other network type
    // throws ClassCastException.
    return (BZWaveNetwork)getNetwork();
  }
  
  public final BZWaveDevice getZWaveDevice()
  {
    // The cast holds only while this extension sits under a BZWaveDevice; addPoint depends on this
    // to read node info.
    return (BZWaveDevice)getDevice();
  }  

  //////////////////////////////////////////////////////////////////
  // BPointDeviceExt overrides
  //////////////////////////////////////////////////////////////////  
  
/**
 * Get the Type of the parent Device in this framework.
 * @see com.tridium.zwave.BZWaveDevice
 */
  public Type getDeviceType()
  {
    // These three types tell the point framework which device, folder and proxy classes belong to
    // this driver.
    return BZWaveDevice.TYPE;
  }

/**
 * Get the Type of the parent PointFolder in this framework.
 * @see com.tridium.zwave.point.BZWavePointFolder
 */
  public Type getPointFolderType()
  {
    return BZWavePointFolder.TYPE;
  }
  
/**
 * Get the Type of the ProxyExt in this framework.
 * @see com.tridium.zwave.point.BZWaveProxyExt
 */
  public Type getProxyExtType()
  {
    return BZWaveProxyExt.TYPE;
  }

  /**
   * addPoint will add a point to the parent BPointDeviceExt
   * @param pointDeviceExt
   * @param name
   * @param type
   * @param commandClass
   * @param readCommand
   * @param writeCommand
   * @param facets
   */
  public static void addPoint(BZWavePointDeviceExt pointDeviceExt, String name, 
                              Type type, int commandClass, int readCommand, int writeCommand, 
                              BFacets facets)
  {
    // Defaults: no report command (-1), no aux selector (-1), instance 1 and normal polling.
    addPoint(pointDeviceExt, name, type, commandClass, readCommand, writeCommand,
             -1, -1, 1, BPollFrequency.normal, facets);
  }
  
  /**
   * addPoint will add a point to the parent BPointDeviceExt
   * @param pointDeviceExt
   * @param name
   * @param type
   * @param commandClass
   * @param readCommand
   * @param writeCommand
   * @param reportCommand
   * @param facets
   */  
  public static void addPoint(BZWavePointDeviceExt pointDeviceExt, String name, 
                              Type type, int commandClass, int readCommand, int writeCommand, 
                              int reportCommand, BFacets facets)
  {
    addPoint(pointDeviceExt, name, type, commandClass, readCommand, writeCommand,
             reportCommand, -1, 1, BPollFrequency.normal, facets);
  }
    
  /**
   * addPoint will add a point to the parent BPointDeviceExt
   * @param pointDeviceExt
   * @param name
   * @param type
   * @param commandClass
   * @param readCommand
   * @param writeCommand
   * @param reportCommand
   * @param auxSelector
   * @param facets
   */
  public static void addPoint(BZWavePointDeviceExt pointDeviceExt, String name, 
                              Type type, int commandClass, int readCommand, int writeCommand, 
                              int reportCommand, int auxSelector, BFacets facets)
  {
    addPoint(pointDeviceExt, name, type, commandClass, readCommand, writeCommand,
             reportCommand, auxSelector, 1, BPollFrequency.normal, facets);
  }
  
  /**
   * addPoint will add a point to the parent BPointDeviceExt
   * @param pointDeviceExt
   * @param name
   * @param type
   * @param commandClass
   * @param readCommand
   * @param writeCommand
   * @param reportCommand
   * @param auxSelector
   * @param instance
   * @param facets
   */
  public static void addPoint(BZWavePointDeviceExt pointDeviceExt, String name, 
                              Type type, int commandClass, int readCommand, int writeCommand, 
                              int reportCommand, int auxSelector,
                              int instance, BFacets facets)
  {
    addPoint(pointDeviceExt, name, type, commandClass, readCommand, writeCommand,
             reportCommand, auxSelector, instance, BPollFrequency.normal, facets);
  }

  /**
   * addPoint will add a point to the parent BPointDeviceExt
   * @param pointDeviceExt
   * @param name
   * @param type
   * @param commandClass
   * @param readCommand
   * @param writeCommand
   * @param reportCommand
   * @param auxSelector
   * @param instance
   * @param pollFrequency
   * @param facets
   */
  public static void addPoint(BZWavePointDeviceExt pointDeviceExt, String name, 
                              Type type, int commandClass, int readCommand, int writeCommand, 
                              int reportCommand, int auxSelector,
                              int instance, BPollFrequency pollFrequency, BFacets facets)
  {
    BZWaveProxyExt proxyExt = null;    
    // pointDeviceExt must already be under a BZWaveDevice whose node info is set before any point
    // is added.
    BZWaveDevice device = pointDeviceExt.getZWaveDevice();
    boolean isFlirsDevice = device.getNodeInfo().isFlirsDevice();
    
    // type must create a BControlPoint subclass; any other type throws ClassCastException here.
    BControlPoint controlPoint = (BControlPoint)type.getInstance();
    // Control Point should always be initialized.
    facets = BFacets.make(facets, "init", BBoolean.make(true));
    // Add a Specific Proxy Ext for the CommandClass
    if( commandClass == COMMAND_CLASS_THERMOSTAT_SETPOINT )
      proxyExt = new BZWaveThermostatSetPointProxyExt();
    else
      proxyExt = new BZWaveProxyExt();
      
    // Always a fresh proxy, so the settings below never touch an existing point.
    proxyExt.setCommandClass(commandClass);
    proxyExt.setReadCommand(readCommand);
    proxyExt.setWriteCommand(writeCommand);
    proxyExt.setReportCommand(reportCommand);
    // A negative auxSelector leaves the proxy's own default in place; getProxyExt also reads a
    // negative value as "any".
    if( auxSelector >= 0 )
      proxyExt.setAuxSelector(auxSelector);
    // FLIRS nodes get the named "flirsPolicy" tuning policy; other nodes keep the proxy's default
    // policy.
    if(isFlirsDevice)
      proxyExt.setTuningPolicyName("flirsPolicy");

    proxyExt.setPollFrequency(pollFrequency);
    proxyExt.setInstance(instance);
    
    // The facets with "init" added are set before the proxy, and the finished point is only added
    // after it is fully set up.
    controlPoint.setFacets(facets);
    controlPoint.setProxyExt(proxyExt);
    // name must be a legal slot name that is not yet used in pointDeviceExt.
    pointDeviceExt.add(name, controlPoint);    
  }
  
  /**
   * getProxyExt finds the proxy ext matching the command class and
   * report command; a negative auxSelector or an instance of zero or
   * less matches any value.
   * @param pointDeviceExt
   * @param commandClass
   * @param reportCommand
   * @param auxSelector
   * @param instance
   * @return the matching proxy ext, or null if none matches
   */
  public static BZWaveProxyExt getProxyExt(BZWavePointDeviceExt pointDeviceExt, int commandClass,
                                           int reportCommand, int auxSelector, int instance)
  {
    // Only direct BControlPoint children are searched, in slot order, so the first match wins.
    BControlPoint[] points = pointDeviceExt.getChildren(BControlPoint.class);
    BZWaveProxyExt proxyExt = null;
    
    for(int i = 0; i < points.length; i++)
    {
      if((points[i].getProxyExt() instanceof BZWaveProxyExt))
      {
        proxyExt = (BZWaveProxyExt)points[i].getProxyExt();
        if( proxyExt.getCommandClass() == commandClass && 
            proxyExt.getReportCommand() == reportCommand )
        {
          // Example: auxSelector -1 and instance 0 return the first point with this command class
          // and report command, whatever its aux selector or instance.
          if( auxSelector < 0 && instance <= 0 )
          {
            return proxyExt;          
          }
          else if( auxSelector < 0 && proxyExt.getInstance() == instance )
          {
            return proxyExt;
          }
          else if( proxyExt.getAuxSelector()== auxSelector && instance <= 0)
          {
            return proxyExt;
          }
          else if( proxyExt.getAuxSelector() == auxSelector && proxyExt.getInstance() == instance )
          {
            return proxyExt;
          }
        }
      }
    }
    // null, not an exception, when no point matches.
    return null;
  }
  
  /**
   * Returns every proxy matching the command class and report command, ignoring aux selector and
   * instance; the array is empty, never null, when none match.
   */
  public static BZWaveProxyExt[] getProxyExts(BZWavePointDeviceExt pointDeviceExt, int commandClass,
                                           int reportCommand)
  {
    ArrayList proxyExts = new ArrayList();
    BZWaveProxyExt[] result = null;
    BControlPoint[] points = pointDeviceExt.getChildren(BControlPoint.class);
    BZWaveProxyExt proxyExt = null;
    
    for(int i = 0; i < points.length; i++)
    {
      if((points[i].getProxyExt() instanceof BZWaveProxyExt))
      {
        proxyExt = (BZWaveProxyExt)points[i].getProxyExt();
        if( proxyExt.getCommandClass() == commandClass && 
            proxyExt.getReportCommand() == reportCommand )
          proxyExts.add(proxyExt);
      }
    }
  
    result = new BZWaveProxyExt[proxyExts.size()];
    proxyExts.toArray(result);
    return result;
  }           
}
