/*
 * Adds a replication extension to a device, and logs but otherwise ignores incoming traffic for
 * this command class. addCmdClass puts a new BZWaveReplicationDeviceExt under the "replication"
 * slot only if that slot is still empty. processUpdate reads just the command byte and traces it,
 * so no report reaches the extension or changes state here.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.replication.BZWaveReplicationDeviceExt;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Command class implementation of the Controller Replication command class.
 *
 */
public class BCcControllerReplication
        extends BCmdClassObject
        implements ZWaveMessageConst
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.zwave.cmdclass.BCcControllerReplication.TYPE 2407763452(600@602@640@642@601@603@647) */
public static final Type TYPE = Sys.loadType(BCcControllerReplication.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


    @Override
    public Type getType() { return TYPE; }


    int value;


    //----------------------
    // Abstract overrides
    //----------------------

    public int    getCommandType()      { return  -1; }
    public int    getAuxSelector()      { return  -1; }
    public BFacets getReportFacets()    { return null; }


    /**
     * Any nonzero value maps to true and zero maps to false.
     */
    public BStatusValue getValue()
    {
        boolean booleanValue = false;

        if (value != 0)
            booleanValue = true;

        return new BStatusBoolean(booleanValue);
    }

    @Override
    public String getDefaultAddName()
    {
        return ADD_NAME;
    }


    @Override
    public int getCommandClass()
    {
        return COMMAND_CLASS_CONTROLLER_REPLICATION;
    }

    public static String ADD_NAME = "replication";


    @Override
    public void addCmdClass(BZWaveDevice dev, int instance)
    {
        if (dev.get(ADD_NAME) == null)
        {
            dev.add(ADD_NAME, new BZWaveReplicationDeviceExt());
        }
    }


    @Override
    public void processUpdate(BZWaveDevice dev, ZWaveInputStream in)
    {
        int command = in.readByte();

        // Every command byte, whatever its value, ends up here; the rest of the stream is left
        // unread.
        BZWaveDevice.usLog.trace(dev.getNodeId() + ": " + "Unsupported command for CommandClassControllerReplication: 0x" + Integer.toHexString(command));
    }
}
