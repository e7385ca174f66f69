/*
 * Starts one simulated station for the class, with a door-lock node 6 and a window-covering node
 * 9. Each test invokes set on a point, waits for the simulated node's state to hold the value,
 * then waits for the point to read it back.
 */
package com.tridium.zwave.point;

import static com.tridium.zwave.point.Points.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import station.Console;

/** Door Lock (mode, door, bolt, latch), Lock and Window Covering points: write with read-back. */
class LockPointsTest
{
  // door condition 5: door closed, bolt locked, latch closed
  static final String NODES = "node 6\nclass 04 40 01\ncc 20 62 76 86\n62 255 0 0 0 5\n76 1\n"
    + "node 9\nclass 04 16 01\ncc 20 51 86\n51 10\n";
  /**
   * Shared by all three tests, so a value one test writes to node 6 stays in place for the others.
   */
  static Console c;

  @BeforeAll static void start() throws Exception { c = discovered(NODES); }
  @AfterAll static void stop() { c.close(); }

  @Test
  void doorLockModeWritesAndTheDoorBoltAndLatchFollow() throws Exception
  {
    // Puts the door point in the watch so it is polled; the mode, bolt and latch checks below read
    // the same node 6 state.
    c.exec("watch " + NET + "/node_6/points/door");
    shows(c, "node_6/points/mode", "secured {ok}");
    shows(c, "node_6/points/door", "true {ok}");
    shows(c, "node_6/points/bolt", "false {ok}");
    shows(c, "node_6/points/latch", "true {ok}");
    c.exec("invoke " + NET + "/node_6/points/mode set 0");
    // Mode 0 goes out with the rest of the lock state, and the door condition turns from 5 to 7.
    // That adds the bit worth 2, and of the door, bolt and latch points only the bolt is checked
    // to change, from false to true.
    nodeHas(6, "62 = 0 0 0 0 7");
    shows(c, "node_6/points/mode", "unsecured {ok}");
    shows(c, "node_6/points/bolt", "true {ok}");
  }

  @Test
  void lockWritesAndReadsBack() throws Exception
  {
    c.exec("invoke " + NET + "/node_6/points/lock set false");
    // The node's 76 state takes 0 for false.
    nodeHas(6, "76 = 0");
    shows(c, "node_6/points/lock", "false {ok}");
  }

  @Test
  void windowCoveringWritesThePositionAndReadsBack() throws Exception
  {
    c.exec("invoke " + NET + "/node_9/points/mtpWindowCovering set 55");
    // The position 55 is written as is and reads back as the double 55.0.
    nodeHas(9, "51 = 55");
    shows(c, "node_9/points/mtpWindowCovering", "55.0 {ok}");
  }
}
