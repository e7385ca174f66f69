/*
 * Names three protection states, ordinals 0 to 2, as frozen enum singletons. make turns an ordinal
 * or a tag into the matching instance through the range of DEFAULT.
 */
package com.tridium.zwave.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BZWaveProtectionEnum
  extends BFrozenEnum
{
  private BZWaveProtectionEnum(int ordinal) { super(ordinal); }

  public static final int UNPROTECTED            = 0;
  public static final int PROTECT_BY_SEQUENCE    = 1;
  public static final int LOCAL_OPERATION_BLOCKED = 2;

    public static final BZWaveProtectionEnum unprotected             = new BZWaveProtectionEnum(UNPROTECTED);
    public static final BZWaveProtectionEnum protectBySequence       = new BZWaveProtectionEnum(PROTECT_BY_SEQUENCE);
    public static final BZWaveProtectionEnum localOperationBlocked   = new BZWaveProtectionEnum(LOCAL_OPERATION_BLOCKED);

  /**
   * Declared after the instance it points at, since a forward reference during static init would
   * read null.
   */
  public static final BZWaveProtectionEnum DEFAULT = unprotected;

  public static BZWaveProtectionEnum make(int ordinal)
  {
    // Example: make(2) yields localOperationBlocked.
    return (BZWaveProtectionEnum)DEFAULT.getRange().get(ordinal, false);
  }
  
  public static BZWaveProtectionEnum make(String tag)
  {
    return (BZWaveProtectionEnum)DEFAULT.getRange().get(tag);
  }

   public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWaveProtectionEnum.class);
}
