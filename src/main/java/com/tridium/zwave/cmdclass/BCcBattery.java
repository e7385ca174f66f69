package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWavePointDeviceExt;
import com.tridium.zwave.point.BZWaveProxyExt;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This command class is used to read battery level from devices.
 *
 */
public class BCcBattery
        extends BPointCmdClassObject
        implements ZWaveMessageConst
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.zwave.cmdclass.BCcBattery.TYPE 4m(600@602@640@642@601@603@647) */
public static final Type TYPE = Sys.loadType(BCcBattery.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


    @Override
    public Type getType() { return TYPE; }

    /**
     * Selector values tell the two proxies apart: updatePoint looks each proxy up by selector, so
     * these must match the selector bytes passed to addPoint.
     */
    static int BATTERY_LEVEL_SELECT  = 0;    // Device's battery level in percentage.
    static int BATTERY_LOW_SELECT    = 1;    // Device's battery is low (we're loosely defining that as
                                             // the batteryLevel == 255 according to the spec).

    public static String BATTERY_LEVEL_NAME = "batteryLevel";
    public static String BATTERY_LOW_NAME   = "batteryLow";

    /**
     * Last level read from a level report; both the level point and the low point are derived from
     * this one value.
     */
    int value;


    @Override
    public String getDefaultAddName()
    {
        return BATTERY_LEVEL_NAME;
    }


    @Override
    public int getCommandClass() {
        // 128 is the command class passed to addPoint and used in updatePoint's proxy lookup, so
        // all three must agree.
        return COMMAND_CLASS_BATTERY;
    }


    @Override
    public Type getControlPointType()
    {
        return BNumericPoint.TYPE;
    }


    @Override
    public void addCmdClass(BZWaveDevice dev, int instance)
    {
        BZWavePointDeviceExt ext = dev.getPoints();

        // Battery level
        if (ext.get(BATTERY_LEVEL_NAME) == null)
        {
            BZWavePointDeviceExt.addPoint(
                ext,
                BATTERY_LEVEL_NAME,           // name
                BNumericPoint.TYPE,           // type
                COMMAND_CLASS_BATTERY,        // command class
                BATTERY_GET,                  // command type (get)
                -1,                           // no write command
                BATTERY_REPORT,               // report command
                BATTERY_LEVEL_SELECT,         // selector byte
                0,                            // don't care
                BPollFrequency.normal,        // default frequency
                BFacets.makeNumeric(PERCENT, 0) // default report facets
            );
        }

        // Battery low
        if (ext.get(BATTERY_LOW_NAME) == null)
        {
            BZWavePointDeviceExt.addPoint(
                ext,
                BATTERY_LOW_NAME,             // name
                BBooleanPoint.TYPE,           // type
                COMMAND_CLASS_BATTERY,        // command class
                BATTERY_GET,                  // command type (get)
                -1,                           // no write command
                BATTERY_REPORT,               // report command
                BATTERY_LOW_SELECT,           // selector byte
                0,                            // don't care
                BPollFrequency.normal,        // default frequency
                BFacets.makeBoolean("low", "normal") // default report facets
            );
        }
    }


    @Override
    public void processUpdate(BZWaveDevice dev, ZWaveInputStream in)
    {
        int command = in.readByte();

        // Battery level?
        if (command == BATTERY_REPORT)
        {
            // Only command 3 updates the stored level and pushes it to both points; any other
            // command leaves the previous value in place.
            value = in.readByte();
            updatePoint(dev);
        }
        else
        {
            BZWaveDevice.usLog.trace(dev.getNodeId() + ": " + "Unsupported command for CommandClassIndicator: 0x" + Integer.toHexString(command));
        }
    }


    @Override
    public void updatePoint(BZWaveDevice dev)
    {
        //---------------------
        // Battery level (%)

        BZWaveProxyExt proxy = dev.getProxyExt(getCommandClass(), getCommandType(), BATTERY_LEVEL_SELECT);
        // Returning here also skips the low point, so a missing level proxy leaves batteryLow
        // unrefreshed too.
        if (proxy == null)
        {
            ptLog.trace("could not find proxy for: " + dev.getName() + "." + BATTERY_LEVEL_NAME);
            return;
        }
        else
        {
            BStatusNumeric status = new BStatusNumeric((double)value);
            // A report of 255 falls outside 0..100, so it shows as a faulted level of 255 while
            // the low point reads true.
            if ((value < 0) || (value > 100))
            {
                // Out-of-range levels are flagged as a fault rather than clamped.
                status.setStatusFault(true);
            }
            proxy.readOk(status);
        }


        //---------------------
        // Battery low

        proxy = dev.getProxyExt(getCommandClass(), getCommandType(), BATTERY_LOW_SELECT);
        if (proxy == null)
        {
            ptLog.trace("could not find proxy for: " + dev.getName() + ".BatteryLow");
        }
        else
        {
            boolean lowFlag = false;

            if (value == 255)
            {
                // A level of 255 marks a low battery.
                lowFlag = true;
            }
            proxy.readOk(new BStatusBoolean(lowFlag));
        }
    }


    /**
     * updatePoint passes this value to the proxy lookup, so it must stay the same for both points.
     */
    @Override
    public int getCommandType()
    {
        return BATTERY_REPORT;
    }

    @Override
    public int getAuxSelector()
    {
        return -1;
    }

    @Override
    public BFacets getReportFacets()
    {
        return BFacets.makeNumeric(PERCENT, 0);
    }



    /**
     * Any nonzero level gives true: 0 is false, while 50 and 255 are both true.
     */
    public BStatusValue getValue()
    {
        boolean booleanValue = false;
        if (value != 0)
        {
            booleanValue = true;
        }
        return new BStatusBoolean(booleanValue);
    }

}
