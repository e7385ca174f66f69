package com.tridium.zwave.association;

import com.tridium.zwave.BLonLink;
import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.cmdclass.BNodeInformation;
import com.tridium.zwave.messages.SerialSendData;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.messages.ZWaveOutputStream;

import java.util.Vector;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceExt;
import javax.baja.log.Log;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.ByteArrayUtil;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;
import javax.baja.util.TextUtil;

/**
 * BZWaveAssociationGroup represents an "Association Group"
 * reported by a particular ZWave node.  Association Groups
 * are used by ZWave devices to target message content by
 * group, rather than node level addressing.
 */
@SuppressWarnings("unchecked")
public class BZWaveAssociationGroup
  extends BComponent
  implements ZWaveMessageConst
{

    /**
     * Specifies the request string. This value is used internally to drive a request of the
     * remote device.
     */
    public static final Property request = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

    /**
     * Specifies the group number.
     */
    public static final Property groupId = newProperty(Flags.READONLY, 0, null);

    /**
     * Specifies the maximum number of associated nodes. May be 0 if the information
     * has not been read.
     */
    public static final Property maxNodesSupported = newProperty(Flags.READONLY, 0, null);

    public static final Property nodes = newProperty(Flags.READONLY, BBlob.DEFAULT,
            BFacets.make("fieldEditor", BString.make("zwave:ZWaveBlobFE")));

    public static final Property nodesString = newProperty(Flags.READONLY, "", null);

    public static final Property multiInstanceNodes = newProperty(Flags.READONLY, BBlob.DEFAULT,
            BFacets.make("fieldEditor", BString.make("zwave:ZWaveBlobFE")));

    public static final Property multiInstanceNodesString = newProperty(Flags.READONLY, "", null);

    public static final Property readAssociations = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, false, null);

    /**
     * Sends a read request for this association group.
     */
    public static final Action read = newAction(Flags.ASYNC, null);

    /**
     * Adds an association to the group. Accepted address formats are #, #:# and #;#.
     */
    public static final Action addNode = newAction(Flags.ASYNC, BString.make(""), null);

    /**
     * Sends the association add immediately, without posting it for battery devices.
     */
    public static final Action addNodeNow = newAction(Flags.HIDDEN | Flags.ASYNC, BString.make(""), null);

    /**
     * Removes an association from the group. Accepted address formats are #, #:# and #;#.
     */
    public static final Action removeNode = newAction(Flags.ASYNC, BString.make(""), null);

    public String getRequest() { return getString(request); }

    /**
         * Specifies the request string. This value is used internally to drive a request of the
         * remote device.
         */
    public void setRequest(String v) { setString(request, v, null); }

    public int getGroupId() { return getInt(groupId); }

    /**
         * Specifies the group number.
         */
    public void setGroupId(int v) { setInt(groupId, v, null); }

    public int getMaxNodesSupported() { return getInt(maxNodesSupported); }

    /**
         * Specifies the maximum number of associated nodes. May be 0 if the information
         * has not been read.
         */
    public void setMaxNodesSupported(int v) { setInt(maxNodesSupported, v, null); }

    public BBlob getNodes() { return (BBlob)get(nodes); }

    public void setNodes(BBlob v) { set(nodes, v, null); }

    public String getNodesString() { return getString(nodesString); }

    public void setNodesString(String v) { setString(nodesString, v, null); }

    public BBlob getMultiInstanceNodes() { return (BBlob)get(multiInstanceNodes); }

    public void setMultiInstanceNodes(BBlob v) { set(multiInstanceNodes, v, null); }

    public String getMultiInstanceNodesString() { return getString(multiInstanceNodesString); }

    public void setMultiInstanceNodesString(String v) { setString(multiInstanceNodesString, v, null); }

    public boolean getReadAssociations() { return getBoolean(readAssociations); }

    public void setReadAssociations(boolean v) { setBoolean(readAssociations, v, null); }

    public void read() { invoke(read, null, null); }

    public void addNode(BString v) { invoke(addNode, v, null); }

    public void addNodeNow(BString v) { invoke(addNodeNow, v, null); }

    public void removeNode(BString v) { invoke(removeNode, v, null); }

