/*
 * Decodes meter reports into a numeric value, and keeps the meter type, scale and precision of the
 * last report so the point's facets can follow them. addCmdClass creates one numeric point per
 * endpoint or re-targets an existing one. processUpdate parses each report frame into value and
 * then calls updatePoint, and getReportFacets and getValue read the state that the parse left
 * behind. The point is created with -1 as its write command, so it is set up with only get and
 * report commands.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWavePointDeviceExt;
import com.tridium.zwave.point.BZWaveProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Command Class Meter
 * <pre>
 * 50 (0x32)  Command class
 * 1 (0x01)  GET
 * 2 (0x02)  REPORT
 * </pre>
 */

public class BCcMeter extends BPointCmdClassObject implements ZWaveMessageConst  
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    @Override public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BCcMeter.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    

    public static String ADD_NAME = "meterValue";
    
    /**
     * Type, scale and precision as decoded from the most recent report. All stay 0 until a report
     * arrives, so getReportFacets returns plain numeric facets with no decimal places until then.
     */
    int meterType;
    int scale;
    int precision;
    
    double value;
    
////////////////////////////////////////////////////////////////
// BCmdClassObject interface
////////////////////////////////////////////////////////////////

    /** Protocol's command class id. */
    @Override
    public int getCommandClass() { return COMMAND_CLASS_METER; }
    
    @Override
    public String getDefaultAddName() { return ADD_NAME; }

    @Override
    public Type getControlPointType() { return BNumericPoint.TYPE; }

    
    @Override 
    public void addCmdClass(BZWaveDevice dev, int endpoint)
    {
        BZWavePointDeviceExt ext = dev.getPoints();
        String addName = ADD_NAME;
        // Endpoints 0 and 1 share the plain name. Endpoint 2 becomes "meterValue2" and endpoint 3
        // becomes "meterValue3", so each higher endpoint gets its own point.
        if(endpoint > 1)
        {
            addName += endpoint;
        }
        BValue co = ext.get(addName);
        if (co == null)
        {
            BZWavePointDeviceExt.addPoint(ext, addName, BNumericPoint.TYPE,
                    COMMAND_CLASS_METER,
                        METER_GET,
                        -1, 
                        METER_REPORT,
                        -1,
                        endpoint,
                        BPollFrequency.normal,
                        BFacets.makeNumeric());
        }
        else
        {
            // An existing point is kept, and only its proxy instance is changed to this endpoint.
            // The casts expect the slot to hold a control point with a Z-Wave proxy extension.
            BZWaveProxyExt px = (BZWaveProxyExt)((BControlPoint)co).getProxyExt();
            px.setInstance(endpoint);
        }
    }

/**
 * Process incoming command frame
 */
    @Override
    public void processUpdate(BZWaveDevice dev, ZWaveInputStream in)
    {
        int cmd = in.readByte();
        if (cmd != METER_REPORT)
        {
            BZWaveDevice.usLog.trace(dev.getNodeId() + ": Unsupported command for processMeter: 0x" + Integer.toHexString(cmd));
            return;
        }
        // Only the low five bits of the type byte are kept.
        meterType = in.readByte() & 0x1f;
        // size in bits 0-2, scale in bits 3-4, precision in bits 5-7
        int flags = in.readByte();
        int size = flags & 7;
        scale = (flags >> 3) & 3;
        precision = (flags >> 5) & 7;
        long val = 0;
        
        // Sizes other than 1, 2 and 4 read no value bytes and leave val at 0. Multi-byte values
        // are assembled most significant byte first.
        if (size == 1)
        {
            val = in.read();
        }
        else if (size == 2)
        {
            val = in.read() << 8 | in.readByte();
        }
        else if (size == 4)
        {
            val = (long)in.read() << 24 | in.readByte() << 16 | in.readByte() << 8 | in.readByte();
        }            
        // Example with size 2: raw 0xFFFE is shifted left 48 bits and then arithmetically right 48
        // bits, giving -2, while 0x7FFF stays 32767.
        val = val << (64 - 8 * size) >> (64 - 8 * size); // signed: extend the sign by the size
        // Precision is the count of decimal places, so raw 1234 with precision 2 becomes 12.34.
        value = val / Math.pow(10,precision);
        updatePoint(dev);
    }

/**
 * Report command this class handles.
 */
    @Override
    public int getCommandType()
    {
        return METER_REPORT;
    }
    
    @Override
    public int getAuxSelector()
    {
        return -1;
    }

/**
 * Descriptor that defines what our value returns.
 */
    @Override
    public BFacets getReportFacets()
    {
        // Units depend only on the type and, for water, on the scale; electric maps to kWh
        // whatever its scale. A water report with scale 3, or any other type, falls out of the
        // switch and gets unit-less facets with the reported precision.
        switch (meterType)
        {


            case 1: //electric
            {
                return BFacets.makeNumeric(KWH, precision);
            }
            case 2: //gas
            {
                return BFacets.makeNumeric(CUBIC_METERS, precision);
            }
            case 3: //water
            {
                if (scale == 0)
                {
                    return BFacets.makeNumeric(CUBIC_METERS, precision);
                }
                else if (scale == 1)
                {
                    return BFacets.makeNumeric(CUBIC_FEET, precision);
                }
                else if (scale == 2)
                {
                    return BFacets.makeNumeric(GALLON, precision);
                }
            }
       }
       return BFacets.makeNumeric(precision);
    }
    
    public int getMeasureType()
    {
        return meterType;
    }
   
    public int getScale()
    {
        return scale;
    }
    
    public int getPrecision()
    {
        return precision;
    }
    
/**
 * Status Value that defines what our value returns.
 */
    @Override
    public BStatusValue getValue()
    {
        return new BStatusNumeric(value);
    }

}
