/*
 * Device extension that mirrors a Z-Wave node's scene actuator configuration as child components,
 * one per scene. readScenes is queued on the network, and doReadScenes sends actuator CONF_GET
 * frames. Each report comes back through processSceneActuatorConf, which adds or updates a
 * "scene<N>" child. addScene and removeScene let network-level scene configuration write to the
 * device, and getAgents makes sure the device scene manager view is offered.
 */
package com.tridium.zwave.scene;

import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.enums.BDurationUnits;
import com.tridium.zwave.messages.SerialSendData;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;

import java.util.ArrayList;

import javax.baja.agent.AgentList;
import javax.baja.driver.BDeviceExt;
import javax.baja.driver.BIDeviceFolder;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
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
 * BZWaveSceneDeviceExt
 */

public class BZWaveSceneDeviceExt extends BDeviceExt
  implements ZWaveMessageConst, BIDeviceFolder
{
  public void readScenes(BInteger sceneId){invoke(readScenes, sceneId, null);}
  /**
   * Unlike the controller extension, the argument defaults to 1 and its facets limit entry to
   * 1..255, so a value in that range never selects the id-0 sweep.
   */
  public static final Action readScenes = newAction(Flags.ASYNC, BInteger.make(1),
      BFacets.makeInt(1, 255));

  /**
   * @return Type for device extension
   */
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Navigation
////////////////////////////////////////////////////////////////

  public Type getDeviceType(){ return BZWaveDevice.TYPE; }
  public Type getDeviceFolderType(){ return BZWaveSceneFolder.TYPE; }

  public final BZWaveSceneDeviceExt getDeviceExt(){ return this; }

////////////////////////////////////////////////////////////////
// DeviceExt Scene methods
////////////////////////////////////////////////////////////////

  public static void addCmdClass(BZWaveDevice device, int cmdid)
  {
    // Adds the "scenes" extension only when the slot is absent, so repeated calls add nothing.
    if (device.get("scenes") == null)
    {
      device.add("scenes", new BZWaveSceneDeviceExt());
    }
  }

  public static void processSceneActuatorConf(BZWaveDevice device, int cmd, ZWaveInputStream dataInputStream)
  {
    int op = dataInputStream.readByte();

    switch (op)
    {
    case SCENE_ACTUATOR_CONF_REPORT:
      try
      {
        BZWaveSceneActuatorConf sceneActuatorConf = new BZWaveSceneActuatorConf();
        sceneActuatorConf.readData(dataInputStream);

        // Check for invalid level
        int level = sceneActuatorConf.getLevel();
        // Levels 0..99 and 255 are accepted; a report with a level from 100 to 254, for example
        // 150, is dropped before anything is stored.
        if ((level >= 100) && level != 0xFF)
        {
          return;
        }
        BComponent comp = null;

        BZWaveSceneDeviceExt sceneExt = (BZWaveSceneDeviceExt)device.get("scenes");

        // The lookup is by the stored scene id across nested components, while a new child is
        // named from the id, so scene 7 becomes "scene7".
        comp = sceneExt.getScene(sceneActuatorConf.getSceneId());

        if (comp == null)
        {
          sceneExt.add("scene" + sceneActuatorConf.getSceneId(),
                 sceneActuatorConf.newCopy());
        }
        else
        {
          ((BZWaveSceneActuatorConf)comp).copyFrom(sceneActuatorConf);
        }

      }
      catch (Exception ex)
      {
        // Failures, including a missing "scenes" extension, are logged with the node id rather
        // than thrown.
        device.getZWaveNetwork().getLog().error(device.getNodeId() + ": scene actuator report failed: " + ex);
      }
      break;
    default:
      BZWaveDevice.usLog.trace(device.getNodeId() + ":  Unsupported command for CommandClassSceneActuatorConf 0x" + Integer.toHexString(op));
    }
  }

  public IFuture post(Action action, BValue value, Context context)
  {
    if (action.equals(readScenes))
    {
      BBasicNetwork network = (BBasicNetwork) getNetwork();
      // Hands the invocation to the network's postAsync instead of the default post path.
      return network.postAsync(new Invocation(this, action, value, context));
    }

    return super.post(action, value, context);
  }

  public void doReadScenes(BInteger sceneId)
  {
    // Only the low 8 bits survive the cast: 257 becomes 1, and 256 becomes 0, which selects the
    // sweep.
    byte id = (byte)sceneId.getInt();   //this must be < 0x100 (256)

    BZWaveNetwork network = (BZWaveNetwork)getNetwork();
    BZWaveDevice device = (BZWaveDevice)getDevice();

    int destNode = device.getNodeId();

    byte[] b = new byte[3];
    b[0] = COMMAND_CLASS_SCENE_ACTUATOR_CONF;
    b[1] = SCENE_ACTUATOR_CONF_GET;

    try
    {
      if (id == 0)
      {
        // The sweep asks for scenes 1..255 and pauses 100 ms after each send, so it holds the
        // thread for about 25.5 seconds; any send failure ends the whole loop.
        for (int i = 1; i < 0x100; i++)
        {
          b[2] = (byte)i;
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
      ex.printStackTrace();
     }
  }

  /**
   * Retrieves the specific scene for the given sceneId.
   *
   * @return a BZWaveSceneActuatorConf for the given sceneId.
   */
  public BZWaveSceneActuatorConf getScene(int sceneId)
  {
    // Returns the first scene whose scene id matches, or null.
    BZWaveSceneActuatorConf[] scenes = getScenes();
    for (int i = 0; i < scenes.length; i++)
    {
      if (scenes[i].getSceneId() == sceneId)
      {
        return scenes[i];
      }
    }
    return null;
  }

  /**
   * Retrieves all the scenes for this device.
   *
   * @return an array of BZWaveSceneActuatorConf.
   */
  public BZWaveSceneActuatorConf[] getScenes()
  {
    ArrayList list = new ArrayList();
    getScenes(this, BZWaveSceneActuatorConf.TYPE, list);
    return (BZWaveSceneActuatorConf[])list.toArray(new BZWaveSceneActuatorConf[list.size()]);
  }

  /**
   * Getter helper method for Scene points.
   */
  private final void getScenes(BComponent parent, Type type, ArrayList list)
  {
    SlotCursor c = parent.loadSlots().getProperties();
    while (c.nextComponent())
    {
      BComponent kid = c.get().asComponent();
      // Matching components are collected without descending into them; anything else is searched
      // recursively.
      if (kid.getType().is(type))
        list.add(kid);
      else
        getScenes(kid, type, list);
    }
  }

  /**
   * Add a scene to this device.
   */
  public static void addScene(BZWaveDevice device, BZWaveNetworkSceneConfig config)
  {
    BZWaveSceneDeviceExt sceneExt = (BZWaveSceneDeviceExt)device.get("scenes");

    if (sceneExt == null)
      return;

    // Builds a fresh conf from the network scene settings with override set. It is then either
    // copied onto the scene that already holds this id or added as "scene<N>".
    BZWaveSceneActuatorConf conf = new BZWaveSceneActuatorConf();
    int sceneId = config.getSceneId();
    conf.setSceneId(sceneId);
    conf.setLevel(config.getLevel());
    conf.setDimmingDuration(config.getDimmingDuration());
    conf.setOverride(true);

    String sceneName = "scene"+sceneId;
    BZWaveSceneActuatorConf comp = sceneExt.getScene(sceneId);

    if (comp != null)
    {
      comp.copyFrom(conf);
    }
    else
    {
      // add returns the new property, and get on it yields the child now in the tree, so doWrite
      // runs on that component.
      comp = (BZWaveSceneActuatorConf)sceneExt.get(sceneExt.add(sceneName, conf));
    }

    // Both branches end here, so the device is written whether the scene was new or already
    // present.
    comp.doWrite();
  }

  /**
   * Remove a scene from this device.
   */
  public static void removeScene(BZWaveDevice device, int sceneId)
  {
    BZWaveSceneDeviceExt sceneExt = (BZWaveSceneDeviceExt)device.get("scenes");

    if (sceneExt == null)
      return;

    // Unlike addScene, this lookup is only by slot name, so a scene stored under another name is
    // left alone.
    BZWaveSceneActuatorConf scene = (BZWaveSceneActuatorConf)sceneExt.get("scene"+sceneId);

    if (scene == null)
      return;

    // Fixed values are written to the device before the component is removed; the one-second sleep
    // below blocks the calling thread between that write and the removal.
    scene.setSceneId(sceneId);
    scene.setLevel(240);
    scene.setOverride(true);
    scene.setDimmingDuration(113);
    scene.setDurationUnits(BDurationUnits.minute);
    scene.doWrite();

    try{ Thread.sleep(1000); } catch (Exception ex){}

    sceneExt.remove(scene);
  }

  /**
   * @return agent list including the device scene manager
   */
  public AgentList getAgents(Context cx)
  {
    // The agent is appended only if no entry in the inherited list is of, or derived from, the
    // device scene manager type.
    TypeInfo deviceScenesType = Sys.getRegistry().getType("zwave:DeviceSceneManager");
    AgentList list = super.getAgents(cx);
    for(int i=0; i<list.size(); ++i)
      if ( list.get(i).getAgentType().is(deviceScenesType) )
        return list;
    list.add(deviceScenesType.getAgentInfo());
    return list;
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

  public static final Type TYPE = Sys.loadType(BZWaveSceneDeviceExt.class);

  private static final BIcon icon = BIcon.std("layers.png");

}
