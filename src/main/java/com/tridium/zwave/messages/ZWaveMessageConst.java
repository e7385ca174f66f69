/*
 * Collects the numeric codes, bit masks, string keys and units that the Z-Wave message code reads
 * and writes: Serial API frame bytes and function ids, Leviton serial framing characters and
 * bytes, device type codes, command class ids with their per-class command ids, and masks for
 * fields packed into report bytes. Every field is an interface constant, so an implementing class
 * uses the names unqualified, and the interface holds no state beyond these constants. The unit
 * fields are resolved through BUnit when the interface is first initialized. Several String arrays
 * are indexed by the type numbers declared beside them. Command ids are only unique inside their
 * command class, so a message is read by its class byte first and its command byte second.
 */
package com.tridium.zwave.messages;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BRelTime;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;

/**
 * Constants that are used in the Z-Wave type/message strings, specifically
 * those dealing with the packet types, command classes, slots, etc.
 */
@SuppressWarnings("ALL")
public interface ZWaveMessageConst
{
   /*
   * General
   */
  // durations
  static final String[] durationKeys = { "showSeconds", "max", "min" };
  /**
   * Paired by index with durationKeys: showSeconds gets BBoolean.TRUE, max gets 127 minutes and
   * min gets 0 minutes, so adding or reordering an entry in one array needs the same change in the
   * other. Final fixes only the array references, not the elements, and an interface field is
   * shared by every implementer, so code must only read these arrays.
   */
  static final BIDataValue[] durationValues = { BBoolean.TRUE, BRelTime.makeMinutes(127), BRelTime.makeMinutes(0) };

  // times
  static final long STAY_AWAKE_MILLIS = 20000;

  /*
  * Transmit Complete Return Codes
  */
  static final int TRANSMIT_COMPLETE_OK = 0x00;
  /**
   * Status values compared against a transmit-complete result. OK is 0x00, so a zero status is the
   * success case and the other listed codes each name a distinct failure.
   */
  static final int TRANSMIT_COMPLETE_NO_ACK = 0x01;
  static final int TRANSMIT_COMPLETE_FAIL = 0x02;
  static final int TRANSMIT_COMPLETE_NOROUTE = 0x04;
  /**
   * QUEUE_OVERFLOW is 0x80, the top bit of a byte; taken from a Java byte it reads as -128 unless
   * masked with & 0xff, so the comparison needs the unsigned value.
   */
  static final int TRANSMIT_QUEUE_OVERFLOW = 0x80;

  /*
   * Leviton Start Characters
   */
  static final char LEVITON_RS232_RESPONSE_START_CHAR = '>';
  /**
   * Both prefixes are two-character Strings that begin with the same '>' as
   * LEVITON_RS232_RESPONSE_START_CHAR, so a test on that single char accepts both the '>N' and
   * '>S' forms and only the second character tells them apart.
   */
  static final String LEVITON_RS232_PREFIX = ">N";
  static final String LEVITON_RS232_SECENE_COMMAND_PREFIX = ">S";
  /**
   * A Z-Wave command string starts with "SE" and its fields are joined by a comma, so splitting on
   * LEVITON_ZWAVE_CMD_SEPERATOR gives the right fields only if no field value itself contains a
   * comma.
   */
  static final String LEVITON_ZWAVE_CMD_START = "SE";
  static final String LEVITON_ZWAVE_CMD_SEPERATOR = ",";

  /*
   *   Command data begins here.
   *
   *   Index	Content
   *   ----	-------
   *   10	Command version
   *   11	Sequence number (= 00)
   *   12	source node id header
   *   13	source node id header checksum
   *   14	message type
   *   15	destination node id (zWave command)
   *   16	node id checksum
   *   17	data length
   *   18	data length checksum
   *   19	status code
   *   20	status checksum
   *   21	data command class
   *   22+	data, max command + max data array
   */
  static final int LEVITON_ZWAVE_RESPONSE_DATA_START_INDEX = 14;

  // Leviton Packet Starting Byte
  static final int LEVITON_RS232_REQUEST_START_BYTE = 0x3e;
  /**
   * 0x3c is the ASCII code of '<' and 0x3e of '>'. The RS232 and the Z-Wave response start bytes
   * are both 0x3c, so the first byte alone does not separate those two responses; the status start
   * bytes below do differ.
   */
  static final int LEVITON_RS232_RESPONSE_START_BYTE = 0x3c;
  static final int LEVITON_ZWAVE_RESPONSE_START_BYTE = 0x3c;

  /**
   * 0x45, 0x58 and 0x4e are the ASCII codes of 'E', 'X' and 'N'; 'N' is also the second character
   * of LEVITON_RS232_PREFIX, so a byte compared with LEVITON_ZWAVE_DATA_START_BYTE and the char
   * taken from that prefix agree.
   */
  static final int LEVITON_RS232_STATUS_START_BYTE = 0x45;
  static final int LEVITON_ZWAVE_STATUS_START_BYTE = 0x58;
  static final int LEVITON_ZWAVE_DATA_START_BYTE = 0x4e;

  // Transmit Options
  static final int TRANSMIT_OPTION_ACK = 0x01;
  /**
   * Transmit options are bit flags combined with OR into one options value: ACK 0x01 | AUTO_ROUTE
   * 0x04 gives 0x05, and LOW_POWER 0x02 adds independently.
   */
  static final int TRANSMIT_OPTION_LOW_POWER = 0x02;
  static final int TRANSMIT_OPTION_RETURN_ROUTE = 0x04;
  /**
   * AUTO_ROUTE and RETURN_ROUTE both hold 0x04, so the two names set the same bit, and they cannot
   * both be case labels of one switch because Java rejects duplicate constant labels.
   */
  static final int TRANSMIT_OPTION_AUTO_ROUTE = 0x04;
  /**
   * NO_ROUTE is 0x10, so bit 0x08 is not used by any of these options.
   */
  static final int TRANSMIT_OPTION_NO_ROUTE = 0x10;

  /*
  *   Frame Header Types.
  */
  static final int SOH = 0x01;
  /**
   * The values equal the ASCII control codes of the same names (0x01, 0x06, 0x15, 0x18), so the
   * first byte of an incoming frame can be dispatched with one switch over these four.
   */
  static final int ACK = 0x06;
  static final int NAK = 0x15;
  static final int CAN = 0x18;

  /**
   * CR (13) and LF (10) are the ASCII carriage-return and line-feed codes.
   */
  static final int CR = 13;
  static final int LF = 10;
  /**
   * UNKNOWN is -1, outside the 0 to 255 range of an unsigned byte, so it can mark a missing value
   * without clashing with any real code read from a frame.
   */
  static final int UNKNOWN = -1;

  static final int SCENE_ACTIVATION_DIM_DURATION = 255;
  /**
   * 0xe8 is decimal 232; an id above that fails a <= MAX_NODE_ID check even though it still fits
   * in one unsigned byte.
   */
  static final int MAX_NODE_ID = 0xe8;


  /*
   * Serial API Message Type and Function
   */
  static final int REQ = 0x00;
  /**
   * REQ 0x00 and RES 0x01 are frame type values. TRUE and FALSE are the plain ints 1 and 0; inside
   * an implementing class the unqualified name TRUE means this int, so BBoolean.TRUE has to be
   * written qualified there.
   */
  static final int RES = 0x01;
  static final int TRUE = 0x01;
  static final int FALSE = 0x00;

  /*
   *	General Serial API Function ID definitions
   */
  static final int SERIAL_API_CAPABILITIES = 0x02;
  /**
   * Function ids are compared as unsigned byte values; the highest here is 0x62, so none of them
   * meets the sign problem that values of 0x80 and above have with Java bytes.
   */
  static final int SERIAL_API_APPLICATION_COMMAND_HANDLER = 0x04;

  static final int SERIAL_API_SET_TIMEOUTS = 0x06;
  static final int SERIAL_API_GET_CAPABILITIES = 0x07;
  static final int SERIAL_API_SEND_DATA = 0x13;
  static final int SERIAL_API_SEND_DATA_MULTI = 0x14;
  static final int SERIAL_API_ZW_VERSION = 0x15;
  static final int SERIAL_API_MEMORY_GET_ID = 0x20;
  static final int SERIAL_API_GET_NODE_PROTOCOL_INFO = 0x41;
  static final int SERIAL_API_SET_DEFAULT = 0x42;
  static final int SERIAL_API_REPLICATION_SEND = 0x45;
  static final int SERIAL_API_ASSIGN_RETURN_ROUTE = 0x46;
  static final int SERIAL_API_DELETE_RETURN_ROUTE = 0x47;
  static final int SERIAL_API_REQUEST_NODE_NEIGHBOR_UPDATE = 0x48;
  static final int SERIAL_API_APPLICATION_SLAVE_UPDATE = 0x49;
  static final int SERIAL_API_SET_CONTROLLER_CHANGE = 0x4d;
  static final int SERIAL_API_SET_LEARN_MODE = 0x50;
  static final int SERIAL_API_REQUEST_NODE_INFO = 0x60;
  static final int SERIAL_API_IS_FAILED_NODE = 0x62;

  /*
   * Return value for Learn State callback.
   */
  static final int LEARN_MODE_STARTED = 0x01;
  /**
   * Learn-mode states are whole values compared with equality. DONE 0x06 and FAILED 0x07 share
   * their numbers with ADD_NODE_STATUS_DONE and ADD_NODE_STATUS_FAILED, so a handler must know
   * which callback it is reading before matching the byte. DELETED is 0x80 and needs & 0xff on a
   * raw byte.
   */
  static final int LEARN_MODE_DONE = 0x06;
  static final int LEARN_MODE_FAILED = 0x07;
  static final int LEARN_MODE_DELETED = 0x80;

  /*
   * GW_REQUEST_NODE_INFO return values
   */
  static final int UPDATE_STATE_NODE_INFO_RECEIVED = 0x84;
  /**
   * RECEIVED 0x84, REQ_DONE 0x82 and REQ_FAILED 0x81 all contain the 0x80 bit of ROUTING_PENDING
   * (for example 0x84 = 0x80 | 0x04), so a bitwise test for 0x80 matches all four; these states
   * are told apart only by comparing the full byte. ADD_DONE 0x40, DELETE_DONE 0x20 and SUC_ID
   * 0x10 are single bits below that range.
   */
  static final int UPDATE_STATE_NODE_INFO_REQ_DONE = 0x82;
  static final int UPDATE_STATE_NODE_INFO_REQ_FAILED = 0x81;
  static final int UPDATE_STATE_ROUTING_PENDING = 0x80;
  static final int UPDATE_STATE_ADD_DONE = 0x40;
  static final int UPDATE_STATE_DELETE_DONE = 0x20;
  static final int UPDATE_STATE_SUC_ID = 0x10;

  /*
   * Request node neighbor update return values
   */
  static final int REQUEST_NEIGHBOR_UPDATE_STARTED = 0x21;
  /**
   * Neighbor-update states are the consecutive values 0x21 to 0x23, none equal to any
   * UPDATE_STATE_* code, so both sets can share one switch without duplicate labels.
   */
  static final int REQUEST_NEIGHBOR_UPDATE_DONE = 0x22;
  static final int REQUEST_NEIGHBOR_UPDATE_FAILED = 0x23;

  /*
  * Add Node callback values
  */
  static final int ADD_NODE_ANY = 0x01;
  /**
   * Add-node modes run 0x01 to 0x06. The controller-change values below reuse 0x02, 0x05 and 0x06,
   * the same numbers as ADD_NODE_CONTROLLER, ADD_NODE_STOP and ADD_NODE_STOP_FAILED, so code
   * holding only the number cannot tell which set it came from.
   */
  static final int ADD_NODE_CONTROLLER = 0x02;
  static final int ADD_NODE_SLAVE = 0x03;
  static final int ADD_NODE_EXISTING = 0x04;
  static final int ADD_NODE_STOP = 0x05;
  static final int ADD_NODE_STOP_FAILED = 0x06;

  /*
  * Controller Change callback values
  */
  static final int CONTROLLER_CHANGE_START = 0x02;
  static final int CONTROLLER_CHANGE_STOP = 0x05;
  static final int CONTROLLER_CHANGE_STOP_FAILED = 0x06;

  /*
  * Add Node Status values
  */
  static final int ADD_NODE_STATUS_LEARN_READY = 0x01;
  /**
   * Add-node status values are consecutive from LEARN_READY 0x01 to FAILED 0x07, so a range check
   * from the first to the last covers every status listed.
   */
  static final int ADD_NODE_STATUS_NODE_FOUND = 0x02;
  static final int ADD_NODE_STATUS_ADDING_SLAVE = 0x03;
  static final int ADD_NODE_STATUS_ADDING_CONTROLLER = 0x04;
  static final int ADD_NODE_STATUS_PROTOCOL_DONE = 0x05;
  static final int ADD_NODE_STATUS_DONE = 0x06;
  static final int ADD_NODE_STATUS_FAILED = 0x07;

