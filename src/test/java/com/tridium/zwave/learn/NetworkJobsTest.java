/*
 * Runs the network management actions through a console against the simulated stick, each test
 * scripting its own nodes. The tests cover receiving another controller's network, handing over
 * the primary role, renewing return routes, adding and removing devices as nodes are included or
 * excluded at the stick, the Switch All broadcast, and scene activation. The job helper reads the
 * job path from the action's output and waits for a given end state. include starts inclusion at
 * the stick and waits for each device's basic point.
 */
package com.tridium.zwave.learn;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.zwave.BZWaveNetwork;
import java.util.ArrayList;
import java.util.List;
import javax.baja.control.BBooleanWritable;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.sys.BComponent;
import org.junit.jupiter.api.Test;
import station.Console;

/** The network management jobs of issue 7, run from the console against the simulated stick. */
class NetworkJobsTest
{
  static final String NET = "/Drivers/ZWaveNetwork";
  /**
   * Appended after a node's own lines, it gives that node the same classes and starting state as
   * the other switches.
   */
  static final String SWITCH = "class 04 10 01\ncc 20 25 27 72\n72 0x0086 0x0003 0x0006\n25 0\n";

  /** Runs a console line that submits a job and waits for the job to end in the given state. */
  static BJob job(Console c, String line, BJobState end, double seconds) throws Exception
  {
    String out = c.exec(line);
    BJob j = (BJob)c.get(out.substring(out.indexOf("-> ") + 3).trim());
    // Waits for the exact end state, so a job that fails only times out here; the message then
    // shows the last state and the log.
    assertTrue(Console.await(seconds, () -> j.getJobState() == end), j.getJobState() + " " + j.getLogLines());
    return j;
  }

  static BJob discover(Console c) throws Exception
  {
    return job(c, "invoke " + NET + " submitDeviceDiscoveryJob", BJobState.success, 60);
  }

  /** Includes the given nodes at the stick and waits until the station has their devices with a main point. */
  static void include(Console c, String... ids) throws Exception
  {
    for (String id : ids) c.exec("sim include " + id);
    for (String id : ids)
      assertTrue(Console.await(15, () -> ((BComponent)c.get(NET + "/node_" + id + "/points")).get("basic") != null), "node_" + id);
  }

  @Test
  void replicateReceiveTakesTheOtherControllersNetworkAndDropsDevicesItLacks() throws Exception
  {
    try (Console c = Console.start("id 1\nhome 0x01020304\nothernet 0x0A0B0C0D 5 2\nnode 2\nout\n" + SWITCH + "node 3\nout\n" + SWITCH))
    {
      BZWaveNetwork net = (BZWaveNetwork)c.get(NET);
      include(c, "2", "3");
      // With this flag set, devices whose nodes are absent from the received network are removed,
      // as node 3 shows below.
      c.exec("set " + NET + ".removeExcludedDevices true");
      String out = c.exec("invoke " + NET + " replicateReceive");
      // The simulator must be in learn mode before replication is started from its side.
      assertTrue(Console.await(5, () -> c.exec("sim nodes").contains("learn mode")));
      assertTrue(c.exec("sim replicate").startsWith("replicated"));
      // The job path is read only after replication, because the job runs until the stick has
      // received the network.
      BJob j = (BJob)c.get(out.substring(out.indexOf("-> ") + 3).trim());
      assertTrue(Console.await(20, () -> j.getJobState() == BJobState.success), j.getLogLines().toString());
      // Home id and interface node id now come from the script's othernet line.
      assertEquals(0x0A0B0C0DL, net.getHomeId());
      assertEquals(5, net.getInterfaceNodeId());
      assertTrue(net.getInterfaceCapabilites().getIsSecondary() && net.getInterfaceCapabilites().getIsOnOtherNetwork());
      assertNotNull(net.getDevice(2));
      assertNull(net.getDevice(3));
      assertTrue(j.getLogLines().toString().contains("Removing device \"node_3\" - node id 3"), j.getLogLines().toString());
      // Learn mode must be off again once the job has ended.
      assertFalse(c.exec("sim nodes").contains("learn mode"));
    }
  }

  @Test
  void transferPrimaryLeavesTheStationSecondary() throws Exception
  {
    try (Console c = Console.start("id 1\n"))
    {
      BZWaveNetwork net = (BZWaveNetwork)c.get(NET);
      discover(c);
      // A first discovery shows the station as primary before the transfer.
      assertTrue(net.getIsPrimaryController());
      BJob j = job(c, "invoke " + NET + " transferPrimary", BJobState.success, 20);
      assertTrue(j.getLogLines().toString().contains("transfer completed"), j.getLogLines().toString());
      // The secondary flag is awaited, since the capabilities can change after the job has already
      // succeeded.
      assertTrue(Console.await(5, () -> net.getInterfaceCapabilites().getIsSecondary()));
      assertTrue(c.exec("sim nodes").contains("secondary"));
      // A new discovery rereads the controller role, which must now be secondary.
      discover(c);
      assertFalse(net.getIsPrimaryController());
    }
  }

