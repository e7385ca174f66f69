package com.tridium.zwave.util;

import com.tridium.zwave.enums.BZWaveCommandClass;

import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * CmdClassInfo
 *
 */
public class BCmdClassInfo
  extends BStruct
{
/////////////////////////////////////////////////////////////////
// Properties
/////////////////////////////////////////////////////////////////

  
	/*-
	  class BCmdClassInfo 
	  {
	    properties
	    { 
	      cmdClassType : BZWaveCommandClass default{[ BZWaveCommandClass.NoOperation ]}
	      version      : int default {[1]}
	      instances    : int default {[1]}
	     }
	    }
	 -*/

	////////////////////////////////////////////////////////////////
	// Property "cmdClassType"
	////////////////////////////////////////////////////////////////
	  
	/**
	 * Slot for the <code>cmdClassType</code> property.
	 * @see com.tridium.zwave.util.BCmdClassInfo#getCmdClassType
	 * @see com.tridium.zwave.util.BCmdClassInfo#setCmdClassType
	 */
	public static final Property cmdClassType = newProperty(0, BZWaveCommandClass.NoOperation, null);
	  
	/**
	 * Get the <code>cmdClassType</code> property.
	 * @see com.tridium.zwave.util.BCmdClassInfo#cmdClassType
	 */
	public BZWaveCommandClass getCmdClassType() { return (BZWaveCommandClass)get(cmdClassType); }
	  
	/**
	 * Set the <code>cmdClassType</code> property.
	 * @see com.tridium.zwave.util.BCmdClassInfo#cmdClassType
	 */
	public void setCmdClassType(BZWaveCommandClass v) { set(cmdClassType, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "version"
	////////////////////////////////////////////////////////////////
	  
	/**
	 * Slot for the <code>version</code> property.
	 * @see com.tridium.zwave.util.BCmdClassInfo#getVersion
	 * @see com.tridium.zwave.util.BCmdClassInfo#setVersion
	 */
	public static final Property version = newProperty(0, 1, null);
	  
	/**
	 * Get the <code>version</code> property.
	 * @see com.tridium.zwave.util.BCmdClassInfo#version
	 */
	public int getVersion() { return getInt(version); }
	  
	/**
	 * Set the <code>version</code> property.
	 * @see com.tridium.zwave.util.BCmdClassInfo#version
	 */
	public void setVersion(int v) { setInt(version, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "instances"
	////////////////////////////////////////////////////////////////
	  
	/**
	 * Slot for the <code>instances</code> property.
	 * @see com.tridium.zwave.util.BCmdClassInfo#getInstances
	 * @see com.tridium.zwave.util.BCmdClassInfo#setInstances
	 */
	public static final Property instances = newProperty(0, 1, null);
	  
	/**
	 * Get the <code>instances</code> property.
	 * @see com.tridium.zwave.util.BCmdClassInfo#instances
	 */
	public int getInstances() { return getInt(instances); }
	  
	/**
	 * Set the <code>instances</code> property.
	 * @see com.tridium.zwave.util.BCmdClassInfo#instances
	 */
	public void setInstances(int v) { setInt(instances, v, null); }

	//////////////////////////////////////////////////////////////////
	// Type
	//////////////////////////////////////////////////////////////////
	  
	/**
	 * Type definition for CmdClassInfo
	 */
	public static final Type TYPE = Sys.loadType(BCmdClassInfo.class);

	/**
	 * @return the <code>CmdClassInfo</code> type.
	 */
	public Type getType() { return TYPE; }
	
	
	
	/**
	 * String representation
	 * 
	 * @return  the command class, version and instance count
	 */
	public String toString(Context cx)
	{
		// For example: "<command class>, ver=1, count=1".
		return getCmdClassType().toString(cx) + ", ver=" + 
			getVersion() + ", count=" + getInstances();
	}
	
  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////
  
public BCmdClassInfo(BZWaveCommandClass commandClass)
  {
	// Version is left at its default of 1, and the instance count is 1.
	setCmdClassType(commandClass); 
    setInstances(1);
  }

/**
 * Count is stored as given, so zero or negative values are not rejected here.
 */
public BCmdClassInfo(BZWaveCommandClass commandClass, int count)
  {
	setCmdClassType(commandClass); 
    setInstances(count);
  }


  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////
  
  public BCmdClassInfo() { super(); }

}
