package com.tridium.zwave.scene;

import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.util.BZWaveNodeName;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Argument for BZWaveNetworkScene.addNode. The chosen node name picks the device, and
 * dimmingDuration and level are copied into the new scene config. The chooser field editor on
 * zwaveNode lists nodes by name.
 */
public class BNetworkSceneAddNode extends BComponent implements ZWaveMessageConst
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "zwaveNode"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code zwaveNode} property.
   * @see com.tridium.zwave.scene.BNetworkSceneAddNode#getZwaveNode
   * @see com.tridium.zwave.scene.BNetworkSceneAddNode#setZwaveNode
   */
  public static final Property zwaveNode = newProperty(0, new BZWaveNodeName(), BFacets.make("fieldEditor", BString.make("zwave:NodeChooserFE")));
  
  /**
   * Get the {@code zwaveNode} property.
   * @see com.tridium.zwave.scene.BNetworkSceneAddNode#zwaveNode
   */
  public BZWaveNodeName getZwaveNode() { return (BZWaveNodeName)get(zwaveNode); }
  
  /**
   * Set the {@code zwaveNode} property.
   * @see com.tridium.zwave.scene.BNetworkSceneAddNode#zwaveNode
   */
  public void setZwaveNode(BZWaveNodeName v) { set(zwaveNode, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "dimmingDuration"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dimmingDuration} property.
   * @see com.tridium.zwave.scene.BNetworkSceneAddNode#getDimmingDuration
   * @see com.tridium.zwave.scene.BNetworkSceneAddNode#setDimmingDuration
   */
  public static final Property dimmingDuration = newProperty(0, BRelTime.makeSeconds(15), BFacets.make(durationKeys, durationValues));
  
  /**
   * Get the {@code dimmingDuration} property.
   * @see com.tridium.zwave.scene.BNetworkSceneAddNode#dimmingDuration
   */
  public BRelTime getDimmingDuration() { return (BRelTime)get(dimmingDuration); }
  
  /**
   * Set the {@code dimmingDuration} property.
   * @see com.tridium.zwave.scene.BNetworkSceneAddNode#dimmingDuration
   */
  public void setDimmingDuration(BRelTime v) { set(dimmingDuration, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "level"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code level} property.
   * @see com.tridium.zwave.scene.BNetworkSceneAddNode#getLevel
   * @see com.tridium.zwave.scene.BNetworkSceneAddNode#setLevel
   */
  public static final Property level = newProperty(0, 0, null);
  
  /**
   * Get the {@code level} property.
   * @see com.tridium.zwave.scene.BNetworkSceneAddNode#level
   */
  public int getLevel() { return getInt(level); }
  
  /**
   * Set the {@code level} property.
   * @see com.tridium.zwave.scene.BNetworkSceneAddNode#level
   */
  public void setLevel(int v) { setInt(level, v, null); }

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNetworkSceneAddNode.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  BZWaveNetworkScene scene;
  
  /**
   * Used for the static action default and for type loading; it leaves scene null.
   */
  public BNetworkSceneAddNode()
  {
    
  }
  
  /**
   * Built by BZWaveNetworkScene.getActionParameterDefault, so this argument is bound to the scene
   * that will run the action.
   */
  public BNetworkSceneAddNode(BZWaveNetworkScene scene)
  {
    this.scene = scene;
  }

  /**
   * Null when the argument was made with the no-argument constructor.
   */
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
