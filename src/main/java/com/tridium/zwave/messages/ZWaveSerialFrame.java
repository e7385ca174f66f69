package com.tridium.zwave.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.basicdriver.util.BasicException;

import java.io.OutputStream;

import javax.baja.util.ByteArrayUtil;

/**
 * Representation of Plain Z-Wave Serial Frame
 * 
 */
public class ZWaveSerialFrame
extends Message
implements ZWaveMessageConst
{

   public Message toResponse(ReceivedMessage msg)
   {
      // The cast fails unless msg is a ZWaveReceivedMessage; the bytes are shared, not copied, and
      // cksum stays 0.
      ZWaveSerialFrame result = new ZWaveSerialFrame();
      result.data = ((ZWaveReceivedMessage)msg).getBytes();
      result.length = ((ZWaveReceivedMessage)msg).getLength();
      return result;
   }

   public void write(OutputStream out)
   {
      try
      {
         // Frame on the wire: start byte 1, length, data, checksum; a failed write is passed on to
         // the caller, and may have left a partial frame.
         out.write(SOH);
         out.write(length);
         if (data != null && data.length > 0)
            out.write(data);
         out.write(cksum);
      }
      catch (Exception e) { throw new BasicException("write failed: " + e); }
   }

   public String toDebugString()
   {
      StringBuffer result = new StringBuffer();
      result.append("l=").append(length).append(", d=").append(
         ByteArrayUtil.toHexString(data)).append(", ck=").append(cksum);
      return result.toString();
   }

   /**
    * The checksum is 0xFF XORed with length and every data byte: length 3 with data 0x00, 0x15
    * gives 0xFF^0x03^0x00^0x15 = 0xE9. data and length must be set before this call.
    */
   public void calcCksum()
   {
      cksum = 0xFF;
      cksum = cksum ^ length;
      for (int i = 0; i < data.length; i++)
         cksum = cksum ^ (data[i] & 0xff);
   }

   public byte[] getData() { return data; }
   public int getLength() { return length; }

   // Fields
   public ZWaveSerialApiRequest request;
   int length;
   byte[] data;
   int cksum;
   
   // Constructors
   /**
    * No Parameter Constructor
    */
   public ZWaveSerialFrame()
   {
   }
   /**
    * Constructor creating message without waiting for response
    * @param req - ZWaveSerialApiRequest to construct message
    */
   public ZWaveSerialFrame(ZWaveSerialApiRequest req)
   {
      request = req;
      data = request.getByteArray();
      // Length counts the data bytes plus the checksum byte, but not the start byte or the length
      // byte itself.
      length = data.length + 1;
      calcCksum();
      setResponseExpected(false);
   }

   /**
    * Constructor creating message and waiting for response
    * @param req - ZWaveSerialApiRequest to construct message
    * @param responseExpected - boolean if response is expected 
    */
   public ZWaveSerialFrame(ZWaveSerialApiRequest req, boolean responseExpected)
   {
      request = req;
      data = request.getByteArray();
      length = data.length + 1;
      calcCksum();
      setResponseExpected(responseExpected);
      // A tag is set only when a reply is awaited; frames from the one-argument constructor carry
      // none.
      if (responseExpected)
         setTag(request.getTag());
   }
   
}
