// Stand-in for the host framework's com.tridium.basicdriver.message.Message: a request the comm
// layer writes, with the tag its response is matched by.
package com.tridium.basicdriver.message;

import java.io.OutputStream;

public abstract class Message
{
  public Message() { }

  public abstract void write(OutputStream out);

  public Message toResponse(ReceivedMessage msg) { return null; }

  public String toDebugString() { return toString(); }

  public boolean getResponseExpected() { return responseExpected; }
  public void setResponseExpected(boolean b) { responseExpected = b; }

  public Object getTag() { return tag; }
  public void setTag(Object tag) { this.tag = tag; }

  private boolean responseExpected = true;
  private Object tag;
}
