package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.comm.BZWaveUnsolicitedReceive;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;

import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BMonth;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BTime;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Time command class.
 *
 */
public class BCcTime extends BCmdClassObject implements ZWaveMessageConst
{         

  //////////////////////////////////////////////////////////////////
  // Property "dateTime"
  //////////////////////////////////////////////////////////////////
  
  public static final Property dateTime = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  
  /** Get the Date/Time property. 
  @return Get the Date/Time property. 
  */
  public BAbsTime getDateTime() { return (BAbsTime)get(dateTime); }
  
  /** Set the Date/Time property.
  @param v Set the Date/Time - dateTime - property. 
  */
  public void setDateTime(BAbsTime v) { set(dateTime, v, null); }
  
  //////////////////////////////////////////////////////////////////
  // Property "timeZoneOffset"
  //////////////////////////////////////////////////////////////////
  
  /**
  TimeZone Offset property.
  @see #getTimeZoneOffset
  @see #setTimeZoneOffset
  */
  public static final Property timeZoneOffset = newProperty(Flags.READONLY | Flags.HIDDEN, BRelTime.DEFAULT, BFacets.make("showSeconds",  BBoolean.make(false)) );
  
  /** Get the TimeZone Offset property. 
  @return Get the TimeZone Offset property. 
  @see #timeZoneOffset
  */
  public BRelTime getTimeZoneOffset() { return (BRelTime)get(timeZoneOffset); }
  
  /** Set the TimeZone Offset property.
  @param v Set the TimeZone Offset - timeZoneOffset - property. 
  @see #timeZoneOffset
  */
  public void setTimeZoneOffset(BRelTime v) { set(timeZoneOffset, v, null); }
  
  //////////////////////////////////////////////////////////////////
  // Property "dstMinnuteOffset"
  //////////////////////////////////////////////////////////////////
  
  /**
  Daylight saving minute offset property.
  @see #getDstMinnuteOffset
  @see #setDstMinnuteOffset
  */
  public static final Property dstMinnuteOffset = newProperty(Flags.READONLY | Flags.HIDDEN, 0, BFacets.makeInt(ZWaveMessageConst.MINUTE) );
  
  /** Get the DstMinnuteOffset property. 
  @return Get the DstMinnuteOffset property. 
  @see #dstMinnuteOffset
  */
  public int getDstMinnuteOffset() { return getInt(dstMinnuteOffset); }
  
  /** Set the dstMinnuteOffset property.
  @param v Set the daylight saving minute offset - dstMinnuteOffset - property. 
  @see #dstMinnuteOffset
  */
  public void setDstMinnuteOffset(int v) { setInt(dstMinnuteOffset, v, null); }
  
  //////////////////////////////////////////////////////////////////
  // Property "dstMonthStart"
  //////////////////////////////////////////////////////////////////
  
  /**
  dstMonthStart property.
  @see #getDstMonthStart
  @see #setDstMonthStart
  */
  public static final Property dstMonthStart = newProperty(Flags.READONLY | Flags.HIDDEN, BMonth.april, null );
  
  /** Get the DstMonth start property. 
  @return Get the DstMonth start property. 
  @see #dstMonthStart
  */
  public BMonth getDstMonthStart() { return (BMonth)get(dstMonthStart); }
  
  /** Set the dstMonthStart property.
  @param v Set the daylight saving month start property. 
  @see #dstMonthStart
  */
  public void setDstMonthStart(BMonth v) { set(dstMonthStart, v, null); }
  
    //////////////////////////////////////////////////////////////////
  // Property "dstDayStart"
  //////////////////////////////////////////////////////////////////
  
  /**
  dstDayStart property.
  @see #getDstDayStart
  @see #setDstDayStart
  */
  public static final Property dstDayStart = newProperty(Flags.READONLY | Flags.HIDDEN, 1, BFacets.makeInt(1, 31) );
  
  /** Get the DstDay start property. 
  @return Get the DstDay start property. 
  @see #dstDayStart
  */
  public int getDstDayStart() { return getInt(dstDayStart); }
  
  /** Set the dstDayStart property.
  @param v Set the daylight saving day start property. 
  @see #dstDayStart
  */
  public void setDstDayStart(int v) { setInt(dstDayStart, v, null); }
  
  
      //////////////////////////////////////////////////////////////////
  // Property "dstHourStart"
  //////////////////////////////////////////////////////////////////
  
  /**
  dstHourStart property.
  @see #getDstHourStart
  @see #setDstHourStart
  */
  public static final Property dstHourStart = newProperty(Flags.READONLY | Flags.HIDDEN, 1, BFacets.makeInt(0, 23) );
  
  /** Get the DstHour start property. 
  @return Get the DstHour start property. 
  @see #dstHourStart
  */
  public int getDstHourStart() { return getInt(dstHourStart); }
  
