// Stand-in for the host framework's com.tridium.basicdriver.message.ReceivedMessage: a message the
// comm layer's receiver read, with the tag it is matched by.
package com.tridium.basicdriver.message;

public class ReceivedMessage
{
  public ReceivedMessage() { }

  public Object getTag() { return tag; }
  public void setTag(Object tag) { this.tag = tag; }

  public String toDebugString() { return toString(); }

  private Object tag;
}
