// Stand-in for the host framework's com.tridium.basicdriver.comm.CommReceiver: reads messages off the
// comm's input stream; the comm's receiver thread calls receive() in a loop.
package com.tridium.basicdriver.comm;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;
import java.io.InputStream;

public abstract class CommReceiver
{
  public CommReceiver() { }

  /** Blocks until a whole message is read; null if none was (the loop calls again). */
  protected abstract ReceivedMessage receive() throws Exception;

  /** Called before each request that expects a response is written. */
  public abstract void initReceiveState(Message msg);

  public InputStream getInputStream() { return comm == null ? null : comm.getInputStream(); }

  public Comm getComm() { return comm; }

  void setComm(Comm comm) { this.comm = comm; }

  private Comm comm;
}
