/*
 * Maps door lock reports onto four points: a writable enum point for the lock mode and boolean
 * points for door, bolt and latch. addCmdClass creates each point only if its name is missing from
 * the device's point extension; all four share the get and report commands, and only mode has a
 * write command. processUpdate parses either an operation report or a configuration report into
 * fields, and only the operation report calls updatePoint. updatePoint pushes those fields to
 * every matching proxy, and the fields keep their values between reports, so getValue returns the
 * last reported mode.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.enums.BZWaveDoorLockModeEnum;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWavePointDeviceExt;
import com.tridium.zwave.point.BZWaveProxyExt;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This command class is used to get and set the lock modes on door lock devices.
 *
 */
public class BCcDoorLock
        extends BPointCmdClassObject
        implements ZWaveMessageConst
{
    public BCcDoorLock()
    {
    }

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.zwave.cmdclass.BCcDoorLock.TYPE 341121323(600@602@640@642@601@603@647) */
public static final Type TYPE = Sys.loadType(BCcDoorLock.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


    @Override
    public Type getType() { return TYPE; }


    /**
     * These fields hold the last parsed report; operation and configuration reports both overwrite
     * the two timeout fields.
     */
    int command;
    int lockMode;
    int outHandlesMode;
    int inHandlesMode;
    int doorCondition;
    int lockTimeoutMinutes;
    int lockTimeoutSeconds;
    int operationType;
    int outHandlesState;
    int inHandlesState;

    /**
     * These are bit masks tested against doorCondition in updatePoint, one bit per boolean point.
     */
    public static int DOOR_MASK  = 0x01;
    public static int BOLT_MASK  = 0x02;
    public static int LATCH_MASK = 0x04;

    public static String DOOR_ADD_NAME  = "door";
    public static String BOLT_ADD_NAME  = "bolt";
    public static String LATCH_ADD_NAME = "latch";
    public static String MODE_ADD_NAME = "mode";


    BFacets facets;

    //----------------------

    public String getDefaultAddName()
    {
        return MODE_ADD_NAME;
    }


    public int getCommandClass() {
        return COMMAND_CLASS_DOOR_LOCK;
    }


    public Type getControlPointType()
    {
        return BEnumWritable.TYPE;
    }


    //----------------------


    public void addCmdClass(BZWaveDevice dev, int instance)
    {
        BZWavePointDeviceExt ext = dev.getPoints();

        //---------------------
        // Mode

        if (ext.get(MODE_ADD_NAME) == null)
        {
            // Mode is the only point given a write command, so it is the only one of the four that
            // can be commanded.
            BZWavePointDeviceExt.addPoint(
                ext,
                MODE_ADD_NAME,                          // name
                BEnumWritable.TYPE,                     // type
                COMMAND_CLASS_DOOR_LOCK,                // command class
                DOOR_LOCK_OPERATION_GET,                // command type
                DOOR_LOCK_OPERATION_SET,                // write command
                DOOR_LOCK_OPERATION_REPORT,             // report command
                BFacets.makeEnum(BEnumRange.make(BZWaveDoorLockModeEnum.TYPE))
            );
        }


        //---------------------
        // Door

        if (ext.get(DOOR_ADD_NAME) == null)
        {
            // Door, bolt and latch pass -1 for the write command, so they are read-only and their
            // values come from doorCondition bits.
            BZWavePointDeviceExt.addPoint(
                ext,
                DOOR_ADD_NAME,                        // name
                BBooleanPoint.TYPE,                     // type
                COMMAND_CLASS_DOOR_LOCK,                // command class
                DOOR_LOCK_OPERATION_GET,                // command type (get)
                -1,
                DOOR_LOCK_OPERATION_REPORT,             // report command
                BFacets.makeBoolean("closed", "open")
            );
        }


        //---------------------
        // Bolt

        if (ext.get(BOLT_ADD_NAME) == null)
        {
            BZWavePointDeviceExt.addPoint(
                ext,
                BOLT_ADD_NAME,                        // name
                BBooleanPoint.TYPE,                     // type
                COMMAND_CLASS_DOOR_LOCK,                // command class
                DOOR_LOCK_OPERATION_GET,                // command type (get)
                -1,
                DOOR_LOCK_OPERATION_REPORT,             // report command
                BFacets.makeBoolean("unlocked", "locked")
            );
        }


        //---------------------
        // Latch

        if (ext.get(LATCH_ADD_NAME) == null)
        {
            BZWavePointDeviceExt.addPoint(
                ext,
                LATCH_ADD_NAME,                       // name
                BBooleanPoint.TYPE,                     // type
                COMMAND_CLASS_DOOR_LOCK,                // command class
                DOOR_LOCK_OPERATION_GET,                // command type (get)
                -1,
                DOOR_LOCK_OPERATION_REPORT,             // report command
                BFacets.makeBoolean("closed", "open")
            );
        }
    }


    //----------------------------------------------------------------
    // processUpdate
    //----------------------------------------------------------------

    public void processUpdate(BZWaveDevice dev, ZWaveInputStream in)
    {
        command = in.readByte();

        // What command was sent to us?
        if ((command == DOOR_LOCK_OPERATION_REPORT) ||
            (command == DOOR_LOCK_CONFIGURATION_REPORT))
        {
            // Field order follows the report layout. Only command 3 pushes values to points.
            if (command == DOOR_LOCK_OPERATION_REPORT)
            {
                lockMode             = in.readByte();         // Lock mode.
                // Example: modeBits 0x31 gives outHandlesMode 3 and inHandlesMode 1.
                int modeBits         = in.readByte();         // Operating Mode - bits 7-4 are for outside handle and 3-0 are for
                                                              // inside handles.
                outHandlesMode       = (modeBits >> 4) & 0x0f;
                inHandlesMode        = modeBits & 0x0f;
                doorCondition        = in.readByte();         // Door condition
                lockTimeoutMinutes   = in.readByte();         // Lock timeout minutes
                lockTimeoutSeconds   = in.readByte();         // Lock timeout seconds

                // Points are refreshed only after all five operation fields are read, so every
                // proxy sees values from the same report.
                updatePoint(dev);
            }
            else
            {
                operationType      = in.readByte() & 0x0f;    // Operation type - bits 7 - 4 are not used
                // Shift binds tighter than &, so the outside state below is (handlesState >> 4) &
                // 0x0f; for example 0xA2 gives outside 10 and inside 2.
                int handlesState   = in.readByte();           // Handles state - bits 7 - 4 are for outside handle and 3-0 are for
                                                              // inside handles.
                outHandlesState    = handlesState >> 4 & 0x0f;
                inHandlesState     = handlesState & 0x0f;
                lockTimeoutMinutes = in.readByte();           // Lock timeout minutes
                lockTimeoutSeconds = in.readByte();           // Lock timeout seconds
            }
        }
        else
        {
            BZWaveDevice.usLog.trace(dev.getNodeId() + ": " + "Unsupported command for CommandClassDoorLock: 0x" + Integer.toHexString(command));
        }
    }


    @Override
    public void updatePoint(BZWaveDevice dev)
    {
        // getCommandType returns the operation report command, so this one lookup returns the
        // proxies of all four points, and each is then routed by its parent point's name rather
        // than by a selector.
        BZWaveProxyExt proxies[] = dev.getProxyExts(getCommandClass(), getCommandType());
        if ((proxies == null) || (proxies.length == 0))
        {
            ptLog.trace("could not find proxy for: " + dev.getName() + ".doorLock");
        }
        else
        {
            for (int i = 0; i < proxies.length; i++)
            {
                // A proxy whose parent name matches none of the four names gets no update.
                if (proxies[i].getParentPoint().getName().equals(DOOR_ADD_NAME))
                {
                    // Each boolean is one bit of doorCondition; for example a condition of 0x03
                    // reads door true, bolt true and latch false.
                    boolean value = ((doorCondition & DOOR_MASK) != 0) ? true : false;
                    proxies[i].readOk(new BStatusBoolean(value));
                }
                else if ((proxies[i].getParentPoint().getName().equals(BOLT_ADD_NAME)))
                {
                    boolean value = ((doorCondition & BOLT_MASK) != 0) ? true : false;
                    proxies[i].readOk(new BStatusBoolean(value));
                }
                else if ((proxies[i].getParentPoint().getName().equals(LATCH_ADD_NAME)))
                {
                    boolean value = ((doorCondition & LATCH_MASK) != 0) ? true : false;
                    proxies[i].readOk(new BStatusBoolean(value));
                }
                else if (proxies[i].getParentPoint().getName().equals(MODE_ADD_NAME))
                {
                    // The raw lock mode byte is turned into an enum through
                    // BZWaveDoorLockModeEnum.make before it is written to the mode point.
                    BStatusEnum statusEnum = new BStatusEnum(BZWaveDoorLockModeEnum.make(lockMode));
                    proxies[i].readOk(statusEnum);
                }
            }
        }
    }


    //----------------------------------------------------------------
    // Abstract overrides
    //----------------------------------------------------------------

    @Override
    public int     getCommandType()      { return  DOOR_LOCK_OPERATION_REPORT; }
    @Override
    public int     getAuxSelector()      { return  -1; }
    @Override
    public BFacets getReportFacets()     { return facets; }

    public BStatusValue getValue()
    {
        // lockMode is 0 until the first operation report arrives, so before that the enum is built
        // from 0.
        return new BStatusEnum(BZWaveDoorLockModeEnum.make(lockMode));
    }
}
