package com.tridium.zwave.scene;

import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.messages.ZWaveMessageConst;

import javax.baja.driver.BNetworkExt;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZWaveSceneNetworkExt
 */
public class BZWaveSceneNetworkExt extends BNetworkExt
  implements ZWaveMessageConst
{

  public void addScene(BString sceneName){invoke(addScene, sceneName, null);}
  public static final Action addScene = newAction(0, BString.make(""),null);

////////////////////////////////////////////////////////////////
// Navigation
////////////////////////////////////////////////////////////////

  /** @return the network this is a child of */
  public BZWaveNetwork getZWaveNetwork() { return (BZWaveNetwork)getParent(); }

  /**
   * Allowed only directly under a Z-Wave network. getZWaveNetwork casts the parent on that basis.
   */
  public boolean isParentLegal(BComponent parent)
  {
    return parent.getType().is(BZWaveNetwork.TYPE);
  }

////////////////////////////////////////////////////////////////
// Naming
////////////////////////////////////////////////////////////////

  /**
   * Generate list of network scene ids in use.  Pick an
   * available one for use.  If all 255 are in use, then return -1.
   */
  public int getNextSceneId()
  {
    // Only direct children count. Scenes nested deeper do not reserve an id.
    BZWaveNetworkScene[] scenes = getChildren(BZWaveNetworkScene.class);

    // Returns the lowest free id from 1 to 255. For example, with 1, 2 and 4 in use it returns 3,
    // and with all 255 in use it returns -1.
    for (int i = 1; i <= 255; i++)
    {
      boolean used = false;
      for (int j = 0; j < scenes.length; j++)
      {
        BZWaveNetworkScene s = scenes[j];
        if (s.getSceneId() == i)
          used = true;
      }
      if (used == false) return i;
    }

    return -1;
  }

  /**
   * Add a new generic zwave network scene configuration.
   */
  public void doAddScene(BString sceneName)
  {
    // The argument, escaped, names the new scene's slot; an empty one gets a generated name.
    String name = SlotPath.escape(sceneName.getString());
    add(name.length() == 0 ? "scene?" : name, new BZWaveNetworkScene());
  }

///////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  public BIcon getIcon() { return icon; }

////////////////////////////////////////////////////////////////
// Reflection
////////////////////////////////////////////////////////////////

  /** @return Type for BZWaveSceneNetworkExt */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWaveSceneNetworkExt.class);

  private static final BIcon icon = BIcon.std("layers.png");
}
