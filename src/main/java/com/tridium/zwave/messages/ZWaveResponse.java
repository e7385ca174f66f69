/*
 * Abstract base for received Z-Wave messages; it adds only a default debug text, which is empty.
 */
package com.tridium.zwave.messages;

import com.tridium.basicdriver.message.ReceivedMessage;

/**
 * Abstract extension of ReceivedMessage
 *
 */
public abstract class ZWaveResponse
extends ReceivedMessage
implements ZWaveMessageConst
{

   public String toDebugString()
   {
      StringBuffer s = new StringBuffer();
      
      return s.toString();
   }

}