  /*
  * Additional command class values
  */
  static final int COMMAND_CLASS_UNKNOWN = -1;
  /**
   * COMMAND_CLASS_UNKNOWN is -1, which no byte value equals, so it can stand for a class not yet
   * known. PING is 0xff, the largest unsigned byte, and a raw byte must be masked with & 0xff to
   * compare equal to it.
   */
  static final int COMMAND_CLASS_PING = 0xff;
  /**
   * MULTILEVEL_SENSOR_GET has the same value 0x04 as SENSOR_MULTILEVEL_GET further down.
   */
  static final int MULTILEVEL_SENSOR_GET = 0x04;
  /*
   * Leviton Return Status Codes
   */
  static final int LEVITON_RS232_RESPONSE_STATUS_OK_ = 0x00;
  /**
   * Both Leviton OK codes are 0x00, so a zero status from either the RS232 or the Z-Wave channel
   * is the success value.
   */
  static final int LEVITON_ZWAVE_RESPONSE_STATUS_OK_ = 0x00;

  /*
  * Generic and Specific Types.
  */
  static final int BASIC_TYPE_CONTROLLER = 0x01;
  /**
   * Basic types 0x01 to 0x04 are a separate numbering from the generic types:
   * GENERIC_TYPE_GENERIC_CONTROLLER 0x01 and GENERIC_TYPE_STATIC_CONTROLLER 0x02 share these
   * numbers, so the field a value came from decides which set applies.
   */
  static final int BASIC_TYPE_STATIC_CONTROLLER = 0x02;
  static final int BASIC_TYPE_SLAVE = 0x03;
  static final int BASIC_TYPE_ROUTING_SLAVE = 0x04;

  /**
   * Each SPECIFIC_TYPE_* follows its GENERIC_TYPE_* and means something only together with it:
   * 0x01 alone names a different device under nearly every generic type, so a lookup has to key on
   * the generic and specific pair. SPECIFIC_TYPE_NOT_USED 0x00 is the shared no-specific-type
   * value.
   */
  static final int GENERIC_TYPE_AV_CONTROL_POINT = 0x03;
  /**
   * The AV control point specifics are declared out of numeric order, but taken together they
   * cover 0x01 to 0x12 without a gap: NETWORKED 0x01 through PHONOGRAPH 0x10, then
   * SATELLITE_RECEIVER_V2 0x11 and DOORBELL 0x12.
   */
  static final int SPECIFIC_TYPE_DOORBELL = 0x12;
  static final int SPECIFIC_TYPE_NOT_USED = 0x00;
  static final int SPECIFIC_TYPE_SATELLITE_RECEIVER = 0x04;
  static final int SPECIFIC_TYPE_SATELLITE_RECEIVER_V2 = 0x11;
  static final int SPECIFIC_TYPE_NETWORKED = 0x01;
  static final int SPECIFIC_TYPE_UPNP = 0x02;
  static final int SPECIFIC_TYPE_TV = 0x03;
  static final int SPECIFIC_TYPE_CABLE_CONVERTER = 0x05;
  static final int SPECIFIC_TYPE_VCR = 0x06;
  static final int SPECIFIC_TYPE_DIGITAL_VIDEO_DISCS = 0x07;
  static final int SPECIFIC_TYPE_LASER_DISK_PLAYER = 0x08;
  static final int SPECIFIC_TYPE_VIDEO_ACCESSORIES = 0x09;
  static final int SPECIFIC_TYPE_AUDIO_AMP = 0x0a;
  static final int SPECIFIC_TYPE_AUDIO_AMP_TUNER = 0x0b;
  static final int SPECIFIC_TYPE_CD_PLAYERS = 0x0c;
  static final int SPECIFIC_TYPE_AUDIO_CASETTE_DECK = 0x0d;
  static final int SPECIFIC_TYPE_DIGITAL_AUDIO_TAPE = 0x0e;
  static final int SPECIFIC_TYPE_MISC_AUDIO = 0x0f;
  static final int SPECIFIC_TYPE_PHONOGRAPH = 0x10;

  static final int GENERIC_TYPE_DISPLAY = 0x04;
  static final int SPECIFIC_TYPE_SIMPLE_DISPLAY = 0x01;

  static final int GENERIC_TYPE_GARAGE_DOOR = 0x07;
  static final int SPECIFIC_TYPE_SIMPLE_GARAGE_DOOR = 0x01;

  static final int GENERIC_TYPE_ENTRY_CONTROL = 0x40;
  static final int SPECIFIC_TYPE_ADVANCED_DOOR_LOCK = 0x02;
  static final int SPECIFIC_TYPE_DOOR_LOCK = 0x01;
  static final int SPECIFIC_TYPE_SECURE_KEYPAD_DOOR_LOCK = 0x03;

  static final int GENERIC_TYPE_GENERIC_CONTROLLER = 0x01;
  static final int SPECIFIC_TYPE_PORTABLE_INSTALLER_TOOL = 0x03;
  static final int SPECIFIC_TYPE_PORTABLE_REMOTE_CONTROLLER = 0x01;
  static final int SPECIFIC_TYPE_PORTABLE_SCENE_CONTROLLER = 0x02;

  /**
   * GENERIC_TYPE_METER 0x31 and GENERIC_TYPE_METER_PULSE 0x30 have the same numbers as
   * COMMAND_CLASS_SENSOR_MULTILEVEL and COMMAND_CLASS_SENSOR_BINARY, and
   * GENERIC_TYPE_SENSOR_BINARY 0x20 equals COMMAND_CLASS_BASIC, so a device-type byte must not be
   * compared against command-class constants or the other way round.
   */
  static final int GENERIC_TYPE_METER = 0x31;
  static final int SPECIFIC_TYPE_ADV_ENERGY_CONTROL = 0x02;
  static final int SPECIFIC_TYPE_SIMPLE_METER = 0x01;

  static final int GENERIC_TYPE_METER_PULSE = 0x30;

  /**
   * 0xff here and 0xa1 for SENSOR_ALARM below are above 0x7f, so as signed Java bytes they read
   * negative; mask with 0xff before comparing.
   */
  static final int GENERIC_TYPE_NON_INTEROPERABLE = 0xff;

  static final int GENERIC_TYPE_REPEATER_SLAVE = 0x0f;
  static final int SPECIFIC_TYPE_REPEATER_SLAVE = 0x01;

  static final int GENERIC_TYPE_SEMI_INTEROPERABLE = 0x50;
  static final int SPECIFIC_TYPE_ENERGY_PRODUCTION = 0x01;

  /**
   * The alarm-sensor specifics use 0x01 to 0x05 and the matching smoke-sensor specifics 0x06 to
   * 0x0a, each smoke code being its alarm counterpart plus 5: BASIC_ROUTING 0x01 to 0x06, ROUTING
   * 0x02 to 0x07, BASIC_ZENSOR_NET 0x03 to 0x08, ZENSOR_NET 0x04 to 0x09, ADV_ZENSOR_NET 0x05 to
   * 0x0a.
   */
  static final int GENERIC_TYPE_SENSOR_ALARM = 0xa1;
  static final int SPECIFIC_TYPE_ADV_ZENSOR_NET_ALARM_SENSOR = 0x05;
  static final int SPECIFIC_TYPE_ADV_ZENSOR_NET_SMOKE_SENSOR = 0x0a;
  static final int SPECIFIC_TYPE_BASIC_ROUTING_ALARM_SENSOR = 0x01;
  static final int SPECIFIC_TYPE_BASIC_ROUTING_SMOKE_SENSOR = 0x06;
  static final int SPECIFIC_TYPE_BASIC_ZENSOR_NET_ALARM_SENSOR = 0x03;
  static final int SPECIFIC_TYPE_BASIC_ZENSOR_NET_SMOKE_SENSOR = 0x08;
  static final int SPECIFIC_TYPE_ROUTING_ALARM_SENSOR = 0x02;
  static final int SPECIFIC_TYPE_ROUTING_SMOKE_SENSOR = 0x07;
  static final int SPECIFIC_TYPE_ZENSOR_NET_ALARM_SENSOR = 0x04;
  static final int SPECIFIC_TYPE_ZENSOR_NET_SMOKE_SENSOR = 0x09;

  static final int GENERIC_TYPE_SENSOR_BINARY = 0x20;
  static final int SPECIFIC_TYPE_ROUTING_SENSOR_BINARY = 0x01;

  static final int GENERIC_TYPE_SENSOR_MULTILEVEL = 0x21;
  static final int SPECIFIC_TYPE_CHIMNEY_FAN = 0x02;
  static final int SPECIFIC_TYPE_ROUTING_SENSOR_MULTILEVEL = 0x01;

  /**
   * The static-controller specifics 0x01 to 0x03 reuse the numbers of the generic-controller
   * specifics, so again only the generic type separates, for example, PC_CONTROLLER from
   * PORTABLE_REMOTE_CONTROLLER.
   */
  static final int GENERIC_TYPE_STATIC_CONTROLLER = 0x02;
  static final int SPECIFIC_TYPE_PC_CONTROLLER = 0x01;
  static final int SPECIFIC_TYPE_SCENE_CONTROLLER = 0x02;
  static final int SPECIFIC_TYPE_STATIC_INSTALLER_TOOL = 0x03;

  static final int GENERIC_TYPE_SWITCH_BINARY = 0x10;
  static final int SPECIFIC_TYPE_POWER_SWITCH_BINARY = 0x01;
  static final int SPECIFIC_TYPE_SCENE_SWITCH_BINARY = 0x03;

  /**
   * Motor control classes A, B and C are the consecutive values 0x05 to 0x07, after the switch
   * kinds 0x01, 0x03 and 0x04; 0x02 has no constant in this group.
   */
  static final int GENERIC_TYPE_SWITCH_MULTILEVEL = 0x11;
  static final int SPECIFIC_TYPE_CLASS_A_MOTOR_CONTROL = 0x05;
  static final int SPECIFIC_TYPE_CLASS_B_MOTOR_CONTROL = 0x06;
  static final int SPECIFIC_TYPE_CLASS_C_MOTOR_CONTROL = 0x07;
  static final int SPECIFIC_TYPE_MOTOR_MULTIPOSITION = 0x03;
  static final int SPECIFIC_TYPE_POWER_SWITCH_MULTILEVEL = 0x01;
  static final int SPECIFIC_TYPE_SCENE_SWITCH_MULTILEVEL = 0x04;

  static final int GENERIC_TYPE_SWITCH_REMOTE = 0x12;
  static final int SPECIFIC_TYPE_SWITCH_REMOTE_BINARY = 0x01;
  static final int SPECIFIC_TYPE_SWITCH_REMOTE_MULTILEVEL = 0x02;
  static final int SPECIFIC_TYPE_SWITCH_REMOTE_TOGGLE_BINARY = 0x03;
  static final int SPECIFIC_TYPE_SWITCH_REMOTE_TOGGLE_MULTILEVEL = 0x04;

  static final int GENERIC_TYPE_SWITCH_TOGGLE = 0x13;
  static final int SPECIFIC_TYPE_SWITCH_TOGGLE_BINARY = 0x01;
  static final int SPECIFIC_TYPE_SWITCH_TOGGLE_MULTILEVEL = 0x02;

  /**
   * Thermostat specifics 0x01 to 0x06 are declared out of numeric order. THERMOSTAT_GENERAL_V2
   * 0x06 is a different value from THERMOSTAT_GENERAL 0x02, so a check that tests only 0x02 does
   * not match the V2 code.
   */
  static final int GENERIC_TYPE_THERMOSTAT = 0x08;
  static final int SPECIFIC_TYPE_SETBACK_SCHEDULE_THERMOSTAT = 0x03;
  static final int SPECIFIC_TYPE_SETBACK_THERMOSTAT = 0x05;
  static final int SPECIFIC_TYPE_SETPOINT_THERMOSTAT = 0x04;
  static final int SPECIFIC_TYPE_THERMOSTAT_GENERAL = 0x02;
  static final int SPECIFIC_TYPE_THERMOSTAT_GENERAL_V2 = 0x06;
  static final int SPECIFIC_TYPE_THERMOSTAT_HEATING = 0x01;

  static final int GENERIC_TYPE_VENTILATION = 0x16;
  static final int SPECIFIC_TYPE_RESIDENTIAL_HRV = 0x01;

  static final int GENERIC_TYPE_WINDOW_COVERING = 0x09;
  static final int SPECIFIC_TYPE_SIMPLE_WINDOW_COVERING = 0x01;

  /**
   * The ZIP gateway and ZIP node groups number their specifics the same way, TUN 0x01 and ADV
   * 0x02, so the generic type 0x14 or 0x15 decides which is meant.
   */
  static final int GENERIC_TYPE_ZIP_GATEWAY = 0x14;
  static final int SPECIFIC_TYPE_ZIP_ADV_GATEWAY = 0x02;
  static final int SPECIFIC_TYPE_ZIP_TUN_GATEWAY = 0x01;

