/*
 * Handles scene actuator configuration reports for a device by storing each one as a scene entry
 * inside a single scene container child. addCmdClass must run before reports arrive, because
 * processUpdate only looks the container up by the shared name and never creates it. Each report
 * is read into a fresh object and filtered. It is then either copied into the entry that getScene
 * returns for its scene id, or added as a new child named from the prefix and that id.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.scene.BZWaveSceneActuatorConf;
import com.tridium.zwave.scene.BZWaveSceneDeviceExt;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * CommandClass for SceneActuatorConfiguration - this is a ZWave
 * standard command.
 */
public class BCcSceneActuatorConf extends BCmdClassObject implements ZWaveMessageConst
{
public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCcSceneActuatorConf.class);


////////////////////////////////////////////////////////////////
//  Abstract method implementations
////////////////////////////////////////////////////////////////
  public int getCommandType() { return -1; }
  public int getAuxSelector() { return -1; }

  public BFacets getReportFacets() { return BFacets.NULL; }

  public BStatusValue getValue() {  return null; }

  public String getDefaultAddName() { return SCENE_DEVICE_EXT_NAME; }

  public int getCommandClass() { return COMMAND_CLASS_SCENE_ACTUATOR_CONF; }

  public void addCmdClass(BZWaveDevice parent, int instance)
  {
    // Adds the container only when none exists, so a repeated call keeps the existing child and
    // its stored scenes. The instance argument is not used.
    if (parent.get(SCENE_DEVICE_EXT_NAME)==null)
      parent.add(SCENE_DEVICE_EXT_NAME, new BZWaveSceneDeviceExt());
  }


  public void processUpdate(BZWaveDevice parent, ZWaveInputStream in)
  {
    int cmd = in.readByte();

    // Only the report command is handled; any other command byte is traced in hex and the rest of
    // the frame is left unread.
    if (cmd != SCENE_ACTUATOR_CONF_REPORT)
      {
        BZWaveDevice.usLog.trace(parent.getNodeId() + ": Unsupported command for CommandClassSceneActuatorConf 0x"+Integer.toHexString(cmd));
        return;
      }

    // Any failure while reading or storing ends in the catch below, including a missing or wrongly
    // typed extension, and that report is lost and logged.
    try
      {
        BZWaveSceneActuatorConf newScene = new BZWaveSceneActuatorConf();
        newScene.readData(in);
        // A report with a level of 100 or more, or one flagged with the default dimming duration,
        // is dropped before the container is read, so no entry is created or changed for it.
        if ((newScene.getLevel() >= 100) || (newScene.isDimmingDurationDefault()))
          return;

        BZWaveSceneDeviceExt devExt = (BZWaveSceneDeviceExt)parent.get(SCENE_DEVICE_EXT_NAME);
        // A null result means the scene is not stored yet, and a copy of the new scene is added
        // under the prefix plus the id, so scene id 3 becomes child "scene3". Otherwise the stored
        // entry takes the new values in place.
        BZWaveSceneActuatorConf curScene = devExt.getScene(newScene.getSceneId());
        if (curScene == null)
          devExt.add(SCENE_ACTUATOR_CONFIG_NAME+newScene.getSceneId(), (BZWaveSceneActuatorConf)newScene.newCopy());
        else
          curScene.copyFrom(newScene);
      }
    catch (Exception e)
      {
          parent.getZWaveNetwork().getLog().error(parent.getNodeId() + ": scene actuator report failed: " + e);
      }
  }


////////////////////////////////////////////////////////////////
//  Data
////////////////////////////////////////////////////////////////

public static String SCENE_DEVICE_EXT_NAME = "scenes";
public static String SCENE_ACTUATOR_CONFIG_NAME = "scene";

}
