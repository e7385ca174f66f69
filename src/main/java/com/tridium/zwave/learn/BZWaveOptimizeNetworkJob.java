package com.tridium.zwave.learn;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.cmdclass.BCcWakeUp;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.messages.ZWaveSerialApiRequest;
import com.tridium.zwave.messages.ZWaveSerialFrame;

import javax.baja.job.BSimpleJob;
import javax.baja.job.JobCancelException;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * BZWaveOptimizeNetworkJob resets the return routes of the network's devices.
 * Disabled devices and sleeping devices (those with a wake up command class)
 * are skipped. For every other device the current return route is deleted
 * and a return route to the interface node is assigned.
 */

public class BZWaveOptimizeNetworkJob
  extends BSimpleJob
  implements ZWaveMessageConst
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "learnedDevices"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>learnedDevices</i> property.
   * @see com.tridium.zwave.learn.BZWaveOptimizeNetworkJob#getLearnedDevices
   * @see com.tridium.zwave.learn.BZWaveOptimizeNetworkJob#setLearnedDevices
   */
  public static final Property learnedDevices = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, new BFolder(), null);
    
  /**
   * Get the <i>learnedDevices</i> property.
   * @see com.tridium.zwave.learn.BZWaveOptimizeNetworkJob#learnedDevices
   */
  public BFolder getLearnedDevices() { return (BFolder)get(learnedDevices); }

  /**
   * Set the <i>learnedDevices</i> property.
   * @see com.tridium.zwave.learn.BZWaveOptimizeNetworkJob#learnedDevices
   */
  public void setLearnedDevices(BFolder v) { set(learnedDevices, v, null); }
    
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
/** The Class type for this Object */
  public static final Type TYPE = Sys.loadType(BZWaveOptimizeNetworkJob.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/// BEGIN NON-GENERATED CODE EXCEPT AS SPECIFIED

  public BZWaveOptimizeNetworkJob()
  {
    network = null;
  }

  public BZWaveOptimizeNetworkJob(BZWaveNetwork network)
  {
    this.network = network;
  }

  public void doCancel(Context cx)
  {
    super.doCancel(cx);
    throw new JobCancelException();
  }

  /**
   * Static, so every instance of this job shares one monitor, and a running job holds it for its
   * whole device loop except while waiting.
   */
  static Object update = new Object();
  int deleteRouteStatus = -1;
  int assignReturnRouteStatus = -1;
  int neighborUpdateStatus = -1;
  BZWaveNetwork network = null;

  public void nodeNeighborUpdate(int status)
  {
    neighborUpdateStatus = status;
    String msg = null;
    // Only done (34) and failed (35) wake the waiting job. Started (33) and unknown values are
    // only logged, e.g. 36 as 0x24.
    switch (status)
    {
      case REQUEST_NEIGHBOR_UPDATE_STARTED :
        msg = "     Update Started";
        break;
      case REQUEST_NEIGHBOR_UPDATE_DONE :
        msg = "     Update Done";
        synchronized(update)
        {
          update.notify();
        }
        break;
      case REQUEST_NEIGHBOR_UPDATE_FAILED :
        msg = "     Update Failed";
        synchronized(update)
        {
          update.notify();
        }
        break;
      default :
        msg = "     Update unknown status: 0x" + Integer.toHexString(status);
    }
    log().message(msg);  
  }
  

  /**
   * Records the delete return route status and wakes the waiting job
   * when the status is 0.
   */
  public void notifyDeleteReturnRoute(int state)
  {
    deleteRouteStatus = state;
    if (state == 0)
      synchronized(update)
        {
          update.notify();
        }
  }

  /**
   * Records the assign return route status and wakes the waiting job
   * when the status is 0.
   */
  public void notifyAssignReturnRoute(int state)
  {
    assignReturnRouteStatus = state;
    if (state == 0)
      synchronized(update)
        {
          update.notify();
        }
  }


  public void run(Context cx) throws Exception
  {
    try
    {
      synchronized (update)
      {
        // Registered before any request is sent so the unsolicited handler can pass callbacks to
        // this job. It is cleared again both after the loop and in the exception path.
        network.getUnsolicitedReceiveHandler().setNeighborUpdateJob(this);
        String msg = null;
        BZWaveDevice[] children = network.getChildren(BZWaveDevice.class);
        for (int i=0; i < children.length; i++)
        {
          // Progress is reported before each device: with 4 devices it reports 0, 25, 50 and 75,
          // then 100 after the loop. With no devices the division never runs.
          progress((i*100)/children.length);
          if (children[i].isDisabled())
            continue; // don't check any thing about the disabled devices
          BValue val = children[i].get("wakeUp");
          // Check for wake up cc. If this one has it don't optimize it
          if (val != null && val.getType().is(BCcWakeUp.TYPE))
            continue;
          // Reset before each device so a status left over from the previous node is not read as
          // this node's reply.
          deleteRouteStatus = -1;
          assignReturnRouteStatus = -1;
          neighborUpdateStatus = -1;
          byte[] params = new byte[1];
          int netId = children[i].getNodeId();
          msg = "Delete return route node:" + netId;
          log().message(msg);  
          // The cast keeps only the low 8 bits, so node 200 is sent as byte 0xC8.
          params[0] = (byte)netId;
          // function 71: delete return route
          ZWaveSerialApiRequest out = new ZWaveSerialApiRequest(0, SERIAL_API_DELETE_RETURN_ROUTE, params);
          network.sendZWaveSync(new ZWaveSerialFrame(out, false));
          // wait releases the update monitor so the callbacks, which also synchronize on it, can
          // record a status and call notify. It returns after 10 seconds if no notify arrives.
          update.wait(10000);
          // A status still at -1 means no callback arrived. Any recorded status counts as
          // completed. Only status 0 ends the wait early, so a nonzero status is logged as
          // completed only after the full 10 seconds.
          if (deleteRouteStatus < 0)
            msg = "     timeout";
          else
            msg = "     completed";
          log().message(msg);  
          params = new byte[2];
          params[0] = (byte)netId;
          params[1] = (byte)network.getInterfaceNodeId();
          
          msg = "Assign return route SrcNode: " + netId + " DstNode: " + network.getInterfaceNodeId();
          log().message(msg);  
          // function 70: assign return route
          out = new ZWaveSerialApiRequest(0, SERIAL_API_ASSIGN_RETURN_ROUTE, params);
          network.sendZWaveSync(new ZWaveSerialFrame(out, false));
          update.wait(10000);
          if (assignReturnRouteStatus < 0)
            msg = "     timeout";
          else
            msg = "     completed";
          log().message(msg);  
        }
        progress(100);
        network.getUnsolicitedReceiveHandler().setNeighborUpdateJob(null);
      }
    }
    catch (Exception ex)
    {
      network.getUnsolicitedReceiveHandler().setNeighborUpdateJob(null);
      ex.printStackTrace();
      throw ex;
    }
  }



/// END NON-GENERATED CODE EXCEPT AS SPECIFIED

}
