/*
 * Holds a node name and a numeric node id as two summary properties of a component, set one at a
 * time through the accessors or together by the two-argument constructor.
 */
package com.tridium.zwave.learn;

import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BNetworkSceneEntry extends BComponent {


public final String getNodeName() {
    return getString(nodeName);
}
public final void setNodeName(String v)
{
    setString(nodeName, v, null);
}


public final int getNodeId() {
    return getInt(nodeId);
}
public final void setNodeId(int v)
{
    setInt(nodeId, v, null);
}

// null constructor
public BNetworkSceneEntry()
{
}

// construct with args
public BNetworkSceneEntry(String nodeName, int nodeId)
{
    // Both values go through the property setters, so they are stored in the component's slots,
    // not in Java fields.
    this.setNodeName(nodeName);
    this.setNodeId(nodeId);
}

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
   
public final Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BNetworkSceneEntry.class);

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

public static final Property nodeName = newProperty(Flags.SUMMARY, "", null);
/**
 * Until set, the name is empty and the id is 0.
 */
public static final Property nodeId = newProperty(Flags.SUMMARY, 0, null);    

}
