/*
 * Checks serial frame encoding byte by byte. A request frame is SOF, LENGTH, type, function id,
 * parameters and checksum, and a SendData frame adds the node, payload length, payload, options
 * and callback id. It also reads a response through the input stream, including where strings end
 * and what a read past the end returns. The helpers write a frame to bytes and recompute its
 * checksum.
 */
package com.tridium.zwave.messages;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

class SerialFrameTest
{
  static byte[] wire(ZWaveSerialFrame f)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    f.write(out);
    return out.toByteArray();
  }

  static int checksum(byte[] w)
  {
    int ck = 0xFF;
    // Starts at 0xFF and XORs each byte after SOF, stopping before the checksum byte itself.
    for (int i = 1; i < w.length - 1; i++) ck ^= w[i] & 0xff;
    return ck;
  }

  @Test
  void requestFrameCarriesSofLengthTypeFunctionAndChecksum()
  {
    byte[] w = wire(new ZWaveSerialFrame(new SerialApiRequest(0x15)));
    // 0xE9 is 0xFF ^ 0x03 ^ 0x00 ^ 0x15.
    assertArrayEquals(new byte[] { 0x01, 0x03, 0x00, 0x15, (byte)0xE9 }, w);

    ZWaveSerialFrame f = new ZWaveSerialFrame(new SerialApiRequest(0x41, new byte[] { 5 }), true);
    w = wire(f);
    assertArrayEquals(new byte[] { 0x01, 0x04, 0x00, 0x41, 0x05, (byte)checksum(w) }, w);
    // The function id 0x41 moves into the high byte, giving 0x4100.
    assertEquals(Integer.valueOf(0x4100), f.getTag());
    assertTrue(f.getResponseExpected());
  }

  @Test
  void sendDataFrameCarriesNodePayloadOptionsAndCallbackId()
  {
    ZWaveSerialFrame f = new ZWaveSerialFrame(new SerialSendData(7, new byte[] { 0x25, 0x02 }, 5), true);
    byte[] w = wire(f);
    // LENGTH counts every byte after itself, checksum included: nine here.
    assertArrayEquals(new byte[] { 0x01, 0x09, 0x00, 0x13, 7, 2, 0x25, 0x02, 5, (byte)0x99, (byte)checksum(w) }, w);
    // the callback, not the RES, answers a SendData
    assertEquals(Integer.valueOf(0x1399), f.getTag());

    byte[] multi = wire(new ZWaveSerialFrame(new SerialSendData(new int[] { 2, 3 }, new byte[] { 0x27, 0x04 }, 5)));
    // A two-node list goes out as function 0x14, with the node count 2 before the node ids.
    assertArrayEquals(new byte[] { 0x01, 0x0B, 0x00, 0x14, 2, 2, 3, 2, 0x27, 0x04, 5, (byte)0x99, (byte)checksum(multi) }, multi);
    byte[] single = wire(new ZWaveSerialFrame(new SerialSendData(new int[] { 4 }, new byte[] { 0x27, 0x05 }, 5)));
    assertEquals(0x13, single[3], "a one-node list goes out as SendData");
  }

  @Test
  void receivedFrameIsReadBackThroughTheInputStream()
  {
    // RES 0x20 MemoryGetId: home id 0xC0FFEE01, node 1
    byte[] rx = { 0x08, 0x01, 0x20, (byte)0xC0, (byte)0xFF, (byte)0xEE, 0x01, 0x01 };
    ZWaveSerialFrame res = (ZWaveSerialFrame)new ZWaveSerialFrame(new SerialApiRequest(0x20), true)
      .toResponse(new ZWaveReceivedMessage(rx, rx[0]));
    assertEquals(8, res.getLength());
    // Skips LENGTH, type and function id, so the stream starts at the home id.
    ZWaveInputStream in = new ZWaveInputStream(res.getData(), 3, res.getLength() - 3);
    // The four home id bytes are read big-endian into 0xC0FFEE01.
    assertEquals(0xC0FFEE01L, in.readU32());
    assertEquals(1, in.readByte());

    ZWaveInputStream s = new ZWaveInputStream(new byte[] { 0x12, 0x34, 'Z', '-', 0, 'x', 'y' });
    assertEquals(0x1234, s.readWord());
    assertEquals("Z-", s.readString());
    // The first read stopped at the 0 byte and consumed it; this one stops at the end of the data
    // after two characters.
    assertEquals("xy", s.readString(10));
    assertEquals(0xFF, s.readByte(), "a read past the end looks like 0xFF");
  }
}
