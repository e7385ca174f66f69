/*
 * Abstract base for outgoing Z-Wave messages on the driver Message type; its default debug text is
 * empty.
 */
package com.tridium.zwave.messages;

import com.tridium.basicdriver.message.Message;

/**
 * Abstract extension of message
 */
public abstract class ZWaveMessage
extends Message
implements ZWaveMessageConst
{
   public String toDebugString()
   {
      StringBuffer s = new StringBuffer();
      
      return s.toString();
   }

}
