/*
 * Describes one learned Z-Wave node as component properties: its node id, its basic, generic and
 * specific device classes, and a failed-node flag. The constructor fills the classes by copying
 * them from a node information object; readData can fill them instead by parsing them from a
 * stream. is() matches a station device by node id, and isDefined() reports whether the specific
 * class resolved to a nonzero ordinal.
 */
package com.tridium.zwave.learn;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.cmdclass.BNodeInformation;
import com.tridium.zwave.enums.BBasicDeviceEnum;
import com.tridium.zwave.enums.BGenericDeviceEnum;
import com.tridium.zwave.enums.BSpecificDeviceEnum;
import com.tridium.zwave.messages.ZWaveInputStream;

import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BZWaveDeviceEntry extends BComponent {

public final int getNodeId() {
    return getInt(nodeId);
}
public final void setNodeId(int v)
{
    setInt(nodeId, v, null);
}

public final BBasicDeviceEnum getBasicDeviceClass() {
    return (BBasicDeviceEnum)get(basicDeviceClass);
}
public final void setBasicDeviceClass(BBasicDeviceEnum v)
{
    set(basicDeviceClass, v, null);
}

public final BGenericDeviceEnum getGenericDeviceClass() {
    return (BGenericDeviceEnum)get(genericDeviceClass);
}
public final void setGenericDeviceClass(BGenericDeviceEnum v)
{
    set(genericDeviceClass, v, null);
}

public final BSpecificDeviceEnum getSpecificDeviceClass() {
    return (BSpecificDeviceEnum)get(specificDeviceClass);
}
public final void setSpecificDeviceClass(BSpecificDeviceEnum v)
{
    set(specificDeviceClass, v, null);
}

public final boolean getIsFailedNode() {
    return getBoolean(isFailedNode);
}
public final void setIsFailedNode(boolean v)
{
    setBoolean(isFailedNode, v, null);
}

// simple constructor
public BZWaveDeviceEntry()
{
}

// construct with arg's
public BZWaveDeviceEntry(int nodeId, BNodeInformation nodeInfo, boolean isFail)
{
    // nodeInfo must not be null, because its getters are called with no check.
    this.setNodeId(nodeId);
    this.setBasicDeviceClass(nodeInfo.getBasicDeviceClass());
    this.setGenericDeviceClass(nodeInfo.getGenericDeviceClass());
    this.setSpecificDeviceClass(nodeInfo.getSpecificDeviceClass());
    this.setIsFailedNode(isFail);
}

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
   
public final Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BZWaveDeviceEntry.class);

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

public static final Property nodeId = newProperty(Flags.SUMMARY, 0, null);
/**
 * These properties are read-only and transient, so they can't be edited and are not saved. They
 * start as undefined, or none for the specific class, until the constructor or readData sets them.
 */
public static final Property basicDeviceClass = newProperty(Flags.READONLY | Flags.TRANSIENT, BBasicDeviceEnum.undefined, null);
public static final Property genericDeviceClass = newProperty(Flags.READONLY | Flags.TRANSIENT, BGenericDeviceEnum.undefined, null);
public static final Property specificDeviceClass = newProperty(Flags.READONLY | Flags.TRANSIENT, BSpecificDeviceEnum.none, null);
public static final Property isFailedNode = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);    

// matches a device with the same node id
public final boolean is(BComponent comp)
{
    // A null or non-device component fails the instanceof test and gives false.
    if (comp instanceof BZWaveDevice)
    {
       BZWaveDevice znode = (BZWaveDevice)comp;
       if (znode.getNodeId() == this.getNodeId())
       {
           return true;
       }
    }
    return false;
}

public final void readData(ZWaveInputStream in)
{
    // skip this for now.
    int len                          = in.readByte();
    // These reads, with the length byte above, only move the stream past its leading bytes, so the
    // device-class bytes come next.
    int capability                   = in.readByte();
    byte securityAndVerionMask       = (byte)in.readByte();

    try
    {
        // If make rejects the byte, the class becomes invalid and parsing goes on instead of
        // stopping.
        this.setBasicDeviceClass(BBasicDeviceEnum.make(in.readByte()));
    }
    catch(Exception ignored)
    {
        this.setBasicDeviceClass(BBasicDeviceEnum.invalid);
    }

    try
    {
        // The generic class must be set before the next block, because that block reads its
        // ordinal back.
        this.setGenericDeviceClass(BGenericDeviceEnum.make(in.readByte()));
    }
    catch(Exception ignored)
    {
        this.setGenericDeviceClass(BGenericDeviceEnum.invalid);
    }

    try
    {
        // The specific-class key is the generic ordinal shifted into the high byte plus the next
        // byte. For example, generic ordinal 0x08 and byte 0x06 give 0x0806. If the generic class
        // fell back to invalid, the invalid ordinal is shifted instead.
        int genericDevClassIndex = this.getGenericDeviceClass().getOrdinal()<<8;
        genericDevClassIndex += in.readByte();
        this.setSpecificDeviceClass(BSpecificDeviceEnum.make(genericDevClassIndex));
        
    }
    catch(Exception ignored)
    {
        this.setSpecificDeviceClass(BSpecificDeviceEnum.invalid);
    }
}

public final boolean isDefined()
{
    boolean defined = true;
    // Any specific class with ordinal 0 makes the entry count as undefined.
    if (this.getSpecificDeviceClass().getOrdinal()==0)
    {
        defined = false;
    }
    return defined;
}

}
