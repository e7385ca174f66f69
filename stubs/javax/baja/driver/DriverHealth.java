// Stand-in helper for the host framework's driver health bookkeeping, shared by BDevice and
// BDeviceNetwork: ping and config results update the status bits, faultCause and health slots.
package javax.baja.driver;

import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;

final class DriverHealth
{
  private DriverHealth() { }

  static BStatus status(BComponent c) { return (BStatus)c.get("status"); }

  static void setStatus(BComponent c, BStatus s)
  {
    if (!s.equals(status(c))) c.set("status", s);
  }

  /** Keeps the disabled bit in step with the enabled property. */
  static void enabled(BComponent c, boolean enabled)
  {
    setStatus(c, BStatus.makeDisabled(status(c), !enabled));
  }

  static void pingOk(BComponent c)
  {
    setStatus(c, BStatus.makeDown(status(c), false));
    c.set("health", BString.make("ok " + BAbsTime.now()));
  }

  static void pingFail(BComponent c, String cause)
  {
    setStatus(c, BStatus.makeDown(status(c), true));
    c.set("health", BString.make("fail " + BAbsTime.now() + ": " + cause));
  }

  static void configOk(BComponent c)
  {
    setStatus(c, BStatus.makeFault(status(c), false));
    c.set("faultCause", BString.make(""));
  }

  static void configFail(BComponent c, String cause)
  {
    setStatus(c, BStatus.makeFault(status(c), true));
    c.set("faultCause", BString.make(cause == null ? "" : cause));
  }
}
