/*
 * Tracks a battery node's wake-up cycle and uses each wake-up to push pending work to the node.
 * Incoming frames reach `readData` through `processUpdate`. A notification marks the node awake
 * and not stale, stamps `lastWakeUp`/`nextWakeUp` and invokes `readDeviceData`, while interval and
 * capability reports fill the interval properties. `readDeviceData` is routed by `post` to the
 * network's info worker. It requests node info when needed, runs posted configuration and
 * association work, polls points, re-reads interval and capabilities, and sends any interval
 * stored by `setWakeUpInterval`. Each such pass restarts a 20-second ticket whose
 * `stayAwakeTimeout` marks the node asleep and its device stale.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.messages.SerialSendData;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWaveProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.log.Log;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBlob;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.ByteArrayUtil;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * BCcWakeUp
 */
public class BCcWakeUp extends BCmdClassObject implements ZWaveMessageConst
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
    //@formatter:off
    /** Slot for the {@code isAwake} property. */
    public final static Property isAwake = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);
    /**
     * Transient, so the awake flag starts from its default after a restart and is driven only by
     * notifications and the timeout.
     */
    public boolean getIsAwake() { return getBoolean(isAwake); }
    public void setIsAwake(boolean v) { setBoolean(isAwake, v, null); }

    /** Slot for the {@code request} property. */
    public final static Property request = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
    /**
     * Human-readable trace of the last interval request, written when an interval is posted and
     * again when it is actually sent.
     */
    public String getRequest() { return getString(request); }
    public void setRequest(String v) { setString(request, v, null); }

    /** Slot for the {@code interval} property. */
    public final static Property interval = newProperty(Flags.READONLY, 0, BFacets.makeInt(SEC));
    /**
     * Seconds, as last reported by the node in an interval report.
     */
    public int getInterval() { return getInt(interval); }
    public void setInterval(int v) { setInt(interval, v, null); }

    /** Slot for the {@code minInterval} property. */
    public final static Property minInterval = newProperty(Flags.READONLY, 0, BFacets.makeInt(SEC));
    /**
     * Zero means no lower limit when clamping in `doSendSetWakeUpInterval`.
     */
    public int getMinInterval() { return getInt(minInterval); }
    public void setMinInterval(int v) { setInt(minInterval, v, null); }

    /** Slot for the {@code maxInterval} property. */
    public final static Property maxInterval = newProperty(Flags.READONLY, 0, BFacets.makeInt(SEC));
    /**
     * Zero means no upper limit when clamping in `doSendSetWakeUpInterval`.
     */
    public int getMaxInterval() { return getInt(maxInterval); }
    public void setMaxInterval(int v) { setInt(maxInterval, v, null); }

    /** Slot for the {@code defaultInterval} property. */
    public final static Property defaultInterval = newProperty(Flags.READONLY, 0, BFacets.makeInt(SEC));
    public int getDefaultInterval() { return getInt(defaultInterval); }
    public void setDefaultInterval(int v) { setInt(defaultInterval, v, null); }

    /** Slot for the {@code stepSize} property. */
    public final static Property stepSize = newProperty(Flags.READONLY, 0, BFacets.makeInt(SEC));
    public int getStepSize() { return getInt(stepSize); }
    public void setStepSize(int v) { setInt(stepSize, v, null); }

    /** Slot for the {@code lastWakeUp} property. */
    public final static Property lastWakeUp = newProperty(Flags.READONLY, BAbsTime.NULL, null);
    /**
     * Set on each notification; interval reports use it as the base for recomputing `nextWakeUp`.
     */
    public BAbsTime getLastWakeUp() { return (BAbsTime)get(lastWakeUp); }
    public void setLastWakeUp(BAbsTime v) { set(lastWakeUp, v, null); }

    /** Slot for the {@code nextWakeUp} property. */
    public final static Property nextWakeUp = newProperty(Flags.READONLY, BAbsTime.NULL, null);
    public BAbsTime getNextWakeUp() { return (BAbsTime)get(nextWakeUp); }
    public void setNextWakeUp(BAbsTime v) { set(nextWakeUp, v, null); }

    /** Slot for the {@code nodeId} property. */
    public final static Property nodeId = newProperty(Flags.READONLY, 0, null);
    /**
     * Node the device says it sends wake-up notifications to; overwritten with the interface node
     * id when they differ.
     */
    public int getNodeId() { return getInt(nodeId); }
    public void setNodeId(int v) { setInt(nodeId, v, null); }

    /** Slot for the {@code readWakeUpInterval} action. */
    public final static Action readWakeUpInterval = newAction(Flags.HIDDEN | Flags.ASYNC, null);
    public void readWakeUpInterval() { invoke(readWakeUpInterval, null, null); }

    /** Slot for the {@code setWakeUpInterval} action. */
    public final static Action setWakeUpInterval = newAction(Flags.ASYNC, BInteger.make(-1), null);
    /**
     * The slot default is -1, but `getActionParameterDefault` offers the current interval instead.
     */
    public void setWakeUpInterval(BInteger v) { invoke(setWakeUpInterval, v, null); }

    /** Slot for the {@code sendSetWakeUpInterval} action. */
    public final static Action sendSetWakeUpInterval = newAction(Flags.HIDDEN | Flags.ASYNC, BInteger.make(-1), null);
    public void sendSetWakeUpInterval(BInteger v) { invoke(sendSetWakeUpInterval, v, null); }

    /** Slot for the {@code readWakeUpCapabilities} action. */
    public final static Action readWakeUpCapabilities = newAction(Flags.HIDDEN | Flags.ASYNC, null);
    public void readWakeUpCapabilities() { invoke(readWakeUpCapabilities, null, null); }

    /** Slot for the {@code postReadNodeInfo} action. */
    public final static Action postReadNodeInfo = newAction(0, null);
    /**
     * Flag 0 makes this a synchronous action; it only arms a node info request for the next
     * `readDeviceData`.
     */
    public void postReadNodeInfo() { invoke(postReadNodeInfo, null, null); }

    /** Slot for the {@code readDeviceData} action. */
    public final static Action readDeviceData = newAction(Flags.HIDDEN | Flags.ASYNC, null);
    public void readDeviceData() { invoke(readDeviceData, null, null); }

    /** Slot for the {@code readPointData} action. */
    public final static Action readPointData = newAction(Flags.ASYNC, null);
    public void readPointData() { invoke(readPointData, null, null); }

    /** Slot for the {@code readNonBasicPointData} action. */
    public final static Action readNonBasicPointData = newAction(Flags.HIDDEN | Flags.ASYNC, null);
    public void readNonBasicPointData() { invoke(readNonBasicPointData, null, null); }

    /** Slot for the {@code stayAwakeTimeout} action. */
    public final static Action stayAwakeTimeout = newAction(Flags.HIDDEN | Flags.ASYNC, null);
    public void stayAwakeTimeout() { invoke(stayAwakeTimeout, null, null); }

    //@formatter:on
    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////
    public Type getType()
    {
        return TYPE;
    }

    public int getCommandType()
    {
        return -1;
    }

    public int getAuxSelector()
    {
        return -1;
    }

    public BFacets getReportFacets()
    {
        return BFacets.NULL;
    }

    public BStatusValue getValue()
    {
        return null;
    }

    public String getDefaultAddName()
    {
        return ADD_NAME;
    }

    public int getCommandClass()
    {
        return COMMAND_CLASS_WAKE_UP;
    }

    /**
     * This instance itself is added under `ADD_NAME` on first discovery, marked awake and queued
     * for capability and interval reads. Every call then queues another interval read, so a first
     * add requests the interval twice.
     */
    public void addCmdClass(BZWaveDevice device, int endPointId)
    {
        if (device.get(ADD_NAME) == null)
        {
            BCcWakeUp comp;
            // `add` returns the slot name actually used, which is fetched back to get the
            // component now living in the device.
            comp = (BCcWakeUp) device.get(device.add(ADD_NAME, this));
            comp.setIsAwake(true);
            comp.readWakeUpCapabilities();
            comp.readWakeUpInterval();
        }

        ((BCcWakeUp) device.get(ADD_NAME)).readWakeUpInterval();
    }

    public void processUpdate(BZWaveDevice device, ZWaveInputStream zin)
    {
        int cmd = zin.readByte();

        // The interval, notification and capabilities commands handled here all share the same
        // frame layout of class followed by command.
        log.trace(device.getNodeId() + ": command = 0x" + Integer.toHexString(cmd));

        // interval report (0x06), notification (0x07), interval capabilities report (0x0A)
        if (cmd != WAKE_UP_INTERVAL_REPORT && cmd != WAKE_UP_NOTIFICATION && cmd != WAKE_UP_INTERVAL_CAPABILITIES_REPORT_V2)
        {
            BZWaveDevice.usLog.trace(device.getNodeId() + ": Unsupported command for CommandClassWakeUP: 0x" + Integer.toHexString(cmd));

            return;
        }

        // A missing slot gives a null pointer and a foreign value a ClassCastException. Either one
        // falls back to the device's own non-basic point read, so a notification arriving before
        // this component exists still triggers polling.
        try
        {
            BCcWakeUp comp = (BCcWakeUp) device.get(ADD_NAME);
            comp.readData(comp, cmd, zin);
        }
        catch (Exception e)
        {
            device.readNonBasicPointData();
            log.trace(device.getNodeId() + ": WakeUp object does not exist yet");
        }
    }

    public BValue getActionParameterDefault(Action action)
    {
        if (action.equals(setWakeUpInterval))
        {
            // Prefills the set action with the node's current interval in seconds.
            return BInteger.make(getInterval());
        }
        else
        {
            return super.getActionParameterDefault(action);
        }
    }

    ////////////////////////////////////////////////////////////////
    // Actions
    ////////////////////////////////////////////////////////////////    
    public void doPostReadNodeInfo()
    {
        // Consumed and cleared by the next `doReadDeviceData`, which runs only when the node is
        // awake.
        readNodeInfo = true;
    }

    public void doReadWakeUpInterval()
    {
        BZWaveDevice device = getDevice();
        if (device != null)
        {
            // Frame is command class then command. The reply comes back asynchronously as an
            // interval report through `processUpdate`.
            byte[] data = new byte[2];
            data[0] = (byte) COMMAND_CLASS_WAKE_UP;
            // interval get
            data[1] = (byte) WAKE_UP_INTERVAL_GET;
            sendCmd(device.getNodeId(), data);
        }
    }
    
    public void doReadWakeUpCapabilities()
    {
        BZWaveDevice device = getDevice();
        if (device != null)
        {
            byte[] data = new byte[2];
            data[0] = (byte) COMMAND_CLASS_WAKE_UP;
            // interval capabilities get
            data[1] = (byte) WAKE_UP_INTERVAL_CAPABILITIES_GET_V2;
            sendCmd(device.getNodeId(), data);
        }
    }
    
    public void doSetWakeUpInterval(BInteger seconds)
    {
        // only remembered here, sent at the next wake up
        setRequest("setWakeUpInterval posted: " + seconds);
        // A later post overwrites an earlier pending value. `doReadDeviceData` sends it at the
        // next wake-up and clears it.
        setWakeUpIntervalValue = seconds;
    }
    
    public void doSendSetWakeUpInterval(BInteger seconds)
    {
        BZWaveDevice device = getDevice();
        
        // limit to max/min allowed if set
        int interval = seconds.getInt();
        int max = getMaxInterval();
        int min = getMinInterval();

        // Example with max 86400 and min 300: a request of 100000 becomes 86400 and 60 becomes
        // 300. The min check runs only when the max did not apply, and limits of 0 are ignored.
        if (max > 0 && interval > max)
            interval = max;
        else
        {
            if (min > 0 && interval < min)
                interval = min;
        }
        
        if (device != null)
        {
            byte[] data = new byte[6];
            data[0] = (byte) COMMAND_CLASS_WAKE_UP;
            // interval set
            data[1] = (byte) WAKE_UP_INTERVAL_SET;
            // 24-bit big-endian interval; 3600 = 0x000E10 gives bytes 0x00 0x0E 0x10. Bits above
            // 24 are dropped.
            data[2] = (byte) ((interval >> 16) & 0xff);
            data[3] = (byte) ((interval >> 8) & 0xff);
            data[4] = (byte) (interval & 0xff);
            int nodeIdIntf = getNetwork().getInterfaceNodeId();
            // Interface node ids above 2 are sent as 0xff in the target byte.
            if (nodeIdIntf > 0x02)
            {
                nodeIdIntf = 0xff;
            }
            data[5] = (byte) nodeIdIntf;
            sendCmd(device.getNodeId(), data);
            
            log.trace("setWakeUpInterval - " + ByteArrayUtil.toHexString(data));
            // The logged value is the requested seconds, not the clamped interval that was sent.
            setRequest("wakeup interval written: " + seconds + " " + BAbsTime.now());
        }
    }
    
    public void doSendNoMoreInfo()
    {
        BZWaveDevice device = getDevice();
        
        if (device != null)
        {
            byte[] data = new byte[2];
            data[0] = (byte) COMMAND_CLASS_WAKE_UP;
            // no more information
            data[1] = (byte) WAKE_UP_NO_MORE_INFORMATION;
            
            try
            {
                // Sent directly through the network's send queue with acknowledge and auto-route
                // options. Any exception is only printed, so the trace line below still runs.
                SerialSendData msg = new SerialSendData(
                    device.getNodeId(),
                    data,
                    TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE,
                    false);

                BZWaveNetwork net = getNetwork();
                
                if (net != null)
                {
                    net.sendDataReq(msg);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            
            log.trace(device.getNodeId() + ": no more info cmd sent");
        }
    }

    public void doReadPointData()
    {
        // Assumes a device is present and that every point's proxy is a `BZWaveProxyExt`. A
        // missing device or another proxy type throws here.
        BControlPoint[] points = getDevice().getPoints().getPoints();
    
        // Poll every point of the device while it is awake
        for (int i = 0; i < points.length; ++i)
        {
            BZWaveProxyExt proxyExt = (BZWaveProxyExt)
                points[i].getProxyExt();

            if (proxyExt.getCommandClass() == COMMAND_CLASS_BASIC)
            {
                // Marks that basic points were polled in this pass, so the next
                // `doReadNonBasicPointData` call returns early once instead of polling again.
                wakeUpReadBasicPointPosted = true;
            }

                log.trace(getDevice().getNodeId() + ": " +
                points[i].getDisplayName(null) + " poll");
            proxyExt.pollForData();
        }
    }

    public void doReadNonBasicPointData()
    {
        // The flag is one-shot: it suppresses exactly one non-basic read and is cleared here or by
        // the stay-awake timeout.
        if (wakeUpReadBasicPointPosted)
        {
            wakeUpReadBasicPointPosted = false;
            return;
        }

        BZWaveDevice device = getDevice();

        // Event-driven reads are opt-in per device; when disabled, the node is not marked awake
        // here either.
        if (! device.getReadDeviceOnEventUpdate())
        {
            return;
        }

        setIsAwake(true);

        // Passing false clears the stale bit while keeping the device's other status bits.
        device.setStatus(BStatus.makeStale(device.getStatus(), false));

        BControlPoint[] points = getDevice().getPoints().getPoints();
    
        for (int i = 0; i < points.length; ++i)
        {
            BZWaveProxyExt proxyExt = (BZWaveProxyExt)
                points[i].getProxyExt();

            // Dont poll basic points
            if (proxyExt.getCommandClass() != COMMAND_CLASS_BASIC)
            {
                log.trace(getDevice().getNodeId() + ": " +
                    points[i].getDisplayName(null) + " poll");
                proxyExt.pollForData();
            }
        }


        // mark the device asleep if nothing arrives within the timeout
        if(stayAwakeTicket != null)
        {
            // Cancelling the previous ticket keeps only one pending timeout, so each read pass
            // extends the awake window instead of stacking timers.
            stayAwakeTicket.cancel();
        }

        // 20000 ms, so the node is treated as asleep 20 seconds after the last read pass unless
        // another pass restarts the timer.
        stayAwakeTicket = Clock.schedule(this, BRelTime.make(20000L),
            stayAwakeTimeout, null);
    }

    public void doReadDeviceData()
    {
        // Order matters here: everything runs while the node is known to be awake, and the
        // stay-awake timer is restarted only at the very end.
        BZWaveDevice device = getDevice();

        // node info may not be retrieved yet, can be done now that 
        // we know the device is awake
        if (readNodeInfo || device.getNodeInfo().getCmdClassesRaw().length() == 0)
        {
            // Clearing the raw command class blob before requesting node info means the request is
            // repeated on later wake-ups until new data arrives. It runs when `postReadNodeInfo`
            // armed the flag or the blob is empty.
            device.getNodeInfo().set(BNodeInformation.cmdClassesRaw, BBlob.DEFAULT,
                Context.decoding);
            device.doRequestNodeInfo();
            readNodeInfo = false;
        }

        // Run any posted config actions and associations while awake
        try
        {
            // Failures are swallowed so a missing or failing extension never stops the remaining
            // steps of the wake-up pass.
            device.getConfigDeviceExt().
                checkPostedAction();
        }
        catch (Exception e)
        {
        }

        try
        {
            device.getAssociationDeviceExt().
                checkPostedAssociations();
        }
        catch (Exception e)
        {
        }

        device.doReadManufacturerSpecific();
        
        doReadWakeUpCapabilities();

        doReadPointData();
        doReadWakeUpInterval();

        // final check for any post actions
        try
        {
            // Second pass runs anything posted while the reads above were being issued, within the
            // same awake window.
            device.getConfigDeviceExt().
                checkPostedAction();
        }
        catch (Exception e)
        {
        }

        try
        {
            device.getAssociationDeviceExt().
                checkPostedAssociations();
        }
        catch (Exception e)
        {
        }


        // The pending interval is sent last in the pass and cleared, so it is written only once.
        if (setWakeUpIntervalValue != null)
        {
            doSendSetWakeUpInterval(setWakeUpIntervalValue);
            setWakeUpIntervalValue = null;
        }

        // mark the device asleep if nothing arrives within the timeout
        if(stayAwakeTicket != null)
        {
            stayAwakeTicket.cancel();
        }

        stayAwakeTicket = Clock.schedule(this, BRelTime.make(20000L),
            stayAwakeTimeout, null);
    }

    public void doStayAwakeTimeout()
    {
        // Clearing the basic-poll flag makes sure the next wake-up's non-basic read is not
        // skipped.
        wakeUpReadBasicPointPosted = false;
        setIsAwake(false);
        BStatus s = getDevice().getStatus();
        // Passing true sets the stale bit, which `readData` clears again on the next notification.
        getDevice().setStatus(BStatus.makeStale(s, true));
    }



    /**
     * `processUpdate` passes the same object as receiver and `component`, so the fields read on
     * `this` and written on `component` are the same ones.
     */
    public void readData(BCcWakeUp component, int cmd, ZWaveInputStream zin)
    {
        BZWaveDevice device = component.getDevice();

        if (cmd == WAKE_UP_NOTIFICATION)
        {
            setIsAwake(true);
            device.setStatus(BStatus.makeStale(device.getStatus(), false));

            log.trace(device.getNodeId() + ": WAKE_UP_NOTIFICATION");
            component.setLastWakeUp(BAbsTime.make());

            BAbsTime nextWakeUp = BAbsTime.NULL;
            // With an interval of 3600 the next wake-up is predicted one hour from now. An
            // interval of 0 leaves it NULL.
            if(getInterval() > 0)
                nextWakeUp = BAbsTime.make().add(BRelTime.makeSeconds(getInterval()));
                    
            component.setNextWakeUp(nextWakeUp);
            // Queues the full wake-up pass; `post` routes it to the network's info worker.
            component.readDeviceData();
        }
        else if (cmd == WAKE_UP_INTERVAL_REPORT)
        {
            log.trace(device.getNodeId() + ": WAKE_UP_INTERVAL_REPORT");
            // Three bytes form a big-endian 24-bit interval; for example 0x00 0x0E 0x10 gives 3600
            // seconds. The following byte is the node the device reports to.
            int interval = zin.readByte();
            interval <<= 8;
            interval |= zin.readByte();
            interval <<= 8;
            interval |= zin.readByte();
            int nodeId = zin.readByte();
            // The next wake up is recomputed from the last wake up only when the reported interval
            // changed; before any wake up it stays NULL.
            if (interval != component.getInterval())
            {
                // Example: last wake-up at 10:00 and a new interval of 1800 gives a next wake-up
                // of 10:30. With no previous wake-up the value stays NULL.
                BAbsTime nextWakeUp = BAbsTime.NULL;
                if(interval > 0 && !component.getLastWakeUp().isNull())
                    nextWakeUp = component.getLastWakeUp().add(
                        BRelTime.makeSeconds(interval));
                        
                component.setNextWakeUp(nextWakeUp);
            }
            component.setInterval(interval);
            component.setNodeId(nodeId);

            // If the device reports to a different node, the same interval is re-sent through the
            // action, which targets the interface node. The property is updated right away rather
            // than after a new report.
            if (nodeId != getNetwork().getInterfaceNodeId())
            {
                log.trace(device.getNodeId() + ": nodeId doesn't match, force setWakeUpInterval.");

                sendSetWakeUpInterval(BInteger.make(interval));
                component.setNodeId(getNetwork().getInterfaceNodeId());
            }

            log.trace(device.getNodeId() + ": interval = " + interval);
        }
        else
        {
            log.trace(device.getNodeId() + ": WAKE_UP_INTERVAL_CAPABILITIES_GET");
            
            // Capability report body: four 24-bit big-endian fields in the order min, max,
            // default, step.
            int minInterval = zin.readByte();
            minInterval <<= 8;
            minInterval |= zin.readByte();
            minInterval <<= 8;
            minInterval |= zin.readByte();

            int maxInterval = zin.readByte();
            maxInterval <<= 8;
            maxInterval |= zin.readByte();
            maxInterval <<= 8;
            maxInterval |= zin.readByte();

            int defaultInterval = zin.readByte();
            defaultInterval <<= 8;
            defaultInterval |= zin.readByte();
            defaultInterval <<= 8;
            defaultInterval |= zin.readByte();

            int stepInterval = zin.readByte();
            stepInterval <<= 8;
            stepInterval |= zin.readByte();
            stepInterval <<= 8;
            stepInterval |= zin.readByte();

            component.setMinInterval(minInterval);
            component.setMaxInterval(maxInterval);
            component.setDefaultInterval(defaultInterval);
            component.setStepSize(stepInterval);
        }
    }

    public String toString(Context cx)
    {
        // Renders the component as its interval in seconds, for example "3600 sec".
        return getInterval() + " sec";
    }

    public IFuture post(Action action, BValue arg, Context cx)
    {
        // Without a device or network the action runs through the default path.
        if (getDevice() == null)
            return super.post(action, arg, cx);
        BZWaveNetwork net = getDevice().getZWaveNetwork();
        if(net == null)
            return super.post(action, arg, cx);

        // The two read passes go to the info worker, and interval, capability and timeout actions
        // go to the network's async queue. Any other action, including `sendSetWakeUpInterval` and
        // `readPointData`, takes the default path.
        if (action.equals(readDeviceData) || action.equals(readNonBasicPointData))
        {
            // Run these actions on the infoWorker
            return net.getInfoWorker().post(new Invocation(this, action, arg, cx));
        }
        else if (action.equals(readWakeUpInterval) || action.equals(setWakeUpInterval) ||
                 action.equals(readWakeUpCapabilities) || action.equals(stayAwakeTimeout))
        {
            return net.postAsync(new Invocation(this, action, arg, cx));
        }
        else
            return super.post(action, arg, cx);
    }

    /////////////////////////////////////////////////////////////////
    // Class Type
    /////////////////////////////////////////////////////////////////

    /**
     * @category Type
     */ 
    public final static Type TYPE = Sys.loadType(BCcWakeUp.class);

    public static String ADD_NAME = "wakeUp";

    /**
     * Shared logger for every wake-up component; most messages here are trace level.
     */
    public static Log log = Log.getLog("zwave.wakeUp");

    /**
     * Set by `postReadNodeInfo`, cleared when `doReadDeviceData` issues the node info request.
     */
    boolean readNodeInfo = false;
    boolean setAssociation = true;

    /**
     * Interval waiting for the next wake-up; null when nothing is pending.
     */
    BInteger setWakeUpIntervalValue = null;
    boolean wakeUpReadBasicPointPosted = false;
    /**
     * Pending 20-second stay-awake timeout; replaced on every read pass.
     */
    Clock.Ticket stayAwakeTicket;
}
