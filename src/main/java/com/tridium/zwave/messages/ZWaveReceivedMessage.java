/*
 * Holds bytes read from the link together with a count, len, of how many of them belong to the
 * message. The debug text and toString show only that part, in hex.
 */
package com.tridium.zwave.messages;

import com.tridium.basicdriver.message.ReceivedMessage;

import javax.baja.util.ByteArrayUtil;

/**
 * ReceivedMessage contains any number of bytes
 * 
 */
public class ZWaveReceivedMessage
extends ReceivedMessage
{
   // Fields
   private byte[] data;
   private int len;

   // Accessors
   public byte[] getBytes() { return data; }
   public void setBytes(byte[] msg) { data = msg; }

   public int getLength() { return len; }
   public void setLength(int val) { len = val; }

   public String toString()
   {
      return toDebugString();
   }

   public String toDebugString()
   {
      // Only the first len bytes are shown, so a larger buffer prints no trailing bytes.
      return ByteArrayUtil.toHexString(data,0, len);
   }

   // Constructors
   public ZWaveReceivedMessage(byte[] msg, int len)
   {
      data = msg;
      this.len = len;
   }
}
