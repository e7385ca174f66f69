package com.tridium.zwave.learn;

import com.tridium.zwave.enums.BZWaveDeviceType;
import com.tridium.zwave.enums.BZWavePointDataType;
import com.tridium.zwave.enums.BZWavePointType;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZWavePointEntry describes a Z-Wave point: its command class, read and
 * write commands, data layout and the point and proxy types to create.
 */

public class BZWavePointEntry
    extends BComponent
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "pointName"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>pointName</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#getPointName
   * @see com.tridium.zwave.learn.BZWavePointEntry#setPointName
   */
  public static final Property pointName = newProperty(0, "",null);
    
  /**
   * Get the <i>pointName</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#pointName
   */
  public String getPointName() { return getString(pointName); }

  /**
   * Set the <i>pointName</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#pointName
   */
  public void setPointName(String v) { setString(pointName, v, null); }
    
////////////////////////////////////////////////////////////////
// Property "zwavePointType"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>zwavePointType</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#getZwavePointType
   * @see com.tridium.zwave.learn.BZWavePointEntry#setZwavePointType
   */
  public static final Property zwavePointType = newProperty(0, BZWavePointType.unknown, null);
    
  /**
   * Get the <i>zwavePointType</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#zwavePointType
   */
  public BZWavePointType getZwavePointType() { return (BZWavePointType)get(zwavePointType); }

  /**
   * Set the <i>zwavePointType</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#zwavePointType
   */
  public void setZwavePointType(BZWavePointType v) { set(zwavePointType, v, null); }
    
////////////////////////////////////////////////////////////////
// Property "deviceType"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>deviceType</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#getDeviceType
   * @see com.tridium.zwave.learn.BZWavePointEntry#setDeviceType
   */
  public static final Property deviceType = newProperty(0, BZWaveDeviceType.unknown,null);
    
  /**
   * Get the <i>deviceType</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#deviceType
   */
  public BZWaveDeviceType getDeviceType() { return (BZWaveDeviceType)get(deviceType); }

  /**
   * Set the <i>deviceType</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#deviceType
   */
  public void setDeviceType(BZWaveDeviceType v) { set(deviceType, v, null); }
    
////////////////////////////////////////////////////////////////
// Property "commandClass"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>commandClass</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#getCommandClass
   * @see com.tridium.zwave.learn.BZWavePointEntry#setCommandClass
   */
  public static final Property commandClass = newProperty(0, 0,null);
    
  /**
   * Get the <i>commandClass</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#commandClass
   */
  public int getCommandClass() { return getInt(commandClass); }

  /**
   * Set the <i>commandClass</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#commandClass
   */
  public void setCommandClass(int v) { setInt(commandClass, v, null); }
    
////////////////////////////////////////////////////////////////
// Property "readCommand"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>readCommand</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#getReadCommand
   * @see com.tridium.zwave.learn.BZWavePointEntry#setReadCommand
   */
  public static final Property readCommand = newProperty(0, 0,null);
    
  /**
   * Get the <i>readCommand</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#readCommand
   */
  public int getReadCommand() { return getInt(readCommand); }

  /**
   * Set the <i>readCommand</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#readCommand
   */
  public void setReadCommand(int v) { setInt(readCommand, v, null); }
    
////////////////////////////////////////////////////////////////
// Property "writeCommand"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>writeCommand</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#getWriteCommand
   * @see com.tridium.zwave.learn.BZWavePointEntry#setWriteCommand
   */
  public static final Property writeCommand = newProperty(0, 0,null);
    
  /**
   * Get the <i>writeCommand</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#writeCommand
   */
  public int getWriteCommand() { return getInt(writeCommand); }

  /**
   * Set the <i>writeCommand</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#writeCommand
   */
  public void setWriteCommand(int v) { setInt(writeCommand, v, null); }
    
////////////////////////////////////////////////////////////////
// Property "pointDataType"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>pointDataType</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#getPointDataType
   * @see com.tridium.zwave.learn.BZWavePointEntry#setPointDataType
   */
  public static final Property pointDataType = newProperty(0, BZWavePointDataType.numeric,null);
    
  /**
   * Get the <i>pointDataType</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#pointDataType
   */
  public BZWavePointDataType getPointDataType() { return (BZWavePointDataType)get(pointDataType); }

  /**
   * Set the <i>pointDataType</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#pointDataType
   */
  public void setPointDataType(BZWavePointDataType v) { set(pointDataType, v, null); }
    
////////////////////////////////////////////////////////////////
// Property "pointDataStartIndex"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>pointDataStartIndex</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#getPointDataStartIndex
   * @see com.tridium.zwave.learn.BZWavePointEntry#setPointDataStartIndex
   */
  public static final Property pointDataStartIndex = newProperty(0, 0,null);
    
  /**
   * Get the <i>pointDataStartIndex</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#pointDataStartIndex
   */
  public int getPointDataStartIndex() { return getInt(pointDataStartIndex); }

  /**
   * Set the <i>pointDataStartIndex</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#pointDataStartIndex
   */
  public void setPointDataStartIndex(int v) { setInt(pointDataStartIndex, v, null); }
    
