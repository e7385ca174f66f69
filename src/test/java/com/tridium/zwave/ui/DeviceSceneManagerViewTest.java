/*
 * Discovers a dimmer with two device scenes and checks that the device scene manager is offered on
 * the scenes extension only. It reads both scenes and checks that the manager's view lists a row
 * for each.
 */
package com.tridium.zwave.ui;

import static com.tridium.zwave.ui.UiSteps.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.baja.sys.BComponent;
import org.junit.jupiter.api.Test;
import station.Console;

/** BDeviceSceneManager from the console (views, view, cmd) against the simulated stick. */
class DeviceSceneManagerViewTest
{
  @Test
  void deviceSceneManagerIsOfferedOnTheScenesExtensionAndListsItsConfigurations() throws Exception
  {
    // Scene 1 has level 50 and duration 0; scene 2 has level 99 and duration 2.
    try (Console c = Console.start(DIMMER + "2C 1 50 0\n2C 2 99 2\n"))
    {
      discover(c);
      // The scene controller extension must not offer this view.
      assertFalse(c.exec("views /Drivers/ZWaveNetwork/node_3/sceneController").contains("DeviceSceneManager"));
      assertTrue(c.exec("views /Drivers/ZWaveNetwork/node_3/scenes").contains("zwave:DeviceSceneManager"));
      c.exec("invoke /Drivers/ZWaveNetwork/node_3/scenes readScenes 1");
      c.exec("invoke /Drivers/ZWaveNetwork/node_3/scenes readScenes 2");
      BComponent scenes = (BComponent)c.get("/Drivers/ZWaveNetwork/node_3/scenes");
      // Waits for scene2 to exist before opening the view.
      assertTrue(Console.await(5, () -> scenes.get("scene2") != null));
      String v = c.exec("view /Drivers/ZWaveNetwork/node_3/scenes DeviceSceneManager");
      // The rows hold each scene's id, duration, units second and level, taken from its 2C line.
      assertTrue(v.contains("| scene1 | 1 | 0 | second | 50\n"), v);
      assertTrue(v.contains("| scene2 | 2 | 2 | second | 99\n"), v);
    }
  }
}
