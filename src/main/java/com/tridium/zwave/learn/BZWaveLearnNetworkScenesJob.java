package com.tridium.zwave.learn;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.scene.BZWaveNetworkScene;
import com.tridium.zwave.scene.BZWaveNetworkSceneConfig;
import com.tridium.zwave.scene.BZWaveSceneActuatorConf;
import com.tridium.zwave.scene.BZWaveSceneDeviceExt;

import java.util.ArrayList;

import javax.baja.driver.BDevice;
import javax.baja.job.BSimpleJob;
import javax.baja.job.JobCancelException;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * BZWaveLearnNetworkScenesJob
 *   Find all devices in the network that have a scenes extension and add them to learnedScenes.
 *   For a deep learn, ask those devices to read the scene being learned and wait a few seconds.
 *   Add every device whose scene actuator configuration references the scene to the scene,
 *   unless the scene already contains it.
 */

public class BZWaveLearnNetworkScenesJob
    extends BSimpleJob
    implements ZWaveMessageConst
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "learnedScenes"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>learnedScenes</i> property.
   * @see com.tridium.zwave.learn.BZWaveLearnNetworkScenesJob#getLearnedScenes
   * @see com.tridium.zwave.learn.BZWaveLearnNetworkScenesJob#setLearnedScenes
   */
  public static final Property learnedScenes = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, new BFolder(), null);
    
  /**
   * Get the <i>learnedScenes</i> property.
   * @see com.tridium.zwave.learn.BZWaveLearnNetworkScenesJob#learnedScenes
   */
  public BFolder getLearnedScenes() { return (BFolder)get(learnedScenes); }

  /**
   * Set the <i>learnedScenes</i> property.
   * @see com.tridium.zwave.learn.BZWaveLearnNetworkScenesJob#learnedScenes
   */
  public void setLearnedScenes(BFolder v) { set(learnedScenes, v, null); }
    
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
/** The Class type for this Object */
  public static final Type TYPE = Sys.loadType(BZWaveLearnNetworkScenesJob.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/// BEGIN NON-GENERATED CODE EXCEPT AS SPECIFIED

  public BZWaveLearnNetworkScenesJob()
  {
    // Leaves scene and network null. run and every helper dereference network, so only a job built
    // from a scene can run.
    network = null;
    scene = null;
  }

  public BZWaveLearnNetworkScenesJob(BZWaveNetworkScene scene)
  {
    this.scene = scene;
    network = scene.getNetwork();
  }

  public BZWaveLearnNetworkScenesJob(BZWaveNetworkScene scene, boolean isDeep)
  {
    this.scene = scene;
    network = scene.getNetwork();
    // The one-argument constructor leaves isDeep false, which gives a shallow learn with no scene
    // reads.
    this.isDeep = isDeep;
  }
    
  BZWaveNetworkScene scene;
  BZWaveNetwork network;  
  boolean isDeep;
  public void doCancel(Context cx)
  {
    super.doCancel(cx);
    throw new JobCancelException();
  }   

  public void run(Context cx) throws Exception
  {
    try
    {
      // Cleared first so a rerun starts empty and never adds a name that already exists.
      getLearnedScenes().removeAll();
      BZWaveDevice[] children = getSceneDevices();
      for (int i = 0; i < children.length; i++)
        getLearnedScenes().add(children[i].getName(), 
             new BNetworkSceneEntry(children[i].getDisplayName(null), children[i].getNodeId()));
      
      // For a deep learn, ask all devices with a scenes extension to read this scene.
      int id = scene.getSceneId();
      // The reads run before the actuator configurations are collected, so only replies that
      // arrive within the two-second pause are seen below.
      if (isDeep)
        readNodeScenes(id);
      BZWaveSceneActuatorConf[] scenes = getDeviceScenes();
      // Look through all devices and see if they reference this sceneId
      for (int i = 0; i < scenes.length; i++)
      {
        if (scenes[i].getSceneId() == id)
        {
          BZWaveDevice d = (BZWaveDevice)scenes[i].getDeviceExt().getDevice();
          String devName = d.getName();
          int nodeId = d.getNodeId();
          // Existing entries are matched by device name and left as they are, so a rerun never
          // replaces a scene child even if that device's configuration changed.
          if (scene.get(devName) == null)  // add children of scene only if they are not in the scene already
          {
            BComponent childScene = new BZWaveNetworkSceneConfig(id, nodeId, scenes[i]);
            scene.add(devName, childScene);
          }
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      // Rethrown after printing so the job ends as failed rather than as succeeded.
      throw ex;
    }
  }   


  /**
   * Ask all devices that have a scenes extension to read the given scene,
   * then wait two seconds for the replies.
   */
  public void readNodeScenes(int id)
  {
    BDevice[] children = network.getDevices();
    for (int i = 0; i < children.length; i++)
    {
      try
      {
        // A "scenes" slot of another type throws ClassCastException. That exception is swallowed
        // and the device is skipped, as is any device whose read fails.
        BZWaveSceneDeviceExt scenes = (BZWaveSceneDeviceExt)children[i].get("scenes");
        if (scenes != null)        
          scenes.readScenes(BInteger.make(id));
      }
      catch (Exception ex)
      {
      }
    }
    try
    {
      // The pause is fixed. It does not end early when all devices have answered, and an interrupt
      // simply ends it.
      Thread.sleep(2000);
    }
    catch (Exception ex) {}
    return;
  }

  /**
   * Return only the devices that have a scenes extension.
   */
  public BZWaveDevice[] getSceneDevices()
  {
    ArrayList arrayList = new ArrayList();

    BDevice[] children = network.getDevices();
    for (int i = 0; i < children.length; i++)
    {
      try
      {
        if (children[i].get("scenes") != null)        
          arrayList.add(children[i]);
      }
      catch (Exception ex)
      {
      }
    }
    BZWaveDevice[] dest = new BZWaveDevice[arrayList.size()];
    arrayList.toArray(dest);
    return dest; 
  }

  /***
   * This method gets all the scene actuator configurations found below the network.
   */
   
  public BZWaveSceneActuatorConf[] getDeviceScenes()
  {
    ArrayList arrayList = new ArrayList();
    getDeviceScenes(network, BZWaveSceneActuatorConf.TYPE, arrayList);
    BZWaveSceneActuatorConf[] dest = new BZWaveSceneActuatorConf[arrayList.size()];
    arrayList.toArray(dest);
    return dest;
  }

  /**
   * Recursively collect the child components of the given type; matching
   * components are not searched further.
   */
  private final void getDeviceScenes(BComponent parent, Type type, ArrayList arrayList)
  {
    // loadSlots makes sure the children are loaded before the cursor walks them. nextComponent
    // visits only component-valued properties.
    SlotCursor c = parent.loadSlots().getProperties();
    while (c.nextComponent())
    {
      BComponent node = c.get().asComponent();
      // A matching component is collected without searching its children, so a configuration
      // nested inside another configuration is not found.
      if (node.getType().is(type))
      {
        arrayList.add(node);
      }
      else
      {
        getDeviceScenes(node, type, arrayList);
      }
    }
  }
/// END NON-GENERATED CODE EXCEPT AS SPECIFIED
   
}
