package com.tridium.zwave.messages;

import javax.baja.util.ByteArrayUtil;

/**
 * The SERIAL_API_SET_TIMEOUTS function is used <br>
 * to set the ACK and byte timeout values. <br>
 * ACK timeout: The time to wait for an ACK after transmission <br>
 * Byte timeout: The time to wait between bytes in a transfer <br>
 * 
 */
public class SerialApiSetTimeouts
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
   public SerialApiSetTimeouts()
   {
      // Without arguments the request carries only type 0 and command 6, with no timeout bytes.
      super(REQ, SERIAL_API_SET_TIMEOUTS, null);
   }

   public SerialApiSetTimeouts(int ackTimeout, int byteTimeout)
   {
      super(REQ, SERIAL_API_SET_TIMEOUTS, null);
      data = new byte[2];
      // Each timeout keeps only its low eight bits, so 300 would be sent as 44; values belong in 0
      // to 255.
      data[0] = (byte)ackTimeout;
      data[1] = (byte)byteTimeout;
   }
}
