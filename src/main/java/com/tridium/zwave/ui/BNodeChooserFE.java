/*
 * Edits a Z-Wave node name that belongs to a scene's add-node or remove-node component, and offers
 * network devices as the choices. doLoadValue must run first, because it reads the parent to set
 * isAdd, the scene and the network that list() then uses. In add mode list() offers devices that
 * have a "scenes" property and whose node id matches no scene config child. In remove mode it
 * offers only devices whose node id matches a child. doSaveValue writes the picked name back into
 * the same node-name object.
 */
package com.tridium.zwave.ui;

import com.tridium.workbench.fieldeditors.BComponentNamePickerFE;
import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.scene.BNetworkSceneAddNode;
import com.tridium.zwave.scene.BNetworkSceneRemoveNode;
import com.tridium.zwave.scene.BZWaveNetworkScene;
import com.tridium.zwave.scene.BZWaveNetworkSceneConfig;
import com.tridium.zwave.util.BZWaveNodeName;

import javax.baja.driver.BDevice;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public class BNodeChooserFE extends BComponentNamePickerFE {

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNodeChooserFE.class);

////////////////////////////////////////////////////////////////
// BComponentNamePickerFE Implementation
////////////////////////////////////////////////////////////////

  public BComponent[] list() throws Exception
  {
    final Array v = new Array(BComponent.class);

    // Network, scene and devices are leased so that their current children and properties are
    // available before they are read below.
    network.lease();
    scene.lease();

    BDevice[] devices = network.getDevices();
    BComponent.lease(devices, 1, 10000L);
    // Each config child carries a node id, and devices are matched against the scene by node id
    // alone.
    BZWaveNetworkSceneConfig[] children = scene.getChildren(BZWaveNetworkSceneConfig.class);

   // Remove devices that are already in the scene.
    boolean remove = true;
    
    try
    {
      for (int i = 0; i < devices.length; i++)
      {
        // Reset for each device so that the previous device's result does not carry over.
        remove = false;
        
        devices[i].lease(1);
  
        if (isAdd)
        {
          // Only add nodes that are not already in the config, and only add
          // nodes that have a "scenes" property.
          remove = devices[i].get("scenes") == null;
          // With no children this loop does not run, so a device is offered only if it has a
          // scenes property. Example: nodes 2, 3 and 5 all have scenes and there is a child for
          // node 3, so 2 and 5 are listed.
          for (int j = 0; j < children.length; j++)
          { 
            if (((BZWaveDevice)devices[i]).getNodeId() == children[j].getNodeId())
            {
              remove = true;
              break;
            }
            else if (((BZWaveDevice)devices[i]).get("scenes") == null)
            {
              remove = true;
              break;
            }
          }
          if (remove == false)
          {
            v.add(devices[i]);
          }
        }
        else
        {
          // Here remove starts false, so only a device matched by a child is offered; with the
          // same example only node 3 is listed.
          for (int j = 0; j < children.length; j++)
          {
            if (((BZWaveDevice)devices[i]).getNodeId() == children[j].getNodeId())
            {
              remove = true;
              break;
            }
          }
          if (remove == true)
          {
            v.add(devices[i]);
          }
        }

      }
    }
    catch (Exception e)
    {
      // A failure, such as a device that fails the BZWaveDevice cast, is printed and then passed
      // on to the caller.
      e.printStackTrace();
      throw e;
    }

    // trim returns the collected devices in an array sized to their count.
    return (BComponent[]) v.trim();
  }

////////////////////////////////////////////////////////////////
// BWbFieldEditor Implementation
////////////////////////////////////////////////////////////////

  protected void doLoadValue(BObject obj, Context cx)
  { 
    nodeName = (BZWaveNodeName)obj;
    
    // Any parent other than an add-node is treated as a remove-node, and a parent of another kind
    // fails the cast below.
    isAdd = nodeName.getParent() instanceof BNetworkSceneAddNode;
    if (isAdd)
    {
      addNode = (BNetworkSceneAddNode)nodeName.getParent();
      scene = addNode.getScene();
    }
    else
    {
      removeNode = (BNetworkSceneRemoveNode)nodeName.getParent();
      scene = removeNode.getScene();
    }
    
    network = scene.getNetwork();
    // loadName shows the stored node name, and saveName in doSaveValue reads the chosen name back.
    loadName(nodeName.getZwaveNode()); 
  }

  protected BObject doSaveValue(BObject obj, Context cx)
    { nodeName.setZwaveNode(saveName()); return nodeName; }

  boolean isAdd;
  BNetworkSceneAddNode addNode;
  BNetworkSceneRemoveNode removeNode;
  BZWaveNodeName nodeName;
  BZWaveNetworkScene scene;
  BZWaveNetwork network;
}
