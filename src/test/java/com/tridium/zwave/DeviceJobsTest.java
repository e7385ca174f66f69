/*
 * Tests device-level jobs on a console station with simulated nodes: saving and loading device
 * profiles as files under the station home, taking the station out of association groups, and
 * points discovery. Each test gets its station from withNode2, which includes node 2 and waits
 * until its association groups have been read. The test then issues console commands and polls
 * with Console.await until the expected state appears. The test owns the returned Console and
 * closes it in try-with-resources.
 */
package com.tridium.zwave;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.zwave.association.BZWaveAssociationGroup;
import com.tridium.zwave.cmdclass.BZWaveManufacturerSpecific;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.util.BNameMap;
import org.junit.jupiter.api.Test;
import station.Console;

// Rebuilt from its compiled class (build of 07:35) after it was overwritten by mistake; its comments are lost.
class DeviceJobsTest
{
  static final String NET = "/Drivers/ZWaveNetwork";
  static final String N2 = NET + "/node_2";

  /**
   * Starts a station with node 2 plus any extra node lines and includes node 2. It returns only
   * once group2 reads "1,3", which shows that the node's association reports have arrived. The
   * caller must close the result.
   */
  static Console withNode2(String extraNodes) throws Exception
  {
    // The 85 lines give node 2's association groups: group 1 holds node 1, and group 2 holds nodes
    // 1 and 3. The later "sim state" checks print these as "85.1 = max 5 nodes ...".
    Console c = Console.start("node 2\nout\nclass 04 10 01\ncc 20 25 72 70 85\n72 0x0086 0x0003 0x0006\n25 0\n70 1 1 10\n85 1 5 1\n85 2 5 1 3\n" + extraNodes);

    c.exec("sim include 2");
    assertTrue(Console.await(15, () -> ((BComponent)c.get(N2 + "/associations")).get("group2") != null
      && ((BZWaveAssociationGroup)c.get(N2 + "/associations/group2")).getNodesString().equals("1,3")));
    return c;
  }

  /**
   * Returns "" while the file is missing or unreadable, so an await that compares the text keeps
   * polling instead of failing on the first read.
   */
  static String read(String file)
  {
    try { return Files.readString(new File(Sys.getStationHome(), "zwaveDevTemplates/" + file).toPath()); }
    catch (IOException e) { return ""; }
  }

  @Test
  void deviceProfilesAreSavedUnderTheStationHomeAndLoadedBack() throws Exception
  {
    try (Console c = withNode2("node 3\nout\nclass 04 10 01\ncc 20 25 72\n72 0x0086 0x0003 0x0007\n25 0\n"))
    {
      BZWaveNetwork net = (BZWaveNetwork)c.get(NET);
      c.exec("sim include 3");
      assertTrue(Console.await(15, () -> ((BZWaveManufacturerSpecific)c.get(NET + "/node_3/manufacturerSpecific")).getProductId() == 7));
      c.exec("add " + N2 + "/points displayNames baja:NameMap {switch=Hall lamp}");
      c.exec("add " + N2 + "/configuration displayNames baja:NameMap {config1=Delay}");
      c.exec("set " + N2 + ".deviceProfile Hall lamp, 230 V");
      c.exec("invoke " + N2 + " saveDeviceProfile");
      // Each entry ends with a carriage return, and the space in a name-map value is written as
      // $20. The file name comes from the manufacturer line: 0x0086, 0x0003 and 0x0006 give
      // x86_x3_x6.info, and node 3's 0x0007 gives x86_x3_x7.info.
      String saved = "deviceProfile=Hall lamp, 230 V\rpointsNameMap{switch=Hall$20lamp}\rconfigNameMap{config1=Delay}\r";
      assertTrue(Console.await(5, () -> read("x86_x3_x6.info").equals(saved)), read("x86_x3_x6.info"));

      c.exec("set " + N2 + ".deviceProfile Desk lamp");
      c.exec("set " + NET + "/node_3.deviceProfile Porch light");
      // Saving the whole network writes node 3's new file but leaves node 2's existing file
      // untouched, even though node 2's profile has changed.
      c.exec("invoke " + NET + " saveDeviceProfiles");
      assertTrue(Console.await(5, () -> read("x86_x3_x7.info").equals("deviceProfile=Porch light\r")));
      assertEquals(saved, read("x86_x3_x6.info"), "an existing profile is kept unless forced");
      c.exec("invoke " + N2 + " forceSaveDeviceProfile");
      assertTrue(Console.await(5, () -> read("x86_x3_x6.info").startsWith("deviceProfile=Desk lamp\r")));

      // Profiles and display names are cleared first, so the checks below pass only if loading
      // restores them from the files.
      c.exec("set " + N2 + ".deviceProfile");
      c.exec("set " + NET + "/node_3.deviceProfile");
      c.exec("set " + N2 + "/points.displayNames {}");
      c.exec("set " + N2 + "/configuration.displayNames {}");
      c.exec("invoke " + NET + " loadDeviceProfiles");
      assertTrue(Console.await(5, () -> net.getDevice(3).getDeviceProfile().equals("Porch light")));
      assertEquals("Desk lamp", net.getDevice(2).getDeviceProfile());
      assertEquals("Hall lamp", ((BNameMap)((BComponent)c.get(N2 + "/points")).get("displayNames")).get("switch"));
      assertEquals("Delay", ((BNameMap)((BComponent)c.get(N2 + "/configuration")).get("displayNames")).get("config1"));
    }
  }

  @Test
  void removeAssociationsToJaceTakesTheStationOutOfEveryGroup() throws Exception
  {
    try (Console c = withNode2(""))
    {
      // The station is node 1 here. Group 2 goes from "1,3" to "3" and group 1 from "1" to empty,
      // both on the device and in the simulated node.
      c.exec("invoke " + N2 + " removeAssociationsToJace");
      assertTrue(Console.await(10, () -> ((BZWaveAssociationGroup)c.get(N2 + "/associations/group2")).getNodesString().equals("3")
        && ((BZWaveAssociationGroup)c.get(N2 + "/associations/group1")).getNodesString().isEmpty()));
      String sim = c.exec("sim state 2");
      assertTrue(sim.contains("85.1 = max 5 nodes\n") && sim.contains("85.2 = max 5 nodes 3"), sim);
    }
  }

  @Test
  void pointsDiscoveryClearsTheLearnedPoints() throws Exception
  {
    try (Console c = withNode2(""))
    {
      c.exec("add " + N2 + "/learnedPoints old baja:Folder");
      String out = c.exec("invoke " + N2 + " submitPointsDiscoveryJob");
      BJob j = (BJob)c.get(out.substring(out.indexOf("-> ") + 3).trim());
      assertTrue(Console.await(5, () -> j.getJobState() == BJobState.success));
      assertEquals(0, ((BComponent)c.get(N2 + "/learnedPoints")).getChildren(BComponent.class).length);
    }
  }
}
