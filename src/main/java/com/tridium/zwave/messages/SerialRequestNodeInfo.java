package com.tridium.zwave.messages;

/**
 * Get node specific infos from the stick<br>
 * IMPORTANT:  This command does not return the information but an ack/nack is received immediately
 * once a routing table in the node exists
 * the according information/basic,generic,specific infos are returned by an unsolicited message
 * IMPORTANT: if the node is a sleeping node then the nop/nif will only be sent on wakeup
 *  
 */
public class SerialRequestNodeInfo
extends ZWaveSerialApiRequest
implements ZWaveMessageConst
{

   //Accessors
   public byte[] getByteArray()
   {
      // The payload is rebuilt from nodeId on every call and replaces earlier data; only the low
      // byte goes out, so 257 becomes 1.
      ZWaveOutputStream zwbuff = new ZWaveOutputStream();

      try
      {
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
   public SerialRequestNodeInfo()
   {
      // Without a node the payload is a single zero byte.
      super(REQ, SERIAL_API_REQUEST_NODE_INFO, null);
   }
   
   public SerialRequestNodeInfo(int node)
   {
      super(REQ, SERIAL_API_REQUEST_NODE_INFO, null);
      nodeId = node;
   }
   
   // Fields
   int nodeId;
   
}
