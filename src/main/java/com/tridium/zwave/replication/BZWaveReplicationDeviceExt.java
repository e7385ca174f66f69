/*
 * Adds a replication extension to Z-Wave devices; its async transferGroup action sends one
 * controller-replication transfer-group command to the node of the device that owns it. The static
 * addCmdClass attaches the extension under the slot name "replication" at most once. The extension
 * reports BZWaveReplicationFolder as its folder type, and folders beneath it find it by walking up
 * the tree.
 */
package com.tridium.zwave.replication;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.messages.SerialSendData;
import com.tridium.zwave.messages.ZWaveMessageConst;

import javax.baja.driver.BDeviceExt;
import javax.baja.driver.BIDeviceFolder;
import javax.baja.sys.Action;
import javax.baja.sys.BIcon;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BZWaveReplicationDeviceExt extends BDeviceExt implements ZWaveMessageConst,  BIDeviceFolder
{
  /*-
  class BZWaveReplicationDeviceExt
  {
    properties
    {
    }
    actions
    {
      transferGroup()
    }
  }
  +-*/
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public void transferGroup()
  {
    // The call goes through the action slot instead of calling doTransferGroup directly, so the
    // ASYNC flag and the framework's dispatch apply.
    invoke(transferGroup, null, null);
  }

  //////////////////////////////////////////////////////////////////
  // Actions
  //////////////////////////////////////////////////////////////////

  /** Slot for the {@code transferGroup} action. */
  public static final Action transferGroup = newAction(Flags.ASYNC, null);

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWaveReplicationDeviceExt.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public Type getDeviceType()
  {
    return BZWaveDevice.TYPE;
  }

  public Type getDeviceFolderType()
  {
    return BZWaveReplicationFolder.TYPE;
  }

  /**
   * Returning itself lets the extension answer the same lookup that its folders answer by
   * searching their ancestors.
   */
  public final BZWaveReplicationDeviceExt getDeviceExt()
  {
    return this;
  }

  public BIcon getIcon()
  {
    return icon;
  }

  public static void addCmdClass(BZWaveDevice d, int cc)
  {
    // The null check means a device that reports this command class more than once still gets a
    // single extension; the cc argument does not change what is added.
    if (d.get("replication") == null)
    {
      d.add("replication", new BZWaveReplicationDeviceExt());
    }
  }

  // Sends the transfer group command to this device
  public void doTransferGroup()
  {
    // Both casts assume the extension sits on a Z-Wave device in a Z-Wave network; anything else
    // fails with ClassCastException.
    BZWaveNetwork network = (BZWaveNetwork)getNetwork();
    BZWaveDevice device=(BZWaveDevice)this.getDevice();
    int deviceId = device.getNodeId();
    SerialSendData data  =null;

    byte[] cmdArr = new byte[5];
    // Byte 0 names the command class and byte 1 the command; the three bytes after them are sent
    // as they stand.
    cmdArr[0]=COMMAND_CLASS_CONTROLLER_REPLICATION;
    cmdArr[1]=CTRL_REPLICATION_TRANSFER_GROUP;
    cmdArr[2]=0;
    cmdArr[3]=1;
    cmdArr[4]=4;

    try
    {
      // Any failure building or sending the request passes on, so the action's caller sees it.
      data = new SerialSendData(SERIAL_API_REPLICATION_SEND,deviceId,cmdArr,cmdArr.length,false);
      network.sendDataReq(data);
    }
    finally
    {
      data = null;
    }
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////
  private static final BIcon icon = BIcon.std("layers.png");

}