  static final int GENERIC_TYPE_ZIP_NODE = 0x15;
  static final int SPECIFIC_TYPE_ZIP_ADV_NODE = 0x02;
  static final int SPECIFIC_TYPE_ZIP_TUN_NODE = 0x01;

  /*
  * Command classes.
  */
   static final int COMMAND_CLASS_NO_OPERATION = 0x00;
   /**
    * Command class ids take one byte each and are declared in ascending order from 0x00 to 0xf0.
    * From COMMAND_CLASS_BATTERY 0x80 upward they are negative as signed Java bytes, so a class
    * byte from a byte[] must be masked with & 0xff before it is compared with these ints or used
    * in a switch.
    */
   static final int COMMAND_CLASS_BASIC = 0x20;
   static final int COMMAND_CLASS_CONTROLLER_REPLICATION = 0x21;
   static final int COMMAND_CLASS_APPLICATION_STATUS = 0x22;
   static final int COMMAND_CLASS_SWITCH_BINARY = 0x25;
   static final int COMMAND_CLASS_SWITCH_MULTILEVEL = 0x26;
   static final int COMMAND_CLASS_SWITCH_ALL = 0x27;
   static final int COMMAND_CLASS_SWITCH_TOGGLE_BINARY = 0x28;
   static final int COMMAND_CLASS_SWITCH_TOGGLE_MULTILEVEL = 0x29;
   static final int COMMAND_CLASS_CHIMNEY_FAN = 0x2a;
   static final int COMMAND_CLASS_SCENE_ACTIVATION = 0x2b;
   static final int COMMAND_CLASS_SCENE_ACTUATOR_CONF = 0x2c;
   static final int COMMAND_CLASS_SCENE_CONTROLLER_CONF = 0x2d;
   static final int COMMAND_CLASS_SENSOR_BINARY = 0x30;
   static final int COMMAND_CLASS_SENSOR_MULTILEVEL = 0x31;
   static final int COMMAND_CLASS_METER = 0x32;
   static final int COMMAND_CLASS_METER_PULSE = 0x35;
   static final int COMMAND_CLASS_BASIC_TARIFF_INFO = 0x36;
   static final int COMMAND_CLASS_HRV_STATUS = 0x37;
   static final int COMMAND_CLASS_THERMOSTAT_HEATING = 0x38;
   static final int COMMAND_CLASS_HRV_CONTROL = 0x39;
   static final int COMMAND_CLASS_METER_TBL_CONFIG = 0x3c;
   static final int COMMAND_CLASS_METER_TBL_MONITOR = 0x3d;
   static final int COMMAND_CLASS_METER_TBL_PUSH = 0x3e;
   static final int COMMAND_CLASS_THERMOSTAT_MODE = 0x40;
   static final int COMMAND_CLASS_THERMOSTAT_OPERATING_STATE = 0x42;
   static final int COMMAND_CLASS_THERMOSTAT_SETPOINT = 0x43;
   static final int COMMAND_CLASS_THERMOSTAT_FAN_MODE = 0x44;
   static final int COMMAND_CLASS_THERMOSTAT_FAN_STATE = 0x45;
   static final int COMMAND_CLASS_CLIMATE_CONTROL_SCHEDULE = 0x46;
   static final int COMMAND_CLASS_THERMOSTAT_SETBACK = 0x47;
   static final int COMMAND_CLASS_BASIC_WINDOW_COVERING = 0x50;
   static final int COMMAND_CLASS_MTP_WINDOW_COVERING = 0x51;
   static final int COMMAND_CLASS_MULTI_INSTANCE = 0x60;
   static final int COMMAND_CLASS_DISPLAY = 0x61;
   static final int COMMAND_CLASS_DOOR_LOCK = 0x62;
   static final int COMMAND_CLASS_USER_CODE = 0x63;
   static final int COMMAND_CLASS_GARAGE_DOOR = 0x64;
   static final int COMMAND_CLASS_CONFIGURATION = 0x70;
   static final int COMMAND_CLASS_ALARM = 0x71;
   static final int COMMAND_CLASS_MANUFACTURER_SPECIFIC = 0x72;
   static final int COMMAND_CLASS_POWERLEVEL = 0x73;
   static final int COMMAND_CLASS_PROTECTION = 0x75;
   static final int COMMAND_CLASS_LOCK = 0x76;
   static final int COMMAND_CLASS_NODE_NAMING = 0x77;
   static final int COMMAND_CLASS_ACTUATOR_MULTILEVEL = 0x78;
   static final int COMMAND_CLASS_KICK = 0x79;
   static final int COMMAND_CLASS_FIRMWARE_UPDATE_MD = 0x7a;
   static final int COMMAND_CLASS_GROUPING_NAME = 0x7b;
   static final int COMMAND_CLASS_REMOTE_ASSOCIATION_ACTIVATE = 0x7c;
   static final int COMMAND_CLASS_REMOTE_ASSOCIATION = 0x7d;
   static final int COMMAND_CLASS_BATTERY = 0x80;
   static final int COMMAND_CLASS_CLOCK = 0x81;
   static final int COMMAND_CLASS_HAIL = 0x82;
   static final int COMMAND_CLASS_NETWORK_STAT = 0x83;
   static final int COMMAND_CLASS_WAKE_UP = 0x84;
   static final int COMMAND_CLASS_ASSOCIATION = 0x85;
   static final int COMMAND_CLASS_VERSION = 0x86;
   static final int COMMAND_CLASS_INDICATOR = 0x87;
   static final int COMMAND_CLASS_PROPRIETARY = 0x88;
   static final int COMMAND_CLASS_LANGUAGE = 0x89;
   static final int COMMAND_CLASS_TIME = 0x8a;
   static final int COMMAND_CLASS_TIME_PARAMETERS = 0x8b;
   static final int COMMAND_CLASS_GEOGRAPHICAL_LOCATION = 0x8c;
   static final int COMMAND_CLASS_COMPOSITE = 0x8d;
   /**
    * MULTI_INSTANCE_ASSOCIATION and MULTI_CHANNEL_ASSOCIATION are both 0x8e, so an incoming 0x8e
    * matches either name and both cannot be case labels in one switch; the two differ here only in
    * their version constants, 1 and 2.
    */
   static final int COMMAND_CLASS_MULTI_INSTANCE_ASSOCIATION = 0x8e;
   static final int COMMAND_CLASS_MULTI_CHANNEL_ASSOCIATION = 0x8e;
   static final int COMMAND_CLASS_MULTI_CMD = 0x8f;
   static final int COMMAND_CLASS_ENERGY_PRODUCTION = 0x90;
   static final int COMMAND_CLASS_MANUFACTURER_PROPRIETARY = 0x91;
   static final int COMMAND_CLASS_SCREEN_MD = 0x92;
   static final int COMMAND_CLASS_SCREEN_ATTRIBUTES = 0x93;
   static final int COMMAND_CLASS_SIMPLE_AV_CONTROL = 0x94;
   static final int COMMAND_CLASS_AV_CONTENT_DIRECTORY_MD = 0x95;
   static final int COMMAND_CLASS_AV_RENDERER_STATUS = 0x96;
   static final int COMMAND_CLASS_AV_CONTENT_SEARCH_MD = 0x97;
   static final int COMMAND_CLASS_SECURITY = 0x98;
   static final int COMMAND_CLASS_AV_TAGGING_MD = 0x99;
   static final int COMMAND_CLASS_IP_CONFIGURATION = 0x9a;
   static final int COMMAND_CLASS_SENSOR_ALARM = 0x9c;
   static final int COMMAND_CLASS_SILENCE_ALARM = 0x9d;
   /**
    * MARK 0xef sits between the ordinary classes and NON_INTEROPERABLE 0xf0; this interface
    * defines no commands for either.
    */
   static final int COMMAND_CLASS_MARK = 0xef;
   static final int COMMAND_CLASS_NON_INTEROPERABLE = 0xf0;

  /**
  * Command versions
  */
   static final int UNKNOWN_VERSION = 0;
   /**
    * Each class from here on has a *_VERSION constant followed by its command ids. Command ids
    * restart for every class, so 0x01 is BASIC_SET, SWITCH_BINARY_SET, LOCK_SET and more; dispatch
    * must use the class byte first. UNKNOWN_VERSION 0 lies below every version constant here, all
    * of which are 1 or 2.
    */
   static final int BASIC_VERSION = 1;
   static final int BASIC_SET = 0x01;
   static final int BASIC_GET = 0x02;
   static final int BASIC_REPORT = 0x03;
   /**
    * BASIC_ON 0xFF and BASIC_OFF 0x00 match SWITCHED_ON and SWITCHED_OFF below, so an on/off test
    * written against one pair gives the same result for the other.
    */
   static final int BASIC_ON = 0xFF;
   static final int BASIC_OFF = 0x00;

   static final int CTRL_REPLICATION_TRANSFER_VERSION = 1;
   static final int CTRL_REPLICATION_TRANSFER_GROUP = 0x31;
   static final int CTRL_REPLICATION_TRANSFER_GROUP_NAME = 0x32;
   static final int CTRL_REPLICATION_TRANSFER_SCENE = 0x33;
   static final int CTRL_REPLICATION_TRANSFER_SCENE_NAME = 0x34;
   /**
    * Name text for a replicated group or scene is capped at 12 by this constant.
    */
   static final int CTRL_REPLICATION_NAME_MAX_TXT_LEN = 12;

   static final int APPLICATION_VERSION = 1;
   static final int APPLICATION_STATUS_BUSY = 0x01;
   static final int APPLICATION_REJECTED_REQUEST = 0x02;

   static final int SWITCH_BINARY_VERSION = 1;
   static final int SWITCH_BINARY_SET = 0x01;
   static final int SWITCH_BINARY_GET = 0x02;
   static final int SWITCH_BINARY_REPORT = 0x03;
   static final int SWITCHED_ON = 0xFF;
   static final int SWITCHED_OFF = 0x00;

   static final int SWITCH_MULTILEVEL_VERSION = 1;
   static final int SWITCH_MULTILEVEL_VERSION_V2 = 2;
   static final int SWITCH_MULTILEVEL_SET = 0x01;
   static final int SWITCH_MULTILEVEL_GET = 0x02;
   static final int SWITCH_MULTILEVEL_REPORT = 0x03;
   static final int SWITCH_MULTILEVEL_START_LEVEL_CHANGE = 0x04;
   static final int SWITCH_MULTILEVEL_STOP_LEVEL_CHANGE = 0x05;
   /**
    * LEVEL_CHANGE_MASK 0xc0 selects the top two bits of a byte and DOWN_BIT 0x40 is the lower of
    * them. For a byte 0x60, 0x60 & 0xc0 gives 0x40, so the down bit is set, while the 0x20 bit
    * lies outside the mask and is ignored.
    */
   static final int SWITCH_MULTILEVEL_DOWN_BIT = 0x40;
   static final int SWITCH_MULTILEVEL_LEVEL_CHANGE_MASK = 0xc0;

   static final int SWITCH_ALL_VERSION = 1;
   static final int SWITCH_ALL_SET = 0x01;
   static final int SWITCH_ALL_GET = 0x02;
   static final int SWITCH_ALL_REPORT = 0x03;
   static final int SWITCH_ALL_ON = 0x04;
   static final int SWITCH_ALL_OFF = 0x05;
   /**
    * These four mode values are compared whole; ENABLE_ON_OFF 0xff is its own value, not a
    * combination of ONLY_ON 0x01 and ONLY_OFF 0x02, even though its bits include both.
    */
   static final int SWITCH_ALL_EXCLUDE_ON_OFF = 0x00;
   static final int SWITCH_ALL_EXCLUDE_ONLY_ON = 0x01;
   static final int SWITCH_ALL_EXCLUDE_ONLY_OFF = 0x02;
   static final int SWITCH_ALL_ENABLE_ON_OFF = 0xff;

   static final int SWITCH_TOGGLE_BINARY_VERSION = 1;
   static final int SWITCH_TOGGLE_BINARY_SET = 0x01;
   static final int SWITCH_TOGGLE_BINARY_GET = 0x02;
   static final int SWITCH_TOGGLE_BINARY_REPORT = 0x03;

   static final int SWITCH_TOGGLE_MULTILEVEL_VERSION = 1;
   static final int SWITCH_TOGGLE_MULTILEVEL_SET = 0x01;
   static final int SWITCH_TOGGLE_MULTILEVEL_GET = 0x02;
   static final int SWITCH_TOGGLE_MULTILEVEL_REPORT = 0x03;
   static final int SWITCH_TOGGLE_MULTILEVEL_START_LEVEL_CHANGE = 0x04;
   static final int SWITCH_TOGGLE_MULTILEVEL_STOP_LEVEL_CHANGE = 0x05;

