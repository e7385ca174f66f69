package com.tridium.zwave.config;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.cmdclass.ZwCommandClass;
import com.tridium.zwave.messages.SerialSendData;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.util.BZWaveConfigData;

import javax.baja.driver.BDeviceExt;
import javax.baja.driver.BIDeviceFolder;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * Device extension that is responsible for reading and writing
 * configuration data of the device.  The max number of records
 * read is set by the maxNumberConfigProperties property.  A
 * configuration data record contains the index, data length
 * in bytes, and data.
 *
 */
public class BZWaveConfigDeviceExt
    extends BDeviceExt
    implements ZWaveMessageConst, BIDeviceFolder
{

    ////////////////////////////////////////////////////////////////
    // Properties
    ////////////////////////////////////////////////////////////////
    public static final Property maxNumberConfigProperties = newProperty(0, 10, BFacets.makeInt(1, 255));
    /**
     * Request and response only report progress to the user; they drive no logic.
     */
    public static final Property request = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
    public static final Property response = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
    public int getMaxNumberConfigProperties() { return getInt(maxNumberConfigProperties); }
    public void setMaxNumberConfigProperties(int v) { setInt(maxNumberConfigProperties, v, null); }
    public String getRequest() { return getString(request); }
    public void setRequest(String v) { setString(request, v, null); }
    public String getResponse() { return getString(response); }
    public void setResponse(String v) { setString(response, v, null); }


    ////////////////////////////////////////////////////////////////
    // Actions
    ////////////////////////////////////////////////////////////////
    public static final Action readConfigData = newAction(Flags.ASYNC,  null);
    public static final Action writeConfigData = newAction(Flags.HIDDEN | Flags.ASYNC, BZWaveConfigData.make(0,0,0), null);
    public void readConfigData() { invoke(readConfigData, null, null); }
    public void writeConfigData(BZWaveConfigData v) { invoke(writeConfigData, v, null); }


    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BZWaveConfigDeviceExt.class);


    ////////////////////////////////////////////////////////////////
    // BIDeviceFolder interface support
    ////////////////////////////////////////////////////////////////
    @Override
    public Type getDeviceType() { return BZWaveDevice.TYPE; }
    @Override
    public Type getDeviceFolderType() { return null; }
    @Override
    public final BZWaveConfigDeviceExt getDeviceExt() { return this; }


    ////////////////////////////////////////////////////////////////
    // Command Class
    ////////////////////////////////////////////////////////////////
    /**
     * A BDeviceExt is created if it is not an existing extension.
     * No solicitation is made to the device until the readConfigData
     * action is invoked to start the exchange of Z-Wave serial API command
     * class messages to acquire the configuration data.
     *
     * @param dev The containing device.
     * @param cmdClass The command class that initiated this processing.
     */
    public static void addCmdClass(BZWaveDevice dev, int cmdClass) {
        // The extension is created only once, under the name "configuration". Later calls keep the
        // existing one.
        if (dev.get("configuration") == null) {
            dev.add("configuration", new BZWaveConfigDeviceExt());
        }
    }

    /**
     * Configuration command class message processing
     *
     * @param dev    The containing device.
     * @param endp   The endpoint index.
     * @param msg    The input stream.
     */
    public static void processConfiguration(BZWaveDevice dev, int endp, ZWaveInputStream msg)
    {
        int cmdId = msg.readByte();
        // configuration report
        if (cmdId != CONFIGURATION_REPORT) {
            BZWaveDevice.usLog.trace(dev.getNodeId()+":  Unsupported command for Command"+
                "ClassConfiguration: 0x"+Integer.toHexString(cmdId));
            return;
        }
        BZWaveConfigDeviceExt config = dev.getConfigDeviceExt();
        // A report for a device without this extension is dropped.
        if (config == null)
            return;
        else
            config.readConfigData(msg);
    }

    ////////////////////////////////////////////////////////////////
    // Property Callback
    ////////////////////////////////////////////////////////////////
    /**
     * Write configuration data to the device when one of the
     * configuration records of this extension is changed.
     */
    @Override
    public void changed(Property p, Context cx)
    {
        super.changed(p, cx);

        // Writes happen only while running, and only for changes made with a context. Changes set
        // without one are not written back.
        if (!this.isRunning()) return;
        BValue val = get(p);

        if (val.getType().is(BZWaveConfigData.TYPE) && cx!=null)
        {
            writeConfigData((BZWaveConfigData)val);
        }

    }

    public IFuture post(Action action, BValue value, Context arg) {
        // Read and write run on the network's async queue when device and network exist. Otherwise
        // the default post handles them.
        if (action.equals(writeConfigData) || action.equals(readConfigData)) {
            BZWaveDevice dev = (BZWaveDevice)getDevice();
            if (dev != null) {
                BZWaveNetwork network = (BZWaveNetwork)dev.getNetwork();
                if (network != null) {
                    return network.postAsync(new Invocation(this, action, value, arg));
                }

            }
        }
        return super.post(action, value, arg);
    }

    public void doWriteConfigData(BZWaveConfigData data)
    {
        BZWaveNetwork network = (BZWaveNetwork)getNetwork();
        BZWaveDevice dev = (BZWaveDevice)getDevice();
        int status = 0;
        try
        {
            setRequest("write configData "+data.getIndex());
            int index = data.getIndex();
            // The index is sent as one byte, matching the 1 to 255 range of
            // maxNumberConfigProperties. The value goes out with the record's size (the
            // parameter's size, as the node reported it), most significant byte first.
            byte[] set = new byte[4 + data.getSize()];
            set[0] = COMMAND_CLASS_CONFIGURATION; set[1] = CONFIGURATION_SET; set[2] = (byte)index; set[3] = (byte)data.getSize();
            for (int i = 4; i < set.length; i++) set[i] = (byte)(data.getInt() >> 8 * (set.length - 1 - i));
            // The set expects no answer, so its status is always -1; the read-back's status tells
            // whether the device took the write.
            network.sendDataReq(new SerialSendData(dev.getNodeId(), set, TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE, false));
            // issue a get to read back the written value
            status = network.sendDataReq(new SerialSendData(dev.getNodeId(),
                ZwCommandClass.ZW_ConfigurationGetFrame((byte)index), TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE));
            // A sleeping device that did not answer has its record flagged. checkPostedAction then
            // repeats the write later. An answered read-back leaves the response to its report.
            if (status < 0 && !dev.isNodeListening()) {
                setResponse("Battery device is not awake, posted request: 0x"+Integer.toHexString(status));
                data.setWriteValue(true);
                return;
            }
            else if (status < 0) {
                setResponse("Device did not respond to write: "+index);
                return;
            }
        } catch (Exception e) {
        }
    }

    public void doReadConfigData()
    {
        int status = 0;
        BZWaveNetwork network = (BZWaveNetwork)getNetwork();
        BZWaveDevice dev = (BZWaveDevice)getDevice();
        try
        {
            // Indexes run from 1 up to maxNumberConfigProperties; index 0 is never requested.
            for (int i=1; i<= getMaxNumberConfigProperties(); i++)
            {
                setRequest("configData "+i+" requested");
                status = network.sendDataReq(new SerialSendData(dev.getNodeId(),
                    ZwCommandClass.ZW_ConfigurationGetFrame((byte)i), TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE));
                if (status < 0)
                {
                    // Only a failure on the first index of a non-listening device posts the whole
                    // read for later. Any other failure stops the loop at that index.
                    if (i==1 && !dev.isNodeListening()) 
                    {
                        setResponse("Battery device is not awake, posted request");
                        readConfigDataPosted = true;
                        return;
                    }
                    else
                    {
                        setResponse("Device did not respond to request: "+i);
                        return;
                    }
                }
                setRequest("configData "+i+" requested: 0x"+Integer.toHexString(status));
            }
        } catch (Exception e) {
        }
    }

    public void checkPostedAction()
    {
        BZWaveConfigData data;
        // Flagged records are found by the names "config1" up to the maximum, the same names
        // readConfigData creates.
        for (int i=1; i<= getMaxNumberConfigProperties(); i++)
        {
            try
            {
                data = (BZWaveConfigData)get("config"+i);                  
                if (data != null && data.getWriteValue())
                {
                    // Cleared first, so a write that posts itself again keeps its flag.
                    data.setWriteValue(false);
                    doWriteConfigData(data);
                }
            } catch (Exception e) { }
        }
        // The flag is cleared before the read, so a read that posts itself again keeps it.
        if (readConfigDataPosted)
        {
            readConfigDataPosted = false;
            doReadConfigData();
        }
    }

    public void readConfigData(ZWaveInputStream msg)
    {
        int index = msg.readByte();
        int length = msg.readByte();
        int data = 0;

        // The value is big-endian. Example: length 2 with bytes 0x01 0x2C gives 300. Any length
        // other than 1, 2 or 4 leaves the value 0.
        switch (length)
        {
            case 4:

                data = (msg.read() << 24) | (msg.readByte() << 16) |
                    (msg.readByte() << 8) | msg.readByte();
                break;
            case 2:
                data = (msg.read() << 8) | msg.readByte();
                break;
            case 1:
                data = msg.read();
                break;
        }
        try
        {
            // A record is added the first time its index is reported and replaced after that.
            Property p = getProperty("config"+index);
            if (p==null)
                this.add("config"+index,
                    BZWaveConfigData.make(index,length,data), 0,
                    BFacets.make("fieldEditor", BString.make("zwave:ZWaveConfigDataFE")), null);
            else
                this.set(p, BZWaveConfigData.make(index,length,data));
            setResponse("configData "+index+" updated");
        } catch(Exception e){ e.printStackTrace(); }
    }
    public BIcon getIcon() { return icon; }

    /**
     * Constructor.
     */
    public BZWaveConfigDeviceExt() { initFields(); }

    private static final BIcon icon = BIcon.std("layers.png");

    private final void initFields() {
        readConfigDataPosted = false;
    }

    private boolean readConfigDataPosted;
}
