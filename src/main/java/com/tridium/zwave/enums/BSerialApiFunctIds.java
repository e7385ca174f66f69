/*
 * Gives each one-byte Serial API function code a named int constant and a matching instance of a
 * Niagara frozen enumeration whose ordinal is that code. The int constants come first, then the
 * instances are built from them, then DEFAULT picks one instance as the handle for reaching the
 * enum range that all instances share, and TYPE is loaded last. Callers turn a raw code into an
 * instance with make(int), turn a tag into one with make(String), or call getTag(int), which maps
 * any failure of make to the undefined instance at 0xFF. Ordinals are sparse, so many byte values
 * between 0x00 and 0xFF have no instance.
 */
package com.tridium.zwave.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSerialApiFunctIds is an enumeration of Serial API functions (z-wave standard).
 *
 */
public final class BSerialApiFunctIds
  extends BFrozenEnum
{
  /**
   * Each value is the raw function code itself, and codes are grouped by high nibble. Gaps between
   * groups have no constant: 0x00, 0x01 and 0x09 through 0x0F are all absent, so a code in a gap
   * has no matching instance for make to return.
   */
  public static final int SERIAL_API_GET_INIT_DATA = 0x02;
  public static final int SERIAL_API_APPL_NODE_INFORMATION = 0x03;
  public static final int APPLICATION_COMMAND_HANDLER = 0x04;
  public static final int ZW_GET_CONTROLLER_CAPABILITIES = 0x05;
  public static final int SERIAL_API_SET_TIMEOUTS = 0x06;
  public static final int SERIAL_API_GET_CAPABILITIES = 0x07;
  public static final int SERIAL_API_SOFT_RESET = 0x08;

  /**
   * Values run from 0x10 to 0x1C with no gaps. The three reserved codes 0x19 to 0x1B still get
   * constants and instances, so they resolve to named instances like any other code rather than
   * falling through to undefined.
   */
  public static final int ZW_SET_RF_RECEIVE_MODE = 0x10;
  public static final int ZW_SET_SLEEP_MODE = 0x11;
  public static final int ZW_SEND_NODE_INFORMATION = 0x12;
  public static final int ZW_SEND_DATA = 0x13;
  public static final int ZW_SEND_DATA_MULTI = 0x14;
  public static final int ZW_GET_VERSION = 0x15;
  public static final int ZW_SEND_DATA_ABORT = 0x16;
  public static final int ZW_RF_POWER_LEVEL_SET = 0x17;
  public static final int ZW_SEND_DATA_META = 0x18;
  public static final int ZW_RESERVED_SD = 0x19;
  public static final int ZW_RESERVED_SDM = 0x1A;
  public static final int ZW_RESERVED_SRI = 0x1B;
  public static final int ZW_GET_RANDOM = 0x1C;

  /**
   * This group covers 0x20 to 0x25, and 0x26 through 0x2F have no constant.
   */
  public static final int MEMORY_GET_ID = 0x20;
  public static final int MEMORY_GET_BYTE = 0x21;
  public static final int MEMORY_PUT_BYTE = 0x22;
  public static final int MEMORY_GET_BUFFER = 0x23;
  public static final int MEMORY_PUT_BUFFER = 0x24;
  public static final int SERIAL_API_GET_APPL_HOST_MEMORY_OFFSET = 0x25;

  /**
   * The 0x3X group stops at 0x36, so 0x37 to 0x3F have no matching instance.
   */
  public static final int CLOCK_SET = 0x30;
  public static final int CLOCK_GET = 0x31;
  public static final int CLOCK_CMP = 0x32;
  public static final int RTC_TIMER_CREATE = 0x33;
  public static final int RTC_TIMER_READ = 0x34;
  public static final int RTC_TIMER_DELETE = 0x35;
  public static final int RTC_TIMER_CALL = 0x36;

  /**
   * The 0x4X group fills all sixteen values 0x40 through 0x4F, including the two reserved ones, so
   * every code with high nibble 4 has a constant.
   */
  public static final int ZW_SET_LEARN_NODE_STATE = 0x40;
  public static final int ZW_GET_NODE_PROTOCOL_INFO = 0x41;
  public static final int ZW_SET_DEFAULT = 0x42;
  public static final int ZW_NEW_CONTROLLER = 0x43;
  public static final int ZW_REPLICATION_COMMAND_COMPLETE = 0x44;
  public static final int ZW_REPLICATION_SEND_DATA = 0x45;
  public static final int ZW_ASSIGN_RETURN_ROUTE = 0x46;
  public static final int ZW_DELETE_RETURN_ROUTE = 0x47;
  public static final int ZW_REQUEST_NODE_NEIGHBOR_UPDATE = 0x48;
  public static final int ZW_APPLICATION_UPDATE = 0x49;
  public static final int ZW_ADD_NODE_TO_NETWORK = 0x4A;
  public static final int ZW_REMOVE_NODE_FROM_NETWORK = 0x4B;
  public static final int ZW_CREATE_NEW_PRIMARY = 0x4C;
  public static final int ZW_CONTROLLER_CHANGE = 0x4D;
  public static final int ZW_RESERVED_FN = 0x4E;
  public static final int ZW_RESERVED_AR = 0x4F;

  /**
   * This 0x6X group is declared ahead of the 0x5X group below. Declaration order here does not
   * follow numeric order, so find a code by its value, not by its position in the file.
   */
  public static final int ZW_REQUEST_NODE_INFO = 0x60;
  public static final int ZW_REMOVE_FAILED_NODE_ID = 0x61;
  public static final int ZW_IS_FAILED_NODE_ID = 0x62;
  public static final int ZW_REPLACE_FAILED_NODE = 0x63;

  /**
   * The 0x5X group runs from 0x50 to 0x59, and 0x5A through 0x5F have no constant.
   */
  public static final int ZW_SET_LEARN_MODE = 0x50;
  public static final int ZW_ASSIGN_SUC_RETURN_ROUTE = 0x51;
  public static final int ZW_ENABLE_SUC = 0x52;
  public static final int ZW_REQUEST_NETWORK_UPDATE = 0x53;
  public static final int ZW_SET_SUC_NODE_ID = 0x54;
  public static final int ZW_DELETE_SUC_RETURN_ROUTE = 0x55;
  public static final int ZW_GET_SUC_NODE_ID = 0x56;
  public static final int ZW_SEND_SUC_ID = 0x57;
  public static final int ZW_RESERVED_ASR = 0x58;
  public static final int ZW_REDISCOVERY_NEEDED = 0x59;

  /**
   * The 0x7X group holds only 0x70 to 0x73.
   */
  public static final int TIMER_START = 0x70;
  public static final int TIMER_RESTART = 0x71;
  public static final int TIMER_CANCEL = 0x72;
  public static final int TIMER_CALL = 0x73;

  /**
   * The 0x8X group holds only 0x80 to 0x84, and 0x85 through 0x8F have no constant.
   */
  public static final int GET_ROUTING_TABLE_LINE = 0x80;
  public static final int GET_TX_COUNTER = 0x81;
  public static final int RESET_TX_COUNTER = 0x82;
  public static final int STORE_NODEINFO = 0x83;
  public static final int STORE_HOMEID = 0x84;

  /**
   * 0x90 and 0x95 are lone codes in the 0x9X range: 0x91 to 0x94 and 0x96 to 0x9F have no
   * constants.
   */
  public static final int LOCK_ROUTE_RESPONSE = 0x90;

  public static final int SERIAL_API_TEST = 0x95;
  /*
   Command Ids for Serial API Slave library
  */
  public static final int SERIAL_API_APPL_SLAVE_NODE_INFORMATION = 0xA0;
  /**
   * Codes 0xA0 to 0xA7 form the slave-library block named by the comment above. Like every value
   * here they fit in one unsigned byte, so a code read into a Java byte must be masked with & 0xFF
   * before lookup. (byte) 0xA1 widens to -95, not 161, so passing it unmasked would not match this
   * constant.
   */
  public static final int APPLICATION_SLAVE_COMMAND_HANDLER = 0xA1;
  public static final int ZW_SEND_SLAVE_NODE_INFORMATION = 0xA2;
  public static final int ZW_SEND_SLAVE_DATA = 0xA3;
  public static final int ZW_SET_SLAVE_LEARN_MODE = 0xA4;
  public static final int ZW_GET_VIRTUAL_NODES = 0xA5;
  public static final int ZW_IS_VIRTUAL_NODE = 0xA6;
  public static final int ZW_RESERVED_SSD = 0xA7;

  /**
   * 0xB0 through 0xBF fill the whole 0xBX group, so every code with high nibble B has a constant.
   */
  public static final int PWR_SETSTOPMODE = 0xB0;
  public static final int PWR_CLK_PD = 0xB1;
  public static final int PWR_CLK_PUP = 0xB2;
  public static final int PWR_SELECT_CLK = 0xB3;
  public static final int ZW_SET_WUT_TIMEOUT = 0xB4;
  public static final int ZW_IS_WUT_KICKED = 0xB5;
  public static final int ZW_WATCHDOG_ENABLE = 0xB6;
  public static final int ZW_WATCHDOG_DISABLE = 0xB7;
  public static final int ZW_WATCHDOG_KICK = 0xB8;
  public static final int ZW_SET_EXT_INT_LEVEL = 0xB9;
  /**
   * Java hex literals ignore letter case, so 0xBa equals 0xBA, which is 186. The mixed case in
   * this run up to 0xBf changes no value.
   */
  public static final int ZW_RF_POWER_LEVEL_GET = 0xBa;
  public static final int ZW_GET_NEIGHBOR_COUNT = 0xBb;
  public static final int ZW_ARE_NODES_NEIGHBOURS = 0xBc;
  public static final int ZW_TYPE_LIBRARY = 0xBd;
  public static final int ZW_SEND_TEST_FRAME = 0xBe;
  public static final int ZW_GET_PROTOCOL_STATUS = 0xBf;

  /**
   * 0xD0 is the only code with high nibble D, and no constant has high nibble C or E.
   */
  public static final int ZW_SET_PROMISCUOUS_MODE = 0xD0;

  /**
   * 0xF0 through 0xFE get generic names taken from their low nibble, so a code such as 0xF3 (243)
   * resolves to proprietary3 rather than to undefined.
   */
  public static final int PROPRIETARY_0 = 0xF0;
  public static final int PROPRIETARY_1 = 0xF1;
  public static final int PROPRIETARY_2 = 0xF2;
  public static final int PROPRIETARY_3 = 0xF3;
  public static final int PROPRIETARY_4 = 0xF4;
  public static final int PROPRIETARY_5 = 0xF5;
  public static final int PROPRIETARY_6 = 0xF6;
  public static final int PROPRIETARY_7 = 0xF7;
  public static final int PROPRIETARY_8 = 0xF8;
  public static final int PROPRIETARY_9 = 0xF9;
  public static final int PROPRIETARY_A = 0xFA;
  public static final int PROPRIETARY_B = 0xFB;
  public static final int PROPRIETARY_C = 0xFC;
  public static final int PROPRIETARY_D = 0xFD;
  public static final int PROPRIETARY_E = 0xFE;
  /**
   * 0xFF is the largest value one unsigned byte can hold, and it is used for the undefined
   * instance that getTag returns on failure. A received code of 0xFF and a failed lookup therefore
   * produce the same instance and cannot be told apart by the result alone.
   */
  public static final int UNDEFINED = 0xFF;

  private BSerialApiFunctIds(int ordinal)
  {
    // The constructor is private, so only the static fields of this class create instances, and a
    // new code can be added only by declaring both a constant and an instance here. The ordinal
    // goes straight to the frozen enum base unchanged.
    super(ordinal);
  }

  /**
   * The enumeration instances
   */
  public static final BSerialApiFunctIds serialApiGetInitData = new BSerialApiFunctIds(SERIAL_API_GET_INIT_DATA);
  /**
   * Each instance takes its ordinal from the int constant of the same name, so changing a
   * constant's value moves its instance with it. All constant values in this class are distinct,
   * so each ordinal names one instance.
   */
  public static final BSerialApiFunctIds serialApiApplNodeInformation = new BSerialApiFunctIds(SERIAL_API_APPL_NODE_INFORMATION);
  public static final BSerialApiFunctIds applicationCommandHandler = new BSerialApiFunctIds(APPLICATION_COMMAND_HANDLER);
  public static final BSerialApiFunctIds zwGetControllerCapabilities = new BSerialApiFunctIds(ZW_GET_CONTROLLER_CAPABILITIES);
  public static final BSerialApiFunctIds serialApiSetTimeouts = new BSerialApiFunctIds(SERIAL_API_SET_TIMEOUTS);
  public static final BSerialApiFunctIds serialApiGetCapabilities = new BSerialApiFunctIds(SERIAL_API_GET_CAPABILITIES);
  public static final BSerialApiFunctIds serialApiSoftReset = new BSerialApiFunctIds(SERIAL_API_SOFT_RESET);

  /**
   * These instances mirror the 0x1X constants one for one, including the reserved codes.
   */
  public static final BSerialApiFunctIds zwSetRfReceiveMode = new BSerialApiFunctIds(ZW_SET_RF_RECEIVE_MODE);
  public static final BSerialApiFunctIds zwSetSleepMode = new BSerialApiFunctIds(ZW_SET_SLEEP_MODE);
  public static final BSerialApiFunctIds zwSendNodeInformation = new BSerialApiFunctIds(ZW_SEND_NODE_INFORMATION);
  public static final BSerialApiFunctIds zwSendData = new BSerialApiFunctIds(ZW_SEND_DATA);
  public static final BSerialApiFunctIds zwSendDataMulti = new BSerialApiFunctIds(ZW_SEND_DATA_MULTI);
  public static final BSerialApiFunctIds zwGetVersion = new BSerialApiFunctIds(ZW_GET_VERSION);
  public static final BSerialApiFunctIds zwSendDataAbort = new BSerialApiFunctIds(ZW_SEND_DATA_ABORT);
  public static final BSerialApiFunctIds zwRfPowerLevelSet = new BSerialApiFunctIds(ZW_RF_POWER_LEVEL_SET);
  public static final BSerialApiFunctIds zwSendDataMeta = new BSerialApiFunctIds(ZW_SEND_DATA_META);
  public static final BSerialApiFunctIds zwReservedSd = new BSerialApiFunctIds(ZW_RESERVED_SD);
  public static final BSerialApiFunctIds zwReservedSdm = new BSerialApiFunctIds(ZW_RESERVED_SDM);
  public static final BSerialApiFunctIds zwReservedSri = new BSerialApiFunctIds(ZW_RESERVED_SRI);
  public static final BSerialApiFunctIds zwGetRandom = new BSerialApiFunctIds(ZW_GET_RANDOM);

  public static final BSerialApiFunctIds memoryGetId = new BSerialApiFunctIds(MEMORY_GET_ID);
  public static final BSerialApiFunctIds memoryGetByte = new BSerialApiFunctIds(MEMORY_GET_BYTE);
  public static final BSerialApiFunctIds memoryPutByte = new BSerialApiFunctIds(MEMORY_PUT_BYTE);
  public static final BSerialApiFunctIds memoryGetBuffer = new BSerialApiFunctIds(MEMORY_GET_BUFFER);
  public static final BSerialApiFunctIds memoryPutBuffer = new BSerialApiFunctIds(MEMORY_PUT_BUFFER);
  public static final BSerialApiFunctIds serialApiGetApplHostMemoryOffset = new BSerialApiFunctIds(SERIAL_API_GET_APPL_HOST_MEMORY_OFFSET);

  public static final BSerialApiFunctIds clockSet = new BSerialApiFunctIds(CLOCK_SET);
  public static final BSerialApiFunctIds clockGet = new BSerialApiFunctIds(CLOCK_GET);
  public static final BSerialApiFunctIds clockCmp = new BSerialApiFunctIds(CLOCK_CMP);
  public static final BSerialApiFunctIds rtcTimerCreate = new BSerialApiFunctIds(RTC_TIMER_CREATE);
  public static final BSerialApiFunctIds rtcTimerRead = new BSerialApiFunctIds(RTC_TIMER_READ);
  public static final BSerialApiFunctIds rtcTimerDelete = new BSerialApiFunctIds(RTC_TIMER_DELETE);
  public static final BSerialApiFunctIds rtcTimerCall = new BSerialApiFunctIds(RTC_TIMER_CALL);

  /**
   * Instances for the full 0x4X block follow, matching the sixteen constants declared for it.
   */
  public static final BSerialApiFunctIds zwSetLearnNodeState = new BSerialApiFunctIds(ZW_SET_LEARN_NODE_STATE);
  public static final BSerialApiFunctIds zwGetNodeProtocolInfo = new BSerialApiFunctIds(ZW_GET_NODE_PROTOCOL_INFO);
  public static final BSerialApiFunctIds zwSetDefault = new BSerialApiFunctIds(ZW_SET_DEFAULT);
  public static final BSerialApiFunctIds zwNewController = new BSerialApiFunctIds(ZW_NEW_CONTROLLER);
  public static final BSerialApiFunctIds zwReplicationCommandComplete = new BSerialApiFunctIds(ZW_REPLICATION_COMMAND_COMPLETE);
  public static final BSerialApiFunctIds zwReplicationSendData = new BSerialApiFunctIds(ZW_REPLICATION_SEND_DATA);
  public static final BSerialApiFunctIds zwAssignReturnRoute = new BSerialApiFunctIds(ZW_ASSIGN_RETURN_ROUTE);
  public static final BSerialApiFunctIds zwDeleteReturnRoute = new BSerialApiFunctIds(ZW_DELETE_RETURN_ROUTE);
  public static final BSerialApiFunctIds zwRequestNodeNeighborUpdate = new BSerialApiFunctIds(ZW_REQUEST_NODE_NEIGHBOR_UPDATE);
  public static final BSerialApiFunctIds zwApplicationUpdate = new BSerialApiFunctIds(ZW_APPLICATION_UPDATE);
  public static final BSerialApiFunctIds zwAddNodeToNetwork = new BSerialApiFunctIds(ZW_ADD_NODE_TO_NETWORK);
  public static final BSerialApiFunctIds zwRemoveNodeFromNetwork = new BSerialApiFunctIds(ZW_REMOVE_NODE_FROM_NETWORK);
  public static final BSerialApiFunctIds zwCreateNewPrimary = new BSerialApiFunctIds(ZW_CREATE_NEW_PRIMARY);
  public static final BSerialApiFunctIds zwControllerChange = new BSerialApiFunctIds(ZW_CONTROLLER_CHANGE);
  public static final BSerialApiFunctIds zwReservedFn = new BSerialApiFunctIds(ZW_RESERVED_FN);
  public static final BSerialApiFunctIds zwReservedAr = new BSerialApiFunctIds(ZW_RESERVED_AR);

  public static final BSerialApiFunctIds zwRequestNodeInfo = new BSerialApiFunctIds(ZW_REQUEST_NODE_INFO);
  public static final BSerialApiFunctIds zwRemoveFailedNodeId = new BSerialApiFunctIds(ZW_REMOVE_FAILED_NODE_ID);
  public static final BSerialApiFunctIds zwIsFailedNodeId = new BSerialApiFunctIds(ZW_IS_FAILED_NODE_ID);
  public static final BSerialApiFunctIds zwReplaceFailedNode = new BSerialApiFunctIds(ZW_REPLACE_FAILED_NODE);

  public static final BSerialApiFunctIds zwSetLearnMode = new BSerialApiFunctIds(ZW_SET_LEARN_MODE);
  public static final BSerialApiFunctIds zwAssignSucReturnRoute = new BSerialApiFunctIds(ZW_ASSIGN_SUC_RETURN_ROUTE);
  public static final BSerialApiFunctIds zwEnableSuc = new BSerialApiFunctIds(ZW_ENABLE_SUC);
  public static final BSerialApiFunctIds zwRequestNetworkUpdate = new BSerialApiFunctIds(ZW_REQUEST_NETWORK_UPDATE);
  public static final BSerialApiFunctIds zwSetSucNodeId = new BSerialApiFunctIds(ZW_SET_SUC_NODE_ID);
  public static final BSerialApiFunctIds zwDeleteSucReturnRoute = new BSerialApiFunctIds(ZW_DELETE_SUC_RETURN_ROUTE);
  public static final BSerialApiFunctIds zwGetSucNodeId = new BSerialApiFunctIds(ZW_GET_SUC_NODE_ID);
  public static final BSerialApiFunctIds zwSendSucId = new BSerialApiFunctIds(ZW_SEND_SUC_ID);
  public static final BSerialApiFunctIds zwReservedAsr = new BSerialApiFunctIds(ZW_RESERVED_ASR);
  public static final BSerialApiFunctIds zwRediscoveryNeeded = new BSerialApiFunctIds(ZW_REDISCOVERY_NEEDED);

  public static final BSerialApiFunctIds timerStart = new BSerialApiFunctIds(TIMER_START);
  public static final BSerialApiFunctIds timerRestart = new BSerialApiFunctIds(TIMER_RESTART);
  public static final BSerialApiFunctIds timerCancel = new BSerialApiFunctIds(TIMER_CANCEL);
  public static final BSerialApiFunctIds timerCall = new BSerialApiFunctIds(TIMER_CALL);

  public static final BSerialApiFunctIds getRoutingTableLine = new BSerialApiFunctIds(GET_ROUTING_TABLE_LINE);
  public static final BSerialApiFunctIds getTxCounter = new BSerialApiFunctIds(GET_TX_COUNTER);
  public static final BSerialApiFunctIds resetTxCounter = new BSerialApiFunctIds(RESET_TX_COUNTER);
  public static final BSerialApiFunctIds storeNodeinfo = new BSerialApiFunctIds(STORE_NODEINFO);
  public static final BSerialApiFunctIds storeHomeid = new BSerialApiFunctIds(STORE_HOMEID);

  public static final BSerialApiFunctIds lockRouteResponse = new BSerialApiFunctIds(LOCK_ROUTE_RESPONSE);

  public static final BSerialApiFunctIds serialApiTest = new BSerialApiFunctIds(SERIAL_API_TEST);
  
/* 
   Command Ids for Serial API Slave library
 */
   public static final BSerialApiFunctIds serialApiApplSlaveNodeInformation = new BSerialApiFunctIds(BSerialApiFunctIds.SERIAL_API_APPL_SLAVE_NODE_INFORMATION);
   /**
    * These slave-library instances qualify their constants with the class name while the others do
    * not. Both forms read the same static field, so the ordinals are identical.
    */
   public static final BSerialApiFunctIds applicationSlaveCommandHandler = new BSerialApiFunctIds(BSerialApiFunctIds.APPLICATION_SLAVE_COMMAND_HANDLER);

   public static final BSerialApiFunctIds zwSendSlaveNodeInformation = new BSerialApiFunctIds(ZW_SEND_SLAVE_NODE_INFORMATION);
   public static final BSerialApiFunctIds zwSendSlaveData = new BSerialApiFunctIds(ZW_SEND_SLAVE_DATA);
   public static final BSerialApiFunctIds zwSetSlaveLearnMode = new BSerialApiFunctIds(ZW_SET_SLAVE_LEARN_MODE);
   public static final BSerialApiFunctIds zwGetVirtualNodes = new BSerialApiFunctIds(ZW_GET_VIRTUAL_NODES);
   public static final BSerialApiFunctIds zwIsVirtualNode = new BSerialApiFunctIds(ZW_IS_VIRTUAL_NODE);
   public static final BSerialApiFunctIds zwReservedSsd = new BSerialApiFunctIds(ZW_RESERVED_SSD);

   /**
    * The 0xBX instances follow the constant order above, including the mixed-case hex values,
    * which give the same ordinals as upper-case ones.
    */
   public static final BSerialApiFunctIds pwrSetstopmode = new BSerialApiFunctIds(PWR_SETSTOPMODE);
   public static final BSerialApiFunctIds pwrClkPd = new BSerialApiFunctIds(PWR_CLK_PD);
   public static final BSerialApiFunctIds pwrClkPup = new BSerialApiFunctIds(PWR_CLK_PUP);
   public static final BSerialApiFunctIds pwrSelectClk = new BSerialApiFunctIds(PWR_SELECT_CLK);
   public static final BSerialApiFunctIds zwSetWutTimeout = new BSerialApiFunctIds(ZW_SET_WUT_TIMEOUT);
   public static final BSerialApiFunctIds zwIsWutKicked = new BSerialApiFunctIds(ZW_IS_WUT_KICKED);
   public static final BSerialApiFunctIds zwWatchdogEnable = new BSerialApiFunctIds(ZW_WATCHDOG_ENABLE);
   public static final BSerialApiFunctIds zwWatchdogDisable = new BSerialApiFunctIds(ZW_WATCHDOG_DISABLE);
   public static final BSerialApiFunctIds zwWatchdogKick = new BSerialApiFunctIds(ZW_WATCHDOG_KICK);
   public static final BSerialApiFunctIds zwSetExtIntLevel = new BSerialApiFunctIds(ZW_SET_EXT_INT_LEVEL);
   public static final BSerialApiFunctIds zwRfPowerLevelGet = new BSerialApiFunctIds(ZW_RF_POWER_LEVEL_GET);
   public static final BSerialApiFunctIds zwGetNeighborCount = new BSerialApiFunctIds(ZW_GET_NEIGHBOR_COUNT);
   public static final BSerialApiFunctIds zwAreNodesNeighbours = new BSerialApiFunctIds(ZW_ARE_NODES_NEIGHBOURS);
   public static final BSerialApiFunctIds zwTypeLibrary = new BSerialApiFunctIds(ZW_TYPE_LIBRARY);
   public static final BSerialApiFunctIds zwSendTestFrame = new BSerialApiFunctIds(ZW_SEND_TEST_FRAME);
   public static final BSerialApiFunctIds zwGetProtocolStatus = new BSerialApiFunctIds(ZW_GET_PROTOCOL_STATUS);

   public static final BSerialApiFunctIds zwSetPromiscuousMode = new BSerialApiFunctIds(ZW_SET_PROMISCUOUS_MODE);

   /**
    * proprietary0 through proprietaryE cover 0xF0 to 0xFE. Together with undefined at 0xFF, every
    * byte with high nibble F has a declared instance.
    */
   public static final BSerialApiFunctIds proprietary0 = new BSerialApiFunctIds(PROPRIETARY_0);
   public static final BSerialApiFunctIds proprietary1 = new BSerialApiFunctIds(PROPRIETARY_1);
   public static final BSerialApiFunctIds proprietary2 = new BSerialApiFunctIds(PROPRIETARY_2);
   public static final BSerialApiFunctIds proprietary3 = new BSerialApiFunctIds(PROPRIETARY_3);
   public static final BSerialApiFunctIds proprietary4 = new BSerialApiFunctIds(PROPRIETARY_4);
   public static final BSerialApiFunctIds proprietary5 = new BSerialApiFunctIds(PROPRIETARY_5);
   public static final BSerialApiFunctIds proprietary6 = new BSerialApiFunctIds(PROPRIETARY_6);
   public static final BSerialApiFunctIds proprietary7 = new BSerialApiFunctIds(PROPRIETARY_7);
   public static final BSerialApiFunctIds proprietary8 = new BSerialApiFunctIds(PROPRIETARY_8);
   public static final BSerialApiFunctIds proprietary9 = new BSerialApiFunctIds(PROPRIETARY_9);
   public static final BSerialApiFunctIds proprietaryA = new BSerialApiFunctIds(PROPRIETARY_A);
   public static final BSerialApiFunctIds proprietaryB = new BSerialApiFunctIds(PROPRIETARY_B);
   public static final BSerialApiFunctIds proprietaryC = new BSerialApiFunctIds(PROPRIETARY_C);
   public static final BSerialApiFunctIds proprietaryD = new BSerialApiFunctIds(PROPRIETARY_D);
   public static final BSerialApiFunctIds proprietaryE = new BSerialApiFunctIds(PROPRIETARY_E);
/*
   Returned by getTag when make fails.
*/
   public static final BSerialApiFunctIds undefined = new BSerialApiFunctIds(UNDEFINED);

//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////

  public final Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Static Methods
////////////////////////////////////////////////////////////////

  public static final BSerialApiFunctIds DEFAULT = serialApiGetInitData;

  /** Make an enumeration based on the ordinal value */
  public static final BSerialApiFunctIds make(int ordinal)
  {
    // DEFAULT serves only as a handle on the range that all instances share. It must be declared
    // after serialApiGetInitData, because static fields initialize in textual order and an earlier
    // DEFAULT would be null when read here. For an ordinal with no declared instance, such as 0x09
    // or an unmasked negative byte, the range holds no entry of this class. Callers that need a
    // fallback for that case go through getTag.
    return (BSerialApiFunctIds)DEFAULT.getRange().get(ordinal, false);
  }

  /** Make an enumeration based on the tag name */
  public static final BSerialApiFunctIds make(String tag)
  {
    // Tag lookup goes through the same shared range as make(int). A tag that is not in the range
    // is not mapped to undefined here, because only getTag catches failures, and getTag takes an
    // ordinal, not a tag.
    return (BSerialApiFunctIds)DEFAULT.getRange().get(tag);
  }

  /** Make an enumeration based on the ordinal value. If make throws,
      BSerialApiFunctIds.undefined is returned.
    */
  public static final BSerialApiFunctIds getTag(int ordinal)
  {
    // Wraps make(int) so that decoding a received code never passes an exception to the caller.
    // For example, getTag(0x13) goes through make to the zwSendData instance, while any failure of
    // make for a code with no instance, such as 0x09, ends in the catch below.
    try
    {
      return make(ordinal);
    }
    catch (Exception e)
    {
      // Catching Exception rather than a narrower type folds every failure of make, including a
      // failed cast, into the 0xFF instance. Callers therefore test for undefined instead of
      // handling exceptions, but they lose the cause of the failure.
      return BSerialApiFunctIds.undefined;
    }
  }

  /**
   * TYPE is assigned after every instance and after DEFAULT, because static fields initialize in
   * declaration order. getType returns this field.
   */
  public static final Type TYPE = Sys.loadType(BSerialApiFunctIds.class);

}
