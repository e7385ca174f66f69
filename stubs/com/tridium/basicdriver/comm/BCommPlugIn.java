// Stand-in for the host framework's com.tridium.basicdriver.comm.BCommPlugIn: the network child that
// makes the network's Comm and opens and closes its medium.
package com.tridium.basicdriver.comm;

import com.tridium.basicdriver.BBasicNetwork;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BCommPlugIn
  extends BComponent
{
  public BCommPlugIn() { }

  public abstract Comm makeComm();

  /** Opens the medium and hands its streams to getComm(); false if it could not. */
  public boolean commStarted() throws Exception { return true; }

  /** Closes the medium. */
  public void commStopped() { }

  public BBasicNetwork getNetwork()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent())
      if (p instanceof BBasicNetwork) return (BBasicNetwork)p;
    return null;
  }

  public Comm getComm()
  {
    BBasicNetwork n = getNetwork();
    return n == null ? null : n.getComm();
  }

  public static final Type TYPE = Sys.loadType(BCommPlugIn.class);
  public Type getType() { return TYPE; }
}
