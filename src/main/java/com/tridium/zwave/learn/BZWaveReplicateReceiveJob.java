/*
 * Runs a replication-receive job: it puts the Z-Wave interface into learn mode, polls the network
 * until it reports the add-node as done or 30 seconds pass, and then leaves learn mode. After that
 * it sends a serial API request built with parameter 5 and a memory-get-ID request, then enables
 * SUC and sets the SUC node ID. If the network asks for it, it checks each child device against
 * the known-nodes bitmask and removes devices whose bit is clear. Progress moves through 66, 90
 * and 100. Any exception sends the parameter-5 request again before being rethrown.
 */
package com.tridium.zwave.learn;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.messages.ZWaveSerialApiRequest;
import com.tridium.zwave.messages.ZWaveSerialFrame;
import com.tridium.zwave.util.BZWaveApiParam;

import javax.baja.job.BSimpleJob;
import javax.baja.job.JobCancelException;
import javax.baja.log.Log;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BZWaveReplicateReceiveJob
    extends BSimpleJob
    implements ZWaveMessageConst
{

////////////////////////////////////////////////////////////////
// Property: learnedDevices
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>learnedDevices</code> property.
   * learnedDevices
   * @see com.tridium.zwave.learn.BZWaveReplicateReceiveJob#getLearnedDevices
   * @see com.tridium.zwave.learn.BZWaveReplicateReceiveJob#setLearnedDevices
   */
  public static final Property learnedDevices = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, new BFolder(), null);

  /**
   * Get the <code>learnedDevices</code> property.
   * learnedDevices
   * @see com.tridium.zwave.learn.BZWaveReplicateReceiveJob#learnedDevices
   */
  public BFolder getLearnedDevices() { return (BFolder)get(learnedDevices); }

  /**
   * Set the <code>learnedDevices</code> property.
   * learnedDevices
   * @see com.tridium.zwave.learn.BZWaveReplicateReceiveJob#learnedDevices
   */
  public void setLearnedDevices(BFolder v) { set(learnedDevices, v, null); }

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWaveReplicateReceiveJob.class);

  /**
   * Set only by the one-argument constructor; run calls methods on it from the first step, so the
   * job needs that constructor.
   */
  BZWaveNetwork network = null;
  private static Log ldLog = Log.getLog("zwave.learnDevices");

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  public BZWaveReplicateReceiveJob() {}

  public BZWaveReplicateReceiveJob(BZWaveNetwork network)
  {
    this.network = network;
  }

  /**
   * doCancel
   */
  public void doCancel(Context cx)
  {
    super.doCancel(cx);
    // Throws after the base cancel handling, so every call to doCancel ends by throwing a
    // JobCancelException to its caller.
    throw new JobCancelException();
  }

  /**
   * run
   */
  public void run(Context cx)
     throws Exception
  {
    try
    {
    int nodeID = 0;
    long startTicks = 0L;
    // erase any previous learned devices
    getLearnedDevices().removeAll();

    // put the interface into learn mode
    log().message("Set Interface Learn Mode");
    network.doSetInterfaceLearnMode(true);
    progress(66);

    // wait up to 30 seconds for the replication to finish
    startTicks = Clock.millis();
    // Polls every 100 ms, and interrupts are swallowed by the inner catch, so the loop ends only
    // when the add-node is done or 30000 ms have passed since startTicks.
    while (!network.isAddNodeDone() && (Clock.millis() - startTicks) < 30000L)
    {
      try
      {
        Thread.sleep(100);
      }
      catch (Exception e) {}
    }

    // The loop can end through the timeout, so the done flag is checked again; learn mode is
    // cleared before the throw so the interface is not left waiting.
    if (!network.isAddNodeDone())
    {
      network.doSetInterfaceLearnMode(false);
      log().message("Replication failed");
      throw new RuntimeException("Replication Receive timed out");
    }

    progress(90);

    log().message("Replication complete");

    network.doSetInterfaceLearnMode(false);

    try {Thread.sleep(1000);} catch (Exception e) {}

    // The one-second pause after leaving learn mode, and the shorter ones after this, put spacing
    // between consecutive requests to the interface.
    network.doSendSerialApiRequest(new BZWaveApiParam(5));

    try {Thread.sleep(200);} catch (Exception e) {}

    ZWaveSerialApiRequest apiRequest =
      new ZWaveSerialApiRequest(0, SERIAL_API_MEMORY_GET_ID, null);
    ZWaveSerialFrame frame = new ZWaveSerialFrame(apiRequest, false);
    network.sendZWaveSync(frame);
    progress(90);

    try {Thread.sleep(1000);} catch (Exception e) {}

    network.doEnableSuc();
    network.doSetSucNodeId();

    try {Thread.sleep(1000);} catch (Exception e) {}

    // The excluded-device cleanup runs only when this network setting is true; otherwise the job
    // goes straight to 100 percent.
    if (network.getRemoveExcludedDevices())
    {
      log().message("Removing excluded devices");
      byte[] knownNodes = network.getKnownNodes();

      try {Thread.sleep(1000);} catch (Exception e) {}

      //devices in the network
      Object[] devices = network.getChildren(BZWaveDevice.class);

      // With no devices the for loop below does no work, so this message is the only output.
      if (devices.length == 0)
        log().message("No devices located");

      //loop through all discovered devices
      for (int i = 0; i < devices.length; i++)
      {
        // Entries that are not BZWaveDevice instances are skipped, so the cast below cannot fail.
        if (!(devices[i] instanceof BZWaveDevice))
          continue;

        BZWaveDevice thisDevice = (BZWaveDevice)devices[i];
        // Node IDs count from 1 in the bitmask: node 10 gives byte (10-1)/8 = 1 and bit (10-1)%8 =
        // 1, mask 0x02; node 1 is bit 0 of byte 0.
        nodeID = thisDevice.getNodeId();

        //is the current device set in the known nodes bitmask?
        if ((knownNodes[(nodeID - 1) / 8] & (1 << ((nodeID - 1) % 8))) == 0)
        {
          //current device is an excluded device -> remove
          log().message("Removing device \"" + thisDevice.getDisplayName(null) + "\" - node id " + nodeID);
          // The device is removed from the network by its slot name; a null name only logs a
          // message, and the device stays.
          String location = thisDevice.getName();
          if (location == null)
            log().message("Could not delete failed to get device location");
          else
            network.remove(location);
        }
        else
        {
          //device was accounted for
          log().message("Device \"" + thisDevice.getDisplayName(null) + "\" known about at node id " + nodeID);
        }
      } // end of for
    }

    progress(100);
    }
    catch (Exception e)
    {
      // Every failure, including the timeout thrown above, passes through here: the parameter-5
      // request is sent, the job waits 200 ms, and the same exception is rethrown so the job still
      // fails.
      e.printStackTrace();
      network.doSendSerialApiRequest(new BZWaveApiParam(5));
      try {Thread.sleep(200);} catch (Exception f) {}
      throw e;
    }
  }

} //end of BZWaveReplicateReceiveJob
