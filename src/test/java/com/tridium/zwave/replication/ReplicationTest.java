/*
 * Discovers a single scene-controller node 6, then invokes transferGroup on its replication
 * component. It waits until the simulated node holds group 1 with node 4. Discovery is done inline
 * here with a 30-second limit.
 */
package com.tridium.zwave.replication;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.zwave.BZWaveNetwork;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import org.junit.jupiter.api.Test;
import station.Console;
import zwavesim.SimStick;

/** Replication (issue 9, job 6): transferGroup sends the controller the group the code names (group 1, node 4). */
class ReplicationTest
{
  static final String NET = "/Drivers/ZWaveNetwork";

  @Test
  void transferGroupReachesTheController() throws Exception
  {
    try (Console c = Console.start("node 6\nlistening\nclass 04 02 02\ncc 21 86\n"))   // a static scene controller
    {
      // A nonzero home id shows the interface answered; discovery is submitted only after that.
      assertTrue(Console.await(10, () -> ((BZWaveNetwork)c.get(NET)).getHomeId() != 0));
      String r = c.exec("invoke " + NET + " submitDeviceDiscoveryJob");
      // The invoke output names the job after "-> ", and that path is looked up as the job.
      BJob job = (BJob)c.get(r.substring(r.indexOf("-> ") + 3).trim());
      assertTrue(Console.await(30, () -> job.getJobState() == BJobState.success), c.exec("jobs"));

      // Node 6 must start without a 21.1 entry, so the later match can only come from the
      // transfer.
      assertFalse(SimStick.current().command("state 6").contains("21.1"));
      c.exec("invoke " + NET + "/node_6/replication transferGroup");
      assertTrue(Console.await(5, () -> SimStick.current().command("state 6").contains("21.1 = 4")), SimStick.current().command("state 6"));
    }
  }
}
