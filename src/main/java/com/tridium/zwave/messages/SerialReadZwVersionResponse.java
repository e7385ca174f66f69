/*
 * Parses a version reply into zwVersion. Errors are kept in the inherited isError field, and the
 * text methods return empty strings.
 */
package com.tridium.zwave.messages;

/**
 * Gateway info variables
 * 
 */
public abstract class SerialReadZwVersionResponse
extends ZWaveSerialApiResponse
implements ZWaveMessageConst
{

   public void readResponse(byte[] inBytes, int offset)
   {
      ZWaveInputStream inStream = new ZWaveInputStream(inBytes, 0, offset);

      inStream.read();         // message length
      inStream.read();         // message type
      // The third byte must equal the version command. The rest is then read as text up to a zero
      // byte or the end of the stream; otherwise zwVersion becomes "-".
      if ((inStream.read() & 0xFF) == SERIAL_API_ZW_VERSION)
         zwVersion = inStream.readString();
      else
         zwVersion = "-";

   }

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
   String zwVersion;

   private final void init()
   {
      // zwVersion stays empty until readResponse runs.
      zwVersion = "";
   }
   
   // Constructors
   public SerialReadZwVersionResponse()
   {
      init();
   }

}
