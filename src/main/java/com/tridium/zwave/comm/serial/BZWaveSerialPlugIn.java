package com.tridium.zwave.comm.serial;

import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.serial.BSerialComm;
import com.tridium.basicdriver.util.BasicException;
import com.tridium.platform.BOperatingSystemEnum;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.comm.BSerialApiCapabilities;
import com.tridium.zwave.comm.ZWaveComm;
import com.tridium.zwave.comm.ZWaveCommTransmitter;
import com.tridium.zwave.enums.BSerialApiFunctIds;
import com.tridium.zwave.util.BZWaveApiParam;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.log.Log;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BModule;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * BZWaveSerialPlugIn handles zwave serial communication specific behavior and
 * configuration properties.
 *
 */
public class BZWaveSerialPlugIn
    extends BSerialComm
{
    /** Inter message delay property. */
    public static final Property interMessageDelay =
        newProperty(0,BRelTime.make(300L),
        BFacets.make("showMilliseconds", BBoolean.TRUE,
                     "min", BRelTime.make(0L),
                     "max", BRelTime.SECOND));

    /** Acknowledge timeout. */
    public static final Property zwAckTimeout =
        newProperty(0, 200, null);

    /** Inter byte timeout. */
    public static final Property zwByteTimeout =
        newProperty(0, 2, null);

    /** Option card version. */
    public static final Property zwVersion =
        newProperty(Flags.READONLY | Flags.TRANSIENT, "-", null);

    /** Option card capabilities. */
    public static final Property zwCapabilities =
        newProperty(Flags.READONLY | Flags.TRANSIENT, new BSerialApiCapabilities(), null);

    /** Action to reset the option card. */
    public static final Action resetCard = newAction(Flags.ASYNC, null);
    /** Action to upgrade firmware. */
    public static final Action upgradeFirmware = newAction(148, null);

public int getZwAckTimeout()
{
    return getInt(zwAckTimeout);
}

public void setZwAckTimeout(int v)
{
    setInt(zwAckTimeout, v, null);
}

public int getZwByteTimeout()
{
    return getInt(zwByteTimeout);
}

public void setZwByteTimeout(int v)
{
    setInt(zwByteTimeout, v, null);
}

public String getZwVersion()
{
    return getString(zwVersion);
}

public void setZwVersion(String v)
{
    setString(zwVersion, v, null);
}

public BSerialApiCapabilities getZwCapabilities()
{
    return (BSerialApiCapabilities)get(zwCapabilities);
}

public void setZwCapabilities(BSerialApiCapabilities v)
{
    set(zwCapabilities, v, null);
}

/**
 * Invoke the {@code resetCard} action.
 * @see #resetCard
 */
public void resetCard()
{
    invoke(resetCard, null, null);
}

/**
 * Invoke the {@code upgradeFirmware} action.
 * @see #upgradeFirmware
 */
public void upgradeFirmware()
{
    invoke(upgradeFirmware, null, null);
}

/**
 * Get the type.
 * @see #TYPE
 */
public Type getType() { return TYPE; }

public static final Type TYPE = Sys.loadType(BZWaveSerialPlugIn.class);

    private static final long MIN_SLEEP_TIME = 10L;

////////////////////////////////////////////////////////////////
// ZWave Option Card logger
////////////////////////////////////////////////////////////////

    public static Log optCardLog = Log.getLog("zwave.optionCard");

////////////////////////////////////////////////////////////////
// Component Enabled
////////////////////////////////////////////////////////////////
    public void started() throws Exception
    {
        String optionCard = "zflash.hex";
        BModule module = BZWaveNetwork.TYPE.getModule();
        BIFile fileNode = module.findFile(new FilePath("/com/tridium/zwave/firmware"));
        BIFile[] files = module.getChildren(fileNode);
        BIFile file = null;

        //determine option card firmware version
        for (int i=0; i<files.length; i++)
        {
            // Only the first file in listing order whose name starts with "zflash_" is used. Names
            // with a longer prefix, such as "zflashEu", do not match.
            optionCard = files[i].getFileName();

            //look only at firmware file name that starts with zflash_
            if (optionCard.startsWith("zflash_"))
            {
                file = files[i];

                //extract version
                try
                {
                    // The version starts at index 7, just past "zflash" and one separator.
                    // Example: "zflash_2_10.hex" gives "2_10", so the available version becomes
                    // "2.10".
                    String version = optionCard.substring(7,optionCard.indexOf('.'));
                    // A name without '_' makes substring throw. The catch below then leaves the
                    // available version unset.
                    int index = version.indexOf('_');
                    String major = version.substring(0,index);
                    String minor = version.substring(index+1);
                    getZwCapabilities().setAvailiableVersion(major+'.'+minor);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            }
        }

        //if not on qnx then hide the option card actions
        if (BOperatingSystemEnum.isOS(BOperatingSystemEnum.qnx))
        {
            // The hidden flag is cleared on QNX and set on every other operating system, so both
            // actions change state on each start.
            setFlags(resetCard, getFlags(resetCard) & ~Flags.HIDDEN);
            setFlags(upgradeFirmware, getFlags(upgradeFirmware) & ~Flags.HIDDEN);
        }
        else
        {
            setFlags(resetCard, getFlags(resetCard) | Flags.HIDDEN);
            setFlags(upgradeFirmware, getFlags(upgradeFirmware) | Flags.HIDDEN);
        }
    }

////////////////////////////////////////////////////////////////
// Communications
////////////////////////////////////////////////////////////////

    public boolean commStarted() throws Exception
    {
        boolean good = false;
        try
        {
            // The parent result is kept only while the serial port status is ok. A port in any
            // other status forces false, even when the parent succeeded.
            good = super.commStarted();

            //verify serial port in configuration database
            if (getSerialPortConfig().getStatus().equals(BStatus.ok))
            {
                //reflect good configuration on the network
                getNetwork().configOk();
            }
            else
            {
                //reflect bad configuration on the network and in the return value
                getNetwork().configFail("Serial port invalid or not specified");
                good = false;
            }

        }
        catch (Exception e)
        {
            //make sure network has bad configuration
            getNetwork().configFail("Serial port invalid or not specified");
            // The network is marked as failed first, then the error is passed on to the caller.
            throw e;
        }
        return good;
    }


    /** Determines if a function is supported. */
    public boolean isFunctionSupported(int funcId)
    {
        boolean status = false;

        String funcIdList = getZwCapabilities().getFuncIdList();
        // Builds a lowercase, unpadded hex token in parentheses, for example funcId 19 gives
        // "(0x13)". The capability list is searched for this text as a substring, so it has to
        // use the same form; the parentheses keep "(0x1)" from matching "(0x13)".
        String funcIdHex = "(0x"+Integer.toHexString(funcId)+')';
        int index = funcIdList.indexOf(funcIdHex);
        if (index >= 0)
        {
            status = true;
        }
        return status;
    }

    /**
     * Posts the option card actions to the network as asynchronous invocations.
     *
     * @param action the action.
     * @param arg value passed to the action.
     * @param cx the context.
     * @return the future result.
     */
    public IFuture post(Action action, BValue arg, Context cx)
    {
        // The reset and firmware actions run shell processes. They are queued on the network's
        // async path, while all other actions use the default post.
        if (action.equals(resetCard) ||
            action.equals(upgradeFirmware))
        {
            return getNetwork().postAsync(new Invocation(this, action, arg, cx));
        }
        else
        {
            return super.post(action, arg, cx);
        }
    }

    public Comm makeComm()
    {
        BZWaveNetwork zWaveNetwork = (BZWaveNetwork) getNetwork();
        return new ZWaveComm(zWaveNetwork, new ZWaveSerialCommReceiver( zWaveNetwork ),  new ZWaveCommTransmitter(zWaveNetwork));
    }

    public Message transmit(Message message, BRelTime timeout, int retries)
        throws BasicException
    {
        // A null message is ignored and returns null, with no delay.
        if (message == null)
        {
            return null;
        }

        // A message that expects no response goes out through transmitNoResponse. That path also
        // checks that comm is started, and the caller gets null.
        if (!message.getResponseExpected())
        {
            transmitNoResponse(message);
            return null;
        }

        // The delay comes before handing off to comm, so retries inside comm.transmit do not pass
        // through it again.
        performInterMessageDelay();

        Message response = getComm().transmit(message, timeout, retries);
        lastRecvMessageTicks = Clock.ticks();
        return response;
    }


    public void transmitNoResponse(Message message) throws BasicException
    {
        if (message == null)
        {
            return;
        }

        if (!getComm().isCommStarted())
        {
            throw new BasicException("Communication handler service not started.");
        }

        performInterMessageDelay();

        getComm().transmitNoResponse(message);
        lastRecvMessageTicks = Clock.ticks();
    }

    protected void performInterMessageDelay()
    {
        // The delay is the plug-in's own setting, the one ZWaveCommTransmitter reads too (the
        // Z-Wave network is no serial network).
        long imd = getInterMessageDelay().getMillis();

        if (imd <= 0)
        {
            return;
        }

        long sinceLastMessageTicks = Clock.ticks() - lastRecvMessageTicks;

        if ( sinceLastMessageTicks >= imd )
        {
            return;
        }

        // Example: delay 300 ms and 295 ms since the last message gives 5 ms, which the floor
        // below raises to 10 ms.
        long sleepTime = imd - sinceLastMessageTicks;

        //Minimum sleep time is 10ms.
        sleepTime = Math.max( sleepTime, MIN_SLEEP_TIME );


        try
        {
            Thread.sleep(sleepTime);
        }
        catch (Exception e)
        {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Used as the reference time for the inter-message delay: set when a transmit ends (its
     * response came in or timed out, or a message expecting none was written).
     */
    private long lastRecvMessageTicks;


/*
* ************************************************
* reset the option card
* ************************************************
*/
    public void doResetCard()
    {
        try
        {
            Runtime r = Runtime.getRuntime();

            // Only the first line of /tmp/zwave_opt is used. It is passed unchanged as the -b
            // argument to the card tool.
            Process p = r.exec("cat /tmp/zwave_opt");
            InputStream os = p.getInputStream();
            InputStreamReader isr = new InputStreamReader(os);
            BufferedReader input = new BufferedReader(isr);
            String zwaveOpt = input.readLine();
            optCardLog.trace("zwaveOpt = " + zwaveOpt);

            p = r.exec("/proc/boot/zwave -b "+zwaveOpt);
            os = p.getInputStream();
            isr = new InputStreamReader(os);
            input = new BufferedReader(isr);
            String line = input.readLine();
            // The tool's output is read to the end and traced line by line.
            while (line != null)
            {
                optCardLog.trace("reset card results = " + line);
                line = input.readLine();
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException("zwave option card reset failed", e);
        }
    }

/*
* ************************************************
* upgrade the option card firmware
* ************************************************
*/
    public void doUpgradeFirmware()
    {
        optCardLog.trace("start zwave option card flash upgrade");
        try
        {
            Runtime r = Runtime.getRuntime();
            boolean isEuFrequency = false;
            String regionCode;

            Process p = r.exec("cat /tmp/zwave_reg");
            InputStream os = p.getInputStream();
            InputStreamReader isr = new InputStreamReader(os);
            BufferedReader input = new BufferedReader(isr);
            // Only the first line counts. A value of "0e" in any case selects the EU firmware
            // prefix, and anything else selects the default.
            regionCode = input.readLine();

            if (regionCode != null)
            {
                isEuFrequency = regionCode.equalsIgnoreCase("0e");

                optCardLog.trace("  Option Card type = " + regionCode +
                                 " isEuFrequency = " + isEuFrequency);
            }
            else
            {
                optCardLog.trace("  zwave_reg file does not exist defaulting to US frequency");
            }

            String optionCard = "zflash_";
            if (isEuFrequency)
            {
                optionCard = "zflashEu";
            }

            BModule module = BZWaveNetwork.TYPE.getModule();
            BIFile fileNode = module.findFile(new FilePath("/com/tridium/zwave/firmware"));
            BIFile[] files = module.getChildren(fileNode);
            BIFile file = null;
            // Picks the first file in listing order whose name starts with the chosen prefix.
            for (int i=0; i<files.length; i++)
            {
                if (files[i].getFileName().startsWith(optionCard))
                {
                    file = files[i];
                    break;
                }
            }

            if (file == null)
            {
                optCardLog.error(optionCard + ".hex does not exist in zwave jar file");
                return;
            }
            else
            {
                // The full file name, including its extension, is used from here on for both the
                // /tmp copy and the tool argument.
                optionCard = file.getFileName();
            }

            //read the file
            InputStream stream = file.getInputStream();

            // The firmware is copied out of the module to /tmp because the card tool is given a
            // file path. Any earlier copy is deleted and recreated, never appended to.
            BIFile hexFile = BFileSystem.INSTANCE.findFile(new FilePath("/tmp/"+optionCard));
            if (hexFile == null)
            {
                hexFile = BFileSystem.INSTANCE.makeFile(new FilePath("/tmp/"+optionCard));
            }
            else
            {
                hexFile.delete();
                hexFile = BFileSystem.INSTANCE.makeFile(new FilePath("/tmp/"+optionCard));
            }

            boolean complete = false;
            int inData;
            optCardLog.trace("Copying hex file " + optionCard);
            OutputStream outStream = hexFile.getOutputStream();
            // The copy goes one byte at a time. Both streams are closed only when the source
            // reports end of input.
            while (!complete)
            {
                inData = stream.read();

                if (inData >= 0)
                {
                    outStream.write(inData);
                }
                else
                {
                    complete = true;
                    stream.close();
                    outStream.flush();
                    outStream.close();
                }
            }
            optCardLog.trace("Copy file complete");

            // /tmp/zwave_opt is read again here, after the copy, to get the value passed as the
            // last argument to the flash tool.
            p = r.exec("cat /tmp/zwave_opt");
            os = p.getInputStream();
            isr = new InputStreamReader(os);
            input = new BufferedReader(isr);
            String zwaveOpt = input.readLine();

            optCardLog.trace("upgrading flash in zwave option card");
            // The tool runs with -f pointing at the /tmp copy, plus -w and -v. Its output is read
            // to the end before the serial API is reset.
            p = r.exec("/proc/boot/zwave -f/tmp/"+optionCard+" -w -v "+zwaveOpt);
            os = p.getInputStream();
            isr = new InputStreamReader(os);
            input = new BufferedReader(isr);
            String line = input.readLine();
            while (line != null)
            {
                optCardLog.trace("upgrade results = " + line);
                line = input.readLine();
            }

            optCardLog.trace("zwave option card flash upgrade complete");

            //soft reset the serial API
            ((BZWaveNetwork) getNetwork()).doSendSerialApiRequest( new BZWaveApiParam( BSerialApiFunctIds.SERIAL_API_SOFT_RESET ) );
        }
        catch (Exception e)
        {
            throw new RuntimeException("zwave option card flash upgrade failed", e);
        }
    }

    public String toString(Context context)
    {
        return super.toString(context);
    }



}
