/*
 * Abstract base for folders that sit anywhere below a BZWaveAssociationDeviceExt. The device,
 * network and folder type are all reached by first finding that extension among the folder's
 * ancestors, then asking it for its device and the device for its network.
 */
package com.tridium.zwave.association;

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
 * BZWaveAssociationFolder is an abstract folder placed under a BZWaveAssociationDeviceExt.
 */
public abstract class BZWaveAssociationFolder
    extends BFolder
    implements BIDeviceFolder
{
  public final BDeviceNetwork getNetwork()
  {
    return getDevice().getZWaveNetwork();
  }

  public final BZWaveDevice getDevice() { return (BZWaveDevice)getDeviceExt().getDevice(); }

  public final BZWaveAssociationDeviceExt getDeviceExt()
  {
    // Walks up the parent chain and returns the nearest enclosing association extension, however
    // deep the folder is nested.
    for(BComplex p = getParent(); p != null; p = p.getParent() )
      if (p instanceof BZWaveAssociationDeviceExt)
        return (BZWaveAssociationDeviceExt)p;
    // Thrown when the folder is not under any association extension, for example while detached.
    // Every accessor here therefore requires the folder to be mounted in one.
    throw new IllegalStateException();
  }

  public final Type getDeviceFolderType() { return getDeviceExt().getDeviceFolderType(); }
  /**
   * Returns an empty display string for any context.
   */
  public String toString(Context cx) { return ""; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType( BZWaveAssociationFolder.class );

  public BIcon getIcon() { return icon; }
   
   private static final BIcon icon = BIcon.std( "pointFolder.png" );

}
