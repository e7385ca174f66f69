package com.tridium.zwave.messages;

import java.io.ByteArrayOutputStream;

/**
 * Byte array output stream used to build Z-Wave message data
 * 
 */
public class ZWaveOutputStream
extends ByteArrayOutputStream
{
   public ZWaveOutputStream()
   {
      super();
   }

   /**
    * size is only the starting buffer capacity; the buffer grows as bytes are written.
    */
   public ZWaveOutputStream(int size)
   {
      super(size);
   }
}
