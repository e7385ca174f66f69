/*
 * Discovers a node whose command classes sit on two instances and checks that each instance-2
 * point names instance 2 in its proxy extension. It also checks that writes and reports for one
 * instance leave the other instance's values alone.
 */
package com.tridium.zwave.point;

import static com.tridium.zwave.point.Points.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.baja.control.BControlPoint;
import org.junit.jupiter.api.Test;
import station.Console;

/** A multi-channel node (Multi Instance 0x60): a point per instance, polled, written and reported through encapsulated frames. */
class MultiInstanceTest
{
  /**
   * Lines marked #2 hold instance 2's values and unmarked lines hold instance 1's, so the two
   * modes (1 and 2) and sensor states (255 and 0) start apart.
   */
  static final String NODES = "node 4\nclass 04 08 06\ncc 20 30 40 42 60:2 86\n60 20 2\n60 30 2\n60 40 2\n60 42 2\n"
    + "30 255\n30#2 0\n40 1 0x001F\n40#2 2 0x001F\n42 1\n42#2 2\n";

  @Test
  void eachInstanceHasItsOwnPoint() throws Exception
  {
    try (Console c = discovered(NODES))
    {
      for (String p : new String[] { "basic2", "sensorBinary2", "mode2", "state2" })
        assertEquals(2, ((BZWaveProxyExt)((BControlPoint)c.get(NET + "/node_4/points/" + p)).getProxyExt()).getInstance(), p);
      c.exec("watch " + NET + "/node_4/points/state2");
      shows(c, "node_4/points/state2", "cool {ok}");
      c.exec("invoke " + NET + "/node_4/points/mode2 set 3");
      nodeHas(4, "40#2 = 3 31");
      // The write to instance 2 must leave instance 1's mode at 1 with the same mask.
      nodeHas(4, "40 = 1 31");
      shows(c, "node_4/points/mode2", "auto {ok}");
      c.exec("sim report 4 30#2 255");                 // instance 2 speaks, encapsulated
      shows(c, "node_4/points/sensorBinary2", "true {ok}");
      c.exec("sim report 4 30 0");                     // instance 1 speaks
      shows(c, "node_4/points/sensorBinary", "false {ok}");
      // Instance 1's report must not reach instance 2's point, which still reads true.
      assertEquals("true {ok}", out(c, "node_4/points/sensorBinary2"));
    }
  }
}
