package com.tridium.zwave;

import com.tridium.basicdriver.BBasicDevice;
import com.tridium.zwave.association.BZWaveAssociationDeviceExt;
import com.tridium.zwave.association.BZWaveAssociationGroup;
import com.tridium.zwave.cmdclass.BCcConfiguration;
import com.tridium.zwave.cmdclass.BCcWakeUp;
import com.tridium.zwave.cmdclass.BCmdClassObject;
import com.tridium.zwave.cmdclass.BNodeInformation;
import com.tridium.zwave.cmdclass.BPointCmdClassObject;
import com.tridium.zwave.cmdclass.BZWaveManufacturerSpecific;
import com.tridium.zwave.cmdclass.BZWaveNames;
import com.tridium.zwave.cmdclass.BZWaveVersion;
import com.tridium.zwave.cmdclass.ZwCommandClass;
import com.tridium.zwave.comm.BZWaveUnsolicitedReceive;
import com.tridium.zwave.config.BZWaveConfigDeviceExt;
import com.tridium.zwave.enums.BGenericDeviceEnum;
import com.tridium.zwave.enums.BZWaveCommandClass;
import com.tridium.zwave.learn.BZWaveLearnPointsJob;
import com.tridium.zwave.learn.CreatCmdClassComponents;
import com.tridium.zwave.messages.SerialApiRequest;
import com.tridium.zwave.messages.SerialGetNodeProtocolInfo;
import com.tridium.zwave.messages.SerialRequestNodeInfo;
import com.tridium.zwave.messages.SerialSendData;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.messages.ZWaveSerialFrame;
import com.tridium.zwave.point.BZWavePointDeviceExt;
import com.tridium.zwave.point.BZWaveProxyExt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDeviceExt;
import javax.baja.driver.loadable.BDownloadParameters;
import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.job.BJob;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BModule;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;
import javax.baja.util.BNameMap;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

