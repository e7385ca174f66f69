package com.tridium.zwave.messages;

/**
 * <strong>This value is True for Listening nodes and routing nodes. <br>
 * Non listening and non routing nodes will be polled by the Z-Wave PC interface </strong>
 * <br><br>
 * <pre>
 * optional              bit 0 [0x1] – Node is listening
 * optional              bit 1 [0x2] – Node is routing
 * drop/do not transmit  [0x4] – Node speed bit 1
 * drop/do not transmit  [0x8] – Node speed bit 2
 * drop/do not transmit  [0x10] – Security bits set
 * drop/do not transmit  [0x20] – Node is beaming capable
 * drop/do not transmit  byte 1 bit 6 [0x40] reserved
 * drop/do not transmit  byte 1 bit 7 [0x80] - Optional node info exists
 * drop                  Basic : Type
 * drop                  Generic : Type
 * drop                  Specific : Type
 * </pre>
 */
public class SerialGetNodeProtocolInfo
extends ZWaveSerialApiRequest
implements ZWaveMessageConst
{

   //Accessors
   public byte[] getByteArray()
   {
      // The payload is rebuilt from nodeId on every call and replaces any data set earlier, so
      // setData has no lasting effect here.
      ZWaveOutputStream zwbuff = new ZWaveOutputStream();

      try
      {
         // Only the low byte of nodeId is written; 260 would be sent as 4.
         zwbuff.write(nodeId);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      setData(zwbuff.toByteArray());

      return super.getByteArray();
   }

   // Constructors
   public SerialGetNodeProtocolInfo()
   {
      // Without a node argument nodeId stays 0, which is still sent as a one-byte payload.
      super(REQ, SERIAL_API_GET_NODE_PROTOCOL_INFO, null);
   }
   
   public SerialGetNodeProtocolInfo(int node)
   {
      super(REQ, SERIAL_API_GET_NODE_PROTOCOL_INFO, null);
      nodeId = node;
   }
   
   // Fields
   int nodeId;
   
}
