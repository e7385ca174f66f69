package com.tridium.zwave.messages;

import javax.baja.util.ByteArrayUtil;

/**
 * Used to read version of gateway
 * <li>ZWaveFrame returned must be asciiZ translatable
 * 
 */
public class SerialReadZwVersion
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
   public SerialReadZwVersion()
   {
      // The request has no payload; SerialReadZwVersionResponse reads the reply as a
      // zero-terminated string.
      super(REQ, SERIAL_API_ZW_VERSION, null);
   }
}
