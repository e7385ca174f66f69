// Stand-in for the host framework's com.tridium.basicdriver.serial.BSerialNetwork: a basic network on
// a serial line.
package com.tridium.basicdriver.serial;

import com.tridium.basicdriver.BBasicNetwork;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BSerialNetwork
  extends BBasicNetwork
{
  /** Read from the network's interMessageDelay slot (0 if it has none). */
  public BRelTime getInterMessageDelay()
  {
    BValue v = get("interMessageDelay");
    return v instanceof BRelTime ? (BRelTime)v : BRelTime.make(0);
  }

  public static final Type TYPE = Sys.loadType(BSerialNetwork.class);
  public Type getType() { return TYPE; }
}
