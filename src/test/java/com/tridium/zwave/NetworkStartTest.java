/*
 * Tests the network's start-up and interface actions, and the serial plug-in, against a simulated
 * stick. NODES describes the stick's node id, home id, version and API data, followed by two
 * listening nodes. Most tests start a console station, wait until the home id read from the stick
 * appears on the network, then check the values copied onto the network and plug-in or drive
 * actions and await their effect. One test starts a station directly with a port path that does
 * not exist and checks the resulting fault.
 */
package com.tridium.zwave;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.zwave.comm.serial.BZWaveSerialPlugIn;
import com.tridium.zwave.messages.SerialApiRequest;
import com.tridium.zwave.messages.ZWaveSerialFrame;
import javax.baja.sys.Flags;
import org.junit.jupiter.api.Test;
import station.Console;

/** The network's own jobs from the console: start-up, interface actions, the serial plug-in. */
class NetworkStartTest
{
  /**
   * The first four lines describe the stick itself: node id 1, home id 0x01020304, version "Z-Wave
   * 2.78", and an api line whose first two numbers, 3 and 7, appear as application version "3.7".
   */
  static final String NODES = "id 1\nhome 0x01020304\nversion Z-Wave 2.78\napi 3 7 0x0086 0x0002 0x0001\n"
    + "node 2\nlistening\nclass 04 10 01\ncc 20 25 86\n"
    + "node 3\nlistening\nclass 04 10 01\ncc 20 25 86\n";

  @Test
  void startFillsInterfaceDataFromTheStickAndPingKeepsItOk() throws Exception
  {
    try (Console c = Console.start(NODES))
    {
      BZWaveNetwork net = (BZWaveNetwork)c.get("/Drivers/ZWaveNetwork");
      BZWaveSerialPlugIn plug = (BZWaveSerialPlugIn)net.getCommPlugIn();
      // Waiting for the home id shows that start-up has finished reading the stick, so the values
      // checked next are already filled in.
      assertTrue(Console.await(10, () -> net.getHomeId() == 0x01020304L));
      assertEquals(1, net.getInterfaceNodeId());
      assertEquals("Z-Wave 2.78", plug.getZwVersion());
      assertEquals("3.7", plug.getZwCapabilities().getApplVersion());
      assertTrue(plug.getZwCapabilities().getFuncIdList().contains("getRoutingTableLine"));
      assertTrue(plug.isFunctionSupported(0x80));
      assertFalse(plug.isFunctionSupported(0x1), "the stick lists 0x13 but not 0x1");
      // configureAsSis: the first start makes the stick SUC/SIS under its own node id
      assertTrue(Console.await(5, () -> net.getInterfaceCapabilites().getIsSuc() && net.getInterfaceCapabilites().getIsSisPresent()),
        c.exec("ls /Drivers/ZWaveNetwork/interfaceCapabilites"));
      assertTrue(net.getInterfaceCapabilites().getIsRealPrimary());
      c.exec("invoke /Drivers/ZWaveNetwork ping");
      assertTrue(Console.await(5, () -> net.getStatus().isOk()), c.exec("ls /Drivers/ZWaveNetwork"));
    }
  }

  @Test
  void thePlugInsInterMessageDelayCountsFromTheEndOfTheLastTransmit() throws Exception
  {
    try (Console c = Console.start(NODES))
    {
      BZWaveSerialPlugIn plug = (BZWaveSerialPlugIn)((BZWaveNetwork)c.get("/Drivers/ZWaveNetwork")).getCommPlugIn();
      c.exec("set /Drivers/ZWaveNetwork/commPlugIn.interMessageDelay 300");
      // the stick only ACKs a soft reset, so the request waits out its 500 ms response time-out
      assertNull(plug.transmit(new ZWaveSerialFrame(new SerialApiRequest(0x08), true), javax.baja.sys.BRelTime.make(500), 0));
      long t0 = System.nanoTime();
      plug.transmitNoResponse(new ZWaveSerialFrame(new SerialApiRequest(0x15)));
      // The bound is 290 ms rather than the full 300 ms delay, which leaves 10 ms of slack for
      // timer resolution.
      assertTrue(System.nanoTime() - t0 >= 290_000_000L, "the next send waits the delay after the time-out");
    }
  }

