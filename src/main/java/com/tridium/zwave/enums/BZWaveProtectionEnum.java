package com.tridium.zwave.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BZWaveProtectionEnum
  extends BFrozenEnum
{
  private BZWaveProtectionEnum(int ordinal) { super(ordinal); }

  /**
   * Ordinals run 0 to 2 with no gaps; make(int) takes these values directly.
   */
  public static final int UNPROTECTED            = 0;
  public static final int PROTECT_BY_SEQUENCE    = 1;
  public static final int LOCAL_OPERATION_BLOCKED = 2;

    public static final BZWaveProtectionEnum unprotected             = new BZWaveProtectionEnum(UNPROTECTED);
    public static final BZWaveProtectionEnum protectBySequence       = new BZWaveProtectionEnum(PROTECT_BY_SEQUENCE);
    public static final BZWaveProtectionEnum localOperationBlocked   = new BZWaveProtectionEnum(LOCAL_OPERATION_BLOCKED);

  public static final BZWaveProtectionEnum DEFAULT = unprotected;

  public static BZWaveProtectionEnum make(int ordinal)
  {
    // DEFAULT is used here only as a handle to the range shared by the constants.
    return (BZWaveProtectionEnum)DEFAULT.getRange().get(ordinal, false);
  }
  
  public static BZWaveProtectionEnum make(String tag)
  {
    return (BZWaveProtectionEnum)DEFAULT.getRange().get(tag);
  }

   public Type getType() { return TYPE; }
  static Class enumClass;
  /**
   * Class.forName on the array name followed by getComponentType yields this class; a failure
   * surfaces as NoClassDefFoundError during class initialization.
   */
  public static final Type TYPE = Sys.loadType(enumClass != null ? enumClass : (enumClass = loadClass("[Lcom.tridium.zwave.enums.BZWaveProtectionEnum;", false)));

    static Class loadClass(String className, boolean arrayFlag)
    {
        try {
      Class c = Class.forName(className);
      return arrayFlag ? c : c.getComponentType();
        } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
}
