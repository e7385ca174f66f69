/*
 * Runs each device's own actions from the console against simulated nodes of four kinds: switch,
 * sleeping sensor, lock and thermostat. The discovered helper starts a station, wakes any sleeping
 * nodes it is given, runs device discovery and waits for the job to succeed. Each test then
 * changes simulated values with "sim" commands, invokes a device action, and polls with
 * Console.await until the component reflects the change. The small helpers dev, point, out and
 * range resolve components and turn their values into strings or enum ranges that assertions can
 * compare.
 */
package com.tridium.zwave;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.zwave.cmdclass.BNodeInformation;
import javax.baja.control.BControlPoint;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import org.junit.jupiter.api.Test;
import station.Console;

/** Issue 5, jobs 2-6: each device's own jobs from the console against the simulated stick. */
public class DeviceOwnJobsTest
{
  static final String NET = "/Drivers/ZWaveNetwork";
  /**
   * The ":2" after 25 gives that class version 2, as the identity test checks. The last field of
   * the 86 line is the application version, and the 77 lines give the node's name and location.
   */
  static final String SWITCH = "node 2; listening; class 04 10 01; cc 20 25:2 86 72 77; 72 0x0086 0x0003 0x0006; 86 3 2.78 1.4; 77 name Lamp; 77 loc Hall; 25 0\n";
  static final String SENSOR = "node 5; sleeping; class 04 20 01; cc 20 30 80 84 86 72; 72 0x0086 0x0002 0x0005; 86 3 2.78 1.0; 30 0; 80 90; 84 3600 1 60 86400 3600 60\n";
  static final String LOCK = "node 6; flirs; class 04 40 01; cc 20 76 86; 86 3 2.78 1.0; 76 1\n";
  static final String THERMOSTAT = "node 4; listening; class 04 08 06; cc 20 40 43 44 86; 86 3 2.78 2.0; 40 1 0x001F; 43 1 21.0; 43 2 25.0; 44 0 0x0003\n";

  /** A station on the given nodes, discovered; sleeping nodes named in wake are woken first. */
  static Console discovered(String nodes, String... wake) throws Exception
  {
    Console c = Console.start(nodes);
    for (String n : wake) c.exec("sim wake " + n);
    // The console reply names the new job after "-> ", and that path is then resolved to the BJob.
    // Discovery of sleeping nodes can take long, hence the 60-second bound.
    String out = c.exec("invoke " + NET + " submitDeviceDiscoveryJob");
    BJob job = (BJob)c.get(out.substring(out.indexOf("-> ") + 3).trim());
    assertTrue(Console.await(60, () -> job.getJobState() == BJobState.success));
    return c;
  }

  static BZWaveDevice dev(Console c, int node) { return (BZWaveDevice)c.get(NET + "/node_" + node); }
  static BControlPoint point(Console c, int node, String name) { return (BControlPoint)c.get(NET + "/node_" + node + "/points/" + name); }
  /**
   * Returns "-" when the point's status is not ok, so an await on a value cannot pass on a stale
   * or faulty reading.
   */
  static String out(BControlPoint p) { return p.getOutStatusValue().getStatus().isOk() ? String.valueOf(p.getOutStatusValue().getValueValue()) : "-"; }
  static BEnumRange range(BFacets f) { return (BEnumRange)f.get("range"); }

  @Test
  public void nodeAndProtocolInfo() throws Exception
  {
    try (Console c = discovered(SENSOR + LOCK))
    {
      BZWaveDevice sensor = dev(c, 5), lock = dev(c, 6);
      // the sleeping node never answered its node information: fault with the code's cause
      assertTrue(sensor.getStatus().isFault());
      assertEquals("NodeInfo not updated", sensor.getFaultCause());

      c.exec("invoke " + NET + "/node_6 requestProtocolInfo");
      // The lock is a FLIRS node: the protocol info marks it as a 1000 ms sensor rather than a
      // listening node, and its specific class is doorLock.
      assertTrue(Console.await(3, () -> lock.getNodeInfo().getSensor1000ms()));
      assertFalse(lock.getNodeInfo().getIsListening());
      assertEquals("doorLock", lock.getNodeInfo().getSpecificDeviceClass().getTag());

      c.exec("sim wake 5");
      c.exec("invoke " + NET + "/node_5 requestNodeInfo");
      // Only after waking does the sensor answer its node information. That adds the 0x84 class,
      // creates the wakeUp component and clears the earlier fault.
      assertTrue(Console.await(10, () -> sensor.getNodeInfo().isSupported(0x84) && sensor.get("wakeUp") != null));
      assertFalse(sensor.getStatus().isFault());
      assertEquals("genericSensorBinary", sensor.getNodeInfo().getGenericDeviceClass().getTag());
    }
  }

