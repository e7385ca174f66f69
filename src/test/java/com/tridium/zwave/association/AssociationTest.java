package com.tridium.zwave.association;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.zwave.BZWaveNetwork;
import java.util.function.Supplier;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.sys.BComponent;
import org.junit.jupiter.api.Test;
import station.Console;
import zwavesim.SimStick;

/** Associations (issue 9, job 1): groups read from the nodes, changed by actions and links, posted for a sleeping node. */
class AssociationTest
{
  static final String NET = "/Drivers/ZWaveNetwork";
  static final String NODES =
      "node 2\nsleeping\nclass 04 20 01\ncc 20 30 84 85 86\n84 3600 1 60 86400 3600 60\n85 1 5 1\n"   // battery sensor
    + "node 3\nlistening\nclass 04 10 01\ncc 20 25 85 86\n85 1 5 1\n85 2 5\n"                          // plain groups
    + "node 4\nlistening\nclass 04 10 01\ncc 20 25 85 8E:1 86\n85 1 5 1 5:1\n"                        // 8E v1: node 5 end point 1
    + "node 5\nlistening\nclass 04 10 01\ncc 20 25 60:2 85 8E:1 86\n60 25 2\n85 1 5 1\n"              // two end points
    + "node 6\nlistening\nclass 04 10 01\ncc 20 25 85 8E:2 86\n85 1 5 1 5:2\n";                       // 8E v2: node 5 end point 2

  @Test
  void groupsFollowTheNodesAndDrawTheirLinks() throws Exception
  {
    try (Console c = Console.start(NODES))
    {
      assertTrue(Console.await(10, () -> ((BZWaveNetwork)c.get(NET)).getHomeId() != 0));
      c.exec("sim wake 2");   // awake, the sleeping node answers discovery
      String r = c.exec("invoke " + NET + " submitDeviceDiscoveryJob");
      BJob job = (BJob)c.get(r.substring(r.indexOf("-> ") + 3).trim());
      assertTrue(Console.await(60, () -> job.getJobState() == BJobState.success), c.exec("jobs"));

      // every group is read, the first report of each included; the interface node is auto-associated
      await(() -> nodes(c, "node_3", 2) + " " + nodes(c, "node_2", 1) + " " + group(c, "node_3", 2).getGroupId(), "1 1 2");
      await(() -> group(c, "node_4", 1).getMultiInstanceNodesString() + " " + group(c, "node_6", 1).getMultiInstanceNodesString(), "5-1 5.2");
      assertTrue(Console.await(5, () -> links(c, "node_5").contains("group1->assocIn_1") && links(c, "node_5").contains("group1->assocInEp2")),
        c.exec("ls " + NET + "/node_5"));

      c.exec("invoke " + NET + "/node_3/associations/group2 addNode 4");
      has(3, "85.2 = max 5 nodes 1 4");
      await(() -> nodes(c, "node_3", 2), "1,4");
      await(() -> links(c, "node_4"), "[group2->assocIn]");

      c.exec("link " + NET + "/node_3 group1 " + NET + "/node_6 assocIn");     // drawn by a user: the node gets it
      has(3, "85.1 = max 5 nodes 1 6");
      await(() -> nodes(c, "node_3", 1), "1,6");
      c.exec("remove " + NET + "/node_6/link");                                // the link taken away: the node drops it
      has(3, "85.1 = max 5 nodes 1");
      await(() -> nodes(c, "node_3", 1), "1");

      c.exec("invoke " + NET + "/node_3/associations removeAssociationsTo 4");
      has(3, "85.2 = max 5 nodes 1");
      await(() -> nodes(c, "node_3", 2), "1");
      await(() -> links(c, "node_4"), "[]");

      c.exec("invoke " + NET + "/node_2/associations/group1 addNode 3");       // sleeping node: posted
      await(() -> group(c, "node_2", 1).getRequest(), "battery device, association add posted");
      assertTrue(state(2).contains("  85.1 = max 5 nodes 1\n"), state(2));
      c.exec("sim wake 2");
      has(2, "85.1 = max 5 nodes 1 3");
      await(() -> nodes(c, "node_2", 1), "1,3");
    }
  }

  static BZWaveAssociationGroup group(Console c, String dev, int g) { return (BZWaveAssociationGroup)c.get(NET + "/" + dev + "/associations/group" + g); }

  static String nodes(Console c, String dev, int g) { return group(c, dev, g).getNodesString(); }

  static String state(int node) { return SimStick.current().command("state " + node) + "\n"; }

  /** The links on a device, as "sourceSlot->targetSlot". */
  static String links(Console c, String dev)
  {
    java.util.List<String> l = new java.util.ArrayList<>();
    for (javax.baja.sys.BLink k : ((BComponent)c.get(NET + "/" + dev)).getLinks()) l.add(k.getSourceSlotName() + "->" + k.getTargetSlotName());
    return l.toString();
  }

  static void await(Supplier<String> text, String expected) throws InterruptedException
  {
    if (!Console.await(10, () -> text.get().equals(expected)))
      try { fail("got: " + text.get() + ", expected: " + expected); } catch (RuntimeException e) { fail(e + ", expected: " + expected); }
  }

  /** Waits until the simulated node's state holds the line. */
  static void has(int node, String line) throws InterruptedException
  {
    assertTrue(Console.await(10, () -> state(node).contains("  " + line + "\n")), state(node) + "lacks " + line);
  }
}
