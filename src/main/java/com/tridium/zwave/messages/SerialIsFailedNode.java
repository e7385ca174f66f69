/*
 * Builds the request that asks about one node id. The node id becomes the single data byte, and
 * the base class puts the type and command bytes in front of it.
 */
package com.tridium.zwave.messages;

/**
 * Check if the given node ID is a failed node
 */
public class SerialIsFailedNode
extends ZWaveSerialApiRequest
implements ZWaveMessageConst
{

   //Accessors
   public byte[] getByteArray()
   {
      ZWaveOutputStream zwbuff = new ZWaveOutputStream();

      try
      {
         zwbuff.write(nodeId);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      // Data is rebuilt on every call, and only the low eight bits of nodeId are written.
      setData(zwbuff.toByteArray());

      return super.getByteArray();
   }

   // Constructors
   public SerialIsFailedNode()
   {
      super(REQ, SERIAL_API_IS_FAILED_NODE, null);
   }
   
   public SerialIsFailedNode(int node)
   {
      super(REQ, SERIAL_API_IS_FAILED_NODE, null);
      nodeId = node;
   }
   
   // Fields
   int nodeId;
   
}
