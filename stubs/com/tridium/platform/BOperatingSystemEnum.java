// Stand-in for the host framework's com.tridium.platform.BOperatingSystemEnum: operating systems as
// a frozen enum; isOS tells which one this JVM runs on (never qnx here).
package com.tridium.platform;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BOperatingSystemEnum
  extends BFrozenEnum
{
  private BOperatingSystemEnum(int ordinal) { super(ordinal); }

  public static final BOperatingSystemEnum other = new BOperatingSystemEnum(0);
  public static final BOperatingSystemEnum windows = new BOperatingSystemEnum(1);
  public static final BOperatingSystemEnum linux = new BOperatingSystemEnum(2);
  public static final BOperatingSystemEnum macos = new BOperatingSystemEnum(3);
  public static final BOperatingSystemEnum qnx = new BOperatingSystemEnum(4);
  public static final BOperatingSystemEnum DEFAULT = other;

  /** True only for the operating system named by os.name. */
  public static boolean isOS(BOperatingSystemEnum os) { return os == current(); }

  private static BOperatingSystemEnum current()
  {
    String n = System.getProperty("os.name", "").toLowerCase();
    if (n.startsWith("windows")) return windows;
    if (n.startsWith("linux")) return linux;
    if (n.startsWith("mac")) return macos;
    if (n.startsWith("qnx")) return qnx;
    return other;
  }

  public static final Type TYPE = Sys.loadType(BOperatingSystemEnum.class);
}