  /** Set the dstHourStart property.
  @param v Set the daylight saving hour start property. 
  @see #dstHourStart
  */
  public void setDstHourStart(int v) { setInt(dstHourStart, v, null); }
  
  //////////////////////////////////////////////////////////////////
  // Property "dstMonthEnd"
  //////////////////////////////////////////////////////////////////
  
  /**
  dstMonthEnd property.
  @see #getDstMonthEnd
  @see #setDstMonthEnd
  */
  public static final Property dstMonthEnd = newProperty(Flags.READONLY | Flags.HIDDEN, BMonth.april, null );
  
  /** Get the DstMonth end property. 
  @return Get the DstMonth end property. 
  @see #dstMonthEnd
  */
  public BMonth getDstMonthEnd() { return (BMonth)get(dstMonthEnd); }
  
  /** Set the dstMonthEnd property.
  @param v Set the daylight saving month end property. 
  @see #dstMonthEnd
  */
  public void setDstMonthEnd(BMonth v) { set(dstMonthEnd, v, null); }
  
    //////////////////////////////////////////////////////////////////
  // Property "dstDayEnd"
  //////////////////////////////////////////////////////////////////
  
  /**
  dstDayEnd property.
  @see #getDstDayEnd
  @see #setDstDayEnd
  */
  public static final Property dstDayEnd = newProperty(Flags.READONLY | Flags.HIDDEN, 1, BFacets.makeInt(1, 31) );
  
  /** Get the DstDay end property. 
  @return Get the DstDay end property. 
  @see #dstDayEnd
  */
  public int getDstDayEnd() { return getInt(dstDayEnd); }
  
  /** Set the dstDayEnd property.
  @param v Set the daylight saving day end property. 
  @see #dstDayEnd
  */
  public void setDstDayEnd(int v) { setInt(dstDayEnd, v, null); }
  
  
    //////////////////////////////////////////////////////////////////
  // Property "dstHourEnd"
  //////////////////////////////////////////////////////////////////
  
  /**
  dstHourEnd property.
  @see #getDstHourEnd
  @see #setDstHourEnd
  */
  public static final Property dstHourEnd = newProperty(Flags.READONLY | Flags.HIDDEN, 1, BFacets.makeInt(0, 23) );
  
  /** Get the DstHour end property. 
  @return Get the DstHour end property. 
  @see #dstHourEnd
  */
  public int getDstHourEnd() { return getInt(dstHourEnd); }
  
  /** Set the dstHourEnd property.
  @param v Set the daylight saving hour end property. 
  @see #dstHourEnd
  */
  public void setDstHourEnd(int v) { setInt(dstHourEnd, v, null); }
  
  //////////////////////////////////////////////////////////////////
  // Action "Read"
  //////////////////////////////////////////////////////////////////
   public static final Action read = newAction(Flags.ASYNC, null);
    
  /**
   * The read action runs doRead.
   */
  public void read() { invoke(read, null, null); }  

  //////////////////////////////////////////////////////////////////
  // Object Model Methods
  //////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCcTime.class);

  public static String ADD_NAME = "time";

  public String getDefaultAddName() 
  {
    return ADD_NAME;
  }

  // 0x8A: time command class
  public int getCommandClass() { return COMMAND_CLASS_TIME; }

  /**
   * -1 for both the command type and the aux selector: this class is not bound to a point proxy.
   */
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

  /**
   * Adds this time object to the device if it is not there yet.
   */
  public void addCmdClass(BZWaveDevice pd,int instance)
  {
    // The object is added as a device child named "time". processUpdate finds it there, so it must
    // be added before reports arrive. Only the first object is added.
    if ( pd.get(ADD_NAME) == null)
    {
      pd.add(ADD_NAME, this);
    }
  }

  /**
   * Called when an update is recieved.
   *
   * The time object is looked up on the device by its add name
   * and then updated with the data.
   */
  public void processUpdate(BZWaveDevice zDev, ZWaveInputStream in)
  {
    int command = in.readByte();
    // 2: time report, 4: date report, 7: time offset report
    if (command == TIME_REPORT
       || command == DATE_REPORT
       || command == TIME_OFFSET_REPORT)
    {

      try
      {
        // If no BCcTime is stored under "time", the cast or the null call throws. The exception is
        // caught and logged, and the report is dropped.
        BCcTime time = (BCcTime)zDev.get(ADD_NAME);
        time.readData(time,command,in);
      }
      catch(Exception ex)
      {
        BZWaveUnsolicitedReceive.usLog.error(zDev.getNodeId() + ": time report 0x" + Integer.toHexString(command) + " not processed: " + ex);
      }
    }
    else
    {
      BZWaveDevice.usLog.trace(zDev.getNodeId() + ": Unsupported command for CommandClassTime: 0x" + Integer.toHexString(command));
      return;
    }

  }

