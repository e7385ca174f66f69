package com.tridium.zwave.point;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tridium.zwave.BZWaveNetwork;
import javax.baja.control.BControlPoint;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import station.Console;

/** Support for the point tests: a station whose discovery added the node file's devices, and point values by path. */
final class Points
{
  static final String NET = "/Drivers/ZWaveNetwork";

  /** A station on the node file, discovered from the console; normal-rate points poll every second. */
  static Console discovered(String nodes) throws Exception
  {
    System.setProperty("standin.poll.normal", "1000");
    Console c = Console.start(nodes);
    BZWaveNetwork net = (BZWaveNetwork)c.get(NET);
    assertTrue(Console.await(10, () -> net.getHomeId() != 0), "the interface answered");
    discover(c);
    return c;
  }

  /** Runs device discovery from the console and waits for it to succeed. */
  static void discover(Console c) throws Exception
  {
    String r = c.exec("invoke " + NET + " submitDeviceDiscoveryJob");
    BJob job = (BJob)c.get(r.substring(r.indexOf("-> ") + 3).trim());
    assertTrue(Console.await(60, () -> job.getJobState() == BJobState.success), c.exec("jobs"));
  }

  /** The out value of a point ("node_2/points/switch") as text, e.g. "true {ok}". */
  static String out(Console c, String point)
  {
    return ((BControlPoint)c.get(NET + "/" + point)).getOutStatusValue().toString();
  }

  /** Waits until the point shows the text; the assertion message is the point's listing. */
  static void shows(Console c, String point, String text) throws InterruptedException
  {
    assertTrue(Console.await(10, () -> out(c, point).equals(text)), point + " shows " + out(c, point) + ", not " + text);
  }

  /** Waits until the simulated node's state (as `sim state` lists it) holds the text, e.g. "25 = 255". */
  static void nodeHas(int node, String text) throws InterruptedException
  {
    assertTrue(Console.await(5, () -> zwavesim.SimStick.current().command("state " + node).contains(text)),
      zwavesim.SimStick.current().command("state " + node) + "\nlacks " + text);
  }

  /** The point's facets as text. */
  static String facets(Console c, String point)
  {
    return ((BControlPoint)c.get(NET + "/" + point)).getFacets().toString();
  }
}
