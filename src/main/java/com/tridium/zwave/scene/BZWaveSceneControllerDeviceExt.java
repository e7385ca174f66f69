/*
 * Device extension that reads a Z-Wave node's scene controller configuration, one entry per group.
 * The readScenes action is posted to the network's async queue. doReadScenes then sends one
 * CONF_GET frame for the given group, or for every group from 1 to 255 when the id is 0. Replies
 * arrive through processSceneControllerConf, which stores each report as a child named "group<N>";
 * getScenes and getScene read those children back.
 */
package com.tridium.zwave.scene;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.messages.SerialSendData;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;

import java.util.ArrayList;

import javax.baja.driver.BDeviceExt;
import javax.baja.driver.BIDeviceFolder;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * BZWaveSceneControllerDeviceExt
 */

public class BZWaveSceneControllerDeviceExt extends BDeviceExt
  implements ZWaveMessageConst, BIDeviceFolder
{
  public void readScenes(BInteger sceneId){invoke(readScenes, sceneId, null);}
  /**
   * ASYNC makes invocations go through post(); the default argument 0 asks doReadScenes to query
   * every group.
   */
  public static final Action readScenes = newAction(Flags.ASYNC, BInteger.make(0), null);

  /**
   * @return Type for device extension
   */
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Navigation
////////////////////////////////////////////////////////////////

  public Type getDeviceType(){ return BZWaveDevice.TYPE; }
  public Type getDeviceFolderType(){ return BZWaveSceneFolder.TYPE; }

  public final BZWaveSceneControllerDeviceExt getDeviceExt(){ return this; }

////////////////////////////////////////////////////////////////
// DeviceExt Scene methods
////////////////////////////////////////////////////////////////

  public static void addCmdClass(BZWaveDevice device, int cmdid)
  {
    // The extension is added only when the device has no "sceneController" slot, so repeated calls
    // for the same device add nothing.
    if (device.get("sceneController") == null)
    {
      device.add("sceneController", new BZWaveSceneControllerDeviceExt());
    }
  }

  public static void processSceneControllerConf(BZWaveDevice device, int cmd, ZWaveInputStream dataInputStream)
  {
    // The next byte of the stream selects the operation; only SCENE_CONTROLLER_CONF_REPORT is
    // handled, and any other value is traced in hex.
    int op = dataInputStream.readByte();

    switch (op)
    {
    case SCENE_CONTROLLER_CONF_REPORT:
      try
      {
        BZWaveSceneControllerConf sceneControllerConf = new BZWaveSceneControllerConf();
        sceneControllerConf.readData(dataInputStream);

        BComponent comp = null;

        // Expects addCmdClass to have added the "sceneController" slot already. If it is absent,
        // sceneExt is null and the catch below prints the message instead.
        BZWaveSceneControllerDeviceExt sceneExt = (BZWaveSceneControllerDeviceExt)device.get("sceneController");

        // The lookup is by slot name, so a report for group 3 updates or creates the child
        // "group3"; it does not search by id as getScene does.
        comp = (BComponent)sceneExt.get("group" + sceneControllerConf.getGroupId());

        if (comp == null)
        {
          // A new group gets a copy of the parsed object; a known group keeps its component and
          // takes the new values through copyFrom.
          sceneExt.add("group" + sceneControllerConf.getGroupId(),
                 sceneControllerConf.newCopy());
        }
        else
        {
          ((BZWaveSceneControllerConf)comp).copyFrom(sceneControllerConf);
        }

      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        System.out.println("!!!!!!! sceneControllerConfig object does not exist !!!!!!!!!");
      }
      break;
    default:
      BZWaveDevice.usLog.trace(device.getNodeId() + ":  Unsupported command for CommandClassSceneControllerConf 0x"
                  + Integer.toHexString(op));
    }
  }

  public IFuture post(Action action, BValue value, Context context)
  {
    if (action.equals(readScenes))
    {
      // getDeviceExt() is this object, so this resolves the owning device's network; when it is
      // null the invocation falls through to super.post.
      BZWaveNetwork network = (BZWaveNetwork) getDeviceExt().getDevice().getNetwork();
      if (network != null)
        return network.postAsync(new Invocation(this, action, value, context));
    }

    return super.post(action, value, context);
  }

  public void doReadScenes(BInteger sceneId)
  {
    // Only the low 8 bits are kept: 257 becomes 1, and 256 becomes 0, which selects the full sweep
    // below.
    byte id = (byte)sceneId.getInt();   //this must be < 0x100 (256)

    BZWaveNetwork network = (BZWaveNetwork)getNetwork();
    BZWaveDevice device = (BZWaveDevice)getDevice();

    int destNode = device.getNodeId();

    byte[] b = new byte[3];
    b[0] = COMMAND_CLASS_SCENE_CONTROLLER_CONF;
    b[1] = SCENE_CONTROLLER_CONF_GET;

    try
    {
      if (id == 0)
      {
        // The sweep sends 255 requests, for groups 1 through 255, and pauses 100 ms after each, so
        // the thread is held for about 25.5 seconds.
        for (int i = 1; i < 0x100; i++)
        {
          b[2] = (byte) i;
          network.sendDataReq(new SerialSendData(destNode, b, TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE));
          try{Thread.sleep(100);} catch (Exception ex){}
        }
      }
      else
      {
        b[2] = id;
        network.sendDataReq(new SerialSendData(destNode, b, TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE));
      }
    }
    catch (Exception ex)
    {
      // Because the try wraps the whole loop, a send failure stops the rest of the sweep, and the
      // exception is only printed.
      ex.printStackTrace();
     }
  }

  /**
   * Retrieves the specific scene for the given sceneId.
   *
   * @return a BZWaveSceneControllerConf for the given sceneId.
   */
  public BZWaveSceneControllerConf getScene(int groupId)
  {
    // Linear scan over every nested scene component; returns the first whose scene id equals the
    // argument, or null when none does.
    BZWaveSceneControllerConf[] scenes = getScenes();
    for (int i = 0; i < scenes.length; i++)
    {
      if (scenes[i].getSceneId() == groupId)
      {
        return scenes[i];
      }
    }
    return null;
  }

  /**
   * Retrieves all the scenes for this device.
   *
   * @return an array of BZWaveSceneControllerConf.
   */
  public BZWaveSceneControllerConf[] getScenes()
  {
    ArrayList list = new ArrayList();
    getScenes(this, BZWaveSceneControllerConf.TYPE, list);
    return (BZWaveSceneControllerConf[])list.toArray(new BZWaveSceneControllerConf[list.size()]);
  }

  /**
   * Getter helper method for Scene points.
   */
  private final void getScenes(BComponent parent, Type type, ArrayList list)
  {
    // loadSlots makes sure the children are loaded before the cursor walks the property slots.
    SlotCursor c = parent.loadSlots().getProperties();
    while (c.nextComponent())
    {
      BComponent kid = c.get().asComponent();
      // A matching component is collected and not descended into; any other component, such as a
      // folder, is searched recursively.
      if (kid.getType().is(type))
        list.add(kid);
      else
        getScenes(kid, type, list);
    }
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  /**
   * @return icon for device extension
   */
  public BIcon getIcon() { return icon; }

////////////////////////////////////////////////////////////////
// Reflection
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BZWaveSceneControllerDeviceExt.class);

  private static final BIcon icon = BIcon.std("layers.png");

}
