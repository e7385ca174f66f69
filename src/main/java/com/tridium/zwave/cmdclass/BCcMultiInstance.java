/*
 * Handles the multi-instance and multi-channel command class: it finds how many instances and
 * endpoints a node has, unwraps encapsulated frames and wraps proxy reads and writes. addCmdClass
 * attaches one object to the device and queues an instance get for every supported class. When the
 * device's recorded version is 2 or more, it also queues an endpoint get. processUpdate routes
 * instance reports into the node information, and endpoint reports into this object's properties
 * and per-endpoint association slots. It hands encapsulated frames to the network's object for the
 * inner class.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.learn.BZWaveLearnDevicesJob;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.messages.ZWaveOutputStream;
import com.tridium.zwave.point.BZWaveProxyExt;
import com.tridium.zwave.util.BCmdClassInfo;

import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Command Class MultiInstance / MultiChannel
 * <pre>
 * 96 (0x60)  -  Command class
 * 4 (0x04)  MULTI_INSTANCE_GET
 * 5 (0x05)  MULTI_INSTANCE_REPORT
 * 6 (0x06)  MULTI_INSTANCE_ENCAP
 * 7 (0x07)  MULTI_INSTANCE_END_POINT_GET
 * 8 (0x08)  MULTI_INSTANCE_END_POINT_REPORT
 * 13 (0x0d)  MULTI_CHANNEL_ENDPOINT_ENCAP
 * Example frame is [0x60, 0x04, 0x01]
 * </pre>
 */

public class BCcMultiInstance extends BCmdClassObject implements ZWaveMessageConst  
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
    /*@ $com.tridium.zwave.cmdclass.BCcMultiInstance(1511948455)1.0$ @*/

////////////////////////////////////////////////////////////////
// Property "dynamic"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>dynamic</code> property
     * @see com.tridium.zwave.cmdclass.BCcMultiInstance#getDynamic()
     * @see com.tridium.zwave.cmdclass.BCcMultiInstance#setDynamic(boolean v)
     */
    public static final Property dynamic = newProperty(Flags.READONLY,false,null); 
    
    /** Getter for the <code>dynamic</code> property. */
    public boolean getDynamic() { return getBoolean(dynamic); }

    /** Setter for the <code>dynamic</code> property. */
    public void setDynamic(boolean v) { setBoolean(dynamic,v,null); }

////////////////////////////////////////////////////////////////
// Property "identical"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>identical</code> property
     * @see com.tridium.zwave.cmdclass.BCcMultiInstance#getIdentical()
     * @see com.tridium.zwave.cmdclass.BCcMultiInstance#setIdentical(boolean v)
     */
    public static final Property identical = newProperty(Flags.READONLY,false,null); 
    
    /** Getter for the <code>identical</code> property. */
    public boolean getIdentical() { return getBoolean(identical); }

    /** Setter for the <code>identical</code> property. */
    public void setIdentical(boolean v) { setBoolean(identical,v,null); }

////////////////////////////////////////////////////////////////
// Property "numberEndPoints"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>numberEndPoints</code> property
     * @see com.tridium.zwave.cmdclass.BCcMultiInstance#getNumberEndPoints()
     * @see com.tridium.zwave.cmdclass.BCcMultiInstance#setNumberEndPoints(int v)
     */
    public static final Property numberEndPoints = newProperty(Flags.READONLY,0,null); 
    
    /** Getter for the <code>numberEndPoints</code> property. */
    public int getNumberEndPoints() { return getInt(numberEndPoints); }

    /** Setter for the <code>numberEndPoints</code> property. */
    public void setNumberEndPoints(int v) { setInt(numberEndPoints,v,null); }

////////////////////////////////////////////////////////////////
// Action "readInstances"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>readInstances</code> action.
     * @see com.tridium.zwave.cmdclass.BCcMultiInstance#readInstances()
     */
    public static final Action readInstances = newAction(Flags.ASYNC,null);
    
    /** Invoke the <code>readInstances</code> action. */
    public void readInstances() { invoke(readInstances,null,null); }
    
////////////////////////////////////////////////////////////////
// Action "readEndPoints"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>readEndPoints</code> action.
     * @see com.tridium.zwave.cmdclass.BCcMultiInstance#readEndPoints()
     */
    public static final Action readEndPoints = newAction(Flags.ASYNC,null);
    
    /** Invoke the <code>readEndPoints</code> action. */
    public void readEndPoints() { invoke(readEndPoints,null,null); }
    
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    @Override public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BCcMultiInstance.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    /*@ $com.tridium.zwave.cmdclass.BCcMultiInstance(1511948455)1.0$ @*/

    public static String ADD_NAME = "multiInstance";

    /**
     * Both the command type and the aux selector are -1, and getValue returns null, so this object
     * carries no point value of its own.
     */
    public int getCommandType()
    {
        return -1;
    }

    public int getAuxSelector()
    {
        return -1;
    }

