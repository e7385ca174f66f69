/*
 * Builds the command-class support of a Z-Wave device from its node information. A first pass
 * handles the version and multi-instance classes. For each one it registers this object with the
 * device, adds the class at instance 0, and blocks for up to 30 s on that class's monitor until
 * notifyVersionInfoUpdate or notifyInstanceInfoUpdate wakes it. A second pass adds each class once
 * per instance. Silence alarm is held back to the end, and the pass stops after the mark class.
 * Finally it notifies the device class's shared lock, which wakes one thread waiting for the
 * components.
 */
package com.tridium.zwave.learn;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.cmdclass.BNodeInformation;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.util.BCmdClassInfo;

import javax.baja.sys.Clock;

public class CreatCmdClassComponents
  implements Runnable, ZWaveMessageConst
{
  /**
   * Must be given through the one-argument constructor; run reads it right away.
   */
  BZWaveDevice zwaveDevice = null;
  Object versionInfoUpdate;
  Object instanceInfoUpdate;

  public CreatCmdClassComponents() { initFields(); }
  public CreatCmdClassComponents(BZWaveDevice zwaveDevice)
  {
    initFields();
    this.zwaveDevice = zwaveDevice;
  }

  /**
   * run
   */
  public void run()
  {
    BNodeInformation ni = zwaveDevice.getNodeInfo();
    ni.updateCmdClassesSupported();

    BCmdClassInfo[] info = ni.getSupportedClasses();

    zwaveDevice.getZWaveNetwork().getUnsolicitedReceiveHandler();

    // first pass: request version and instance info, waiting up to 30 seconds for each reply
    for (int i = 0; i < info.length; i++)
    {
      // Only the low eight bits of the ordinal are compared, for example ordinal 389 (0x185) gives
      // 133 (0x85).
      int cls = info[i].getCmdClassType().getOrdinal() & 255;

      if (cls == COMMAND_CLASS_VERSION)
      {
        synchronized (versionInfoUpdate)
        {
          // The unmasked ordinal of the last supported class is passed along with this object, so
          // the device can route the version reply to notifyVersionInfoUpdate.
          zwaveDevice.setReadVersionInfoJob(this, info[info.length - 1].getCmdClassType().getOrdinal());
          zwaveDevice.addCmdClassSupport(cls, 0);

          BZWaveLearnDevicesJob.ldLog.trace("started versionInfoUpdate.wait(30000L): " + Clock.ticks());
          long startTicks = Clock.ticks();

          try
          {
            // The monitor is held while registering and adding the class, so a notify from the
            // reply handler blocks until this wait begins. Interrupts are printed and ignored, and
            // the wait times out at 30000 ms.
            versionInfoUpdate.wait(30000L);
          } 
          catch (Exception e) {e.printStackTrace();}

          BZWaveLearnDevicesJob.ldLog.trace("ended versionInfoUpdate.wait(30000L): DeltaT = " + (Clock.ticks() - startTicks));

          zwaveDevice.setReadVersionInfoJob(null, 0);
        }
      }
      else if (cls == COMMAND_CLASS_MULTI_INSTANCE)
      {
        synchronized (instanceInfoUpdate)
        {
          // Registers in the same way as the version branch, so instance replies reach
          // notifyInstanceInfoUpdate.
          zwaveDevice.setReadInstanceInfoJob(this, info[info.length - 1].getCmdClassType().getOrdinal());
          zwaveDevice.addCmdClassSupport(COMMAND_CLASS_MULTI_INSTANCE, 0);
          BZWaveLearnDevicesJob.ldLog.trace("started instanceInfoUpdate.wait(30000L): " + Clock.ticks());
          long startTicks = Clock.ticks();

          try
          {
            instanceInfoUpdate.wait(30000L);
          }
          catch (Exception e) {e.printStackTrace();}

          BZWaveLearnDevicesJob.ldLog.trace("ended instanceInfoUpdate.wait(30000L): DeltaT = " + (Clock.ticks() - startTicks));

          zwaveDevice.setReadInstanceInfoJob(null, 0);
        }
      }
    }

    boolean hasSilenceAlarm = false;

    // second pass: add support for each class and each of its instances
    for (int i = 0; i < info.length; i++)
    {
      int cls = info[i].getCmdClassType().getOrdinal() & 255;
      if (cls == COMMAND_CLASS_VERSION)
        continue;
      // Silence alarm is only recorded here and added once after the loop at instance 1, whatever
      // its instance count.
      if (cls == COMMAND_CLASS_SILENCE_ALARM)
        hasSilenceAlarm = true;
      else
      {
        int instances = info[i].getInstances();
        // A count above 1 adds instances 1 to n, for example 3 adds 1, 2 and 3; a count of 0 or 1
        // adds instance 1 only.
        if (instances > 1)
        {
          for (int j = 1; j <= instances; j++)
          {
            BZWaveLearnDevicesJob.ldLog.trace("adding multiInstance class 0x" + Integer.toHexString(cls) + ", instance = " + j);
            zwaveDevice.addCmdClassSupport(cls, j);
          }
        }
        else
        {
          BZWaveLearnDevicesJob.ldLog.trace(zwaveDevice.getName() + ": adding single instance class 0x" + Integer.toHexString(cls));
          zwaveDevice.addCmdClassSupport(cls, 1);
        }
      }

      // no classes after 0xEF are added
      if (cls == COMMAND_CLASS_MARK)
        break;
    }

    if (hasSilenceAlarm)
      zwaveDevice.addCmdClassSupport(COMMAND_CLASS_SILENCE_ALARM, 1);

    // This notify runs even when no classes were found, so a thread waiting on the shared lock is
    // released in every case.
    synchronized (BZWaveDevice.createCmdClassComponentsLock)
    {
      BZWaveLearnDevicesJob.ldLog.trace("BZWaveDevice.createCmdClassComponentsLock.notify() called");
      BZWaveDevice.createCmdClassComponentsLock.notify();
    }
  }

  /**
   * notifyVersionInfoUpdate
   */
  public void notifyVersionInfoUpdate()
  {
    BZWaveLearnDevicesJob.ldLog.trace("versionInfoUpdate.notify() invoked");
    synchronized (versionInfoUpdate)
    {
      versionInfoUpdate.notify();
    }
  }

  /**
   * notifyInstanceInfoUpdate
   */
  public void notifyInstanceInfoUpdate()
  {
    synchronized (instanceInfoUpdate)
    {
      instanceInfoUpdate.notify();
    }
  }

  /**
   * Both constructors call this, so the two monitors are never null when run or the notify methods
   * lock them.
   */
  private final void initFields()
  {
    versionInfoUpdate = new Object();
    instanceInfoUpdate = new Object();
  }
}
