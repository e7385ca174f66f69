/*
 * Defines a frozen Baja enumeration of Z-Wave generic device types in which each ordinal is the
 * numeric device code, ranging from 0 to 255 with gaps, plus an invalid marker at -1. Each code
 * has exactly one shared constant instance, and the two make factories resolve a raw code or a tag
 * to that instance through the range reached via undefined. getBasicCommandClass switches on the
 * stored ordinal and, as the code stands, returns -1 for every type. DEFAULT and the factories
 * depend on undefined being declared and initialised before they are used.
 */
package com.tridium.zwave.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BGenericDeviceEnum is an enumeration.
 */
public final class BGenericDeviceEnum
  extends BFrozenEnum
{

////////////////////////////////////////////////////////////////
// Ordinal Constants
////////////////////////////////////////////////////////////////

  /** GENERIC_TYPE_UNDEFINED. */
  public static final int UNDEFINED = 0;

  /** GENERIC_TYPE_GENERIC_CONTROLLER. */
  public static final int GENERIC_CONTROLLER = 1;

  /** GENERIC_TYPE_STATIC_CONTROLLER. */
  public static final int GENERIC_STATIC_CONTROLLER = 2;

  /** GENERIC_TYPE_AV_CONTROL_POINT. */
  public static final int GENERIC_AV_CONTROL_POINT = 3;

  /** GENERIC_TYPE_DISPLAY. */
  public static final int GENERIC_DISPLAY = 4;

  /**
   * No constant has ordinal 5 or 6, so the ordinals jump from 4 to 7. They follow the device codes
   * rather than forming a dense sequence, and the same is true of other gaps such as 22 to 32 and
   * 161 to 255.
   */
  public static final int GENERIC_GARAGE_DOOR = 7;

  /** GENERIC_TYPE_THERMOSTAT. */
  public static final int GENERIC_THERMOSTAT = 8;

  /** GENERIC_TYPE_WINDOW_COVERING. */
  public static final int GENERIC_WINDOW_COVERING = 9;

  /** GENERIC_TYPE_REPEATER_SLAVE. */
  public static final int GENERIC_REPEATER_SLAVE = 15;

  /** GENERIC_TYPE_SWITCH_BINARY. */
  public static final int GENERIC_SWITCH_BINARY = 16;

  /** GENERIC_TYPE_SWITCH_MULTILEVEL. */
  public static final int GENERIC_SWITCH_MULTILEVEL = 17;

  /** GENERIC_TYPE_SWITCH_REMOTE. */
  public static final int GENERIC_SWITCH_REMOTE = 18;

  /** GENERIC_TYPE_SWITCH_TOGGLE. */
  public static final int GENERIC_SWITCH_TOGGLE = 19;

  /** GENERIC_TYPE_ZIP_GATEWAY. */
  public static final int GENERIC_ZIP_GATEWAY = 20;

  /** GENERIC_TYPE_ZIP_NODE. */
  public static final int GENERIC_ZIP_NODE = 21;

  /** GENERIC_TYPE_VENTILATION. */
  public static final int GENERIC_VENTILATION = 22;

  /** GENERIC_TYPE_SENSOR_BINARY. */
  public static final int GENERIC_SENSOR_BINARY = 32;

  /** GENERIC_TYPE_SENSOR_MULTILEVEL. */
  public static final int GENERIC_SENSOR_MULTILEVEL = 33;

  /** GENERIC_TYPE_WATER_CONTROL. */
  public static final int GENERIC_WATER_CONTROL = 34;

  /** GENERIC_TYPE_METER_PULSE. */
  public static final int GENERIC_METER_PULSE = 48;

  /** GENERIC_TYPE_METER. */
  public static final int GENERIC_METER = 49;

  /** GENERIC_TYPE_ENTRY_CONTROL. */
  public static final int GENERIC_ENERGY_CONTROL = 64;

  /** GENERIC_TYPE_SEMI_INTEROPERABLE. */
  public static final int GENERIC_SEMI_INTEROPERABLE = 80;

  /** GENERIC_TYPE_ALARM_SENSOR. */
  public static final int GENERIC_SENSOR_ALARM = 161;

  /** GENERIC_TYPE_NON_INTEROPERABLE. */
  public static final int GENERIC_NON_INTEROPERABLE = 255;

  /** INVALID. */
  public static final int INVALID = -1;

////////////////////////////////////////////////////////////////
// Ranges
////////////////////////////////////////////////////////////////

  /** undefined. */
  public static final BGenericDeviceEnum undefined = new BGenericDeviceEnum(UNDEFINED);

  /** genericController. */
  public static final BGenericDeviceEnum genericController = new BGenericDeviceEnum(GENERIC_CONTROLLER);

  /** genericStaticController. */
  public static final BGenericDeviceEnum genericStaticController = new BGenericDeviceEnum(GENERIC_STATIC_CONTROLLER);

  /** genericAvControlPoint. */
  public static final BGenericDeviceEnum genericAvControlPoint = new BGenericDeviceEnum(GENERIC_AV_CONTROL_POINT);

  /** genericDisplay. */
  public static final BGenericDeviceEnum genericDisplay = new BGenericDeviceEnum(GENERIC_DISPLAY);

  /** genericGarageDoor. */
  public static final BGenericDeviceEnum genericGarageDoor = new BGenericDeviceEnum(GENERIC_GARAGE_DOOR);

  /** genericThermostat. */
  public static final BGenericDeviceEnum genericThermostat = new BGenericDeviceEnum(GENERIC_THERMOSTAT);

  /** genericWindowCovering. */
  public static final BGenericDeviceEnum genericWindowCovering = new BGenericDeviceEnum(GENERIC_WINDOW_COVERING);

  /** genericRepeaterSlave. */
  public static final BGenericDeviceEnum genericRepeaterSlave = new BGenericDeviceEnum(GENERIC_REPEATER_SLAVE);

  /** genericSwitchBinary. */
  public static final BGenericDeviceEnum genericSwitchBinary = new BGenericDeviceEnum(GENERIC_SWITCH_BINARY);

  /** genericSwitchMultilevel. */
  public static final BGenericDeviceEnum genericSwitchMultilevel = new BGenericDeviceEnum(GENERIC_SWITCH_MULTILEVEL);

  /** genericSwitchRemote. */
  public static final BGenericDeviceEnum genericSwitchRemote = new BGenericDeviceEnum(GENERIC_SWITCH_REMOTE);

  /** genericSwitchToggle. */
  public static final BGenericDeviceEnum genericSwitchToggle = new BGenericDeviceEnum(GENERIC_SWITCH_TOGGLE);

  /** genericZipGateway. */
  public static final BGenericDeviceEnum genericZipGateway = new BGenericDeviceEnum(GENERIC_ZIP_GATEWAY);

  /** genericZipNode. */
  public static final BGenericDeviceEnum genericZipNode = new BGenericDeviceEnum(GENERIC_ZIP_NODE);

  /** genericVentilation. */
  public static final BGenericDeviceEnum genericVentilation = new BGenericDeviceEnum(GENERIC_VENTILATION);

  /** genericSensorBinary. */
  public static final BGenericDeviceEnum genericSensorBinary = new BGenericDeviceEnum(GENERIC_SENSOR_BINARY);

  /** genericSensorMultilevel. */
  public static final BGenericDeviceEnum genericSensorMultilevel = new BGenericDeviceEnum(GENERIC_SENSOR_MULTILEVEL);

  /** genericWaterControl. */
  public static final BGenericDeviceEnum genericWaterControl = new BGenericDeviceEnum(GENERIC_WATER_CONTROL);

  /** genericMeterPulse. */
  public static final BGenericDeviceEnum genericMeterPulse = new BGenericDeviceEnum(GENERIC_METER_PULSE);

  /** genericMeter. */
  public static final BGenericDeviceEnum genericMeter = new BGenericDeviceEnum(GENERIC_METER);

  /** genericEnergyControl. */
  public static final BGenericDeviceEnum genericEnergyControl = new BGenericDeviceEnum(GENERIC_ENERGY_CONTROL);

  /** genericSemiInteroperable. */
  public static final BGenericDeviceEnum genericSemiInteroperable = new BGenericDeviceEnum(GENERIC_SEMI_INTEROPERABLE);

  /** genericSensorAlarm. */
  public static final BGenericDeviceEnum genericSensorAlarm = new BGenericDeviceEnum(GENERIC_SENSOR_ALARM);

  /** genericNonInteroperable. */
  public static final BGenericDeviceEnum genericNonInteroperable = new BGenericDeviceEnum(GENERIC_NON_INTEROPERABLE);

  /** invalid. */
  public static final BGenericDeviceEnum invalid = new BGenericDeviceEnum(INVALID);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BGenericDeviceEnum.class);
  /**
   * Returns the Type that Sys.loadType registered for this class; the framework uses it to
   * identify values of this enumeration.
   */
  public final Type getType()  { return TYPE; }

  /**
   * Static fields initialise in textual order, so this line must stay below undefined or DEFAULT
   * would be null; its ordinal is 0.
   */
  public static final BGenericDeviceEnum DEFAULT = undefined;

