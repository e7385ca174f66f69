/*
 * Makes a network scene, then discovers, adds and activates dimmer node 3 through the scene
 * manager's commands.
 */
package com.tridium.zwave.ui;

import static com.tridium.zwave.ui.UiSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import station.Console;

/** BNetworkSceneManager from the console (views, view, cmd) against the simulated stick. */
class SceneManagerViewTest
{
  @Test
  void sceneManagerDiscoversAddsAndActivatesAMember() throws Exception
  {
    try (Console c = Console.start(DIMMER))
    {
      discover(c);
      c.exec("add /Drivers/ZWaveNetwork/scenes s zwave:ZWaveNetworkScene");
      assertTrue(c.exec("views /Drivers/ZWaveNetwork/scenes/s").contains("zwave:NetworkSceneManager"));
      c.exec("view /Drivers/ZWaveNetwork/scenes/s NetworkSceneManager");
      c.exec("cmd discover");
      assertTrue(Console.await(10, () -> c.exec("view").contains("L1 | node_3 | 3 | \n")));
      // The added row shows node 3 in scene 1 with 15000 ms and level 0, and that level reaches
      // the node.
      assertTrue(c.exec("cmd add L1").contains("| node_3 | 1 | 3 | 15000ms | 0 |"));
      assertTrue(nodeHas(c, 3, "2C.1 = 0 "));
      c.exec("cmd activate");
      assertTrue(nodeHas(c, 3, "26 = 0\n"));
    }
  }
}