//////////////////////////////////////////////////////////////////
// Component
//////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BZWaveAssociationGroup.class);

    @Override
    public void started()
        throws Exception
    {
        // This relies on the group sitting under a device extension whose device is a
        // BZWaveDevice.
        BZWaveDevice device = ((BZWaveDevice)getDeviceExt().getDevice());
        BZWaveNetwork network = device.getZWaveNetwork();
        boolean checkForMultiChannelAssociation = false;

        // battery devices are checked even if auto-associate is off

        if (network.getAutoAssociate() || !device.isNodeListening())
        {
            int interfaceNodeId = network.getInterfaceNodeId();

            if (network.getEnableMultiChannelSwitchAssoication())
            {
                BNodeInformation nInfo = device.getNodeInfo();
                // if switch type devices (command classes 0x25 / 0x26)

                if (nInfo.isSupported(COMMAND_CLASS_SWITCH_BINARY) ||
                    nInfo.isSupported(COMMAND_CLASS_SWITCH_MULTILEVEL))
                {
                    // Group 0 returns before updateNodesString, so its display string is not
                    // refreshed here.
                    if (getGroupId() == 0)
                    {
                        // not an assoication group that we want to map to
                        // return, no other association is checked
                        return;
                    }

                    // lazy read for associations, based on if we have read before
                    if (!getReadAssociations() && getNodesString().length() == 0 && getMultiInstanceNodesString().length() == 0)
                    {
                        // The flag makes changed() rerun started() once readData sets
                        // readAssociations. Switch mapping is deferred until the group's contents
                        // are known. For a battery device doRead only posts the read.
                        awaitingFirstRead = true;
                        doRead();   // this check will be rerun when getReadAssociation changes to true
                        return;
                    }

                    device.setUsingMultiChannelSwitchAssoication(true);
                    device.setRemapBasicsToSwitches(true);
                    device.setNoReadAfterBasicSet(true);

                    // multi-channel association (0x8E) version 2
                    if (nInfo.isSupported(COMMAND_CLASS_MULTI_CHANNEL_ASSOCIATION) && nInfo.getCommandClassVersion(COMMAND_CLASS_MULTI_CHANNEL_ASSOCIATION) == 2)
                    {
                        if (!isNodeMultiInstanceAssoicated(interfaceNodeId, 1))
                        {
                            if (assocLog.isTraceOn())
                                assocLog.trace(device.getNodeId()+"["+getGroupId()+"] - Running switch multi-channel association : " + BString.make(Integer.toString(interfaceNodeId) +";1"));

                            // The ";1" form parses as END_POINT_TYPE, which builds a multi-channel
                            // frame. End point 0 would build no frame and send nothing.
                            addNodeNow(BString.make(Integer.toString(interfaceNodeId) + ";1"));    // end point = 1 to build mapped TRIGGER association
                            readPosted = true;

                        }

                        // This is set even when the end point association already exists. It keeps
                        // the plain association below from also being added for switch devices.
                        checkForMultiChannelAssociation = true;
                    }
                    else
                    {
                        if (assocLog.isTraceOn())
                            assocLog.trace(device.getNodeId()+"["+getGroupId()+"] - Did not locate device support for multi instance association level 2");
                    }
                }
                else
                {
                    if (assocLog.isTraceOn())
                        assocLog.trace(device.getNodeId()+"["+getGroupId()+"] Did not locate the definition for a switch");
                }
            }

            if (assocLog.isTraceOn())
                assocLog.trace(device.getNodeId()+"   isNodeAssociated = " + isNodeAssociated(interfaceNodeId));

            // if not already associated, queue for adding now

            if (!isNodeAssociated(interfaceNodeId) && !checkForMultiChannelAssociation)
            {
                if (assocLog.isTraceOn())
                    assocLog.trace(device.getNodeId()+" Requesting association "+ BString.make(Integer.toString(interfaceNodeId)));

                addNodeNow(BString.make(Integer.toString(interfaceNodeId)));
                readPosted = true;
            }
        }

        // This runs even when no association is checked, so the display string always matches the
        // nodes blob.
        updateNodesString();    // just in case, always update the string so the UI is properly displayed
    }

    /**
     * This walks up the parents to the nearest device extension. It returns null if there is none,
     * and callers cast the result without checking.
     */
    public BDeviceExt getDeviceExt()
    {
        BComplex c = getParent();

        while(c != null)
        {
            if (c instanceof BDeviceExt)
                return (BDeviceExt)c;

            c = c.getParent();
        }

        return null;
    }

    /**
     * Callback when any property value is modified.
     */
    public void changed(Property prop, Context cx)
    {
        super.changed(prop, cx);

        // Property changes made before the component is running, such as values loaded at startup,
        // do not rebuild links.
        if (!isRunning())
            return;

        if (prop.equals(nodes))
        {
            if (assocLog.isTraceOn())
                assocLog.trace("Assocation nodes updated");

            processAssociationChange();
        }
        else if (prop.equals(multiInstanceNodes))
        {
            if (assocLog.isTraceOn())
                assocLog.trace("Multi-instance / channel assocation nodes updated");

            processMultiInstanceAssociationChange();
        }
        else if (prop.equals(groupId))
        {
            // if multi-instance assocation enabled

            if (((BZWaveDevice)getDeviceExt().getDevice()).getZWaveNetwork().getEnableMultiChannelSwitchAssoication())
            {
                try
                {
                    // Rerunning started() may queue further adds. Any exception it throws is
                    // logged.
                    started();  // allow additional posted adds to occur
                }
                catch(Exception e)
                {
                    assocLog.error(getName() + ": rerunning started failed: " + e);
                }
            }
        }
        else if (prop.equals(readAssociations) && awaitingFirstRead)
        {
            awaitingFirstRead = false;

            // if multi-instance assocation enabled

            if (((BZWaveDevice)getDeviceExt().getDevice()).getZWaveNetwork().getEnableMultiChannelSwitchAssoication())
            {
                try
                {
                    started();  // allow additional posted adds to occur
                }
                catch(Exception e)
                {
                    assocLog.error(getName() + ": rerunning started failed: " + e);
                }
            }
        }
    }

    /** Called after the blob lengths are edited. This blob is parsed, and the appropriate
      * associations are made.
     */
    private final void processAssociationChange()
    {
        byte[] b = getNodes().copyBytes();

        updateAssociationLinks(b, SIMPLE_TYPE);
    }

    /** Called after the blob lengths are edited. This blob is parsed, and the appropriate
      * associations are made.
     */
    private final void processMultiInstanceAssociationChange()
    {
        byte[] b = getMultiInstanceNodes().copyBytes();

        // The multi-instance blob is interpreted using the association type of the device
        // extension.
        updateAssociationLinks(b, ((BZWaveAssociationDeviceExt)getDeviceExt()).getAssociationType());
    }

    /** Given a blob of routing data, update links appropriately.
      * type defines the type of association to build ... 1 = simple, 2 = Multi-instance, 3 = Multi-Channel
      * the name of the source and target slots built are based on this value.
     */
    private final void updateAssociationLinks(byte[] b, int type)
    {
        // Simple blobs hold one node ID per entry. The other types hold node/end point pairs, two
        // bytes per entry.
        int inc = 1;

        if (type != SIMPLE_TYPE)
            inc = 2;

        BDevice sourceDevice = ((BZWaveAssociationDeviceExt)getDeviceExt()).getDevice();
        // The source slot is named after the group, so group 3 uses "group3". If that slot is
        // absent, no link is added.
        Slot sourceSlot = sourceDevice.getSlot(ASSOCIATION_OUT_SLOT_NAME+getGroupId());

        for(int i=0; i<b.length; i+=inc)
        {
            // node id
            int targetNid = b[i] & 0xFF;
            BDevice targetDevice = ((BZWaveNetwork)getDeviceExt().getNetwork()).getDevice(targetNid);

            if (targetDevice != null)
            {
                int targetEp = 0;

                if (type != SIMPLE_TYPE)
                    targetEp = b[i+1];

                // Simple links target "assocIn". Multi-instance links target "assocIn_" plus the
                // end point, and end point links target "assocInEp" plus the end point. For
                // example, type 3 with end point 2 gives "assocInEp2".
                Slot targetSlot = targetDevice.getSlot(getTargetSlotName(type, targetEp));

                if (sourceSlot != null && targetSlot != null)
                {
                    if (assocLog.isTraceOn())
                    {
                        assocLog.trace("SourceDev = "+ sourceDevice.getName());
                        assocLog.trace("TargetDev = "+ targetDevice.getName());
                    }

                    BLonLink newLink = new BLonLink(sourceDevice.getHandleOrd(), sourceSlot.getName(), targetSlot.getName(), true);

                    if (assocLog.isTraceOn())
                        assocLog.trace("  newLink = "+newLink);

                    BLink[] links = targetDevice.getLinks();

                    boolean found = false;

                    // Links are compared with equivalent() so that processing the same blob again
                    // does not add duplicate links.
                    for(int l=0; l<links.length; l++)
                    {
                        if (links[l].equivalent(newLink))
                            found = true;
                    }

                    if (!found)
                    {
                        if (assocLog.isTraceOn())
                            assocLog.trace("  adding new link");

                        targetDevice.add("asLink?", newLink);
                    }
                    else
                    {
                        if (assocLog.isTraceOn())
                            assocLog.trace("  link alreadyExist");
                    }
                }
            }
        }

        // Cleanup runs after every rebuild. It removes links for nodes that are no longer present
        // in either blob.
        cleanUpAssociationLinks(sourceDevice);
    }

    public void cleanUpAssociationLinks(BDevice sourceDevice)
    {
        if (assocLog.isTraceOn())
            assocLog.trace("Cleaning up association links");
        // find knobs for slot
        Slot sourceSlot = sourceDevice.getSlot(ASSOCIATION_OUT_SLOT_NAME+getGroupId());

        if (sourceSlot == null)
            return;

        Knob[] knobs = sourceDevice.getKnobs(sourceSlot);

        // One flag array is shared by both passes. A link is kept if it matches either the simple
        // list or the multi-instance list.
        boolean[] validLinks = new boolean[knobs.length];

        byte[] b = getNodes().copyBytes();
        validLinks = getValidMembers(SIMPLE_TYPE, b, knobs, validLinks);

        b = getMultiInstanceNodes().copyBytes();
        validLinks = getValidMembers(INSTANCE_TYPE, b, knobs, validLinks);

        for(int i=0; i<validLinks.length; i++)
        {
            // if invalid link and its a corresponding link

            if (!validLinks[i] &&
                (knobs[i].getTargetSlotName().startsWith(getTargetSlotName(SIMPLE_TYPE)) || knobs[i].getTargetSlotName().startsWith(getTargetSlotName(INSTANCE_TYPE))))
            {
                BComponent targetComponent = knobs[i].getTargetComponent();

                if (assocLog.isTraceOn())
                {
                    assocLog.trace("  removing link from : "+targetComponent.getName());
                    assocLog.trace("    link = "+knobs[i].getLink());
                }

                targetComponent.remove(knobs[i].getLink());
            }
        }
    }

    private final boolean[] getValidMembers(int type, byte[] b, Knob[] knobs, boolean[] validLinks)
    {
        // A null array is passed through unchanged.
        if (validLinks == null)
            return null;

        int inc = 2;

        if (type == SIMPLE_TYPE)
            inc = 1;

        String targetSlotName = getTargetSlotName(type);

        for(int k=0; k<knobs.length; k++)
        {
            if (assocLog.isTraceOn())
                assocLog.trace("  knob["+k+"] = "+knobs[k]);

            BComponent comp = knobs[k].getTargetComponent();

            if (knobs[k].getTargetComponent() instanceof BZWaveDevice)
            {
                BZWaveDevice zComp = (BZWaveDevice)comp;

                for(int i=0; i<b.length; i+=inc)
                {
                    if (assocLog.isTraceOn())
                    {
                        assocLog.trace("Checking target "+i);
                        assocLog.trace("Target device "+zComp.getNodeId());
                        assocLog.trace("Extracted address "+(b[i]&0xff));
                        assocLog.trace("Target slot name "+knobs[k].getTargetSlotName());
                        assocLog.trace("Name being searched for : "+targetSlotName);
                    }

                    // check the device and the slot name to check if its a valid entry

                    if (zComp.getNodeId() == (b[i] & 0xFF) && knobs[k].getTargetSlotName().startsWith(targetSlotName))
                    {
                        validLinks[k] = true;
                    }
                }
            }
        }

        return validLinks;
    }

    private final String getTargetSlotName(int type)
    {
        String result = ASSOCIATION_IN_SLOT_NAME;

        if (type == END_POINT_TYPE)
            result = MULTI_CHANNEL_ASSOCIATION_IN_SLOT_NAME;

        return result;
    }

    private final String getTargetSlotName(int type, int ep)
    {
        String basic = getTargetSlotName(type);

        if (type == SIMPLE_TYPE)
            return basic;
        else
            return (type == INSTANCE_TYPE ? MULTI_INSTAMCE_ASSOCIATION_IN_SLOT_NAME : basic) + ep;
    }

    /**
     * Callback to handle async action execution.
     */
    @Override public IFuture post(Action action, BValue arg, Context cx)
    {
        // These four actions are queued on the network's async queue. If the device or network is
        // missing, they fall back to the default handling.
        if (action.equals(addNode) || action.equals(addNodeNow) || action.equals(removeNode) || action.equals(read))
        {
            BZWaveDevice device = (BZWaveDevice)getDeviceExt().getDevice();

            if (device != null)
            {
                BZWaveNetwork network = (BZWaveNetwork)device.getNetwork();

                if (network != null)
                    return network.postAsync(new Invocation(this, action, arg, cx));
            }
        }

        return super.post(action, arg, cx);
    }

    /**
     * Send a read request for this association.
     */
    public void doRead()
    {
        // While adds or removes are still queued, no read is sent. checkPostedAssociations sends
        // its own read after draining the queue.
        if (postVector.size() > 0)
            return;

        if (!((BZWaveDevice)getDeviceExt().getDevice()).isNodeListening())
        {
            // For a battery device the read is only flagged here. checkPostedAssociations sends it
            // later.
            readPosted = true;
            setRequest("battery device, read posted");
        }
        else
        {
            sendReadAssociations();
        }
    }

    private final void sendReadAssociations()
    {
        BZWaveDevice device = (BZWaveDevice)getDeviceExt().getDevice();

        SerialSendData ssd = null;

        int cmdClass = COMMAND_CLASS_ASSOCIATION;
        int cmd = ASSOCIATION_GET;

        // INSTANCE_TYPE and END_POINT_TYPE both read through the multi-channel class, and both use
        // command 2. Unknown types read as simple associations.
        int type = ((BZWaveAssociationDeviceExt)getDeviceExt()).getAssociationType();

        switch(type)
        {
            case SIMPLE_TYPE:
            default:
                break;
            case INSTANCE_TYPE:
            case END_POINT_TYPE:
                cmdClass = COMMAND_CLASS_MULTI_CHANNEL_ASSOCIATION;
                cmd = MULTI_CHANNEL_ASSOCIATION_GET;
                break;
        }

        byte[] b = new byte[3];
        b[0] = (byte)cmdClass;
        b[1] = (byte)cmd;
        // The group ID is cast to a byte, so only its low 8 bits are sent.
        b[2] = (byte)getGroupId();

        try
        {
            ssd = new SerialSendData(device.getNodeId(), b, TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE);
            BZWaveNetwork nw = (BZWaveNetwork)device.getNetwork();
            nw.sendDataReq(ssd);
        }
        catch(Exception e)
        {
            assocLog.error(device.getNodeId() + ": association read of group " + getGroupId() + " failed: " + e);
        }
    }

    /** parses an arg for add/remove node arg, and retuns the corresponding address triple */
    private final int[] parseAddNodeArg(String arg)
    {
        try
        {
            int[] data = new int[3];

            // 3 formats :
            //
            // nid : nid of destination
            // nid:ep : nid of destination and endpoint of that node
            // nid;eid : nid of destination and end point id to receive messages

            int colInd = arg.indexOf(':');
            int scolInd = arg.indexOf(';');

            // "5" gives {1,5,0}, "5:2" gives {2,5,2} and "5;2" gives {3,5,2}. When ':' appears
            // after the first character it takes precedence over ';'. A leading ':' or ';' falls
            // into the simple branch and fails to parse.
            if (colInd <= 0 && scolInd <= 0)
            {
                data[0] = SIMPLE_TYPE;
                data[1] = Integer.parseInt(arg);
            }
            else if (colInd > 0)
            {
                data[0] = INSTANCE_TYPE;
                data[1] = Integer.parseInt(arg.substring(0, colInd));
                data[2] = Integer.parseInt(arg.substring(colInd+1));
            }
            else
            {
                data[0] = END_POINT_TYPE;
                data[1] = Integer.parseInt(arg.substring(0, scolInd));
                data[2] = Integer.parseInt(arg.substring(scolInd+1));
            }

            return data;
        }
        catch(Exception e)
        {
            // Every parse failure, including a null argument, is rethrown with this message, and
            // the original cause is dropped.
            throw new RuntimeException("invalid format, must be #, #:#, or #;#");
        }
    }


    /** Send request to add the specified node to the group. */
    public void doAddNode(BString nodeStr)
    {
        if (!((BZWaveDevice)getDeviceExt().getDevice()).isNodeListening())
        {
            // The raw string is queued with a "+" prefix and parsed only when
            // checkPostedAssociations drains the queue. A malformed argument therefore fails
            // there, not here.
            postVector.add("+"+nodeStr);
            setRequest("battery device, association add posted");
        }
        else
        {
            doAddNodeNow(nodeStr);
        }
    }

    /** Send request to add the specified node to the association group immediately. */
    public void doAddNodeNow(BString nodeStr)
    {
        if (assocLog.isTraceOn())
            assocLog.trace("Add Node to group: "+nodeStr);

        int[] data = parseAddNodeArg(nodeStr.getString());

        // The type codes 1, 2 and 3 match SIMPLE_TYPE, INSTANCE_TYPE and END_POINT_TYPE.
        doAddNode(data[0], data[1], data[2]);
    }

    /**
     * doAddNode
     */
    public void doAddNode(int type, int nodeId, int ep)
    {
        byte[] b = null;

        // add (command 1)
        switch(type)
        {
            case SIMPLE_TYPE:
                b = getAssociationCmdFrame(nodeId, ASSOCIATION_SET);

                if (assocLog.isTraceOn())
                    assocLog.trace("add Node to group: "+ByteArrayUtil.toHexString(b));

                break;
            case INSTANCE_TYPE:
                b = getMultiInstanceAssociationCmdFrame(nodeId, ep, MULTI_INSTANCE_ASSOCIATION_SET);

                if (assocLog.isTraceOn())
                    assocLog.trace("add MultiInstanceNode to group: "+ByteArrayUtil.toHexString(b));

                break;
            case END_POINT_TYPE:
                b = getMultiChannelAssociationCmdFrame(nodeId, ep, MULTI_CHANNEL_ASSOCIATION_SET);

                if (assocLog.isTraceOn())
                    assocLog.trace("add MultiChannelNode to group: "+ByteArrayUtil.toHexString(b));

                break;
            default:
                break;
        }

        // An unknown type, or an end point rejected by the multi-channel builder, sends nothing
        // and skips the re-read.
        if (b == null)
            return;

        SerialSendData ssd = null;
        BZWaveDevice device = (BZWaveDevice)getDeviceExt().getDevice();

        try
        {
            ssd = new SerialSendData(device.getNodeId(), b, TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE, false);

            BZWaveNetwork nw = (BZWaveNetwork)device.getNetwork();
            nw.sendDataReq(ssd);

            // The calling thread blocks for one second before the group is read again. Posted
            // actions run on the network's async queue, so that queue is blocked too.
            Thread.sleep(1000);

            // After an add, the read is sent directly, even for battery devices and even while
            // posts are queued.
            sendReadAssociations();
        }
        catch(Exception e)
        {
            // Failures are printed rather than rethrown, so the action itself completes normally.
            e.printStackTrace();
        }
    }

    /** Send request to remove the specified node from the group. */
    public void doRemoveNode(BString nodeStr)
    {
        if (!((BZWaveDevice)getDeviceExt().getDevice()).isNodeListening())
        {
            postVector.add("-"+nodeStr);
            setRequest("battery device, association remove posted");
        }
        else
        {
            if (assocLog.isTraceOn())
                assocLog.trace("remove Node from group: "+nodeStr);

            int[] data = parseAddNodeArg(nodeStr.getString());

            doRemoveNode(data[0], data[1], data[2]);
        }
    }

    /**
     * doRemoveNode
     */
    public void doRemoveNode(int type, int nodeId, int ep)
    {
        byte[] b = null;

        // remove (command 4)
        switch(type)
        {
            case SIMPLE_TYPE:
                b = getAssociationCmdFrame(nodeId, ASSOCIATION_REMOVE);

                if (assocLog.isTraceOn())
                    assocLog.trace("remove Node from group: "+ByteArrayUtil.toHexString(b));

                break;
            case INSTANCE_TYPE:
                b = getMultiInstanceAssociationCmdFrame(nodeId, ep, MULTI_INSTANCE_ASSOCIATION_REMOVE);

                if (assocLog.isTraceOn())
                    assocLog.trace("remove MultiInstanceNode from group: "+ByteArrayUtil.toHexString(b));

                break;
            case END_POINT_TYPE:
                b = getMultiChannelAssociationCmdFrame(nodeId, ep, MULTI_CHANNEL_ASSOCIATION_REMOVE);

                if (assocLog.isTraceOn())
                    assocLog.trace("remove MultiChannelNode from group: "+ByteArrayUtil.toHexString(b));

                break;
            default:
                break;
        }

        if (b == null)
            return;

        SerialSendData ssd = null;
        BZWaveDevice device = (BZWaveDevice)getDeviceExt().getDevice();

        try
        {
            ssd = new SerialSendData(device.getNodeId(), b, TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE, false);

            BZWaveNetwork nw = (BZWaveNetwork)device.getNetwork();
            nw.sendDataReq(ssd);

            Thread.sleep(1000);

            // After a remove, the read goes through doRead. It is skipped while posts are queued
            // and is only flagged for battery devices.
            doRead();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /** For battery operated modules, check for any associations that have not yet
      * been posted, and send them.
     */
    public void checkPostedAssociations()
    {
        // auto-add interface association always
        BZWaveDevice dev = (BZWaveDevice)getDeviceExt().getDevice();
        int interfaceNodeId = ((BZWaveNetwork)dev.getNetwork()).getInterfaceNodeId();

        // On the first call the interface association is always sent. After that it is sent only
        // when the interface node is missing from nodes.
        if (firstRun || !isNodeAssociated(interfaceNodeId))
        {
            doAddNode(SIMPLE_TYPE, interfaceNodeId, 0);
            firstRun = false;
            readPosted = true;
        }

        // This is captured before the queue is drained, so the status below reflects whether
        // anything was queued.
        boolean processedPosts = !postVector.isEmpty();

        while(!postVector.isEmpty())
        {
            // Entries are removed before they are parsed. If one entry throws, the rest of the
            // queue stays for the next call.
            String val = (String)postVector.remove(0);

            boolean add = val.startsWith("+");
            String arg = val.substring(1);

            if (add)
            {
                if (assocLog.isTraceOn())
                    assocLog.trace("add Node to group: "+arg);

                int[] data = parseAddNodeArg(arg);

                doAddNode(data[0], data[1], data[2]);
            }
            else
            {
                if (assocLog.isTraceOn())
                    assocLog.trace("remove Node from group: "+arg);

                int[] data = parseAddNodeArg(arg);

                doRemoveNode(data[0], data[1], data[2]);
            }
        }

        // readPosted is not cleared in this branch, so a flagged read is still sent on a later
        // call unless readData clears it first.
        if (processedPosts)
            setRequest("processed posted associations - "+BAbsTime.now());
        else if (readPosted)
        {
            readPosted = false;
            setRequest("Read processed - "+BAbsTime.now());
            sendReadAssociations();
        }
    }

    /** return the associated command frame for the association group object
     * based on the corresponding destination node, and mask
     */
    public static byte[] getAssociationCmdFrame(int nodeId, int groupId, int type)
    {
        byte[] data = null;

        // The frame layout is [0x85, command, group, node]. For example, adding node 1 to group 3
        // gives 85 01 03 01.
        data = new byte[4];
        data[0] = (byte)COMMAND_CLASS_ASSOCIATION;
        data[1] = (byte)type;
        data[2] = (byte)groupId;
        data[3] = (byte)nodeId;

        return data;
    }

    /** return the associated command frame for the association group object
     * based on the corresponding destination node, and mask
     */
    protected byte[] getAssociationCmdFrame(int nodeId, int type)
    {
        byte[] data = null;

        data = new byte[4];
        data[0] = (byte)COMMAND_CLASS_ASSOCIATION;
        data[1] = (byte)type;
        data[2] = (byte)getGroupId();
        data[3] = (byte)nodeId;

        return data;
    }

    /** return the associated command frame for the association group object
     * based on the corresponding destination node, and mask
     */
    protected byte[] getMultiInstanceAssociationCmdFrame(int nodeId, int ep, int type)
    {
        byte[] data = null;

        // The frame layout is [0x8E, command, group, 0, node, end point]. For example, removing
        // node 5 end point 2 from group 1 gives 8E 04 01 00 05 02.
        data = new byte[6];
        data[0] = (byte)COMMAND_CLASS_MULTI_INSTANCE_ASSOCIATION;
        data[1] = (byte)type;
        data[2] = (byte)getGroupId();
        data[3] = (byte)0;
        data[4] = (byte)nodeId;
        data[5] = (byte)ep;

        return data;
    }

    /** return the associated multi-channel command frame for the association group object
     * based on the corresponding destination node, and mask
     */
    protected byte[] getMultiChannelAssociationCmdFrame(int nodeId, int ep, int type)
    {
        byte[] data = null;

        // Only end points 1 to 127 are accepted. Any other value returns null, and the caller then
        // sends nothing.
        if (ep > 127)
        {
            if (assocLog.isTraceOn())
                assocLog.message("MultiChannelAssociation EndPoint > 127; not supported.");

            return null;
        }

        if (ep == 0)
        {
            if (assocLog.isTraceOn())
                assocLog.message("MultiChannelAssociation EndPoint == 0; not supported.");

            return null;
        }

        data = new byte[6];
        data[0] = (byte)COMMAND_CLASS_MULTI_CHANNEL_ASSOCIATION;
        data[1] = (byte)type;
        data[2] = (byte)getGroupId();
        data[3] = (byte)0;
        data[4] = (byte)nodeId;
        data[5] = (byte)ep;

        return data;
    }

    /**
     * readData
     */
    public void readData(BZWaveDevice aDev, ZWaveInputStream in, int type)
    {
        readPosted = false;    // clear for posted reads
        setGroupId(in.readByte());
        setMaxNodesSupported(in.readByte());

        // The third header byte is read and discarded so that the node list starts on the next
        // byte.
        in.readByte();

        ZWaveOutputStream out = new ZWaveOutputStream();
        int b = 0;

        // The simple node list runs up to the first zero byte. Whatever follows the zero is left
        // in the stream for the node/end point pairs below. The frame builders put the same zero
        // byte in front of their pairs.
        while(in.available() > 0)
        {
            b = in.readByte();

            if (b == 0)
                break;
            else
                out.write(b);
        }

        setNodes(BBlob.make(out.toByteArray()));
        updateNodesString();    // just in case, always update the string so the UI is properly displayed

        byte[] bs = new byte[0];

         // extract multi-channel group data bytes

        if (type != SIMPLE_TYPE)
        {
            // All bytes left after the zero are taken as node/end point pairs. If the read fails,
            // the error is ignored and the array keeps its zero fill.
            bs = new byte[in.available()];

            try
            {
                in.read(bs);
            }
            catch(Exception e)
            {
            }

            setMultiInstanceNodes(BBlob.make(bs));
        }

        if (type == INSTANCE_TYPE)
            updateMultiInstanceNodesString();
        else
            // multi-channel
            updateMultiChannelNodesString();

        // This is set last so that nodes and multiInstanceNodes are already stored when changed()
        // sees it. While awaitingFirstRead is set, this is what reruns started().
        setReadAssociations(true);
    }

    /** Given a blob of routing data, update the nodes string for UI, based on the simple node address list. */
   private final void updateNodesString()
   {
       byte[] b = getNodes().copyBytes();
       StringBuffer sb = new StringBuffer(b.length*2);

       for(int i=0; i<b.length; i++)
       {
           sb.append(TextUtil.byteToString(b[i]));

           if (i != b.length-1)
               sb.append(',');
       }

       setNodesString(sb.toString());
   }

    /** Given a blob of routing data, update the multi-instance nodes string for UI based on the
      * node address /end point list
     */
   private final void updateMultiInstanceNodesString()
   {
       byte[] b = getMultiInstanceNodes().copyBytes();
       StringBuffer sb = new StringBuffer(b.length*2);

       // This expects an even-length blob. An odd trailing byte makes b[i+1] throw.
       for(int i=0; i<b.length; i+=2)
       {
           sb.append(TextUtil.byteToString(b[i]));
           sb.append('-');
           sb.append(TextUtil.byteToString(b[i+1]));

           // The comma is left off after the last pair. Each pair is written as node, '-', end
           // point.
           if (i != b.length-2)
               sb.append(',');
       }

       setMultiInstanceNodesString(sb.toString());
   }

    /** Given a blob of routing data, update the multi-channel nodes string for UI. */
   private final void updateMultiChannelNodesString()
   {
       byte[] b = getMultiInstanceNodes().copyBytes();
       StringBuffer sb = new StringBuffer(b.length*2);

       int currentEp = 1;

       for(int i=0; i<b.length; i+=2)
       {
           sb.append(TextUtil.byteToString(b[i]));

           currentEp = b[i+1] & 0xFF;

           // A pair byte of 128 or more is read as a bit mask of end points rather than a single
           // end point: bits 0 to 6 stand for end points 1 to 7. For example, 0x85 (133) has bits
           // 0 and 2 set and appends ".1.3" after the node. Values below 128 append one end point,
           // such as ".2".
           if (currentEp >= 128)
           {
               // bit masked

               int bit = 1;
               for(int n=0; n<7; n++)
               {
                   if ((currentEp & bit) != 0)
                   {
                       sb.append('.');
                       sb.append(n+1);
                   }
                   bit = bit << 1;
               }
            }
           else
           {
               sb.append('.');
               sb.append(currentEp);
           }

           if (i != b.length-2)
               sb.append(',');
       }

       setMultiInstanceNodesString(sb.toString());
   }

   /** Return the add/remove argument based on the specified association type. */
   public static String getAddRemoveArgument(int type, int nodeId, int ep)
   {
       // The result uses the formats parseAddNodeArg accepts. For example, (3,5,1) gives "5;1" and
       // (2,5,1) gives "5:1".
       String result = Integer.toString(nodeId);

       switch(type)
       {
           case INSTANCE_TYPE:
               result = nodeId +":" + ep;
               break;
           case END_POINT_TYPE:
               result = nodeId +";" + ep;
               break;
           case SIMPLE_TYPE:
           default:
               break;
       }

       return result;
   }

   /** Return true if this group has already recognized an association of the argument node ID. */
   public boolean isNodeAssociated(int nodeId)
   {
       byte[] b = getNodes().copyBytes();

       for(int i=0; i<b.length; i++)
       {
           if (b[i] == nodeId)
           {
               return true;
           }
       }

       return false;
   }

   /** Return true if a node and end point entry already exists for this group. */
   public boolean isNodeMultiInstanceAssoicated(int nodeId, int ep)
   {
       byte[] b = getMultiInstanceNodes().copyBytes();

       for(int i=0; i<b.length; i+=2)
       {
           if (b[i] == nodeId)
           {
               if (b[i+1] == ep)
                   return true;
           }
       }

       return false;
   }

   /**
     * Returns the end points currently multi-instance associated to the argument node.
     */
   public int[] getEndPointsMultiAssocatedTo(int nodeId)
   {
       Array a = new Array(Integer.class);

       byte[] b = getMultiInstanceNodes().copyBytes();

       for(int i=0; i<b.length; i+=2)
       {
           if (b[i] == nodeId)
               a.add(new Integer(b[i+1]));
       }

       int[] result = new int[a.size()];

       for(int i=0; i<result.length; i++)
           result[i] = ((Integer)a.get(i)).intValue();

       return result;
   }

   /** Flag that indicates that this group has already performed a link add
     * for multi-instance association group (since both simple and multi-instance can be
     * used on the same group).
    */
   public void setLinkAdded(boolean val)
   {
       linkAdded = val;
   }

   /** Return true if link is already added. */
   public boolean getLinkAdded()
   {
       return linkAdded;
   }

   /** Flag that indicates that this group has already performed a link add
     * for multi-instance association group (since both simple and multi-instance can be
     * used on the same group).
    */
   public void setMultiInstanceLinkAdded(boolean val)
   {
       multiInstanceLinkAdded = val;
   }

   /** Return true if link is already added. */
   public boolean getMultiInstanceLinkAdded()
   {
       return multiInstanceLinkAdded;
   }

//////////////////////////////////////////////////////////////////
// Initialization Helpers
//////////////////////////////////////////////////////////////////

   private final void initialize()
   {
       // Setting firstRun forces the interface association add on the first
       // checkPostedAssociations call.
       firstRun = true;
       readPosted = false;
       awaitingFirstRead = false;

       postVector = new Vector();

       linkAdded = false;
       multiInstanceLinkAdded = false;
   }

//////////////////////////////////////////////////////////////////
// Constructor
//////////////////////////////////////////////////////////////////

   /**
    * default constructor
    */
    public BZWaveAssociationGroup()
    {
       super();
       initialize();
   }

//////////////////////////////////////////////////////////////////
// Attributes
//////////////////////////////////////////////////////////////////

   private boolean firstRun;

   private boolean readPosted;

   /** attribute for posted sequence for battery devices. */
   private Vector postVector;

   /** flag that is used to flag that we already did link add ... (only do one time since
     * this code is used for both multi, simple)
    */
   private boolean linkAdded;

   /** flag that is used to flag that we already did link add ... (only do one time since
     * this code is used for both multi, simple)
    */
   private boolean multiInstanceLinkAdded;

   /** manual read for assocations, by default the values will get read lazy the first time the
     * assocatoin is launched, and the start flag for the parent device is launched
    */
   private boolean awaitingFirstRead;

   static
   {
       assocLog = Log.getLog("zwave.association");
   }

   /** code that indicates that the known entity is a node ID only, and is a simple association group */
   public static final int SIMPLE_TYPE = 1;

   /** code that indicates that the known entity is a node ID plus an end point ID given a multi instance association */
   public static final int INSTANCE_TYPE = 2;

   /** code that indicates that the known entity is a node ID plus an end point ID given a multi channel association */
   public static final int END_POINT_TYPE = 3;

   public static Log assocLog;

}
