/*
 * Maps numeric device class ids to ordered lists of mandatory command class numbers, and derives
 * from the first number in each list a default command class for a Z-Wave device, along with that
 * class's point name, point and point type. Control runs from getDeviceClassInfo, a lookup in
 * DEVICE_CLASS_INFO, through getDefaultBasicCommandClass to the device's network, which turns the
 * number into a command class object. That object's default name is then used to find the point
 * among the device's points. Each step returns null, or -1 for the class number, on a miss, and
 * the next step passes the miss on. All tables are public static non-final arrays shared by every
 * caller.
 */
package com.tridium.zwave.util;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.cmdclass.BCmdClassObject;
import com.tridium.zwave.cmdclass.BPointCmdClassObject;
import com.tridium.zwave.messages.ZWaveMessageConst;

import javax.baja.control.BControlPoint;
import javax.baja.sys.Type;

/**
 * DeviceClassTable has the methods to return the list of
 * mandatory command classes associated with a Device Class/Sub Device Class.
 */
public class DeviceClassTable implements ZWaveMessageConst
{

/*-----------------------------------------------------------
* DEVICE CLASS MANDITORY COMMAND CLASS (MCC) ARRAYS
*-----------------------------------------------------------*/
  public static int[] MCC_AV_DOORBELL = new int[] {48, 133, 114, 134};
  /**
   * Element order matters in every MCC array: index 0 is what getDefaultBasicCommandClass returns,
   * so reordering a list changes the default command class and point for every device class that
   * uses it. Here the default is 32.
   */
  public static int[] MCC_ALARM_SENSOR_GENERIC = new int[] {32};
  /**
   * The basic routing and routing alarm variants differ only by the trailing 128, so both default
   * to 156.
   */
  public static int[] MCC_BASIC_ROUTING_ALARM_SENSOR= new int[] {156, 133, 114, 134};
  public static int[] MCC_ROUTING_ALARM_SENSOR= new int[] {156, 133, 114, 134, 128};
  /**
   * The zensor-net lists start with 156 too, so all five alarm sensor kinds share the same default
   * command class.
   */
  public static int[] MCC_BASIC_ZENSOR_NET_ALARM_SENSOR= new int[] {156, 114, 134};
  public static int[] MCC_ZENSOR_NET_ALARM_SENSOR= new int[] {156, 114, 134, 128};
  public static int[] MCC_ADV_ZENSOR_NET_ALARM_SENSOR= new int[] {156, 133, 114, 134, 128};

  /**
   * The smoke sensor fields hold the same array objects as the alarm sensor fields, not copies. A
   * write to an element through either name shows through both, and the smoke ids in
   * DEVICE_CLASS_INFO get the same defaults as the alarm ids.
   */
  public static int[] MCC_BASIC_ROUTING_SMOKE_SENSOR=MCC_BASIC_ROUTING_ALARM_SENSOR;
  public static int[] MCC_ROUTING_SMOKE_SENSOR=MCC_ROUTING_ALARM_SENSOR;
  public static int[] MCC_BASIC_ZENSOR_NET_SMOKE_SENSOR=MCC_BASIC_ZENSOR_NET_ALARM_SENSOR;
  public static int[] MCC_ZENSOR_NET_SMOKE_SENSOR=MCC_ZENSOR_NET_ALARM_SENSOR;
  public static int[] MCC_ADV_ZENSOR_NET_SMOKE_SENSOR=MCC_ADV_ZENSOR_NET_ALARM_SENSOR;

