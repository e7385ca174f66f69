/*
 * Struct carrying one Z-Wave node name in its zwaveNode property, together with a plain Java
 * field, isRemoveList, that marks an instance as a removal list. The flag is not a property slot,
 * so it is not kept with the struct's properties. Every constructor first resets the flag through
 * initFields, and then sets either the name or the flag.
 */
package com.tridium.zwave.util;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BZWaveNodeName
  extends BStruct
{
	
	/*-
	  class BZWaveNodeName 
	  {
	    properties
	    { 
	        zwaveNode : String
	      }
	  	 	   fields
	    {
	     boolean isRemoveList;
	    }
	  	    }
	 -*/
	

/////////////////////////////////////////////////////////////////
// Properties
/////////////////////////////////////////////////////////////////

  ////////////////////////////////////////////////////////////////
  // Property "zwaveNode"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>zwaveNode</code> property.
   * @see com.tridium.zwave.util.BZWaveNodeName#getZwaveNode
   * @see com.tridium.zwave.util.BZWaveNodeName#setZwaveNode
   */
public static final Property zwaveNode = newProperty(0,"", null);
  /**
   * Get the <code>zwaveNode</code> property.
   * @see com.tridium.zwave.util.BZWaveNodeName#zwaveNode
   */
  public String getZwaveNode() { return getString(zwaveNode); }
  
  /**
   * Set the <code>zwaveNode</code> property.
   * @see com.tridium.zwave.util.BZWaveNodeName#zwaveNode
   */
  public void setZwaveNode(String v) { setString(zwaveNode, v, null); }

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
  
  /**
   * Type definition for ZWaveNodeName
   */
  public static final Type TYPE = Sys.loadType(BZWaveNodeName.class);

  /**
   * @return the <code>ZWaveNodeName</code> type.
   */
  public Type getType() { return TYPE; }

  
  /**
   * Builds a marker instance whose zwaveNode keeps its empty default and whose isRemoveList is
   * true.
   */
  public static BZWaveNodeName makeRemove()
  {
    return new BZWaveNodeName(true);
  }

  public boolean getIsRemoveList()
  {
    return isRemoveList;
  }

  public void setIsRemoveList(boolean b)
  {
    isRemoveList = b;
  }
  
  
  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////
  
public BZWaveNodeName(String zwaveNode)
  {
    // initFields runs before the name is set, so named instances always start with isRemoveList
    // false.
    initFields();
    setZwaveNode(zwaveNode); 
  }

  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////
  
public BZWaveNodeName(boolean isRemoveList)
  {
    initFields();
    setIsRemoveList(isRemoveList); 
  }

  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////
  
  public BZWaveNodeName() { initFields(); }

/**
 * Resets the flag to false; all three constructors call this first.
 */
private final void initFields()
{
  isRemoveList = false;
}

 /**
  * The field is package-private, so classes in this package can read or write it directly without
  * going through the accessors.
  */
 boolean isRemoveList;
}
