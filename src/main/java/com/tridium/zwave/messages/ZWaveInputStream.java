package com.tridium.zwave.messages;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * ZWave message input stream contains helper methods to read multibyte values
 * or arrays instead of just a single byte
 * 
 */
public class ZWaveInputStream
extends ByteArrayInputStream
{
   /**
    * read single byte from the stream
    * @return the byte as a positive value
    */
   public int readByte()
   {
      // The mask turns the -1 returned at end of stream into 255, so a read past the end looks
      // like 0xFF.
      return read() & 0xff;
   }

   /**
    * read a word from the stream
    * @return the word as a positive value
    */
   public int readWord()
   {
      // Big-endian: bytes 0x12, 0x34 give 0x1234 = 4660.
      return (readByte() << 8) + readByte();
   }

   /**
    * read a 32bit value from the stream
    * @return the long
    */
   public long readU32()
   {
      // Big-endian over four bytes, built in a long so that 0xFFFFFFFF stays positive as
      // 4294967295.
      return
         ((((((long)readByte() << 8) + readByte()) << 8) + readByte()) << 8)
            + readByte();
   }
   
   /**
    * read a string from the stream until length or eos
    * @param length - maximum length of string to read
    * @return the string
    */
   public String readString(int length)
   {
      // Any IOException is swallowed and the result is the empty string.
      String result = "";
      try
      {
         result = readString(this, length);
      }
      catch (IOException e) {}
      return result;
   }

   /**
    * read a string from the stream until null or eos
    * @return the string
    */
   public String readString()
   {
      String result = "";
      try
      {
         result = readString(this);
      }
      catch (IOException e) {}
      return result;
   }

   /**
    * read string from inputstream until x amount of
    * characters or end of stream is reached 
    * @param in the stream
    * @param amount how many characters to read
    * @return the string which was read
    * @throws IOException
    */
   public static String readString(InputStream in, int amount)
      throws IOException
   {
      StringBuffer s = new StringBuffer();
      char c;

      int charsRead = 0;
      boolean done = false;
      // On a ByteArrayInputStream, available() is the exact number of bytes left, so the loop
      // cannot read past the end.
      int amountInStream = in.available();
      
      // trim amount to how much is in the stream
      if (amount > amountInStream)
         amount = amountInStream;
      
      // read until we have amount characters; characters after a null are consumed but dropped
      while (charsRead++ < amount)
      {
         // Each byte maps directly to a char from 0 to 255, with no charset decoding.
         c = (char)in.read();
         if (!done)
         {
            if (c == 0)
               done = true;
            else
               s.append(c);
         }
      }
      return s.toString();
   }

   /**
    * read string from inputstream until null or end of stream
    * @param in the stream
    * @return the string
    * @throws IOException
    */
   public static String readString(InputStream in)
      throws IOException
   {
      StringBuffer s = new StringBuffer();
      char c;
      boolean done = false;
      int charsRead = 0;
      int amount = in.available();
      // Reading stops right after the zero byte, which is consumed while later bytes stay in the
      // stream; with no zero, everything left is read.
      while (!done && charsRead++ < amount)
      {
         c = (char)in.read();
         if (!done)
         {
            if (c == 0)
               done = true;
            else
               s.append(c);
         }
      }
      return s.toString();
   }

   /**
    * read string from inputstream until \r or eos
    * @param in the stream
    * @return the created string
    * @throws IOException
    */
   public static String readLine(InputStream in)
      throws IOException
   {
      StringBuffer s = new StringBuffer();
      char c;
      boolean done = false;
      int charsRead = 0;
      int amount = in.available();
      // The \r is consumed and dropped; a following \n stays in the stream and would begin the
      // next line.
      while (!done && charsRead++ < amount)
      {
         c = (char)in.read();
         if (!done)
         {
            if (c == '\r')
               done = true;
            else
               s.append(c);
         }
      }
      return s.toString();
   }

   public ZWaveInputStream(byte[] buffer)
   {
      super(buffer);
   }

   public ZWaveInputStream(byte[] buffer, int offset, int length)
   {
      // Reading starts at offset and ends at offset plus length, clipped to the buffer size.
      super(buffer, offset, length);
   }
}
