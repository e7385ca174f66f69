// Stand-in for the host framework's com.tridium.basicdriver.comm.CommTransmitter: writes messages to
// the comm's output stream, holding the stream's monitor while it writes.
package com.tridium.basicdriver.comm;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.util.BasicException;
import java.io.IOException;
import java.io.OutputStream;

public class CommTransmitter
{
  public CommTransmitter() { }

  public void writeMessage(Message msg)
  {
    OutputStream out = getOutputStream();
    if (out == null) throw new BasicException("comm port not open");
    synchronized (out)
    {
      msg.write(out);
      try { out.flush(); }
      catch (IOException e) { throw new BasicException("write failed: " + e.getMessage()); }
    }
  }

  public OutputStream getOutputStream() { return comm == null ? null : comm.getOutputStream(); }

  public Comm getComm() { return comm; }

  void setComm(Comm comm) { this.comm = comm; }

  private Comm comm;
}
