package com.tridium.zwave.learn;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.point.BZWavePoints;

import javax.baja.job.BSimpleJob;
import javax.baja.job.JobCancelException;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * BZWaveLearnPointsJob clears the learned points of a device.
 */

public class BZWaveLearnPointsJob
    extends BSimpleJob
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "learnedPoints"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>learnedPoints</i> property.
   * @see com.tridium.zwave.learn.BZWaveLearnPointsJob#getLearnedPoints
   * @see com.tridium.zwave.learn.BZWaveLearnPointsJob#setLearnedPoints
   */
  public static final Property learnedPoints = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, new BFolder(), null);
    
  /**
   * Get the <i>learnedPoints</i> property.
   * @see com.tridium.zwave.learn.BZWaveLearnPointsJob#learnedPoints
   */
  public BFolder getLearnedPoints() { return (BFolder)get(learnedPoints); }

  /**
   * Set the <i>learnedPoints</i> property.
   * @see com.tridium.zwave.learn.BZWaveLearnPointsJob#learnedPoints
   */
  public void setLearnedPoints(BFolder v) { set(learnedPoints, v, null); }
    
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
/** The Class type for this Object */
  public static final Type TYPE = Sys.loadType(BZWaveLearnPointsJob.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/// BEGIN NON-GENERATED CODE EXCEPT AS SPECIFIED

  public BZWaveLearnPointsJob()
  {
    // This form exists only to create an empty instance. A job built this way cannot run.
    zwaveDevice = null;
  }

  public BZWaveLearnPointsJob(BZWaveDevice zwaveDevice)
  {
    this.zwaveDevice = zwaveDevice;
  }

  BZWaveDevice zwaveDevice;

  public void doCancel(Context cx)
  {
    // The base cancel handling runs first. JobCancelException is then thrown to whoever called
    // doCancel.
    super.doCancel(cx);
    throw new JobCancelException();
  }

  /**
   * zwaveDevice must come from the device constructor. The no-argument form leaves it null, and
   * then the first line throws NullPointerException.
   */
  public void run(Context cx) throws Exception
  {
    zwaveDevice.getLearnedPoints().removeAll();

    new BZWavePoints();

  }

/// END NON-GENERATED CODE EXCEPT AS SPECIFIED

}
