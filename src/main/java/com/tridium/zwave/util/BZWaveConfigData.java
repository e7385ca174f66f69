/*
 * One Z-Wave configuration parameter, held as its index, byte size and value, plus a writeValue
 * flag. Instances come from make with three ints, from the text form "index:size,value", or from
 * three binary ints. encode/decode and encodeToString/decodeFromString round-trip only the three
 * numbers, while writeValue is neither encoded nor compared. setInt and setWriteValue change an
 * existing instance in place.
 */
package com.tridium.zwave.util;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A single ZWave config register's index, size, and value
 */
public final class BZWaveConfigData
   extends BSimple
   
{

   public final static BZWaveConfigData DEFAULT = make(0, 0, 0);

   public final static BZWaveConfigData make(int index, int size, int value)
   {
      return new BZWaveConfigData(index, size, value);
   }
   
   /**
    * Parses "index:size,value", so "3:2,100" gives start 1, end 3, index 3, size 2 and value 100.
    * Spaces are not trimmed, so Integer.parseInt rejects " 2" with NumberFormatException, and a
    * comma placed before the colon makes the substring call throw.
    */
   public final static BZWaveConfigData make(String str)
   throws Exception
   {
      int start = str.indexOf(':');
      int end = str.indexOf(',');
      if (start < 0 || end < 0)
      {
         throw new RuntimeException("invalid format - must be index: size, value");
      }
      
      int index = Integer.parseInt(str.substring(0, start));
      int size = Integer.parseInt(str.substring(start+1, end));
      // Only the size is checked; index and value are not range-checked against it, so a value too
      // large for the size is still accepted.
      if (size != 1 && size != 2 && size != 4)
      {
         throw new RuntimeException("invalid size. must be 1, 2, or 4");
      }
      // Everything after the first comma is the value, so any second comma makes parseInt fail.
      int value = Integer.parseInt(str.substring(end+1));

      
      return new BZWaveConfigData(index, size, value);
   }   
   
   public final int getInt() { return value; }
   public final void setInt(int value) { this.value = value; }  
   
   public final int getSize() { return size; }
   
   public final int getIndex() { return index; }
         
   public final void setWriteValue(boolean writeValue) { this.writeValue = writeValue; }
   public final boolean getWriteValue() { return writeValue; }
   
   /**
    * The hash uses only the index, which stays consistent with equals because equal objects also
    * share an index.
    */
   public final int hashCode() { return index; }   
   public final boolean equals(Object obj)
   {
      if (obj instanceof BZWaveConfigData)
      {
         return (((BZWaveConfigData)obj).value == value 
                 && ((BZWaveConfigData)obj).size == size
                 && ((BZWaveConfigData)obj).index == index);
      }
      else return false;
   }
   

   public final String toString(Context cx) 
   { 
      // Produces the same text that make(String) parses, for example 3:2,100.
      return ("" + index + ':' + size + ',' + value); 
   }

//////////////////////////////////////////////////////////////////////////
// Serialization
//////////////////////////////////////////////////////////////////////////

   public final void encode(DataOutput out)
      throws IOException
   {
      // Writes three 4-byte ints in index, size, value order, and decode reads them back in that
      // same order.
      out.writeInt(index);
      out.writeInt(size);      
      out.writeInt(value);
   }
   
   public final BObject decode(DataInput in)
      throws IOException
   {
      // Java evaluates arguments left to right, so the three reads land in index, size and value,
      // and writeValue comes back false.
      return make(in.readInt(), in.readInt(), in.readInt());
   }
   
   public final String encodeToString() throws IOException { return toString(null); }

   public final BObject decodeFromString(String str)
      throws IOException
   {
      try
      {
         // Any parse failure is swallowed here and yields a new 0:0,0 value instead of an
         // IOException.
         return make(str);
      }
      catch (Exception e)
      {
         return new BZWaveConfigData(0, 0, 0);
      }
   }


//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////

   public final Type getType() { return TYPE; }
   public final static Type TYPE = Sys.loadType(BZWaveConfigData.class);
   
///////////////////////////////////////////////////////////////////
// Construction
///////////////////////////////////////////////////////////////////

   private BZWaveConfigData(int index, int size, int value) 
   {
      this.index = index;
      this.size = size;
      this.value = value;
      // Every new instance starts with writeValue false.
      writeValue = false;
   }

   private int index;
   private int size;
   private int value;
   private boolean writeValue;
   
}
