/*
 * Defines a fixed set of Z-Wave specific-device values as frozen-enum singletons, each built from
 * one int constant, and adds static factories that map an int or a tag back to the matching
 * singleton. The int constants and the instance fields are paired: each instance field passes its
 * constant to the private constructor, so the set of values is fixed once the class initializes.
 * Both factories look values up through the enum range reached from the none instance. NONE,
 * NOT_USED and INVALID stand outside the grouped values, and DEFAULT refers to none.
 */
package com.tridium.zwave.enums;

import com.tridium.zwave.messages.ZWaveMessageConst;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  BSpecificDeviceEnum is an enumeration of the specific device types
 *  of Z-Wave nodes.
 */


public final class BSpecificDeviceEnum
  extends BFrozenEnum
  implements ZWaveMessageConst
{
  /**
   * Zero is the value held by none, and so by DEFAULT.
   */
  public static final int NONE = 0;
  /**
   * The values form groups: each GENERIC_ constant is a multiple of 256, so its low byte is zero,
   * and the specific values after it share its high byte. For example 256 = 0x0100, and
   * PORTABLE_REMOTE_CONTROLLER 257 = 0x0101 belongs to the same group.
   */
  public static final int GENERIC_GENERIC_CONTROLLER = 256;
  /**
   * Values are not declared in numeric order: 259 = 0x0103 comes before 257 and 258, so read the
   * numbers, not the positions, when checking for gaps or clashes.
   */
  public static final int PORTABLE_INSTALLER_TOOL = 259;
  public static final int PORTABLE_REMOTE_CONTROLLER = 257;
  public static final int PORTABLE_SCENE_CONTROLLER = 258;
  /**
   * 512 = 0x0200 starts the next group, whose members run 513 to 515 (0x0201 to 0x0203).
   */
  public static final int GENERIC_STATIC_CONTROLLER = 512;
  public static final int PC_CONTROLLER = 513;
  public static final int SCENE_CONTROLLER = 514;
  public static final int STATIC_INSTALLER_TOOL = 515;
  /**
   * 768 = 0x0300 heads the largest group; its members span 769 to 786 (0x0301 to 0x0312), and the
   * highest one, AV_DOORBELL, is declared first.
   */
  public static final int GENERIC_AV_CONTROL_POINT = 768;
  public static final int AV_DOORBELL = 786;
  public static final int AV_SATELLITE_RECEIVER = 772;
  /**
   * 785 = 0x0311 sits numerically just below AV_DOORBELL, although it is declared beside 772 =
   * 0x0304.
   */
  public static final int AV_SATELLITE_RECEIVER_V2=785;
  public static final int AV_NETWORKED = 769;
  public static final int AV_UPNP = 770;
  public static final int AV_TV = 771;
  public static final int AV_CABLE_CONVERTER = 773;
  public static final int AV_VCR = 774;
  public static final int AV_DVD = 775;
  public static final int AV_LAZER_DISK_PLAYER = 776;
  public static final int AV_VIDEO_ACCESSORIES = 777;
  public static final int AV_AUDIO_AMP = 778;
  public static final int AV_AUDIO_AMP_TUNER = 779;
  public static final int AV_CD_PLAYER = 780;
  public static final int AV_AUDIO_CASSETTE_DECK = 781;
  public static final int AV_DIGITAL_AUDIO_TAPE = 782;
  public static final int AV_MISC_AUDIO = 783;
  public static final int AV_PHONOGRAPH = 784;
  /**
   * 1024 = 0x0400 has a single member, 1025 = 0x0401; the garage door, window covering and
   * repeater groups below follow the same one-member pattern.
   */
  public static final int GENERIC_DISPLAY = 1024;
  public static final int SIMPLE_DISPLAY = 1025;
  public static final int GENERIC_GARAGE_DOOR = 1792;
  public static final int SIMPLE_GARAGE_DOOR = 1793;
  /**
   * 2048 = 0x0800 is followed by six members, 2049 to 2054 (0x0801 to 0x0806).
   */
  public static final int GENERIC_THERMOSTAT = 2048;
  public static final int THERMOSTAT_HEATING = 2049;
  public static final int THERMOSTAT_GENERAL = 2050;
  public static final int THERMOSTAT_SETBACK_SCHEDULE = 2051;
  public static final int THERMOSTAT_SETPOINT = 2052;
  public static final int THERMOSTAT_SETBACK = 2053;
  public static final int THERMOSTAT_GENERAL_V2 = 2054;
  public static final int GENERIC_WINDOW_COVERING = 2304;
  public static final int SIMPLE_WINDOW_COVERING = 2305;
  /**
   * 3840 = 0x0F00, so its group's high byte is 0x0F, and BASIC_REPEATER_SLAVE is 0x0F01.
   */
  public static final int GENERIC_REPEATER_SLAVE = 3840;
  public static final int BASIC_REPEATER_SLAVE = 3841;
  /**
   * 4096 = 0x1000. Its members are 4097 = 0x1001 and 4099 = 0x1003; no constant here uses 0x1002.
   */
  public static final int GENERIC_SWITCH_BINARY = 4096;
  public static final int POWER_SWITCH_BINARY = 4097;
  public static final int SCENE_SWITCH_BINARY=4099;
  /**
   * 4352 = 0x1100. The motor control values 4357 to 4359 (0x1105 to 0x1107) are declared before
   * the lower values 4353, 4355 and 4356.
   */
  public static final int GENERIC_SWITCH_MULTILEVEL = 4352;
  public static final int MOTOR_CONTROL_CLASS_A = 4357;
  public static final int MOTOR_CONTROL_CLASS_B = 4358;
  public static final int MOTOR_CONTROL_CLASS_C = 4359;
  public static final int POWER_SWITCH_MULTILEVEL = 4353;
  public static final int MULTIPOSITION_MOTOR = 4355;
  public static final int SCENE_SWITCH_MULTILEVEL = 4356;
  /**
   * 4608 = 0x1200, with four members from 4609 to 4612 (0x1201 to 0x1204).
   */
  public static final int GENERIC_SWITCH_REMOTE = 4608;
  public static final int SWITCH_REMOTE_BINARY= 4609;
  public static final int SWITCH_REMOTE_MULTILEVEL=4610;
  public static final int SWITCH_REMOTE_TOGGLE_BINARY=4611;
  public static final int SWITCH_REMOTE_TOGGLE_MULTILEVEL=4612;
  /**
   * 4864 = 0x1300, with members 0x1301 and 0x1302.
   */
  public static final int GENERIC_SWITCH_TOGGLE = 4864;
  public static final int SWITCH_TOGGLE_BINARY = 4865;
  public static final int SWITCH_TOGGLE_MULTILEVEL = 4866;
  /**
   * 8192 = 0x2000 and 8448 = 0x2100 head two adjacent groups. CHIMNEY_FAN, 8450 = 0x2102, belongs
   * to the second group.
   */
  public static final int GENERIC_SENSOR_BINARY = 8192;
  public static final int ROUTING_SENSOR_BINARY = 8193;
  public static final int GENERIC_SENSOR_MULTILEVEL = 8448;
  public static final int ROUTING_SENSOR_MULTILEVEL = 8449;
  public static final int CHIMNEY_FAN = 8450;
  /**
   * 16384 = 0x4000, with three members from 0x4001 to 0x4003.
   */
  public static final int GENERIC_ENTRY_CONTROL = 16384;
  public static final int DOOR_LOCK = 16385;
  public static final int DOOR_LOCK_ADVANCED = 16386;
  public static final int DOOR_LOCK_SECURE_KEYPAD = 16387;
  /**
   * 20480 = 0x5000, with one member, 20481 = 0x5001.
   */
  public static final int GENERIC_SEMI_INTEROPERABLE = 20480;
  public static final int ENERGY_PRODUCTION = 20481;
  /**
   * 12544 = 0x3100 is declared after the 0x5000 group, so placement in the file does not follow
   * numeric order.
   */
  public static final int GENERIC_METER = 12544;
  public static final int SIMPLE_METER = 12545;
  public static final int ADV_ENERGY_CONTROL = 12546;
  /**
   * 41216 = 0xA100. Its ten members fill 41217 to 41226 (0xA101 to 0xA10A). Each alarm value pairs
   * with a smoke value five higher, for example ROUTING_ALARM_SENSOR 41218 and
   * ROUTING_SMOKE_SENSOR 41223.
   */
  public static final int GENERIC_SENSOR_ALARM = 41216;
  public static final int ADV_ZENSOR_NET_ALARM_SENSOR=41221;
  public static final int ADV_ZENSOR_NET_SMOKE_SENSOR=41226;
  public static final int BASIC_ROUTING_ALARM_SENSOR=41217;
  public static final int BASIC_ROUTING_SMOKE_SENSOR=41222;
  public static final int BASIC_ZENSOR_NET_ALARM_SENSOR=41219;
  public static final int BASIC_ZENSOR_NET_SMOKE_SENSOR=41224;
  public static final int ROUTING_ALARM_SENSOR=41218;
  public static final int ROUTING_SMOKE_SENSOR=41223;
  public static final int ZENSOR_NET_ALARM_SENSOR=41220;
  public static final int ZENSOR_NET_SMOKE_SENSOR = 41225;
  /**
   * 5632 = 0x1600 has one member, 5633 = 0x1601.
   */
  public static final int GENERIC_VENTILATION = 5632;
  public static final int RESIDENTIAL_HEAT_RECOVERY_VENT = 5633;
  /**
   * 5120 = 0x1400 and 5376 = 0x1500 head two parallel groups. In each, the TUNNELING_ value has
   * low byte 1 and the ADV_ value has low byte 2, although ADV_ is declared first.
   */
  public static final int GENERIC_ZIP_GATEWAY = 5120;
  public static final int ADV_ZIP_GATEWAY=5122;
  public static final int TUNNELING_ZIP_GATEWAY=5121;
  public static final int GENERIC_ZIP_NODE = 5376;
  public static final int ADV_ZIP_NODE = 5378;
  public static final int TUNNELING_ZIP_NODE = 5377;
  /**
   * 65280 = 0xFF00 has a zero low byte like a GENERIC_ value, but no specific values share its
   * high byte here.
   */
  public static final int NOT_USED = 65280;
  /**
   * This is the only negative value here, so it cannot collide with any of the byte-pair values,
   * which all lie between 0 and 65535.
   */
  public static final int INVALID = -1;

  /**
   * Each instance below wraps exactly one constant above. A new value needs both a constant and an
   * instance, because the private constructor lets no other code create one, and so the factories
   * can return only instances declared here.
   */
  public static final BSpecificDeviceEnum none                           = new BSpecificDeviceEnum(NONE);
  public static final BSpecificDeviceEnum genericGenericController        = new BSpecificDeviceEnum(GENERIC_GENERIC_CONTROLLER);
  public static final BSpecificDeviceEnum portableInstallerTool = new BSpecificDeviceEnum(PORTABLE_INSTALLER_TOOL);
  public static final BSpecificDeviceEnum portableRemoteController = new BSpecificDeviceEnum(PORTABLE_REMOTE_CONTROLLER);
  public static final BSpecificDeviceEnum portableSceneController = new BSpecificDeviceEnum(PORTABLE_SCENE_CONTROLLER);
  public static final BSpecificDeviceEnum genericStaticController        = new BSpecificDeviceEnum(GENERIC_STATIC_CONTROLLER);
  public static final BSpecificDeviceEnum pcController = new BSpecificDeviceEnum(PC_CONTROLLER);
  public static final BSpecificDeviceEnum sceneController = new BSpecificDeviceEnum(SCENE_CONTROLLER);
  public static final BSpecificDeviceEnum   staticInstallerTool = new BSpecificDeviceEnum(STATIC_INSTALLER_TOOL);
  /**
   * This instance and the other AV instances are declared in a different order from their numbers,
   * as the constants are. The pairing is by constant name, not by position.
   */
  public static final BSpecificDeviceEnum genericAvControlPoint = new BSpecificDeviceEnum(GENERIC_AV_CONTROL_POINT);
  public static final BSpecificDeviceEnum avDoorbell = new BSpecificDeviceEnum(AV_DOORBELL);
  public static final BSpecificDeviceEnum   avSatelliteReceiver = new BSpecificDeviceEnum(AV_SATELLITE_RECEIVER);
  public static final BSpecificDeviceEnum   avSatelliteReceiverV2 = new BSpecificDeviceEnum(AV_SATELLITE_RECEIVER_V2);
  public static final BSpecificDeviceEnum   avNetworked = new BSpecificDeviceEnum(AV_NETWORKED);
  public static final BSpecificDeviceEnum   avUpnp = new BSpecificDeviceEnum(AV_UPNP);
  public static final BSpecificDeviceEnum   avTv = new BSpecificDeviceEnum(AV_TV);
  public static final BSpecificDeviceEnum   avCableConverter = new BSpecificDeviceEnum(AV_CABLE_CONVERTER);
  public static final BSpecificDeviceEnum   avVcr = new BSpecificDeviceEnum(AV_VCR);
  public static final BSpecificDeviceEnum   avDvd = new BSpecificDeviceEnum(AV_DVD);
  public static final BSpecificDeviceEnum   avLazerDiskPlayer = new BSpecificDeviceEnum(AV_LAZER_DISK_PLAYER);
  public static final BSpecificDeviceEnum   avVideoAccessories = new BSpecificDeviceEnum(AV_VIDEO_ACCESSORIES);
  public static final BSpecificDeviceEnum   avAudioAmp = new BSpecificDeviceEnum(AV_AUDIO_AMP);
  public static final BSpecificDeviceEnum   avAudioAmpTuner = new BSpecificDeviceEnum(AV_AUDIO_AMP_TUNER);
  public static final BSpecificDeviceEnum   avCdPlayer = new BSpecificDeviceEnum(AV_CD_PLAYER);
  public static final BSpecificDeviceEnum   avAudioCassetteDeck = new BSpecificDeviceEnum(AV_AUDIO_CASSETTE_DECK);
  public static final BSpecificDeviceEnum   avDigitalAudioTape = new BSpecificDeviceEnum(AV_DIGITAL_AUDIO_TAPE);
  public static final BSpecificDeviceEnum   avMiscAudio = new BSpecificDeviceEnum(AV_MISC_AUDIO);
  public static final BSpecificDeviceEnum   avPhonograph = new BSpecificDeviceEnum(AV_PHONOGRAPH);
  public static final BSpecificDeviceEnum   genericDisplay = new BSpecificDeviceEnum(GENERIC_DISPLAY);
  public static final BSpecificDeviceEnum   simpleDisplay = new BSpecificDeviceEnum(SIMPLE_DISPLAY);
  public static final BSpecificDeviceEnum   genericGarageDoor = new BSpecificDeviceEnum(GENERIC_GARAGE_DOOR);
  public static final BSpecificDeviceEnum   simpleGarageDoor = new BSpecificDeviceEnum(SIMPLE_GARAGE_DOOR);
  public static final BSpecificDeviceEnum   genericThermostat = new BSpecificDeviceEnum(GENERIC_THERMOSTAT);
  public static final BSpecificDeviceEnum   thermostatHeating = new BSpecificDeviceEnum(THERMOSTAT_HEATING);
  public static final BSpecificDeviceEnum   thermostatGeneral = new BSpecificDeviceEnum(THERMOSTAT_GENERAL);
  public static final BSpecificDeviceEnum   thermostatSetbackSchedule = new BSpecificDeviceEnum(THERMOSTAT_SETBACK_SCHEDULE);
  public static final BSpecificDeviceEnum   thermostatSetpoint = new BSpecificDeviceEnum(THERMOSTAT_SETPOINT);
  public static final BSpecificDeviceEnum   thermostatSetback = new BSpecificDeviceEnum(THERMOSTAT_SETBACK);
  public static final BSpecificDeviceEnum   thermostatGeneralV2    = new BSpecificDeviceEnum(THERMOSTAT_GENERAL_V2);
  public static final BSpecificDeviceEnum   genericWindowCovering = new BSpecificDeviceEnum(GENERIC_WINDOW_COVERING);
  public static final BSpecificDeviceEnum   simpleWindowCovering  = new BSpecificDeviceEnum(SIMPLE_WINDOW_COVERING);
  public static final BSpecificDeviceEnum genericRepeaterSlave = new BSpecificDeviceEnum(GENERIC_REPEATER_SLAVE);
  public static final BSpecificDeviceEnum basicRepeaterSlave = new BSpecificDeviceEnum(BASIC_REPEATER_SLAVE);
  public static final BSpecificDeviceEnum genericSwitchBinary = new BSpecificDeviceEnum(GENERIC_SWITCH_BINARY);
  public static final BSpecificDeviceEnum powerSwitchBinary = new BSpecificDeviceEnum(POWER_SWITCH_BINARY);
  public static final BSpecificDeviceEnum   sceneSwitchBinary = new BSpecificDeviceEnum(SCENE_SWITCH_BINARY);
  public static final BSpecificDeviceEnum genericSwitchMultilevel = new BSpecificDeviceEnum(GENERIC_SWITCH_MULTILEVEL);
  public static final BSpecificDeviceEnum   motorControlClassA = new BSpecificDeviceEnum(MOTOR_CONTROL_CLASS_A);
  public static final BSpecificDeviceEnum   motorControlClassB = new BSpecificDeviceEnum(MOTOR_CONTROL_CLASS_B);
  public static final BSpecificDeviceEnum   motorControlClassC = new BSpecificDeviceEnum(MOTOR_CONTROL_CLASS_C);
  public static final BSpecificDeviceEnum   powerSwitchMultilevel = new BSpecificDeviceEnum(POWER_SWITCH_MULTILEVEL);
  public static final BSpecificDeviceEnum   multipositionMotor  = new BSpecificDeviceEnum(MULTIPOSITION_MOTOR);
  public static final BSpecificDeviceEnum   sceneSwitchMultilevel = new BSpecificDeviceEnum(SCENE_SWITCH_MULTILEVEL);
  public static final BSpecificDeviceEnum genericSwitchRemote = new BSpecificDeviceEnum(GENERIC_SWITCH_REMOTE);
  public static final BSpecificDeviceEnum switchRemoteBinary = new BSpecificDeviceEnum(SWITCH_REMOTE_BINARY);
  public static final BSpecificDeviceEnum   switchRemoteMultilevel = new BSpecificDeviceEnum(SWITCH_REMOTE_MULTILEVEL);
  public static final BSpecificDeviceEnum   switchRemoteToggleBinary = new BSpecificDeviceEnum(SWITCH_REMOTE_TOGGLE_BINARY);
  public static final BSpecificDeviceEnum   switchRemoteToggleMultilevel = new BSpecificDeviceEnum(SWITCH_REMOTE_TOGGLE_MULTILEVEL);
  public static final BSpecificDeviceEnum   genericSwitchToggle = new BSpecificDeviceEnum(GENERIC_SWITCH_TOGGLE);
  public static final BSpecificDeviceEnum   switchToggleBinary = new BSpecificDeviceEnum(SWITCH_TOGGLE_BINARY);
  public static final BSpecificDeviceEnum   switchToggleMultilevel = new BSpecificDeviceEnum(SWITCH_TOGGLE_MULTILEVEL);
  public static final BSpecificDeviceEnum genericSensorBinary = new BSpecificDeviceEnum(GENERIC_SENSOR_BINARY);
  public static final BSpecificDeviceEnum routingSensorBinary = new BSpecificDeviceEnum(ROUTING_SENSOR_BINARY);
  public static final BSpecificDeviceEnum genericSensorMultilevel = new BSpecificDeviceEnum(GENERIC_SENSOR_MULTILEVEL);
  public static final BSpecificDeviceEnum routingSensorMultilevel = new BSpecificDeviceEnum(ROUTING_SENSOR_MULTILEVEL);
  public static final BSpecificDeviceEnum   chimneyFan = new BSpecificDeviceEnum(CHIMNEY_FAN);
  public static final BSpecificDeviceEnum genericEntryControl = new BSpecificDeviceEnum(GENERIC_ENTRY_CONTROL);
  public static final BSpecificDeviceEnum doorLock = new BSpecificDeviceEnum(DOOR_LOCK);
  public static final BSpecificDeviceEnum   doorLockAdvanced = new BSpecificDeviceEnum(DOOR_LOCK_ADVANCED);
  public static final BSpecificDeviceEnum   doorLockSecureKeypad = new BSpecificDeviceEnum(DOOR_LOCK_SECURE_KEYPAD);
  public static final BSpecificDeviceEnum genericSemiInteroperable = new BSpecificDeviceEnum(GENERIC_SEMI_INTEROPERABLE);
  public static final BSpecificDeviceEnum energyProduction = new BSpecificDeviceEnum(ENERGY_PRODUCTION);
  public static final BSpecificDeviceEnum   genericMeter = new BSpecificDeviceEnum(GENERIC_METER);
  public static final BSpecificDeviceEnum simpleMeter = new BSpecificDeviceEnum(SIMPLE_METER);
  public static final BSpecificDeviceEnum advEnergyControl = new BSpecificDeviceEnum(ADV_ENERGY_CONTROL);
  /**
   * The alarm and smoke sensor instances map one to one onto the eleven 0xA1xx constants, so
   * make(41223) yields routingSmokeSensor.
   */
  public static final BSpecificDeviceEnum   genericSensorAlarm    = new BSpecificDeviceEnum(GENERIC_SENSOR_ALARM);
  public static final BSpecificDeviceEnum   advZensorNetAlarmSensor    = new BSpecificDeviceEnum(ADV_ZENSOR_NET_ALARM_SENSOR);
  public static final BSpecificDeviceEnum   advZensorNetSmokeSensor    = new BSpecificDeviceEnum(ADV_ZENSOR_NET_SMOKE_SENSOR);
  public static final BSpecificDeviceEnum   basicRoutingAlarmSensor    = new BSpecificDeviceEnum(BASIC_ROUTING_ALARM_SENSOR);
  public static final BSpecificDeviceEnum   basicRoutingSmokeSensor    = new BSpecificDeviceEnum(BASIC_ROUTING_SMOKE_SENSOR);
  public static final BSpecificDeviceEnum   basicZensorNetAlarmSensor    = new BSpecificDeviceEnum(BASIC_ZENSOR_NET_ALARM_SENSOR);
  public static final BSpecificDeviceEnum   basicZensorNetSmokeSensor    = new BSpecificDeviceEnum(BASIC_ZENSOR_NET_SMOKE_SENSOR);
  public static final BSpecificDeviceEnum   routingAlarmSensor    = new BSpecificDeviceEnum(ROUTING_ALARM_SENSOR);
  public static final BSpecificDeviceEnum   routingSmokeSensor    = new BSpecificDeviceEnum(ROUTING_SMOKE_SENSOR);
  public static final BSpecificDeviceEnum   zensorNetAlarmSensor    = new BSpecificDeviceEnum(ZENSOR_NET_ALARM_SENSOR);
  public static final BSpecificDeviceEnum   zensorNetSmokeSensor    = new BSpecificDeviceEnum(ZENSOR_NET_SMOKE_SENSOR);
  public static final BSpecificDeviceEnum   genericVentilation = new BSpecificDeviceEnum(GENERIC_VENTILATION);
  public static final BSpecificDeviceEnum residentialHeatRecoveryVent = new BSpecificDeviceEnum(RESIDENTIAL_HEAT_RECOVERY_VENT);
  public static final BSpecificDeviceEnum genericZipGateway = new BSpecificDeviceEnum(GENERIC_ZIP_GATEWAY);
  public static final BSpecificDeviceEnum advZipGateway = new BSpecificDeviceEnum(ADV_ZIP_GATEWAY);
  public static final BSpecificDeviceEnum tunnelingZipGateway = new BSpecificDeviceEnum(TUNNELING_ZIP_GATEWAY);
  public static final BSpecificDeviceEnum genericZipNode = new BSpecificDeviceEnum(GENERIC_ZIP_NODE);
  public static final BSpecificDeviceEnum advZipNode = new BSpecificDeviceEnum(ADV_ZIP_NODE);
  public static final BSpecificDeviceEnum tunnelingZipNode = new BSpecificDeviceEnum(TUNNELING_ZIP_NODE);
  /**
   * The notUsed and invalid instances make the out-of-group values 65280 and -1 reachable through
   * make, just like the grouped ones.
   */
  public static final BSpecificDeviceEnum notUsed = new BSpecificDeviceEnum(NOT_USED);
  public static final BSpecificDeviceEnum invalid = new BSpecificDeviceEnum(INVALID);


  /**
   * The constructor is private and only hands the ordinal to BFrozenEnum. That keeps the set of
   * values fixed to the static instances of this class.
   */
  private BSpecificDeviceEnum(int ordinal)
  {
    super(ordinal);
  }

  /**
   * Returns the TYPE loaded once by Sys.loadType for this class, so every instance reports the
   * same Type.
   */
  public final Type getType()
  {
    return TYPE;
  }

  /**
   * Looks up an existing singleton through the range of none instead of creating an object, so
   * identity comparison with the static fields works. For example, make(2049) returns
   * thermostatHeating. The cast holds because the range is reached from an instance of this class.
   */
  public static final BSpecificDeviceEnum make(int ordinal)
  {
    return (BSpecificDeviceEnum)none.getRange().get(ordinal, false);
  }

  /**
   * Resolves a tag through the same range as make(int), so both factories return the same shared
   * singletons.
   */
  public static final BSpecificDeviceEnum make(String tag)
  {
    return (BSpecificDeviceEnum)none.getRange().get(tag);
  }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BSpecificDeviceEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public static final BSpecificDeviceEnum DEFAULT = none;

}
