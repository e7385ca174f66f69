package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.comm.BZWaveUnsolicitedReceive;
import com.tridium.zwave.learn.BZWaveLearnDevicesJob;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.util.BCmdClassInfo;

import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Z-Wave Version Command Class.
 * This acts as a sub-component <code>Property</code> only
 * <p>
 *  This command class is used to obtain information about a device's Z-Wave Library Type,
 * Z-Wave Protocol Version and the device's Application Version.
 */
public class BZWaveVersion extends BCmdClassObject implements
    ZWaveMessageConst
{
  ////////////////////////////////////////////////////////////////
  // Attribute
  ////////////////////////////////////////////////////////////////
  /** Returns the Z-Wave library type. */
  public int getLibraryType() { return getInt(libraryType); }
  /** Sets the Z-Wave library type. */
  public void setLibraryType(int i) { setInt(libraryType, i, null); }
  /** Z-Wave library type. */
  public static final Property libraryType = newProperty(Flags.READONLY, 0, null);

  /** Returns the Z-Wave protocol version. */
  public String getProtocolVersion() { return getString(protocolVersion); }
  /**
   * Defaults to "." until a version report stores it as major.minor.
   */
  public void setProtocolVersion(String s) { setString(protocolVersion, s, null); }
  /** The protocol version. */
  public static final Property protocolVersion = newProperty(Flags.READONLY, ".", null);

  public String getApplicationVersion() { return getString(applicationVersion); }
  public void setApplicationVersion(String s) { setString(applicationVersion, s, null); }
  /** The application protocol version. */
  public static final Property applicationVersion = newProperty(Flags.READONLY, ".", null);

  /**
   * This action reads the command class versions.  It is a Z-Wave Version
   * command class action that sends a Z-Wave command.
   */  
  public static final Action readCmdClassVersions = newAction(Flags.ASYNC, null);
  /**
   *  Invokes the readCmdClassVersions action.
   */
  public void readCmdClassVersions() 
  { invoke(readCmdClassVersions, null, null); }

  ////////////////////////////////////////////////////////////////
  // BCmdClassObject
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  
  /**
   * Command class 0x86 is Version. Results live in properties and node info, so there is no status
   * value, and -1 is returned for command type and aux selector.
   */
  public int getCommandClass()  { return COMMAND_CLASS_VERSION; }
  public int getCommandType()   { return -1; }
  public int getAuxSelector()   { return -1; }
  public BStatusValue getValue() { return null; }
  public BFacets getReportFacets() { return BFacets.NULL; }

  /**
   * The cmdClsName describes the command name used to reference a sub-component object.
   */
  public static String ADD_NAME = "version";
  public String getDefaultAddName() { return ADD_NAME; }
  
  /**
   * Any positive argument returns at once, so the work runs only for zero or a negative value.
   */
  public void addCmdClass(BZWaveDevice device, int instance)
  {
    // Only handled for a zero argument.
    if (instance > 0)
      return;

    BZWaveVersion cc   = (BZWaveVersion)device.get(ADD_NAME);
    // The existing component is reused when present. Otherwise this object is added, so later
    // reports find it under ADD_NAME.
    if (cc == null) cc = (BZWaveVersion)device.get(device.add(ADD_NAME, this));
    int flags = device.getFlags(BZWaveDevice.readVersion);
    // Clears the hidden flag on the readVersion slot and keeps its other flags.
    device.setFlags(BZWaveDevice.readVersion, (flags & ~Flags.HIDDEN));
    // On a thread whose name starts with "BscClscWkr", the reads run directly through the
    // do-methods. On any other thread they go through action invocation.
    if (Thread.currentThread().getName().startsWith("BscClscWkr"))
    {
      device.doReadVersion();
      cc.doReadCmdClassVersions();
    }
    else
    {
      device.readVersion();
      cc.readCmdClassVersions();
    }
  }
  
  public void processUpdate(BZWaveDevice device, ZWaveInputStream data)
  {
    // 0x12 is the version report and 0x14 the command class version report. Others are only
    // traced.
    int cmd = data.readByte();
    // 0x12: version report, 0x14: command class version report
    if (cmd == VERSION_REPORT || cmd == VERSION_COMMAND_CLASS_REPORT)
    {
      try
      {
        if (cmd == VERSION_REPORT)
          ((BZWaveVersion)device.get(ADD_NAME)).readData(data);
        else
        {
          // This Version gets updated with each command class version data 
          int cc = data.readByte();
          // The payload is the class and then its version, stored in node info. A waiting
          // read-version job is notified only when this class is the last one it asked about, and
          // errors from that notification are ignored.
          int ccVersion = data.readByte();
          BNodeInformation.setCmdClassVersion(device, cc, ccVersion);
          if (device.getReadVersionInfoJob() != null && device.getVersionInfoUpdateLastCmdClass() == cc)
          {
            BZWaveLearnDevicesJob.ldLog.trace("   notifyVersionInfoUpdate()");
            try {
              device.getReadVersionInfoJob().notifyVersionInfoUpdate();
            } catch (Exception e) {}
          }
        }

      }
      catch (Exception ex) 
      {
        BZWaveUnsolicitedReceive.usLog.error(device.getNodeId() + ": version report 0x" + Integer.toHexString(cmd) + " not processed: " + ex);
      }
    }
    else
    {
      BZWaveDevice.usLog.trace(
          device.getNodeId()+":  CommandClassVersion: 0x" + Integer.toHexString(cmd));
    }
  }

  /**
   * Five bytes in this order: library type, protocol major and minor, application major and minor.
   * For example, 3 4 5 1 2 gives lib 3, protocol "4.5" and application "1.2".
   */
  public void readData(ZWaveInputStream data)
  {
    // Versions are all single bytes for now.
    setLibraryType(data.readByte());
    setProtocolVersion(data.readByte() + "." + data.readByte());
    setApplicationVersion(data.readByte() + "." + data.readByte());
  }

  /**
   * Preform the action to read command class versions. It is a Z-Wave Version
   * command class action that sends Z-Wave commands to the device.
   */
  public void doReadCmdClassVersions()
  {
    BZWaveDevice zDevice = getDevice();
    if (zDevice != null)
    {
      BCmdClassInfo[] classes = zDevice.getNodeInfo().getSupportedClasses();
      // Sends one 0x13 request per supported class in node-info order. It stops after the request
      // for 0xEF, so classes listed after it are never asked.
      for (int i = 0;  i < classes.length;  i++)
      {
        int cmdCls = classes[i].getCmdClassType().getOrdinal();
        byte [] cmd = new byte[3];
        cmd[0] = (byte)getCommandClass();
        cmd[1] = VERSION_COMMAND_CLASS_GET;
        cmd[2] = (byte)cmdCls;
        sendCmd(zDevice.getNodeId(), cmd);
        if (cmdCls == COMMAND_CLASS_MARK)
        {
          // We don't need the rest,  leave now.
          break;
        }
      }
      // A fixed 200 ms pause after all requests have gone out. It does not check that any replies
      // arrived.
      try
      {
        // Give the device time to answer the requests.
        Thread.sleep(200L);
      }catch(Exception e) {}
    }
  }

  public String toString(Context cx)
  {
    // For example: "lib:3, pv:4.5, av:1.2".
    return "lib:" + getLibraryType()
    + ", pv:" + getProtocolVersion() + ", av:" + getApplicationVersion();
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  public static final Type TYPE = Sys.loadType(BZWaveVersion.class);
}
