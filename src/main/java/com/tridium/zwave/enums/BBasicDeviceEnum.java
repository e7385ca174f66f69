/*
 * Defines a frozen Baja enumeration of Z-Wave basic device classes: five codes from 0 to 4, plus
 * an invalid marker at -1, each held by one shared constant instance. Both make factories look the
 * value up in the range reached through undefined and return that constant, so results can be
 * compared by identity.
 */
package com.tridium.zwave.enums;

import com.tridium.zwave.messages.ZWaveMessageConst;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BBasicDeviceEnum is an enumeration.
 */
public final class BBasicDeviceEnum
  extends BFrozenEnum
  implements ZWaveMessageConst
{

////////////////////////////////////////////////////////////////
// Ordinal Constants
////////////////////////////////////////////////////////////////

  /** DEVICE_BASIC_UNDEFINED. */
  public static final int UNDEFINED = 0;

  /** DEVICE_BASIC_CONTROLLER. */
  public static final int CONTROLLER = 1;

  /** DEVICE_BASIC_STATIC_CONTROLLER. */
  public static final int STATIC_CONTROLLER = 2;

  /** DEVICE_BASIC_SLAVE. */
  public static final int SLAVE = 3;

  /** DEVICE_BASIC_ROUTING_SLAVE. */
  public static final int ROUTING_SLAVE = 4;

  /** INVALID. */
  public static final int INVALID = -1;

////////////////////////////////////////////////////////////////
// Ranges
////////////////////////////////////////////////////////////////

  /** undefined. */
  public static final BBasicDeviceEnum undefined = new BBasicDeviceEnum(UNDEFINED);

  /** controller. */
  public static final BBasicDeviceEnum controller = new BBasicDeviceEnum(CONTROLLER);

  /** staticController. */
  public static final BBasicDeviceEnum staticController = new BBasicDeviceEnum(STATIC_CONTROLLER);

  /** slave. */
  public static final BBasicDeviceEnum slave = new BBasicDeviceEnum(SLAVE);

  /** routingSlave. */
  public static final BBasicDeviceEnum routingSlave = new BBasicDeviceEnum(ROUTING_SLAVE);

  /** invalid. */
  public static final BBasicDeviceEnum invalid = new BBasicDeviceEnum(INVALID);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BBasicDeviceEnum.class);
  /**
   * Returns the Type that Sys.loadType registered for this class, which identifies values of this
   * enumeration to the framework.
   */
  public final Type getType()  { return TYPE; }

  /**
   * Java sets static fields in textual order, so DEFAULT must stay below undefined; placed above
   * it, DEFAULT would be null.
   */
  public static final BBasicDeviceEnum DEFAULT = undefined;

////////////////////////////////////////////////////////////////
// Ordinal Factory
////////////////////////////////////////////////////////////////

  /** Factory using ordinal values only. */
  public static final BBasicDeviceEnum make(int ordinal)
  {
    // All instances share one range, so undefined serves only as a handle to it; for example,
    // make(3) returns the slave constant itself.
    return (BBasicDeviceEnum)undefined.getRange().get(ordinal, false);
  }

////////////////////////////////////////////////////////////////
// Tag Factory
////////////////////////////////////////////////////////////////

  /** Factory using ordinal tag values. */
  public static final BBasicDeviceEnum make(String tag)
  {
    return (BBasicDeviceEnum)undefined.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  private BBasicDeviceEnum(int ordinal)
  {
    // Private, so the six constants above are the only instances and the factories can hand back
    // only one of them.
    super(ordinal);
  }

}
