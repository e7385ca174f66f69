/*
 * Models four switch-all settings as frozen enum singletons whose ordinals are not contiguous: 0,
 * 1, 2 and then 255. Lookups by ordinal or tag go through the range of DEFAULT.
 */
package com.tridium.zwave.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BZWaveSwitchAllEnum
  extends BFrozenEnum
{
  private BZWaveSwitchAllEnum(int ordinal) { super(ordinal); }

  public static final int EXCLUDED_ALL           = 0;
  public static final int ALL_OFF_ONLY           = 1;
  public static final int ALL_ON_ONLY            = 2;
  /**
   * Because of the gap, make(255) returns includedAll, while 3 through 254 belong to no instance
   * here.
   */
  public static final int INCLUDED_ALL           = 255;

    public static final BZWaveSwitchAllEnum excludedAll              = new BZWaveSwitchAllEnum(EXCLUDED_ALL);
    public static final BZWaveSwitchAllEnum allOffOnly               = new BZWaveSwitchAllEnum(ALL_OFF_ONLY);
    public static final BZWaveSwitchAllEnum allOnOnly                = new BZWaveSwitchAllEnum(ALL_ON_ONLY);
    public static final BZWaveSwitchAllEnum includedAll              = new BZWaveSwitchAllEnum(INCLUDED_ALL);

  /**
   * Must follow excludedAll in the text so that static init sees a non-null value.
   */
  public static final BZWaveSwitchAllEnum DEFAULT = excludedAll;

  public static BZWaveSwitchAllEnum make(int ordinal)
  {
    return (BZWaveSwitchAllEnum)DEFAULT.getRange().get(ordinal, false);
  }
  
  public static BZWaveSwitchAllEnum make(String tag)
  {
    return (BZWaveSwitchAllEnum)DEFAULT.getRange().get(tag);
  }

   public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWaveSwitchAllEnum.class);
}
