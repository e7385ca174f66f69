/*
 * Opens the point manager on node 2's points and checks that the open view polls the switch point
 * and lists it with its value.
 */
package com.tridium.zwave.ui;

import static com.tridium.zwave.ui.UiSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.baja.control.BControlPoint;
import org.junit.jupiter.api.Test;
import station.Console;

/** BZWavePointManager from the console (views, view, cmd) against the simulated stick. */
class PointManagerViewTest
{
  @Test
  void pointManagerListsTheDevicesPointsWithTheirValues() throws Exception
  {
    try (Console c = Console.start(SWITCH))
    {
      discover(c);
      assertTrue(c.exec("views /Drivers/ZWaveNetwork/node_2/points").contains("zwave:ZWavePointManager"));
      c.exec("view /Drivers/ZWaveNetwork/node_2/points ZWavePointManager");
      BControlPoint sw = (BControlPoint)c.get("/Drivers/ZWaveNetwork/node_2/points/switch");
      // Only the status is awaited here; the value true is checked in the listing.
      assertTrue(Console.await(10, () -> sw.getOutStatusValue().getStatus().isOk()), "the open view keeps its points polled");
      String v = c.exec("view");
      assertTrue(v.contains("| switch | control:BooleanWritable | true {ok} |"), v);
    }
  }
}