  @Test
  void portNamingNoDeviceLeavesTheNetworkInFault() throws Exception
  {
    // The port path names a file that does not exist in a fresh temporary directory, so no serial
    // device can be opened.
    java.io.File home = java.nio.file.Files.createTempDirectory("station").toFile();
    station.Station st = station.Station.start(new java.io.File(home, "no-such-port").getPath(), home);
    try
    {
      BZWaveNetwork net = (BZWaveNetwork)st.resolve("/Drivers/ZWaveNetwork");
      assertTrue(net.getStatus().isFault());
      assertEquals("Serial port invalid or not specified", net.getFaultCause());
    }
    finally { st.stop(); }
  }

  @Test
  void interfaceActionsReReadAndResetTheStick() throws Exception
  {
    try (Console c = Console.start(NODES))
    {
      BZWaveNetwork net = (BZWaveNetwork)c.get("/Drivers/ZWaveNetwork");
      BZWaveSerialPlugIn plug = (BZWaveSerialPlugIn)net.getCommPlugIn();
      assertTrue(Console.await(10, () -> net.getHomeId() == 0x01020304L));
      c.exec("set /Drivers/ZWaveNetwork/commPlugIn.interMessageDelay 20");
      // The version values are blanked first, so the await below can only pass if the two serial
      // API requests read them again from the stick.
      c.exec("set /Drivers/ZWaveNetwork/commPlugIn.zwVersion -");
      c.exec("set /Drivers/ZWaveNetwork/commPlugIn/zwCapabilities.applVersion -");
      c.exec("invoke /Drivers/ZWaveNetwork sendSerialApiRequest cmd=21");
      c.exec("invoke /Drivers/ZWaveNetwork sendSerialApiRequest cmd=7");
      assertTrue(Console.await(5, () -> plug.getZwVersion().equals("Z-Wave 2.78") && plug.getZwCapabilities().getApplVersion().equals("3.7")));

      c.exec("invoke /Drivers/ZWaveNetwork dumpNeighborMap");
      // A non-null routing table shows that the neighbour dump finished. The spy page then lists
      // one row per node, written as "002:" and "003:".
      assertTrue(Console.await(15, () -> net.getRoutingTable() != null));
      String spy = c.exec("spy /Drivers/ZWaveNetwork");
      assertTrue(spy.contains("002: 1 3"), spy);
      assertTrue(spy.contains("003: 12"), spy);

      c.exec("invoke /Drivers/ZWaveNetwork setInterfaceDefault");
      // The new home id is 0x01020304 + 0x101 = 0x01020405, which differs from the start-up value
      // and so proves the reset took effect.
      assertTrue(Console.await(10, () -> net.getHomeId() == 0x01020304L + 0x101), "the stick got a new home id");
    }
  }

  @Test
  void optionCardActionsStayHiddenOffTheirOsAndTheFirmwareFolderIsRead() throws Exception
  {
    try (Console c = Console.start(NODES))
    {
      BZWaveSerialPlugIn plug = (BZWaveSerialPlugIn)((BZWaveNetwork)c.get("/Drivers/ZWaveNetwork")).getCommPlugIn();
      // Both option-card actions are hidden on this platform, while the available version is still
      // read from the firmware folder and shows "3.7".
      assertTrue(Flags.isHidden(plug, BZWaveSerialPlugIn.resetCard));
      assertTrue(Flags.isHidden(plug, BZWaveSerialPlugIn.upgradeFirmware));
      assertEquals("3.7", plug.getZwCapabilities().getAvailiableVersion());
    }
  }
}
