// Stand-in for the host framework's javax.baja.driver.BDevice: a device under a driver network, with
// status (disabled / fault / down bits), fault cause, health, device extensions and a ping action.
package javax.baja.driver;

import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;

public abstract class BDevice
  extends BComponent
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  /**
   * The health slot holds a plain string here ("ok" or "fail" followed by the time and any cause).
   * In the host framework it is a ping health struct.
   */
  public static final Property health = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Action ping = newAction(Flags.ASYNC, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus s) { set(status, s, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean b) { setBoolean(enabled, b, null); }
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String s) { setString(faultCause, s, null); }

  public boolean isDisabled() { return getStatus().isDisabled(); }
  public boolean isFault() { return getStatus().isFault(); }
  public boolean isDown() { return getStatus().isDown(); }

  public abstract Type getNetworkType();

  /** The nearest network above this device (through device folders). */
  public BDeviceNetwork getNetwork()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent())
      if (p instanceof BDeviceNetwork) return (BDeviceNetwork)p;
    return null;
  }

  /** The device a component sits in (its nearest device ancestor), or null. */
  public static BDevice ancestorOf(BComplex c)
  {
    for (BComplex p = c.getParent(); p != null; p = p.getParent())
      if (p instanceof BDevice) return (BDevice)p;
    return null;
  }

  public BDeviceExt[] getDeviceExts() { return getChildren(BDeviceExt.class); }

////////////////////////////////////////////////////////////////
// Health
////////////////////////////////////////////////////////////////

  public void ping() { invoke(ping, null, null); }

  public abstract void doPing() throws Exception;

  /** Runs the ping action in the background; the ping monitor calls this. */
  public IFuture postPing() { return super.post(ping, null, null); }

  public IFuture post(Action a, BValue arg, Context cx)
  {
    if (a.equals(ping)) return postPing();
    return super.post(a, arg, cx);
  }

  public void pingOk() { DriverHealth.pingOk(this); }
  public void pingFail(String cause) { DriverHealth.pingFail(this, cause); }
  public void configOk() { DriverHealth.configOk(this); }
  public void configFail(String cause) { DriverHealth.configFail(this, cause); }

  public void started() throws Exception
  {
    super.started();
    DriverHealth.enabled(this, getEnabled());
  }

  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    if (p.equals(enabled)) DriverHealth.enabled(this, getEnabled());
  }

  public static final Type TYPE = Sys.loadType(BDevice.class);
  public Type getType() { return TYPE; }
}
