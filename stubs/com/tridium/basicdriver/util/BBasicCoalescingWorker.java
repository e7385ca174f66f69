// Stand-in for the host framework's com.tridium.basicdriver.util.BBasicCoalescingWorker: a worker
// whose thread name starts with "BscClscWkr" and which drops work equal to work already queued.
package com.tridium.basicdriver.util;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBasicCoalescingWorker
  extends BBasicWorker
{
  public BBasicCoalescingWorker() { }

  protected String getThreadNamePrefix() { return "BscClscWkr"; }

  protected boolean isCoalescing() { return true; }

  public static final Type TYPE = Sys.loadType(BBasicCoalescingWorker.class);
  public Type getType() { return TYPE; }
}
