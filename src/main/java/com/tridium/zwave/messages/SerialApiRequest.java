/*
 * Builds a request of the REQ type for any command id, with optional raw data; the base class
 * serializes it as a type byte, a command byte, then the data.
 */
package com.tridium.zwave.messages;

import javax.baja.util.ByteArrayUtil;

/**
 * Representation of Plain Z-Wave Serial API request
 * 
 */
public class SerialApiRequest
extends ZWaveSerialApiRequest
implements ZWaveMessageConst
{

   public String toDebugString()
   {
      StringBuffer result = new StringBuffer();
      result.append("t=").append(type).append(", c=").append(cmdId);
      // Null data is left out of the debug text.
      if (data != null)
         result.append(", d=").append(ByteArrayUtil.toHexString(data));
      return result.toString();
   }

   // Constructors
   public SerialApiRequest(int cmdId)
   {
      super(REQ, cmdId, null);
   }
   
   public SerialApiRequest(int cmdId, byte[] data)
   {
      super(REQ, cmdId, data);
   }

}
