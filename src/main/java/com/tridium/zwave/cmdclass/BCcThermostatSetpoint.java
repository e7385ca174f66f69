/*
 * Turns thermostat setpoint reports into numeric writable points, one per setpoint type the device
 * supports, and encodes writes back into setpoint set frames. addCmdClass only asks for the
 * supported types. When that report arrives, processUpdate stores the bitmask and addPoints
 * creates any missing points. A later setpoint report is decoded into type, precision, scale and a
 * signed value held in fields, and updatePoint copies them to the matching proxy. getWriteFrame
 * encodes with the format byte that updatePoint last stored on that proxy.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveThermostat;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWavePointDeviceExt;
import com.tridium.zwave.point.BZWaveProxyExt;
import com.tridium.zwave.point.BZWaveThermostatSetPointProxyExt;

import javax.baja.control.BNumericWritable;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Thermostat setpoint command class.
 *
 */
public class BCcThermostatSetpoint extends BPointCmdClassObject implements ZWaveMessageConst
{       
  int setpointsSupported;
  int setpointType;
  int precScaleSize;
  int precision;
  int scale;
  /**
   * Last command byte read; isSetpointSupportedReport and addPoints test it, so they reflect only
   * the most recent processUpdate call.
   */
  int command;
  long value;
  int modeSupported;
  //////////////////////////////////////////////////////////////////
  // Object Model Methods
  //////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCcThermostatSetpoint.class);

  public static String ADD_NAME = "";

  BFacets facets;

  public String getDefaultAddName()
  {
    return ADD_NAME;
  }

  // 0x43: thermostat setpoint command class
  public int getCommandClass() { return COMMAND_CLASS_THERMOSTAT_SETPOINT; }

  /**
   Need to return valid point type for which command class can write to
   */
  public Type getControlPointType(){ return BNumericWritable.TYPE;}

