package com.tridium.zwave.point;

import com.tridium.basicdriver.point.BBasicProxyExt;
import com.tridium.basicdriver.util.BIBasicPollable;
import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.BZWaveTuningPolicy;
import com.tridium.zwave.cmdclass.BCcWakeUp;
import com.tridium.zwave.cmdclass.BCmdClassObject;
import com.tridium.zwave.cmdclass.BPointCmdClassObject;
import com.tridium.zwave.messages.SerialSendData;
import com.tridium.zwave.messages.ZWaveMessageConst;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BReadWriteMode;
import javax.baja.driver.point.BTuningPolicy;
import javax.baja.driver.point.Tuning;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.log.Log;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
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
 * Base class proxy point extension.
 *
 */
public class BZWaveProxyExt extends BBasicProxyExt
        implements BIBasicPollable, ZWaveMessageConst {

  /**
   * @return the poll frequency.
   */
  public BPollFrequency getPollFrequency() { return (BPollFrequency)get(pollFrequency); }
  /**
   * @param pollFrequency the poll frequency.
   */
  public void setPollFrequency(BPollFrequency pollFrequency) { set(BZWaveProxyExt.pollFrequency, pollFrequency, null); }
  /* The poll frequency. */
  public static final Property pollFrequency = newProperty(0, BPollFrequency.fast, null);
  
  /**
   * @return the command class used with this read point.
   */
  public int getCommandClass() { return getInt(commandClass); }
  /**
   * @param commandClass the command class used with this read point.
   */
  public void setCommandClass(int commandClass) { setInt(BZWaveProxyExt.commandClass, commandClass, null); }
  /* The command class. */
  public static final Property commandClass = newProperty(Flags.READONLY | Flags.HIDDEN, -1, null);
  
  /**
   * @return the command used in polling.
   */
  public int getReadCommand() { return getInt(readCommand); }
  /**
   * @param readCommand the command used in polling.
   */
  public void setReadCommand(int readCommand) { setInt(BZWaveProxyExt.readCommand, readCommand, null); }
  /* The read command. */
  public static final Property readCommand = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);
  
  /**
   * @return the command to use in writing to the device.
   */
  public int getWriteCommand() { return getInt(writeCommand); }
  /**
   * @param writeCommand the command to use in writing to the device.
   */
  public void setWriteCommand(int writeCommand) { setInt(BZWaveProxyExt.writeCommand, writeCommand, null); }
  /* The write command. */
  public static final Property writeCommand = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);
  
  /**
   * @return the command used in receiving reports from the device.
   */
  public int getReportCommand() { return getInt(reportCommand); }
  /**
   * @param reportCommand the command used in receiving reports from the device.
   */
  public void setReportCommand(int reportCommand) { setInt(BZWaveProxyExt.reportCommand, reportCommand, null); }
  /* The report command. */
  public static final Property reportCommand = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);
  
  /**
   * @return the auxiliary selector.
   */
  public int getAuxSelector() { return getInt(auxSelector); }
  /**
   * @param auxSelector the auxiliary selector.
   */
  public void setAuxSelector(int auxSelector) { setInt(BZWaveProxyExt.auxSelector, auxSelector, null); }
  /* The auxiliary selector. */
  public static final Property auxSelector = newProperty(Flags.READONLY | Flags.HIDDEN, -1, null);
  
  /**
   * @return the precision/scale/size.
   */
  public int getPrecisionScaleSize() { return getInt(precisionScaleSize); }
  /**
   * @param precisionScaleSize the precision/scale/size.
   */
  public void setPrecisionScaleSize(int precisionScaleSize) { setInt(BZWaveProxyExt.precisionScaleSize, precisionScaleSize, null); }
  /* The precision/scale/size. */
  public static final Property precisionScaleSize = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);

  /**
   * @return the instance.
   */
  public int getInstance() { return getInt(instance); }
  /**
   * @param instance the instance.
   */
  public void setInstance(int instance) { setInt(BZWaveProxyExt.instance, instance, null); }
  /* The instance. */
  public static final Property instance = newProperty(0, 0, null);
  
  /**
   * @return rewrite emergency start up commands
   */
  public boolean getRewriteEmergencyCmds() { return getBoolean(rewriteEmergencyCmds); }
  /**
   * @param rewriteEmergencyCmds rewrite emergency start up commands
   */
  public void setRewriteEmergencyCmds(boolean rewriteEmergencyCmds) { setBoolean(BZWaveProxyExt.rewriteEmergencyCmds, rewriteEmergencyCmds, null); }
  /* rewrite emergency start up commands. */
  public static final Property rewriteEmergencyCmds = newProperty(0, false, null);
  
  /**
   * @return the duration since the last read.
   */
  public BRelTime getAge() { return (BRelTime)get(age); }
  /**
   * @param age the duration since the last read.
   */
  public void setAge(BRelTime age) { set(BZWaveProxyExt.age, age, null); }
  /* The duration since the last read. */
  public static final Property age = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, BRelTime.DEFAULT, BFacets.make("showMilliseconds", false));
  
  /**
   * @return the time remaining until the next wakeup.
   */
  public BRelTime getNextWakeUpIn() { return (BRelTime)get(nextWakeUpIn); }
  /**
   * @param nextWakeUpIn the time remaining until the next wakeup.
   */
  public void setNextWakeUpIn(BRelTime nextWakeUpIn) { set(BZWaveProxyExt.nextWakeUpIn, nextWakeUpIn, null); }
  /* The time remaining until the next wakeup. */
  public static final Property nextWakeUpIn = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, BRelTime.DEFAULT, BFacets.make("showMilliseconds", false));
  
  /**
   * The read back timeout action occurs the network's read back time
   * after a write attempt to check that the write was successful.
   */
  public void readBackTimeout() { invoke(readBackTimeout, null, null); }
  /* The read back timeout action. */
  public static final Action readBackTimeout = newAction(Flags.HIDDEN | Flags.ASYNC, null);

  /**
   * Write the on value.
   */
  public void setOn() { invoke(setOn, null, null); }
  /* Write on action. */
  public static final Action setOn = newAction(Flags.ASYNC, null);

  /**
   * Write the off value.
   */
  public void setOff() { invoke(setOff, null, null); }
  /* Write off action. */
  public static final Action setOff = newAction(Flags.ASYNC, null);
  
  public static final Type TYPE = Sys.loadType(BZWaveProxyExt.class);
  public Type getType() { return TYPE; }

  /**
   * Get the network for this proxy point extension.
   */
  public final BZWaveNetwork getZWaveNetwork()
  {
    return (BZWaveNetwork)getNetwork();
  }

  /**
   * Get the device for this proxy point extension.
   */
  public final BZWaveDevice getZWaveDevice()
  {
    return (BZWaveDevice)getDevice();
  }

  /**
   * Get the device extension for this proxy point extension.
   */
  public final BZWavePointDeviceExt getZWavePointDeviceExt()
  {
    return (BZWavePointDeviceExt)getDeviceExt();
  }

  /**
   * Get the device extension type.
   */
  public Type getDeviceExtType()
  {
    return BZWavePointDeviceExt.TYPE;
  }

  /**
   * Get read/write mode for this extension.
   */
  public BReadWriteMode getMode() { return BReadWriteMode.readWrite; }


  /**
   * Check if point extension requires point subscription for proper operation.
   * Will return true if property "rewriteEmergencyCmds" is set and current
   * write command indicates an emergency start up command.
   */
  public boolean requiresPointSubscription ()
  {
    // Rewriting is only possible when readOk sees updates, so subscription is forced while
    // rewrites are on and the write status has activeLevel 2 or below. A status with no
    // activeLevel facet reads as 17, so it never qualifies.
    if (getRewriteEmergencyCmds() && getWriteValue().getStatus().geti("activeLevel", 17) <= 2)
      return true;

    return super.requiresPointSubscription();
  }

  /**
   * Read the point.
   */
  public void readSubscribed(Context cx) throws Exception {
    BZWaveDevice dev = (BZWaveDevice)getDevice();
    
    // A device with a wakeUp slot is treated as battery operated. The hidden flag on the age and
    // nextWakeUpIn counters is cleared for those devices and set for all others, and this check
    // runs again on every subscribed read.
    if (dev.get("wakeUp") != null) {
      // this is a battery operated device, show the counters
      setFlags(age, getFlags(age) & ~Flags.HIDDEN);
      setFlags(nextWakeUpIn, getFlags(nextWakeUpIn) & ~Flags.HIDDEN);
    }
    else {
      // this device is powered, not battery.  hide the counters
      setFlags(age, getFlags(age) | Flags.HIDDEN);
      setFlags(nextWakeUpIn, getFlags(nextWakeUpIn) | Flags.HIDDEN);
    }

    super.readSubscribed(cx);
  }

  
  /**
   * Receive read callback results.
   */
  public void readOk(BStatusValue value)
  {
    super.readOk(value);
    
    BPointCmdClassObject.ptLog.trace(((BZWaveDevice)getDevice()).getNodeId() + ": " + getParentPoint().getDisplayName(null) + " update = " + value);

    // Sync tracking and emergency rewrites apply only to writable points.
    if (!getParentPoint().isWritablePoint())
      return;

    // if the update and write values are equal, sync the point
    if (value.getValueValue().equivalent(getWriteValue().getValueValue()))
    {
      BStatus status = getWriteValue().getStatus();
      // A matching update removes the "sync" facet and keeps every other status bit and facet.
      getWriteValue().setStatus(BStatus.make(status.getBits(), BFacets.makeRemove(status.getFacets(), "sync")));
    }
    else
    {
      // if we received something that doesn't match the write value, mark
      // the point not sync'd
      getWriteValue().setStatus("sync", BBoolean.make(true));

      // Past this point the only work left is the emergency rewrite, so it needs the
      // rewriteEmergencyCmds flag.
      if (!getRewriteEmergencyCmds()) return;

      // try rewriting emergency start up commands
      
      //check if update and write values are within a tolerance of one increment
      if (value instanceof BStatusNumeric)
      {
        // Both values are cut to int before subtracting, so only whole-number gaps count. For
        // example, 50.7 against 50.0 gives 0 and does not rewrite, while 52 against 50 gives 2 and
        // does.
        int diff = (int)((BStatusNumeric)value).getValue() - (int)((BStatusNumeric)getWriteValue()).getValue();
        if (diff <=1 && diff >=-1) return;
      }

      if (getWriteValue().getStatus().geti("activeLevel", 17) <= 2)
      {
        wrLog.trace(((BZWaveDevice)getDevice()).getNodeId() + ": rewrite emergency level command: " + getWriteValue());
        // This resends the same write value. Any exception is dropped so the read update itself is
        // unaffected.
        try { write(null); } catch (Exception e) {}
      }
    }
  }
  
  public void poll()
  {
    Tuning tuning = getTuning();

    long last = tuning.getLastReadTicks();
    if (last != 0L)
    {
      // Age is updated before the operational check so it keeps counting while the point cannot
      // poll.
      setAge(BRelTime.make(Clock.ticks() - last));
    }
    if (isUnoperational()) return;

    BZWaveDevice dev = getZWaveDevice();
    BCcWakeUp wakeUp = dev.getWakeUpClass();

    // A node that is not listening is never polled here. Only the countdown to its next wakeup is
    // refreshed, and it shows 0 when there is no wakeup class or the expected wakeup has already
    // passed.
    if (!dev.isNodeListening())
    {
      if (wakeUp != null)
      {
        if (BAbsTime.now().isBefore(wakeUp.getNextWakeUp()))
          setNextWakeUpIn(wakeUp.getNextWakeUp().delta(BAbsTime.now()));
        else
          setNextWakeUpIn(BRelTime.make(0L));
      }
      else
        setNextWakeUpIn(BRelTime.make(0L));
      return;
    }

    BTuningPolicy policy = tuning.getPolicy();

    if (policy.getType().is(BZWaveTuningPolicy.TYPE))
    {
      long minReadTime = ((BZWaveTuningPolicy)policy).getMinReadTime().getMillis();
      long ticks = Clock.ticks();

      // A minReadTime of 0 turns off throttling. Otherwise a poll happens only when more than
      // minReadTime ms have passed since the last read; for example, with 5000 ms and a last read
      // 3000 ms ago, the poll is skipped. Before any read, last is 0 and the difference is the
      // whole tick count.
      if (minReadTime == 0L || ticks - last > minReadTime)
        pollForData();
    }
    else
      pollForData();
  }
  
  public void pollForData()
  {
    // Any pending read back is cancelled because this poll already does the read it would have
    // triggered.
    cancelReadBackTimer();

    BZWaveNetwork nw = getZWaveNetwork();

    // return immediately if the network is running replication
    if (nw.isReplicationInProcess()) return;

    BZWaveDevice dev = getZWaveDevice();
    byte [] buf = null;

    // get the command class object instance (must be a point class object)
    BCmdClassObject cmdClass = nw.getCommandClassInstance(getCommandClass());
    // If the command class is unknown or is not a point class, the read fails instead of sending.
    if (cmdClass == null || !(cmdClass instanceof BPointCmdClassObject)) 
    {
      readFail("could not get instance of command class: 0x" + Integer.toHexString(getCommandClass()));
      return;
    }

    // get the command frame
    if ((buf = ((BPointCmdClassObject)cmdClass).getReadFrame(this)) == null)
    {
      readFail("null command frame");
      return;
    }

    try
    {
      BPointCmdClassObject.ptLog.trace(dev.getNodeId() + ": polling - " + getParentPoint().getDisplayName(null));
      
      SerialSendData req = new SerialSendData(dev.getNodeId(), buf, TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE);
      int ret = nw.sendDataReq(req);
      
      // retry while the transmit queue overflows
      if (ret == TRANSMIT_QUEUE_OVERFLOW)
      {
        // While the queue stays full there are up to 20 more sends, 500 ms apart. That means about
        // 10 s of sleep on the calling thread before the last result is logged.
        int retries = 20;
        while (retries > 0 && ret == TRANSMIT_QUEUE_OVERFLOW)
        {
          retries--;
          try { Thread.sleep(500); } catch (Exception e) {}
          BPointCmdClassObject.ptLog.trace(dev.getNodeId() + ": retrying poll - " + getParentPoint().getDisplayName(null));
          ret = nw.sendDataReq(req);
        }
      }
      
      // A transmit result other than 0 is only logged and does not mark the read failed.
      if (ret != 0)
        BPointCmdClassObject.ptLog.trace(dev.getNodeId() + ": transmit error: " + BZWaveNetwork.getTxResultString(ret));
      else
        BPointCmdClassObject.ptLog.trace(dev.getNodeId() + ": poll transmit OK");
    }
    catch (Exception e) { readFail(e.toString()); }
  }

  /**
   * Write the value to the device.
   */
  public void doWrite(BStatusValue value) {
    byte [] buf = null;
    BControlPoint point = getParentPoint();

    // A point that is detached or not writable ignores writes silently.
    if ((point == null) || (!point.isWritablePoint())) return;

    BZWaveNetwork nw = getZWaveNetwork();

    // return immediately if the network is running replication
    if (nw.isReplicationInProcess()) return;

    // check whether the point's extensions require subscription
    try {
      // The new write value can change what requiresPointSubscription returns, so subscription
      // needs are checked again before sending.
      getParentPoint().checkExtensionsRequireSubscription();
    }
    catch (Exception e) { }

    BZWaveDevice dev = getZWaveDevice();

    // get the command class object instance (must be a point class object)
    BCmdClassObject cmdClass = nw.getCommandClassInstance(getCommandClass());
    // An unusable command class ends the write without calling writeFail, unlike the null-frame
    // case below.
    if (cmdClass == null || !(cmdClass instanceof BPointCmdClassObject)) return;

    // get the command frame
    if ((buf = ((BPointCmdClassObject)cmdClass).getWriteFrame(value, this)) == null)
    {
      Thread.dumpStack();
      writeFail("null command frame");
      return;
    }

    try
    {
      wrLog.trace(getDevice().getName() + '.' + getParentPoint().getName() + " write value: " + value);
      wrLog.trace(ByteArrayUtil.toHexString(buf));

      SerialSendData req = new SerialSendData(dev.getNodeId(), buf, TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE, false);
      // Success is recorded as soon as the send returns without throwing. The read back timer then
      // polls the device to compare its actual value.
      nw.sendDataReq(req);
      
      // write success!!
      writeOk(value);
      
      // schedule the read back
      initReadBackTimer();
    }
    catch (Exception e) { writeFail(e.toString()); }
  }

  /**
   * Check if the read back timer is active.
   */
  public boolean isReadBackTimerActive()
  {
    boolean active = false;
    if (readBackTimer != null)
      active = true;
    return active;
  }
  
  /**
   * Initialize the read back timer.
   */
  public void initReadBackTimer()
  {
    if (readBackTimer != null)
      readBackTimer.cancel();

    // The read back time is passed to BRelTime.make in milliseconds. A value of 0 or less
    // schedules no read back.
    int readBackTime = getZWaveNetwork().getReadBackTime();
    
    if (readBackTime > 0)
      readBackTimer = Clock.schedule(this, BRelTime.make(readBackTime), readBackTimeout, null);
  }
  
  /**
   * Cancel the read back timer.
   */
  private final void cancelReadBackTimer()
  {
    if (readBackTimer != null)
    {
      // The ticket is cleared as well as cancelled, so isReadBackTimerActive reports false
      // afterward.
      readBackTimer.cancel();
      readBackTimer = null;
    }
  }

  /**
   * Post an action to the network.
   */
  public IFuture post(Action action, BValue arg, Context cx)
  {
    // Post readBackTimeout events to the network to sync up with poll events
    if (action.equals(readBackTimeout))
    {
      BZWaveNetwork nw = getZWaveNetwork();
      if (nw != null)
        return nw.postAsync(new Invocation(this, action, arg, cx));
    }
    
    return super.post(action, arg, cx);
  }
  
  /**
   * Read back timeout callback.
   */
  public void doReadBackTimeout()
  {
    // A read back runs a full poll, so the age, wakeup and minReadTime rules still apply to it.
    poll();
  }

  /**
   * Write the on value for the setOn action.
   */
  public void doSetOn()
  {
    doWrite(ON);
  }

  /**
   * Write the off value for the setOff action.
   */
  public void doSetOff()
  {
    doWrite(OFF);
  }
  /**
   * Is this a boolean proxy point extension.
   * @return true if a boolean property extension.
   */
  public boolean isBoolean()
  {
    return getParentPoint().getOutStatusValue() instanceof BStatusBoolean;
  }
  /**
   * Is this a numeric proxy point extension.
   * @return true if a numeric property extension.
   */
  public boolean isNumeric()
  {
    return getParentPoint().getOutStatusValue() instanceof BStatusNumeric;
  }
  /**
   * Is this a string proxy point extension.
   * @return true if a string property extension.
   */
  public boolean isString()
  {
    return getParentPoint().getOutStatusValue() instanceof BStatusString;
  }
  /**
   * Is this an enum proxy point extension.
   * @return true if an enum property extension.
   */
  public boolean isEnum()
  {
    return getParentPoint().getOutStatusValue() instanceof BStatusEnum;
  }

  /**
   * setOn and setOff send these numeric values through doWrite whatever the parent point's type
   * is.
   */
  static final BStatusNumeric ON = new BStatusNumeric(255);
  static final BStatusNumeric OFF = new BStatusNumeric(0);
  /**
   * This log is shared by every instance and also traces emergency rewrites from readOk.
   */
  public static Log wrLog = Log.getLog("zwave.wr");

  // Attributes
  private Clock.Ticket readBackTimer;
}
