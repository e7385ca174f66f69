package com.tridium.zwave.point;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;

import javax.baja.driver.point.BPointFolder;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZWavePointFolder is the point folder for Z-Wave devices.
 */
public class BZWavePointFolder extends BPointFolder
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.zwave.point.BZWavePointFolder(1089547446)1.0$ @*/


// empty

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

/**
* @return The <code>Type</code> for this object.
*/
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWavePointFolder.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  //////////////////////////////////////////////////////////////////
  // ZWavePoint utilities
  //////////////////////////////////////////////////////////////////

  public final BZWaveNetwork getZWaveNetwork()
  {
    // The cast holds only while this folder sits under a BZWaveNetwork.
    return (BZWaveNetwork)getNetwork();
  }

  public final BZWaveDevice getZWaveDevice()
  {
    // The cast holds only while this folder sits under a BZWaveDevice.
    return (BZWaveDevice)getDevice();
  }
}
