/*
 * Discovers a node with two configuration parameters, reads them and edits config2 through the
 * console fe command. It checks that the edit reaches the node and that a non-number is refused
 * with a CannotSaveException.
 */
package com.tridium.zwave.ui;

import static com.tridium.zwave.ui.UiSteps.discover;
import static com.tridium.zwave.ui.UiSteps.nodeHas;
import static org.junit.jupiter.api.Assertions.*;

import javax.baja.sys.BComponent;
import org.junit.jupiter.api.Test;
import station.Console;

/** BZWaveConfigDataFE from the console (fe: load, the user's text, save) against the simulated stick. */
class ConfigDataFETest
{
  @Test
  void configDataEditorWritesTheParameterAndRefusesNonNumbers() throws Exception
  {
    // Parameter 2 holds the two-byte value 300, which the field editor loads as its text.
    try (Console c = Console.start("node 2\nclass 04 10 01\ncc 20 25 70\n70 1 1 10\n70 2 2 300\n"))
    {
      discover(c);
      String x = "/Drivers/ZWaveNetwork/node_2/configuration";
      // Set to the node's two parameters before the read.
      c.exec("set " + x + ".maxNumberConfigProperties 2");
      c.exec("invoke " + x + " readConfigData");
      assertTrue(Console.await(10, () -> ((BComponent)c.get(x)).get("config2") != null));
      String r = c.exec("fe " + x + ".config2 1234");
      // The saved text keeps parameter 2 and its size 2 with the new value 1234.
      assertTrue(r.contains("loaded \"300\"\n" + x + ".config2 = 2:2,1234"), r);
      assertTrue(nodeHas(c, 2, "70.2 = 2 1234"), "the edit was written to the node");
      r = c.exec("fe " + x + ".config2 12x");
      // The refusal names the text and the type it failed to parse as.
      assertTrue(r.contains("refused: javax.baja.workbench.CannotSaveException: Cannot save \"12x\": not a valid zwave:ZWaveConfigData"), r);
    }
  }
}
