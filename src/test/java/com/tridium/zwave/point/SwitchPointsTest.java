/*
 * Shares one station among the tests: a binary switch (node 2), a multilevel switch with toggle
 * (node 3) and a node 4 that has only Basic. Each write test invokes an action, waits for the
 * simulated node's state, then waits for the point's read-back.
 */
package com.tridium.zwave.point;

import static com.tridium.zwave.point.Points.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import station.Console;

/** Basic, Switch Binary, Switch Multilevel and Switch Toggle Binary points: read, and write with read-back. */
class SwitchPointsTest
{
  /**
   * Node 3's level starts at 30, nonzero, and its toggle point is expected to start true; the
   * toggle below takes that level to 0.
   */
  static final String NODES = "node 2\nclass 04 10 01\ncc 20 25 86\n25 0\n"
    + "node 3\nclass 04 11 01\ncc 20 26 28 86\n26 30\n"
    + "node 4\nclass 04 10 01\ncc 20 86\n20 42\n";
  static Console c;

  @BeforeAll static void start() throws Exception { c = discovered(NODES); }
  @AfterAll static void stop() { c.close(); }

  @Test
  void basicPointShowsTheNodesBasicValue() throws Exception
  {
    c.exec("watch " + NET + "/node_4/points/basic");
    shows(c, "node_4/points/basic", "42.0 {ok}");
  }

  @Test
  void switchBinaryWritesAndReadsBack() throws Exception
  {
    c.exec("invoke " + NET + "/node_2/points/switch set true");
    nodeHas(2, "25 = 255");
    shows(c, "node_2/points/switch", "true {ok}");   // the read-back after readBackTime
    // The proxy extension's setOff writes 0 to the node, as the read-back of false confirms.
    c.exec("invoke " + NET + "/node_2/points/switch/proxyExt setOff");
    nodeHas(2, "25 = 0");
    shows(c, "node_2/points/switch", "false {ok}");
  }

  @Test
  void switchMultilevelWritesTheLevelAndReadsBack() throws Exception
  {
    c.exec("invoke " + NET + "/node_3/points/switch set 70");
    nodeHas(3, "26 = 70");
    shows(c, "node_3/points/switch", "70.0 {ok}");
    // Only the units are checked, with contains, so other facets may be present.
    assertTrue(facets(c, "node_3/points/switch").contains("units=percent"));
  }

  @Test
  void toggleActionTogglesTheNode() throws Exception
  {
    c.exec("watch " + NET + "/node_3/points/switchToggle");
    shows(c, "node_3/points/switchToggle", "true {ok}");
    c.exec("invoke " + NET + "/node_3/points/switchToggle toggle");
    nodeHas(3, "26 = 0");
    shows(c, "node_3/points/switchToggle", "false {ok}");
  }
}
