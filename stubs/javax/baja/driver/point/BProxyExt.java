// Stand-in for the host framework's javax.baja.driver.point.BProxyExt: a control point's link to a
// value in a device. readOk/readFail carry device reads to the point's out; the point's writes end
// in write(Context), which calls the doWrite(value) hook with the write value.
package javax.baja.driver.point;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceExt;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.log.Log;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BProxyExt
  extends BComponent
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property deviceFacets = newProperty(0, BFacets.NULL, null);
  /** Only the default conversion (the device value as is) is known to the stand-in. */
  public static final Property conversion = newProperty(0, "default", null);
  public static final Property tuningPolicyName = newProperty(0, "defaultPolicy", null);
  public static final Property readValue = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusNumeric(), null);
  public static final Property writeValue = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusNumeric(), null);

  public BProxyExt() { }

  public BStatus getStatus() { return (BStatus)get(status); }
  public String getFaultCause() { return getString(faultCause); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public BFacets getDeviceFacets() { return (BFacets)get(deviceFacets); }
  public void setDeviceFacets(BFacets f) { set(deviceFacets, f, null); }
  public String getTuningPolicyName() { return getString(tuningPolicyName); }
  public void setTuningPolicyName(String s) { setString(tuningPolicyName, s, null); }
  public BStatusValue getReadValue() { return (BStatusValue)get("readValue"); }
  public BStatusValue getWriteValue() { return (BStatusValue)get("writeValue"); }

////////////////////////////////////////////////////////////////
// Where it sits
////////////////////////////////////////////////////////////////

  public BControlPoint getParentPoint()
  {
    BComplex p = getParent();
    return p instanceof BControlPoint ? (BControlPoint)p : null;
  }

  public BDeviceExt getDeviceExt()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent())
      if (p instanceof BDeviceExt) return (BDeviceExt)p;
    return null;
  }

  public BDevice getDevice() { return BDevice.ancestorOf(this); }

  public BDeviceNetwork getNetwork()
  {
    BDevice d = getDevice();
    return d == null ? null : d.getNetwork();
  }

  public Type getDeviceExtType() { return BPointDeviceExt.TYPE; }

  public BReadWriteMode getMode() { return BReadWriteMode.readonly; }

  public Tuning getTuning() { return tuning; }

  /** True while this proxy, its device or its network cannot do work. */
  public boolean isUnoperational()
  {
    BDevice d = getDevice();
    BDeviceNetwork n = getNetwork();
    return !getEnabled() || d == null || n == null
      || d.isDisabled() || d.isFault() || d.isDown() || n.isDisabled() || n.isFault() || n.isDown();
  }

////////////////////////////////////////////////////////////////
// Subscription
////////////////////////////////////////////////////////////////

  /** Whether the point must stay subscribed even with nobody watching it. */
  public boolean requiresPointSubscription() { return false; }

  /** The point became subscribed. */
  public void readSubscribed(Context cx) throws Exception { }

  /** The point is no longer subscribed. */
  public void readUnsubscribed(Context cx) throws Exception { }

////////////////////////////////////////////////////////////////
// Read and write results
////////////////////////////////////////////////////////////////

  /** A good read: readValue and the point's out take the value, the proxy's status turns ok. */
  public void readOk(BStatusValue value)
  {
    set(readValue, value.newCopy(), null);
    tuning.readOk(Clock.ticks());
    setOk();
    BControlPoint p = getParentPoint();
    if (p == null) return;
    BStatusValue out = p.getOutStatusValue();
    if (out != null && out.getClass() != value.getClass())
    {
      LOG.message(p.getName() + ": " + value.getType() + " read does not fit " + out.getType() + " out");
      return;
    }
    p.set(p.getOutProperty(), value.newCopy(), null);
  }

  /** A failed read: the proxy and the point's out go to fault. */
  public void readFail(String cause)
  {
    setFault(cause);
    BControlPoint p = getParentPoint();
    BStatusValue out = p == null ? null : p.getOutStatusValue();
    if (out == null) return;
    BStatusValue v = (BStatusValue)out.newCopy();
    v.setStatusFault(true);
    p.set(p.getOutProperty(), v, null);
  }

  public void writeOk(BStatusValue value)
  {
    tuning.writeOk(Clock.ticks());
    setOk();
  }

  public void writeFail(String cause) { setFault(cause); }

  private void setOk()
  {
    if (!getStatus().isOk()) set(status, BStatus.ok, null);
    if (!getFaultCause().isEmpty()) setString(faultCause, "", null);
  }

  private void setFault(String cause)
  {
    set(status, BStatus.makeFault(getStatus(), true), null);
    setString(faultCause, cause == null ? "" : cause, null);
  }

////////////////////////////////////////////////////////////////
// Write
////////////////////////////////////////////////////////////////

  /** Writes the write value to the device through doWrite, if the point and this proxy can write. */
  public void write(Context cx)
  {
    BControlPoint p = getParentPoint();
    if (p == null || !p.isWritablePoint() || !getEnabled() || getMode() == BReadWriteMode.readonly) return;
    doWrite(getWriteValue());
  }

  /** The hook a driver's proxy implements to send the value to the device. */
  public void doWrite(BStatusValue value) { }

////////////////////////////////////////////////////////////////
// Life cycle
////////////////////////////////////////////////////////////////

  /** Gives readValue and writeValue the point's value type. */
  public void started() throws Exception
  {
    super.started();
    BControlPoint p = getParentPoint();
    BStatusValue out = p == null ? null : p.getOutStatusValue();
    if (out == null) return;
    if (getReadValue().getClass() != out.getClass()) set("readValue", out.newCopy());
    if (getWriteValue().getClass() != out.getClass()) set("writeValue", out.newCopy());
  }

  public static final Type TYPE = Sys.loadType(BProxyExt.class);
  public Type getType() { return TYPE; }

  private static final Log LOG = Log.getLog("driver.proxy");
  private final Tuning tuning = new Tuning(this);
}
