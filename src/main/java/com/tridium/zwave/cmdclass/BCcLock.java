package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWavePointDeviceExt;

import javax.baja.control.BBooleanWritable;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Command Class Lock
 * <pre>
 * 118 (0x76)  -  Command class
 * 1 (0x01)  LOCK_SET
 * 2 (0x02)  LOCK_GET
 * 3 (0x03)  LOCK_REPORT
 * </pre>
 */

public class BCcLock extends BPointCmdClassObject implements ZWaveMessageConst  
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    @Override public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BCcLock.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public static String ADD_NAME = "lock";
    
    /**
     * Last raw byte from a lock report. It is zero, read as unlocked, until a report arrives.
     */
    int value;

////////////////////////////////////////////////////////////////
// BCmdClassObject interface
////////////////////////////////////////////////////////////////

    /** Protocol's command class id. */
    @Override
    public int getCommandClass() { return COMMAND_CLASS_LOCK; }
    
    @Override
    public String getDefaultAddName() { return ADD_NAME; }

    @Override
    public Type getControlPointType() { return BBooleanWritable.TYPE; }

    @Override 
    public void addCmdClass(BZWaveDevice dev, int endpoint)
    {
        // The endpoint is ignored, so a device gets a single "lock" point however many endpoints
        // it has.
        BZWavePointDeviceExt ext = dev.getPoints();
        if (ext.get(ADD_NAME) == null)
        {
            // Get 2, set 1 and report 3 match the commands this class uses. The facets match
            // getReportFacets, so the point and the report show the same labels.
            BZWavePointDeviceExt.addPoint(ext, ADD_NAME, BBooleanWritable.TYPE,
                        COMMAND_CLASS_LOCK,
                        LOCK_GET,
                        LOCK_SET,
                        LOCK_REPORT,
                        BFacets.makeBoolean("locked","unlocked"));
        }
    }

    /**
 * Process incoming command frame
 */
    @Override
    public void processUpdate(BZWaveDevice dev, ZWaveInputStream in)
    {
        int cmd = in.readByte();
        // Only the report command updates the point. Others are logged and ignored.
        if (cmd != LOCK_REPORT)
        {
            BZWaveDevice.usLog.trace(dev.getNodeId() + ": Unsupported command for CommandClassLock: 0x" + Integer.toHexString(cmd));
            return;
        }
        value = in.readByte();
        updatePoint(dev);
    }

/**
 * Report command this class handles.
 */
    @Override
    public int getCommandType()
    {
        return LOCK_REPORT;
    }
    
    @Override
    public int getAuxSelector()
    {
        return -1;
    }

/**
 * Descriptor that defines what our value returns. The lock returns boolean.
 */
    @Override
    public BFacets getReportFacets()
    {
        return BFacets.makeBoolean("locked","unlocked");
    }
    
    @Override
    public int getActiveValue()
    {
        return 1;
    }
    
/**
 * Status Value that defines what our value returns. The lock returns boolean.
 */
    @Override
    public BStatusValue getValue()
    {
        // Nonzero maps to true, shown with the "locked" label.
        return new BStatusBoolean(value != 0);
    }

}
