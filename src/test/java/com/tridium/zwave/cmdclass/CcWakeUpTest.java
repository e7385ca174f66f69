/*
 * Drives a sleeping node through the console. It first waits for the wake-up capabilities read
 * during inclusion. While the node sleeps, it queues an interval set, an association add and a
 * configuration read, then wakes the node and checks that all three reached it. Last, it reads the
 * interval and capabilities while the node is awake and waits for the stay-awake timeout to put
 * the node back to sleep, which makes the device stale.
 */
package com.tridium.zwave.cmdclass;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.util.BZWaveConfigData;
import com.tridium.zwave.config.BZWaveConfigDeviceExt;
import org.junit.jupiter.api.Test;
import station.Console;

/** Wake Up of a sleeping node: its interval and capabilities, and what a Wake Up Notification sets going. */
class CcWakeUpTest
{
  static final String N = "/Drivers/ZWaveNetwork/node_5";

  @Test
  void wakeUpRunsThePostedWorkAndTheNodeSleepsAgain() throws Exception
  {
    try (Console c = Console.start("node 5\nsleeping\nawake 8\nout\nclass 04 20 01\ncc 20 30 70 84 85 86 72\n"
        + "72 0x0086 0x0002 0x0005\n30 0\n70 1 1 10\n84 0 1 60 86400 3600 60\n85 1 5 1\n"))
    {
      c.exec("sim include 5");   // the node is awake while it is included
      // The max interval check keeps the other capability asserts from running before the report
      // carrying 86400 has been applied to the extension.
      assertTrue(Console.await(30, () -> c.get(N + "/wakeUp") != null && ((BCcWakeUp)c.get(N + "/wakeUp")).getMaxInterval() == 86400));
      BCcWakeUp w = (BCcWakeUp)c.get(N + "/wakeUp");
      BZWaveDevice dev = (BZWaveDevice)c.get(N);
      assertEquals(60, w.getMinInterval());
      assertEquals(3600, w.getDefaultInterval());
      assertEquals(60, w.getStepSize());
      assertTrue(Console.await(30, () -> c.exec("sim state 5").contains("(asleep)")));

      // asleep: the interval set, an association and a configuration read wait for the next wake-up
      c.exec("invoke " + N + "/wakeUp setWakeUpInterval 600");
      c.exec("invoke " + N + "/associations/group1 addNode 3");
      c.exec("set " + N + "/configuration.maxNumberConfigProperties 1");
      c.exec("invoke " + N + "/configuration readConfigData");
      BZWaveConfigDeviceExt cfg = (BZWaveConfigDeviceExt)c.get(N + "/configuration");
      assertTrue(Console.await(10, () -> cfg.getResponse().contains("posted")));
      // The node's state still lacks the 600 interval, so the set was held for the next wake-up
      // rather than sent.
      assertFalse(c.exec("sim state 5").contains("84 = 600"));

      c.exec("sim wake 5");
      // The trailing space keeps the match from passing on a field that only starts with 1.
      assertTrue(Console.await(30, () -> c.exec("sim state 5").contains("84 = 600 1 ")), "interval sent at the wake-up");
      String node = c.exec("sim state 5");
      assertTrue(node.contains("85.1 = max 5 nodes 1 3"), node);
      assertEquals(10, ((BZWaveConfigData)cfg.get("config1")).getInt(), "the posted configuration read");
      assertFalse(w.getLastWakeUp().isNull());
      assertTrue(w.getIsAwake());
      assertFalse(dev.getStatus().isStale());

      // Changes the node's own values so the reads below must fetch 600, 120 and 43200 from it
      // rather than keep the earlier ones.
      c.exec("sim set 5 84 600 1 120 43200 1800 60");
      c.exec("invoke " + N + "/wakeUp readWakeUpInterval");
      c.exec("invoke " + N + "/wakeUp readWakeUpCapabilities");
      assertTrue(Console.await(10, () -> w.getInterval() == 600 && w.getMinInterval() == 120 && w.getMaxInterval() == 43200), "read while awake");

      // No more work is sent, so the awake flag has to fall on its own within 30 seconds.
      assertTrue(Console.await(30, () -> !w.getIsAwake()), "the stay-awake timeout");
      assertTrue(dev.getStatus().isStale());
    }
  }
}
