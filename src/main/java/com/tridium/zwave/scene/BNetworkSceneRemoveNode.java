/*
 * Holds the argument for a network scene's removeNode action: the node to drop, chosen through the
 * zwave:NodeChooserFE field editor and preset to BZWaveNodeName.makeRemove(). A scene that builds
 * this as its action default passes itself in, so getScene can return it. The no-arg form, used
 * for the static default on the removeNode slot, leaves the scene null.
 */
package com.tridium.zwave.scene;

import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.util.BZWaveNodeName;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNetworkSceneRemoveNode extends BComponent implements ZWaveMessageConst
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "zwaveNode"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code zwaveNode} property.
   * @see com.tridium.zwave.scene.BNetworkSceneRemoveNode#getZwaveNode
   * @see com.tridium.zwave.scene.BNetworkSceneRemoveNode#setZwaveNode
   */
  public static final Property zwaveNode = newProperty(0, BZWaveNodeName.makeRemove(), BFacets.make("fieldEditor", BString.make("zwave:NodeChooserFE")));
  
  /**
   * Get the {@code zwaveNode} property.
   * @see com.tridium.zwave.scene.BNetworkSceneRemoveNode#zwaveNode
   */
  public BZWaveNodeName getZwaveNode() { return (BZWaveNodeName)get(zwaveNode); }
  
  /**
   * Set the {@code zwaveNode} property.
   * @see com.tridium.zwave.scene.BNetworkSceneRemoveNode#zwaveNode
   */
  public void setZwaveNode(BZWaveNodeName v) { set(zwaveNode, v, null); }

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNetworkSceneRemoveNode.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  BZWaveNetworkScene scene;
  
  /**
   * This constructor is needed by the type system and for the static parameter on the removeNode
   * slot; getScene returns null for instances built this way.
   */
  public BNetworkSceneRemoveNode()
  {
    
  }
  
  /**
   * BZWaveNetworkScene.getActionParameterDefault uses this constructor, so each invocation gets a
   * parameter tied to that scene.
   */
  public BNetworkSceneRemoveNode(BZWaveNetworkScene scene)
  {
    this.scene = scene;
  }

  public BZWaveNetworkScene getScene()
  {
    return scene;
  }
  
  public BIcon getIcon()
  {
    return icon;
  }
  
  private static final BIcon icon = BIcon.std( "layers.png" );

}