  @Test
  public void deviceHealth() throws Exception
  {
    try (Console c = discovered(SWITCH + SENSOR, "5"))
    {
      // A short response timeout makes each missed ping fail within the awaits below.
      c.exec("set " + NET + ".responseTimeout 500");
      BZWaveDevice sw = dev(c, 2), sensor = dev(c, 5);
      String health = sw.get("health").toString();
      c.exec("invoke " + NET + "/node_2 ping");
      // The health text is captured before the ping, so the await proves that it changed and was
      // not already "ok".
      assertTrue(Console.await(3, () -> !sw.get("health").toString().equals(health) && sw.get("health").toString().startsWith("ok")));

      c.exec("sim off 2");
      c.exec("invoke " + NET + "/node_2 ping");
      // One missed ping raises the fail count to 1 but leaves the device up; a second marks it
      // down, and a successful ping resets the count to 0.
      assertTrue(Console.await(5, () -> sw.getCurrentFailCount() == 1));
      assertFalse(sw.getStatus().isDown(), "one missed ping is not yet down");
      c.exec("invoke " + NET + "/node_2 ping");
      assertTrue(Console.await(5, () -> sw.getStatus().isDown()));

      c.exec("sim on 2");
      c.exec("invoke " + NET + "/node_2 ping");
      assertTrue(Console.await(5, () -> !sw.getStatus().isDown() && sw.getCurrentFailCount() == 0));

      // a sleeping node is not asked: its ping keeps its state even off the air
      c.exec("sim off 5");
      String before = sensor.get("health").toString();
      c.exec("invoke " + NET + "/node_5 ping");
      assertTrue(Console.await(3, () -> !sensor.get("health").toString().equals(before)));
      assertFalse(sensor.getStatus().isDown());
      assertEquals(0, sensor.getCurrentFailCount());
    }
  }

  @Test
  public void identity() throws Exception
  {
    try (Console c = discovered(SWITCH + THERMOSTAT))
    {
      c.exec("set " + NET + ".responseTimeout 500");
      BZWaveDevice sw = dev(c, 2);
      // The version 2 comes from the "25:2" entry in the switch's class list.
      assertEquals(2, ((com.tridium.zwave.util.BCmdClassInfo)c.get(NET + "/node_2/nodeInfo/cmdClasses/x25")).getVersion());
      c.exec("sim set 2 86 3 2.78 1.5");
      c.exec("sim set 2 72 0x0086 0x0003 0x0009");
      c.exec("invoke " + NET + "/node_2 readVersion");
      c.exec("invoke " + NET + "/node_2 readManufacturerSpecific");
      assertTrue(Console.await(5, () -> sw.getVersion().getApplicationVersion().equals("1.5")));
      assertTrue(Console.await(5, () -> c.get(NET + "/node_2/manufacturerSpecific").get("productId").toString().equals("9")));

      c.exec("invoke " + NET + "/node_2 assignNodeName Desk");
      c.exec("invoke " + NET + "/node_2 assignNodeLocation Office");
      // The name-location value joins location and name with an underscore: Office and Desk give
      // "Office_Desk".
      assertTrue(Console.await(10, () -> sw.getNameLocation().equals("Office_Desk")));
      assertTrue(c.exec("sim state 2").contains("77.name = \"Desk\""));
      c.exec("sim set 2 77 name Reading lamp");
      c.exec("invoke " + NET + "/node_2 readNodeName");
      assertTrue(Console.await(5, () -> sw.getNaming().getNodeName().equals("Reading lamp")));

      c.exec("set " + NET + ".useNodeNames true");
      String ls = c.exec("ls " + NET);
      // With useNodeNames set, the display name is location_name_nodeId. Node 4 has no node name,
      // so its display falls back to its device class tag plus the id. Once a device profile is
      // set, that profile replaces the tag, as in "wall unit_4".
      assertTrue(ls.contains("node_2 (zwave:ZWaveDevice) \"Office_Reading lamp_2\""), ls);
      assertTrue(ls.contains("\"thermostatGeneralV2_4\""), ls);
      c.exec("set " + NET + "/node_4.deviceProfile wall unit");
      assertTrue(c.exec("ls " + NET).contains("\"wall unit_4\""));
    }
  }

