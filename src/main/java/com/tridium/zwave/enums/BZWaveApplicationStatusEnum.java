/*
 * Holds the fixed set of Z-Wave application status values as frozen-enum singletons, with
 * factories that map an int or a tag back to one of them through the range of tryAgainLater.
 */
package com.tridium.zwave.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZWaveApplicationStatusEnum
 * <p>
 * Enumeration of Z-Wave application status values.
 */
public final class BZWaveApplicationStatusEnum
    extends BFrozenEnum
{
  /**
   * The four status codes run from 0 to 3 without gaps. NONE and INVALID use negative values so
   * that they cannot clash with these codes.
   */
  public static final int TRY_AGAIN_LATER = 0;
  public static final int TRY_AGAIN_WAIT_SECONDS = 1;
  public static final int REQUEST_QUEUED = 2;
  public static final int REQUEST_REJECTED = 3;
  public static final int NONE = -1;
  public static final int INVALID = -2;

  /**
   * This value, ordinal 0, serves as the lookup handle for both factories and as DEFAULT. Here
   * DEFAULT is not the none value.
   */
  public static final BZWaveApplicationStatusEnum tryAgainLater = new BZWaveApplicationStatusEnum(TRY_AGAIN_LATER);
  public static final BZWaveApplicationStatusEnum tryAgainWaitSeconds = new BZWaveApplicationStatusEnum(TRY_AGAIN_WAIT_SECONDS);
  public static final BZWaveApplicationStatusEnum requestQueued = new BZWaveApplicationStatusEnum(REQUEST_QUEUED);
  public static final BZWaveApplicationStatusEnum requestRejected = new BZWaveApplicationStatusEnum(REQUEST_REJECTED);
  public static final BZWaveApplicationStatusEnum none = new BZWaveApplicationStatusEnum(NONE);
  public static final BZWaveApplicationStatusEnum invalid = new BZWaveApplicationStatusEnum(INVALID);


  /**
   * The constructor is private, so the six static instances are the only values that exist.
   */
  private BZWaveApplicationStatusEnum(int ordinal)
  {
    super(ordinal);
  }

  public final Type getType()
  {
    return TYPE;
  }

  /**
   * Returns the existing singleton for the ordinal. For example, make(2) returns requestQueued.
   */
  public static final BZWaveApplicationStatusEnum make(int ordinal)
  {
    return (BZWaveApplicationStatusEnum) tryAgainLater.getRange().get(ordinal, false);
  }

  public static final BZWaveApplicationStatusEnum make(String tag)
  {
    return (BZWaveApplicationStatusEnum) tryAgainLater.getRange().get(tag);
  }


  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BZWaveApplicationStatusEnum.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public static final BZWaveApplicationStatusEnum DEFAULT = tryAgainLater;

}
