package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;

import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BTime;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Command class implementation of the Clock command class.
 *
 */
public class BCcClock
        extends BCmdClassObject
        implements ZWaveMessageConst
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "unused"
////////////////////////////////////////////////////////////////
/**
 * Slot for the {@code unused} property.
 * @see #getUnused
 * @see #setUnused
 */
/*@ $com.tridium.zwave.cmdclass.BCcClock.unused(602600134:boolean) */
public static final Property unused = newProperty(Flags.READONLY, true, null);
/**
 * Get the {@code unused} property.
 * @see #unused
 */
public boolean getUnused() { return getBoolean(unused); }
/**
 * Set the {@code unused} property.
 * @see #unused
 */
public void setUnused(boolean v) { setBoolean(unused, v, null); }

////////////////////////////////////////////////////////////////
// Property "time"
////////////////////////////////////////////////////////////////
/**
 * Slot for the {@code time} property.
 * @see #getTime
 * @see #setTime
 */
/*@ $com.tridium.zwave.cmdclass.BCcClock.time(4088630402:BTime) */
public static final Property time = newProperty(Flags.READONLY, BTime.DEFAULT, null);
/**
 * Get the {@code time} property.
 * @see #time
 */
public BTime getTime() { return (BTime)get(time); }
/**
 * Set the {@code time} property.
 * @see #time
 */
public void setTime(BTime v) { set(time, v, null); }

////////////////////////////////////////////////////////////////
// Property "weekDay"
////////////////////////////////////////////////////////////////
/**
 * Slot for the {@code weekDay} property.
 * @see #getWeekDay
 * @see #setWeekDay
 */
/*@ $com.tridium.zwave.cmdclass.BCcClock.weekDay(4260564024:BWeekday) */
public static final Property weekDay = newProperty(Flags.READONLY, BWeekday.sunday, null);
/**
 * Get the {@code weekDay} property.
 * @see #weekDay
 */
public BWeekday getWeekDay() { return (BWeekday)get(weekDay); }
/**
 * Set the {@code weekDay} property.
 * @see #weekDay
 */
public void setWeekDay(BWeekday v) { set(weekDay, v, null); }

////////////////////////////////////////////////////////////////
// Action "readTime"
////////////////////////////////////////////////////////////////
/**
 * Slot for the {@code readTime} action.
 * @see #readTime()
 */
/*@ $com.tridium.zwave.cmdclass.BCcClock.readTime() */
public static final Action readTime = newAction(Flags.ASYNC, null);
/**
 * Invoke the {@code readTime} action.
 * @see #readTime
 */
public void readTime() { invoke(readTime, null, null); }

////////////////////////////////////////////////////////////////
// Action "syncTime"
////////////////////////////////////////////////////////////////
/**
 * Slot for the {@code syncTime} action.
 * @see #syncTime()
 */
/*@ $com.tridium.zwave.cmdclass.BCcClock.syncTime() */
public static final Action syncTime = newAction(Flags.ASYNC, null);
/**
 * Invoke the {@code syncTime} action.
 * @see #syncTime
 */