////////////////////////////////////////////////////////////////
// Property "pointDataEndIndex"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>pointDataEndIndex</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#getPointDataEndIndex
   * @see com.tridium.zwave.learn.BZWavePointEntry#setPointDataEndIndex
   */
  public static final Property pointDataEndIndex = newProperty(0, 0,null);
    
  /**
   * Get the <i>pointDataEndIndex</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#pointDataEndIndex
   */
  public int getPointDataEndIndex() { return getInt(pointDataEndIndex); }

  /**
   * Set the <i>pointDataEndIndex</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#pointDataEndIndex
   */
  public void setPointDataEndIndex(int v) { setInt(pointDataEndIndex, v, null); }
    
////////////////////////////////////////////////////////////////
// Property "pointBooleanTrueValue"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>pointBooleanTrueValue</i> property.
   * For binary points this is the numeric value that a controller uses for true.
   * @see com.tridium.zwave.learn.BZWavePointEntry#getPointBooleanTrueValue
   * @see com.tridium.zwave.learn.BZWavePointEntry#setPointBooleanTrueValue
   */
  public static final Property pointBooleanTrueValue = newProperty(0, 1,null);
    
  /**
   * Get the <i>pointBooleanTrueValue</i> property.
   * For binary points this is the numeric value that a controller uses for true.
   * @see com.tridium.zwave.learn.BZWavePointEntry#pointBooleanTrueValue
   */
  public int getPointBooleanTrueValue() { return getInt(pointBooleanTrueValue); }

  /**
   * Set the <i>pointBooleanTrueValue</i> property.
   * For binary points this is the numeric value that a controller uses for true.
   * @see com.tridium.zwave.learn.BZWavePointEntry#pointBooleanTrueValue
   */
  public void setPointBooleanTrueValue(int v) { setInt(pointBooleanTrueValue, v, null); }
    
////////////////////////////////////////////////////////////////
// Property "pointType"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>pointType</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#getPointType
   * @see com.tridium.zwave.learn.BZWavePointEntry#setPointType
   */
  public static final Property pointType = newProperty(0, "control:NumericWritable",null);
    
  /**
   * Get the <i>pointType</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#pointType
   */
  public String getPointType() { return getString(pointType); }

  /**
   * Set the <i>pointType</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#pointType
   */
  public void setPointType(String v) { setString(pointType, v, null); }
    
////////////////////////////////////////////////////////////////
// Property "pointProxyType"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>pointProxyType</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#getPointProxyType
   * @see com.tridium.zwave.learn.BZWavePointEntry#setPointProxyType
   */
  public static final Property pointProxyType = newProperty(0, "zwave:ZWaveNumericProxyExt",null);
    
  /**
   * Get the <i>pointProxyType</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#pointProxyType
   */
  public String getPointProxyType() { return getString(pointProxyType); }

  /**
   * Set the <i>pointProxyType</i> property.
   * @see com.tridium.zwave.learn.BZWavePointEntry#pointProxyType
   */
  public void setPointProxyType(String v) { setString(pointProxyType, v, null); }
    
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
/** The Class type for this Object */
  public static final Type TYPE = Sys.loadType(BZWavePointEntry.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/// BEGIN NON-GENERATED CODE EXCEPT AS SPECIFIED
  
  public BZWavePointEntry()
  {
  }

  /**
   * Builds a fully specified entry. Every property is set, so none of the slot defaults survive
   * this form. The no-argument form keeps the defaults: data type numeric, true value 1, a
   * control:NumericWritable point and a zwave:ZWaveNumericProxyExt proxy.
   */
  public BZWavePointEntry(    String          pointName,
                              BZWavePointType zwavePointType,
                              BZWaveDeviceType    deviceType,
                              int             commandClass,
                              int             readCommand,
                              int             writeCommand,
                              BZWavePointDataType     pointDataType,
                              int             pointDataStartIndex,
                              int             pointDataEndIndex,
                              int             pointBooleanTrueValue,
                              String          pointType,
                              String          pointProxyType)
  {
    // Each setter passes a null context, so these are plain property sets with no caller context
    // attached. The order of the calls does not matter because no setter reads another property.
    setPointName(pointName);
    // Both enums default to unknown. This form replaces them with whatever the caller passes, and
    // nothing here rejects unknown.
    setZwavePointType(zwavePointType);
    setDeviceType(deviceType);
    // Stored as an int with no range check. A Z-Wave command class is a single byte, so callers
    // must keep it within 0 to 255.
    setCommandClass(commandClass);
    // The same single-byte rule as for the command class applies. Nothing here checks that the
    // command belongs to that class, and zero, the slot default, is accepted.
    setReadCommand(readCommand);
    // Stored independently of the read command. Nothing here requires the two to differ or to be
    // nonzero.
    setWriteCommand(writeCommand);
    // Accepted together with any point and proxy type. Nothing here checks that the data type fits
    // the point type set below.
    setPointDataType(pointDataType);
    // The start and end index are stored independently. Nothing here requires start to be at most
    // end, or either to be non-negative.
    setPointDataStartIndex(pointDataStartIndex);
    setPointDataEndIndex(pointDataEndIndex);
    // Per the slot comment, only binary points use this value, but every entry stores it. The slot
    // default is 1.
    setPointBooleanTrueValue(pointBooleanTrueValue);
    // A type spec string in module:TypeName form, as the defaults show. It is stored as text and
    // not resolved here, so a misspelled name fails only when something later loads that type.
    setPointType(pointType);
    // Also a module:TypeName spec stored unresolved. The defaults pair a numeric writable point
    // with the numeric proxy, and nothing here checks that the pair passed in matches.
    setPointProxyType(pointProxyType);
  }


/// END NON-GENERATED CODE EXCEPT AS SPECIFIED
   
}
