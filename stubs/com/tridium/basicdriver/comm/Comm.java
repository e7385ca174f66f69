// Stand-in for the host framework's com.tridium.basicdriver.comm.Comm: a network's link to its
// medium. Once started it runs a receiver thread that matches each received message to the pending
// request by tag, or hands it to the network's BBasicUnsolicitedReceive child on a dispatch thread.
package com.tridium.basicdriver.comm;

import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.basicdriver.util.BBasicUnsolicitedReceive;
import com.tridium.basicdriver.util.WorkQueue;
import java.io.InputStream;
import java.io.OutputStream;
import javax.baja.sys.BRelTime;

public class Comm
{
  public Comm(BBasicNetwork network, CommReceiver receiver, CommTransmitter transmitter)
  {
    this.network = network;
    this.receiver = receiver;
    this.transmitter = transmitter;
    receiver.setComm(this);
    transmitter.setComm(this);
  }

  public BBasicNetwork getNetwork() { return network; }
  public CommReceiver getCommReceiver() { return receiver; }
  public CommTransmitter getCommTransmitter() { return transmitter; }

  public InputStream getInputStream() { return in; }
  public OutputStream getOutputStream() { return out; }

  /** The plug-in hands over the opened medium's streams (null, null once closed). */
  public void setStreams(InputStream in, OutputStream out)
  {
    this.in = in;
    this.out = out;
  }

  public boolean isCommStarted() { return commStarted; }

  /** Hook: opens the medium; the result decides whether comm is up. */
  protected boolean started() throws Exception { return true; }

  /** Hook: closes the medium; the input stream then throws, which ends the receiver loop. */
  protected void stopped() throws Exception { }

  /** Calls started(), then (if it succeeded) starts the receiver and dispatch threads. */
  public synchronized boolean start() throws Exception
  {
    if (commStarted) return true;
    closed = false;
    if (!started()) return false;
    commStarted = true;
    String n = network.getName();
    dispatch = new WorkQueue(false);
    dispatch.start("BscUnsol:" + n);
    rxThread = new Thread(this::receiveLoop, "BscRcv:" + n);
    rxThread.setDaemon(true);
    rxThread.start();
    return true;
  }

  public synchronized void stop()
  {
    boolean was = commStarted;
    commStarted = false;
    closed = true;
    if (was)
    {
      try { stopped(); }
      catch (Exception e) { network.getLog().error("comm stop: " + e); }
    }
    if (rxThread != null) rxThread.interrupt();
    rxThread = null;
    if (dispatch != null) dispatch.stop();
    dispatch = null;
    synchronized (lock) { lock.notifyAll(); }
  }

  /**
   * Writes the request and waits up to timeout for a received message with an equal tag, writing
   * it again up to retries times; returns msg.toResponse(received), or null on time-out or failure.
   */
  public Message transmit(Message msg, BRelTime timeout, int retries)
  {
    synchronized (txLock)
    {
      try
      {
        synchronized (lock) { pendingTag = msg.getTag(); response = null; }
        receiver.initReceiveState(msg);
        for (int i = 0; i <= retries; i++)
        {
          transmitter.writeMessage(msg);
          ReceivedMessage rx = awaitResponse(timeout.getMillis());
          if (rx != null) return msg.toResponse(rx);
          if (Thread.currentThread().isInterrupted() || closed) break;
        }
        return null;
      }
      catch (RuntimeException e)
      {
        network.getLog().error("transmit " + msg.toDebugString() + ": " + e);
        return null;
      }
      finally
      {
        synchronized (lock) { pendingTag = null; response = null; }
      }
    }
  }

  /** Writes a message that expects no response. */
  public void transmitNoResponse(Message msg)
  {
    transmitter.writeMessage(msg);
  }

  private ReceivedMessage awaitResponse(long timeout)
  {
    long end = System.currentTimeMillis() + timeout;
    synchronized (lock)
    {
      while (response == null && !closed)
      {
        long left = end - System.currentTimeMillis();
        if (left <= 0) break;
        try { lock.wait(left); }
        catch (InterruptedException e) { Thread.currentThread().interrupt(); break; }
      }
      ReceivedMessage rx = response;
      response = null;
      return rx;
    }
  }

  private void receiveLoop()
  {
    boolean failing = false;
    while (commStarted && rxThread == Thread.currentThread())
    {
      ReceivedMessage rx;
      try
      {
        rx = receiver.receive();
        failing = false;
      }
      catch (Throwable e)
      {
        if (!commStarted) break;
        if (!failing) network.getLog().error("receive: " + e);
        failing = true;
        try { Thread.sleep(100); } catch (InterruptedException ie) { }
        continue;
      }
      if (rx == null) continue;
      if (!matchResponse(rx)) unsolicited(rx);
    }
  }

  private boolean matchResponse(ReceivedMessage rx)
  {
    synchronized (lock)
    {
      if (pendingTag == null || response != null || !pendingTag.equals(rx.getTag())) return false;
      response = rx;
      lock.notifyAll();
      return true;
    }
  }

  private void unsolicited(ReceivedMessage rx)
  {
    WorkQueue q = dispatch;
    if (q == null) return;
    q.post(() -> {
      BBasicUnsolicitedReceive[] h = network.getChildren(BBasicUnsolicitedReceive.class);
      if (h.length > 0) h[0].dispatch(rx);
    });
  }

  private final BBasicNetwork network;
  private final CommReceiver receiver;
  private final CommTransmitter transmitter;
  private final Object txLock = new Object();
  private final Object lock = new Object();
  private Object pendingTag;
  private ReceivedMessage response;
  private volatile boolean commStarted;
  private volatile boolean closed;
  private volatile InputStream in;
  private volatile OutputStream out;
  private volatile Thread rxThread;
  private volatile WorkQueue dispatch;
}