   /**
    * Chimney fan commands form SET, GET, REPORT triples numbered consecutively from 0x01: for a
    * triple whose SET is s, GET is s + 1 and REPORT is s + 2 (SPEED is 0x04, 0x05, 0x06).
    * DEFAULT_SET 0x28 ends the list with no GET or REPORT.
    */
   static final int CHIMNEY_FAN_VERSION = 1;
   static final int CHIMNEY_FAN_STATE_SET = 0x01;
   static final int CHIMNEY_FAN_STATE_GET = 0x02;
   static final int CHIMNEY_FAN_STATE_REPORT = 0x03;
   static final int CHIMNEY_FAN_SPEED_SET = 0x04;
   static final int CHIMNEY_FAN_SPEED_GET = 0x05;
   static final int CHIMNEY_FAN_SPEED_REPORT = 0x06;
   static final int CHIMNEY_FAN_START_TEMP_SET = 0x07;
   static final int CHIMNEY_FAN_START_TEMP_GET = 0x08;
   static final int CHIMNEY_FAN_START_TEMP_REPORT = 0x09;
   static final int CHIMNEY_FAN_STOP_TEMP_SET = 0x0a;
   static final int CHIMNEY_FAN_STOP_TEMP_GET = 0x0b;
   static final int CHIMNEY_FAN_STOP_TEMP_REPORT = 0x0c;
   static final int CHIMNEY_FAN_ALARM_TEMP_SET = 0x0d;
   static final int CHIMNEY_FAN_ALARM_TEMP_GET = 0x0e;
   static final int CHIMNEY_FAN_ALARM_TEMP_REPORT = 0x0f;
   static final int CHIMNEY_FAN_BOOST_TIME_SET = 0x10;
   static final int CHIMNEY_FAN_BOOST_TIME_GET = 0x11;
   static final int CHIMNEY_FAN_BOOST_TIME_REPORT = 0x12;
   static final int CHIMNEY_FAN_STOP_TIME_SET = 0x13;
   static final int CHIMNEY_FAN_STOP_TIME_GET = 0x14;
   static final int CHIMNEY_FAN_STOP_TIME_REPORT = 0x15;
   static final int CHIMNEY_FAN_MODE_SET = 0x16;
   static final int CHIMNEY_FAN_MODE_GET = 0x17;
   static final int CHIMNEY_FAN_MODE_REPORT = 0x18;
   static final int CHIMNEY_FAN_SETUP_SET = 0x19;
   static final int CHIMNEY_FAN_SETUP_GET = 0x1a;
   static final int CHIMNEY_FAN_SETUP_REPORT = 0x1b;
   static final int CHIMNEY_FAN_STATUS_SET = 0x1c;
   static final int CHIMNEY_FAN_STATUS_GET = 0x1d;
   static final int CHIMNEY_FAN_STATUS_REPORT = 0x1e;
   static final int CHIMNEY_FAN_ALARM_LOG_SET = 0x1f;
   static final int CHIMNEY_FAN_ALARM_LOG_GET = 0x20;
   static final int CHIMNEY_FAN_ALARM_LOG_REPORT = 0x21;
   static final int CHIMNEY_FAN_ALARM_STATUS_SET = 0x22;
   static final int CHIMNEY_FAN_ALARM_STATUS_GET = 0x23;
   static final int CHIMNEY_FAN_ALARM_STATUS_REPORT = 0x24;
   static final int CHIMNEY_FAN_MIN_SPEED_SET = 0x25;
   static final int CHIMNEY_FAN_MIN_SPEED_GET = 0x26;
   static final int CHIMNEY_FAN_MIN_SPEED_REPORT = 0x27;
   static final int CHIMNEY_FAN_DEFAULT_SET = 0x28;

   static final int SENSOR_BINARY_VERSION = 1;
   /**
    * The binary sensor has only GET 0x02 and REPORT 0x03 here; no id is defined for 0x01.
    */
   static final int SENSOR_BINARY_GET = 0x02;
   static final int SENSOR_BINARY_REPORT = 0x03;

   static final int SENSOR_MULTILEVEL_VERSION = 1;
   static final int SENSOR_MULTILEVEL_GET = 0x04;
   static final int SENSOR_MULTILEVEL_REPORT = 0x05;
   /**
    * Worked example for a first report byte of 0x2A: (0x2A & 0xe0) >> 5 = 1, (0x2A & 0x18) >> 3 =
    * 1 and 0x2A & 0x07 = 2, giving precision 1, scale 1 and a value 2 bytes long.
    */
   static final int SENSOR_MULTILEVEL_PRECISION_MASK = 0xe0; /* top 3 bits of first byte of report */
   static final int SENSOR_MULTILEVEL_SCALE_MASK = 0x18; /* middle 2 bits of first byte of report */
   static final int SENSOR_MULTILEVEL_SIZE_MASK = 0x07; /* bottom 3 bits of first byte of report */
   /**
    * Mask before shifting: the masks are written at their unshifted positions, so shifting first
    * and then applying 0x18 would take bits from the wrong place. SCALE_SHIFT 3 lines up with 0x18
    * and PRECISION_SHIFT 5 with 0xe0.
    */
   static final int SENSOR_MULTILEVEL_PRECISION_SHIFT = 5;
   static final int SENSOR_MULTILEVEL_SCALE_SHIFT = 3;

   /**
    * These scale numbers are compared with the scale field extracted above when the sensor type is
    * TEMPERATURE (1): scale 0 is Celsius and scale 1 Fahrenheit, so the 0x2A example would select
    * Fahrenheit for a temperature report.
    */
   static final int SENSOR_MULTILEVEL_TYPE_TEMPERATURE_SCALE_C = 0;
   static final int SENSOR_MULTILEVEL_TYPE_TEMPERATURE_SCALE_F = 1;
   static final int SENSOR_MULTILEVEL_TYPE_TEMPERATURE = 1;

   static final int METER_PULSE_VERSION = 1;
   static final int METER_PULSE_GET = 0x04;
   static final int METER_PULSE_REPORT = 0x05;

   /**
    * Thermostat heating ids are not contiguous: 0x07, 0x08 and 0x0e to 0x10 have no constant, and
    * the last listed is TIMED_OFF_SET 0x11.
    */
   static final int THERMOSTAT_HEATING_VERSION = 1;
   static final int THERMOSTAT_HEATING_MODE_SET = 0x01;
   static final int THERMOSTAT_HEATING_MODE_GET = 0x02;
   static final int THERMOSTAT_HEATING_MODE_REPORT = 0x03;
   static final int THERMOSTAT_HEATING_SETPOINT_SET = 0x04;
   static final int THERMOSTAT_HEATING_SETPOINT_GET = 0x05;
   static final int THERMOSTAT_HEATING_SETPOINT_REPORT = 0x06;
   static final int THERMOSTAT_HEATING_RELAY_STATUS_GET = 0x09;
   static final int THERMOSTAT_HEATING_RELAY_STATUS_REPORT = 0x0a;
   static final int THERMOSTAT_HEATING_STATUS_SET = 0x0b;
   static final int THERMOSTAT_HEATING_STATUS_GET = 0x0c;
   static final int THERMOSTAT_HEATING_STATUS_REPORT = 0x0d;
   static final int THERMOSTAT_HEATING_TIMED_OFF_SET = 0x11;

   static final int THERMOSTAT_MODE_VERSION = 1;
   static final int THERMOSTAT_MODE_SET = 0x01;
   static final int THERMOSTAT_MODE_GET = 0x02;
   static final int THERMOSTAT_MODE_REPORT = 0x03;
   static final int THERMOSTAT_MODE_SUPPORTED_GET = 0x04;
   static final int THERMOSTAT_MODE_SUPPORTED_REPORT = 0x05;

   static final int THERMOSTAT_OPERATING_STATE_VERSION = 1;
   static final int THERMOSTAT_OPERATING_STATE_GET = 0x02;
   static final int THERMOSTAT_OPERATING_STATE_REPORT = 0x03;

   static final int THERMOSTAT_SETPOINT_VERSION = 1;
   static final int THERMOSTAT_SETPOINT_SET = 0x01;
   static final int THERMOSTAT_SETPOINT_GET = 0x02;
   static final int THERMOSTAT_SETPOINT_REPORT = 0x03;
   static final int THERMOSTAT_SETPOINT_SUPPORTED_GET = 0x04;
   static final int THERMOSTAT_SETPOINT_SUPPORTED_REPORT = 0x05;
   /**
    * MAX_TYPES 16 equals the length of SETPONT_NAMES, so a setpoint type from 0 to 15 indexes
    * straight into that array; a type of 16 or more used as an index without a range check throws
    * ArrayIndexOutOfBoundsException.
    */
   static final int THERMOSTAT_SETPOINT_MAX_TYPES = 16;
   static final int THERMOSTAT_HEATING_SETPOINT_TYPE = 1;
   static final int THERMOSTAT_COOLING_SETPOINT_TYPE = 2;
   static final int THERMOSTAT_FURANCE_SETPOINT_TYPE = 7;
   static final int THERMOSTAT_DRY_AIR_SETPOINT_TYPE = 8;
   static final int THERMOSTAT_MOIST_AIR_SETPOINT_TYPE = 9;
   static final int THERMOSTAT_AUTO_CHANGEOVER_SETPOINT_TYPE = 10;
   static final int THERMOSTAT_HEATING_SETBACK_SETPOINT_TYPE = 11;
   static final int THERMOSTAT_COOLING_SETUP_SETPOINT_TYPE = 12;

   /**
    * Each mask is 1 shifted left by its type number, one bit per setpoint type: heating (1) is
    * 0x0002, cooling (2) 0x0004, furnace (7) 0x0080, dry air (8) 0x0100, up to cooling setup (12)
    * 0x1000. (supported & THERMOSTAT_COOLING_SETPOINT_MASK) != 0 tells whether type 2 is present;
    * with at most 16 types the highest bit fits easily in an int.
    */
   static final int THERMOSTAT_HEATING_SETPOINT_MASK = 1 << THERMOSTAT_HEATING_SETPOINT_TYPE;
   static final int THERMOSTAT_COOLING_SETPOINT_MASK = 1 << THERMOSTAT_COOLING_SETPOINT_TYPE;
   static final int THERMOSTAT_FURANCE_SETPOINT_MASK = 1 << THERMOSTAT_FURANCE_SETPOINT_TYPE;
   static final int THERMOSTAT_DRY_AIR_SETPOINT_MASK = 1 << THERMOSTAT_DRY_AIR_SETPOINT_TYPE;
   static final int THERMOSTAT_MOIST_AIR_SETPOINT_MASK = 1 << THERMOSTAT_MOIST_AIR_SETPOINT_TYPE;
   static final int THERMOSTAT_AUTO_CHANGEOVER_SETPOINT_MASK = 1 << THERMOSTAT_AUTO_CHANGEOVER_SETPOINT_TYPE;
   static final int THERMOSTAT_HEATING_SETBACK_SETPOINT_MASK = 1 << THERMOSTAT_HEATING_SETBACK_SETPOINT_TYPE;
   static final int THERMOSTAT_COOLING_SETUP_SETPOINT_MASK = 1 << THERMOSTAT_COOLING_SETUP_SETPOINT_TYPE;

   /**
    * Indexed by setpoint type, in step with the *_SETPOINT_TYPE constants: entry 1 is
    * heatSetpoint, 2 coolSetpoint, 7 furnaceSetpoint, and 8 to 12 the dry-air, moist-air,
    * auto-changeover, heat-setback and cool-setup names. Entries 0, 3 to 6, 14 and 15 hold generic
    * sp names, and 13 holds awayHeatSetpoint. Spellings are used as they stand; every user of the
    * array sees the same strings.
    */
   static final String[] SETPONT_NAMES = { "sp0", "heatSetpoint", "coolSetpoint", "sp3", "sp4", "sp5", "sp6",
       "furnaceSetpoint", "dryAirSetpont", "moistAirSetpoint", "autoChangeoverSetpoint", "heatSetbackSetpoint",
       "coolSetupSetpoint", "awayHeatSetpoint", "sp14", "sp15" };

   /**
    * Fan mode uses the same id layout as thermostat mode and setpoint: SET, GET, REPORT,
    * SUPPORTED_GET and SUPPORTED_REPORT as 1 to 5.
    */
   static final int THERMOSTAT_FAN_MODE_VERSION = 1;
   static final int THERMOSTAT_FAN_MODE_SET = 0x1;
   static final int THERMOSTAT_FAN_MODE_GET = 0x2;
   static final int THERMOSTAT_FAN_MODE_REPORT = 0x3;
   static final int THERMOSTAT_FAN_MODE_SUPPORTED_GET = 0x4;
   static final int THERMOSTAT_FAN_MODE_SUPPORTED_REPORT = 0x5;

   static final int THERMOSTAT_FAN_STATE_VERSION = 1;
   static final int THERMOSTAT_FAN_STATE_GET = 0x2;
   static final int THERMOSTAT_FAN_STATE_REPORT = 0x3;

