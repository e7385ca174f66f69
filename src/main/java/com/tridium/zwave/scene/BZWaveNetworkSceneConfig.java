package com.tridium.zwave.scene;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.enums.BDurationUnits;
import com.tridium.zwave.messages.ZWaveMessageConst;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BStringPoint;
import javax.baja.status.BIStatus;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Z-Wave Scene Member.
 */
public class BZWaveNetworkSceneConfig extends BComponent implements BIStatus, ZWaveMessageConst
{
  /**
   * Slot for the <code>status</code> property.
   * @see #getStatus
   * @see #setStatus
   */
  public static final Property status = newProperty(Flags.READONLY, BStatus.ok, null);

  /**
   * Slot for the <code>faultCause</code> property.
   * @see #getFaultCause
   * @see #setFaultCause
   */
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Slot for the <code>sceneId</code> property.
   * @see #getSceneId
   * @see #setSceneId
   */
  public static final Property sceneId = newProperty(Flags.READONLY, 0, null);

  /**
   * Slot for the <code>nodeId</code> property.
   * @see #getNodeId
   * @see #setNodeId
   */
  public static final Property nodeId = newProperty(65, -1, null);

  /**
   * Slot for the <code>dimmingDuration</code> property.
   * @see #getDimmingDuration
   * @see #setDimmingDuration
   */
  public static final Property dimmingDuration = newProperty(0, BRelTime.makeSeconds(15), 
                                                           BFacets.make(durationKeys,durationValues));

  /**
   * Slot for the <code>override</code> property.
   * @see #getOverride
   * @see #setOverride
   */
  public static final Property override = newProperty(Flags.HIDDEN, false, null);

  /**
   * Slot for the <code>level</code> property.
   * @see #getLevel
   * @see #setLevel
   */
  public static final Property level = newProperty(0, 0, BFacets.makeInt(0, 100));

