/*
 * Tracks a device's application-status reports. addCmdClass attaches this object to the node under
 * ADD_NAME once. processUpdate reads the command byte and passes busy or rejected reports to
 * whichever object is stored under that name. readData then fills the read-only status, waitTime
 * and timestamp properties, branching on the command field, so command must be set before readData
 * runs.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.enums.BZWaveApplicationStatusEnum;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCcApplicationStatus extends BCmdClassObject implements ZWaveMessageConst
{

  @Override
  public int getCommandClass() { return COMMAND_CLASS_APPLICATION_STATUS; }

  @Override
  public String getDefaultAddName() { return ADD_NAME; }

  @Override
  public void addCmdClass(BZWaveDevice node, int instance)
  {
    // Only the first object added for a node is kept, and only that stored child receives report
    // data.
    if ( node.get(ADD_NAME) == null )
    {
      node.add(ADD_NAME, this);
    }
  }

  @Override
  public void processUpdate(BZWaveDevice node, ZWaveInputStream stream)
  {
    command = stream.readByte();
    
    if( (command == APPLICATION_STATUS_BUSY) || (command == APPLICATION_REJECTED_REQUEST) )
    {
      try
      {
        // If no child exists or it has another type, the caught exception prints a message and the
        // remaining bytes are not read.
        BCcApplicationStatus os = (BCcApplicationStatus)node.get(ADD_NAME);
        // readData branches on command, so the command is copied onto the stored object before the
        // call.
        os.command = command;
        os.readData(stream);
      }catch(Exception e){System.out.println("!!!!!!! applicationStatus object does not exist !!!!!!!!!");}
      
    }else
    {
      BZWaveDevice.usLog.trace(node.getNodeId() + ": Unsupported command for CommandClassApplicationStatus: 0x" + Integer.toHexString(command));
    }
  }
  
  public void readData(ZWaveInputStream stream)
  {
    // A busy report carries two more bytes: status, then wait time in seconds. For example, a wait
    // byte of 30 gives a wait time of 30 seconds.
    if(command == APPLICATION_STATUS_BUSY)
    {
      // If the status byte has no matching enum value, status falls back to invalid, and reading
      // still continues with the wait-time byte.
      try{setStatus(BZWaveApplicationStatusEnum.make(stream.readByte()));}catch(Exception e) {setStatus(BZWaveApplicationStatusEnum.invalid);}
      setWaitTime(BRelTime.makeSeconds((int)stream.readByte()));
      setTimestamp(BAbsTime.now());
    }
    else if(command == APPLICATION_REJECTED_REQUEST)
    {
      // A rejected request reads no further bytes, and the wait time is reset to zero so an
      // earlier busy wait does not remain.
      setStatus(BZWaveApplicationStatusEnum.requestRejected);
      setWaitTime(BRelTime.makeSeconds(0));
      setTimestamp(BAbsTime.now());
    }
  }

  @Override
  public BFacets getReportFacets() { return BFacets.NULL; }

  @Override
  public BStatusValue getValue() { return null; }

    /**
   * Slot for the {@code status} property.
   * @see #getStatus
   * @see #setStatus
   */
  public static final Property status = newProperty(Flags.READONLY, BZWaveApplicationStatusEnum.none, null);

  /**
   * Get the {@code status} property.
   * @see #status
   */
  public BZWaveApplicationStatusEnum getStatus(){ return (BZWaveApplicationStatusEnum)get(status); }

  /**
   * Set the {@code status} property.
   * @see #status
   */
  public void setStatus(BZWaveApplicationStatusEnum v){ set(status, v, null); }
  
    /**
   * Slot for the {@code waitTime} property.
   * @see #getWaitTime
   * @see #setWaitTime
   */
  public static final Property waitTime = newProperty(Flags.READONLY, BRelTime.makeSeconds(0), null);

  /**
   * Get the {@code waitTime} property.
   * @see #waitTime
   */
  public BRelTime getWaitTime(){ return (BRelTime)get(waitTime); }

  /**
   * Set the {@code waitTime} property.
   * @see #waitTime
   */
  public void setWaitTime(BRelTime v){ set(waitTime, v, null); }
  
    /**
   * Slot for the {@code timestamp} property.
   * @see #getTimestamp
   * @see #setTimestamp
   */
  public static final Property timestamp = newProperty(Flags.READONLY, BAbsTime.NULL, null);

  /**
   * Get the {@code timestamp} property.
   * @see #timestamp
   */
  public BAbsTime getTimestamp(){ return (BAbsTime)get(timestamp); }

  /**
   * Set the {@code timestamp} property.
   * @see #timestamp
   */
  public void setTimestamp(BAbsTime v){ set(timestamp, v, null); }
  
  @Override
  public String toString(Context context) { return "" + getStatus() + ":" + getWaitTime() + " " + getTimestamp(); }
  @Override
  public Type getType() { return TYPE; }
  @SuppressWarnings("hiding") public static final Type TYPE = Sys.loadType(BCcApplicationStatus.class);
  
  private final void initFields()
  {
    command = 0;
  }

  public BCcApplicationStatus()
  {
    initFields();
  }
  
  public int getCommandType() { return -1; }
  public int getAuxSelector() { return -1; }


  /**
   * Last command byte read by processUpdate; initFields sets it to zero at construction.
   */
  int command;

public static String ADD_NAME = "applicationStatus";

  }
