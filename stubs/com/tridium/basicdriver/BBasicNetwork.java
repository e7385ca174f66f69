// Stand-in for the host framework's com.tridium.basicdriver.BBasicNetwork: a device network with a
// working comm layer: comm started when enabled, sendSync request/response by tag, a FIFO async
// worker (postAsync) and a poll scheduler for subscribed pollables.
package com.tridium.basicdriver;

import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.util.PollScheduler;
import com.tridium.basicdriver.util.WorkQueue;
import java.util.concurrent.atomic.AtomicInteger;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.log.Log;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

public abstract class BBasicNetwork
  extends BDeviceNetwork
{
  protected abstract Comm makeComm();

  public Comm getComm() { return comm; }

  public Log getLog() { return LOG; }

  /** The response timeout, read from the network's responseTimeout slot (3 s if it has none). */
  public BRelTime getResponseTimeout()
  {
    BValue v = get("responseTimeout");
    return v instanceof BRelTime ? (BRelTime)v : BRelTime.make(3000);
  }

  /** How often a request is written again after a time-out, read from the retryCount slot. */
  public int getRetryCount()
  {
    BValue v = get("retryCount");
    return v instanceof BInteger ? ((BInteger)v).getInt() : 0;
  }

  public void incrementTimeouts() { timeouts.incrementAndGet(); }

  public PollScheduler getPollScheduler() { return poller; }

////////////////////////////////////////////////////////////////
// Comm
////////////////////////////////////////////////////////////////

  /** Makes the comm and starts it; comm is up if its started() said so. */
  public synchronized void startComm() throws Exception
  {
    if (comm != null && comm.isCommStarted()) return;
    if (comm != null) comm.stop();
    comm = makeComm();
    if (comm != null && !comm.start()) getLog().warning(getName() + ": comm did not start");
  }

  public synchronized void stopComm()
  {
    if (comm != null) comm.stop();
  }

  /**
   * Writes the message; if it expects a response, waits for the received message with its tag
   * (retrying as configured) and returns msg.toResponse of it, or null on time-out.
   */
  public Message sendSync(Message msg)
  {
    Comm c = comm;
    if (c == null || c.getOutputStream() == null) return null;
    if (!msg.getResponseExpected())
    {
      try { c.transmitNoResponse(msg); }
      catch (RuntimeException e) { getLog().error("send " + msg.toDebugString() + ": " + e); }
      return null;
    }
    Message res = c.transmit(msg, getResponseTimeout(), getRetryCount());
    if (res == null) incrementTimeouts();
    return res;
  }

  /** Queues the work on this network's async worker (one thread, first in first out). */
  public IFuture postAsync(Runnable r)
  {
    worker.post(r);
    return null;
  }

  protected boolean isPingBacklogged() { return worker.size() > 0; }

  /** Pings go through the async worker, in line with the rest of the comm work. */
  public IFuture postPing() { return postAsync(new Invocation(this, ping, null, null)); }

////////////////////////////////////////////////////////////////
// Life cycle
////////////////////////////////////////////////////////////////

  public void started() throws Exception
  {
    super.started();
    worker.start("BscNetWkr:" + getName());
    poller.start("BscPoll:" + getName());
    if (getEnabled()) startCommSafely();
  }

  public void stopped() throws Exception
  {
    stopComm();
    poller.stop();
    worker.stop();
    super.stopped();
  }

  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    if (!isRunning() || !p.equals(enabled)) return;
    if (getEnabled()) startCommSafely();
    else stopComm();
  }

  private void startCommSafely()
  {
    try { startComm(); }
    catch (Exception e)
    {
      getLog().error(getName() + ": cannot start comm: " + e);
      configFail("cannot start comm: " + e.getMessage());
    }
  }

  public void spy(SpyWriter out) throws Exception
  {
    super.spy(out);
    out.startProps();
    out.prop("comm started", comm != null && comm.isCommStarted());
    out.prop("timeouts", timeouts.get());
    out.prop("async queue", worker.size());
    out.prop("polled", poller.size());
    out.endProps();
  }

  public static final Type TYPE = Sys.loadType(BBasicNetwork.class);
  public Type getType() { return TYPE; }

  private static final Log LOG = Log.getLog("basicdriver");
  private volatile Comm comm;
  private final AtomicInteger timeouts = new AtomicInteger();
  private final WorkQueue worker = new WorkQueue(false);
  private final PollScheduler poller = new PollScheduler();
}
