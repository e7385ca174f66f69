/*
 * Starts one station for both tests, with dimmers on nodes 2, 3 and 4 and a scene controller on
 * node 6. It drives scene components through console actions and checks the written values in the
 * simulated node state. The first test reads, writes and activates per-node scene settings; the
 * second creates network scenes, discovers, adds and removes members, and activates.
 */
package com.tridium.zwave.scene;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.zwave.BZWaveNetwork;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.sys.BComponent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import station.Console;
import zwavesim.SimStick;

/** Device scenes (issue 9, job 4) on nodes 2 and 6, network scenes (job 5) on nodes 3 and 4. */
class SceneTest
{
  static final String NET = "/Drivers/ZWaveNetwork", SCENES = NET + "/scenes";
  /**
   * Shared by nodes 2, 3 and 4; nodes 2 and 3 append their own 2C scene lines, and node 4 has
   * none.
   */
  static final String DIMMER = "listening\nclass 04 11 01\ncc 20 26 2C 2B 86\n26 0\n";
  static Console c;

  @BeforeAll
  static void discover() throws Exception
  {
    // Node 2 holds scene 5 (level 50, duration 0) and node 3 holds scene 2 (level 30, duration 2).
    // Node 6's group 2 holds scene 20 with the stored duration 130.
    c = Console.start("node 2\n" + DIMMER + "2C 5 50 0\nnode 3\n" + DIMMER + "2C 2 30 2\nnode 4\n" + DIMMER
      + "node 6\nlistening\nclass 04 02 02\ncc 2D 86\n2D 1 10 0\n2D 2 20 130\n");   // a static scene controller
    assertTrue(Console.await(10, () -> ((BZWaveNetwork)c.get(NET)).getHomeId() != 0));
    String r = c.exec("invoke " + NET + " submitDeviceDiscoveryJob");
    BJob job = (BJob)c.get(r.substring(r.indexOf("-> ") + 3).trim());
    assertTrue(Console.await(60, () -> job.getJobState() == BJobState.success), c.exec("jobs"));
  }

  @AfterAll
  static void stop() { c.close(); }

  @Test
  void deviceScenesAreReadWrittenAndActivated() throws Exception
  {
    String s5 = NET + "/node_2/scenes/scene5";
    c.exec("invoke " + NET + "/node_2/scenes readScenes 5");
    // readScenes creates scene5 asynchronously, so the test waits for it before casting.
    assertTrue(Console.await(5, () -> c.get(s5) != null));
    BZWaveSceneActuatorConf conf = (BZWaveSceneActuatorConf)c.get(s5);
    assertEquals(50, conf.getLevel());
    c.exec("set " + s5 + ".level 70");
    c.exec("set " + s5 + ".override true");
    c.exec("set " + s5 + ".dimmingDuration 5");
    c.exec("invoke " + s5 + " write");
    // In seconds the duration goes out unchanged, so level 70 and 5.
    has(2, "2C.5 = 70 5");
    c.exec("invoke " + s5 + " activate");
    has(2, "26 = 70");
    c.exec("sim set 2 2C 5 20 1");                              // changed at the device: read shows it
    c.exec("invoke " + s5 + " read");
    // Both values read back from the device must replace the ones written before.
    assertTrue(Console.await(5, () -> conf.getLevel() == 20 && conf.getDimmingDuration() == 1), c.exec("ls " + s5));
    c.exec("set " + s5 + ".override true");
    c.exec("set " + s5 + ".durationUnits minute");                                // 1 to 127 minutes go out as 128 to 254
    c.exec("invoke " + s5 + " write");
    // The duration of 1 read back from the device becomes 127 + 1 = 128 once the units are
    // minutes.
    has(2, "2C.5 = 20 128");

    String g1 = NET + "/node_6/sceneController/group1";
    c.exec("invoke " + NET + "/node_6/sceneController readScenes 1");
    c.exec("invoke " + NET + "/node_6/sceneController readScenes 2");
    assertTrue(Console.await(5, () -> c.get(NET + "/node_6/sceneController/group2") != null));
    BZWaveSceneControllerConf group2 = (BZWaveSceneControllerConf)c.get(NET + "/node_6/sceneController/group2");
    // The stored 130 reads as 3 minutes, which is 130 minus 127.
    assertEquals("20 3 minute", group2.getSceneId() + " " + group2.getDimmingDuration() + " " + group2.getDurationUnits());
    c.exec("set " + g1 + ".sceneId 33");
    c.exec("set " + g1 + ".dimmingDuration 7");
    c.exec("invoke " + g1 + " write");
    has(6, "2D.1 = 33 7");
    c.exec("set " + NET + "/node_6/sceneController/group2.dimmingDuration 10");   // 1 to 127 minutes go out as 128 to 254
    c.exec("invoke " + NET + "/node_6/sceneController/group2 write");
    // 10 minutes go out as 127 + 10 = 137, with the scene id 20 unchanged.
    has(6, "2D.2 = 20 137");
  }

