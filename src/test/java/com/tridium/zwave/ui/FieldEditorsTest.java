package com.tridium.zwave.ui;

import static com.tridium.zwave.ui.ManagerViewsTest.discover;
import static com.tridium.zwave.ui.ManagerViewsTest.nodeHas;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.zwave.association.BZWaveAssociationGroup;
import javax.baja.sys.BComponent;
import org.junit.jupiter.api.Test;
import station.Console;

/** The field editors from the console (fe: load, the user's text, save) against the simulated stick. */
class FieldEditorsTest
{
  @Test
  void blobEditorTakesACommaListOfBytesAndRefusesOthers() throws Exception
  {
    try (Console c = Console.start("node 2\nclass 04 10 01\ncc 20 25 85\n85 1 5 1\n"))
    {
      discover(c);
      String g = "/Drivers/ZWaveNetwork/node_2/associations/group1";
      assertTrue(Console.await(5, () -> ((BZWaveAssociationGroup)c.get(g)).getNodes().copyBytes().length == 1));
      String r = c.exec("fe " + g + ".nodes 1,3");
      assertTrue(r.startsWith("loaded \"1\"\n" + g + ".nodes = 0103"), r);
      assertTrue(c.exec("fe " + g + ".nodes 1,300").contains("refused: java.lang.NumberFormatException: invalid byte value: 300"));
      assertTrue(c.exec("fe " + g + ".nodes 1, 3").contains("refused: java.lang.NumberFormatException"));
      assertArrayEquals(new byte[] { 1, 3 }, ((BZWaveAssociationGroup)c.get(g)).getNodes().copyBytes());
    }
  }

  @Test
  void configDataEditorWritesTheParameterAndRefusesNonNumbers() throws Exception
  {
    try (Console c = Console.start("node 2\nclass 04 10 01\ncc 20 25 70\n70 1 1 10\n70 2 2 300\n"))
    {
      discover(c);
      String x = "/Drivers/ZWaveNetwork/node_2/configuration";
      c.exec("set " + x + ".maxNumberConfigProperties 2");
      c.exec("invoke " + x + " readConfigData");
      assertTrue(Console.await(10, () -> ((BComponent)c.get(x)).get("config2") != null));
      String r = c.exec("fe " + x + ".config2 1234");
      assertTrue(r.contains("loaded \"300\"\n" + x + ".config2 = 2:2,1234"), r);
      assertTrue(nodeHas(c, 2, "70.2 = 2 1234"), "the edit was written to the node");
      r = c.exec("fe " + x + ".config2 12x");
      assertTrue(r.contains("refused: javax.baja.workbench.CannotSaveException: Cannot save \"12x\": not a valid zwave:ZWaveConfigData"), r);
    }
  }

  @Test
  void nodeChooserOffersSceneCapableNodesToAddAndMembersToRemove() throws Exception
  {
    try (Console c = Console.start("node 2\nclass 04 10 01\ncc 20 25\nnode 3\nclass 04 11 01\ncc 20 26 2C 2B\n"))
    {
      discover(c);
      c.exec("add /Drivers/ZWaveNetwork/scenes s zwave:ZWaveNetworkScene");
      String s = "/Drivers/ZWaveNetwork/scenes/s";
      BComponent scene = (BComponent)c.get(s);
      assertTrue(c.exec("fe " + s + ".addNode.zwaveNode node_3").contains("invoked " + s + ".addNode"));
      assertTrue(Console.await(5, () -> scene.get("node_3") != null));
      assertTrue(c.exec("fe " + s + ".addNode.zwaveNode node_2").contains("refused: java.lang.IllegalArgumentException: node_2 is not offered"));
      String r = c.exec("fe " + s + ".removeNode.zwaveNode node_2");
      assertTrue(r.startsWith("offered: node_3\nrefused:"), r);
      c.exec("fe " + s + ".removeNode.zwaveNode node_3");
      assertTrue(Console.await(5, () -> scene.get("node_3") == null));
    }
  }
}
