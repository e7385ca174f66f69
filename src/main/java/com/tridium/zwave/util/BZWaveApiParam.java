package com.tridium.zwave.util;

import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Parameter pair for a Z-Wave API request: a command number and a target node. The node id carries
 * min 0 / max 232 facets.
 */
public class BZWaveApiParam
  extends BStruct
{
	
	/*-
	  class BZWaveApiParam 
	  {
	    properties
	    { 
	      cmd     : int
	      nodeId  : int default {[0]} min {[0]}  max {[232]} // max nodeId = 232
	     }
	    }
	 -*/
/////////////////////////////////////////////////////////////////
// Properties
/////////////////////////////////////////////////////////////////

  ////////////////////////////////////////////////////////////////
  // Property "cmd"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>cmd</code> property.
   * @see com.tridium.zwave.util.BZWaveApiParam#getCmd
   * @see com.tridium.zwave.util.BZWaveApiParam#setCmd
   */
public static final Property cmd = newProperty(0, 0, null);
  /**
   * Get the <code>cmd</code> property.
   * @see com.tridium.zwave.util.BZWaveApiParam#cmd
   */
  public int getCmd() { return getInt(cmd); }
  
  /**
   * Set the <code>cmd</code> property.
   * @see com.tridium.zwave.util.BZWaveApiParam#cmd
   */
  public void setCmd(int v) { setInt(cmd, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "nodeId"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>nodeId</code> property.
   * @see com.tridium.zwave.util.BZWaveApiParam#getNodeId
   * @see com.tridium.zwave.util.BZWaveApiParam#setNodeId
   */
  public static final Property nodeId = newProperty(0,0,BFacets.makeInt(0, 232));
  /**
   * Get the <code>nodeId</code> property.
   * @see com.tridium.zwave.util.BZWaveApiParam#nodeId
   */
  public int getNodeId() { return getInt(nodeId); }
  
  /**
   * Set the <code>nodeId</code> property.
   * @see com.tridium.zwave.util.BZWaveApiParam#nodeId
   */
  public void setNodeId(int v) { setInt(nodeId, v, null); }

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
  
  /**
   * Type definition for ZWaveApiParam
   */
  public static final Type TYPE = Sys.loadType(BZWaveApiParam.class);

  /**
   * @return the <code>ZWaveApiParam</code> type.
   */
  public Type getType() { return TYPE; }

  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////
  
  public BZWaveApiParam() { super(); }

  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////
  
public BZWaveApiParam(int c)
  {
    // A command-only request targets node 0, which is also the property default.
    setCmd(c); 
    setNodeId(0);
  }

  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////
  
public BZWaveApiParam(int c, int nId)
  {
    setCmd(c); 
    // The value is stored as given. The 0..232 range lives only in the facets, and this setter
    // applies none of its own checks.
    setNodeId(nId);
  }

}
