package com.tridium.zwave.messages;

import javax.baja.util.ByteArrayUtil;

/**
 * The SERIAL_GET_CAPABILITIES commands <br>
 * used to enquire about the versions <br>
 * and the commands availability of the identified Z-Wave Serial API. <br>
 * 
 */
public class SerialGetApiCapabilities
extends ZWaveSerialApiRequest
implements ZWaveMessageConst
{

   public String toDebugString()
   {
      StringBuffer result = new StringBuffer();
      result.append("t=").append(type).append(", c=").append(cmdId);
      if (data != null)
         result.append(", d=").append(ByteArrayUtil.toHexString(data));
      return result.toString();
   }

   // Constructors
   public SerialGetApiCapabilities()
   {
      // Command 7 goes out with no payload, so getByteArray yields just the bytes 0 and 7.
      super(REQ, SERIAL_API_GET_CAPABILITIES, null);
   }
}