public void syncTime() { invoke(syncTime, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

/*@ $com.tridium.zwave.cmdclass.BCcClock.TYPE 3419725961(600@602@640@642@601@600@630@600@600@134@600@600@600@1637@600@600@596@600@600@600@600@646@600@600@600@600@633@600@600@600@600@647) */
public static final Type TYPE = Sys.loadType(BCcClock.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


    @Override
    public Type getType() { return TYPE; }


    //----------------------
    // Abstract overrides
    //----------------------

    public int    getCommandType()      { return  -1; }
    public int    getAuxSelector()      { return  -1; }
    public BFacets getReportFacets()    { return BFacets.NULL; }

    /**
     * The clock exposes no point value, so this always returns null.
     */
    public BStatusValue getValue()
    {
        return null;
    }


    /////////////////////////////////////////////////////////////////
    // Clock
    /////////////////////////////////////////////////////////////////

    public static String ADD_NAME = "clock";

    /**
     * Last hour and minute decoded by readData; they are written on the instance readData runs on.
     */
    int minute;
    int hour;


    @Override
    public String getDefaultAddName()
    {
        return ADD_NAME;
    }


    @Override
    public int getCommandClass()
    {
        return COMMAND_CLASS_CLOCK;
    }



    @Override
    public void addCmdClass(BZWaveDevice dev, int instance)
    {
        // This instance is added only when the slot is empty, but a time read is requested on
        // every call, through the slot.
        if (dev.get(ADD_NAME) == null)
        {
            dev.add(ADD_NAME, this);
        }

        ((BCcClock)dev.get(ADD_NAME)).readTime();
    }


    @Override
    public void processUpdate(BZWaveDevice dev, ZWaveInputStream in)
    {
        int command = in.readByte();

        if (command == CLOCK_REPORT)
        {
            try
            {
                // The report is applied to the component stored under ADD_NAME, not to this
                // instance. A missing slot, a wrong type or an hour or minute out of range throws
                // here and is logged on the network's log rather than rethrown.
                BCcClock obj = (BCcClock)dev.get(ADD_NAME);
                obj.readData(obj, in);
            }
            catch (Exception ex)
            {
                dev.getZWaveNetwork().getLog().error(dev.getNodeId() + ": clock report not applied: " + ex);
            }
        }
        else
        {
            BZWaveDevice.usLog.trace(dev.getNodeId() + ": " + "Unsupported command for CommandClassClock: 0x" + Integer.toHexString(command));
        }
    }


    /**
     * Sends a time get request to the device.
     */
    public void doReadTime()
    {
        BZWaveDevice dev = getDevice();
        // Without a parent device nothing is sent.
        if (dev == null) return;

        // A get frame carries only the command class and command bytes.
        byte[] val = new byte[2];

        val[0] = (byte)COMMAND_CLASS_CLOCK;   // command class
        val[1] = (byte)CLOCK_GET;             // command type (get)

        sendCmd(dev.getNodeId(), val);
    }


    /**
     * Sends the current local weekday, hour and minute to the device.
     */
    public void doSyncTime()
    {
        BZWaveDevice dev = getDevice();
        if (dev == null) return;

        byte[] val = new byte[4];

        val[0] = (byte)COMMAND_CLASS_CLOCK;   // command class
        val[1] = (byte)CLOCK_SET;             // command type (set)

        // The day goes in the top 3 bits, so it must be 1..7; Sunday is mapped to 7.
        int week = 0;
        BAbsTime now = BAbsTime.make();
        BWeekday weekday = now.getWeekday();

        // Sunday is sent as 7
        if (weekday.equals(BWeekday.sunday)) {
            week = 7;
        } else {
            week = weekday.getOrdinal();
        }

        int hour   = now.getHour();
        int minute = now.getMinute();

        // The hour fits in the low 5 bits (0..23 < 32), so adding equals OR. Day 3, hour 14: (3 <<
        // 5) + 14 = 96 + 14 = 110 = 0x6E.
        val[2] = (byte)((week << CLOCK_WEEKDAY_SHIFT) + hour);
        val[3] = (byte)minute;

        sendCmd(dev.getNodeId(), val);
    }


    /** Data read from the device, assumes that the command has already been read. */
    public void readData(BCcClock obj, ZWaveInputStream in)
    {
        // Layout matches doSyncTime: 0x6E gives hour 0x6E & 0x1f = 14 and day (0x6E >> 5) & 7 = 3.
        int dayAndHour = in.readByte();
        minute         = in.readByte();
        hour           = dayAndHour & CLOCK_HOUR_MASK;
        int week       = (dayAndHour >> CLOCK_WEEKDAY_SHIFT) & 0x07;

        // Day 0 marks the clock as unused. The weekday is set to Sunday, and the time property
        // keeps its previous value.
        if (week == 0)
        {
            obj.setUnused(true);
            obj.setWeekDay(BWeekday.sunday);
        }
        else
        {
            obj.setUnused(false);
            // 7 is read back as Sunday, the same mapping doSyncTime uses when sending.
            if (week == 7)
            {
                obj.setWeekDay(BWeekday.sunday);
            }
            else
            {
                obj.setWeekDay(BWeekday.make(week));
            }
            obj.setTime(BTime.make(hour, minute, 0));
        }
    }


    /**
     * Formats as weekday, a space, then the time, using the given context for both.
     */
    @Override
    public String toString(Context cx)
    {
        StringBuffer buf = new StringBuffer();

        buf.append(getWeekDay().toString(cx));
        buf.append(' ');
        buf.append(getTime().toString(cx));

        return buf.toString();
    }

}
