/*
 * Builds send-data requests to one node or to a list of nodes. The constructors set the command
 * id, the targets, the payload, the transmit options and a function id of 153. getByteArray lays
 * these out as data, and the base class puts type and command in front. The function id also feeds
 * the base reply tag through getFuncId, and appResponseExpected records whether a reply from the
 * node is awaited.
 */
package com.tridium.zwave.messages;

/**
 * Used to send request to a single or group of nodes
 * <li>ZWaveFrame returned must be asciiZ translatable
 */
public class SerialSendData
extends ZWaveSerialApiRequest
implements ZWaveMessageConst
{

   //Accessors
   public byte[] getByteArray()
   {
      ZWaveOutputStream zwbuff = new ZWaveOutputStream();

      try
      {
         // With more than one target, the node count comes first, then each node; a single target
         // is written alone. Example: node 5, payload {0x20, 0x02}, options 0x25 and function id
         // 153 give the data bytes 05 02 20 02 25 99.
         if (isMulticast())
         {
            zwbuff.write(nodeId.length);
            for (int i = 0; i < nodeId.length; i++)
               zwbuff.write(nodeId[i]);
         }
         else
            zwbuff.write(nodeId[0]);
         
         zwbuff.write(pData != null ? pData.length : 0);
         if (pData != null && pData.length > 0)
            zwbuff.write(pData);
         zwbuff.write(txOptions);
         // The no-argument constructor sets funcID to -1, so no function-id byte is sent and
         // getFuncId returns -1.
         if (funcID >= 0)
            zwbuff.write(funcID);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      setData(zwbuff.toByteArray());

      return super.getByteArray();
   }

   public int getTxOptions() { return txOptions; }
   public void setTxOptions(int val) { txOptions = val; }
   
   public int getFuncId() { return funcID; }
   
   public boolean isAppResponseExpected() { return appResponseExpected; }

   public boolean isMulticast()
   {
      boolean result = false;
      if (nodeId.length > 1)
         result = true;
      return result;
   }
   
   public int[] getDestinations() { return nodeId; }
   
   // Fields
   int[] nodeId;
   byte[] pData;
   int txOptions;
   int funcID;
   boolean appResponseExpected;
   
   private final void init()
   {
      nodeId = new int[1];
      funcID = -1;
      appResponseExpected = true;
   }
   
   // Constructors
   public SerialSendData()
   {
      super(REQ, SERIAL_API_SEND_DATA, null);
      init();
   }
   
   public SerialSendData(int node, byte[] data, int options)
   {
      super(REQ, SERIAL_API_SEND_DATA, null);
      init();
      nodeId[0] = node;
      pData = data;
      txOptions = options;
      funcID = 153;
      appResponseExpected = true;
   }
   
   public SerialSendData(int node, byte[] data, int options, boolean appResp)
   {
      super(REQ, SERIAL_API_SEND_DATA, null);
      init();
      nodeId[0] = node;
      pData = data;
      txOptions = options;
      funcID = 153;
      appResponseExpected = appResp;
   }
   
   public SerialSendData(int cmd, int node, byte[] data, int options,
         boolean appResp)
   {
      super(REQ, cmd, null);
      init();
      nodeId[0] = node;
      pData = data;
      txOptions = options;
      funcID = 153;
      appResponseExpected = appResp;
   }
   
   public SerialSendData(int[] nodes, byte[] data, int options)
   {
      super(REQ, SERIAL_API_SEND_DATA_MULTI, null);
      init();
      // A one-element list is sent with the single-node command, and isMulticast() then returns
      // false, although the base multicast flag is still set below.
      if (nodes.length == 1)
         cmdId = SERIAL_API_SEND_DATA;
      nodeId = nodes;
      pData = data;
      txOptions = options;
      funcID = 153;
      appResponseExpected = false;
      setIsMulticast(true);
   }

}
