/*
 * Abstract base for Serial API replies. Subclasses parse raw bytes in readResponse, and the base
 * keeps the originating request, an error flag and a slot for response bytes.
 */
package com.tridium.zwave.messages;

/**
 * Representation of Plain Z-Wave Serial API response.<br>
 * <pre>
 * RESPONSE:
 *    varies according to request;
 * </pre>
 */
public abstract class ZWaveSerialApiResponse
implements ZWaveMessageConst
{
   public abstract void readResponse(byte[] msgData, int length);

   public String toString()
   {
      StringBuffer s = new StringBuffer();

      return s.toString();
   }

   public boolean getIsError() { return isError; }
   public void setIsError(boolean val) { isError = val; }

   public String toDebugString()
   {
      StringBuffer s = new StringBuffer();
      
      return s.toString();
   }

   // Fields
   ZWaveSerialApiRequest request;
   boolean isError;
   byte[] responseBytes;
   
   /**
    * Both constructors run this, so a new response starts with no error and no stored bytes; the
    * no-argument form leaves request null.
    */
   private final void init()
   {
      isError = false;
      responseBytes = null;
   }
   
   // Constructors
   public ZWaveSerialApiResponse()
   {
      init();
   }

   public ZWaveSerialApiResponse(ZWaveSerialApiRequest req)
   {
      init();
      request = req;
   }

}
