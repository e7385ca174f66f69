// Stand-in for the host framework's com.tridium.basicdriver.point.BBasicProxyExt: a proxy of a basic
// network; while its point is subscribed, a pollable proxy is polled by the network's poll scheduler.
package com.tridium.basicdriver.point;

import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.util.BIBasicPollable;
import javax.baja.driver.point.BProxyExt;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBasicProxyExt
  extends BProxyExt
{
  public void readSubscribed(Context cx) throws Exception
  {
    if (this instanceof BIBasicPollable && getNetwork() instanceof BBasicNetwork)
    {
      polledBy = (BBasicNetwork)getNetwork();
      polledBy.getPollScheduler().subscribe((BIBasicPollable)this);
    }
  }

  public void readUnsubscribed(Context cx) throws Exception { stopPolling(); }

  public void stopped() throws Exception
  {
    stopPolling();
    super.stopped();
  }

  private void stopPolling()
  {
    BBasicNetwork n = polledBy;
    polledBy = null;
    if (n != null) n.getPollScheduler().unsubscribe((BIBasicPollable)this);
  }

  public static final Type TYPE = Sys.loadType(BBasicProxyExt.class);
  public Type getType() { return TYPE; }

  private volatile BBasicNetwork polledBy;
}
