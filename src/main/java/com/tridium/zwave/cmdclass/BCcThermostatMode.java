/*
 * Maps the thermostat mode command class onto an enum writable point. It also narrows the point's
 * enum range to the modes the device says it supports. addCmdClass creates the point, or re-binds
 * an existing one, and then asks the thermostat for its supported modes. The answer comes back
 * through processUpdate, which reads the command byte into shared fields. A mode report stores the
 * ordinal that getValue converts, while a supported-modes report rebuilds facets, which
 * getReportFacets returns and which stay null until that report arrives.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveThermostat;
import com.tridium.zwave.enums.BZWaveThermostatMode;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWavePointDeviceExt;
import com.tridium.zwave.point.BZWaveProxyExt;

import java.util.ArrayList;

import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.TextUtil;

/**
 * Thermostat mode command class.
 *
 */
public class BCcThermostatMode extends BPointCmdClassObject implements ZWaveMessageConst
{         
  /**
   * Last command byte read by processUpdate; only the mode report and the supported-modes report
   * are acted on.
   */
  int command;
  int value;
  int modeSupported;
  BFacets facets;
  
  //////////////////////////////////////////////////////////////////
  // Object Model Methods
  //////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCcThermostatMode.class);

  public static String ADD_NAME = "mode";

  public String getDefaultAddName()
  {
    return ADD_NAME;
  }

  // 0x40: thermostat mode command class
  public int getCommandClass() { return COMMAND_CLASS_THERMOSTAT_MODE; }

  /**
   Need to return valid point type for which command class can write to
   */
  public Type getControlPointType(){ return BEnumWritable.TYPE;}

  /**
   * The instance is appended to the name only above 1, so instance 0 or 1 gives "mode" and
   * instance 3 gives "mode3". A new point starts with every BZWaveThermostatMode value in its
   * range and aux -1. An existing point keeps its facets and only has its proxy's instance
   * updated.
   */
  public void addCmdClass(BZWaveDevice dev,int instance)
  {
    BZWavePointDeviceExt ptExt = dev.getPoints();
    String name = ADD_NAME;
    if(instance > 1)
    {
      name+=instance;
    }       
    BValue val = ptExt.get(name);
    if(val == null)
    {
      BZWavePointDeviceExt.addPoint(ptExt, name,BEnumWritable.TYPE, COMMAND_CLASS_THERMOSTAT_MODE,
                    THERMOSTAT_MODE_GET ,THERMOSTAT_MODE_SET, THERMOSTAT_MODE_REPORT, -1, 
                    instance, BFacets.makeEnum(BEnumRange.make(BZWaveThermostatMode.TYPE)));
    }
    else
    {
      BControlPoint pt = (BControlPoint)val;
      BZWaveProxyExt proxyExt = (BZWaveProxyExt)pt.getProxyExt();
      proxyExt.setInstance(instance);
    }
    
    // After we've updated our points with thermostat mode, then read the supported modes now                   
    BZWaveThermostat thermostat = (BZWaveThermostat)dev;
    // The cast above requires dev to be a BZWaveThermostat; any other device throws
    // ClassCastException, after the point has already been added or re-bound.
    thermostat.readModeSupported();       
  }

  public void processUpdate(BZWaveDevice dev, ZWaveInputStream in)
  {
    
    command = in.readByte();
    // 3: mode report, 5: supported modes report
    if (command == THERMOSTAT_MODE_REPORT
       || command == THERMOSTAT_MODE_SUPPORTED_REPORT)
    {
      if(command == THERMOSTAT_MODE_REPORT)
      {
         value = in.readByte();
      }
      else
      {
        // The supported bitmask spans up to two bytes, low byte first, and bit i set means mode
        // ordinal i is supported. For bytes 0x06 then 0x00, bits 1 and 2 are set, so the new range
        // holds ordinals 1 and 2 only.
        modeSupported = in.readByte();
        if(in.available() > 0)
        {
          modeSupported+=(in.readByte()<<8);
        }
        ArrayList list = new ArrayList();
        int modeBit =1;
        for(int i=0; i<16; i++)
        {
          if((modeBit & modeSupported) != 0)
          {
            try
            {
              // An ordinal with no matching BZWaveThermostatMode makes make throw; that bit is
              // printed and left out of the range instead of aborting the report.
              BZWaveThermostatMode mode = BZWaveThermostatMode.make(i);
              list.add(mode);
            }
            catch(Exception ex)
            {
              System.out.println(" invalid mode ordinal: " + i);
            }
          }
          modeBit = modeBit<<1;
        }
        int vals[] = new int[list.size()];
        String opts[] = new String[vals.length];
        // vals and opts stay parallel and in ascending ordinal order, and each display name is the
        // mode's tag with its first letter capitalized.
        for(int i=0; i<opts.length; i++)
        {
          vals[i] = ((BZWaveThermostatMode)list.get(i)).getOrdinal();
          opts[i] = TextUtil.capitalize(((BZWaveThermostatMode)list.get(i)).getTag());
        }
        facets = BFacets.makeEnum(BEnumRange.make(vals,opts));       
        updatePointFacets(dev, facets); // the report carries no mode, so the point's value is left alone
        return;
      }            
    }            
    else
    {
      BZWaveDevice.usLog.trace(dev.getNodeId() + ": Unsupported command for CommandClassThermostatMode: 0x" + Integer.toHexString(command));
      return;
    }    
    // Reached only for a mode report, because the supported-modes branch returns above.
    updatePoint(dev);
  }

  public int getCommandType()
  {
    // Same report command and -1 aux that addCmdClass gives the point.
    return THERMOSTAT_MODE_REPORT;
  }

  public int getAuxSelector()
  {
    return -1;
  }

  public BFacets getReportFacets()
  {
    return facets;
  }

  public BStatusValue getValue()
  {
    return new BStatusEnum(BZWaveThermostatMode.make(value));
  }
 

}
