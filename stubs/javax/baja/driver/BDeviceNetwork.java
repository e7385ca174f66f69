// Stand-in for the host framework's javax.baja.driver.BDeviceNetwork: a driver network holding
// devices, with status, health, tuning policies and a ping monitor that pings the network and its
// enabled devices every standin.pingInterval ms (system property, default 30000; 0 turns it off).
package javax.baja.driver;

import java.util.ArrayList;
import java.util.List;
import javax.baja.driver.point.BTuningPolicyMap;
import javax.baja.license.Feature;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;

public abstract class BDeviceNetwork
  extends BComponent
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property health = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property tuningPolicies = newProperty(0, new BTuningPolicyMap(), null);
  public static final Action ping = newAction(Flags.ASYNC, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus s) { set(status, s, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean b) { setBoolean(enabled, b, null); }
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String s) { setString(faultCause, s, null); }
  public BTuningPolicyMap getTuningPolicies() { return (BTuningPolicyMap)get(tuningPolicies); }

  public boolean isDisabled() { return getStatus().isDisabled(); }
  public boolean isFault() { return getStatus().isFault(); }
  public boolean isDown() { return getStatus().isDown(); }

  /** Every device under this network, including those in device folders. */
  public BDevice[] getDevices()
  {
    List<BDevice> l = new ArrayList<>();
    collect(this, l);
    return l.toArray(new BDevice[0]);
  }

  private static void collect(BComponent c, List<BDevice> l)
  {
    for (BComponent k : c.getChildren(BComponent.class))
      if (k instanceof BDevice) l.add((BDevice)k);
      else if (k instanceof BDeviceFolder) collect(k, l);
  }

  public abstract Type getDeviceType();
  public abstract Type getDeviceFolderType();

  /** Not checked by the stand-in (no feature is licensed here). */
  public Feature getLicenseFeature() { return null; }

////////////////////////////////////////////////////////////////
// Health
////////////////////////////////////////////////////////////////

  public void ping() { invoke(ping, null, null); }

  public abstract void doPing() throws Exception;

  /** Runs the ping action in the background. */
  public IFuture postPing() { return super.post(ping, null, null); }

  public IFuture post(Action a, BValue arg, Context cx)
  {
    if (a.equals(ping)) return postPing();
    return super.post(a, arg, cx);
  }

  /** True while earlier pings still wait to run; the ping monitor then skips a round. */
  protected boolean isPingBacklogged() { return false; }

  public void pingOk() { DriverHealth.pingOk(this); }
  public void pingFail(String cause) { DriverHealth.pingFail(this, cause); }
  public void configOk() { DriverHealth.configOk(this); }
  public void configFail(String cause) { DriverHealth.configFail(this, cause); }

////////////////////////////////////////////////////////////////
// Life cycle
////////////////////////////////////////////////////////////////

  public void started() throws Exception
  {
    super.started();
    DriverHealth.enabled(this, getEnabled());
    // The ping period comes from a system property and drives a thread owned by this network. In
    // the host framework, the network's ping monitor property sets the ping frequency instead.
    long interval = Long.getLong("standin.pingInterval", 30000L);
    if (interval > 0)
    {
      Thread t = new Thread(() -> pingLoop(interval), "PingMonitor:" + getName());
      t.setDaemon(true);
      pingMonitor = t;
      t.start();
    }
  }

  public void stopped() throws Exception
  {
    Thread t = pingMonitor;
    pingMonitor = null;
    if (t != null) t.interrupt();
    super.stopped();
  }

  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    if (p.equals(enabled)) DriverHealth.enabled(this, getEnabled());
  }

  private void pingLoop(long interval)
  {
    Thread me = Thread.currentThread();
    while (pingMonitor == me)
    {
      try { Thread.sleep(interval); }
      catch (InterruptedException e) { continue; }
      if (pingMonitor != me || !isRunning() || isDisabled() || isPingBacklogged()) continue;
      try
      {
        postPing();
        for (BDevice d : getDevices())
          if (d.isRunning() && !d.isDisabled()) d.postPing();
      }
      catch (Throwable e)
      {
        System.err.println(me.getName() + ": " + e);
      }
    }
  }

  public static final Type TYPE = Sys.loadType(BDeviceNetwork.class);
  public Type getType() { return TYPE; }

  private volatile Thread pingMonitor;
}
