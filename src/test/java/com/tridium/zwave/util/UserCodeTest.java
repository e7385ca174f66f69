/*
 * Runs a station on the simulated stick with a node-2 file declaring three users, two with codes.
 * Once the stick reports a home id, discovery creates the node; a read of its users extension must
 * give the count and each user, and an edit to user 3 must reach the simulated node.
 */
package com.tridium.zwave.util;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.zwave.BZWaveNetwork;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import org.junit.jupiter.api.Test;
import station.Console;
import zwavesim.SimStick;

/** User codes (issue 9, job 3): the number of users and each user's status and code, and an edited user written to the node. */
class UserCodeTest
{
  static final String NET = "/Drivers/ZWaveNetwork", USERS = NET + "/node_2/users";

  @Test
  void usersAreReadAndAnEditedUserIsWritten() throws Exception
  {
    try (Console c = Console.start("node 2\nlistening\nclass 04 40 01\ncc 20 63 76 86\n76 1\n63 count 3\n63 1 1 1234\n63 2 1 98765\n"))
    {
      assertTrue(Console.await(10, () -> ((BZWaveNetwork)c.get(NET)).getHomeId() != 0));
      String r = c.exec("invoke " + NET + " submitDeviceDiscoveryJob");
      // The invoke output names the job after "-> "; trim drops the trailing line break.
      BJob job = (BJob)c.get(r.substring(r.indexOf("-> ") + 3).trim());
      assertTrue(Console.await(30, () -> job.getJobState() == BJobState.success), c.exec("jobs"));
      BZWaveUserDeviceExt users = (BZWaveUserDeviceExt)c.get(USERS);

      c.exec("invoke " + USERS + " read");
      assertTrue(Console.await(10, () -> users.get("user3") != null), c.exec("ls " + USERS));
      assertEquals(3, users.getNumberUsers());
      assertEquals("1, status=1, userCode=1234", user(users, 1));
      assertEquals("2, status=1, userCode=98765", user(users, 2));
      // The node file lists no user 3, so it reads back as status 0 with an empty code.
      assertEquals("3, status=0, userCode=", user(users, 3));

      c.exec("set " + USERS + ".user3 userIdStatus=1,userCode=4711");
      assertTrue(Console.await(5, () -> SimStick.current().command("state 2").contains("63.3 = status 1 code \"4711\"")), SimStick.current().command("state 2"));
    }
  }

  /**
   * Looks up slot "user" plus the id and formats it with a null context.
   */
  static String user(BZWaveUserDeviceExt users, int id) { return ((BUserInfo)users.get("user" + id)).toString(null); }
}