/**
 * This class has no report facets.
 */
    @Override
    public BFacets getReportFacets()
    {
        return BFacets.NULL;
    }


////////////////////////////////////////////////////////////////
// BCmdClassObject interface
////////////////////////////////////////////////////////////////

    /** Protocol's command class id. */
    @Override
    public int getCommandClass() { return COMMAND_CLASS_MULTI_INSTANCE; }
    
    @Override
    public String getDefaultAddName() { return ADD_NAME; }


    @Override 
    public void addCmdClass(BZWaveDevice dev, int endpoint)
    {
        BCcMultiInstance co = (BCcMultiInstance)dev.get(ADD_NAME);
        if (co == null)
        {
            // The object is fetched back through the result of dev.add, so co refers to the
            // instance that now sits on the device.
            co = (BCcMultiInstance)dev.get(dev.add(ADD_NAME, this));
        }
        else
        {
            // An existing object keeps its slot and takes only this object's version.
            co.setVersion(this.getVersion());
        }
        // The instance gets are queued through the asynchronous readInstances action and carried
        // out by doReadInstances.
        co.readInstances();
        // The device's recorded version for class 96 is stored on co, which the check below reads.
        int ver = dev.getCommandClassVersion(getCommandClass());
        co.setVersion(ver);
        // End point get is sent only when co reports version 2 or higher.
        if (co.getVersion() >= 2)
        {
            co.readEndPoints();
        }
    }

    @Override
    public BStatusValue getValue()
    {
        return null;
    }

 /**
  * Process incoming command frame
  */
    @Override
    public void processUpdate(BZWaveDevice dev, ZWaveInputStream in)
    {
        int inst = -1;
        // The first byte after the class is the command, and each case consumes the rest of the
        // frame in its own layout.
        int cmd = in.readByte();
        switch (cmd)
        {
            case MULTI_INSTANCE_REPORT:
            {
                try
                {
                    // The report is applied through the object found on the device, which may not
                    // be this one. If that object is missing, the cast or the call fails, and only
                    // a console line is printed.
                    BCcMultiInstance multi = (BCcMultiInstance)dev.get(ADD_NAME);
                    multi.readMultiInstanceReport(multi, cmd, in);
                } catch (Exception e)
                    {//this should never happen
                        System.out.println("!!!!!!! MultiInstace object does not exist !!!!!!!!!");
                    }
                break;
            }
            case MULTI_CHANNEL_CMD_ENCAP_V2: // falls through to instance encapsulation
            {
                // The multi-channel layout is [end point, one more byte, inner class, ...]. The
                // end point becomes the instance, and the next byte is read and discarded.
                int endPoint = in.readByte();
                in.readByte();
                inst = endPoint;
            }
            case MULTI_INSTANCE_CMD_ENCAP:
            {
                // inst is still -1 only when this case is entered directly for instance
                // encapsulation, whose layout is [instance, inner class, ...].
                if (inst == -1)
                {
                    inst = in.readByte();
                }
                int cc = in.readByte();
                BZWaveNetwork net = (BZWaveNetwork)dev.getNetwork();
                // The network supplies the object for the inner class, and a class it has no
                // object for is dropped without a trace.
                BCmdClassObject co = net.getCommandClassInstance(cc);
                if (co == null)
                {//not an obj we know about
                    return;
                }
                // The instance is set before processUpdate so the inner handler sees which
                // instance the report came from. At this point the stream is positioned at the
                // inner command byte.
                co.setMultiInstance(inst);
                co.processUpdate(dev, in);
                break;
            }
            case MULTI_CHANNEL_END_POINT_REPORT_V2:
            {
                BCcMultiInstance multi = (BCcMultiInstance)dev.get(ADD_NAME);
                multi.readEndPointReport(multi, cmd, in);//version 2
                // Each endpoint from 1 to the reported count gets an integer slot named
                // "assocInEp" plus its number, holding 200 plus that number; for example, endpoint
                // 3 gives assocInEp3 = 203. Existing slots are left as they are, and none are
                // removed when the count drops.
                for (int endPoint = 1; endPoint <= multi.getNumberEndPoints(); endPoint++)
                {
                    if (dev.get("assocInEp" + endPoint) == null)
                    {
                        dev.get(dev.add("assocInEp" + endPoint, BInteger.make(200 + endPoint), Flags.FAN_IN | Flags.SUMMARY));
                    }
                }
                break;
            }                    
            default:
            {
                BZWaveDevice.usLog.trace(dev.getNodeId() + ": Unsupported command for CommandClassMultiInstance: 0x" + Integer.toHexString(cmd));
                break;
            }
        }
    }    
  
    /**
     * Sends one instance get per supported class, carrying the class ordinal as its third byte,
     * and pauses 250 ms after each. With no device or no supported class list, nothing is sent. An
     * interrupted sleep is ignored and the loop goes on.
     */
    public void doReadInstances()
    {
        BZWaveDevice dev = getDevice();
        if (dev == null)
        {
            return;
        }
        BCmdClassInfo[] cl = BNodeInformation.getSupportedCmdClasses(dev);
        if (cl == null)
        {
            return;
        }
        for (int x = 0; x < cl.length; x++)
        {
            byte[] f = new byte[]{COMMAND_CLASS_MULTI_INSTANCE,
                        MULTI_INSTANCE_GET,
                        (byte)cl[x].getCmdClassType().getOrdinal()};
            sendCmd(dev.getNodeId(), f);
            try
            {
                Thread.sleep(250);
            } catch (Exception e) {}
        }
    }
    
    /**
     * Runs the same loop as the instance method for callers that have only a device. It sends
     * through the sendCmd(dev, frame) form instead of by node id.
     */
    public static void doReadInstances(BZWaveDevice dev)
    {
        if (dev == null)
        {
            return;
        }
        BCmdClassInfo[] cl = BNodeInformation.getSupportedCmdClasses(dev);
        if (cl == null)
        {
            return;
        }
        for (int x = 0; x < cl.length; x++)
        {
            byte[] f = new byte[]{COMMAND_CLASS_MULTI_INSTANCE,
                        MULTI_INSTANCE_GET,
                        (byte)cl[x].getCmdClassType().getOrdinal()};
            sendCmd(dev, f);
            try
            {
                Thread.sleep(250);
            } catch (Exception e) {}
        }
    }
    
    /**
     * Sends a single endpoint get with no payload beyond the class and the command, followed by a
     * 250 ms pause.
     */
    public void doReadEndPoints()
    {
        BZWaveDevice dev = getDevice();
        if (dev == null)
        {
            return;
        }
        byte[] f = new byte[]{COMMAND_CLASS_MULTI_INSTANCE,
                        MULTI_CHANNEL_END_POINT_GET_V2};
        sendCmd(dev.getNodeId(), f);
        try
        {
            Thread.sleep(250);
        } catch (Exception e) {}
    }
    
    public void readMultiInstanceReport(BCcMultiInstance multi, int cmd, ZWaveInputStream in)
    {
        // The report layout is [command class, instance count]. Both bytes are consumed even when
        // no device is found.
        int cmdClass = in.readByte();
        int instances = in.readByte(); //instance count
        BZWaveDevice dev = multi.getDevice();
        if (dev == null)
        {
            return;
        }
        BNodeInformation.setClassInstances(dev, cmdClass, instances);
        // A running instance info job is notified only when this report answers the class it last
        // asked about, so a report for any other class does not notify it.
        if (dev.getReadInstanceInfoJob() != null)
        {
            if (dev.getInstanceInfoUpdateLastCmdClass() ==  cmdClass)
            {
                BZWaveLearnDevicesJob.ldLog.trace("   notifyInstanceInfoUpdate()");
                dev.getReadInstanceInfoJob().notifyInstanceInfoUpdate();
            }
        }
    }

    public void readEndPointReport(BCcMultiInstance multi, int cmd, ZWaveInputStream in)
    {
        // Bit 7 of the first byte marks dynamic endpoints and bit 6 marks identical ones, and the
        // low seven bits of the second byte are the count. For example, 0xC0 then 0x03 gives
        // dynamic, identical and 3 endpoints.
        int b = in.readByte();
        boolean dyn = false;
        if ((b & 0x80) != 0)
        {
            dyn = true;
        }
        boolean ident = false;
        if ((b & 0x40) != 0)
        {
            ident = true;
        }
        int numEndPoints = in.readByte() & 0x7f;
        multi.setDynamic(dyn);
        multi.setIdentical(ident);
        multi.setNumberEndPoints(numEndPoints);
    }

    /**
     * Builds the five-byte frame [class, instance encapsulation, instance, inner class, read
     * command]. The inner frame carries only the read command, with no parameters.
     */
    public static byte[] getReadInstanceFrame(BZWaveProxyExt px)
    {
        return new byte[]{COMMAND_CLASS_MULTI_INSTANCE, MULTI_INSTANCE_CMD_ENCAP
            ,(byte)px.getInstance(), (byte)px.getCommandClass(), (byte)px.getReadCommand()};
    }
    
    /**
     * Prefixes the three encapsulation bytes to the given frame, so a 3-byte set frame becomes 6
     * bytes with the proxy's instance in the third byte.
     */
    public static byte[] getWriteInstanceFrame(byte[] frame, BZWaveProxyExt px)
    {
        ZWaveOutputStream out = new ZWaveOutputStream();
        out.write(COMMAND_CLASS_MULTI_INSTANCE);
        out.write(MULTI_INSTANCE_CMD_ENCAP);
        out.write((byte)px.getInstance());
        out.write(frame,0,frame.length);
        return out.toByteArray();
    }
    

   
}
