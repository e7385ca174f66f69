/*
 * Opens the device manager on a new device folder and drives it with cmd. A scan lists node 2
 * without adding it to the network, add and match create and bind a device in the folder, and the
 * network commands start jobs. The test reads how those jobs end from the submitted-job list,
 * through ended.
 */
package com.tridium.zwave.ui;

import static com.tridium.zwave.ui.UiSteps.SWITCH;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import org.junit.jupiter.api.Test;
import station.Console;

/** The device manager from the console (view, cmd) against the simulated stick. */
class DeviceManagerViewTest
{
  /** Whether the job of that type, followed by that many jobs more, ended well. */
  static boolean ended(String type, int after)
  {
    BJob[] js = BJob.getSubmittedJobs();
    // Counts back from the newest job: with three jobs and after 1, index 1 is the second newest.
    // Too few jobs give a negative index, and the method returns false.
    int i = js.length - 1 - after;
    return i >= 0 && js[i].getType().getTypeName().equals(type) && js[i].getJobState() == BJobState.success;
  }

  @Test
  void deviceManagerScansAddsMatchesAndRunsItsNetworkCommands() throws Exception
  {
    try (Console c = Console.start(SWITCH))
    {
      BZWaveNetwork net = (BZWaveNetwork)c.get("/Drivers/ZWaveNetwork");
      c.exec("add /Drivers/ZWaveNetwork f zwave:ZWaveDeviceFolder");
      assertTrue(c.exec("views /Drivers/ZWaveNetwork/f").contains("zwave:ZWaveDeviceManager"));
      c.exec("view /Drivers/ZWaveNetwork/f ZWaveDeviceManager");
      c.exec("cmd scanForDevices");
      assertTrue(Console.await(10, () -> c.exec("view").contains("L1 | 2 | routingSlave | genericSwitchBinary | powerSwitchBinary | \n")));
      assertTrue(c.exec("cmd add L1").contains("1 | node_2 | zwave:ZWaveDevice"));
      assertEquals(2, ((BZWaveDevice)c.get("/Drivers/ZWaveNetwork/f/node_2")).getNodeId());
      assertTrue(c.exec("cmd match L1 1").startsWith("invoked match"));
      // The device exists only in the folder until a discovery adds it to the network.
      assertNull(net.getDevice(2), "a scan leaves the station as it is");

      c.exec("cmd optimizeNetwork");
      assertTrue(Console.await(10, () -> ended("ZWaveOptimizeNetworkJob", 0)));
      c.exec("cmd transferPrimary");
      // Checked one job back because a learn-devices job follows the transfer.
      assertTrue(Console.await(20, () -> ended("ZWaveTransferPrimaryJob", 1)));
      assertTrue(Console.await(75, () -> ended("ZWaveLearnDevicesJob", 0)), "a transfer that ended well discovers again");
      assertNotNull(net.getDevice(2));
      c.exec("cmd replicateReceive");
      // Runs the stick's side of the replication until it reports replicated, so the receive job
      // can end.
      assertTrue(Console.await(10, () -> c.exec("sim replicate").startsWith("replicated")));
      assertTrue(Console.await(20, () -> ended("ZWaveReplicateReceiveJob", 1)), "so does a replication");
    }
  }
}
