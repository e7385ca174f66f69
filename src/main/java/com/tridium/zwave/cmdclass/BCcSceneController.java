/*
 * Keeps a device's scene controller configuration in a child container. addCmdClass makes sure the
 * container exists, and processUpdate turns each controller configuration report into a per-group
 * entry inside it. Entries are keyed by the group prefix plus the group id read from the report,
 * so a repeated report for the same group overwrites the stored values instead of adding a second
 * entry. A report that arrives before addCmdClass has run finds no container and is logged as a
 * failure.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.scene.BZWaveSceneControllerConf;
import com.tridium.zwave.scene.BZWaveSceneControllerDeviceExt;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * CommandClass for SceneControllerConfiguration - this is a ZWave
 * standard command.
 */
public class BCcSceneController extends BCmdClassObject implements ZWaveMessageConst
{
public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCcSceneController.class);



////////////////////////////////////////////////////////////////
//  Abstract method implementations
////////////////////////////////////////////////////////////////

  public int getCommandType() { return -1; }
  public int getAuxSelector() { return -1; }

  public BFacets getReportFacets() { return null; }

  public BStatusValue getValue()
  {
    // Maps value to a boolean status: 0 gives false and any other number gives true.
    return new BStatusBoolean(value != 0);
  }

  public String getDefaultAddName() { return ADD_NAME; }

  public int getCommandClass() { return COMMAND_CLASS_SCENE_CONTROLLER_CONF; }

  public void addCmdClass(BZWaveDevice parent, int instance)
  {
    BZWaveSceneControllerDeviceExt devExt =  null;
    BValue v = parent.get(ADD_NAME);

    // The container is created only when no child has that name, and add returns the slot name,
    // which is looked up again to get the stored child. If a child of another type already holds
    // the name, the cast throws ClassCastException.
    if (v == null)
      devExt = (BZWaveSceneControllerDeviceExt)parent.get(parent.add(ADD_NAME, new BZWaveSceneControllerDeviceExt()));
    else
      devExt = (BZWaveSceneControllerDeviceExt)v;
  }

  public void processUpdate(BZWaveDevice parent, ZWaveInputStream in)
  {
    int cmd = in.readByte();

    if (cmd != SCENE_CONTROLLER_CONF_REPORT)
      {
        BZWaveDevice.usLog.trace(parent.getNodeId() + ": Unsupported command for CommandClassSceneController: 0x" + Integer.toHexString(cmd));
        return;
      }

    // A missing extension or a bad read throws into the catch below, and the report is logged and
    // dropped.
    try
      {
        BZWaveSceneControllerConf newConf = new BZWaveSceneControllerConf();
        newConf.readData(in);

        BZWaveSceneControllerDeviceExt devExt = (BZWaveSceneControllerDeviceExt)parent.get(ADD_NAME);
        // The entry is found directly by name, so group id 2 means "group2". If it is null, a copy
        // of the new configuration is added under that name; otherwise the existing entry is
        // updated in place.
        BZWaveSceneControllerConf curConf = (BZWaveSceneControllerConf)devExt.get(GROUP_NAME+newConf.getGroupId());

        if (curConf == null)
          devExt.add(GROUP_NAME+newConf.getGroupId(), (BZWaveSceneControllerConf)newConf.newCopy());
        else
          curConf.copyFrom(newConf);
      }
    catch (Exception e)
      {
          parent.getZWaveNetwork().getLog().error(parent.getNodeId() + ": scene controller report failed: " + e);
      }
  }



////////////////////////////////////////////////////////////////
//  Data
////////////////////////////////////////////////////////////////
public static String GROUP_NAME = "group";
public static String ADD_NAME = "sceneController";
  int value;

}
