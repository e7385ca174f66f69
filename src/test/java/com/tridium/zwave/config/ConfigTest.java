/*
 * Runs a station console against a listening node and a sleeping node, and discovers both first.
 * For the listening node, it reads configuration parameters, writes them by property and by
 * action, and checks that the node received each value with its size. For the sleeping node, it
 * writes while the node is off, so the write is posted and delivered at the next wake-up. The
 * helpers read a slot as text, wait for a slot value, and wait for a line in the node's simulated
 * state.
 */
package com.tridium.zwave.config;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.util.BZWaveConfigData;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.sys.BValue;
import org.junit.jupiter.api.Test;
import station.Console;
import zwavesim.SimStick;

/** Configuration parameters (issue 9, job 2): read, written with the parameter's size, posted for a sleeping node. */
class ConfigTest
{
  static final String NET = "/Drivers/ZWaveNetwork", C2 = NET + "/node_2/configuration", C3 = NET + "/node_3/configuration";
  static final String NODES =
      "node 2\nlistening\nclass 04 10 01\ncc 20 25 70 86\n70 1 1 10\n70 2 2 300\n"
    + "node 3\nsleeping\nclass 04 20 01\ncc 20 30 84 70 86\n84 3600 1 60 86400 3600 60\n70 1 2 300\n";

  @Test
  void recordsAreReadAndWrittenWithTheirSize() throws Exception
  {
    try (Console c = Console.start(NODES))
    {
      assertTrue(Console.await(10, () -> ((BZWaveNetwork)c.get(NET)).getHomeId() != 0));
      c.exec("sim wake 3");   // awake, the sleeping node answers discovery
      String r = c.exec("invoke " + NET + " submitDeviceDiscoveryJob");
      // The console answers the action with the submitted job's path after "-> ".
      BJob job = (BJob)c.get(r.substring(r.indexOf("-> ") + 3).trim());
      assertTrue(Console.await(30, () -> job.getJobState() == BJobState.success), c.exec("jobs"));

      c.exec("set " + C2 + ".maxNumberConfigProperties 2");
      c.exec("invoke " + C2 + " readConfigData");
      // Records print as index:size,value, so "2:2,300" is parameter 2, two bytes wide, holding
      // 300.
      await(c, C2 + ".config2", "2:2,300");
      assertEquals("1:1,10", text(c, C2 + ".config1"));

      c.exec("set " + C2 + ".config2 2:2,50");                  // a 2-byte parameter set to a value one byte holds
      // The state line lists size then value, so "2 50" shows the write kept the 2-byte size.
      has(2, "70.2 = 2 50");
      await(c, C2 + ".config2", "2:2,50");
      c.exec("invoke " + C2 + " writeConfigData 1:1,77");
      has(2, "70.1 = 1 77");
      await(c, C2 + ".config1", "1:1,77");
      // The sleep lets the response slot settle before it is read.
      Thread.sleep(1000);                                        // the write action ends just after its read-back
      assertEquals("configData 1 updated", text(c, C2 + ".response"));   // an answered write is no failure

      c.exec("set " + C3 + ".maxNumberConfigProperties 1");
      c.exec("invoke " + C3 + " readConfigData");
      await(c, C3 + ".config1", "1:2,300");
      c.exec("sim off 3");                                       // asleep: the write is posted
      c.exec("set " + C3 + ".config1 1:2,1200");
      // The response text is the only sign, short of the node's state, that the write was posted
      // and not lost.
      assertTrue(Console.await(10, () -> text(c, C3 + ".response").startsWith("Battery device is not awake, posted request")), text(c, C3 + ".response"));
      c.exec("sim on 3");
      c.exec("sim wake 3");
      // Once the node wakes, the posted write arrives with the record's 2-byte size.
      has(3, "70.1 = 2 1200");
    }
  }

  @Test
  void recordsOfOtherIndicesDiffer()
  {
    // Size and value match, so only the index tells the two records apart.
    assertNotEquals(BZWaveConfigData.make(1, 2, 300), BZWaveConfigData.make(2, 2, 300));
  }

  static String text(Console c, String path)
  {
    int dot = path.lastIndexOf('.');
    // The path splits at its last dot into a component path and a slot name; a path without a dot
    // makes substring throw.
    BValue v = c.get(path.substring(0, dot)).get(path.substring(dot + 1));
    // A missing slot reads as an empty string, so the waiting helpers keep polling instead of
    // failing on null.
    return v == null ? "" : v.toString(null);
  }

  static void await(Console c, String path, String expected) throws InterruptedException
  {
    assertTrue(Console.await(10, () -> text(c, path).equals(expected)), path + " is " + text(c, path) + ", expected " + expected);
  }

  static void has(int node, String line) throws InterruptedException
  {
    // A newline is added to the state and the line is matched with two leading spaces and a
    // trailing newline, so only a whole indented line matches, not the start of a longer one.
    assertTrue(Console.await(10, () -> (SimStick.current().command("state " + node) + "\n").contains("  " + line + "\n")),
      SimStick.current().command("state " + node) + "\nlacks " + line);
  }
}
