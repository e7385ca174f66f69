/*
 * Checks two frame builders: a Version report frame is built and parsed back into a device's
 * version fields, and a Simple AV Control set frame is compared byte by byte.
 */
package com.tridium.zwave.cmdclass;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import org.junit.jupiter.api.Test;

class ZwCommandClassTest
{
  @Test
  void versionReportFrameIsReadAsAVersionReport()
  {
    BZWaveDevice dev = new BZWaveDevice();
    byte[] frame = ZwCommandClass.ZW_VersionReportFrame((byte)3, (byte)2, (byte)78, (byte)1, (byte)4);
    assertEquals((byte)0x86, frame[0]);
    // The stream starts at offset 1, past the command class byte checked above.
    dev.getVersion().processUpdate(dev, new ZWaveInputStream(frame, 1, frame.length - 1));

    assertEquals(3, dev.getVersion().getLibraryType());
    // The protocol version 2 and sub-version 78 come back joined with a dot.
    assertEquals("2.78", dev.getVersion().getProtocolVersion());
    assertEquals("1.4", dev.getVersion().getApplicationVersion());
  }

  @Test
  void simpleAvControlSetFrameCarriesTheKeys()
  {
    byte[] frame = ZwCommandClass.ZW_SimpleAVControlSetFrame((byte)1, (byte)0, (byte)0, (byte)0, new byte[] { 0x00, 0x13 });
    assertArrayEquals(new byte[] { (byte)0x94, 0x01, 1, 0, 0, 0, 0x00, 0x13 }, frame);
  }
}
