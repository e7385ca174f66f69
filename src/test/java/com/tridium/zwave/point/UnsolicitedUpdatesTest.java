package com.tridium.zwave.point;

import static com.tridium.zwave.point.Points.*;

import org.junit.jupiter.api.Test;
import station.Console;

/** A node speaking on its own updates its points with nobody watching them, and triggers the reads the code does. */
class UnsolicitedUpdatesTest
{
  @Test
  void basicSetHailAndReportsUpdateThePoints() throws Exception
  {
    try (Console c = discovered("node 2\nclass 04 10 01\ncc 20 25 31 82 86\n25 0\n31 1 20.0\n"))
    {
      c.exec("sim basic 2 255");                       // switched on at the device: Basic Set
      shows(c, "node_2/points/basic", "255.0 {ok}");
      shows(c, "node_2/points/switch", "true {ok}");   // read after the Basic Set
      shows(c, "node_2/points/multiLevelSensor", "20.0 {ok}");
      c.exec("sim set 2 25 0");
      c.exec("sim hail 2");                            // Hail: the switch is read after readBackTime
      shows(c, "node_2/points/switch", "false {ok}");
      c.exec("sim report 2 31 1 -3.5");
      shows(c, "node_2/points/multiLevelSensor", "-3.5 {ok}");
    }
  }
}
