/*
 * Maps numeric Z-Wave command class codes to a frozen Baja enum, so codes read from a device can
 * become named values and named values can become codes. Each named instance is built with its
 * code as its ordinal, which makes the int constants and the instances line up one to one. Callers
 * use make(int) or make(String) to look a value up in the enum's range, which is reached through
 * the NoOperation instance. getTag does the same ordinal lookup, but any failure becomes the
 * invalid instance after the code is printed in hex.
 */
package com.tridium.zwave.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The ordinals are sparse because they are the command class codes themselves rather than 0, 1, 2
 * and so on. They run from 0x00 up to 0x18E, with INVALID at -1.
 */
public final class BZWaveCommandClass
        extends BFrozenEnum {

    /**
     * Private, so the set of values is fixed to the static instances declared below. The ordinal
     * passed in is the raw command class code.
     */
    private BZWaveCommandClass(int ordinal) {
        super(ordinal);
    }

    /**
     * Returns the single TYPE field, which every instance shares and which is assigned only after
     * all instances are built.
     */
    public final Type getType() {

        return TYPE;
    }

    public static final
    BZWaveCommandClass make(int ordinal) {

        // Looks the code up in the range reached through NoOperation. Unlike getTag, nothing is
        // caught here, so whatever the range does for a code with no instance, such as 0x23,
        // reaches the caller.
        return (BZWaveCommandClass) NoOperation.getRange().get(ordinal, false);
    }

    public static final
    BZWaveCommandClass make(String tag) {

        // Looks the value up by tag rather than by code. No exception handling is done here
        // either.
        return (BZWaveCommandClass) NoOperation.getRange().get(tag);
    }

    /**
     * Look up a command class by its code, returning invalid for unknown codes.
     */
    public static final BZWaveCommandClass getTag(int byteCode) {

        // Same lookup as make(int), but wrapped so that a failure yields invalid instead of
        // propagating to the caller.
        try {
            return (BZWaveCommandClass) NoOperation.getRange().get(byteCode, false);
        } catch (Exception ex) {
            // Prints to standard output. For byteCode 0x23 the message ends in "23", and a
            // negative code prints as eight hex digits, so -1 gives "ffffffff".
            System.out.println("invalid BZWaveCommandClass: " + Integer.toHexString(byteCode));
            // Callers get the invalid instance, whose ordinal is -1, rather than null, so they
            // should compare results against it.
            return invalid;
        }
    }

    /**
     * These command class codes are used directly as ordinals. Gaps in the sequence have no
     * instance, for example 0x23, 0x24, 0x2E, 0x2F, 0x33 and 0x34.
     */
    public static final int NO_OPERATION = 0x00;
    public static final int BASIC = 0x20;
    public static final int CONTROLLER_REPLICATION = 0x21;
    public static final int APPLICATION_STATUS = 0x22;
    public static final int SWITCH_BINARY = 0x25;
    public static final int SWITCH_MULTILEVEL = 0x26;
    public static final int SWITCH_ALL = 0x27;
    public static final int SWITCH_TOGGLE_BINARY = 0x28;
    public static final int SWITCH_TOGGLE_MULTILEVEL = 0x29;
    public static final int CHIMNEY_FAN = 0x2A;
    public static final int SCENE_ACTIVATION = 0x2B;
    public static final int SCENE_ACTUATOR = 0x2C;
    public static final int SCENE_CONTROLLER = 0x2D;
    public static final int SENSOR_BINARY = 0x30;
    public static final int SENSOR_MULTILEVEL = 0x31;
    public static final int METER = 0x32;
    public static final int METER_PULSE = 0x35;
    public static final int BASIC_TARIFF_INFO = 0x36;
    public static final int HRV_STATUS = 0x37;
    public static final int THERMOSTAT_HEATING = 0x38;
    public static final int HRV_CONTROL = 0x39;
    /**
     * Codes 0x3A to 0x3F are skipped, so THERMOSTAT_MODE jumps from HRV_CONTROL's 0x39 to 0x40.
     * Code 0x41 is also absent.
     */
    public static final int THERMOSTAT_MODE = 0x40;
    public static final int THERMOSTAT_OPERATING_STATE = 0x42;
    public static final int THERMOSTAT_SETPOINT = 0x43;
    public static final int THERMOSTAT_FAN_MODE = 0x44;
    public static final int THERMOSTAT_FAN_STATE = 0x45;
    public static final int CLIMATE_CONTROL_SCHEDULE = 0x46;
    public static final int THERMOSTAT_SETBACK = 0x47;
    /**
     * The codes jump here from 0x47 to 0x50, and then from 0x51 to 0x60.
     */
    public static final int BASIC_WINDOW_COVERING = 0x50;
    public static final int MTP_WINDOW_COVERING = 0x51;
    public static final int MULTI_INSTANCE = 0x60;
    public static final int DISPLAY = 0x61;
    public static final int DOOR_LOCK = 0x62;
    public static final int USER_CODE = 0x63;
    public static final int GARAGE_DOOR = 0x64;
    /**
     * Codes 0x65 to 0x6F are absent, and 0x74 and 0x79 are also missing from this run.
     */
    public static final int CONFIGURATION = 0x70;
    public static final int ALARM = 0x71;
    public static final int MANUFACTURER_SPECIFIC = 0x72;
    public static final int POWER_LEVEL = 0x73;
    public static final int PROTECTION = 0x75;
    public static final int LOCK = 0x76;
    public static final int NAMING = 0x77;
    public static final int ACTUATOR_MULTILEVEL = 0x78;
    public static final int FIRMWARE_UPDATE_MD = 0x7A;
    public static final int GROUPING_NAME = 0x7B;
    public static final int REMOTE_ASSCOIATION_ACTIVATE = 0x7C;
    public static final int REMOTE_ASSOCIATION = 0x7D;
    /**
     * From BATTERY at 0x80 to SENSOR_CONFIGURATION at 0x9E, the codes run without gaps.
     */
    public static final int BATTERY = 0x80;
    public static final int CLOCK = 0x81;
    public static final int HAIL = 0x82;
    public static final int NETWORK_STAT = 0x83;
    public static final int WAKE_UP = 0x84;
    public static final int ASSOCIATION = 0x85;
    public static final int VERSION = 0x86;
    public static final int INDICATOR = 0x87;
    public static final int PROPRIETARY = 0x88;
    public static final int LANGUAGE = 0x89;
    public static final int TIME = 0x8A;
    public static final int TIME_PARAMETERS = 0x8B;
    public static final int GEOGRAPHIC_LOCATION = 0x8C;
    public static final int COMPOSITE = 0x8D;
    public static final int MULTI_INSTANCE_ASSOCIATION = 0x8E;
    public static final int MULTI_COMMAND = 0x8F;
    public static final int ENERGY_PRODUCTION = 0x90;
    public static final int MANUFACTUER_PROPRIETARY = 0x91;
    public static final int SCREEN_META_DATA = 0x92;
    public static final int SCREEN_ATTRIBUTES = 0x93;
    public static final int SIMPLE_AV_CONTROL = 0x94;
    public static final int AV_CONTENT_DIRECTORY_META_DATA = 0x95;
    public static final int AV_RENDERER_STATUS = 0x96;
    public static final int AV_CONTENT_SEARCH_META_DATA = 0x97;
    public static final int SECURITY = 0x98;
    public static final int AV_TAGGING_META_DATA = 0x99;
    public static final int IP_CONFIGURATION = 0x9A;
    public static final int ASSOCIATION_COMMAND_CONFIGURATION = 0x9B;
    public static final int SENSOR_ALARM = 0x9C;
    public static final int SILENCE_ALARM = 0x9D;
    public static final int SENSOR_CONFIGURATION = 0x9E;
    /**
     * MARK and NON_INTEROPERABLE sit well above the other one-byte codes, at 0xEF (239) and 0xF0
     * (240).
     */
    public static final int MARK = 0xEF;      
    public static final int NON_INTEROPERABLE = 0xF0;
    /**
     * These two codes are above 0xFF: 0x160 is 352 and 0x18E is 398. A caller that passes getTag a
     * single unsigned byte (0 to 255) can therefore never reach MultiChannel or
     * MultiChannelAssociation.
     */
    public static final int MULTI_CHANNEL = 0x160;
    public static final int MULTI_CHANNEL_ASSOCIATION = 0x18E;
    /**
     * 0xFFFFFFFF is the int -1. It cannot collide with any other code here, since all of them are
     * non-negative.
     */
    public static final int INVALID = 0xFFFFFFFF;
    /**
     * There is one instance per code above, and each takes its constant as its ordinal. For
     * example, SwitchBinary's ordinal is 0x25 (37) and Battery's is 0x80 (128).
     */
    public static final BZWaveCommandClass NoOperation = new BZWaveCommandClass(NO_OPERATION);
    public static final BZWaveCommandClass Basic = new BZWaveCommandClass(BASIC);
    public static final BZWaveCommandClass ControllerReplication = new BZWaveCommandClass(CONTROLLER_REPLICATION);
    public static final BZWaveCommandClass ApplicationStatus = new BZWaveCommandClass(APPLICATION_STATUS);
    public static final BZWaveCommandClass SwitchBinary = new BZWaveCommandClass(SWITCH_BINARY);
    public static final BZWaveCommandClass SwitchMultilevel = new BZWaveCommandClass(SWITCH_MULTILEVEL);
    public static final BZWaveCommandClass SwitchAll = new BZWaveCommandClass(SWITCH_ALL);
    public static final BZWaveCommandClass SwitchToggleBinary = new BZWaveCommandClass(SWITCH_TOGGLE_BINARY);
    public static final BZWaveCommandClass SwitchToggleMultilevel = new BZWaveCommandClass(SWITCH_TOGGLE_MULTILEVEL);
    public static final BZWaveCommandClass ChimneyFan = new BZWaveCommandClass(CHIMNEY_FAN);
    public static final BZWaveCommandClass SceneActivation = new BZWaveCommandClass(SCENE_ACTIVATION);
    public static final BZWaveCommandClass SceneActuator = new BZWaveCommandClass(SCENE_ACTUATOR);
    public static final BZWaveCommandClass SceneController = new BZWaveCommandClass(SCENE_CONTROLLER);
    public static final BZWaveCommandClass SensorBinary = new BZWaveCommandClass(SENSOR_BINARY);
    public static final BZWaveCommandClass SensorMultilevel = new BZWaveCommandClass(SENSOR_MULTILEVEL);
    public static final BZWaveCommandClass Meter = new BZWaveCommandClass(METER);
    public static final BZWaveCommandClass MeterPulse = new BZWaveCommandClass(METER_PULSE);
    public static final BZWaveCommandClass BasicTariffInfo = new BZWaveCommandClass(BASIC_TARIFF_INFO);
    public static final BZWaveCommandClass HrvStatus = new BZWaveCommandClass(HRV_STATUS);
    public static final BZWaveCommandClass ThermostatHeating = new BZWaveCommandClass(THERMOSTAT_HEATING);
    public static final BZWaveCommandClass HrvControl = new BZWaveCommandClass(HRV_CONTROL);
    public static final BZWaveCommandClass ThermostatMode = new BZWaveCommandClass(THERMOSTAT_MODE);
    public static final BZWaveCommandClass ThermostatOperatingState = new BZWaveCommandClass(THERMOSTAT_OPERATING_STATE);
    public static final BZWaveCommandClass ThermostatSetpoint = new BZWaveCommandClass(THERMOSTAT_SETPOINT);
    public static final BZWaveCommandClass ThermostatFanMode = new BZWaveCommandClass(THERMOSTAT_FAN_MODE);
    public static final BZWaveCommandClass ThermostatFanState = new BZWaveCommandClass(THERMOSTAT_FAN_STATE);
    public static final BZWaveCommandClass ClimateControlSchedule = new BZWaveCommandClass(CLIMATE_CONTROL_SCHEDULE);
    public static final BZWaveCommandClass ThermostatSetback = new BZWaveCommandClass(THERMOSTAT_SETBACK);
    public static final BZWaveCommandClass BasicWindowCovering = new BZWaveCommandClass(BASIC_WINDOW_COVERING);
    public static final BZWaveCommandClass MtpWindowCovering = new BZWaveCommandClass(MTP_WINDOW_COVERING);
    public static final BZWaveCommandClass MultiInstance = new BZWaveCommandClass(MULTI_INSTANCE);
    public static final BZWaveCommandClass Display = new BZWaveCommandClass(DISPLAY);
    public static final BZWaveCommandClass DoorLock = new BZWaveCommandClass(DOOR_LOCK);
    public static final BZWaveCommandClass UserCode = new BZWaveCommandClass(USER_CODE);
    public static final BZWaveCommandClass GarageDoor = new BZWaveCommandClass(GARAGE_DOOR);
    public static final BZWaveCommandClass Configuration = new BZWaveCommandClass(CONFIGURATION);
    public static final BZWaveCommandClass Alarm = new BZWaveCommandClass(ALARM);
    public static final BZWaveCommandClass ManufacturerSpecific = new BZWaveCommandClass(MANUFACTURER_SPECIFIC);
    public static final BZWaveCommandClass PowerLevel = new BZWaveCommandClass(POWER_LEVEL);
    public static final BZWaveCommandClass Protection = new BZWaveCommandClass(PROTECTION);
    public static final BZWaveCommandClass Lock = new BZWaveCommandClass(LOCK);
    public static final BZWaveCommandClass Naming = new BZWaveCommandClass(NAMING);
    public static final BZWaveCommandClass ActuatorMultilevel = new BZWaveCommandClass(ACTUATOR_MULTILEVEL);
    public static final BZWaveCommandClass FirmwareUpdateMd = new BZWaveCommandClass(FIRMWARE_UPDATE_MD);
    public static final BZWaveCommandClass GroupingName = new BZWaveCommandClass(GROUPING_NAME);
    public static final BZWaveCommandClass RemoteAsscoiationActivate = new BZWaveCommandClass(REMOTE_ASSCOIATION_ACTIVATE);
    public static final BZWaveCommandClass RemoteAssociation = new BZWaveCommandClass(REMOTE_ASSOCIATION);
    public static final BZWaveCommandClass Battery = new BZWaveCommandClass(BATTERY);
    public static final BZWaveCommandClass Clock = new BZWaveCommandClass(CLOCK);
    public static final BZWaveCommandClass Hail = new BZWaveCommandClass(HAIL);
    public static final BZWaveCommandClass NetworkStat = new BZWaveCommandClass(NETWORK_STAT);
    public static final BZWaveCommandClass WakeUp = new BZWaveCommandClass(WAKE_UP);
    public static final BZWaveCommandClass Association = new BZWaveCommandClass(ASSOCIATION);
    public static final BZWaveCommandClass Version = new BZWaveCommandClass(VERSION);
    public static final BZWaveCommandClass Indicator = new BZWaveCommandClass(INDICATOR);
    public static final BZWaveCommandClass Proprietary = new BZWaveCommandClass(PROPRIETARY);
    public static final BZWaveCommandClass Language = new BZWaveCommandClass(LANGUAGE);
    public static final BZWaveCommandClass Time = new BZWaveCommandClass(TIME);
    public static final BZWaveCommandClass TimeParameters = new BZWaveCommandClass(TIME_PARAMETERS);
    public static final BZWaveCommandClass GeographicLocation = new BZWaveCommandClass(GEOGRAPHIC_LOCATION);
    public static final BZWaveCommandClass Composite = new BZWaveCommandClass(COMPOSITE);
    public static final BZWaveCommandClass MultiInstanceAssociation = new BZWaveCommandClass(MULTI_INSTANCE_ASSOCIATION);
    public static final BZWaveCommandClass MultiCommand = new BZWaveCommandClass(MULTI_COMMAND);
    public static final BZWaveCommandClass EnergyProduction = new BZWaveCommandClass(ENERGY_PRODUCTION);
    public static final BZWaveCommandClass ManufactuerProprietary = new BZWaveCommandClass(MANUFACTUER_PROPRIETARY);
    public static final BZWaveCommandClass ScreenMetaData = new BZWaveCommandClass(SCREEN_META_DATA);
    public static final BZWaveCommandClass ScreenAttributes = new BZWaveCommandClass(SCREEN_ATTRIBUTES);
    public static final BZWaveCommandClass SimpleAvControl = new BZWaveCommandClass(SIMPLE_AV_CONTROL);
    public static final BZWaveCommandClass AvContentDirectoryMetaData = new BZWaveCommandClass(AV_CONTENT_DIRECTORY_META_DATA);
    public static final BZWaveCommandClass AvRendererStatus = new BZWaveCommandClass(AV_RENDERER_STATUS);
    public static final BZWaveCommandClass AvContentSearchMetaData = new BZWaveCommandClass(AV_CONTENT_SEARCH_META_DATA);
    public static final BZWaveCommandClass Security = new BZWaveCommandClass(SECURITY);
    public static final BZWaveCommandClass AvTaggingMetaData = new BZWaveCommandClass(AV_TAGGING_META_DATA);
    public static final BZWaveCommandClass IpConfiguration = new BZWaveCommandClass(IP_CONFIGURATION);
    public static final BZWaveCommandClass AssociationCommandConfiguration = new BZWaveCommandClass(ASSOCIATION_COMMAND_CONFIGURATION);
    public static final BZWaveCommandClass SensorAlarm = new BZWaveCommandClass(SENSOR_ALARM);
    public static final BZWaveCommandClass SilenceAlarm = new BZWaveCommandClass(SILENCE_ALARM);
    public static final BZWaveCommandClass SensorConfiguration = new BZWaveCommandClass(SENSOR_CONFIGURATION);
    /**
     * Mark and NonInteroperable are built exactly like the other instances, with ordinals 0xEF and
     * 0xF0.
     */
    public static final BZWaveCommandClass Mark = new BZWaveCommandClass(MARK);
    public static final BZWaveCommandClass NonInteroperable = new BZWaveCommandClass(NON_INTEROPERABLE);
    /**
     * These two are the only instances whose ordinals do not fit in one byte.
     */
    public static final BZWaveCommandClass MultiChannel = new BZWaveCommandClass(MULTI_CHANNEL);
    public static final BZWaveCommandClass MultiChannelAssociation = new BZWaveCommandClass(MULTI_CHANNEL_ASSOCIATION);
    /**
     * The invalid instance is built like the rest, with ordinal -1, and getTag hands it back when
     * a lookup throws.
     */
    public static final BZWaveCommandClass invalid = new BZWaveCommandClass(INVALID);
    /**
     * Declared after every instance, because static fields initialize from top to bottom in
     * textual order.
     */
    public static final Type TYPE = Sys.loadType(BZWaveCommandClass.class);
    /**
     * Must stay below NoOperation, since a static initializer may not name a field declared later
     * in the class by its simple name.
     */
    public static final BZWaveCommandClass DEFAULT = NoOperation;
}