////////////////////////////////////////////////////////////////
// Ordinal Factory
////////////////////////////////////////////////////////////////

  /** Factory using ordinal values only. */
  public static final BGenericDeviceEnum make(int ordinal)
  {
    // The argument is a device code, not a position in the declaration list. For example, make(17)
    // gives genericSwitchMultilevel, the constant whose ordinal is 17, even though it is the
    // eleventh declared.
    return (BGenericDeviceEnum)undefined.getRange().get(ordinal, false);
  }

////////////////////////////////////////////////////////////////
// Tag Factory
////////////////////////////////////////////////////////////////

  /** Factory using ordinal tag values. */
  public static final BGenericDeviceEnum make(String tag)
  {
    // Uses the same shared range as the ordinal factory, so a tag and its ordinal resolve to the
    // same constant instance.
    return (BGenericDeviceEnum)undefined.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  /** No generic type maps to a basic command class; every ordinal yields -1. */
  public final int getBasicCommandClass()
  {
    // The switch reads the stored ordinal, and any constant not named in a case falls to default.
    // Java rejects duplicate case labels, so a constant may appear in only one of the two groups.
    switch (getOrdinal())
    {
      // Sixteen types return -1 from this group; for example, genericMeter with ordinal 49 matches
      // here and the method gives -1.
      case GENERIC_AV_CONTROL_POINT:
      case GENERIC_CONTROLLER:
      case GENERIC_DISPLAY:
      case GENERIC_ENERGY_CONTROL:
      
      case GENERIC_METER:
      case GENERIC_METER_PULSE:
      case GENERIC_NON_INTEROPERABLE:
      case GENERIC_SEMI_INTEROPERABLE:
      case GENERIC_SENSOR_ALARM:
      case GENERIC_SENSOR_BINARY:
      case GENERIC_SENSOR_MULTILEVEL:
      case GENERIC_STATIC_CONTROLLER:
      case GENERIC_SWITCH_REMOTE:
      case GENERIC_SWITCH_TOGGLE:
      case GENERIC_VENTILATION:
      case GENERIC_WATER_CONTROL:
        return -1;
        
      // These seven types share the default branch. Because it also returns -1, moving a label
      // between the groups changes no result; only a label moved into a branch with its own return
      // would change that type's answer.
      case GENERIC_GARAGE_DOOR:
      case GENERIC_REPEATER_SLAVE:
      case GENERIC_SWITCH_BINARY:
      case GENERIC_SWITCH_MULTILEVEL:
      case GENERIC_ZIP_NODE:
      case GENERIC_ZIP_GATEWAY:
      case GENERIC_WINDOW_COVERING:
      // Also catches undefined (0), genericThermostat (8) and invalid (-1), the declared values
      // that neither group names.
      default:
        return -1;
    }
  }

  ////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  private BGenericDeviceEnum(int ordinal)
  {
    // Private, so the declared constants are the only instances and every switch or factory result
    // refers to one of them.
    super(ordinal);
  }


}