   static final int SCHEDULE_VERSION = 1;
   static final int SCHEDULE_SET = 0x1;
   static final int SCHEDULE_GET = 0x2;
   static final int SCHEDULE_REPORT = 0x3;
   static final int SCHEDULE_CHANGED_GET = 0x4;
   static final int SCHEDULE_CHANGED_REPORT = 0x5;
   static final int SCHEDULE_OVERRIDE_SET = 0x6;
   static final int SCHEDULE_OVERRIDE_GET = 0x7;
   static final int SCHEDULE_OVERRIDE_REPORT = 0x8;

   static final int THERMOSTAT_SETBACK_VERSION = 1;
   static final int THERMOSTAT_SETBACK_SET = 0x1;
   static final int THERMOSTAT_SETBACK_GET = 0x2;
   static final int THERMOSTAT_SETBACK_REPORT = 0x3;

   /**
    * Start and stop level change have different ids in each class: 0x01 and 0x02 here, 0x04 and
    * 0x05 for the multilevel switch, 0x03 and 0x04 for the garage door, so the class must be known
    * before the id is read.
    */
   static final int BASIC_WINDOW_COVERING_VERSION = 1;
   static final int BASIC_WINDOW_COVERING_START_LEVEL_CHANGE = 0x01;
   static final int BASIC_WINDOW_COVERING_STOP_LEVEL_CHANGE = 0x02;

   static final int MOVE_TO_POSITION_WINDOW_COVERING_VERSION = 1;
   static final int MOVE_TO_POSITION_WINDOW_COVERING_SET = 0x01;
   static final int MOVE_TO_POSITION_WINDOW_COVERING_GET = 0x02;
   static final int MOVE_TO_POSITION_WINDOW_COVERING_REPORT = 0x03;

   static final int MULTI_INSTANCE_VERSION = 1;
   static final int MULTI_INSTANCE_GET = 0x04;
   static final int MULTI_INSTANCE_REPORT = 0x05;
   static final int MULTI_INSTANCE_CMD_ENCAP = 0x06;

   /**
    * Door lock defines two SET, GET, REPORT triples: operation at 0x01 to 0x03 and configuration
    * at 0x04 to 0x06.
    */
   static final int DOOR_LOCK_VERSION = 1;
   static final int DOOR_LOCK_OPERATION_SET = 0x01;
   static final int DOOR_LOCK_OPERATION_GET = 0x02;
   static final int DOOR_LOCK_OPERATION_REPORT = 0x03;
   static final int DOOR_LOCK_CONFIGURATION_SET = 0x04;
   static final int DOOR_LOCK_CONFIGURATION_GET = 0x05;
   static final int DOOR_LOCK_CONFIGURATION_REPORT = 0x06;

   static final int USER_CODE_VERSION = 1;
   static final int USER_CODE_SET = 0x01;
   static final int USER_CODE_GET = 0x02;
   static final int USER_CODE_REPORT = 0x03;
   static final int USER_CODE_USERS_NUMBER_GET = 0x04;
   static final int USER_CODE_USERS_NUMBER_REPORT = 0x05;

   static final int GARAGE_DOOR_VERSION = 1;
   static final int GARAGE_DOOR_GET = 0x01;
   static final int GARAGE_DOOR_REPORT = 0x02;
   static final int GARAGE_DOOR_START_LEVEL_CHANGE = 0x03;
   static final int GARAGE_DOOR_STOP_LEVEL_CHANGE = 0x04;

   static final int CONFIGURATION_VERSION = 1;
   /**
    * Configuration ids start at 0x04 rather than 0x01. SIZE_MASK 0x07 keeps the low three bits of
    * a byte; for 0x82 it yields 2.
    */
   static final int CONFIGURATION_SET = 0x04;
   static final int CONFIGURATION_GET = 0x05;
   static final int CONFIGURATION_REPORT = 0x06;
   static final int CONFIGURATION_BULK_SET = 0x07;
   static final int CONFIGURATION_BULK_GET = 0x08;
   static final int CONFIGURATION_BULK_REPORT = 0x09;
   static final int CONFIGURATION_SIZE_MASK = 0x07;

   /**
    * Interface fields are public, static and final whether or not the modifiers are written, so
    * these explicitly public fields behave exactly like the rest.
    */
   public static final int ALARM_VERSION = 1;
   public static final int ALARM_GET = 0x04;
   public static final int ALARM_REPORT = 0x05;

  //Sensor Alarm command class commands
   static final int SENSOR_ALARM_VERSION = 1;
   static final int SENSOR_ALARM_GET = 0x01;
   static final int SENSOR_ALARM_REPORT = 0x02;
   static final int SENSOR_ALARM_SUPPORTED_GET = 0x03;
   static final int SENSOR_ALARM_SUPPORTED_REPORT = 0x04;

   /**
    * Alarm types 0 to 5 give SENSOR_ALARM_MAX_TYPES 6, the length of SENSOR_ALARM_NAMES, so a type
    * within range indexes its name directly.
    */
   static final int SENSOR_ALARM_MAX_TYPES = 6;
   static final int GENERAL_PURPOSE_ALARM_TYPE = 0;
   static final int SMOKE_ALARM_TYPE = 1;
   static final int CO_ALARM_TYPE = 2;
   static final int CO2_ALARM_TYPE = 3;
   static final int HEAT_ALARM_TYPE = 4;
   static final int WATER_LEAK_ALARM_TYPE = 5;

   /**
    * One bit per alarm type, 1 << type: general purpose 0x01, smoke 0x02, CO 0x04, CO2 0x08, heat
    * 0x10, water leak 0x20. Unlike the setpoint masks, type 0 is a named type here, so bit 0x01 is
    * in use.
    */
   static final int GENERAL_PURPOSE_ALARM_TYPE_MASK = 1 << GENERAL_PURPOSE_ALARM_TYPE;
   static final int SMOKE_ALARM_TYPE_MASK = 1 << SMOKE_ALARM_TYPE;
   static final int CO_ALARM_TYPE_MASK = 1 << CO_ALARM_TYPE;
   static final int CO2_ALARM_TYPE_MASK = 1 << CO2_ALARM_TYPE;
   static final int HEAT_ALARM_TYPE_MASK = 1 << HEAT_ALARM_TYPE;
   static final int WATER_LEAK_ALARM_TYPE_MASK = 1 << WATER_LEAK_ALARM_TYPE;

   /**
    * Entry i is the name for alarm type i: 0 is alarm, 1 smokeAlarm, through 5 waterLeakAlarm.
    */
   static final String[] SENSOR_ALARM_NAMES = { "alarm", "smokeAlarm", "coAlarm", "co2Alarm", "heatAlarm",
       "waterLeakAlarm" };

   public static final int SILENCE_ALARM_VERSION = 1;
   static final int SENSOR_ALARM_SET = 0x01;

   /**
    * Each request value is followed by its RECEIVED form one higher: ALL 0x00 with ALL_RECEIVED
    * 0x01, and SILENCE_ALARM 0x02 with SILENCE_ALARM_RECEIVED 0x03.
    */
   static final int SILENCE_ALARM_ALL = 0x00;
   static final int SILENCE_ALARM_ALL_RECEIVED = 0x01;
   static final int SILENCE_ALARM = 0x02;
   static final int SILENCE_ALARM_RECEIVED = 0x03;


  //Manufacturer Specific command class commands
   static final int MANUFACTURER_SPECIFIC_VERSION = 1;
   /**
    * Manufacturer specific has only GET 0x04 and REPORT 0x05.
    */
   static final int MANUFACTURER_SPECIFIC_GET = 0x04;
   static final int MANUFACTURER_SPECIFIC_REPORT = 0x05;

  //Powerlevel command class commands
   static final int POWERLEVEL_VERSION = 1;
   static final int POWERLEVEL_SET = 0x01;
   static final int POWERLEVEL_GET = 0x02;
   static final int POWERLEVEL_REPORT = 0x03;
   static final int POWERLEVEL_TEST_NODE_SET = 0x04;
   static final int POWERLEVEL_TEST_NODE_GET = 0x05;
   static final int POWERLEVEL_TEST_NODE_REPORT = 0x06;
   /**
    * Test results FAILED 0x00, SUCCES 0x01 and INPROGRESS 0x02 are whole values.
    * ZW_TEST_NOT_A_NODEID also holds 0x00, so a zero byte is FAILED when read as a status and
    * NOT_A_NODEID when read as a node id; the field it came from decides.
    */
   static final int ZW_TEST_FAILED = 0x00;
   static final int ZW_TEST_SUCCES = 0x01;
   static final int ZW_TEST_INPROGRESS = 0x02;
   static final int ZW_TEST_NOT_A_NODEID = 0x00;

  //Protection command class commands
   static final int PROTECTION_VERSION = 2;
   /**
    * Protection ids run 0x01 to 0x0b without gaps, those from 0x05 spelled PPROTECTION_* as they
    * stand. PROTECTION_OFF 0x00 and PROTECTION_CHILDPROTECT 0x01 are state values, not command
    * ids.
    */
   static final int PROTECTION_SET = 0x01;
   static final int PROTECTION_GET = 0x02;
   static final int PROTECTION_REPORT = 0x03;
   static final int PROTECTION_SUPPORTED_GET = 0x04;
   static final int PPROTECTION_SUPPORTED_REPORT = 0x05;
   static final int PPROTECTION_EXCL_CTRL_SET = 0x06;
   static final int PPROTECTION_EXCL_CTRL_GET = 0x07;
   static final int PPROTECTION_EXCL_CTRL_REPORT = 0x08;
   static final int PPROTECTION_TIMEOUT_SET = 0x09;
   static final int PPROTECTION_TIMEOUT_GET = 0x0a;
   static final int PPROTECTION_TIMEOUT_REPORT = 0x0b;
   static final int PROTECTION_OFF = 0x00;
   static final int PROTECTION_CHILDPROTECT = 0x01;

  //Lock command class commands
   static final int LOCK_VERSION = 1;
   static final int LOCK_SET = 0x01;
   static final int LOCK_GET = 0x02;
   static final int LOCK_REPORT = 0x03;
   /**
    * LOCK_ON is 0x01, whereas BASIC_ON and SWITCHED_ON are 0xFF, so a lock state cannot be tested
    * against those on values.
    */
   static final int LOCK_ON = 0x01;
   static final int LOCK_OFF = 0x00;

  //Node naming command class commands
   static final int NODE_NAMING_VERSION = 1;
   static final int NODE_NAMING_NODE_NAME_SET = 0x01;
   static final int NODE_NAMING_NODE_NAME_GET = 0x02;
   static final int NODE_NAMING_NODE_NAME_REPORT = 0x03;
   static final int NODE_NAMING_NODE_LOCATION_SET = 0x04;
   static final int NODE_NAMING_NODE_LOCATION_GET = 0x05;
   static final int NODE_NAMING_NODE_LOCATION_REPORT = 0x06;
   /**
    * Character representation codes for name text are 0, 1 and 2. The name and location commands
    * each form a SET, GET, REPORT triple, at 0x01 to 0x03 and 0x04 to 0x06.
    */
   static final int ZW_CHAR_REPR_ASCII_CODE = 0;
   static final int ZW_CHAR_REPR_EXTENDED_ASCII_CODE = 1;
   static final int ZW_CHAR_REPR_UNICODE_UTS16 = 2;

  //Actuator Multilevel command class commands
   static final int ACTUATOR_MULTILEVEL_VERSION = 1;
   static final int ACTUATOR_MULTILEVEL_SET = 0x01;
   static final int ACTUATOR_MULTILEVEL_GET = 0x02;
   static final int ACTUATOR_MULTILEVEL_REPORT = 0x03;
   static final int ACTUATOR_MULTILEVEL_SUPPORTED_GET = 0x04;
   static final int ACTUATOR_MULTILEVEL_SUPPORTED_REPORT = 0x05;

  //Kick command class commands
   static final int KICK_VERSION = 1;
   /**
    * KICK 0x01 is itself a command id, followed by SET, GET and REPORT at 0x02 to 0x04.
    */
   static final int KICK = 0x01;
   static final int KICK_SET = 0x02;
   static final int KICK_GET = 0x03;
   static final int KICK_REPORT = 0x04;

  //Firmware MD command class commands
   static final int FIRMWARE_MD_VERSION = 1;
   static final int FIRMWARE_MD_GET = 0x01;
   static final int FIRMWARE_MD_REPORT = 0x02;
   static final int FIRMWARE_UPDATE_MD_REQUEST_GET = 0x03;
   static final int FIRMWARE_UPDATE_MD_REQUEST_REPORT = 0x04;
   static final int FIRMWARE_UPDATE_MD_GET = 0x05;
   static final int FIRMWARE_UPDATE_MD_REPORT = 0x06;
   static final int FIRMWARE_UPDATE_MD_STATUS_REPORT = 0x07;
   /**
    * If used as a per-message data limit, 44 bytes means an image of n bytes needs (n + 43) / 44
    * messages in integer division; for 1000 bytes that is 1043 / 44 = 23.
    */
   static final int FIRMWARE_UPDATE_MAX_DATA_SIZE = 44;

