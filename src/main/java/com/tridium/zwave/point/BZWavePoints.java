/*
 * Builds a fixed table of default Z-Wave point entries and exposes them as child slots of this
 * component, one slot per entry. The constructor fills the pollablePoints field through
 * initPollablePoints and then adds each entry under a name built from its point name and device
 * type. getPointEntriesForDeviceType reads those child slots back, not the array, and keeps only
 * the entries whose device type matches the one asked for. Because the constructor reads
 * pollablePoints right away, initPollablePoints has to run before the loop.
 */
package com.tridium.zwave.point;

import com.tridium.zwave.enums.BZWaveDeviceType;
import com.tridium.zwave.enums.BZWavePointDataType;
import com.tridium.zwave.enums.BZWavePointType;
import com.tridium.zwave.learn.BZWavePointEntry;
import com.tridium.zwave.messages.ZWaveMessageConst;

import java.util.Vector;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZWavePoints is a manager for the Z-Wave Points.
 */
public class BZWavePoints
  extends BComponent
    implements ZWaveMessageConst
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.zwave.point.BZWavePoints(60418791)1.0$ @*/


  // empty
    
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  /**
   * @return The <code>Type</code> for this object.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWavePoints.class);  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  BZWavePointEntry[] pollablePoints;
  
  /**
   * initPollablePoints will populate the array with the
   * default Point Entries for each Device Type.
   */
  private final void initPollablePoints()
  {
    // Holds nine entries, each pairing a point name and device type with a command class, a get
    // and a set command, a data type, three numeric settings, a control point type spec and a
    // proxy ext type spec. The temperature entry has -1 as its set command, a read-only numeric
    // data type and a plain NumericPoint. The two entries named "on" differ only in device type,
    // so their slot names still differ once the type is appended.
    pollablePoints = new BZWavePointEntry[]{
                                            new BZWavePointEntry("on", 
                                            BZWavePointType.on, BZWaveDeviceType.binarySwitch, 
                                            COMMAND_CLASS_SWITCH_BINARY, SWITCH_BINARY_GET, 
                                            SWITCH_BINARY_SET, BZWavePointDataType.bool,
                                            14, 16, 255, "control:BooleanWritable", 
                                            "zwave:ZWaveBooleanProxyExt"),
                                            new BZWavePointEntry("on", 
                                            BZWavePointType.on, BZWaveDeviceType.multilevelSwitch, 
                                            COMMAND_CLASS_SWITCH_MULTILEVEL, SWITCH_MULTILEVEL_GET, 
                                            SWITCH_MULTILEVEL_SET, BZWavePointDataType.bool,                                           
                                            14, 16, 255, "control:BooleanWritable", 
                                            "zwave:ZWaveBooleanProxyExt"),                                            
                                            new BZWavePointEntry("brightness", 
                                            BZWavePointType.brightnessPercent, BZWaveDeviceType.multilevelSwitch, 
                                            COMMAND_CLASS_SWITCH_MULTILEVEL, SWITCH_MULTILEVEL_GET, 
                                            SWITCH_MULTILEVEL_SET, BZWavePointDataType.numeric,                                           
                                            14, 16, -1, "control:NumericWritable", 
                                            "zwave:ZWaveNumericProxyExt"),                                                                                        
                                            new BZWavePointEntry("open", 
                                            BZWavePointType.on, BZWaveDeviceType.multipositionMotor, 
                                            COMMAND_CLASS_MTP_WINDOW_COVERING, MOVE_TO_POSITION_WINDOW_COVERING_GET, 
                                            MOVE_TO_POSITION_WINDOW_COVERING_SET, BZWavePointDataType.bool,
                                            14, 16, 99, "control:BooleanWritable", 
                                            "zwave:ZWaveBooleanProxyExt"),
                                            new BZWavePointEntry("openPercent", 
                                            BZWavePointType.on, BZWaveDeviceType.multipositionMotor, 
                                            COMMAND_CLASS_MTP_WINDOW_COVERING, MOVE_TO_POSITION_WINDOW_COVERING_GET, 
                                            MOVE_TO_POSITION_WINDOW_COVERING_SET, BZWavePointDataType.numeric,   
                                            14, 16, -1, "control:NumericWritable", 
                                            "zwave:ZWaveNumericProxyExt"),     
                                            new BZWavePointEntry("thermostatMode", 
                                            BZWavePointType.thermostatMode, BZWaveDeviceType.thermostat, 
                                            COMMAND_CLASS_THERMOSTAT_MODE, THERMOSTAT_MODE_GET, 
                                            THERMOSTAT_MODE_SET, BZWavePointDataType.enums,
                                            14, 16, -1, "control:EnumWritable", 
                                            "zwave:ZWaveEnumProxyExt"),
                                            new BZWavePointEntry("thermostatFanMode", 
                                            BZWavePointType.thermostatFanMode, BZWaveDeviceType.thermostat, 
                                            COMMAND_CLASS_THERMOSTAT_FAN_MODE, THERMOSTAT_FAN_MODE_GET, 
                                            THERMOSTAT_FAN_MODE_SET, BZWavePointDataType.enums,
                                            14, 16, -1, "control:EnumWritable", 
                                            "zwave:ZWaveEnumProxyExt"),                                            
                                            new BZWavePointEntry("thermostatSetPoint", 
                                            BZWavePointType.thermostatSetPoint, BZWaveDeviceType.thermostat, 
                                            COMMAND_CLASS_THERMOSTAT_SETPOINT, THERMOSTAT_SETPOINT_GET, 
                                            THERMOSTAT_SETPOINT_SET, BZWavePointDataType.numeric,                                            
                                            22, 24, -1, "control:NumericWritable", 
                                            "zwave:ZWaveThermostatSetPointProxyExt"),                                                                                
                                            new BZWavePointEntry("temperature", 
                                            BZWavePointType.temperature, BZWaveDeviceType.thermostat, 
                                            COMMAND_CLASS_SENSOR_MULTILEVEL, MULTILEVEL_SENSOR_GET, 
                                            -1, BZWavePointDataType.numericReadOnly,
                                            22, 24, -1, "control:NumericPoint", 
                                            "zwave:ZWaveNumericProxyExt")
                                            };    
    
  }
    
  /**
   * BZWavePoints constructor will go through the list
   * of known pollable device types in the constructed array
   * and add them as children to this object
   */  
  public BZWavePoints()
  {
    // Must come first, since the loop below reads pollablePoints and would fail on a null array
    // without it.
    initPollablePoints();
    
    // Walks the entries in array order, so the child slots are added in the same order as the
    // table.
    for(int i = 0; i < pollablePoints.length; i++)
    {
      // Joins the point name, an underscore and the device type's string form, then escapes the
      // result so it is a legal slot name. For example, the "brightness" entry for a multilevel
      // switch gets "brightness_" followed by that device type's text.
      String name = SlotPath.escape(pollablePoints[i].getPointName()+ '_'+
                                    pollablePoints[i].getDeviceType());
                                            
      // Adds a slot only when its name is still free, so if two entries produced the same name,
      // the first would win and the later one would be dropped.
      if( get(name) == null )
        add(name, pollablePoints[i]);
    }
    
  }
  
  /**
   * Collects the child point entries registered for the given device type, comparing each entry's
   * device type to the argument by identity with ==.
   */
  public BZWavePointEntry[] getPointEntriesForDeviceType(BZWaveDeviceType deviceType)
  {
    BZWavePointEntry[] pe = null;
    // Reads the live child slots, so entries added to or removed from this component after
    // construction are included here.
    BZWavePointEntry[] children = getChildren(BZWavePointEntry.class);
    Vector v = null;
    
    // When there are no children, the method returns null at once without building a Vector.
    if( children != null && children.length > 0 )
    {
      v = new Vector();
      for(int i = 0; i < children.length; i++)
      {
        // Keeps the entries in child slot order; for a thermostat, four of the nine default
        // entries would match.
        if( children[i].getDeviceType() == deviceType )
          v.addElement(children[i]);              
      }
      // When nothing matches, pe stays null, so callers get null and never an empty array and must
      // check for it.
      if( v.size() > 0 )
      {
        pe = new BZWavePointEntry[v.size()];
        // Copies the matches into an array sized exactly to the match count; copyInto needs the
        // array to be at least that long.
        v.copyInto(pe);
      }
    }
    return pe;
  }
  
}
