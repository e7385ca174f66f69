/*
 * Hands the primary-controller role to another controller. run registers this job with the
 * network's unsolicited receive handler, which gives status codes to controllerChangeUpdate. run
 * then sends a controller-change start request and waits on the shared update monitor. The monitor
 * is notified when the protocol-done status arrives. On success run leaves learn mode,
 * deregisters, and sends the parameter-5 and memory-get-ID requests. On timeout or error it clears
 * learn mode or deregisters, sends the parameter-5 request, and rethrows.
 */
package com.tridium.zwave.learn;

import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.messages.ZWaveSerialApiRequest;
import com.tridium.zwave.messages.ZWaveSerialFrame;
import com.tridium.zwave.util.BZWaveApiParam;

import javax.baja.job.BSimpleJob;
import javax.baja.job.JobCancelException;
import javax.baja.log.Log;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BZWaveTransferPrimaryJob
    extends BSimpleJob
    implements ZWaveMessageConst
{

////////////////////////////////////////////////////////////////
// Property: learnedDevices
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>learnedDevices</code> property.
   * learnedDevices
   * @see com.tridium.zwave.learn.BZWaveTransferPrimaryJob#getLearnedDevices
   * @see com.tridium.zwave.learn.BZWaveTransferPrimaryJob#setLearnedDevices
   */
  public static final Property learnedDevices = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, new BFolder(), null);

  /**
   * Get the <code>learnedDevices</code> property.
   * learnedDevices
   * @see com.tridium.zwave.learn.BZWaveTransferPrimaryJob#learnedDevices
   */
  public BFolder getLearnedDevices() { return (BFolder)get(learnedDevices); }

  /**
   * Set the <code>learnedDevices</code> property.
   * learnedDevices
   * @see com.tridium.zwave.learn.BZWaveTransferPrimaryJob#learnedDevices
   */
  public void setLearnedDevices(BFolder v) { set(learnedDevices, v, null); }

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWaveTransferPrimaryJob.class);

  /**
   * Static, so every instance of this job shares one monitor; run holds it from registration
   * through the wait, and controllerChangeUpdate notifies it on protocol-done.
   */
  static Object update = new Object();

  BZWaveNetwork network = null;

  private static Log ldLog = Log.getLog("zwave.learnDevices");

  int deleteRouteStatus = -1;
  int assignReturnRouteStatus = -1;
  /**
   * Last status given to controllerChangeUpdate; it holds -1 until the first callback, and run
   * reads it after waking to decide between success and failure.
   */
  int controllerChangeStatus = -1;

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  public BZWaveTransferPrimaryJob() {  }

  public BZWaveTransferPrimaryJob(BZWaveNetwork network)
  {
    this.network = network;
  }

  /**
   * doCancel
   */
  public void doCancel(Context cx)
  {
    super.doCancel(cx);
    // Throws after the base cancel handling, so doCancel always ends with a JobCancelException.
    throw new JobCancelException();
  }

  public void controllerChangeUpdate(int status)
  {
    controllerChangeStatus = status;
    String message = null;
    switch (controllerChangeStatus)
    {
    // Intermediate statuses only log and advance progress to 25, 50 or 75; run sets 100 after the
    // transfer completes.
    case ADD_NODE_STATUS_LEARN_READY:
      message = "     waiting for other receiving node";
      progress(25);
      break;

    case ADD_NODE_STATUS_NODE_FOUND:
      message = "     receiving node detected";
      progress(50);
      break;

    case ADD_NODE_STATUS_ADDING_CONTROLLER:
      message = "     processing transfer";
      progress(75);
      break;

    case ADD_NODE_STATUS_PROTOCOL_DONE: // transfer done: wake up the waiting run()
      message = "     transfer completed";
      synchronized (update)
      {
        // Entering this block succeeds while run waits, because wait releases the monitor; notify
        // wakes a single thread waiting on the shared object.
        update.notify();
      }
      break;

    default: //unknown code returned
      // Unlisted codes are logged in hex, for example status 26 is logged as 0x1a; no progress
      // change or wakeup follows.
      message = "     Update unknown status: 0x" + Integer.toHexString(status);
      break;
    }
    log().message(message);
  }

  /**
   * run
   */
  public void run(Context cx)
    throws Exception
  {
    try
    {
    synchronized (update)
    {
      // Registration happens inside the synchronized block before the request goes out, so a
      // protocol-done callback cannot notify before run is waiting.
      network.getUnsolicitedReceiveHandler().setTransferPrimaryJob(this);

      byte[] params = new byte[1];
      deleteRouteStatus = -1;
      log().message("Transfer started");
      params[0] = (byte)CONTROLLER_CHANGE_START;
      ZWaveSerialApiRequest apiRequest = new ZWaveSerialApiRequest(0, SERIAL_API_SET_CONTROLLER_CHANGE, params);
      ZWaveSerialFrame frame = new ZWaveSerialFrame(apiRequest, false);

      network.sendZWaveSync(frame);

      // wait up to 10 seconds for the transfer to complete
      update.wait(10000L);
      // A status of anything other than protocol-done, such as node-found still pending after 10
      // s, counts as failure.
      if (controllerChangeStatus != ADD_NODE_STATUS_PROTOCOL_DONE)
      {
        //clear learn mode to abort transfer
        network.doSetInterfaceLearnMode(false);
        log().message("transfer primary failed");
        throw new RuntimeException("transfer primary timed out");
      }

      network.doSetInterfaceLearnMode(false);

      Thread.sleep(1000);
      progress(100);

      // Deregisters after completion so later controller-change statuses are no longer given to
      // this job.
      network.getUnsolicitedReceiveHandler().setTransferPrimaryJob(null);

      network.doSendSerialApiRequest(new BZWaveApiParam(5));

      try {Thread.sleep(1000);} catch (Exception e) {}

      ZWaveSerialApiRequest infoRequest = new ZWaveSerialApiRequest(0, SERIAL_API_MEMORY_GET_ID, null);
      ZWaveSerialFrame infoFrame = new ZWaveSerialFrame(infoRequest, false);
      network.sendZWaveSync(infoFrame);
    }
    }

    catch (Exception e)
    {
      // The exception path covers the timeout thrown above: it prints the trace, sends the
      // parameter-5 request, waits 200 ms, and rethrows the original exception.
      e.printStackTrace();
      // Deregistered here too, so no later update reaches this finished job.
      network.getUnsolicitedReceiveHandler().setTransferPrimaryJob(null);
      network.doSendSerialApiRequest(new BZWaveApiParam(5));
      try {Thread.sleep(200);} catch (Exception f) {}
      throw e;
    }
  }

} //end of BZWaveTransferPrimaryJob
