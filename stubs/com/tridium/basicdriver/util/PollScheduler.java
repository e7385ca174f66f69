// Stand-in helper for the host framework's basic driver poll scheduler: one thread per network that
// polls each subscribed BIBasicPollable when due, at its poll frequency. The periods are settings:
// system properties standin.poll.fast / .normal / .slow in ms (defaults 2000 / 5000 / 10000).
package com.tridium.basicdriver.util;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.sys.Clock;

public final class PollScheduler
{
  /** The poll period of a frequency, in ms. */
  public static long periodOf(BPollFrequency f)
  {
    if (f == BPollFrequency.fast) return Long.getLong("standin.poll.fast", 2000L);
    if (f == BPollFrequency.slow) return Long.getLong("standin.poll.slow", 10000L);
    return Long.getLong("standin.poll.normal", 5000L);
  }

  /** Starts polling p; its first poll is due at once. */
  public void subscribe(BIBasicPollable p)
  {
    synchronized (due) { if (!due.containsKey(p)) due.put(p, Clock.ticks()); }
  }

  public void unsubscribe(BIBasicPollable p)
  {
    synchronized (due) { due.remove(p); }
  }

  public int size() { synchronized (due) { return due.size(); } }

  public synchronized void start(String threadName)
  {
    if (thread != null) return;
    Thread t = new Thread(this::loop, threadName);
    t.setDaemon(true);
    thread = t;
    t.start();
  }

  public synchronized void stop()
  {
    Thread t = thread;
    thread = null;
    if (t != null) t.interrupt();
  }

  private void loop()
  {
    Thread me = Thread.currentThread();
    while (thread == me)
    {
      BIBasicPollable next = null;
      long now = Clock.ticks();
      synchronized (due)
      {
        for (Map.Entry<BIBasicPollable, Long> e : due.entrySet())
          if (e.getValue() <= now && (next == null || e.getValue() < due.get(next))) next = e.getKey();
        if (next != null) due.put(next, now + periodOf(next.getPollFrequency()));
      }
      if (next == null)
      {
        try { Thread.sleep(100); } catch (InterruptedException e) { }
        continue;
      }
      try { next.poll(); }
      catch (Throwable e)
      {
        System.err.println(me.getName() + ": poll of " + next + " failed: " + e);
        e.printStackTrace();
      }
      Thread.interrupted();
    }
  }

  private final Map<BIBasicPollable, Long> due = new LinkedHashMap<>();
  private volatile Thread thread;
}
