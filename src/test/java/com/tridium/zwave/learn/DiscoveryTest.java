/*
 * Runs discovery against two simulated nodes, a binary switch and one the station builds as a
 * thermostat. It checks the devices, points and extensions created and the learned entries on the
 * job. A second run must leave the device count unchanged. A scan after one device is removed must
 * list both nodes without adding that device back. The run helper takes the job's path from the
 * action's console output and fails with the job's log if the job does not succeed.
 */
package com.tridium.zwave.learn;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.BZWaveThermostat;
import com.tridium.zwave.association.BZWaveAssociationDeviceExt;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.util.BFolder;
import org.junit.jupiter.api.Test;
import station.Console;

/** Issue 5, job 1: device discovery (and the scan-only run) from the console against the simulated stick. */
public class DiscoveryTest
{
  static final String NET = "/Drivers/ZWaveNetwork";
  static final String NODES = String.join("\n",
    "node 2", "listening", "class 04 10 01", "cc 20 25 86 72 85", "72 0x0086 0x0003 0x0006", "86 3 2.78 1.4", "25 0", "85 1 5 1",
    "node 4", "listening", "class 04 08 06", "cc 20 40 42 86", "86 3 2.78 2.0", "40 1 0x0007", "42 1");

  /** Runs a network action that submits a job and waits for the job to end; returns the job. */
  static BJob run(Console c, String action, double seconds) throws Exception
  {
    String out = c.exec("invoke " + NET + " " + action);
    // The action's console output names the job after "-> ".
    BJob job = (BJob)c.get(out.substring(out.indexOf("-> ") + 3).trim());
    // Waits for the job to stop running in any state, so the next assert can show the log when it
    // did not succeed.
    assertTrue(Console.await(seconds, () -> !job.isAlive()), action + " did not end");
    assertEquals(BJobState.success, job.getJobState(), String.join("\n", job.getLogLines()));
    return job;
  }

  /**
   * The job keeps its results as device entries in a learnedDevices folder.
   */
  static BFolder entries(BJob job) { return (BFolder)job.get("learnedDevices"); }

  @Test
  public void discoverDevices() throws Exception
  {
    try (Console c = Console.start(NODES))
    {
      BZWaveNetwork net = (BZWaveNetwork)c.get(NET);
      // A nonzero home id shows the station has read the stick before discovery starts.
      assertTrue(Console.await(5, () -> net.getHomeId() != 0));

      BJob job = run(c, "submitDeviceDiscoveryJob", 60);
      BZWaveDevice sw = (BZWaveDevice)c.get(NET + "/node_2");
      assertFalse(sw instanceof BZWaveThermostat);
      assertTrue(c.get(NET + "/node_4") instanceof BZWaveThermostat);
      assertEquals("genericSwitchBinary", sw.getNodeInfo().getGenericDeviceClass().getTag());
      assertEquals(1, sw.getNodeInfo().getSupportedClasses()[0].getInstances());
      assertNotNull(c.get(NET + "/node_2/points/switch"));
      assertNotNull(c.get(NET + "/node_4/points/mode"));
      assertEquals("1.4", sw.getVersion().getApplicationVersion());
      // Node 2's script gives group 1 one node, and discovery must have read it into the
      // association extension.
      assertEquals(1, ((BZWaveAssociationDeviceExt)c.get(NET + "/node_2/associations")).getGroup(1).getNodes().length());
      assertEquals(2, entries(job).getChildren(BZWaveDeviceEntry.class).length);
      assertEquals(1, sw.getNeighborInfo().byteAt(0) & 1, "the stick is node 2's neighbour");

      // a second discovery finds the same nodes and adds no duplicates
      job = run(c, "submitDeviceDiscoveryJob", 60);
      assertEquals(2, net.getChildren(BZWaveDevice.class).length);
      // The job still lists both nodes even though it added nothing new.
      assertEquals(2, entries(job).getChildren(BZWaveDeviceEntry.class).length);

      // a scan lists every node but adds nothing to the station
      c.exec("remove " + NET + "/node_4");
      job = run(c, "scanForDevices", 60);
      // The scan lists node 4 even though its device is gone.
      assertEquals(2, entries(job).getChildren(BZWaveDeviceEntry.class).length);
      // Only node 2's device remains, so the scan created nothing.
      assertEquals(1, net.getChildren(BZWaveDevice.class).length);
      // The scan must also leave the existing device's status ok.
      assertTrue(sw.getStatus().isOk(), sw.getStatus().toString());
    }
  }
}