  /**
   * Slot for the <code>currentValue</code> property.
   * @see #getCurrentValue
   * @see #setCurrentValue
   */
  public static final Property currentValue = newProperty(0, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the <code>status</code> property.
   * @see #status
   */
  public BStatus getStatus() { return (BStatus)get(status); }
  
  /**
   * Set the <code>status</code> property.
   * @see #status
   */
  public void setStatus(BStatus v) { set(status, v, null); }
  
  /**
   * Get the <code>faultCause</code> property.
   * @see #faultCause
   */
  public String getFaultCause() { return getString(faultCause); }
  
  /**
   * Set the <code>faultCause</code> property.
   * @see #faultCause
   */
  public void setFaultCause(String v) { setString(faultCause, v, null); }
  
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
   * Get the <code>nodeId</code> property.
   * @see #nodeId
   */
  public int getNodeId() { return getInt(nodeId); }
  
  /**
   * Set the <code>nodeId</code> property.
   * @see #nodeId
   */
  public void setNodeId(int v) { setInt(nodeId, v, null); }
  
  /**
   * Get the <code>dimmingDuration</code> property.
   * @see #dimmingDuration
   */
  public BRelTime getDimmingDuration() { return (BRelTime)get(dimmingDuration); }
  
  /**
   * Set the <code>dimmingDuration</code> property.
   * @see #dimmingDuration
   */
  public void setDimmingDuration(BRelTime v) { set(dimmingDuration, v, null); }
  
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
   * Get the <code>currentValue</code> property.
   * @see #currentValue
   */
  public BStatusValue getCurrentValue() { return (BStatusValue)get(currentValue); }
  
  /**
   * Set the <code>currentValue</code> property.
   * @see #currentValue
   */
  public void setCurrentValue(BStatusValue v) { set(currentValue, v, null); }

////////////////////////////////////////////////////////////////
// Type 
////////////////////////////////////////////////////////////////

  /**
   * Return this instance's Type.
   * @returns the Type for this instance.
   */
  public Type getType() { return TYPE; }
  /**
   * All Components have a static Type instance 
   * which can be obtained via this property.
   */
  public static final Type TYPE = Sys.loadType(BZWaveNetworkSceneConfig.class);

////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////

  /**
   * Standard method to check the legal parent of this Object.
   * BZWaveNetworkScene is the only allowed parent.
   */
  public boolean isParentLegal(BComponent parent)
  {
    // Only a BZWaveNetworkScene may hold this component. started() and subscribed() do nothing
    // when getParentScene() finds no such parent.
    return parent.getType().is(BZWaveNetworkScene.TYPE);  
  }
 
  /**
   * If property has changed, update the map of 
   * devices in the parent BZWaveNetworkScene.
   */
  public void changed(Property prop, Context context)
  { 
    // The framework's own handling runs first, so the parent is told only after the property has
    // been stored.
    super.changed(prop, context);

    // Changes made while the component is not running, such as values restored at startup, do not
    // rebuild the parent's device map.
    if(!isRunning()) return;
     
    BComplex parent = getParent();

    if((parent == null) || !(parent instanceof BZWaveNetworkScene))
      return;

    // Don't process change when currentValue is
    // changed.
    if(prop.equals(currentValue)) return;

    // Every property except currentValue reaches this point, including status and faultCause. So
    // each status update made in subscribed() also calls updateDevices().
    BZWaveNetworkScene scene = (BZWaveNetworkScene)parent;

    scene.updateDevices();
  }

  /**
   * Set the <code>sceneId</code> of this object to that of the parent scene
   * if it differs. Set the type of the <code>currentValue</code> property
   * from the default command class point type of the device.
   */  
  public void started() throws Exception
  {
    
    // Without a parent scene, neither the scene id nor the currentValue type is touched.
    BZWaveNetworkScene parentScene = getParentScene();

    if(parentScene == null) return;

    // Make sure scene number gets set even if user doesn't set it.
    if(getSceneId() != parentScene.getSceneId())
    {
      // The parent's scene id always wins over the one stored here. Because of this, a member
      // created with a different sceneid is brought back in line at start.
      setSceneId(parentScene.getSceneId());
    }
    
    // nodeId defaults to -1 until a node is assigned.
    BZWaveDevice device = parentScene.getNetwork().getDevice(getNodeId());
    
    // When the device is absent or stopped, currentValue keeps its type. subscribed() may still
    // re-type it later from the basic point.
    if(device == null || !device.isRunning()) return;
    
    // A point type matching none of the four branches below leaves currentValue as it is. Each
    // replacement carries null status until a linked value arrives.
    Type defaultType = device.getNodeInfo().getDefaultCmdClassPointType();
    
    if(defaultType.is(BEnumPoint.TYPE))
    {
      set(currentValue, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus));
    }
    else if(defaultType.is(BBooleanPoint.TYPE))
    {
      set(currentValue, new BStatusBoolean(false, BStatus.nullStatus));
    }
    else if(defaultType.is(BNumericPoint.TYPE))
    {
      set(currentValue, new BStatusNumeric(Double.NaN, BStatus.nullStatus));
    }
    else if(defaultType.is(BStringPoint.TYPE))
    {
      set(currentValue, new BStatusString("", BStatus.nullStatus));
    }
  } 
   
  /**
   * Match the value type of <code>currentValue</code> to the given point.
   */
  private final void checkCurrentValueType(BControlPoint pt)
  {
    // Same four-way choice as started(), but driven by the point actually being linked rather than
    // the device's default type.
    Type currentValueType = pt.getType();
                
    // The value is replaced even when it already has the right type. So every subscribe starts
    // from a null-status placeholder.
    if(currentValueType.is(BEnumPoint.TYPE))
    {
      set(currentValue, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus));
    }
    else if(currentValueType.is(BBooleanPoint.TYPE))
    {
      set(currentValue, new BStatusBoolean(false, BStatus.nullStatus));
    }
    else if(currentValueType.is(BNumericPoint.TYPE))
    {
      set(currentValue, new BStatusNumeric(Double.NaN, BStatus.nullStatus));
    }
    else if(currentValueType.is(BStringPoint.TYPE))
    {
      set(currentValue, new BStatusString("", BStatus.nullStatus));
    }
  }