public class BZWaveDevice
  extends BBasicDevice
  implements ZWaveMessageConst
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Action "upload"

  public static final Action upload = newAction(Flags.HIDDEN | Flags.ASYNC, new BUploadParameters(), null);

  //endregion Action "upload"

  //region Action "download"

  public static final Action download = newAction(Flags.HIDDEN | Flags.ASYNC, new BDownloadParameters(), null);

  //endregion Action "download"

  //region Property "maxFailsUntilDeviceDown"

  /**
   * Slot for the {@code maxFailsUntilDeviceDown} property.
   * if the number of failed attempts to contact the device
   * equals this property then ping is reported fail
   * @see #getMaxFailsUntilDeviceDown
   * @see #setMaxFailsUntilDeviceDown
   */
  public static final Property maxFailsUntilDeviceDown = newProperty(0, 2, BFacets.makeInt(0, Integer.MAX_VALUE));

  /**
   * Get the {@code maxFailsUntilDeviceDown} property.
   * if the number of failed attempts to contact the device
   * equals this property then ping is reported fail
   * @see #maxFailsUntilDeviceDown
   */
  public int getMaxFailsUntilDeviceDown() { return getInt(maxFailsUntilDeviceDown); }

  /**
   * Set the {@code maxFailsUntilDeviceDown} property.
   * if the number of failed attempts to contact the device
   * equals this property then ping is reported fail
   * @see #maxFailsUntilDeviceDown
   */
  public void setMaxFailsUntilDeviceDown(int v) { setInt(maxFailsUntilDeviceDown, v, null); }

  //endregion Property "maxFailsUntilDeviceDown"

  //region Property "currentFailCount"

  /**
   * Slot for the {@code currentFailCount} property.
   * @see #getCurrentFailCount
   * @see #setCurrentFailCount
   */
  public static final Property currentFailCount = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);

  /**
   * Get the {@code currentFailCount} property.
   * @see #currentFailCount
   */
  public int getCurrentFailCount() { return getInt(currentFailCount); }

  /**
   * Set the {@code currentFailCount} property.
   * @see #currentFailCount
   */
  public void setCurrentFailCount(int v) { setInt(currentFailCount, v, null); }

  //endregion Property "currentFailCount"

  //region Property "deviceProfile"

  /**
   * Slot for the {@code deviceProfile} property.
   * @see #getDeviceProfile
   * @see #setDeviceProfile
   */
  public static final Property deviceProfile = newProperty(0, "", null);

  /**
   * Get the {@code deviceProfile} property.
   * @see #deviceProfile
   */
  public String getDeviceProfile() { return getString(deviceProfile); }

  /**
   * Set the {@code deviceProfile} property.
   * @see #deviceProfile
   */
  public void setDeviceProfile(String v) { setString(deviceProfile, v, null); }

  //endregion Property "deviceProfile"

  //region Property "nodeId"

  /**
   * Slot for the {@code nodeId} property.
   * @see #getNodeId
   * @see #setNodeId
   */
  public static final Property nodeId = newProperty(Flags.SUMMARY | Flags.READONLY, 0, null);

  /**
   * Get the {@code nodeId} property.
   * @see #nodeId
   */
  public int getNodeId() { return getInt(nodeId); }

  /**
   * Set the {@code nodeId} property.
   * @see #nodeId
   */
  public void setNodeId(int v) { setInt(nodeId, v, null); }

  //endregion Property "nodeId"

  //region Property "readDeviceOnEventUpdate"

  /**
   * Slot for the {@code readDeviceOnEventUpdate} property.
   * @see #getReadDeviceOnEventUpdate
   * @see #setReadDeviceOnEventUpdate
   */
  public static final Property readDeviceOnEventUpdate = newProperty(Flags.HIDDEN, false, null);

  /**
   * Get the {@code readDeviceOnEventUpdate} property.
   * @see #readDeviceOnEventUpdate
   */
  public boolean getReadDeviceOnEventUpdate() { return getBoolean(readDeviceOnEventUpdate); }

  /**
   * Set the {@code readDeviceOnEventUpdate} property.
   * @see #readDeviceOnEventUpdate
   */
  public void setReadDeviceOnEventUpdate(boolean v) { setBoolean(readDeviceOnEventUpdate, v, null); }

  //endregion Property "readDeviceOnEventUpdate"

  //region Property "neighborInfo"

  /**
   * Slot for the {@code neighborInfo} property.
   * @see #getNeighborInfo
   * @see #setNeighborInfo
   */
  public static final Property neighborInfo = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, BBlob.DEFAULT, null);

  /**
   * Get the {@code neighborInfo} property.
   * @see #neighborInfo
   */
  public BBlob getNeighborInfo() { return (BBlob)get(neighborInfo); }

  /**
   * Set the {@code neighborInfo} property.
   * @see #neighborInfo
   */
  public void setNeighborInfo(BBlob v) { set(neighborInfo, v, null); }

  //endregion Property "neighborInfo"

  //region Property "nodeInfo"

  /**
   * Slot for the {@code nodeInfo} property.
   * @see #getNodeInfo
   * @see #setNodeInfo
   */
  public static final Property nodeInfo = newProperty(Flags.READONLY, new BNodeInformation(), null);

  /**
   * Get the {@code nodeInfo} property.
   * @see #nodeInfo
   */
  public BNodeInformation getNodeInfo() { return (BNodeInformation)get(nodeInfo); }

  /**
   * Set the {@code nodeInfo} property.
   * @see #nodeInfo
   */
  public void setNodeInfo(BNodeInformation v) { set(nodeInfo, v, null); }

  //endregion Property "nodeInfo"

  //region Property "points"

  /**
   * Slot for the {@code points} property.
   * @see #getPoints
   * @see #setPoints
   */
  public static final Property points = newProperty(0, new BZWavePointDeviceExt(), null);

  /**
   * Get the {@code points} property.
   * @see #points
   */
  public BZWavePointDeviceExt getPoints() { return (BZWavePointDeviceExt)get(points); }

  /**
   * Set the {@code points} property.
   * @see #points
   */
  public void setPoints(BZWavePointDeviceExt v) { set(points, v, null); }

  //endregion Property "points"

  //region Property "version"

  /**
   * Slot for the {@code version} property.
   * @see #getVersion
   * @see #setVersion
   */
  public static final Property version = newProperty(Flags.READONLY, new BZWaveVersion(), null);

  /**
   * Get the {@code version} property.
   * @see #version
   */
  public BZWaveVersion getVersion() { return (BZWaveVersion)get(version); }

  /**
   * Set the {@code version} property.
   * @see #version
   */
  public void setVersion(BZWaveVersion v) { set(version, v, null); }

  //endregion Property "version"

  //region Property "nameLocation"

  /**
   * Slot for the {@code nameLocation} property.
   * @see #getNameLocation
   * @see #setNameLocation
   */
  public static final Property nameLocation = newProperty(Flags.READONLY | Flags.HIDDEN, "", null);

  /**
   * Get the {@code nameLocation} property.
   * @see #nameLocation
   */
  public String getNameLocation() { return getString(nameLocation); }

  /**
   * Set the {@code nameLocation} property.
   * @see #nameLocation
   */
  public void setNameLocation(String v) { setString(nameLocation, v, null); }

  //endregion Property "nameLocation"

  //region Property "naming"

  /**
   * Slot for the {@code naming} property.
   * @see #getNaming
   * @see #setNaming
   */
  public static final Property naming = newProperty(Flags.READONLY | Flags.HIDDEN, new BZWaveNames(), null);

  /**
   * Get the {@code naming} property.
   * @see #naming
   */
  public BZWaveNames getNaming() { return (BZWaveNames)get(naming); }

  /**
   * Set the {@code naming} property.
   * @see #naming
   */
  public void setNaming(BZWaveNames v) { set(naming, v, null); }

  //endregion Property "naming"

  //region Property "learnedPoints"

  /**
   * Slot for the {@code learnedPoints} property.
   * @see #getLearnedPoints
   * @see #setLearnedPoints
   */
  public static final Property learnedPoints = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, new BFolder(), null);

  /**
   * Get the {@code learnedPoints} property.
   * @see #learnedPoints
   */
  public BFolder getLearnedPoints() { return (BFolder)get(learnedPoints); }

  /**
   * Set the {@code learnedPoints} property.
   * @see #learnedPoints
   */
  public void setLearnedPoints(BFolder v) { set(learnedPoints, v, null); }

  //endregion Property "learnedPoints"

  //region Property "assocIn"

  /**
   * Slot for the {@code assocIn} property.
   * @see #getAssocIn
   * @see #setAssocIn
   */
  public static final Property assocIn = newProperty(Flags.SUMMARY | Flags.FAN_IN, 1, null);

  /**
   * Get the {@code assocIn} property.
   * @see #assocIn
   */
  public int getAssocIn() { return getInt(assocIn); }

  /**
   * Set the {@code assocIn} property.
   * @see #assocIn
   */
  public void setAssocIn(int v) { setInt(assocIn, v, null); }

  //endregion Property "assocIn"

  //region Property "usingMultiChannelSwitchAssoication"

  /**
   * Slot for the {@code usingMultiChannelSwitchAssoication} property.
   * @see #getUsingMultiChannelSwitchAssoication
   * @see #setUsingMultiChannelSwitchAssoication
   */
  public static final Property usingMultiChannelSwitchAssoication = newProperty(Flags.HIDDEN, false, null);

  /**
   * Get the {@code usingMultiChannelSwitchAssoication} property.
   * @see #usingMultiChannelSwitchAssoication
   */
  public boolean getUsingMultiChannelSwitchAssoication() { return getBoolean(usingMultiChannelSwitchAssoication); }

  /**
   * Set the {@code usingMultiChannelSwitchAssoication} property.
   * @see #usingMultiChannelSwitchAssoication
   */
  public void setUsingMultiChannelSwitchAssoication(boolean v) { setBoolean(usingMultiChannelSwitchAssoication, v, null); }

  //endregion Property "usingMultiChannelSwitchAssoication"

  //region Property "remapBasicsToSwitches"

  /**
   * Slot for the {@code remapBasicsToSwitches} property.
   * Forces basic commands to be remapped to switch commands.
   * @see #getRemapBasicsToSwitches
   * @see #setRemapBasicsToSwitches
   */
  public static final Property remapBasicsToSwitches = newProperty(Flags.HIDDEN, false, null);

  /**
   * Get the {@code remapBasicsToSwitches} property.
   * Forces basic commands to be remapped to switch commands.
   * @see #remapBasicsToSwitches
   */
  public boolean getRemapBasicsToSwitches() { return getBoolean(remapBasicsToSwitches); }

  /**
   * Set the {@code remapBasicsToSwitches} property.
   * Forces basic commands to be remapped to switch commands.
   * @see #remapBasicsToSwitches
   */
  public void setRemapBasicsToSwitches(boolean v) { setBoolean(remapBasicsToSwitches, v, null); }

  //endregion Property "remapBasicsToSwitches"

  //region Property "noReadAfterBasicSet"

  /**
   * Slot for the {@code noReadAfterBasicSet} property.
   * Occassionally  we don't want to poll the device for changes after
   * writing to the device. if this flag is set then don't poll.
   * @see #getNoReadAfterBasicSet
   * @see #setNoReadAfterBasicSet
   */
  public static final Property noReadAfterBasicSet = newProperty(Flags.HIDDEN, false, null);

  /**
   * Get the {@code noReadAfterBasicSet} property.
   * Occassionally  we don't want to poll the device for changes after
   * writing to the device. if this flag is set then don't poll.
   * @see #noReadAfterBasicSet
   */
  public boolean getNoReadAfterBasicSet() { return getBoolean(noReadAfterBasicSet); }

  /**
   * Set the {@code noReadAfterBasicSet} property.
   * Occassionally  we don't want to poll the device for changes after
   * writing to the device. if this flag is set then don't poll.
   * @see #noReadAfterBasicSet
   */
  public void setNoReadAfterBasicSet(boolean v) { setBoolean(noReadAfterBasicSet, v, null); }

  //endregion Property "noReadAfterBasicSet"

  //region Action "requestNodeInfo"

  /**
   * Slot for the {@code requestNodeInfo} action.
   * @see #requestNodeInfo()
   */
  public static final Action requestNodeInfo = newAction(Flags.ASYNC, null);

  /**
   * Invoke the {@code requestNodeInfo} action.
   * @see #requestNodeInfo
   */
  public void requestNodeInfo() { invoke(requestNodeInfo, null, null); }

  //endregion Action "requestNodeInfo"

  //region Action "requestProtocolInfo"

  /**
   * Slot for the {@code requestProtocolInfo} action.
   * @see #requestProtocolInfo()
   */
  public static final Action requestProtocolInfo = newAction(Flags.ASYNC, null);

  /**
   * Invoke the {@code requestProtocolInfo} action.
   * @see #requestProtocolInfo
   */
  public void requestProtocolInfo() { invoke(requestProtocolInfo, null, null); }

  //endregion Action "requestProtocolInfo"

  //region Action "submitPointsDiscoveryJob"

  /**
   * Slot for the {@code submitPointsDiscoveryJob} action.
   * @see #submitPointsDiscoveryJob()
   */
  public static final Action submitPointsDiscoveryJob = newAction(Flags.HIDDEN, null);

  /**
   * Invoke the {@code submitPointsDiscoveryJob} action.
   * @see #submitPointsDiscoveryJob
   */
  public BOrd submitPointsDiscoveryJob() { return (BOrd)invoke(submitPointsDiscoveryJob, null, null); }

  //endregion Action "submitPointsDiscoveryJob"

  //region Action "assignNodeName"

  /**
   * Slot for the {@code assignNodeName} action.
   * @see #assignNodeName(BString parameter)
   */
  public static final Action assignNodeName = newAction(Flags.HIDDEN | Flags.ASYNC, BString.make(""), null);

  /**
   * Invoke the {@code assignNodeName} action.
   * @see #assignNodeName
   */
  public void assignNodeName(BString parameter) { invoke(assignNodeName, parameter, null); }

  //endregion Action "assignNodeName"

  //region Action "assignNodeLocation"

  /**
   * Slot for the {@code assignNodeLocation} action.
   * @see #assignNodeLocation(BString parameter)
   */
  public static final Action assignNodeLocation = newAction(Flags.HIDDEN | Flags.ASYNC, BString.make(""), null);

  /**
   * Invoke the {@code assignNodeLocation} action.
   * @see #assignNodeLocation
   */
  public void assignNodeLocation(BString parameter) { invoke(assignNodeLocation, parameter, null); }

  //endregion Action "assignNodeLocation"

  //region Action "readVersion"

  /**
   * Slot for the {@code readVersion} action.
   * @see #readVersion()
   */
  public static final Action readVersion = newAction(Flags.HIDDEN | Flags.ASYNC, null);

  /**
   * Invoke the {@code readVersion} action.
   * @see #readVersion
   */
  public void readVersion() { invoke(readVersion, null, null); }

  //endregion Action "readVersion"

  //region Action "readNodeName"

  /**
   * Slot for the {@code readNodeName} action.
   * @see #readNodeName()
   */
  public static final Action readNodeName = newAction(Flags.HIDDEN | Flags.ASYNC, null);

  /**
   * Invoke the {@code readNodeName} action.
   * @see #readNodeName
   */
  public void readNodeName() { invoke(readNodeName, null, null); }

  //endregion Action "readNodeName"

  //region Action "readNodeLocation"

  /**
   * Slot for the {@code readNodeLocation} action.
   * @see #readNodeLocation()
   */
  public static final Action readNodeLocation = newAction(Flags.HIDDEN | Flags.ASYNC, null);

  /**
   * Invoke the {@code readNodeLocation} action.
   * @see #readNodeLocation
   */
  public void readNodeLocation() { invoke(readNodeLocation, null, null); }

  //endregion Action "readNodeLocation"

  //region Action "pingTimeout"

  /**
   * Slot for the {@code pingTimeout} action.
   * @see #pingTimeout()
   */
  public static final Action pingTimeout = newAction(Flags.HIDDEN, null);

  /**
   * Invoke the {@code pingTimeout} action.
   * @see #pingTimeout
   */
  public void pingTimeout() { invoke(pingTimeout, null, null); }

  //endregion Action "pingTimeout"

  //region Action "readManufacturerSpecific"

  /**
   * Slot for the {@code readManufacturerSpecific} action.
   * @see #readManufacturerSpecific()
   */
  public static final Action readManufacturerSpecific = newAction(Flags.HIDDEN | Flags.ASYNC, null);

  /**
   * Invoke the {@code readManufacturerSpecific} action.
   * @see #readManufacturerSpecific
   */
  public void readManufacturerSpecific() { invoke(readManufacturerSpecific, null, null); }

  //endregion Action "readManufacturerSpecific"

  //region Action "saveDeviceProfile"

  /**
   * Slot for the {@code saveDeviceProfile} action.
   * @see #saveDeviceProfile()
   */
  public static final Action saveDeviceProfile = newAction(Flags.ASYNC, null);

  /**
   * Invoke the {@code saveDeviceProfile} action.
   * @see #saveDeviceProfile
   */
  public void saveDeviceProfile() { invoke(saveDeviceProfile, null, null); }

  //endregion Action "saveDeviceProfile"

  //region Action "forceSaveDeviceProfile"

  /**
   * Slot for the {@code forceSaveDeviceProfile} action.
   * @see #forceSaveDeviceProfile()
   */
  public static final Action forceSaveDeviceProfile = newAction(Flags.ASYNC, null);

  /**
   * Invoke the {@code forceSaveDeviceProfile} action.
   * @see #forceSaveDeviceProfile
   */
  public void forceSaveDeviceProfile() { invoke(forceSaveDeviceProfile, null, null); }

  //endregion Action "forceSaveDeviceProfile"

  //region Action "loadDeviceProfile"

  /**
   * Slot for the {@code loadDeviceProfile} action.
   * @see #loadDeviceProfile()
   */
  public static final Action loadDeviceProfile = newAction(Flags.ASYNC, null);

  /**
   * Invoke the {@code loadDeviceProfile} action.
   * @see #loadDeviceProfile
   */
  public void loadDeviceProfile() { invoke(loadDeviceProfile, null, null); }

  //endregion Action "loadDeviceProfile"

  //region Action "readNeighborInfo"

  /**
   * Slot for the {@code readNeighborInfo} action.
   * @see #readNeighborInfo()
   */
  public static final Action readNeighborInfo = newAction(Flags.HIDDEN | Flags.ASYNC, null);

  /**
   * Invoke the {@code readNeighborInfo} action.
   * @see #readNeighborInfo
   */
  public void readNeighborInfo() { invoke(readNeighborInfo, null, null); }

  //endregion Action "readNeighborInfo"

  //region Action "readDeviceData"

  /**
   * Slot for the {@code readDeviceData} action.
   * @see #readDeviceData()
   */
  public static final Action readDeviceData = newAction(Flags.HIDDEN | Flags.ASYNC, null);

  /**
   * Invoke the {@code readDeviceData} action.
   * @see #readDeviceData
   */
  public void readDeviceData() { invoke(readDeviceData, null, null); }

  //endregion Action "readDeviceData"

  //region Action "readNonBasicPointData"

  /**
   * Slot for the {@code readNonBasicPointData} action.
   * @see #readNonBasicPointData()
   */
  public static final Action readNonBasicPointData = newAction(Flags.HIDDEN | Flags.ASYNC, null);

  /**
   * Invoke the {@code readNonBasicPointData} action.
   * @see #readNonBasicPointData
   */
  public void readNonBasicPointData() { invoke(readNonBasicPointData, null, null); }

  //endregion Action "readNonBasicPointData"

  //region Action "removeAssociationsToJace"

  /**
   * Slot for the {@code removeAssociationsToJace} action.
   * @see #removeAssociationsToJace()
   */
  public static final Action removeAssociationsToJace = newAction(Flags.HIDDEN | Flags.ASYNC, null);

  /**
   * Invoke the {@code removeAssociationsToJace} action.
   * @see #removeAssociationsToJace
   */
  public void removeAssociationsToJace() { invoke(removeAssociationsToJace, null, null); }

  //endregion Action "removeAssociationsToJace"

  //region Topic "hail"

  public static final Topic hail = newTopic(0, null);

  /**
   * Fire an event for the {@code hail} topic.
   * @see #hail
   */
  public void fireHail(BAbsTime event) { fire(hail, event, null); }

  //endregion Topic "hail"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWaveDevice.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  int nodeInfoUpdateStatus = -1;

  public static Log usLog = Log.getLog("zwave.unsupported");
  public static Log pingLog = Log.getLog("zwave.ping");

  /**
   * Holds the pending pingTimeout schedule. doPing and pingOk cancel it before scheduling a new
   * one.
   */
  Clock.Ticket pingTimer;
  /**
   * Timeouts since the last pingOk, mirrored into currentFailCount.
   */
  public int     consecutiveCount = 0;


  /**
   * Clock.ticks of the last non-basic point read, used to limit those reads to one per second.
   */
  private long lastReadPointDataTicks = 0;

  private CreatCmdClassComponents readVersionInfoJob=null;
  private CreatCmdClassComponents readInstanceInfoJob=null;
  private int lastCmdClass=0;

  /**
   * Set when a full read polls a basic point. It makes the next doReadNonBasicPointData call
   * return without reading.
   */
  boolean wakeUpReadBasicPointPosted=false;


  /** Threading object */
  public static Object createCmdClassComponentsLock  = new Object();
  /**
   * Static, so this lock is shared by every device on every network.
   */
  static Object nodeInfoSync = new Object();