  public static int[] MCC_AV_CONTROL_POINT = new int[] {32};
  /**
   * Default is 148.
   */
  public static int[] MCC_SATELLITE_RECEIVER = new int[] {148, 114, 134};
  /**
   * The V2 list inserts 32 at index 1, so the default stays 148, the same as the first satellite
   * receiver list.
   */
  public static int[] MCC_SATELLITE_RECEIVER_V2 = new int[] {148, 32, 114, 134};
  public static int[] MCC_BINARY_SENSOR_GENERIC = new int[] {48, 32};
  /**
   * This is an alias of the generic binary sensor array, so id 8193 resolves to the same default,
   * 48, as id 8192.
   */
  public static int[] MCC_ROUTING_BINARY_SENSOR = MCC_BINARY_SENSOR_GENERIC;
  /**
   * Default is 37. The power and scene lists below keep 37 first and only append entries, so all
   * three binary switch classes share that default.
   */
  public static int[]MCC_BINARY_SWITCH_GENERIC= new int[] {37, 32};
  public static int[]MCC_BINARY_POWER_SWITCH= new int[] {37, 32, 39};
  public static int[]MCC_BINARY_SCENE_SWITCH= new int[] {37, 32, 39, 43, 44, 114};
  public static int[]MCC_DISPLAY_GENERIC=new int[] {32};
  public static int[]MCC_SIMPLE_DISPLAY=new int[] {147, 146, 114, 134};
  public static int[]MCC_ENTRY_CONTROL_GENERIC=new int[] {32};
  /**
   * A single-entry list, so the default is 118. The advanced and secure keypad lists keep 118
   * present, but in the secure keypad list it is not first.
   */
  public static int[]MCC_DOOR_LOCK=new int[] {118};
  public static int[]MCC_ADV_DOOR_LOCK=new int[] {118, 114, 134};
  /**
   * The default here is 152, not 118, because 152 is listed first.
   */
  public static int[]MCC_SECURE_KEYPAD_DOOR_LOCK=new int[] {152, 118, 99, 114, 134};
  public static int[]MCC_METER_GENERIC=new int[] {32};
  public static int[]MCC_SIMPLE_METER=new int[] {50, 114, 134};
  /**
   * Default is 61.
   */
  public static int[]MCC_ADV_ENERGY_CONTROL=new int[] {61, 60, 114, 134};
  public static int[]MCC_MULTILEVEL_SENSOR_GENERIC=new int[] {49, 32};
  /**
   * This is an alias, so ids 8448 and 8449 both default to 49.
   */
  public static int[]MCC_ROUTING_MULTILEVEL_SENSOR=MCC_MULTILEVEL_SENSOR_GENERIC;
  /**
   * The multilevel switch family all start with 38, which also holds for the motor lists below.
   * This keeps the multilevel power, scene and motor device classes on the same default.
   */
  public static int[]MCC_MULTILEVEL_SWITCH_GENERIC=new int[] {38, 32};
  public static int[]MCC_MULTILEVEL_POWER_SWITCH=new int[] {38, 32, 39};
  public static int[]MCC_MULTILEVEL_SCENE_SWITCH=new int[] {38, 32, 39, 43, 44, 114};
  public static int[]MCC_MULTIPOSITION_MOTOR=new int[] {38, 32, 114, 134};
  public static int[]MCC_CLASS_A_MOTOR_CONTROL=new int[] {38, 37, 32, 114, 134};
  /**
   * The B and C motor control fields point at the class A array object, so ids 4357, 4358 and 4359
   * all resolve to default 38.
   */
  public static int[]MCC_CLASS_B_MOTOR_CONTROL=MCC_CLASS_A_MOTOR_CONTROL;
  public static int[]MCC_CLASS_C_MOTOR_CONTROL=MCC_CLASS_A_MOTOR_CONTROL;
  public static int[]MCC_PULSE_METER_GENERIC=new int[] {53, 32};
  public static int[]MCC_REMOTE_SWITCH_GENERIC=new int[] {32};
  public static int[]MCC_BINARY_REMOTE_SWITCH=new int[] {37, 32};
  public static int[]MCC_MULTILEVEL_REMOTE_SWITCH=new int[] {38, 32};
  /**
   * The toggle remote switches default to 40 and 41, not 32, because 32 comes second.
   */
  public static int[]MCC_BINARY_TOGGLE_REMOTE_SWITCH=new int[] {40, 32};
  public static int[]MCC_MULTILEVEL_TOGGLE_REMOTE_SWITCH=new int[] {41, 32};
  public static int[]MCC_REPEATER_SLAVE_GENERIC=new int[] {32};
  /**
   * This is an alias of the generic repeater array, so ids 3840 and 3841 both default to 32.
   */
  public static int[]MCC_BASIC_REPEATER_SLAVE=MCC_REPEATER_SLAVE_GENERIC ;
  public static int[]MCC_SEMI_INTEROPERABLE_GENERIC=new int[] {32, 114, 134, 136};
  /**
   * Default is 144. The generic semi-interoperable list above defaults to 32.
   */
  public static int[]MCC_ENERGY_PRODUCTION=new int[] {144, 32, 114, 134, 136};
  public static int[]MCC_THERMOSTAT_GENERIC=new int[] {32};
  public static int[]MCC_THERMOSTAT_HEATING=new int[] {32};
  /**
   * Id 2050 maps here, so its default command class is 64. The V2 list keeps 64 first, so id 2054
   * matches it.
   */
  public static int[]MCC_THERMOSTAT_GENERAL=new int[] {64, 114, 67, 32};
  public static int[]MCC_THERMOSTAT_GENERAL_V2=new int[] {64, 114, 134, 67, 32};
  /**
   * Default is 70. The setback and setpoint lists below default to 67.
   */
  public static int[]MCC_THERMOSTAT_SETBACK_SCHEDULE=new int[] {70, 114, 134, 143, 129, 32};
  public static int[]MCC_THERMOSTAT_SETBACK=new int[] {67, 71, 64, 114, 134, 32};
  public static int[]MCC_THERMOSTAT_SETPOINT=new int[] {67, 143, 114, 134, 32};
  public static int[]MCC_TOGGLE_SWITCH_GENERIC=new int[] {32};
  public static int[]MCC_BINARY_TOGGLE_SWITCH=new int[] {40, 37, 32};
  public static int[]MCC_MULTILEVEL_TOGGLE_SWITCH=new int[] {41, 38, 32};
  public static int[]MCC_VENTILATION_GENERIC=new int[] {32};
  /**
   * Default is 55.
   */
  public static int[]MCC_RESIDENTIAL_HEAT_RECOVERY_VENT=new int[] {55, 57, 114, 134, 32};
  public static int[]MCC_WINDOW_COVERING_GENERIC =new int[] {32};
  /**
   * Default is 80.
   */
  public static int[]MCC_WINDOW_COVERING_SIMPLE = new int[] {80, 32};
  public static int[]MCC_ZIP_GATEWAY_GENERIC = new int[] {32};
  /**
   * The ZIP node field aliases the gateway array. Every MCC field must be declared above
   * DEVICE_CLASS_INFO, because static initializers run in textual order, and a field placed below
   * it would still be null when the table captures it.
   */
  public static int[]MCC_ZIP_NODE_GENERIC = MCC_ZIP_GATEWAY_GENERIC;

/*-----------------------------------------------------------
* sub device class/generic device class mappings
* Use the first mandatory command class in DEVICE_CLASS_INFO
* to determine the generic device class.
*-----------------------------------------------------------*/
  public static DeviceClassInfo getDeviceClassInfo(int DeviceClassId)
  {
    // Linear scan in table order that returns the first entry whose id matches. An id not in the
    // table, such as 9999, gives null and never throws.
    int cnt;
    for (cnt=0; cnt< DEVICE_CLASS_INFO.length; cnt++)
    {if(DEVICE_CLASS_INFO[cnt].getId()==DeviceClassId)
      return DEVICE_CLASS_INFO[cnt];
    }
    //no match
    return null;
  }
/*-----------------------------------------------------------
* Returns the first mandatory command class listed for the
* device class, or -1 if the device class is unknown.
*-----------------------------------------------------------*/
  public static int getDefaultBasicCommandClass(int DeviceClassId)
  {
    // For example, id 4357 finds MCC_CLASS_A_MOTOR_CONTROL, whose index 0 is 38, so 38 is
    // returned. For 9999 the lookup is null and -1 comes back.
    DeviceClassInfo info=getDeviceClassInfo(DeviceClassId);
    if(info==null)
      return -1;

    // Index 0 requires a non-empty mandatory list. Every MCC array defined above has at least one
    // element, but an empty one would throw ArrayIndexOutOfBoundsException here.
    return(info.getManditoryCmdClasses()[0]);  //return first on list
  }

/*-----------------------------------------------------------
* Returns the network's command class instance for the default
* command class of the device class.
*-----------------------------------------------------------*/
  public static BCmdClassObject getDefaultCommandClassInstance(BZWaveDevice device,int DeviceClassId)
  {
    // A -1 result means the device class id is not in the table.
    int def=getDefaultBasicCommandClass(DeviceClassId);
    
    // Stops on the -1 sentinel so a negative number is never passed to the network lookup.
    if(def<0)
      return null;
    // The number is resolved through the device's network, so the device must already have a
    // network when this is called.
    return device.getZWaveNetwork().getCommandClassInstance(def);
  }

/*-----------------------------------------------------------
* Returns the default point name of the default command class,
* or null if it is not a point command class.
*-----------------------------------------------------------*/
  public static String getDefaultBasicCommandPointName(BZWaveDevice device,int DeviceClassId)
  {
    // Null here covers an unknown device class as well as whatever the network returned.
    BCmdClassObject cmdClass=getDefaultCommandClassInstance(device,DeviceClassId);
    // instanceof is false for null, so this one test handles both a missing command class object
    // and one that is not a point command class.
    if( !(cmdClass instanceof BPointCmdClassObject) )
      return null;
    // getDefaultAddName is called on the base type, so no cast is needed. The instanceof check
    // still limits names to point command classes.
    return cmdClass.getDefaultAddName();
  }

/*-----------------------------------------------------------
* Looks up the default command point in the device's points.
*-----------------------------------------------------------*/
  public static BControlPoint getDefaultBasicCommandPoint(BZWaveDevice device,int DeviceClassId)
  {
    BControlPoint point;
    String name;
    name=getDefaultBasicCommandPointName(device,DeviceClassId);
    // A null name means the class is unknown, or its command class is absent or not a point class.
    // Every one of these cases gives a null point.
    if(name==null)
      return null;
    try
    {
      // Any exception from the lookup or the cast is turned into null. This includes a
      // ClassCastException when the named child is not a BControlPoint, so callers cannot tell a
      // mismatched child from an absent one.
      point=(BControlPoint)device.getPoints().get(name);
    }
    catch(Exception e)
    {return null;}
    return point;
  }
   
/*-----------------------------------------------------------
* Returns the point type configured for the device class, or
* else the control point type of the default command class.
*-----------------------------------------------------------*/
  public static Type getDefaultBasicCommandPointType(BZWaveDevice device,int DeviceClassId)
  {
    DeviceClassInfo info=getDeviceClassInfo(DeviceClassId);
    if(info==null)
      return null;
    // A point type set on the DeviceClassInfo entry wins over the command class's own type. The
    // network lookup below only runs when none is set.
    if(info.getBasicCmdClassPointType()!=null)
      return info.getBasicCmdClassPointType();

    // Same resolution path as getDefaultBasicCommandPointName, so an unknown class or a non-point
    // command class again gives null.
    BCmdClassObject cmdClass=getDefaultCommandClassInstance(device,DeviceClassId);
    if( !(cmdClass instanceof BPointCmdClassObject) )
      return null;
    // The cast is needed because getControlPointType is declared on BPointCmdClassObject. The
    // instanceof test above guarantees the cast succeeds.
    return ((BPointCmdClassObject)cmdClass).getControlPointType();
    
  }
   
    
 /*-----------------------------------------------------------
 * sub device class/generic device class mappings
 *-----------------------------------------------------------*/
  public static DeviceClassInfo[] DEVICE_CLASS_INFO =
  {
    //        doorbell
    new DeviceClassInfo(786,MCC_AV_DOORBELL),
    //        satellite receiver
    new DeviceClassInfo(772,MCC_SATELLITE_RECEIVER),
    new DeviceClassInfo(785,MCC_SATELLITE_RECEIVER_V2),
    //        simple display
    new DeviceClassInfo(1024,MCC_DISPLAY_GENERIC),
    new DeviceClassInfo(1025,MCC_SIMPLE_DISPLAY),
    //        thermostat
    new DeviceClassInfo(2048,MCC_THERMOSTAT_GENERIC),
    new DeviceClassInfo(2049,MCC_THERMOSTAT_HEATING),
    new DeviceClassInfo(2050,MCC_THERMOSTAT_GENERAL),
    new DeviceClassInfo(2051,MCC_THERMOSTAT_SETBACK_SCHEDULE),
    new DeviceClassInfo(2052,MCC_THERMOSTAT_SETPOINT),
    new DeviceClassInfo(2053,MCC_THERMOSTAT_SETBACK),
    new DeviceClassInfo(2054,MCC_THERMOSTAT_GENERAL_V2),
    //         window (or door)covering
    new DeviceClassInfo(2304,MCC_WINDOW_COVERING_GENERIC),
    new DeviceClassInfo(2305,MCC_WINDOW_COVERING_SIMPLE),
    //        repeater slave
    new DeviceClassInfo(3840,MCC_REPEATER_SLAVE_GENERIC),
    new DeviceClassInfo(3841,MCC_BASIC_REPEATER_SLAVE),
    // switch binary
    new DeviceClassInfo(4096,MCC_BINARY_SWITCH_GENERIC),
    new DeviceClassInfo(4097,MCC_BINARY_POWER_SWITCH),
    new DeviceClassInfo(4099,MCC_BINARY_SCENE_SWITCH),
     //        switch multilevel
    new DeviceClassInfo(4352,MCC_MULTILEVEL_SWITCH_GENERIC),
    new DeviceClassInfo(4357,MCC_CLASS_A_MOTOR_CONTROL),
    new DeviceClassInfo(4358,MCC_CLASS_B_MOTOR_CONTROL),
    new DeviceClassInfo(4359,MCC_CLASS_C_MOTOR_CONTROL),
    new DeviceClassInfo(4353,MCC_MULTILEVEL_POWER_SWITCH),
    new DeviceClassInfo(4355,MCC_MULTIPOSITION_MOTOR),
    new DeviceClassInfo(4356,MCC_MULTILEVEL_SCENE_SWITCH),
    // remote switch
    new DeviceClassInfo(4608,MCC_REMOTE_SWITCH_GENERIC),
    new DeviceClassInfo(4609,MCC_BINARY_REMOTE_SWITCH),
    new DeviceClassInfo(4610,MCC_MULTILEVEL_REMOTE_SWITCH),
    new DeviceClassInfo(4611,MCC_BINARY_TOGGLE_REMOTE_SWITCH),
    new DeviceClassInfo(4612,MCC_MULTILEVEL_TOGGLE_REMOTE_SWITCH),
    // toggle switch
    new DeviceClassInfo(4864,MCC_TOGGLE_SWITCH_GENERIC),
    new DeviceClassInfo(4865,MCC_BINARY_TOGGLE_SWITCH),
    new DeviceClassInfo(4866,MCC_MULTILEVEL_TOGGLE_SWITCH),
    // binary and multilevel sensors
    new DeviceClassInfo(8192,MCC_BINARY_SENSOR_GENERIC),
    new DeviceClassInfo(8193,MCC_ROUTING_BINARY_SENSOR),
    new DeviceClassInfo(8448,MCC_MULTILEVEL_SENSOR_GENERIC),
    new DeviceClassInfo(8449,MCC_ROUTING_MULTILEVEL_SENSOR),
     // entry control and lock
    new DeviceClassInfo(16384,MCC_ENTRY_CONTROL_GENERIC),
    new DeviceClassInfo(16385,MCC_DOOR_LOCK),
    new DeviceClassInfo(16386,MCC_ADV_DOOR_LOCK),
    new DeviceClassInfo(16387,MCC_SECURE_KEYPAD_DOOR_LOCK),
    //  Semi_Interoperable Nodes
    new DeviceClassInfo(20480,MCC_SEMI_INTEROPERABLE_GENERIC),
    new DeviceClassInfo(20481,MCC_ENERGY_PRODUCTION),
    // meters
    new DeviceClassInfo(12544,MCC_METER_GENERIC),
    new DeviceClassInfo(12545,MCC_SIMPLE_METER),
    new DeviceClassInfo(12546,MCC_ADV_ENERGY_CONTROL),
    // alarm sensor
    new DeviceClassInfo(41216,MCC_ALARM_SENSOR_GENERIC),
    new DeviceClassInfo(41217,MCC_BASIC_ROUTING_ALARM_SENSOR),
    new DeviceClassInfo(41218,MCC_ROUTING_ALARM_SENSOR),
    new DeviceClassInfo(41219,MCC_BASIC_ZENSOR_NET_ALARM_SENSOR),
    new DeviceClassInfo(41220,MCC_ZENSOR_NET_ALARM_SENSOR),
    new DeviceClassInfo(41221,MCC_ADV_ZENSOR_NET_ALARM_SENSOR),
    // smoke sensor
    new DeviceClassInfo(41222,MCC_BASIC_ROUTING_SMOKE_SENSOR),
    new DeviceClassInfo(41223,MCC_ROUTING_SMOKE_SENSOR),
    new DeviceClassInfo(41224,MCC_BASIC_ZENSOR_NET_SMOKE_SENSOR),
    new DeviceClassInfo(41225,MCC_ZENSOR_NET_SMOKE_SENSOR),
    new DeviceClassInfo(41226,MCC_ADV_ZENSOR_NET_SMOKE_SENSOR),
     // ventilation
    new DeviceClassInfo(5632,MCC_VENTILATION_GENERIC),
    new DeviceClassInfo(5633,MCC_RESIDENTIAL_HEAT_RECOVERY_VENT),
    // zip gateway and Nodes
    new DeviceClassInfo(5120,MCC_ZIP_GATEWAY_GENERIC),
    new DeviceClassInfo(5122,MCC_ZIP_GATEWAY_GENERIC),
    new DeviceClassInfo(5121,MCC_ZIP_GATEWAY_GENERIC),
    new DeviceClassInfo(5376,MCC_ZIP_NODE_GENERIC),
    new DeviceClassInfo(5378,MCC_ZIP_NODE_GENERIC),
    new DeviceClassInfo(5377,MCC_ZIP_NODE_GENERIC)
  };


} //END class DeviceClassTable