  //Battery command class commands
   static final int BATTERY_VERSION = 1;
   static final int BATTERY_GET = 0x02;
   static final int BATTERY_REPORT = 0x03;

  //Clock command class commands
   static final int CLOCK_VERSION = 1;
   /**
    * Clock ids start at 0x04: SET, GET and REPORT are 0x04 to 0x06.
    */
   static final int CLOCK_SET = 0x04;
   static final int CLOCK_GET = 0x05;
   static final int CLOCK_REPORT = 0x06;
   /**
    * The weekday and hour share one byte. For 0x6D, (0x6D & 0xe0) >> 0x05 = 3 is the weekday and
    * 0x6D & 0x1f = 13 is the hour; masking before shifting keeps the hour bits out of the weekday.
    */
   static final int CLOCK_WEEKDAY_MASK = 0xe0;
   static final int CLOCK_WEEKDAY_SHIFT = 0x05;
   static final int CLOCK_HOUR_MASK = 0x1f;

  //Wake Up command class commands
   static final int WAKE_UP_VERSION = 1;
   /**
    * Version 2 adds only the capabilities GET and REPORT at 0x09 and 0x0a; the ids 0x04 to 0x08
    * have no V2 copy, so the same constants serve both versions.
    */
   static final int WAKE_UP_VERSION_V2 = 2;
   static final int WAKE_UP_INTERVAL_SET = 0x04;
   static final int WAKE_UP_INTERVAL_GET = 0x05;
   static final int WAKE_UP_INTERVAL_REPORT = 0x06;
   static final int WAKE_UP_NOTIFICATION = 0x07;
   static final int WAKE_UP_NO_MORE_INFORMATION = 0x08;
   static final int WAKE_UP_INTERVAL_CAPABILITIES_GET_V2 = 0x09;
   static final int WAKE_UP_INTERVAL_CAPABILITIES_REPORT_V2 = 0x0a;

  //Association command class commands
   static final int ASSOCIATION_VERSION = 1;
   /**
    * Association version 2 adds the composite command ADD, REMOVE, GET and REPORT at 0x07 to 0x0a
    * after the version 1 ids 0x01 to 0x06.
    */
   static final int ASSOCIATION_VERSION_V2 = 2;
   static final int ASSOCIATION_SET = 0x01;
   static final int ASSOCIATION_GET = 0x02;
   static final int ASSOCIATION_REPORT = 0x03;
   static final int ASSOCIATION_REMOVE = 0x04;
   static final int ASSOCIATION_GROUPINGS_GET = 0x05;
   static final int ASSOCIATION_GROUPINGS_REPORT = 0x06;
   static final int ASSOCIATION_COMPOSITE_CMD_ADD_V2 = 0x07;
   static final int ASSOCIATION_COMPOSITE_CMD_REMOVE_V2 = 0x08;
   static final int ASSOCIATION_COMPOSITE_CMD_GET_V2 = 0x09;
   static final int ASSOCIATION_COMPOSITE_CMD_REPORT_V2 = 0x0a;

  //Version class commands
   static final int VERSION_VERSION = 1;
   /**
    * Version class ids start at 0x11: GET and REPORT are 0x11 and 0x12, and the per-command-class
    * GET and REPORT 0x13 and 0x14.
    */
   static final int VERSION_GET = 0x11;
   static final int VERSION_REPORT = 0x12;
   static final int VERSION_COMMAND_CLASS_GET = 0x13;
   static final int VERSION_COMMAND_CLASS_REPORT = 0x14;

  //Indicator class commands
   static final int INDICATOR_VERSION = 1;
   static final int INDICATOR_SET = 0x01;
   static final int INDICATOR_GET = 0x02;
   static final int INDICATOR_REPORT = 0x03;

  //PROPRIETARY class commands
   static final int PROPRIETARY_VERSION = 1;
   static final int PROPRIETARY_SET = 0x01;
   static final int PROPRIETARY_GET = 0x02;
   static final int PROPRIETARY_REPORT = 0x03;

  //Language class commands
   static final int LANGUAGE_VERSION = 1;
   static final int LANGUAGE_SET = 0x01;
   static final int LANGUAGE_GET = 0x02;
   static final int LANGUAGE_REPORT = 0x03;

  //TIME class commands
   static final int TIME_VERSION = 1;
   /**
    * Time and date each have a GET and REPORT pair, at 0x01 and 0x02 and at 0x03 and 0x04,
    * followed by the offset SET, GET and REPORT at 0x05 to 0x07.
    */
   static final int TIME_GET = 0x01;
   static final int TIME_REPORT = 0x02;
   static final int DATE_GET = 0x03;
   static final int DATE_REPORT = 0x04;
   static final int TIME_OFFSET_SET = 0x05;
   static final int TIME_OFFSET_GET = 0x06;
   static final int TIME_OFFSET_REPORT = 0x07;

  //TIME PARAMETERS class commands
   static final int TIME_PARAMETERS_VERSION = 1;
   static final int TIME_PARAMETERS_SET = 0x01;
   static final int TIME_PARAMETERS_GET = 0x02;
   static final int TIME_PARAMETERS_REPORT = 0x03;

  //GEOGRAPHIC LOCATION class commands
   static final int GEOGRAPHICAL_LOCATION_VERSION = 1;
   static final int GEOGRAPHICAL_LOCATION_SET = 0x01;
   static final int GEOGRAPHICAL_LOCATION_GET = 0x02;
   static final int GEOGRAPHICAL_LOCATION_REPORT = 0x03;

  //COMPOSITE class commands
   static final int COMPOSITE_VERSION = 0x01;
   /**
    * Composite ids run 0x01 to 0x08 without gaps; COMPOSITE_VERSION is written 0x01, the same
    * value 1 as most other version constants.
    */
   static final int COMPOSITE_END_POINT_GET = 0x01;
   static final int COMPOSITE_END_POINT_REPORT = 0x02;
   static final int COMPOSITE_CAPABILITY_GET = 0x03;
   static final int COMPOSITE_CAPABILITY_REPORT = 0x04;
   static final int COMPOSITE_END_POINT_FIND = 0x05;
   static final int COMPOSITE_END_POINT_FIND_REPORT = 0x06;
   static final int COMPOSITE_CMD_ENCAP = 0x07;
   static final int COMPOSITE_REPLY_ENCAP = 0x08;

  //MULTI_INSTANCE ASSOCIATION command class commands
   static final int MULTI_INSTANCE_ASSOCIATION_VERSION = 1;
   /**
    * The multi-instance and multi-channel association ids are the same numbers, 0x01 to 0x06,
    * matching their shared class id 0x8e.
    */
   static final int MULTI_INSTANCE_ASSOCIATION_SET = 0x01;
   static final int MULTI_INSTANCE_ASSOCIATION_GET = 0x02;
   static final int MULTI_INSTANCE_ASSOCIATION_REPORT = 0x03;
   static final int MULTI_INSTANCE_ASSOCIATION_REMOVE = 0x04;
   static final int MULTI_INSTANCE_ASSOCIATION_GROUPINGS_GET = 0x05;
   static final int MULTI_INSTANCE_ASSOCIATION_GROUPINGS_REPORT = 0x06;
   /**
    * All three markers are 0x0, so a test for any of them is a test for a zero byte.
    */
   static final int MULTI_INSTANCE_ASSOCIATION_REMOVE_MARKER = 0x0;
   static final int MULTI_INSTANCE_ASSOCIATION_REPORT_MARKER = 0x0;
   static final int MULTI_INSTANCE_ASSOCIATION_SET_MARKER = 0x0;

  //MULTI_CHANNEL ASSOCIATION command class commands
   static final int MULTI_CHANNEL_ASSOCIATION_VERSION = 2;
   /**
    * Same ids as the multi-instance association set, declared out of numeric order; the three
    * markers are again 0x0.
    */
   static final int MULTI_CHANNEL_ASSOCIATION_GET = 0x02;
   static final int MULTI_CHANNEL_ASSOCIATION_GROUPINGS_GET = 0x05;
   static final int MULTI_CHANNEL_ASSOCIATION_GROUPINGS_REPORT = 0x06;
   static final int MULTI_CHANNEL_ASSOCIATION_REMOVE = 0x04;
   static final int MULTI_CHANNEL_ASSOCIATION_REPORT = 0x03;
   static final int MULTI_CHANNEL_ASSOCIATION_SET = 0x01;
   static final int MULTI_CHANNEL_ASSOCIATION_REMOVE_MARKER = 0x0;
   static final int MULTI_CHANNEL_ASSOCIATION_REPORT_MARKER = 0x0;
   static final int MULTI_CHANNEL_ASSOCIATION_SET_MARKER = 0x0;


  //MULTI_CHANNEL command class commands
   static final int MULTI_CHANNEL_VERSION_V2 = 2;
   /**
    * Multi channel V2 ids run 0x04 to 0x0d, and the MULTI_INSTANCE_*_V2 ids 0x04 to 0x06 equal
    * MULTI_INSTANCE_GET, REPORT and CMD_ENCAP of version 1.
    */
   static final int MULTI_CHANNEL_CAPABILITY_GET_V2 = 0x09;
   static final int MULTI_CHANNEL_CAPABILITY_REPORT_V2 = 0x0a;
   static final int MULTI_CHANNEL_CMD_ENCAP_V2 = 0x0d;
   static final int MULTI_CHANNEL_END_POINT_FIND_V2 = 0x0b;
   static final int MULTI_CHANNEL_END_POINT_FIND_REPORT_V2 = 0x0c;
   static final int MULTI_CHANNEL_END_POINT_GET_V2 = 0x07;
   static final int MULTI_CHANNEL_END_POINT_REPORT_V2 = 0x08;
   static final int MULTI_INSTANCE_CMD_ENCAP_V2 = 0x06;
   static final int MULTI_INSTANCE_GET_V2 = 0x04;
   static final int MULTI_INSTANCE_REPORT_V2 = 0x05;

   /**
    * These properties masks split one byte into a 7-bit end point or count (0x7f) and a top flag
    * bit (0x80). For 0x85 the end point is 0x85 & 0x7f = 5 and 0x85 & 0x80 is non-zero, so the
    * flag is set; end points therefore fit in 0 to 127.
    */
   static final int MULTI_CHANNEL_CAPABILITY_GET_PROPERTIES1_END_POINT_MASK_V2 = 0x7f;
   static final int MULTI_CHANNEL_CAPABILITY_GET_PROPERTIES1_RES_BIT_MASK_V2 = 0x80;

   static final int MULTI_CHANNEL_CAPABILITY_REPORT_PROPERTIES1_END_POINT_MASK_V2 = 0x7f;
   static final int MULTI_CHANNEL_CAPABILITY_REPORT_PROPERTIES1_DYNAMIC_BIT_MASK_V2 = 0x80;

   static final int MULTI_CHANNEL_CMD_ENCAP_PROPERTIES1_SOURCE_END_POINT_MASK_V2 = 0x7f;
   static final int MULTI_CHANNEL_CMD_ENCAP_PROPERTIES1_RES_BIT_MASK_V2 = 0x80;

   static final int MULTI_CHANNEL_CMD_ENCAP_PROPERTIES2_DESTINATION_END_POINT_MASK_V2 = 0x7f;
   /**
    * On the destination byte the top bit is BIT_ADDRESS rather than reserved: 0x83 there gives
    * destination end point 3 with that bit set.
    */
   static final int MULTI_CHANNEL_CMD_ENCAP_PROPERTIES2_BIT_ADDRESS_BIT_MASK_V2 = 0x80;

   /**
    * This properties byte has three fields: reserved low six bits 0x3f, IDENTICAL 0x40 and DYNAMIC
    * 0x80; 0xc0 has both flags set and 0x40 only IDENTICAL.
    */
   static final int MULTI_CHANNEL_END_POINT_REPORT_PROPERTIES1_RES_MASK_V2 = 0x3f;
   static final int MULTI_CHANNEL_END_POINT_REPORT_PROPERTIES1_IDENTICAL_BIT_MASK_V2 = 0x40;
   static final int MULTI_CHANNEL_END_POINT_REPORT_PROPERTIES1_DYNAMIC_BIT_MASK_V2 = 0x80;

   static final int MULTI_CHANNEL_END_POINT_REPORT_PROPERTIES2_END_POINTS_MASK_V2 = 0x7f;
   static final int MULTI_CHANNEL_END_POINT_REPORT_PROPERTIES2_RES_BIT_MASK_V2 = 0x80;

   /**
    * Instance numbers use the same 7-bit layout, so an instance above 127 cannot be encoded in
    * this field.
    */
   static final int MULTI_INSTANCE_CMD_ENCAP_PROPERTIES1_INSTANCE_MASK_V2 = 0x7f;
   static final int MULTI_INSTANCE_CMD_ENCAP_PROPERTIES1_RES_BIT_MASK_V2 = 0x80;

