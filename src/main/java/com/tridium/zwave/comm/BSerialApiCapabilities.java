/*
 * Holds what the Z-Wave serial interface reports about itself: an application version, three
 * manufacturer identifiers and a bitmask of supported serial API function ids. subscribed asks the
 * network for that report while no bitmask is stored. readData later decodes the reply, storing
 * both the raw bitmask and a readable multi-line list of the supported ids. All properties are
 * read-only and transient, so they are filled only by readData, and after a restart the bitmask
 * starts empty and the next subscription asks again.
 */
package com.tridium.zwave.comm;

import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.comm.serial.BZWaveSerialPlugIn;
import com.tridium.zwave.enums.BSerialApiFunctIds;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.util.BZWaveApiParam;

import javax.baja.sys.BBlob;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSerialApiCapabilities
 */
public class BSerialApiCapabilities
  extends BComponent
  implements ZWaveMessageConst
{
  
//////////////////////////////////////////////////////////////////////////
// Properties
//////////////////////////////////////////////////////////////////////////
  
  public static final Property availiableVersion = newProperty(Flags.READONLY | Flags.TRANSIENT, "-", null);
  
  public String getAvailiableVersion() { return getString(availiableVersion); }
  public void setAvailiableVersion(String v) { setString(availiableVersion, v, null); }
  
  public static final Property applVersion = newProperty(Flags.READONLY | Flags.TRANSIENT, "-", null);
  
  public String getApplVersion() { return getString(applVersion); }
  public void setApplVersion(String v) { setString(applVersion, v, null); }
  
  public static final Property manufacturerId = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  
  public int getManufacturerId() { return getInt(manufacturerId); }
  public void setManufacturerId(int v) { setInt(manufacturerId, v, null); }
  
  public static final Property manufacturerProdType = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  
  public int getManufacturerProdType() { return getInt(manufacturerProdType); }
  public void setManufacturerProdType(int v) { setInt(manufacturerProdType, v, null); }
  
  public static final Property manufacturerProdId = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  
  public int getManufacturerProdId() { return getInt(manufacturerProdId); }
  public void setManufacturerProdId(int v) { setInt(manufacturerProdId, v, null); }
  
  public static final Property functionsSupported = newProperty(Flags.READONLY | Flags.TRANSIENT, BBlob.DEFAULT, null);
  
  public BBlob getFunctionsSupported() { return (BBlob)get(functionsSupported); }
  public void setFunctionsSupported(BBlob v) { set(functionsSupported, v, null); }
  
  public static final Property funcIdList = newProperty(Flags.READONLY | Flags.TRANSIENT, "-", BFacets.make("multiLine", true));
  
  public String getFuncIdList() { return getString(funcIdList); }
  public void setFuncIdList(String v) { setString(funcIdList, v, null); }
  
  public static final Type TYPE = Sys.loadType(BSerialApiCapabilities.class);
  public Type getType() { return TYPE; }
  

  public void readData(ZWaveInputStream ins)
  {
    // The leading empty string forces string concatenation; without it the first byte and the '.'
    // char would be added as numbers. Bytes 4 and 2 give "4.2".
    setApplVersion(""+ins.readByte()+'.'+ins.readByte());
    // The fields must be read in this order: after the two version bytes come three 16-bit words,
    // and whatever follows is the function bitmask.
    setManufacturerId(ins.readWord());
    setManufacturerProdType(ins.readWord());    
    setManufacturerProdId(ins.readWord());
    
    // The array is sized to every byte left in the stream, so the bitmask length follows the reply
    // length. If the read throws, the exception is dropped and decoding goes on with whatever the
    // array holds.
    byte[] data = new byte[ins.available()];
    try{ins.read(data);}catch(Exception e){};
    
    setFunctionsSupported(BBlob.make(data));
    
    // each set bit of the bitmask marks a supported function id, starting at 1
    int funcId = 1;    
    StringBuffer buf = new StringBuffer();
    for(int i=0; i< data.length; i++)
    {
      int mask = 0x01;
      // funcId advances for every bit, set or not, so bit j of byte i always maps to id i*8+j+1.
      // For example, 0x05 in the first byte lists ids 1 and 3, and bit 0 of the second byte is id
      // 9.
      for(int j=0; j<=7; mask= mask << 1, j++, funcId++)
      {
        if((data[i] & mask)!=0)
        {
          // Each entry is one line: "(0x3) " for id 3, followed by the tag for that id and CRLF.
          buf.append("(0x"+Integer.toHexString(funcId)+") ");
          buf.append(BSerialApiFunctIds.getTag(funcId)+"\r\n");
        }      
      }
    }
    setFuncIdList(buf.toString());
    
    // A mismatch between the reported version and availiableVersion is only logged as an error;
    // nothing else changes.
    if(!getApplVersion().equals(getAvailiableVersion()))
      BZWaveSerialPlugIn.optCardLog.error("zwave option card version: "+getApplVersion()+", availiable Version: " +  getAvailiableVersion() + ", consider ZWaveNetwork.commPlugIn.upgradeFirware" );
        
  }
  
//////////////////////////////////////////////////////////////////////////
// Component 
//////////////////////////////////////////////////////////////////////////
  
  public void subscribed()
  {
    try
    {
      // The request is sent only while no bitmask is stored, so once readData has filled it, later
      // subscriptions send nothing.
      if(getFunctionsSupported().length()==0)
      {
        BComplex parent = getParent();
        // The request goes out only when this component sits under a BZWaveSerialPlugIn; under any
        // other parent nothing is sent. The network's unsolicited receiver hands a
        // SERIAL_API_GET_CAPABILITIES reply to the plug-in's getZwCapabilities().readData.
        if(parent instanceof BZWaveSerialPlugIn)
          ((BZWaveNetwork)((BZWaveSerialPlugIn)parent).getNetwork()).sendSerialApiRequest(new BZWaveApiParam(SERIAL_API_GET_CAPABILITIES));
      }
    }
    catch (Exception e) 
    {
      // Failures while sending are printed and not rethrown, so subscription itself does not fail
      // from here.
      e.printStackTrace();
    }
  }
  
}
