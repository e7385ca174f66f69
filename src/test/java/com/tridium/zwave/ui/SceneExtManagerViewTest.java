/*
 * Opens the network scene extension manager and makes a scene with cmd new, then adds node 3
 * through the addNode field editor. It then activates the scene and opens its own manager.
 */
package com.tridium.zwave.ui;

import static com.tridium.zwave.ui.UiSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import station.Console;

/** BNetworkSceneExtManager from the console (views, view, cmd) against the simulated stick. */
class SceneExtManagerViewTest
{
  @Test
  void sceneExtManagerMakesActivatesAndOpensAScene() throws Exception
  {
    try (Console c = Console.start(DIMMER))
    {
      discover(c);
      assertTrue(c.exec("views /Drivers/ZWaveNetwork/scenes").contains("zwave:NetworkSceneExtManager"));
      c.exec("view /Drivers/ZWaveNetwork/scenes NetworkSceneExtManager");
      // cmd new adds a scene named after its type, with id 1, as row 1.
      assertTrue(c.exec("cmd new").contains("1 | /Drivers/ZWaveNetwork/scenes/ZWaveNetworkScene | ZWaveNetworkScene | 1\n"));
      c.exec("fe /Drivers/ZWaveNetwork/scenes/ZWaveNetworkScene.addNode.zwaveNode node_3");
      // The trailing space matches level 0 followed by any duration.
      assertTrue(nodeHas(c, 3, "2C.1 = 0 "), "the member's scene level reached the node");
      assertTrue(c.exec("cmd activate 1").startsWith("invoked activate"));
      // The newline after 0 keeps a longer value that merely begins with 0 from matching.
      assertTrue(nodeHas(c, 3, "26 = 0\n"), "the node went to its scene level");
      assertTrue(c.exec("cmd open 1").startsWith("NetworkSceneManager on /Drivers/ZWaveNetwork/scenes/ZWaveNetworkScene"));
    }
  }
}
