package com.tridium.zwave.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDurationUnits type defines the values for the SwitchMultiLevel Duration.
 */
public final class BDurationUnits
  extends BFrozenEnum
{
  
  /** Sets value in seconds. */
  public static final int SECOND = 0;

  /** Sets value in minutes. */
  public static final int MINUTE = 1;

////////////////////////////////////////////////////////////////
// Ranges
////////////////////////////////////////////////////////////////

  /** second. */
  public static final BDurationUnits second = new BDurationUnits(SECOND);

  /** minute. */
  public static final BDurationUnits minute = new BDurationUnits(MINUTE);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BDurationUnits.class);
  public final Type getType()  { return TYPE; }

  /**
   * Declared after second, which it aliases, so that the static initializer has already assigned
   * it.
   */
  public static final BDurationUnits DEFAULT = second;

////////////////////////////////////////////////////////////////
// Ordinal Factory
////////////////////////////////////////////////////////////////

  /** Factory using ordinal values only. */
  public static final BDurationUnits make(int ordinal)
  {
    // The range holds only ordinals 0 and 1, so seconds and minutes are the only units a duration
    // can carry.
    return (BDurationUnits)second.getRange().get(ordinal, false);
  }

////////////////////////////////////////////////////////////////
// Tag Factory
////////////////////////////////////////////////////////////////

  /** Factory using ordinal tag values. */
  public static final BDurationUnits make(String tag)
  {
    return (BDurationUnits)second.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  private BDurationUnits(int ordinal)
  {
    super(ordinal);
  }

}