  @Test
  void optimizeNetworkRenewsTheReturnRoutesOfListeningDevicesOnly() throws Exception
  {
    try (Console c = Console.start("node 2\nout\n" + SWITCH
      + "node 3\nout\nsleeping\nclass 04 20 01\ncc 20 30 84\n30 0\n84 3600 1 60 86400 3600 60\n"))
    {
      BZWaveNetwork net = (BZWaveNetwork)c.get(NET);
      c.exec("sim include 2");
      c.exec("sim include 3");
      // Also waits for node 3's wakeUp extension, so the job runs with node 3 known as a sleeping
      // node.
      assertTrue(Console.await(15, () -> net.getInterfaceNodeId() == 1 && net.getDevice(2) != null && net.getDevice(3) != null
        && net.getDevice(3).get("wakeUp") != null));
      BJob j = job(c, "invoke " + NET + " optimizeNetwork", BJobState.success, 30);
      String log = j.getLogLines().toString();
      // The log prints as a comma-separated list, so [^,]* stays inside one entry; node 2's old
      // route must be deleted and completed before its route to node 1 is assigned and completed.
      assertTrue(log.matches(".*Delete return route node:2,[^,]* {5}completed,[^,]*Assign return route SrcNode: 2 DstNode: 1,[^,]* {5}completed.*"), log);
      // Node 3 is asleep and gets no route work at all.
      assertFalse(log.contains("node:3"), log);
      assertTrue(c.exec("sim state 2").contains("return routes to [1]"));
      assertFalse(c.exec("sim state 3").contains("return routes"));
    }
  }

  @Test
  void aNodeIncludedElsewhereBecomesADeviceAndAnExcludedOneIsRemoved() throws Exception
  {
    try (Console c = Console.start("node 2\nout\n" + SWITCH))
    {
      BZWaveNetwork net = (BZWaveNetwork)c.get(NET);
      c.exec("sim include 2");
      // Waits for the manufacturerSpecific slot as well as the switch point, so the follow-up
      // reads have finished before the exclusion.
      assertTrue(Console.await(15, () -> c.get(NET + "/node_2/points/switch") instanceof BBooleanWritable
        && ((BComponent)c.get(NET + "/node_2")).get("manufacturerSpecific") != null));
      c.exec("set " + NET + ".removeExcludedDevices true");
      c.exec("sim exclude 2");
      // With removeExcludedDevices set, excluding the node at the stick is enough to remove its
      // device.
      assertTrue(Console.await(5, () -> net.getDevice(2) == null));
    }
  }

  @Test
  void switchAllReachesTheDevicesAndAReportFromANodeWithoutDeviceFiresTheTopic() throws Exception
  {
    // Set before the console starts so the station polls watched points every 500 ms.
    System.setProperty("standin.poll.normal", "500");
    try (Console c = Console.start("node 2\nout\n" + SWITCH + "node 3\nout\nclass 04 11 01\ncc 20 26 27 72\n72 0x0086 0x0003 0x0007\n26 0\n"
      + "node 4\nout\nclass 04 10 01\ncc 20 25 72\n72 0x0086 0x0003 0x0008\n25 0\nnode 9\nclass 01 01 01\ncc 27\n"))
    {
      BZWaveNetwork net = (BZWaveNetwork)c.get(NET);
      List<String> fired = new ArrayList<>();
      // Records each topic the network fires, as name and event, to catch the report from node 9.
      BComponent.TOPIC_LISTENERS.add((src, t, e) -> { if (src == net) fired.add(t.getName() + " " + e); });
      include(c, "2", "3", "4");
      // Node 9 is never included, so it has no device but can still send.
      assertNull(net.getDevice(9));
      c.exec("watch " + NET + "/node_2/points/switch");
      c.exec("invoke " + NET + " setAllOn");
      // queued behind the include's follow-up reads, which go out the inter-message delay apart
      assertTrue(Console.await(15, () -> c.exec("sim state 2").contains("25 = 255") && c.exec("sim state 3").contains("26 = 99")));
      assertTrue(c.exec("sim state 4").contains("25 = 0"), "a node without Switch All stays off");
      BBooleanWritable sw = (BBooleanWritable)c.get(NET + "/node_2/points/switch");
      // The watch keeps the point polled, so its out value follows the node's new state.
      assertTrue(Console.await(5, () -> ((javax.baja.status.BStatusBoolean)sw.getOutStatusValue()).getValue()), "the point follows");
      c.exec("sim all 9 off");
      // A Switch All off from node 9 reaches the network as a switchAllOff topic with a false
      // event.
      assertTrue(Console.await(5, () -> fired.contains("switchAllOff false")), fired.toString());
    }
  }

  @Test
  void activateSceneBroadcastAppliesTheConfiguredLevel() throws Exception
  {
    // No include step is needed: both nodes start inside the network, and node 3's 2C lines hold
    // its scene settings.
    try (Console c = Console.start("node 2\n" + SWITCH + "node 3\nclass 04 11 01\ncc 20 26 2B 2C\n26 0\n2C 1 50 0\n2C 2 99 2\n"))
    {
      c.exec("invoke " + NET + " activateScene sceneId=1");
      // Scene 1 must set node 3's level to 50 through its own scene setting.
      assertTrue(Console.await(5, () -> c.exec("sim state 3").contains("26 = 50")));
      // Node 2 has no scene lines and stays off.
      assertTrue(c.exec("sim state 2").contains("25 = 0"));
    }
  }
}
