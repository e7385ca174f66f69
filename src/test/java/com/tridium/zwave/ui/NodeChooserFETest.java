/*
 * Node 2 lacks 2C and 2B, which node 3 has. The test edits a new network scene's addNode and
 * removeNode node fields through fe and checks which nodes the chooser offers and what it refuses.
 */
package com.tridium.zwave.ui;

import static com.tridium.zwave.ui.UiSteps.discover;
import static org.junit.jupiter.api.Assertions.*;

import javax.baja.sys.BComponent;
import org.junit.jupiter.api.Test;
import station.Console;

/** BNodeChooserFE from the console (fe: load, the user's text, save) against the simulated stick. */
class NodeChooserFETest
{
  @Test
  void nodeChooserOffersSceneCapableNodesToAddAndMembersToRemove() throws Exception
  {
    try (Console c = Console.start("node 2\nclass 04 10 01\ncc 20 25\nnode 3\nclass 04 11 01\ncc 20 26 2C 2B\n"))
    {
      discover(c);
      c.exec("add /Drivers/ZWaveNetwork/scenes s zwave:ZWaveNetworkScene");
      String s = "/Drivers/ZWaveNetwork/scenes/s";
      BComponent scene = (BComponent)c.get(s);
      String e = c.exec("fe " + s + ".addNode.zwaveNode node_2");                 // empty scene: still only scene-capable nodes
      assertTrue(e.startsWith("offered: node_3\nrefused:"), e);
      // Saving an offered node invokes addNode, and the member child appears asynchronously.
      assertTrue(c.exec("fe " + s + ".addNode.zwaveNode node_3").contains("invoked " + s + ".addNode"));
      assertTrue(Console.await(5, () -> scene.get("node_3") != null));
      // node_2 is still refused for addNode after node 3 joins.
      assertTrue(c.exec("fe " + s + ".addNode.zwaveNode node_2").contains("refused: java.lang.IllegalArgumentException: node_2 is not offered"));
      String r = c.exec("fe " + s + ".removeNode.zwaveNode node_2");
      // removeNode offers only current members, here node 3.
      assertTrue(r.startsWith("offered: node_3\nrefused:"), r);
      c.exec("fe " + s + ".removeNode.zwaveNode node_3");
      // Saving node 3 in removeNode invokes the removal, and the member child goes away.
      assertTrue(Console.await(5, () -> scene.get("node_3") == null));
    }
  }
}