  @Test
  void networkScenesConfigureAndSwitchTheirMembers() throws Exception
  {
    c.exec("invoke " + SCENES + " addScene evening");
    c.exec("invoke " + SCENES + " addScene morning");
    c.exec("invoke " + SCENES + " addScene late night");             // a name with a space, and none at all
    c.exec("invoke " + SCENES + " addScene");
    // Ids follow the order of addScene: evening 1, morning 2, the spaced name 3 under the slot
    // name late$20night, and the unnamed one 4 under the name scene.
    assertEquals(3, ((BZWaveNetworkScene)c.get(SCENES + "/late$20night")).getSceneId());
    assertEquals(4, ((BZWaveNetworkScene)c.get(SCENES + "/scene")).getSceneId());
    assertEquals(1, ((BZWaveNetworkScene)c.get(SCENES + "/evening")).getSceneId());
    assertEquals(2, ((BZWaveNetworkScene)c.get(SCENES + "/morning")).getSceneId());

    String r = c.exec("invoke " + SCENES + "/morning discover");          // node 3 holds scene 2
    BJob job = (BJob)c.get(r.substring(r.indexOf("-> ") + 3).trim());
    assertTrue(Console.await(10, () -> job.getJobState() == BJobState.success), c.exec("jobs"));
    BZWaveNetworkSceneConfig m3 = (BZWaveNetworkSceneConfig)c.get(SCENES + "/morning/node_3");
    // The member takes node 3's stored level 30 and duration 2, held as 2000 ms.
    assertEquals("3 30 2000", m3.getNodeId() + " " + m3.getLevel() + " " + m3.getDimmingDuration().getMillis());
    // Node 4 holds no scene 2, so discovery leaves it out.
    assertNull(((BComponent)c.get(SCENES + "/morning")).get("node_4"));

    c.exec("invoke " + SCENES + "/evening addNode zwaveNode=zwaveNode=node_4,level=40,dimmingDuration=3000");
    // The member's 3000 ms go to node 4's scene 1, evening's id, as 3.
    has(4, "2C.1 = 40 3");
    c.exec("invoke " + SCENES + "/evening addNode zwaveNode=zwaveNode=node_3,level=60,dimmingDuration=1000");
    has(3, "2C.1 = 60 1");
    c.exec("invoke " + SCENES + "/evening activate");
    has(4, "26 = 40");
    has(3, "26 = 60");

    c.exec("sim set 4 2C 1 10 0");
    c.exec("invoke " + SCENES + "/evening updateDevices");
    // The node's scene was changed outside the station; updateDevices writes the scene's own 40
    // and 3 back.
    has(4, "2C.1 = 40 3");

    c.exec("invoke " + SCENES + "/evening removeNode zwaveNode=zwaveNode=node_4");
    // Removing the member writes 240 240 to the node's scene 1, and the node's scene1 child goes
    // away.
    has(4, "2C.1 = 240 240");
    assertTrue(Console.await(5, () -> ((BComponent)c.get(NET + "/node_4/scenes")).get("scene1") == null));
    assertNull(((BComponent)c.get(SCENES + "/evening")).get("node_4"));
  }

  static void has(int node, String line) throws InterruptedException
  {
    // Matching two leading spaces and a trailing newline against the state with a newline appended
    // makes the line match whole. "2C.1 = 40 3" therefore cannot match a line such as "2C.1 = 40
    // 30".
    assertTrue(Console.await(10, () -> (SimStick.current().command("state " + node) + "\n").contains("  " + line + "\n")),
      SimStick.current().command("state " + node) + "\nlacks " + line);
  }
}
