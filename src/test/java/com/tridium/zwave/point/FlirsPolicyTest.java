package com.tridium.zwave.point;

import static com.tridium.zwave.point.Points.*;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.BZWaveTuningPolicy;
import javax.baja.control.BControlPoint;
import org.junit.jupiter.api.Test;
import station.Console;

/** The network's flirsPolicy: a FLIRS node's points take it, and it holds their polls to its minimum read time. */
class FlirsPolicyTest
{
  @Test
  void flirsPointsAreReadNoMoreOftenThanTheMinimumReadTime() throws Exception
  {
    System.setProperty("standin.poll.normal", "500");
    try (Console c = Console.start("node 11\nout\nflirs\nclass 04 40 01\ncc 20 76 86\n76 0\n"))
    {
      BZWaveNetwork net = (BZWaveNetwork)c.get(NET);
      assertTrue(Console.await(10, () -> net.getHomeId() != 0));
      assertEquals(3600000L, ((BZWaveTuningPolicy)c.get(NET + "/tuningPolicies/flirsPolicy")).getMinReadTime().getMillis());
      c.exec("invoke " + NET + " initInterface");       // comm work queued ahead of the include
      c.exec("sim include 11");
      assertTrue(Console.await(30, () -> c.get(NET + "/node_11/points/lock") != null), c.exec("ls " + NET + "/node_11/points"));
      BControlPoint lock = (BControlPoint)c.get(NET + "/node_11/points/lock");
      assertEquals("flirsPolicy", lock.getProxyExt().getTuningPolicyName());
      c.exec("remove " + NET + "/node_11");             // found again by discovery: FLIRS, so not stale
      discover(c);
      BZWaveDevice dev = (BZWaveDevice)c.get(NET + "/node_11");
      assertFalse(dev.getStatus().isStale(), dev.getStatus().toString());
      lock = (BControlPoint)c.get(NET + "/node_11/points/lock");
      assertEquals("flirsPolicy", lock.getProxyExt().getTuningPolicyName());

      c.exec("watch " + NET + "/node_11/points/lock");
      c.exec("sim report 11 76");                       // a read: the node reports its state
      shows(c, "node_11/points/lock", "false {ok}");
      c.exec("sim set 11 76 1");
      Thread.sleep(2000);                                // four poll periods
      assertEquals("false {ok}", out(c, "node_11/points/lock"), "read again within the minimum read time");
      c.exec("set " + NET + "/tuningPolicies/flirsPolicy.minReadTime 1000");
      shows(c, "node_11/points/lock", "true {ok}");
    }
  }
}