   static final int MULTI_INSTANCE_REPORT_PROPERTIES1_INSTANCES_MASK_V2 = 0x7f;
   static final int MULTI_INSTANCE_REPORT_PROPERTIES1_RES_BIT_MASK_V2 = 0x80;

  //Multi Cmd CC
   static final int MULTI_CMD_VERSION = 1;
   /**
    * Multi command has the single command ENCAP 0x01.
    */
   static final int MULTI_CMD_ENCAP = 0x01;

  //Energy Production CC
   static final int ENERGY_PRODUCTION_VERSION = 1;
   static final int ENERGY_PRODUCTION_GET = 2;
   static final int ENERGY_PRODUCTION_REPORT = 3;

  //Network Statistics CC
   static final int NETWORK_STAT_VERSION = 1;
   static final int NETWORK_STAT_SET = 0x01;
   static final int NETWORK_STAT_GET = 0x02;
   static final int NETWORK_STAT_REPORT = 0x03;

  //Display CC
   static final int DISPLAY_VERSION = 1;
   /**
    * Display ids are SET 0x01 and the supported GET and REPORT at 0x02 and 0x03.
    */
   static final int DISPLAY_SET = 0x01;
   static final int DISPLAY_SUPPORTED_GET = 0x02;
   static final int DISPLAY_SUPPORTED_REPORT = 0x03;

  //Scene Activation CC
   static final int SCENE_ACTIVATION_VERSION = 1;
   /**
    * Scene activation has the single command SET 0x01. SCENE_ACTIVATION_DIM_DURATION above holds
    * 255, the largest value an unsigned byte carries.
    */
   static final int SCENE_ACTIVATION_SET = 0x01;

  //Scene Actuator Configuration CC
   static final int SCENE_ACTUATOR_CONF_VERSION = 1;
   static final int SCENE_ACTUATOR_CONF_SET = 0x01;
   static final int SCENE_ACTUATOR_CONF_GET = 0x02;
   static final int SCENE_ACTUATOR_CONF_REPORT = 0x03;

  //Scene Controller Configuration CC
   static final int SCENE_CONTROLLER_CONF_VERSION = 1;
   static final int SCENE_CONTROLLER_CONF_SET = 0x01;
   static final int SCENE_CONTROLLER_CONF_GET = 0x02;
   static final int SCENE_CONTROLLER_CONF_REPORT = 0x03;

  //Hail CC
   static final int HAIL_VERSION = 1;
   /**
    * Hail has the single command HAIL 0x01.
    */
   static final int HAIL = 0x01;

  //HRV Control CC Class
   static final int HRV_CONTROL_VERSION = 1;
   /**
    * The HRV control ids are listed out of order; sorted, MODE SET, GET, REPORT are 0x01 to 0x03,
    * BYPASS 0x04 to 0x06, VENTILATION_RATE 0x07 to 0x09, and MODE_SUPPORTED GET and REPORT 0x0A
    * and 0x0B.
    */
   static final int HRV_CONTROL_BYPASS_GET = 0x05;
   static final int HRV_CONTROL_BYPASS_REPORT = 0x06;
   static final int HRV_CONTROL_BYPASS_SET = 0x04;
   static final int HRV_CONTROL_MODE_GET = 0x02;
   static final int HRV_CONTROL_MODE_REPORT = 0x03;
   static final int HRV_CONTROL_MODE_SET = 0x01;
   static final int HRV_CONTROL_MODE_SUPPORTED_GET = 0x0A;
   static final int HRV_CONTROL_MODE_SUPPORTED_REPORT = 0x0B;
   static final int HRV_CONTROL_VENTILATION_RATE_GET = 0x08;
   static final int HRV_CONTROL_VENTILATION_RATE_REPORT = 0x09;
   static final int HRV_CONTROL_VENTILATION_RATE_SET = 0x07;
   /**
    * Mode sits in the low five bits and the top three are reserved. For 0x24 the mode is 0x24 &
    * 0x1f = 4, MANUAL, and the reserved field is (0x24 & 0xe0) >> 5 = 1.
    */
   static final int HRV_CONTROL_MODE_REPORT_PROPERTIES1_MODE_MASK = 0x1f;
   static final int HRV_CONTROL_MODE_REPORT_MODE_OFF = 0x00;
   static final int HRV_CONTROL_MODE_REPORT_MODE_DEMAND_AUTOMATIC = 0x01;
   static final int HRV_CONTROL_MODE_REPORT_MODE_SCHEDULE = 0x02;
   static final int HRV_CONTROL_MODE_REPORT_MODE_ENERGY_SAVINGS_MODE = 0x03;
   static final int HRV_CONTROL_MODE_REPORT_MODE_MANUAL = 0x04;
   static final int HRV_CONTROL_MODE_REPORT_PROPERTIES1_RESERVED_MASK = 0xe0;
   static final int HRV_CONTROL_MODE_REPORT_PROPERTIES1_RESERVED_SHIFT = 0x05;
   /**
    * MODE_SET has the same mask, shift and mode values as the report, so a mode read from a report
    * can be written back with this mask unchanged.
    */
   static final int HRV_CONTROL_MODE_SET_PROPERTIES1_MODE_MASK = 0x1f;
   static final int HRV_CONTROL_MODE_SET_MODE_OFF = 0x00;
   static final int HRV_CONTROL_MODE_SET_MODE_DEMAND_AUTOMATIC = 0x01;
   static final int HRV_CONTROL_MODE_SET_MODE_SCHEDULE = 0x02;
   static final int HRV_CONTROL_MODE_SET_MODE_ENERGY_SAVINGS_MODE = 0x03;
   static final int HRV_CONTROL_MODE_SET_MODE_MANUAL = 0x04;
   static final int HRV_CONTROL_MODE_SET_PROPERTIES1_RESERVED_MASK = 0xe0;
   static final int HRV_CONTROL_MODE_SET_PROPERTIES1_RESERVED_SHIFT = 0x05;
   /**
    * The supported report keeps the manual-control field in the low nibble 0x0f, with the high
    * nibble 0xf0 (shift 4) reserved. Each SUPPORTED_* value v has the bit mask 1 << v among the
    * MANUAL_*_MASK constants: OPEN_CLOSE 0 gives 0x01, AUTO 1 gives 0x02, MODULATED 2 gives 0x04,
    * VENTILATION_RATE 3 gives 0x08.
    */
   static final int HRV_CONTROL_MODE_SUPPORTED_REPORT_PROPERTIES1_MANUAL_CONTROL_SUPPORTED_MASK = 0x0f;
   static final int HRV_CONTROL_MODE_SUPPORTED_REPORT_MANUAL_CONTROL_SUPPORTED_BYPASS_OPEN_CLOSE = 0x00;
   static final int HRV_CONTROL_MODE_SUPPORTED_REPORT_MANUAL_CONTROL_SUPPORTED_BYPASS_AUTO = 0x01;
   static final int HRV_CONTROL_MODE_SUPPORTED_REPORT_MANUAL_CONTROL_SUPPORTED_MODULATED_BYPASS = 0x02;
   static final int HRV_CONTROL_MODE_SUPPORTED_REPORT_MANUAL_CONTROL_SUPPORTED_VENTILATION_RATE = 0x03;
   static final int HRV_CONTROL_MODE_MANUAL_BYPASS_OPEN_CLOSE_MASK = 0x01;
   static final int HRV_CONTROL_MODE_MANUAL_BYPASS_AUTO_MASK = 0x02;
   static final int HRV_CONTROL_MODE_MANUAL_BYPASS_MODULATED_MASK = 0x04;
   static final int HRV_CONTROL_MODE_MANUAL_BYPASS_VENT_RATE_MASK = 0x08;
   static final int HRV_CONTROL_MODE_SUPPORTED_REPORT_PROPERTIES1_RESERVED_MASK = 0xf0;
   static final int HRV_CONTROL_MODE_SUPPORTED_REPORT_PROPERTIES1_RESERVED_SHIFT = 0x04;

  //HRV Status CC Class
   static final int HRV_STATUS_VERSION = 1;
   /**
    * Status types 0 to 6 give HRV_STATUS_MAX_TYPES 7, the length of HRV_STATUS_NAMES, and each GET
    * type equals its REPORT counterpart, so a reply's type can be matched to the request by
    * equality and used as the name index.
    */
   static final int HRV_STATUS_GET = 0x01;
   static final int HRV_STATUS_REPORT = 0x02;
   static final int HRV_STATUS_SUPPORTED_GET = 0x03;
   static final int HRV_STATUS_SUPPORTED_REPORT = 0x04;
   static final int HRV_STATUS_GET_OUTDOOR_AIR_TEMPERATURE = 0;
   static final int HRV_STATUS_GET_SUPPLY_AIR_TEMPERATURE = 1;
   static final int HRV_STATUS_GET_EXHAUST_AIR_TEMPERATURE = 2;
   static final int HRV_STATUS_GET_DISCHARGE_AIR_TEMPERATURE = 3;
   static final int HRV_STATUS_GET_ROOM_TEMPERATURE = 4;
   static final int HRV_STATUS_GET_RELATIVE_HUMIDITY_IN_ROOM = 5;
   static final int HRV_STATUS_GET_REMAINING_FILTER_LIFE = 6;
   static final int HRV_STATUS_MAX_TYPES = 7;
   static final int HRV_STATUS_REPORT_OUTDOOR_AIR_TEMPERATURE = 0;
   static final int HRV_STATUS_REPORT_SUPPLY_AIR_TEMPERATURE = 1;
   static final int HRV_STATUS_REPORT_EXHAUST_AIR_TEMPERATURE = 2;
   static final int HRV_STATUS_REPORT_DISCHARGE_AIR_TEMPERATURE = 3;
   static final int HRV_STATUS_REPORT_ROOM_TEMPERATURE = 4;
   static final int HRV_STATUS_REPORT_RELATIVE_HUMIDITY_IN_ROOM = 5;
   static final int HRV_STATUS_REPORT_REMAINING_FILTER_LIFE = 6;
   /**
    * The status report properties byte uses the same layout as the multilevel sensor: size 0x07,
    * scale 0x18 with shift 3, precision 0xe0 with shift 5, so the 0x2A example there decodes the
    * same way here.
    */
   static final int HRV_STATUS_REPORT_PROPERTIES1_SIZE_MASK = 0x07;
   static final int HRV_STATUS_REPORT_PROPERTIES1_SCALE_MASK = 0x18;
   static final int HRV_STATUS_REPORT_PROPERTIES1_SCALE_SHIFT = 0x03;
   static final int HRV_STATUS_REPORT_PROPERTIES1_PRECISION_MASK = 0xe0;
   static final int HRV_STATUS_REPORT_PROPERTIES1_PRECISION_SHIFT = 0x05;
   /**
    * Entry i names status type i, from 0 outsideTemp to 6 RemaingFilterLife, spelled as it stands.
    */
   static final String[] HRV_STATUS_NAMES = { "outsideTemp", "supplyTemp", "exhaustTemp", "dischargeTemp",
       "roomTemp", "roomRelHum", "RemaingFilterLife" };


  //Manufacturer Proprietary
   static final int MANUFACTURER_PROPRIETARY_VERSION = 0x01;

  //Screen Meta Data
   static final int SCREEN_MD_VERSION = 1;
   /**
    * Screen metadata version 2 adds REPORT_V2 0x03 beside the version 1 GET 0x01 and REPORT 0x02;
    * screen attributes follow the same pattern.
    */
   static final int SCREEN_MD_VERSION_V2 = 2;
   static final int SCREEN_MD_GET = 0x01;
   static final int SCREEN_MD_REPORT = 0x02;
   static final int SCREEN_MD_REPORT_V2 = 0x03;

  //Screen Attribute Meta Data
   static final int SCREEN_ATTRIBUTES_VERSION = 0x01;
   static final int SCREEN_ATTRIBUTES_GET = 0x01;
   static final int SCREEN_ATTRIBUTES_REPORT = 0x02;
   static final int SCREEN_ATTRIBUTES_REPORT_V2 = 0x03;