  @Test
  public void readData() throws Exception
  {
    try (Console c = discovered(SWITCH + SENSOR + LOCK, "5"))
    {
      BControlPoint sw = point(c, 2, "switch"), battery = point(c, 5, "batteryLevel");
      c.exec("sim set 2 25 255");
      c.exec("invoke " + NET + "/node_2 readNonBasicPointData");
      // readNonBasicPointData picks up 255 as true, and readDeviceData later picks up 0 as false.
      assertTrue(Console.await(5, () -> out(sw).equals("true")));
      c.exec("sim set 2 25 0");
      c.exec("invoke " + NET + "/node_2 readDeviceData");
      assertTrue(Console.await(5, () -> out(sw).equals("false")));

      // a sleeping node is read while it is awake
      c.exec("sim wake 5");
      c.exec("sim set 5 80 42");
      c.exec("invoke " + NET + "/node_5 readDeviceData");
      assertTrue(Console.await(10, () -> out(battery).equals("42.0")));

      // the neighbour bitmap follows the nodes on the air (bit n-1 is node n)
      BZWaveDevice d = dev(c, 2);
      // 0x31 is binary 0011 0001: bits 0, 4 and 5 are set, so nodes 1, 5 and 6 are neighbours.
      // With node 6 off the air, only bits 0 and 4 remain, giving 0x11.
      assertEquals(0x31, d.getNeighborInfo().byteAt(0) & 0xFF);
      c.exec("sim off 6");
      c.exec("invoke " + NET + "/node_2 readNeighborInfo");
      assertTrue(Console.await(3, () -> (d.getNeighborInfo().byteAt(0) & 0xFF) == 0x11));
    }
  }

  @Test
  public void thermostatSupportedLists() throws Exception
  {
    try (Console c = discovered(THERMOSTAT))
    {
      BControlPoint mode = point(c, 4, "mode"), fan = point(c, 4, "fanMode");
      // the supported lists are read on the network's async worker and may land after the job ends
      assertTrue(Console.await(5, () -> range(mode.getFacets()).getOrdinals().length == 5));
      assertTrue(Console.await(5, () -> range(fan.getFacets()).getOrdinals().length == 2));
      assertNotNull(point(c, 4, "heatSetpoint"));
      assertNotNull(point(c, 4, "coolSetpoint"));

      c.exec("invoke " + NET + "/node_4 readNonBasicPointData");
      assertTrue(Console.await(5, () -> out(mode).equals("heat")));
      // The masks shrink to 0x0007 (three modes) and 0x0001 (one fan mode). The 43 line adds
      // setpoint type 11, which must create the heatSetbackSetpoint point.
      c.exec("sim set 4 40 1 0x0007");
      c.exec("sim set 4 44 0 0x0001");
      c.exec("sim set 4 43 11 16.5");
      c.exec("invoke " + NET + "/node_4 readModeSupported");
      c.exec("invoke " + NET + "/node_4 readFanModeSupported");
      c.exec("invoke " + NET + "/node_4 readSetpointSupported");
      assertTrue(Console.await(5, () -> c.get(NET + "/node_4/points/heatSetbackSetpoint") != null));
      // The narrowed ranges are checked on the proxy's device facets.
      assertEquals(3, range(mode.getProxyExt().getDeviceFacets()).getOrdinals().length);
      assertEquals(1, range(fan.getProxyExt().getDeviceFacets()).getOrdinals().length);
      assertEquals("heat", out(mode), "a supported report carries no mode");
    }
  }
}
