// Stand-in for the host framework's com.tridium.basicdriver.util.BBasicUnsolicitedReceive: the
// network child the comm layer hands received messages that answer no pending request.
package com.tridium.basicdriver.util;

import com.tridium.basicdriver.message.ReceivedMessage;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BBasicUnsolicitedReceive
  extends BComponent
{
  public BBasicUnsolicitedReceive() { }

  protected abstract void processUnsolicitedMessage(ReceivedMessage msg);

  /** Called by the comm layer's dispatch thread, one message at a time, in order of receipt. */
  public final void dispatch(ReceivedMessage msg) { processUnsolicitedMessage(msg); }

  public static final Type TYPE = Sys.loadType(BBasicUnsolicitedReceive.class);
  public Type getType() { return TYPE; }
}