  public void doRead()
  {  
    // Date and time come back in separate reports. Each one merges into dateTime and keeps the
    // other half, so the order in which replies arrive does not matter. The offset is requested
    // only when the version is above 1.
    doReadDate();
    doReadTime();
    if(getVersion() > 1)
    {
      doReadOffset();
    }
  }

  public void doReadTime()
  {
    BZWaveDevice pd = getDevice();
    if (pd != null)
    {
      //Get the time
      byte[] frameData = new byte[2];
      frameData[0] = (byte)COMMAND_CLASS_TIME;
      // Time get, answered by command 2.
      frameData[1] = TIME_GET;
      sendCmd(pd.getNodeId(), frameData);
    }
  }
  
  public void doReadDate()
  {
    BZWaveDevice pd = getDevice();
    if (pd != null)
    {
      //Get the DATE 
      byte[] frameData = new byte[2];
      frameData[0] = (byte)COMMAND_CLASS_TIME;
      // Date get, answered by command 4.
      frameData[1] = DATE_GET;
      sendCmd(pd.getNodeId(), frameData);
    }
  }  
  
  public void doReadOffset()
  {
    BZWaveDevice pd = getDevice();
    if (pd != null)
    {
       //Get the OFFSET
      byte[] frameData = new byte[2];
      frameData[0] = (byte)COMMAND_CLASS_TIME;
      // Time offset get, answered by command 7.
      frameData[1] = TIME_OFFSET_GET;
      sendCmd(pd.getNodeId(), frameData);
    }
  }
  
  /**
   * @param in Read in the data.
   */
  public void readData(BCcTime time, int command, ZWaveInputStream in)
  {
    if(command == TIME_REPORT) 
    {
      int hr, min, sec;
		  hr = in.readByte() & 0x1F;  // bit 7 flags a clock failure, bits 5 and 6 are reserved
      min = in.readByte();
      sec = in.readByte();
      BTime tm = BTime.make(hr, min, sec);
      // Keeps the date part of the stored dateTime and replaces the time of day.
      BAbsTime absTime = BAbsTime.make(time.getDateTime(), tm);
      time.setDateTime(absTime);
    }
    else if(command == DATE_REPORT)
    {
      int year;
		  int month;
		  int day;
      // The year is one word, then the month and day are one byte each. The month on the wire is
      // 1-based, while BMonth.make is 0-based, so 1 maps to January.
      year = in.readWord();
      month = in.readByte();
      day = in.readByte();
		  // Keeps the time of day of the stored dateTime and replaces the date.
		  BAbsTime date = BAbsTime.make(BAbsTime.make(year, BMonth.make(month-1), day), BTime.make(time.getDateTime()));
      time.setDateTime(date);
    }
    else
    {
        int TZO;
		  int	TZO_sign;
		  int	TZO_hour;
		  int TZO_min;

		  int DST_min;
		  int DST_start_mon = -1;
		  int DST_start_day = -1;
		  int DST_start_time;
		  int DST_end_mon = -1;
		  int DST_end_day = -1;
		  int DST_end_time;

		  // Bytes are read in wire order: offset hours, offset minutes, DST minutes, then the
		  // start and end month, day and hour.
		  TZO = in.readByte();
		  TZO_min = in.readByte();

      DST_min = in.readByte();
		  DST_start_mon = in.readByte();
		  DST_start_day = in.readByte();
		  DST_start_time = in.readByte();
		  DST_end_mon = in.readByte();
		  DST_end_day = in.readByte();
      DST_end_time = in.readByte();

		  //bit7 from TZO 1 byte is direction SIGN 0 = positive , 1 = negative
		  TZO_sign = ((TZO & 0x80) == 0 ? 0 : 1);
		  // Bit 7 is the sign and the low 7 bits are the hours.
		  TZO_hour = TZO & 0x7f;
      
		  if (TZO_sign == 1) TZO_hour = -(TZO_hour);
      
      //the result is in terms of minute and baja uses milliseconds internally
		  TZO_hour = (TZO_hour * 60) + (TZO_sign == 1 ? -TZO_min : TZO_min);
      
      time.setTimeZoneOffset(BRelTime.makeMinutes(TZO_hour));
      // The DST minute offset carries its sign in bit 7 as well; the months are 1-based on the wire.
      time.setDstMinnuteOffset((DST_min & 0x80) == 0 ? DST_min : -(DST_min & 0x7f));
      time.setDstDayStart(DST_start_day);
      time.setDstHourStart(DST_start_time);
      time.setDstDayEnd(DST_end_day);
      time.setDstHourEnd(DST_end_time);
      time.setDstMonthStart(BMonth.make(DST_start_mon-1));
      time.setDstMonthEnd(BMonth.make(DST_end_mon-1));
    }	
  }

  
}
