/*
 * Measures how the transmitter paces frames. With the serial plug-in's inter-message delay set to
 * 300 ms, three frames written in a row must reach the output stream at least about that far
 * apart. The output stream records a millisecond time on each flush, and no input stream is given.
 */
package com.tridium.zwave.comm;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.comm.serial.BZWaveSerialPlugIn;
import com.tridium.zwave.comm.serial.ZWaveSerialCommReceiver;
import com.tridium.zwave.messages.SerialApiRequest;
import com.tridium.zwave.messages.ZWaveSerialFrame;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BRelTime;
import org.junit.jupiter.api.Test;

class CommTransmitterTest
{
  @Test
  void framesWrittenBackToBackAreEachTheInterMessageDelayApart()
  {
    BZWaveNetwork net = new BZWaveNetwork();
    net.getCommPlugIn().set(BZWaveSerialPlugIn.interMessageDelay, BRelTime.make(300));
    ZWaveCommTransmitter tx = new ZWaveCommTransmitter(net);
    ZWaveComm comm = new ZWaveComm(net, new ZWaveSerialCommReceiver(net), tx);
    List<Long> sent = new ArrayList<>();
    comm.setStreams(null, new OutputStream()
    {
      public void write(int b) { }
      // One flush per frame, so the list holds one time stamp for each frame written.
      public void flush() { sent.add(System.nanoTime() / 1000000L); }
    });

    for (int i = 0; i < 3; i++)
      tx.writeMessage(new ZWaveSerialFrame(new SerialApiRequest(0x15)));
    assertEquals(3, sent.size());
    // The bound of 290 leaves 10 ms of slack below the 300 ms delay.
    assertTrue(sent.get(1) - sent.get(0) >= 290, "gap 1: " + (sent.get(1) - sent.get(0)));
    assertTrue(sent.get(2) - sent.get(1) >= 290, "gap 2: " + (sent.get(2) - sent.get(1)));
  }
}
