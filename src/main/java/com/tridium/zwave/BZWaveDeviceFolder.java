/*
 * Device folder for the Z-Wave driver whose only addition is typed access to the network above it.
 */
package com.tridium.zwave;

import javax.baja.driver.BDeviceFolder;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BZWaveDeviceFolder
  extends BDeviceFolder
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWaveDeviceFolder.class);

  
  /**
   * The cast assumes the enclosing network is a BZWaveNetwork and throws ClassCastException under
   * any other network.
   */
  public final BZWaveNetwork getZWaveNetwork() { return (BZWaveNetwork)getNetwork(); }

}
