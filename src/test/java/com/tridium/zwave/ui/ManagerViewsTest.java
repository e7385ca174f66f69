package com.tridium.zwave.ui;

import static org.junit.jupiter.api.Assertions.*;

import javax.baja.control.BControlPoint;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.sys.BComponent;
import org.junit.jupiter.api.Test;
import station.Console;

/** The workbench views from the console (views, view, cmd) against the simulated stick. */
class ManagerViewsTest
{
  static final String SWITCH = "node 2\nclass 04 10 01\ncc 20 25\n25 255\n";
  static final String DIMMER = "node 3\nclass 04 11 01\ncc 20 26 2C 2B 2D\n26 70\n";

  /** Whether the last job submitted is of that type and has ended well. */
  static boolean ended(String type)
  {
    BJob[] js = BJob.getSubmittedJobs();
    return js.length > 0 && js[js.length - 1].getType().getTypeName().equals(type) && js[js.length - 1].getJobState() == BJobState.success;
  }

  /** A discovery; it may wait out the job's 60 s node-info wait when the node answered before the job began to wait. */
  static void discover(Console c) throws Exception
  {
    c.exec("invoke /Drivers/ZWaveNetwork submitDeviceDiscoveryJob");
    assertTrue(Console.await(75, () -> ended("ZWaveLearnDevicesJob")));
  }

  static boolean nodeHas(Console c, int node, String state) throws Exception
  {
    return Console.await(5, () -> c.exec("sim state " + node).contains(state));
  }

  @Test
  void pointManagerListsTheDevicesPointsWithTheirValues() throws Exception
  {
    try (Console c = Console.start(SWITCH))
    {
      discover(c);
      assertTrue(c.exec("views /Drivers/ZWaveNetwork/node_2/points").contains("zwave:ZWavePointManager"));
      c.exec("view /Drivers/ZWaveNetwork/node_2/points ZWavePointManager");
      BControlPoint sw = (BControlPoint)c.get("/Drivers/ZWaveNetwork/node_2/points/switch");
      assertTrue(Console.await(10, () -> sw.getOutStatusValue().getStatus().isOk()), "the open view keeps its points polled");
      String v = c.exec("view");
      assertTrue(v.contains("| switch | control:BooleanWritable | true {ok} |"), v);
    }
  }

  @Test
  void sceneExtManagerMakesActivatesAndOpensAScene() throws Exception
  {
    try (Console c = Console.start(DIMMER))
    {
      discover(c);
      assertTrue(c.exec("views /Drivers/ZWaveNetwork/scenes").contains("zwave:NetworkSceneExtManager"));
      c.exec("view /Drivers/ZWaveNetwork/scenes NetworkSceneExtManager");
      assertTrue(c.exec("cmd new").contains("1 | /Drivers/ZWaveNetwork/scenes/ZWaveNetworkScene | ZWaveNetworkScene | 1\n"));
      c.exec("fe /Drivers/ZWaveNetwork/scenes/ZWaveNetworkScene.addNode.zwaveNode node_3");
      assertTrue(nodeHas(c, 3, "2C.1 = 0 "), "the member's scene level reached the node");
      assertTrue(c.exec("cmd activate 1").startsWith("invoked activate"));
      assertTrue(nodeHas(c, 3, "26 = 0\n"), "the node went to its scene level");
      assertTrue(c.exec("cmd open 1").startsWith("NetworkSceneManager on /Drivers/ZWaveNetwork/scenes/ZWaveNetworkScene"));
    }
  }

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
      assertTrue(c.exec("cmd add L1").contains("| node_3 | 1 | 3 | 15000ms | 0 |"));
      assertTrue(nodeHas(c, 3, "2C.1 = 0 "));
      c.exec("cmd activate");
      assertTrue(nodeHas(c, 3, "26 = 0\n"));
    }
  }

  @Test
  void deviceSceneManagerIsOfferedOnTheScenesExtensionAndListsItsConfigurations() throws Exception
  {
    try (Console c = Console.start(DIMMER + "2C 1 50 0\n2C 2 99 2\n"))
    {
      discover(c);
      assertFalse(c.exec("views /Drivers/ZWaveNetwork/node_3/sceneController").contains("DeviceSceneManager"));
      assertTrue(c.exec("views /Drivers/ZWaveNetwork/node_3/scenes").contains("zwave:DeviceSceneManager"));
      c.exec("invoke /Drivers/ZWaveNetwork/node_3/scenes readScenes 1");
      c.exec("invoke /Drivers/ZWaveNetwork/node_3/scenes readScenes 2");
      BComponent scenes = (BComponent)c.get("/Drivers/ZWaveNetwork/node_3/scenes");
      assertTrue(Console.await(5, () -> scenes.get("scene2") != null));
      String v = c.exec("view /Drivers/ZWaveNetwork/node_3/scenes DeviceSceneManager");
      assertTrue(v.contains("| scene1 | 1 | 0 | second | 50\n"), v);
      assertTrue(v.contains("| scene2 | 2 | 2 | second | 99\n"), v);
    }
  }
}