  public boolean isSetpointSupportedReport()
  {
    if (command == THERMOSTAT_SETPOINT_SUPPORTED_REPORT)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public int getPrecScaleSize()
  {
    return precScaleSize;
  }

  public byte[] getWriteFrame(BStatusValue value, BZWaveProxyExt proxy)
  {
    BZWaveThermostatSetPointProxyExt setpointProxy = (BZWaveThermostatSetPointProxyExt)proxy;
    int precScaleSize = setpointProxy.getPrecisionScaleSize();
    // The stored byte packs precision in bits 7-5, scale in bits 4-3 and byte count in bits 2-0,
    // the same layout processUpdate decodes.
    int size = precScaleSize &0x7;
    int prec = (precScaleSize>>5) & 0x7;
    double dbl = ((BStatusNumeric)value).getValue();
    byte[] frame = new byte[4+size];
    frame[0] = (byte)proxy.getCommandClass();
    frame[1] = (byte)proxy.getWriteCommand();
    frame[2] = (byte)proxy.getAuxSelector();    
    frame[3] = (byte)precScaleSize;
    long result = 0;
    // Scales and then truncates toward zero. 21.5 with precision 1 gives 215, which size 2 sends
    // as 0x00 0xD7, and negative values go out in two's complement. A size other than 1, 2 or 4
    // leaves the value bytes zero.
    dbl = dbl * Math.pow(10, prec);
    result = (long) dbl;
    if(size == 1)
    {      
      frame[4] = (byte)result;      
    }
    else if(size == 2)
    {
      frame[4] = (byte)(result >>8);
      frame[5] = (byte)(result);
    }
    else if(size == 4)
    {
      frame[4] = (byte)(result >>24);
      frame[5] = (byte)(result >>16);
      frame[6] = (byte)(result >>8);
      frame[7] = (byte)(result);
    }
    return frame;
  }

  public void addCmdClass(BZWaveDevice dev, int instance)
  {
    // read which setpoints the thermostat supports                   
    BZWaveThermostat thermostat = (BZWaveThermostat)dev;
    // dev must be a BZWaveThermostat; no points are added here, since they come from the
    // supported-setpoints report.
    thermostat.readSetpointSupported();           
  }

  public void processUpdate(BZWaveDevice dev, ZWaveInputStream in)
  {    
    command = in.readByte();
    // 3: setpoint report, 5: supported setpoints report
    if (command == THERMOSTAT_SETPOINT_REPORT ||
        command == THERMOSTAT_SETPOINT_SUPPORTED_REPORT)
    {
      if(command == THERMOSTAT_SETPOINT_REPORT)
      {
        // Only the low four bits carry the setpoint type, which getAuxSelector returns to find the
        // point added for that same bit.
        setpointType = in.read() & 0x0f;
        precScaleSize = in.readByte();
        // For precScaleSize 0x22, precision is 1, scale is 0 and size is 2, so value bytes 0x01
        // 0x05 give 261, reported as 26.1 in degrees C.
        precision = (precScaleSize>>5) &0x7;
        scale = (precScaleSize>>3) & 0x3;
        int size = precScaleSize &0x7;
        // Sizes other than 1, 2 or 4 read no value bytes and leave value at 0.
        value = 0;
        if(size == 1)
        {
          long b = in.read();
          value = b;                      
        }
        else if(size == 2)
        {
          long b = in.read();
          long b1 = in.readByte();
          b = (b<<8)|(b1);
          value = b;
        }
        else if(size == 4)
        {
          long b = ((long)in.read()) << 24;
          b |= in.readByte() << 16;
          b |= in.readByte() << 8;
          b |= in.readByte();
          value = b;
        }
        // With size 2 the shift is 48, so a raw 0xFF38 becomes -200.
        value = value << (64 - 8 * size) >> (64 - 8 * size); // signed: extend the sign by the size
        
        updatePoint(dev);
      }            
      else
      {
        //check which bits are supported and create points
        setpointsSupported = in.readByte();
        // A second byte, when present, supplies bits 8-15; setpoint type i corresponds to bit i.
        if(in.available() >0)
        {
          setpointsSupported += ((in.readByte())<<8);
        }
        //auto addPoint(s) when this report comes in
        addPoints(dev.getPoints());
      }            
    }
    else
    {
      BZWaveDevice.usLog.trace(dev.getNodeId() + ":  Unsupported command for CommandClassThermostatSetpoint: 0x" + Integer.toHexString(command));
      return;
    }
  }

  public void updatePoint(BZWaveDevice dev)
  {
    int type  = getCommandType();
    int aux = getAuxSelector();
    int commandClass = getCommandClass();
    // The proxy is looked up by class, report command and setpoint type; a report for a type with
    // no point is only traced.
    BZWaveThermostatSetPointProxyExt proxy = (BZWaveThermostatSetPointProxyExt) dev.getProxyExt(commandClass, type, aux);
    if (proxy == null)
    {
      ptLog.trace("could not find proxy for: " + dev.getName() + ".ThermostatSetpoint");
      return;
    }
    // Storing the format byte here lets getWriteFrame encode later writes in the device's own
    // precision and size.
    proxy.setPrecisionScaleSize(getPrecScaleSize());
    if(getReportFacets() != null)
    {
      proxy.setDeviceFacets(getReportFacets());
      proxy.getParentPoint().setFacets(proxy.getDeviceFacets());
    }
    proxy.readOk(getValue());
  }
  public void addPoints(BZWavePointDeviceExt ext)
  {
    // Does nothing unless the last command processed was a supported-setpoints report.
    if(command != THERMOSTAT_SETPOINT_SUPPORTED_REPORT)
    {
      return;
    }
    // Each set bit i adds a point named SETPONT_NAMES[i] with aux i and instance 1, unless a point
    // of that name exists. Its DEG_F, precision 0 facets hold until updatePoint applies a report's
    // scale and precision.
    for(int i=0; i<16; i++)
    {
      int bit=1<<i;
      int aux = i;
      if((bit & setpointsSupported) != 0)
      {
        // then it supported and need to add this point
        if (ext.get(SETPONT_NAMES[aux]) == null) 
        BZWavePointDeviceExt.addPoint(ext, SETPONT_NAMES[aux],BNumericWritable.TYPE, COMMAND_CLASS_THERMOSTAT_SETPOINT,
                      THERMOSTAT_SETPOINT_GET ,THERMOSTAT_SETPOINT_SET, THERMOSTAT_SETPOINT_REPORT, aux, 
                      1, BPollFrequency.normal, BFacets.makeNumeric(DEG_F, 0));
      }
    }
  }

  public int getCommandType()
  {
    return THERMOSTAT_SETPOINT_REPORT;
  }

  public int getAuxSelector()
  {
    return setpointType;
  }

  public BFacets getReportFacets()
  {
    // Scale 0 maps to Celsius; every other scale value is shown as Fahrenheit.
    if(scale == 0)
    {
      return BFacets.makeNumeric(ZWaveMessageConst.DEG_C, precision);
    }
    return BFacets.makeNumeric(ZWaveMessageConst.DEG_F, precision);
  }

  public BStatusValue getValue()
  {
    // Undoes the precision, so raw 261 with precision 1 gives 26.1.
    return new BStatusNumeric(value/Math.pow(10,precision));
  }
}
