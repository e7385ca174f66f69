/*
 * Models one Z-Wave network scene as a component under a BZWaveSceneNetworkExt. Its
 * BZWaveNetworkSceneConfig children name the member nodes along with their level and dimming
 * duration, and each config is mirrored onto the matching device's scene extension. addNode and
 * removeNode edit those children by device name, updateDevices pushes every config to its device
 * again, and activate sends one scene-activation frame to all member nodes. Those four actions are
 * posted to the network's async queue, while discover and quickDiscover submit a learn job and
 * return its ord. When the component starts, a scene id of zero or less is replaced by the next id
 * from the parent.
 */
package com.tridium.zwave.scene;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.learn.BZWaveLearnNetworkScenesJob;
import com.tridium.zwave.messages.SerialSendData;
import com.tridium.zwave.messages.ZWaveMessageConst;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.IllegalNameException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

public class BZWaveNetworkScene extends BComponent implements ZWaveMessageConst
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "sceneId"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code sceneId} property.
   * @see com.tridium.zwave.scene.BZWaveNetworkScene#getSceneId
   * @see com.tridium.zwave.scene.BZWaveNetworkScene#setSceneId
   */
  public static final Property sceneId = newProperty(65, -1, null);
  
  /**
   * Get the {@code sceneId} property.
   * @see com.tridium.zwave.scene.BZWaveNetworkScene#sceneId
   */
  public int getSceneId() { return getInt(sceneId); }
  
  /**
   * Set the {@code sceneId} property.
   * @see com.tridium.zwave.scene.BZWaveNetworkScene#sceneId
   */
  public void setSceneId(int v) { setInt(sceneId, v, null); }

  ////////////////////////////////////////////////////////////////
  // Action "activate"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code activate} action.
   * @see com.tridium.zwave.scene.BZWaveNetworkScene#activate()
   */
  public static final Action activate = newAction(Flags.ASYNC, null);
  
  /**
   * Invoke the {@code activate} action.
   * @see com.tridium.zwave.scene.BZWaveNetworkScene#activate
   */
  public void activate() { invoke(activate, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "addNode"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code addNode} action.
   * @see com.tridium.zwave.scene.BZWaveNetworkScene#addNode(BNetworkSceneAddNode parameter)
   */
  public static final Action addNode = newAction(Flags.ASYNC, new BNetworkSceneAddNode(), null);
  
  /**
   * Invoke the {@code addNode} action.
   * @see com.tridium.zwave.scene.BZWaveNetworkScene#addNode
   */
  public void addNode(BNetworkSceneAddNode parameter) { invoke(addNode, parameter, null); }

  ////////////////////////////////////////////////////////////////
  // Action "removeNode"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code removeNode} action.
   * @see com.tridium.zwave.scene.BZWaveNetworkScene#removeNode(BNetworkSceneRemoveNode parameter)
   */
  public static final Action removeNode = newAction(Flags.ASYNC, new BNetworkSceneRemoveNode(), null);
  
  /**
   * Invoke the {@code removeNode} action.
   * @see com.tridium.zwave.scene.BZWaveNetworkScene#removeNode
   */
  public void removeNode(BNetworkSceneRemoveNode parameter) { invoke(removeNode, parameter, null); }

  ////////////////////////////////////////////////////////////////
  // Action "updateDevices"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code updateDevices} action.
   * @see com.tridium.zwave.scene.BZWaveNetworkScene#updateDevices()
   */
  public static final Action updateDevices = newAction(Flags.ASYNC, null);
  
  /**
   * Invoke the {@code updateDevices} action.
   * @see com.tridium.zwave.scene.BZWaveNetworkScene#updateDevices
   */
  public void updateDevices() { invoke(updateDevices, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "quickDiscover"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code quickDiscover} action.
   * @see com.tridium.zwave.scene.BZWaveNetworkScene#quickDiscover()
   */
  public static final Action quickDiscover = newAction(0, null);
  
  /**
   * Invoke the {@code quickDiscover} action.
   * @see com.tridium.zwave.scene.BZWaveNetworkScene#quickDiscover
   */
  public BOrd quickDiscover() { return (BOrd)invoke(quickDiscover, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "discover"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code discover} action.
   * @see com.tridium.zwave.scene.BZWaveNetworkScene#discover()
   */
  public static final Action discover = newAction(0, null);
  
  /**
   * Invoke the {@code discover} action.
   * @see com.tridium.zwave.scene.BZWaveNetworkScene#discover
   */
  public BOrd discover() { return (BOrd)invoke(discover, null, null); }

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWaveNetworkScene.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Constructor.
   */
  public BZWaveNetworkScene()
  {
    
  }
  /**
   * Constructor specifying sceneId.
   */
  public BZWaveNetworkScene(int sceneId) {
    setSceneId(sceneId);
  }
  
  /**
   * Placement is restricted to scene network extensions because started and getNetwork cast the
   * parent to that type.
   */
  public boolean isParentLegal( BComponent parent )
  {
    return parent.getType().is(BZWaveSceneNetworkExt.TYPE);
  }

  public void started()
    throws Exception
  {
    BZWaveSceneNetworkExt ext = (BZWaveSceneNetworkExt)getParent();
    
    // The property default is -1, so a newly created scene takes an id from the parent at start; a
    // positive id set through the int constructor or loaded with the component is kept.
    if(getSceneId() <= 0)
      setSceneId(ext.getNextSceneId());

  }
  
  public final BZWaveNetwork getNetwork()
  {
    return ((BZWaveSceneNetworkExt)this.getParent()).getZWaveNetwork();
  }
  
  /**
   * doAddNode names config children after their device, so renaming one is refused with
   * IllegalNameException; other children may still be renamed.
   */
  public void checkRename(Property property, String newName, Context cx)
  {
    if (property.getType().is(BZWaveNetworkSceneConfig.TYPE))
    {
      throw new IllegalNameException("baja", "IllegalNameException.name", new Object[] { "\"" + newName +"\" - cannot rename this component.", });
    }
  }
  
  public void removed(Property property, BValue value, Context context)
  {
    // Removing a config, whether through doRemoveNode or directly, also withdraws this scene's id
    // from the device's scene extension. If the node no longer has a device, there is nothing to
    // withdraw.
    if (value instanceof BZWaveNetworkSceneConfig)
    {
      BZWaveNetworkSceneConfig config = (BZWaveNetworkSceneConfig)value;
      int nodeId = config.getNodeId();
      
      BZWaveDevice device = getNetwork().getDevice(nodeId);
      
      if (device == null)
        return;
      
      
      //remove scene from ZW device ext
      BZWaveSceneDeviceExt.removeScene(device, config.getSceneId());
    }

    
    super.removed(property, value, context);
  }
  
  public String getDisplayName(Slot slot, Context cx)
  {
    // Config slots show the device's display name instead of the slot name; if the node's device
    // is gone, the normal display name is used.
    if (slot.isProperty() && ((Property)slot).getType().is(BZWaveNetworkSceneConfig.TYPE))
    {
      BZWaveNetworkSceneConfig config = (BZWaveNetworkSceneConfig)get(((Property)slot));
      
      BZWaveDevice device = getNetwork().getDevice(config.getNodeId());
      
      if (device != null)
        return device.getDisplayName(cx);
    }
    return super.getDisplayName(slot, cx);
  }
  
  
  public IFuture post(Action action, BValue arg, Context cx)
  {
    // These four actions are handed to the network's postAsync as an Invocation instead of the
    // component's own post. If the parent extension reports no network, they take the default
    // path.
    if (action.equals(activate) || action.equals(addNode) || action.equals(removeNode) || action.equals(updateDevices))
    {
      BZWaveNetwork network = getNetwork();

      if (network != null)
        return network.postAsync(new Invocation(this, action, arg, cx));
    }
    return super.post(action, arg, cx);
  }

  public BValue getActionParameterDefault(Action action)
  {
    // Each invocation gets a fresh parameter that carries this scene, unlike the static defaults
    // on the slots, which are built with no scene.
    if (action.equals(addNode))
    {
      return new BNetworkSceneAddNode(this);
    }
    else if (action.equals(removeNode))
    {
      return new BNetworkSceneRemoveNode(this);
    }
    return super.getActionParameterDefault(action);
  }
     
  public void doRemoveNode(BNetworkSceneRemoveNode remove)
  {
    String name = remove.getZwaveNode().getZwaveNode();
    BDevice[] devicesAll = getNetwork().getDevices();

    int nodeId = 0;
    BZWaveDevice device = null;
    
    // The device is matched by component name, not by display name or node id. The first match
    // wins, and an unmatched name leaves the scene unchanged.
    for (int i = 0; i < devicesAll.length; i++)
    {
      if (devicesAll[i].getName().equals(name))
      {
        device = (BZWaveDevice)devicesAll[i];
        nodeId = device.getNodeId();
        break;
      }
    }
    
    if (device == null)
      return;
    
    //remove the scene config child of nodeId
    BZWaveNetworkSceneConfig[] configs = getChildren(BZWaveNetworkSceneConfig.class);
    
    // Only the first config for the node is removed. Removing it fires removed, which clears the
    // scene from the device extension.
    for (int i = 0; i < configs.length; i++)
    {
      if (configs[i].getNodeId() == nodeId)
      {
        remove(configs[i]);
        break;
      }
    }
    
    return;
  }

  public void doAddNode(BNetworkSceneAddNode add)
  {
    String name = add.getZwaveNode().getZwaveNode();
    BDevice[] devicesAll = getNetwork().getDevices();

    int nodeId = 0;
    BZWaveDevice device = null;
    
    for (int i = 0; i < devicesAll.length; i++)
    {
      // Matching follows the same rule as in doRemoveNode.
      if (devicesAll[i].getName().equals(name))
      {
        device = (BZWaveDevice)devicesAll[i];
        nodeId = device.getNodeId();
        break;
      }
    }
    
    if (device == null)
      return;
    
    // The config copies this scene's id, so the device extension can tell which scene it belongs
    // to.
    BZWaveNetworkSceneConfig config = new BZWaveNetworkSceneConfig();
    config.setNodeId(nodeId);
    config.setSceneId(getSceneId()); 
    config.setDimmingDuration(add.getDimmingDuration());
    config.setLevel(add.getLevel());
    // The child is named after the device, which is the name checkRename protects. Adding it also
    // fires added, which queues updateDevices while the component is running.
    add(device.getName(), config);
    
    // addScene is called here directly, as well as through the queued updateDevices.
    BZWaveSceneDeviceExt.addScene(device, config);
  }

  public void added(Property property, Context context)
  {
    // Any property added while running, not only a config, triggers a push of all configs; while
    // the component is stopped, nothing is pushed.
    if (isRunning())
    {
      updateDevices();
    }
  }
  
  public void doUpdateDevices()
  {
    //get the device scene config
    BZWaveNetworkSceneConfig[] configs = getChildren(BZWaveNetworkSceneConfig.class);
    
    for (int i = 0; i < configs.length; i++)
    {
      // Configs whose node has no device are skipped; the rest are passed to addScene again.
      BZWaveDevice device = getNetwork().getDevice(configs[i].getNodeId());
      
      if (device != null)
      {
        BZWaveSceneDeviceExt.addScene(device, configs[i]);
      }
    }
 
    return;
  }

  public void doActivate()
  {
    SerialSendData data = null;
    int[] nodeIds = null;

    byte[] cmdArr = new byte[4];
    cmdArr[0] = COMMAND_CLASS_SCENE_ACTIVATION;
    cmdArr[1] = SCENE_ACTIVATION_SET;
    // The id is narrowed to one byte, which keeps its low eight bits: a scene id of 200 becomes
    // byte value -56, still 0xC8 on the wire.
    cmdArr[2] = (byte)getSceneId();
    cmdArr[3] = (byte)SCENE_ACTIVATION_DIM_DURATION;
    
    try
    {
      //get nodes
      nodeIds = getNodeIds();
      
      // One request addresses every member node at once. A scene with no configs sends an empty
      // node list. Exceptions reach the caller.
      data = new SerialSendData(nodeIds, 
                                    cmdArr, 
                                    TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE);
      getNetwork().sendDataReq(data);
    }
    catch(Exception e)
    {
      // Checked exceptions from building or sending are wrapped in a RuntimeException, so the
      // action method needs no throws clause.
      throw new RuntimeException(e);
    }
  }
  
  private final int[] getNodeIds()
  {
    // Node ids follow the order of the config children, and a node that appears in two configs is
    // listed twice.
    BZWaveNetworkSceneConfig[] configs = getChildren(BZWaveNetworkSceneConfig.class);
    
    int[] nodeIds = new int[configs.length];
    
    for (int i = 0; i < nodeIds.length; i++)
    {
      nodeIds[i] = configs[i].getNodeId();
    }
    return nodeIds;
  }
  
  public BOrd doQuickDiscover()
  {
    // A disabled network returns a null ord and starts no job.
    if (getNetwork().getStatus().isDisabled()) return null;
    return new BZWaveLearnNetworkScenesJob(this).submit(null);
  }
  
  public BOrd doDiscover()
  {
    if (getNetwork().getStatus().isDisabled()) return null;
    // discover differs from quickDiscover only in passing true to the job constructor.
    return new BZWaveLearnNetworkScenesJob(this, true).submit(null);
  }

  //////////////////////////////////////////////////////////////////
  // toString
  //////////////////////////////////////////////////////////////////  
  
  public String toString(Context ctx)
  {
    return "";
  }
}
