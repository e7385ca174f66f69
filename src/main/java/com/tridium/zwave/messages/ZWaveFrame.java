package com.tridium.zwave.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

import java.io.OutputStream;

/**
 * Extension of message
 */
public class ZWaveFrame
extends Message
implements ZWaveMessageConst
{

   /**
    * This always returns null, so a reply matched to this frame produces no message.
    */
   public Message toResponse(ReceivedMessage msg)
   {
      // Sent ZWaveFrames never receive response
      return null;
   }

   /**
    * Write ZWaveFrame to the outputstream
    */
   public void write(OutputStream out)
   {
   }

   public String toDebugString()
   {
      StringBuffer s = new StringBuffer();
      
      return s.toString();
   }

   // Fields
   byte cmdClass;

   // Constructors
   /** No parameter Constructor */
   public ZWaveFrame()
   {
   }

   public ZWaveFrame(int cmd)
   {
      // Only the low byte of cmd is kept.
      cmdClass = (byte)cmd;
   }

}
