/*
 * Holds a Serial API request as a type, a command id and optional data, and serializes it as one
 * byte each for type and command, followed by the data. Subclasses override getByteArray to fill
 * data first, and override getFuncId to change the reply tag that getTag derives.
 */
package com.tridium.zwave.messages;

import java.io.ByteArrayOutputStream;

import javax.baja.util.ByteArrayUtil;

/**
 * Representation of Plain Z-Wave Serial API request<br>
 * <pre>
 * REQUEST:
 *    cmdID
 *    data
 * </pre>
 */
public class ZWaveSerialApiRequest
implements ZWaveMessageConst
{
   // Accessors
   public void setData(byte[] messageData) { data = messageData; }

   public byte[] getByteArray()
   {
      ByteArrayOutputStream zwbuff = new ByteArrayOutputStream();

      try
      {
         // ByteArrayOutputStream.write(int) keeps only the low eight bits, so type and cmdId must
         // fit in one byte. Null or empty data adds nothing.
         zwbuff.write(type);
         zwbuff.write(cmdId);
         if (data != null && data.length > 0)
            zwbuff.write(data);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      return zwbuff.toByteArray();
   }

   public String toDebugString()
   {
      StringBuffer result = new StringBuffer();
      result.append("t=").append(type).append(", c=").append(cmdId).append(
         ", d=").append(ByteArrayUtil.toHexString(data));
      return result.toString();
   }
   
   /**
    * Return a function ID for this request
    * @return and integer function ID
    */
   public int getFuncId()
   {
      return 0;
   }
   
   /**
    * MessageReply Tag
    */
   public Object getTag()
   {
      // Example: cmdId 19 with function id 153 gives 19 * 256 + 153 = 5017; with the base function
      // id 0, it gives 4864.
      return new Integer((cmdId * 256) + getFuncId());
   }

   public boolean getIsMulticast() { return isMulticast; }
   public void setIsMulticast(boolean val) { isMulticast = val; }

   // Fields
   int type;
   int cmdId;
   byte[] data; 
   boolean isMulticast;
   
   private final void init()
   {
      type = 0;
      isMulticast = false;
   }

   // Constructors
   public ZWaveSerialApiRequest()
   {
      init();
   }
   
   public ZWaveSerialApiRequest(int msgType, int cmd, byte[] msgData)
   {
      init();
      type = msgType;
      cmdId = cmd;
      data = msgData;
   }

}