////////////////////////////////////////////////////////////////
// Device
////////////////////////////////////////////////////////////////

  public final BZWaveNetwork getZWaveNetwork()
  {
    return (BZWaveNetwork)getNetwork();
  }

  public BOrd doSubmitPointsDiscoveryJob()
  {
    BZWaveLearnPointsJob job = new BZWaveLearnPointsJob(this);

    return job.submit(null);
  }

  /**
   * The parameter is narrowed to one byte, so values above 127 keep their bit pattern but turn
   * negative as a Java byte. A response or failure is not reported to the caller.
   */
  public void doGetConfigurationData(BInteger param)
  {
    byte param_number = (byte)param.getInt();
    BZWaveNetwork net   = (BZWaveNetwork)getNetwork();

    ZWaveSerialFrame resp = null;

    try
    {
      // A parameter of 0 sends ten asynchronous Configuration Gets for parameters 0 through 9. It
      // then returns without waiting for any reply.
      if (param_number == 0x00)
      {
        for (int i = 0; i<10; i++)
        {
          SerialSendData sdm = new SerialSendData( getNodeId(),
            ZwCommandClass.ZW_ConfigurationGetFrame((byte)i), TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE);
          net.sendDataReq(sdm);
        }
        return;
      }

      SerialSendData sdm = new SerialSendData( getNodeId(),
        ZwCommandClass.ZW_ConfigurationGetFrame(param_number), TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE);

      ZWaveSerialFrame sf = new ZWaveSerialFrame(sdm, true);
      resp = (ZWaveSerialFrame)net.sendZWaveSync(sf);

    }
    catch (Exception e)
    {
      ;
    }
    finally
    {
      resp = null;
    }
  }


  /**
   * This is encapsulated in an override to make sure
   * communications commands are posted to the network
   * (and therefore executed on the comm thread)
   */
  public IFuture post(Action action, BValue arg, Context cx)
  {
    // Only the actions listed here go onto the network's async queue, so their do-methods run on
    // the comm thread. Any action added here must be one whose work needs that thread. Every other
    // action goes through the normal framework post.
    if (action.equals(requestNodeInfo)        ||
        action.equals(requestProtocolInfo)    ||
        action.equals(assignNodeName)         ||
        action.equals(assignNodeLocation)     ||
        action.equals(readVersion)            ||
        action.equals(readNodeName)           ||
        action.equals(readNodeLocation)       ||
        action.equals(readManufacturerSpecific) ||
        action.equals(readDeviceData)         ||
        action.equals(readNonBasicPointData)  ||
        action.equals(saveDeviceProfile)      ||
        action.equals(readNeighborInfo)       ||
        action.equals(removeAssociationsToJace) )
    {
      // Without a network, for example while the device is unparented, even the listed actions
      // fall back to super.post.
      BZWaveNetwork network = getZWaveNetwork();
      if ( network != null )
        return ( network.postAsync( new Invocation(this, action, arg, cx) ) );
    }
    return super.post(action, arg, cx);
  }

  /**
   * don't call doReadNeighborInfo directly unless from the network comm thread!
   */
  public void doReadNeighborInfo()
  {
    SerialApiRequest req;
    byte[] data   = new byte[3];
    // The node id is narrowed to one byte; ids 0..255 keep their bit pattern.
    data[0] = (byte)getNodeId();//NodeId
    data[1] = (byte)1;
    data[2] = (byte)1;

    ZWaveSerialFrame resp = null;

    try
    {
      req = new SerialApiRequest( 0x80, data ); // routing table line request
      BZWaveNetwork net = (BZWaveNetwork)getNetwork();
      resp = (ZWaveSerialFrame)net.sendZWaveSync( new ZWaveSerialFrame(req, true) );
      setNeighborInfo(BBlob.make(resp.getData(), 3, resp.getLength() - 3)); // the 29-byte neighbor bitmap, as the learn job keeps it
    }
    catch (Exception e)
    {
      ;
    }
    finally
    {
      resp = null;
    }
  }

  public void doForceSaveDeviceProfile() { doSaveDeviceProfile(true); }
  public void doSaveDeviceProfile()      { doSaveDeviceProfile(false); }

  /**
   * Writes the profile to ^zwaveDevTemplates/<name from ManufacturerSpecific>. Without force, an
   * existing file is left as it is. The file holds up to three CR-terminated lines in a fixed
   * order: device profile, points name map, config name map. A line is written only when its value
   * is present. doLoadDeviceProfile relies on this order.
   */
  public void doSaveDeviceProfile(boolean force)
  {
    // The file name comes from the ManufacturerSpecific component, so without one nothing can be
    // saved.
    BZWaveManufacturerSpecific ms = BZWaveManufacturerSpecific.getCmdClassComponent(this);
    if (ms == null)
    {
      profileLog.trace(getNodeId() + ": does not support ManufacturerSpecific Command Class");
      return;
    }

    String devScriptFileName = ms.getInfoFileName();

    try
    {
      BIFile devFile = BFileSystem.INSTANCE.findFile( new FilePath("^zwaveDevTemplates/" + devScriptFileName));

      if (devFile == null)
      {
        devFile = BFileSystem.INSTANCE.makeFile(  new FilePath("^zwaveDevTemplates/" + devScriptFileName) );
      }
      else
      {
        if (!force)
        {
          profileLog.message(devScriptFileName + " already exist, will not overwrite!");
          return;
        }
        // When forced, the old file is deleted and a new one made, so the new file starts empty.
        devFile.delete();
        devFile = BFileSystem.INSTANCE.makeFile(  new FilePath("^zwaveDevTemplates/" + devScriptFileName) );
      }

      OutputStream out = devFile.getOutputStream();
      String devProfile = getDeviceProfile();
      // An empty profile writes no line at all, not a key with an empty value.
      if (devProfile.length () != 0)
      {
        // The value follows the key with no separator. The loader strips exactly the key's length,
        // so "deviceProfile=abc" loads as "abc".
        out.write( DEVICE_PROFILE_KEY.getBytes() );
        out.write( devProfile.getBytes() );
        out.write( EOL );
      }

      BNameMap pointsNameMap = getNameMap( getPoints() );
      if (pointsNameMap != null)
      {
        out.write( POINTS_NAME_MAP_KEY.getBytes() );
        out.write( pointsNameMap.encodeToString().getBytes() );
        out.write( EOL );
      }

      BZWaveConfigDeviceExt config = BCcConfiguration.getCmdClassComponent( this );
      if (config != null)
      {
        BNameMap configNames = getNameMap( config );
        if (configNames != null)
        {
          out.write( CONFIG_NAME_MAP_KEY.getBytes() );
          out.write( configNames.encodeToString().getBytes() );
          out.write( EOL );
        }
      }

      out.flush();
      out.close();

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }


  /**
   * Looks for the template first in the station's zwaveDevTemplates directory, then among the
   * module's bundled templates by exact file name. If it is missing in both places, the method
   * returns with only a trace message.
   */
  public void doLoadDeviceProfile()
  {
    BZWaveManufacturerSpecific ms = BZWaveManufacturerSpecific.getCmdClassComponent(this);
    if (ms == null)
    {
      profileLog.trace(getNodeId() + ": does not support ManufacturerSpecific Command Class");
      return;
    }

    String devScriptFileName = ms.getInfoFileName();

    InputStream in = null;
    try
    {
      BIFile devFile = BFileSystem.INSTANCE.findFile( new FilePath("^zwaveDevTemplates/" + devScriptFileName));

      if (devFile == null)
      { // check if it is delivered with the driver jar file
        profileLog.trace(devScriptFileName + " does not exist in station/zwaveDevTemplates dir, looking in jar file");

        BModule module = BZWaveNetwork.TYPE.getModule();
        BIFile sysJar = module.findFile(new FilePath("/com/tridium/zwave/zwaveDevTemplates"));
        BIFile sysFiles [] = module.getChildren(sysJar);
        for (int i=0; i<sysFiles.length; i++)
        {
          if (sysFiles[i].getFileName().equals(devScriptFileName))
          {
            devFile = sysFiles[i];
            break;
          }
        }

        if (devFile == null)
        {
          profileLog.trace(devScriptFileName + " does not exist in station/zwaveDevTemplates dir, or jar file");
          return;
        }
      }

      // lines are only written when present, so advance only past a consumed line
      in = devFile.getInputStream();
      String line = ZWaveInputStream.readLine(in);
      profileLog.trace("      line = " + line);
      if (line.startsWith(DEVICE_PROFILE_KEY))
      {
        this.setDeviceProfile( line.substring(DEVICE_PROFILE_KEY.length()) );
        line = ZWaveInputStream.readLine(in);
      }

      if (line.startsWith(POINTS_NAME_MAP_KEY))
      {
        String pointNames = line.substring(POINTS_NAME_MAP_KEY.length());
        this.setNameMap(this.getPoints(), pointNames);
        line = ZWaveInputStream.readLine(in);
      }

      // This is the last line the format can hold, so nothing is read after it.
      if (line.startsWith(CONFIG_NAME_MAP_KEY))
      {
        String configNames = line.substring(CONFIG_NAME_MAP_KEY.length());
        this.setNameMap(BCcConfiguration.getCmdClassComponent(this), configNames);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // closed on every path, also when a short file throws above
      if (in != null) try { in.close(); } catch (IOException e) { }
    }
  }

  /**
   * Returns the displayNames slot only if it holds a BNameMap, otherwise null. A null result means
   * the saved profile gets no line for that component.
   */
  public BNameMap getNameMap( BComponent comp )
  {
    BValue nameMap = comp.get("displayNames");
    return ((nameMap != null) && (nameMap.getType().is(BNameMap.TYPE))) ? (BNameMap)nameMap : null;
  }

  /**
   * If a BNameMap is already present, it is combined with the decoded one through BNameMap.make.
   * Otherwise a new displayNames slot is added as read-only and hidden. Failures are printed and
   * not thrown.
   */
  public void setNameMap( BComponent comp, String mapName )
  {
    try
    {
      BValue nameMap = comp.get("displayNames");
      if ((nameMap != null) && (nameMap.getType().is(BNameMap.TYPE)))
      {
        BNameMap map=BNameMap.make( (BNameMap)nameMap,
                                    (BNameMap)BNameMap.NULL.decodeFromString(mapName));
        try
        {
          comp.set("displayNames", map);
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
      }
      else
      {
        try
        {
          comp.add("displayNames", (BValue)BNameMap.NULL.decodeFromString(mapName),
                    Flags.READONLY | Flags.HIDDEN | 0x100);
        }
        catch(Exception ex)
        {
          ex.printStackTrace();
        }
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /** don't call doBasicGet directly unless from the network comm thread! */
  public void doBasicGet()
  {
    byte msg[] = new byte[2];

    msg[0] = (byte)COMMAND_CLASS_BASIC;
    msg[1] = (byte)BASIC_GET;

    sendMsg( msg );
  }

  /** don't call doReadManufacturerSpecific directly unless from the network comm thread! */
  public void doReadManufacturerSpecific()
  {
    byte msg[] = new byte[2];

    msg[0] = (byte)COMMAND_CLASS_MANUFACTURER_SPECIFIC;
    msg[1] = (byte)MANUFACTURER_SPECIFIC_GET;

    sendMsg( msg );
  }

  /** don't call doReadVersion directly unless from the network comm thread! */
  public void doReadVersion()
  {
    byte msg[] = new byte[2];

    msg[0] = (byte)COMMAND_CLASS_VERSION;
    msg[1] = (byte)VERSION_GET;

    sendMsg( msg );
  }

  public boolean isNamingSupported()
  {
    BNodeInformation nodeInfo = getNodeInfo();
    return nodeInfo.isSupported(COMMAND_CLASS_NODE_NAMING);
  }

  /** don't call doReadNodeName directly unless from the network comm thread! */
  public void doReadNodeName()
  {
    byte msg[] = new byte[2];

    msg[0] = (byte)COMMAND_CLASS_NODE_NAMING;
    msg[1] = (byte)NODE_NAMING_NODE_NAME_GET;

    sendMsg( msg );
  }

  /** don't call doReadNodeLocation directly unless from the network comm thread! */
  public void doReadNodeLocation()
  {
    byte msg[] = new byte[2];

    msg[0] = (byte)COMMAND_CLASS_NODE_NAMING;
    msg[1] = (byte)NODE_NAMING_NODE_LOCATION_GET;

    sendMsg( msg );
  }

  /** don't call sendMsg directly unless from the network comm thread! */
  public void sendMsg(byte[] msg)
  {
    try
    {
      SerialSendData ssd = new SerialSendData(this.getNodeId(), msg, TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE);
      BZWaveNetwork net  = (BZWaveNetwork)getNetwork();
      net.sendDataReq( ssd );
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /** don't call doAssignNodeName directly unless from the network comm thread! */
  public void doAssignNodeName(BString nodeName)
  {
    getNaming().doAssignNodeName(nodeName);
  }

  /**
   * Fills in the assign dialogs with the current name and location from the naming component.
   */
  public BValue getActionParameterDefault(Action action)
  {
    if (action.equals(assignNodeLocation))
    {
      return BString.make(getNaming().getNodeLocation());
    }
    else if (action.equals(assignNodeName))
    {
      return BString.make(getNaming().getNodeName());
    }
    else
      return super.getActionParameterDefault(action);
  }

  /** don't call doAssignNodeLocation directly unless from the network comm thread! */
  public void doAssignNodeLocation(BString nodeLocation)
  {
    getNaming().doAssignNodeLocation(nodeLocation);
  }

  /** don't call doRequestNodeInfo directly unless from the network comm thread! */
  public void doRequestNodeInfo()
  {
    doRequestNodeInfo( null );
  }

  /** don't call doRequestProtocolInfo directly unless from the network comm thread! */
  public void doRequestProtocolInfo()
  {
    BZWaveNetwork net = (BZWaveNetwork)getNetwork();
    SerialGetNodeProtocolInfo req = new SerialGetNodeProtocolInfo( getNodeId() );
    try
    {
      ZWaveSerialFrame resp = (ZWaveSerialFrame)net.sendZWaveSync(
                                    new ZWaveSerialFrame(req, true));
      // Each read consumes one byte, so the reads must stay in response order. Two leading bytes
      // are skipped, then three capability bytes are read, then one more byte is skipped. What
      // remains is the basic, generic and specific data that readData expects.
      ZWaveInputStream zin = new ZWaveInputStream(resp.getData(), 0, resp.getLength());
      zin.read();
      zin.read();
      // Masking gives 0..255, so a high bit does not sign-extend into the flag tests.
      int b  = zin.read() & 0xff;
      int b1 = zin.read() & 0xff;
      int b2 = zin.read() & 0xff;
      // Only bit 7 of the second capability byte and bits 7, 6 and 5 of the third are used. For
      // example, a third byte of 0xC0 gives optional functionality true, sensor1000ms true and
      // sensor250ms false.
      boolean isListening             = ((b1 & 0x80) != 0);
      boolean optionalProtocolsDevice = ((b2 & 0x80) != 0);
      boolean sensor250ms             = ((b2 & 0x20) != 0);
      boolean sensor1000ms            = ((b2 & 0x40) != 0);
      zin.read();

      // now set the information into nodeInfo
      BNodeInformation nodeInfo = this.getNodeInfo();
      nodeInfo.setIsListening(isListening);
      nodeInfo.setOptionalFunctionality(optionalProtocolsDevice);
      nodeInfo.setSensor1000ms(sensor1000ms);
      nodeInfo.setSensor250ms(sensor250ms);
      nodeInfo.readData(zin); // basic...generic...specific
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /** don't call doRequestNodeInfo directly unless from the network comm thread! */
  public void doRequestNodeInfo(BJob job)
  {
    BZWaveNetwork net = (BZWaveNetwork)getNetwork();

    synchronized ( net.commLock ) // locking on commLock allows the operation to
    {                             // finish before another getNodeInfo() is issued

      // nodeInfoSync is static, so it is shared by every device. Only one node-info request waits
      // at a time across the whole driver. Keep the nesting order (commLock first, then
      // nodeInfoSync) wherever both are taken.
      synchronized ( nodeInfoSync )
      {
        ZWaveSerialFrame out = null;

        try
        {
          // Registers this device with the unsolicited receive handler before sending, so that the
          // node-info reply is routed back to this device's notifyNodeInfoUpdate.
          net.getUnsolicitedReceiveHandler().setNodeInfoUpdate(this);

          // Reset before the send so that a status left over from an earlier request is not read
          // as the result of this one. A value of -1 means no completion has been reported since
          // the request.
          nodeInfoUpdateStatus = -1;

          SerialRequestNodeInfo req = new SerialRequestNodeInfo(getNodeId());
          out = new ZWaveSerialFrame(req, true);
          out.setTag(new Integer(0x6000));
          net.sendZWaveSync(out);

          // Waits up to 10 s. The wait releases nodeInfoSync but not commLock.
          // notifyNodeInfoUpdate needs nodeInfoSync to notify, and this thread holds it from
          // before the send until the wait begins, so a reply that comes back quickly cannot
          // notify before anyone is waiting.
          nodeInfoSync.wait(10000);

          // The outcome is judged by the status and the class list, not by how the wait ended. A
          // device that already holds a command-class list keeps its status after a timeout. Only
          // a node that has never reported its classes is marked fault.
          if (nodeInfoUpdateStatus == -1  // if no req complete?
           && getNodeInfo().getCmdClassesRaw().length() == 0 )
          {
            setStatus( BStatus.makeFault(getStatus(), true) );
            setFaultCause("NodeInfo not updated");
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        finally
        {
          out = null;
        }
      } // nodeInfoSync

    } // commlock

  }

  /**
   * The status is stored whatever its value, but only 0x84 wakes the waiter. Any other status is
   * seen by doRequestNodeInfo only after its 10 s timeout has run out.
   */
  public void notifyNodeInfoUpdate(int status)
  {
    nodeInfoUpdateStatus = status;
    if (status == UPDATE_STATE_NODE_INFO_RECEIVED)
    {
      synchronized (nodeInfoSync)
      {
        nodeInfoSync.notify();
      }
    }
  }

  public Type getNetworkType()
  {
    return BZWaveNetwork.TYPE;
  }

  /**
   * Returns the first device extension of that type, or null if there is none.
   */
  public BZWaveConfigDeviceExt getConfigDeviceExt()
  {
    BDeviceExt[] deviceExt = getDeviceExts();

    for(int i=0; i<deviceExt.length; i++)
    {
      if (deviceExt[i].getType().is(BZWaveConfigDeviceExt.TYPE))
          return (BZWaveConfigDeviceExt)deviceExt[i];
    }
    return null;
  }

  public BZWaveAssociationDeviceExt getAssociationDeviceExt()
  {
    BDeviceExt[] deviceExt = getDeviceExts();

    for(int i=0; i<deviceExt.length; i++)
    {
      if (deviceExt[i].getType().is(BZWaveAssociationDeviceExt.TYPE))
          return (BZWaveAssociationDeviceExt)deviceExt[i];
    }
    return null;
  }

  /**
   * A device can only be placed directly under a BZWaveNetwork or a BZWaveDeviceFolder.
   */
  @Override
  public boolean isParentLegal(BComponent parent)
  {
    Type parentType = parent.getType();
    if ( parentType.is(BZWaveNetwork.TYPE)
      || parentType.is(BZWaveDeviceFolder.TYPE) )
    {
      return true;
    }
    return false;
  }

  public void started() throws Exception
  {
    super.started();
  }

  public void stopped() throws Exception
  {
    super.stopped();
  }

  public void changed(Property property, Context context)
  {
    super.changed(property, context);
    if (!this.isRunning()) return;

  }

////////////////////////////////////////////////////////////////
// Ping
////////////////////////////////////////////////////////////////

  public IFuture postPing()
  {
      // Ping goes through the same comm queue as the actions in post. With no network it returns
      // null and no ping runs.
      BZWaveNetwork network = getZWaveNetwork();
      if ( network != null )
        return ( network.postAsync( new Invocation(this, ping, null, null) ) );

      return ( null );
  }
  /**
   * Update ping status to see if device is down.
   * Requests the protocol info, then queries a listening device and
   * schedules the pingTimeout action, which handles maxFailsUntilDeviceDown.
   */
  public void doPing()
  {
    // A ping first refreshes the protocol info, so the listening and sensor flags used below are
    // current. That call blocks on a synchronous send.
    pingLog.trace(getNodeId() + ": ping()");
    doRequestProtocolInfo();

    BZWaveNetwork net = (BZWaveNetwork)getNetwork();

    // A timer still set from an earlier ping means that ping's outcome is still pending. The
    // device's current up or down state is reported again rather than being left unanswered.
    if (pingTimer != null)
    {
      if (this.isDown())
        pingFail("still down");
      else
        super.pingOk();
    }

    // A sleeping node cannot answer now. Its ping only restates the current state, and no query or
    // timeout is started for it.
    if (!isNodeListening())
    {
      if (this.isDown())
        pingFail("still down");
      else
        super.pingOk();

      return;
    }

    if (pingTimer != null)
      pingTimer.cancel();

    // The timeout covers every retry of one query, three times over. For example, a 5000 ms
    // response timeout with retryCount 2 gives 5000 × 3 × 3 = 45000 ms. If pingTimeout fires
    // before pingOk cancels the timer, the fail count goes up.
    pingTimer = Clock.schedule(this,
                       BRelTime.make(net.getResponseTimeout().getMillis() *
                                 (1 + net.getRetryCount()) * 3),
                       pingTimeout, null);

    BNodeInformation nodeInfo = getNodeInfo();

    // Sends exactly one query. Manufacturer Specific is preferred, then Version, then a node-info
    // request, which can block for up to 10 s.
    if (nodeInfo.isSupported(COMMAND_CLASS_MANUFACTURER_SPECIFIC))
    {
      this.doReadManufacturerSpecific();
    }
    else if (nodeInfo.isSupported(COMMAND_CLASS_VERSION))
    {
      this.doReadVersion();
    }
    else
    {
      this.doRequestNodeInfo();
    }
  }

  /**
   * Any successful contact clears the consecutive fail count and cancels the pending timeout. This
   * must happen before the wake-up recheck below replaces pingTimer.
   */
  public void pingOk()
  {
    pingLog.trace(getNodeId() + ": pingOk()");
    getNetwork().pingOk();

    consecutiveCount = 0;
    setCurrentFailCount(consecutiveCount);

    if (pingTimer != null)
      pingTimer.cancel();

    super.pingOk();

    // check back just a little later than the wake-up interval

    BValue cls = this.get("wakeUp");

    // Only devices with a wakeUp slot of type BCcWakeUp get a recheck. It is scheduled 30 s after
    // the wake-up interval; for example, an interval of 3600 s schedules pingTimeout at 3630 s. An
    // interval of 0 or less clears the timer, so no recheck runs.
    if (cls != null && cls.getType().is(BCcWakeUp.TYPE))
    {
      BCcWakeUp wakeUp = (BCcWakeUp)cls;

      int interval = wakeUp.getInterval();
      if (interval > 0)
      {
        pingTimer = Clock.schedule(this,
                                   BRelTime.makeSeconds(interval + 30),
                                   pingTimeout, null);
      }
      else if (pingTimer != null)
      {
        pingTimer.cancel();
        pingTimer = null;
      }
    }
  }

  /**
   * Called when ping() times out to check if we've timed out
   * often enough to report to the baja framework that the device
   * is down.
   * don't call doPingTimeout directly unless from the network comm thread!
   */
  public void doPingTimeout()
  {
    // The logged count is the value after this timeout, which is why it adds 1 before the
    // increment below.
    pingLog.trace(getNodeId() + ": pingTimeout - count = " + (consecutiveCount + 1));

    // The count is compared after it is incremented. With the default of 2, the second consecutive
    // timeout reports the device down. A maximum of 0 or 1 fails on the first timeout. The count
    // keeps rising past the maximum, and each further timeout calls pingFail again.
    if (++consecutiveCount >= getMaxFailsUntilDeviceDown())
    {
      pingFail("timeout");
      pingLog.trace(getNodeId() + ": invoking pingFail() - count = " + consecutiveCount);
    }
    else
    { // check back just a little later than the wake-up interval
      BValue cls = this.get("wakeUp");
      if (cls != null && cls.getType().is(BCcWakeUp.TYPE))
      {
        BCcWakeUp wakeUp = (BCcWakeUp)cls;

        int interval = wakeUp.getInterval();
        if (interval > 0)
        {
          pingTimer = Clock.schedule(this,
                                     BRelTime.makeSeconds(interval + 30),
                                     pingTimeout, null);
        }
        else if (pingTimer != null)
        {
          pingTimer.cancel();
          pingTimer = null;
        }
      }
    }
    // Updated after both branches, so currentFailCount always mirrors consecutiveCount, including
    // after pingFail.
    setCurrentFailCount(consecutiveCount);
  }

  public void addCmdClassSupport(int cc)
  {
    addCmdClassSupport(cc,  1);
  }

  /**
   * The version instance is set up before the class is added to this device. An unknown class is
   * ignored. The one-argument form uses version 1.
   */
  public void addCmdClassSupport(int cc, int version)
  {
    BCmdClassObject cmdClass =
                ((BZWaveNetwork)getNetwork()).getCommandClassInstance(cc);
    if (cmdClass != null)
    {
      cmdClass.initVersionInstance(this, version);
      cmdClass.addCmdClass(this, version);
    }
  }


////////////////////////////////////////////////////////////////
// receive primitive
////////////////////////////////////////////////////////////////

  public void processApplicationCommand(ZWaveInputStream zin)
  {
    // The length byte is consumed and not checked. After the class byte is read, the stream sits
    // at the command byte, which is where processUpdate starts.
    zin.readByte(); // command length
    int cmdClass = zin.readByte();

    BZWaveUnsolicitedReceive.usLog.trace(
                      BZWaveCommandClass.getTag(cmdClass)
                    + "(0x" + Integer.toHexString(cmdClass) + ')');

    BCmdClassObject cmdClassObj =
                ((BZWaveNetwork)getNetwork()).getCommandClassInstance(cmdClass);
    // Command classes come from the network's shared instances. A class with no instance is only
    // traced on zwave.unsupported.
    if (cmdClassObj != null)
    {
      cmdClassObj.processUpdate(this, zin); // this = ZWaveDevice
    }
    else
    {
      usLog.trace("UNSUPPORTED COMMAND CLASS: 0x" + Integer.toHexString(cmdClass));
      usLog.trace("     " + BZWaveCommandClass.make(cmdClass));
    }
  }

////////////////////////////////////////////////////////////////
// commnad class
////////////////////////////////////////////////////////////////

  public boolean isNodeListening()
  {
    // Support for the Wake Up class (0x84) takes precedence over every flag. Such a node is
    // treated as sleeping even if its listening bit is set.
    BNodeInformation nodeInfo = getNodeInfo();
    if (nodeInfo.isSupported(COMMAND_CLASS_WAKE_UP))  return false; // sleeping device

    boolean isListening = false;

    // Otherwise the node counts as listening if any one of the always-listening, 1000 ms or 250 ms
    // flags is set.
    if ( nodeInfo.getIsListening() ||
         nodeInfo.getSensor1000ms() ||
         nodeInfo.getSensor250ms() )
    {
      isListening = true;
    }

    return isListening;
  }

  public BCcWakeUp getWakeUpClass()
  {
    try
    {
      // A missing slot gives null. A slot of another type fails the cast, and null is returned for
      // that too.
      return (BCcWakeUp)this.get(BCcWakeUp.ADD_NAME);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public int getCommandClassVersion(int cc)
  {
    return getNodeInfo().getCommandClassVersion(cc);
  }

  /**
   * Both job setters write the same lastCmdClass, so both getters return whichever value was set
   * last.
   */
  public void setReadVersionInfoJob( CreatCmdClassComponents job, int lastCmdClass )
  {
    this.readVersionInfoJob = job;
    this.lastCmdClass = lastCmdClass;
  }

  public CreatCmdClassComponents getReadVersionInfoJob()
  {
    return readVersionInfoJob;
  }

  public int getVersionInfoUpdateLastCmdClass()
  {
    return lastCmdClass;
  }

  public void setReadInstanceInfoJob( CreatCmdClassComponents job, int lastCmdClass )
  {
    this.readInstanceInfoJob = job;
    this.lastCmdClass = lastCmdClass;
  }

  public CreatCmdClassComponents getReadInstanceInfoJob()
  {
    return readInstanceInfoJob;
  }

  public int getInstanceInfoUpdateLastCmdClass()
  {
    return lastCmdClass;
  }

  public BZWaveProxyExt getProxyExt(int commandClass, int reportCommand)
  {
    return getProxyExt(commandClass, reportCommand, -1);
  }

  public BZWaveProxyExt getProxyExt(int commandClass, int reportCommand, int auxSelector, int instance)
  {
    BZWavePointDeviceExt points  = getPoints();
    return BZWavePointDeviceExt.getProxyExt(points, commandClass, reportCommand, auxSelector, instance);
  }

  public BZWaveProxyExt getProxyExt(int commandClass, int reportCommand, int auxSelector)
  {
    BZWavePointDeviceExt points  = getPoints();
    return BZWavePointDeviceExt.getProxyExt(points, commandClass, reportCommand, auxSelector, -1);
  }

  public BZWaveProxyExt[] getProxyExts(int commandClass, int reportCommand)
  {
    BZWavePointDeviceExt points  = getPoints();
    return BZWavePointDeviceExt.getProxyExts(points, commandClass, reportCommand);
  }


/**
*------------------------------------------------------------------------------
*
*  Function Name:
*	    added()
*
*  Parameters:
*	    Property	pr	- property added to the component
*     Context   cx  - context of the add
*
*  Description:
*	    This method is used to check for when a link from a group slot is
*   added and associates this node with that group
*
*  Returns:
*	    None
*
*-----------------------------------------------------------------------------
**/
  public void added(Property pr, Context cx)
  {
    // Only BLink values added with a non-null context are handled. The link must come from a slot
    // whose name starts with "group" on another BZWaveDevice, which holds the group index as a
    // BInteger. A source of any other type fails the cast.
    BValue  sink = get(pr);
    BZWaveDevice bd = null;
    if (sink instanceof BLink && cx != null)
    {
      BLink link = (BLink)sink;
      if (link.getSourceSlotName().startsWith("group"))
      {
        String targetSlot = link.getTargetSlotName();
        // The plain assocIn slot adds a type 1 association with endpoint 0. The association is
        // made on the source device, the owner of the group, using this device's node id.
        if (targetSlot.equals("assocIn") )
        {
          bd = (BZWaveDevice)link.getSourceComponent();
          BInteger value = (BInteger)bd.get(link.getSourceSlot().asProperty());
          int groupIndex=value.getInt();

          bd.associateDevice(1, getNodeId(), groupIndex, 0);
        }
        else if (targetSlot.startsWith("assocIn_"))
        {
          bd = (BZWaveDevice)link.getSourceComponent();
          BInteger value = (BInteger)bd.get(link.getSourceSlot().asProperty());
          int groupIndex = value.getInt();
          // The endpoint is the text after the underscore; "assocIn_3" gives endpoint 3.
          int endPoint = Integer.parseInt(targetSlot.substring(targetSlot.indexOf('_')+1));
          bd.associateDevice(2, getNodeId(), groupIndex, endPoint);
        }
        else if (targetSlot.startsWith("assocInEp"))
        { // end point number follows the "assocInEp" prefix
          bd = (BZWaveDevice)link.getSourceComponent();
          BInteger value = (BInteger)bd.get(link.getSourceSlot().asProperty());
          int groupIndex=value.getInt();
          // The prefix "assocInEp" is 9 characters long, so "assocInEp2" gives endpoint 2.
          int endPoint = Integer.parseInt( targetSlot.substring(9) );

          bd.associateDevice(2, getNodeId(), groupIndex, endPoint);
        }
      }
    }
    // Called after the association handling, for every property.
    super.added(pr, cx);
  }


/**
*------------------------------------------------------------------------------
*
*  Function Name:
*	    removed()
*
*  Parameters:
*     Property	pr  - property whose value is being removed
*     BValue    old - old value for the property
*     Context   cx  - proxy context for slot
*
*  Description:
*	    This method is used to check for when a group slot is removed
*   that should delete an association
*
*  Returns:
*	    None
*
*-----------------------------------------------------------------------------
**/
  public void removed(Property pr, BValue old, Context cx)
  {
    // Unlike added, this runs whatever the context. The source device is resolved through the
    // link's ord relative to this device, and the group index is read from its slot by name.
    if (old instanceof BLink)
    {
      BLink link = (BLink)old;
      if ((link.getSourceSlotName()).startsWith("group"))
      {
        String targetSlot = link.getTargetSlotName();
        if ( targetSlot.equals("assocIn") )
        {
          BZWaveDevice bd = (BZWaveDevice)link.getSourceOrd().get( this );
          BInteger value = (BInteger)bd.get(link.getSourceSlotName());
          int groupIndex=value.getInt();

          bd.unAssociateDevice(1, this.getNodeId(), groupIndex, 0);
        }
        else if (targetSlot.startsWith("assocIn_"))
        {
          BZWaveDevice bd = (BZWaveDevice)link.getSourceOrd().get( this );
          BInteger value = (BInteger)bd.get(link.getSourceSlotName());
          int groupIndex=value.getInt();
          int endPoint = Integer.parseInt(targetSlot.substring(targetSlot.indexOf('_')+1));

          bd.unAssociateDevice(2, this.getNodeId(), groupIndex, endPoint);
        }
        else if (targetSlot.startsWith("assocInEp"))
        { // end point number follows the "assocInEp" prefix
          BZWaveDevice bd = (BZWaveDevice)link.getSourceOrd().get( this );
          BInteger value = (BInteger)bd.get(link.getSourceSlotName());
          int groupIndex=value.getInt();
          int endPoint = Integer.parseInt(targetSlot.substring(9));

          bd.unAssociateDevice(2, this.getNodeId(), groupIndex, endPoint);
        }
      }
    }
    super.removed(pr, old, cx);
  }


/**
*------------------------------------------------------------------------------
*
*  Function Name:
*	    associateDevice(int associationType, int nodeId, int groupIndex, int endPoint)
*
*  Parameters:
*     int associationType - association type argument
*	    int nodeId          - node id to add to the association group
*     int groupIndex      - association group to add to
*     int endPoint        - end point of the node, 0 for none
*
*  Description:
*	  Adds a node to an association group
*
*  Returns:
*
*-----------------------------------------------------------------------------
**/
  public void associateDevice(int associationType, int nodeId, int groupIndex, int endPoint)
  {
    // Returns without action if there is no "associations" slot or no child named "group" plus the
    // index; group 2 looks for "group2". Endpoint 0 marks a plain link, any other endpoint a
    // multi-instance link.
    try
    {
      BZWaveAssociationDeviceExt assoc = (BZWaveAssociationDeviceExt)this.get("associations");
      if (assoc == null)
        return;

      BZWaveAssociationGroup gr = (BZWaveAssociationGroup)assoc.get("group" + groupIndex);
      if (gr == null)
        return;

      gr.addNode(BString.make(BZWaveAssociationGroup.getAddRemoveArgument(associationType, nodeId, endPoint)));
      if (endPoint == 0)
      {
        gr.setLinkAdded(true);
      }
      else
      {
        gr.setMultiInstanceLinkAdded(true);
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

/**
*------------------------------------------------------------------------------
*
*  Function Name:
*	    unAssociateDevice(int associationType, int nodeId, int groupIndex, int endPoint)
*
*  Parameters:
*     int associationType - association type argument
*     int nodeId          - node id to remove
*	    int groupIndex      - association group to remove from
*     int endPoint        - end point of the node, 0 for none
*
*  Description:
*   removes a node from an association group
*
*  Returns:
*
*-----------------------------------------------------------------------------
**/
  public void unAssociateDevice(int associationType, int nodeId, int groupIndex, int endPoint)
  {
    // The same lookups as associateDevice. A missing association extension or group silently does
    // nothing.
    try
    {
      BZWaveAssociationDeviceExt assoc = (BZWaveAssociationDeviceExt)this.get("associations");
      if (assoc == null)
        return;

      BZWaveAssociationGroup gr = (BZWaveAssociationGroup)assoc.get("group" + groupIndex);
      if (gr == null)
        return;

      gr.removeNode(BString.make(BZWaveAssociationGroup.getAddRemoveArgument(associationType, nodeId, endPoint)));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Links whose source slot starts with "group" are built as BLonLink, and all others as BLink.
   * The "group" prefix is what added and removed test.
   */
  public final BLink makeLink( BComponent anchor, Slot source, Slot dest, Context cx )
  {
    BOrd anchorOrd = anchor.getHandleOrd();
    String src = source.getName();
    String dst = dest.getName();
    if (src.startsWith("group"))
      return new BLonLink(anchorOrd, src, dst, true); // reverse side of assoc attaches here
    else
      return new BLink(anchorOrd, src, dst, true);
  }

  public boolean isBooleanDevice()
  {
    BNodeInformation info = this.getNodeInfo();
    // Only the binary switch generic class counts as a boolean device.
    return ( info.getGenericDeviceClass().equals( BGenericDeviceEnum.genericSwitchBinary ) );
  }

  public BControlPoint getBasicPoint()
  {
    BNodeInformation info = this.getNodeInfo();
    return  info.getDefaultCmdClassPoint();
  }


  /**
   * Remove the interface node of the network from any Association Groups.
   */
  public void doRemoveAssociationsToJace()
  {
    // Removes associations that point at the network's interface node. Its id is passed as a
    // decimal string, so node 1 becomes "1". A device without associations has none to remove.
    BZWaveAssociationDeviceExt assocExt = getAssociationDeviceExt();
    if (assocExt == null) return;
    assocExt.doRemoveAssociationsTo( BString.make( String.valueOf(
        ((BZWaveNetwork)this.getNetwork()).getInterfaceNodeId() ) ) );
  }

  /**
   * A device with a wakeUp component leaves the whole read to it. For any other device, an empty
   * command-class list is reset and requested again first, which can block up to 10 s. Posted
   * config actions and associations are checked both before and after the point reads.
   */
  public void doReadDeviceData()
  {
    BCcWakeUp wc = getWakeUpClass();
    if (wc != null)
    {
      wc.doReadDeviceData();
    }
    else
    {
      if (this.getNodeInfo().getCmdClassesRaw().length() == 0)
      {
        this.getNodeInfo().set(BNodeInformation.cmdClassesRaw, BBlob.DEFAULT, Context.decoding);
        doRequestNodeInfo();
      }

      try
      {
        getConfigDeviceExt().checkPostedAction();
      }
      catch (Exception e)
      {
        // thrown if no Config command class
      }

      try
      {
        getAssociationDeviceExt().checkPostedAssociations();
      }
      catch (Exception e)
      {
        // thrown if no Assoc command class
      }

      doReadManufacturerSpecific();
      doReadPointData();
      try
      {
        getConfigDeviceExt().checkPostedAction();
      }
      catch (Exception e)
      {
        // thrown if no Config command class
      }

      try
      {
        getAssociationDeviceExt().checkPostedAssociations();
      }
      catch (Exception e)
      {
        // thrown if no Assoc command class
      }
    }
  }

  /** don't call doReadPointData directly unless from the network comm thread! */
  public void doReadPointData()
  {
    doReadPointData( true ); // read all point, including Basic Cmd Class
  }

  /**
   * Every point's proxy extension must be a BZWaveProxyExt for the cast to succeed. Basic-class
   * points (0x20) are skipped unless readAll is set. When they are polled, the flag is set so the
   * next non-basic read is skipped once.
   */
  public void doReadPointData( boolean readAll )
  {
    BControlPoint[] points = getPoints().getPoints();
    for (int i=0; i<points.length; i++)
    {
      BZWaveProxyExt pointEx = (BZWaveProxyExt)points[i].getProxyExt();

      if (pointEx.getCommandClass() == COMMAND_CLASS_BASIC)
      { // only read when reading all points
        if (!readAll) continue;
        else {
          this.wakeUpReadBasicPointPosted = true;
        }
      }

      BPointCmdClassObject.ptLog.trace(getNodeId() + ": " +
            points[i].getDisplayName(null) + " associationEvent poll ");

      pointEx.pollForData();
    }
  }

  public void doReadNonBasicPointData()
  {
    // if this was posted after a wake-up
    if (this.wakeUpReadBasicPointPosted)
    {
      // The first non-basic read after a full read that polled basic points is consumed here and
      // skipped, so the points just polled are not read twice.
      this.wakeUpReadBasicPointPosted = false;
      return;
    }

    // Only listening or FLIRS nodes, or devices set to read on event updates, are read here.
    if ( this.getNodeInfo().getIsListening() ||
         this.getNodeInfo().isFlirsDevice() ||
        this.getReadDeviceOnEventUpdate() )
    {
      // Reads at most once per 1000 ms of Clock.ticks. Calls inside that window are only traced.
      if ((Clock.ticks() - lastReadPointDataTicks) > 1000)
      {
        doReadPointData(false);  // do not read Basic Cmd Class
        lastReadPointDataTicks = Clock.ticks();
      }
      else
      {
        BPointCmdClassObject.ptLog.trace("skipping read points");
      }
    }
  }

  public void hideReadDeviceOnEventUpdate(boolean state)
  {
    // Only the HIDDEN bit is changed; all other flags on the slot are kept.
    if (state)
      this.setFlags(readDeviceOnEventUpdate,
        this.getFlags(readDeviceOnEventUpdate) | Flags.HIDDEN);
    else
      this.setFlags(readDeviceOnEventUpdate,
        this.getFlags(readDeviceOnEventUpdate) & ~Flags.HIDDEN);
  }

  private long nodeInfoTicksReqForPoll = 0;

  public long getMinTicksForNodeInfoPoll()
  {
    return nodeInfoTicksReqForPoll;
  }

  public void setDelayNodeInfoPoll()
  {
    // Sets the earliest tick for the next node-info poll to one second from now.
    nodeInfoTicksReqForPoll = Clock.ticks() + 1000l;
  }

  //region Payload Descriptors
  static String DEVICE_PROFILE_KEY = "deviceProfile=";
  /**
   * Unlike DEVICE_PROFILE_KEY, these keys have no '=', so the encoded map starts right after the
   * key text.
   */
  static String POINTS_NAME_MAP_KEY = "pointsNameMap";
  static String CONFIG_NAME_MAP_KEY = "configNameMap";

  /**
   * A single CR ends each profile line. The loader's readLine must treat it as a line end.
   */
  static byte   EOL[] = { (byte)0x0D };
  public static Log profileLog = Log.getLog("zwave.profile");

}
