/*
 * Discovers a node with one association group and edits the group's nodes through the console fe
 * command. It checks the loaded text, the saved bytes and the refused inputs.
 */
package com.tridium.zwave.ui;

import static com.tridium.zwave.ui.UiSteps.discover;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.zwave.association.BZWaveAssociationGroup;
import org.junit.jupiter.api.Test;
import station.Console;

/** BZWaveBlobFE from the console (fe: load, the user's text, save) against the simulated stick. */
class BlobFETest
{
  @Test
  void blobEditorTakesACommaListOfBytesAndRefusesOthers() throws Exception
  {
    try (Console c = Console.start("node 2\nclass 04 10 01\ncc 20 25 85\n85 1 5 1\n"))
    {
      discover(c);
      String g = "/Drivers/ZWaveNetwork/node_2/associations/group1";
      // Waits until discovery fills group 1 with its single node before editing.
      assertTrue(Console.await(5, () -> ((BZWaveAssociationGroup)c.get(g)).getNodes().copyBytes().length == 1));
      String r = c.exec("fe " + g + ".nodes 1,3");
      // The group's one node loads as the text 1; saving 1,3 stores the bytes 01 and 03.
      assertTrue(r.startsWith("loaded \"1\"\n" + g + ".nodes = 0103"), r);
      assertTrue(c.exec("fe " + g + ".nodes 1,300").contains("refused: java.lang.NumberFormatException: invalid byte value: 300"));
      // A space after the comma is refused as well.
      assertTrue(c.exec("fe " + g + ".nodes 1, 3").contains("refused: java.lang.NumberFormatException"));
      // Neither refused edit changed the bytes from the accepted 1,3.
      assertArrayEquals(new byte[] { 1, 3 }, ((BZWaveAssociationGroup)c.get(g)).getNodes().copyBytes());
    }
  }
}
