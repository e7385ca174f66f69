/*
 * Attaches a configuration extension to a Z-Wave device and hands configuration reports to it.
 * addCmdClass adds a new BZWaveConfigDeviceExt under the "configuration" slot, and processUpdate
 * later reaches it through the device's getConfigDeviceExt to parse the report payload. Commands
 * other than a configuration report are only traced. getCmdClassComponent reads the same slot back
 * and returns it typed, or null.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.config.BZWaveConfigDeviceExt;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Command class implementation of the Configuration command class.
 *
 */
public class BCcConfiguration
        extends BCmdClassObject
        implements ZWaveMessageConst
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.zwave.cmdclass.BCcConfiguration.TYPE 3984939483(600@602@640@642@601@603@647) */
public static final Type TYPE = Sys.loadType(BCcConfiguration.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


    @Override
    public Type getType() { return TYPE; }


    //----------------------
    // Abstract overrides
    //----------------------

    public int    getCommandType()      { return  -1; }
    /**
     * These overrides hand back -1, NULL and null values, and addCmdClass creates no proxy point
     * for this class, only the extension component.
     */
    public int    getAuxSelector()      { return  -1; }
    public BFacets getReportFacets()    { return BFacets.NULL; }
    public BStatusValue getValue()      { return null; }

    //----------------------

    public static String ADD_NAME = "configuration";


    //----------------------


    @Override
    public String getDefaultAddName()
    {
        return ADD_NAME;
    }


    @Override
    public int getCommandClass()
    {
        return COMMAND_CLASS_CONFIGURATION;
    }


    @Override
    public void addCmdClass(BZWaveDevice dev, int instance)
    {
        // The extension is added only when the slot is empty, so calling this again keeps the
        // existing component and the configuration data it already holds.
        if (dev.get(ADD_NAME) == null)
        {
            dev.add(ADD_NAME, new BZWaveConfigDeviceExt());
        }
    }


    @Override
    public void processUpdate(BZWaveDevice dev, ZWaveInputStream in)
    {
        // The command byte is read first, so readConfigData gets the stream positioned at the
        // report payload.
        int command = in.readByte();

        // Configuration report
        if (command == CONFIGURATION_REPORT)
        {
            BZWaveConfigDeviceExt deviceExt = dev.getConfigDeviceExt();
            // Without the extension, the payload of a configuration report is left unread and the
            // report is dropped.
            if (deviceExt == null)
            {
                System.out.println("Where's the BZWaveConfigDeviceExt for: " + dev.getName() + " ?????????????");
                return;
            }
            deviceExt.readConfigData(in);
        }
        else
        {
            BZWaveDevice.usLog.trace(dev.getNodeId() + ": " + "Unsupported command for CommandClassConfiguration: 0x" + Integer.toHexString(command));
        }
    }


    //----------------------------------------------------------------
    // Static helper methods
    //----------------------------------------------------------------

    public static BZWaveConfigDeviceExt getCmdClassComponent(BZWaveDevice dev)
    {
        // The type check keeps a component of another type in this slot from causing a cast
        // failure; an empty slot and a wrong type both give null.
        BValue obj = dev.get(ADD_NAME);
        if ((obj != null) && (obj.getType().is(BZWaveConfigDeviceExt.TYPE)))
        {
            return((BZWaveConfigDeviceExt)obj);
        }
        return(null);
    }
}
