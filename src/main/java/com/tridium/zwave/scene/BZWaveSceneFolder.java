package com.tridium.zwave.scene;

import com.tridium.zwave.BZWaveDevice;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BIDeviceFolder;
import javax.baja.sys.BComplex;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * Folder for scenes nested under a scene device extension.
 */
public abstract class BZWaveSceneFolder
  extends BFolder
  implements BIDeviceFolder
{

////////////////////////////////////////////////////////////////
// Navigation
////////////////////////////////////////////////////////////////

  /**
   * Generic get - returns the network this is a child of.
   *
   * @return the network you are nested under.
   */
  public final BDeviceNetwork getNetwork()
  {
    // Resolved through the device, so it throws when getDeviceExt finds no ancestor.
    return getDevice().getZWaveNetwork();
  }

  /**
   * Generic get - returns the device this is a child of.
   *
   * @return the device you are nested under.
   */
  public final BZWaveDevice getDevice()
  {
    return (BZWaveDevice)getDeviceExt().getDevice();
  }

  /**
   * Generic get - returns the device extension this is a child of.
   *
   * @return the device extension you are nested under.
   */
  public final BZWaveSceneDeviceExt getDeviceExt()
  {
    // Walks the ancestors up to the nearest scene device extension. If there is none it throws
    // IllegalStateException, and so do getDevice, getNetwork and getDeviceFolderType.
    BComplex parent = getParent();
    while (parent != null)
    {
      if (parent instanceof BZWaveSceneDeviceExt)
        return (BZWaveSceneDeviceExt)parent;
      parent = parent.getParent();
    }
    throw new IllegalStateException();
  }

  public final Type getDeviceFolderType()
  {
    // Delegates to the extension, which returns BZWaveSceneFolder.TYPE.
    return getDeviceExt().getDeviceFolderType();
  }

  /**
   * Do not append ordinal to navName, just display name.
   */
  public String toString(Context cx) { return ""; }


////////////////////////////////////////////////////////////////
// Attribute
////////////////////////////////////////////////////////////////

  /**
   * @return icon for this node
   */
  public BIcon getIcon() { return icon; }

////////////////////////////////////////////////////////////////
// Reflection
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BZWaveSceneFolder.class);

  /** @return Type */
  public Type getType() { return TYPE; }

  private static final BIcon icon = BIcon.std("pointFolder.png");

}
