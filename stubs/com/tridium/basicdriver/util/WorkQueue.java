// Stand-in helper for the host framework's basic driver workers: a FIFO queue of Runnables run in
// order by one daemon thread (optionally dropping a Runnable equal to one already queued).
package com.tridium.basicdriver.util;

import java.util.concurrent.LinkedBlockingDeque;

public final class WorkQueue
{
  public WorkQueue(boolean coalesce) { this.coalesce = coalesce; }

  /** Queues the work; it runs once the queue is started (work posted before start waits). */
  public void post(Runnable r)
  {
    synchronized (queue)
    {
      if (coalesce && queue.contains(r)) return;
      queue.add(r);
    }
  }

  public synchronized void start(String threadName)
  {
    if (thread != null) return;
    Thread t = new Thread(this::loop, threadName);
    t.setDaemon(true);
    thread = t;
    t.start();
  }

  /** Stops the thread; queued work is dropped. */
  public synchronized void stop()
  {
    Thread t = thread;
    thread = null;
    queue.clear();
    if (t != null) t.interrupt();
  }

  public int size() { return queue.size(); }

  private void loop()
  {
    Thread me = Thread.currentThread();
    while (thread == me)
    {
      Runnable r;
      try { r = queue.take(); }
      catch (InterruptedException e) { continue; }
      try { r.run(); }
      catch (Throwable e)
      {
        System.err.println(me.getName() + ": " + r + " failed: " + e);
        e.printStackTrace();
      }
      Thread.interrupted();  // an interrupt meant for one piece of work does not spill into the next
    }
  }

  private final boolean coalesce;
  private final LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<>();
  private volatile Thread thread;
}
