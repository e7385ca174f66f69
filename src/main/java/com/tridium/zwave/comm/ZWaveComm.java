/*
 * Connects a Z-Wave network to the basic driver's Comm receive and transmit machinery, tying comm
 * start and stop to the network's comm plug-in.
 */
package com.tridium.zwave.comm;

import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.message.Message;
import com.tridium.zwave.BZWaveNetwork;

import javax.baja.sys.BRelTime;
import javax.baja.sys.Sys;

////////////////////////////////////////////////////////////////
// ZWaveComm
////////////////////////////////////////////////////////////////

/**
 * ZWaveComm
 *  
 */
public class ZWaveComm
  extends Comm
{
  public ZWaveComm(BZWaveNetwork network, ZWaveCommReceiver receiver,
                   ZWaveCommTransmitter transmitter)
  {
    super(network, receiver, transmitter);
    this.commReceiver = receiver;
  }
  
  public Message transmit(Message msg, BRelTime delay, int flags)
  {
    return super.transmit(msg, delay, flags);
  }
  
  protected boolean started() throws Exception
  {
    // Start succeeds only when the plug-in reports commStarted. The interface is initialized only
    // if the station is already running; otherwise true is returned without it.
    BZWaveNetwork network = (BZWaveNetwork)getNetwork();
    
    if (network.getCommPlugIn().commStarted())
    {
      if(Sys.isStationStarted()) network.initInterface();
      
      return true;
    }
    return false;
  }
  
  /**
   * Stopping is passed on to the network's comm plug-in.
   */
  protected void stopped() throws Exception
  {
    ((BZWaveNetwork)getNetwork()).getCommPlugIn().commStopped();
  }
  
  private ZWaveCommReceiver commReceiver;
  
}
