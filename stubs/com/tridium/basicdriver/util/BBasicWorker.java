// Stand-in for the host framework's com.tridium.basicdriver.util.BBasicWorker: a component owning a
// FIFO work queue run by one thread while the component is running.
package com.tridium.basicdriver.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;

public class BBasicWorker
  extends BComponent
{
  public BBasicWorker() { }

  /** Queues the work; it runs in order on this worker's thread. */
  public IFuture post(Runnable r)
  {
    queue.post(r);
    return null;
  }

  public void started() throws Exception
  {
    super.started();
    queue.start(getThreadNamePrefix() + ":" + getName());
  }

  public void stopped() throws Exception
  {
    queue.stop();
    super.stopped();
  }

  protected String getThreadNamePrefix() { return "BscWkr"; }

  protected boolean isCoalescing() { return false; }

  public static final Type TYPE = Sys.loadType(BBasicWorker.class);
  public Type getType() { return TYPE; }

  private final WorkQueue queue = new WorkQueue(isCoalescing());
}
