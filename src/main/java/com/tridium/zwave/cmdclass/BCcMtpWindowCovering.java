/*
 * Exposes a move-to-position window covering as a writable numeric point in percent with no
 * decimal places. addCmdClass creates the point once under a fixed name with get, set and report
 * commands. getWriteFrame turns a numeric write into a set frame. processUpdate stores the
 * position byte from each report in value before calling updatePoint, and getValue wraps that
 * stored value.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWavePointDeviceExt;
import com.tridium.zwave.point.BZWaveProxyExt;

import javax.baja.control.BNumericWritable;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Command Class MTP Window Covering
 * <pre>
 * 81 (0x51)  -  Command class
 * 1 (0x01)  COMMAND_WindowCoveringMtpSet
 * 2 (0x02)  COMMAND_WindowCoveringMtpGet
 * 3 (0x03)  COMMAND_WindowCoveringMtpReport
 * </pre>
 */

public class BCcMtpWindowCovering extends BPointCmdClassObject implements ZWaveMessageConst  
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    @Override public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BCcMtpWindowCovering.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    
    public static String ADD_NAME = "mtpWindowCovering";
    
    /**
     * Last reported position byte, as returned by readByte; it stays 0 until a report arrives.
     */
    int value;
    
//  Protocol's command class id.
    @Override
    public int getCommandClass() { return COMMAND_CLASS_MTP_WINDOW_COVERING; }
    
    @Override
    public Type getControlPointType() { return BNumericWritable.TYPE; }

    @Override
    public String getDefaultAddName() { return ADD_NAME; }

    @Override
    public void addCmdClass(BZWaveDevice dev, int endpoint)
    {
        BZWavePointDeviceExt ext = dev.getPoints();
        // Only one point is made per device. The endpoint argument is not used, so later calls for
        // other endpoints leave the existing point untouched.
        if (ext.get(ADD_NAME) == null)
        {
             BZWavePointDeviceExt.addPoint(ext, ADD_NAME, BNumericWritable.TYPE,
                    COMMAND_CLASS_MTP_WINDOW_COVERING,
                       MOVE_TO_POSITION_WINDOW_COVERING_GET,
                       MOVE_TO_POSITION_WINDOW_COVERING_SET,
                       MOVE_TO_POSITION_WINDOW_COVERING_REPORT,
                       BFacets.makeNumeric(BUnit.getUnit("percent"),0)); 
         }
    }
    
/**
 * Build the set frame for a numeric write.
 */
    @Override
    public byte[] getWriteFrame(BStatusValue out, BZWaveProxyExt ext)
    {
        byte[] frame = null;
        // Any status value that is not numeric yields a null frame.
        if (out instanceof BStatusNumeric)
        {
            //percent value is truncated to a whole number and clamped to 0..99
            frame = new byte[3];
            frame[0] = (byte)getCommandClass();
            frame[1] = MOVE_TO_POSITION_WINDOW_COVERING_SET;
            // The cast truncates toward zero. For example, 42.9 gives 42; 150.7 gives 150, which
            // is cut to 99; and -3.2 gives -3, which is raised to 0.
            int i = (int)((BStatusNumeric)out).getValue();
            if (i >= 99)
            {
                i = 99;
            }
            if (i < 0)
            {
                i = 0;
            }
            // The frame is [command class, set, position], so a write of 42.9 sends the position
            // byte 42.
            frame[2] = (byte)i;
        }
        return frame;
    }

    @Override 
    public void processUpdate(BZWaveDevice dev, ZWaveInputStream in)
    {
        int cmd = in.readByte();
        // Any other command is only traced, and value and the point are left as they were.
        if (cmd != MOVE_TO_POSITION_WINDOW_COVERING_REPORT)
         {
            BZWaveDevice.usLog.trace(dev.getNodeId() + ": Unsupported command for CommandClassMtpWindowCovering: 0x" + Integer.toHexString(cmd));
            return;
        }

        value = in.readByte();
        updatePoint(dev);
    }
    
    @Override
    public int getCommandType()
     {
        return MOVE_TO_POSITION_WINDOW_COVERING_REPORT;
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
        return BFacets.makeNumeric(BUnit.getUnit("percent"),0);
    }
    
    @Override
    public BStatusValue getValue()
    {
        return new BStatusNumeric(value);
    }

}
