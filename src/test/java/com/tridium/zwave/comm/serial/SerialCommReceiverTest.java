/*
 * Feeds the serial receiver a byte stream of three frames and checks both what it hands on and
 * what it writes back on the output stream. A frame with a bad checksum is answered with NAK and
 * never returned by receive. Each good frame is acknowledged and returned with its length and a
 * tag built from its bytes.
 */
package com.tridium.zwave.comm.serial;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.comm.ZWaveComm;
import com.tridium.zwave.comm.ZWaveCommTransmitter;
import com.tridium.zwave.messages.ZWaveReceivedMessage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

class SerialCommReceiverTest
{
  @Test
  void goodFrameIsAckedAndHandedOnWithItsTagBadChecksumIsNakedAndDropped() throws Exception
  {
    BZWaveNetwork net = new BZWaveNetwork();
    ZWaveSerialCommReceiver rx = new ZWaveSerialCommReceiver(net);
    ZWaveComm comm = new ZWaveComm(net, rx, new ZWaveCommTransmitter(net));
    // A good checksum is 0xFF XORed with each byte from LENGTH to the last data byte, as the two
    // good frames compute inline.
    byte[] wire = {
      0x01, 0x04, 0x01, 0x41, 0x05, 0x00,                                  // bad checksum
      0x01, 0x03, 0x01, 0x08, (byte)(0xFF ^ 0x03 ^ 0x01 ^ 0x08),           // no parameters (LENGTH 3)
      0x01, 0x05, 0x00, 0x13, (byte)0x99, 0x00, (byte)(0xFF ^ 0x05 ^ 0x00 ^ 0x13 ^ 0x99 ^ 0x00), // SendData callback
    };
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    comm.setStreams(new ByteArrayInputStream(wire), out);

    // The preemptive timeout ends the test if receive blocks instead of skipping the bad frame and
    // going on.
    ZWaveReceivedMessage m = (ZWaveReceivedMessage)assertTimeoutPreemptively(java.time.Duration.ofSeconds(5), rx::receive);
    // The tag puts the function id 0x08 in the high byte; with no byte after it, the low byte is
    // 0.
    assertEquals(Integer.valueOf(0x0800), m.getTag(), "a frame without parameters ends at its checksum");
    assertArrayEquals(new byte[] { 0x03, 0x01, 0x08 }, java.util.Arrays.copyOf(m.getBytes(), m.getLength()));
    m = (ZWaveReceivedMessage)assertTimeoutPreemptively(java.time.Duration.ofSeconds(5), rx::receive);
    // Checked after the second receive, by which point the bad frame and both good ones have been
    // answered.
    assertArrayEquals(new byte[] { 0x15, 0x06, 0x06 }, out.toByteArray(), "NAK for the bad frame, ACK for the good ones");
    assertEquals(Integer.valueOf(0x1399), m.getTag(), "a SendData callback is tagged with its function id");
    // The length counts from LENGTH through the last data byte, leaving out SOF and the checksum.
    assertEquals(5, m.getLength());
    assertArrayEquals(new byte[] { 0x05, 0x00, 0x13, (byte)0x99, 0x00 }, java.util.Arrays.copyOf(m.getBytes(), 5));
  }
}
