/*
 * Abstract folder base for content placed under a replication device extension. Each lookup starts
 * by climbing the parent chain to the nearest BZWaveReplicationDeviceExt, and the device, its
 * network and the folder type are all taken from that extension.
 */
package com.tridium.zwave.replication;

import com.tridium.zwave.BZWaveDevice;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BIDeviceFolder;
import javax.baja.sys.BComplex;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public abstract class BZWaveReplicationFolder extends BFolder implements BIDeviceFolder
{
  /*-
  class BZWaveReplicationFolder
  {
  }
  +-*/
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWaveReplicationFolder.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public final BDeviceNetwork getNetwork() { return getDevice().getZWaveNetwork(); }

  /**
   * The cast to BZWaveDevice relies on the extension being attached to a Z-Wave device.
   */
  public final BZWaveDevice getDevice() { return (BZWaveDevice)getDeviceExt().getDevice(); }

  public final BZWaveReplicationDeviceExt getDeviceExt()
  {
    // The search stops at the nearest enclosing extension, so nested folders at any depth resolve
    // to the same one. A folder outside any such extension ends with IllegalStateException, and so
    // do getDevice, getNetwork and getDeviceFolderType, which all go through this method.
    for(BComplex p = this.getParent(); p != null; p = p.getParent())
    {
      if (p instanceof BZWaveReplicationDeviceExt)
      {
        return (BZWaveReplicationDeviceExt)p;
      }
    }
    throw new IllegalStateException();
  }

  public final Type getDeviceFolderType()
  {
    return getDeviceExt().getDeviceFolderType();
  }

  public String toString(Context ctx)
  {
    return "";
  }

  public BIcon getIcon()
  {
    return icon;
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////
  private static final BIcon icon = BIcon.std("pointFolder.png");

}