  //AV SIMPLE AV Control
   static final int SIMPLE_AV_CONTROL_VERSION = 0x01;
   /**
    * Key attributes DOWN 0x00, UP 0x01 and KEEP_ALIVE 0x02 are a separate set from the command
    * codes that follow, which start at 0x01 as well.
    */
   static final int SIMPLE_AV_CONTROL_SET = 0x01;
   static final int SIMPLE_AV_CONTROL_GET = 0x02;
   static final int SIMPLE_AV_CONTROL_REPORT = 0x03;
   static final int SIMPLE_AV_CONTROL_SUPPORTED_GET = 0x04;
   static final int SIMPLE_AV_CONTROL_SUPPORTED_REPORT = 0x05;
   static final int AV_KEY_DOWN = 0x00;
   static final int AV_KEY_UP = 0x01;
   static final int AV_KEEP_ALIVE = 0x02;
   /**
    * AV command codes run without gaps from MUTE 0x01 to ENTER_CHANNEL 0x28, forty values in all.
    */
   static final int AV_COMMAND_MUTE = 0x01;
   static final int AV_COMMAND_VOLUME_DOWN = 0x02;
   static final int AV_COMMAND_VOLUME_UP = 0x03;
   static final int AV_COMMAND_CHANNEL_UP = 0x04;
   static final int AV_COMMAND_CHANNEL_DOWN = 0x05;
   /**
    * Digit keys are consecutive from AV_COMMAND_0 0x06 to AV_COMMAND_9 0x0f, so the code for digit
    * d is AV_COMMAND_0 + d: for 7 that is 0x06 + 7 = 0x0d. That arithmetic holds only while the
    * ten stay contiguous.
    */
   static final int AV_COMMAND_0 = 0x06;
   static final int AV_COMMAND_1 = 0x07;
   static final int AV_COMMAND_2 = 0x08;
   static final int AV_COMMAND_3 = 0x09;
   static final int AV_COMMAND_4 = 0x0a;
   static final int AV_COMMAND_5 = 0x0b;
   static final int AV_COMMAND_6 = 0x0c;
   static final int AV_COMMAND_7 = 0x0d;
   static final int AV_COMMAND_8 = 0x0e;
   static final int AV_COMMAND_9 = 0x0f;
   static final int AV_COMMAND_LAST_CHANNEL = 0x10;
   static final int AV_COMMAND_DISPLAY = 0x11;
   static final int AV_COMMAND_FAVORITE_CHANNEL = 0x12;
   static final int AV_COMMAND_PLAY = 0x13;
   static final int AV_COMMAND_STOP = 0x14;
   static final int AV_COMMAND_PAUSE = 0x15;
   static final int AV_COMMAND_FAST_FORWARD = 0x16;
   static final int AV_COMMAND_REWIND = 0x17;
   static final int AV_COMMAND_INSTANT_REPLAY = 0x18;
   static final int AV_COMMAND_RECORD = 0x19;
   static final int AV_COMMAND_AC3 = 0x1a;
   static final int AV_COMMAND_PVR_MENU = 0x1b;
   static final int AV_COMMAND_GUIDE = 0x1c;
   static final int AV_COMMAND_MENU = 0x1d;
   static final int AV_COMMAND_MENU_UP = 0x1e;
   static final int AV_COMMAND_MENU_DOWN = 0x1f;
   static final int AV_COMMAND_MENU_LEFT = 0x20;
   static final int AV_COMMAND_MENU_RIGHT = 0x21;
   static final int AV_COMMAND_PAGE_UP = 0x22;
   static final int AV_COMMAND_PAGE_DOWN = 0x23;
   static final int AV_COMMAND_SELECT = 0x24;
   static final int AV_COMMAND_EXIT = 0x25;
   static final int AV_COMMAND_INPUT = 0x26;
   static final int AV_COMMAND_POWER = 0x27;
   static final int AV_COMMAND_ENTER_CHANNEL = 0x28;

  // AV Content Directory Meta Data
   static final int AV_CONTENT_BROWSE_MD_VERSION = 0x01;
   /**
    * Several GET and REPORT ids share numbers: MEDIA_MD_GET and BROWSE_MD_REPORT are both 0x02,
    * BY_LETTER_GET and MEDIA_MD_REPORT both 0x03, so the direction of a message must be known
    * before its id is looked up.
    */
   static final int AV_CONTENT_BROWSE_MD_GET = 0x01;
   static final int AV_CONTENT_BROWSE_MD_REPORT = 0x02;
   static final int AV_CONTENT_BROWSE_MEDIA_MD_GET = 0x02;
   static final int AV_CONTENT_BROWSE_MEDIA_MD_REPORT = 0x03;
   static final int AV_CONTENT_BROWSE_MD_BY_LETTER_GET = 0x03;
   static final int AV_CONTENT_BROWSE_MD_BY_LETTER_REPORT = 0x04;
   static final int AV_CONTENT_BROWSE_MD_CHILD_COUNT_GET = 0x05;
   static final int AV_CONTENT_BROWSE_MD_CHILD_COUNT_REPORT = 0x06;
   static final int AV_MATCH_ITEM_TO_RENDERER_MD_GET = 0x07;
   static final int AV_MATCH_ITEM_TO_RENDERER_MD_REPORT = 0x08;

  //AV Content Search Meta Data
   static final int AV_CONTENT_SEARCH_MD_VERSION = 0x01;
   static final int AV_CONTENT_SEARCH_MD_GET = 0x01;
   static final int AV_CONTENT_SEARCH_MD_REPORT = 0x02;

  //AV Renderer Status
   static final int AV_RENDERER_STATUS_VERSION = 0x01;
   static final int AV_RENDERER_STATUS_GET = 0x01;
   static final int AV_RENDERER_STATUS_REPORT = 0x02;

  //Security
   static final int MASK_SECURITY_HEADER_INVALID = 0x38;
   /**
    * NONCE_REPORT and NONCE_PRESENT are both 0x80 and so test the same bit; NONCE_REQEUST is 0x40,
    * and INVALID 0x38 covers bits 0x08, 0x10 and 0x20.
    */
   static final int MASK_SECURITY_HEADER_NONCE_REQEUST = 0x40;
   static final int MASK_SECURITY_HEADER_NONCE_REPORT = 0x80;
   static final int MASK_SECURITY_HEADER_NONCE_PRESENT = 0x80;

   static final int SECURITY_NETWORK_KEY_SCHEME_AES128 = 0x01;

// security commands
   static final int SECURITY_VERSION = 0x01;
   static final int SECURITY_COMMANDS_SUPPORTED_GET = 0x02;
   static final int SECURITY_COMMANDS_SUPPORTED_REPORT = 0x03;
   static final int SECURITY_NONCE_GET = 0x40;
   static final int SECURITY_NONCE_REPORT = 0x80;
   /**
    * The nonce ids reuse the header bits: NONCE_GET 0x40 equals the request mask and NONCE_REPORT
    * 0x80 the report mask. ENCAPSULATION_NONCE_GET 0xc1 is ENCAPSULATION 0x81 with 0x40 added, so
    * 0xc1 & MASK_SECURITY_HEADER_NONCE_REQEUST is non-zero while 0x81 & 0x40 is zero.
    */
   static final int SECURITY_MESSAGE_ENCAPSULATION = 0x81;
   static final int SECURITY_MESSAGE_ENCAPSULATION_NONCE_GET = 0xc1;
   static final int SECURITY_SCHEME_GET = 0x04;
   static final int SECURITY_SCHEME_REPORT = 0x05;
   static final int SECURITY_NETWORK_KEY_SET = 0x06;
   static final int NETWORK_KEY_VERIFY = 0x07;
   static final int SECURITY_SCHEME_INHERIT = 0x08;

  //AV Tagging Meta Data
   static final int AV_TAGGING_MD_VERSION = 1;
   static final int AV_TAGGING_MD_GET = 0x01;
   static final int AV_TAGGING_MD_REPORT = 0x02;

  //Meter
   static final int METER_VERSION = 0x01;
   /**
    * Meter ids GET 0x01 and REPORT 0x02 differ from the meter pulse ids 0x04 and 0x05, so the two
    * classes cannot share handling by command id.
    */
   static final int METER_GET = 0x01;
   static final int METER_REPORT = 0x02;

  //ip Configuration
   static final int IP_CONFIGURATION_VERSION = 0x01;
   /**
    * IP configuration ids run 0x01 to 0x05 without gaps: SET, GET, REPORT, then RELEASE and RENEW.
    */
   static final int IP_CONFIGURATION_SET = 0x01;
   static final int IP_CONFIGURATION_GET = 0x02;
   static final int IP_CONFIGURATION_REPORT = 0x03;
   static final int IP_CONFIGURATION_RELEASE = 0x04;
   static final int IP_CONFIGURATION_RENEW = 0x05;

  //Grouping Name
   static final int GROUPING_NAME_VERSION = 1;
   static final int GROUPING_NAME_SET = 0x01;
   static final int GROUPING_NAME_GET = 0x02;
   static final int GROUPING_NAME_REPORT = 0x03;

  //Remote Association Activate
   static final int REMOTE_ASSOCIATION_ACTIVATE_VERSION = 1;
   static final int REMOTE_ASSOCIATION_ACTIVATE = 0x01;

  //Remote Association Configuration
   static final int REMOTE_ASSOCIATION_CONFIGURATION_VERSION = 1;
   static final int REMOTE_ASSOCIATION_CONFIGURATION_SET = 0x01;
   static final int REMOTE_ASSOCIATION_CONFIGURATION_GET = 0x02;
   static final int REMOTE_ASSOCIATION_CONFIGURATION_REPORT = 0x03;

  //Basic Tariff info
   static final int BASIC_TARIFF_INFO_GET = 0x01;
   static final int BASIC_TARIFF_INFO_REPORT = 0x02;

  //Meta data
   static final int META_DATA_MAX_DATA_SIZE = 48;

  // UNITS

   static final BUnit DEG_F = BUnit.getUnit("fahrenheit");
   /**
    * Each unit is looked up by name through BUnit.getUnit when the interface is first initialized,
    * so the names must match the unit database available at that time. CBM below asks for the same
    * "cubic meter" name as CUBIC_METERS.
    */
   static final BUnit DEG_C = BUnit.getUnit("celsius");
   static final BUnit PERCENT = BUnit.getUnit("percent");
   static final BUnit LUX = BUnit.getUnit("lux");
   static final BUnit WATT = BUnit.getUnit("watt");
   static final BUnit WATT_HOUR = BUnit.getUnit("watt hour");
   static final BUnit BTU_H = BUnit.getUnit("btus per hour");
   static final BUnit METERS_PER_SECOND = BUnit.getUnit("meters per second");
   static final BUnit MILES_PER_HOUR = BUnit.getUnit("miles per hour");
   static final BUnit DIRECTION = BUnit.getUnit("degrees angular");
   static final BUnit PRESSURE_KPA = BUnit.getUnit("kilopascal");
   static final BUnit PRESSURE_INHG = BUnit.getUnit("inches of mercury");
   static final BUnit SOLAR_RADIATION = BUnit.getUnit("watts per square meter");
   /**
    * MM_PER_HR and IN_PER_HR are the only units built with BUnit.make instead of a lookup, and
    * they are made with BDimension.NULL, so they carry no physical dimension.
    */
   static final BUnit MM_PER_HR = BUnit.make("mm/hr", BDimension.NULL);
   static final BUnit IN_PER_HR = BUnit.make("in/hr", BDimension.NULL);
   static final BUnit METER = BUnit.getUnit("meter");
   static final BUnit CENTIMETER = BUnit.getUnit("centimeter");
   static final BUnit FEET = BUnit.getUnit("foot");
   static final BUnit MILLI_SEC = BUnit.getUnit("millisecond");
   static final BUnit SEC = BUnit.getUnit("second");
   static final BUnit MINUTE = BUnit.getUnit("minute");
   static final BUnit HOUR = BUnit.getUnit("hour");
   static final BUnit KWH = BUnit.getUnit("kilowatt hour");
   static final BUnit CUBIC_METERS = BUnit.getUnit("cubic meter");
   static final BUnit CUBIC_FEET =
       BUnit.getUnit("cubic foot");
   static final BUnit KG = BUnit.getUnit("kilogram");
   static final BUnit GALLON = BUnit.getUnit("gallon");
   static final BUnit POUND = BUnit.getUnit("pound");
   static final BUnit VOLT = BUnit.getUnit("volt");
   static final BUnit MILLI_VOLT = BUnit.getUnit("millivolt");
   static final BUnit AMP = BUnit.getUnit("ampere");
   static final BUnit MILLI_AMP = BUnit.getUnit("milliampere");
   static final BUnit PPM = BUnit.getUnit("parts per million");
   static final BUnit CMH = BUnit.getUnit("cubic meters per hour");
   static final BUnit CFM = BUnit.getUnit("cubic feet per minute");
   static final BUnit LITER = BUnit.getUnit("liter");
   static final BUnit CBM = BUnit.getUnit("cubic meter");

   /**
    * ASSOCIATION_IN_SLOT_NAME "assocIn" is a prefix of both "assocIn_" and "assocInEp", so a
    * startsWith test on it also matches the multi-instance and multi-channel names; a test meant
    * for one kind has to check the longer names first.
    */
   static final String ASSOCIATION_OUT_SLOT_NAME = "group";
   static final String ASSOCIATION_IN_SLOT_NAME = "assocIn";
   static final String MULTI_INSTAMCE_ASSOCIATION_IN_SLOT_NAME = "assocIn_";
   static final String MULTI_CHANNEL_ASSOCIATION_IN_SLOT_NAME = "assocInEp";
   static final String FLIRS_POLICY_NAME = "flirsPolicy";
}
