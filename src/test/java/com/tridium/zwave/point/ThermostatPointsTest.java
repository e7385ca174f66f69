/*
 * Starts one thermostat node shared by all tests, with mode, operating state, two setpoints, fan
 * mode and fan state. The write tests check the bytes the simulated node holds, then the point's
 * read-back. The read tests watch a point and wait for its value.
 */
package com.tridium.zwave.point;

import static com.tridium.zwave.point.Points.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import station.Console;

/** Thermostat Mode, Operating State, Setpoint (a point per type), Fan Mode and Fan State points. */
class ThermostatPointsTest
{
  /**
   * The 0x001F after the mode is 31, which is how the node state shows it after a write. The 43
   * lines give setpoint types 1 (21.0) and 2 (25.0), which the heat and cool points read.
   */
  static final String NODES = "node 4\nclass 04 08 06\ncc 20 40 42 43 44 45 86\n"
    + "40 1 0x001F\n42 1\n43 1 21.0\n43 2 25.0\n44 0 0x0003\n45 1\n";
  static Console c;

  @BeforeAll static void start() throws Exception { c = discovered(NODES); }
  @AfterAll static void stop() { c.close(); }

  @Test
  void modeWritesAndReadsBack() throws Exception
  {
    c.exec("invoke " + NET + "/node_4/points/mode set 2");
    // The written mode 2 replaces the first number, while the mask stays at 31.
    nodeHas(4, "40 = 2 31");
    shows(c, "node_4/points/mode", "cool {ok}");
    // The point's range comes from the supported modes, so the facets name Cool=2.
    assertTrue(facets(c, "node_4/points/mode").contains("Cool=2"), "the supported modes are the point's range");
  }

  @Test
  void operatingStateShowsTheNodesState() throws Exception
  {
    c.exec("watch " + NET + "/node_4/points/state");
    shows(c, "node_4/points/state", "heat {ok}");
  }

  @Test
  void setpointPointPerTypeWritesASignedValueAndReadsBack() throws Exception
  {
    c.exec("watch " + NET + "/node_4/points/coolSetpoint");
    shows(c, "node_4/points/coolSetpoint", "25.0 {ok}");
    c.exec("watch " + NET + "/node_4/points/heatSetpoint");
    shows(c, "node_4/points/heatSetpoint", "21.0 {ok}");
    c.exec("invoke " + NET + "/node_4/points/heatSetpoint set -1.5");
    // Setpoint type 1 holds the negative value, so the sign survives the write.
    nodeHas(4, "43.1 = -1.5");
    shows(c, "node_4/points/heatSetpoint", "-1.5 {ok}");
    assertEquals("{units=celsius,precision=1}", facets(c, "node_4/points/heatSetpoint"));
  }

  @Test
  void fanModeWritesAndReadsBack() throws Exception
  {
    c.exec("invoke " + NET + "/node_4/points/fanMode set 1");
    // The fan mode mask 0x0003 stays beside the written mode 1 and shows as 3.
    nodeHas(4, "44 = 1 3");
    shows(c, "node_4/points/fanMode", "onLow {ok}");
  }

  @Test
  void fanStateShowsTheNodesState() throws Exception
  {
    c.exec("watch " + NET + "/node_4/points/fanState");
    shows(c, "node_4/points/fanState", "on {ok}");
  }
}
