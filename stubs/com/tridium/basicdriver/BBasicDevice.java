// Stand-in for the host framework's com.tridium.basicdriver.BBasicDevice: a device of a basic network.
package com.tridium.basicdriver;

import javax.baja.driver.BDevice;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BBasicDevice
  extends BDevice
{
  public static final Type TYPE = Sys.loadType(BBasicDevice.class);
  public Type getType() { return TYPE; }
}