/**
 * Update the status from the device and link the out property of
 * the device's basic point to the currentValue property. This link
 * gets removed when the object is unsubscribed.
 */
  public void subscribed()
  { 
    // On each subscribe, status and faultCause are recomputed from scratch, and the link to the
    // device's basic point is rebuilt.
    BZWaveNetworkScene parentScene = getParentScene();
  
    if(parentScene == null)
      return;

    BZWaveDevice device = parentScene.getNetwork().getDevice(getNodeId());

    // The node id did not resolve to a device in the network.
    if(device == null)
    {
      setStatus(BStatus.fault);
      setFaultCause("Z-Wave device is not in station");
    }
    else if(device.get("scenes") == null)
    {
      // Scene support is judged only by whether the device has a "scenes" slot.
      setStatus(BStatus.fault);
      setFaultCause("Z-Wave device does not support scenes");
    }
    else
    {
      // Clears any fault left from an earlier subscribe.
      setStatus(BStatus.ok);
      setFaultCause("");
    }

    // Past this point a device exists. A device without scene support still gets its basic point
    // linked.
    if(device == null) return;

    BControlPoint target = device.getBasicPoint();

    if(target != null) 
    {
      // Re-type currentValue before linking, so the linked out value matches the property's value
      // type.
      checkCurrentValueType(target);
      // Kept so unsubscribed() can remove exactly this link.
      subscribedLink = linkTo(target, target.getOutProperty(), currentValue);
    }
  }

   /**
    * Remove the link created when subscribed.
    */
  public void unsubscribed() 
  { 
    // subscribedLink stays null when subscribe returned early (no parent, no device or no basic
    // point), so there is nothing to remove.
    if(subscribedLink != null) remove(subscribedLink);
      
    subscribedLink = null; 
  }

////////////////////////////////////////////////////////////////
// subscribed
////////////////////////////////////////////////////////////////

  // link object  
  private BLink subscribedLink;

////////////////////////////////////////////////////////////////
// Utility
////////////////////////////////////////////////////////////////
  
  /**
   * Method to return the parent BZWaveNetworkScene.
   */
  public BZWaveNetworkScene getParentScene()
  {
    // Returns null when detached or placed under any other parent type.
    BComplex parent = getParent();
  
    if((parent == null) || !(parent instanceof BZWaveNetworkScene))
      return null;
    
    return (BZWaveNetworkScene)parent;
  }

////////////////////////////////////////////////////////////////
// Default Constructor
////////////////////////////////////////////////////////////////

  /** 
   * Initialize global variables and objects.
   */
  private final void initDefaults()
  {
    subscribedLink = null;
  }         

  /** 
   * Default constructor for auto creation.
   */
  public BZWaveNetworkSceneConfig()
  {
    initDefaults();
  }

////////////////////////////////////////////////////////////////
// Custom Constructor
////////////////////////////////////////////////////////////////

  /** 
   * Custom constructor to create object and set properties.
   * @param sceneid scene number
   * @param nodeid node id of device
   * @param conf Scene Actuator Configuration
   */
  public BZWaveNetworkSceneConfig(int sceneid, int nodeid, BZWaveSceneActuatorConf conf)
  {
    // conf must be non-null. Only level and dimming duration are copied from it.
    initDefaults(); 
    setSceneId(sceneid);
    setNodeId(nodeid);
    setLevel(conf.getLevel());
    // Any unit other than seconds is taken as minutes. For example, a duration of 5 in minutes
    // becomes a 300 s BRelTime.
    if(conf.getDurationUnits().equals(BDurationUnits.second))
      setDimmingDuration(BRelTime.makeSeconds(conf.getDimmingDuration()));
    else setDimmingDuration(BRelTime.makeMinutes(conf.getDimmingDuration()));
  }
}
