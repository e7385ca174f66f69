// Stand-in for the host framework's javax.baja.control.BControlPoint: a point with an out value,
// facets and a proxy extension; subscribing the point subscribes its proxy (which polls it).
package javax.baja.control;

import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.point.BReadWriteMode;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BControlPoint
  extends BComponent
{
  public static final Property out = newProperty(Flags.READONLY | Flags.SUMMARY, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Property proxyExt = newProperty(0, new BProxyExt(), null);

  public BStatusValue getOutStatusValue() { return (BStatusValue)get("out"); }
  public Property getOutProperty() { return getProperty("out"); }
  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets f) { set(facets, f, null); }
  public BProxyExt getProxyExt() { return (BProxyExt)get(proxyExt); }
  public void setProxyExt(BProxyExt ext) { set(proxyExt, ext, null); }

  public boolean isWritablePoint() { return false; }

  /** A point shows as its out value. */
  public String toString(javax.baja.sys.Context cx) { return String.valueOf(get("out")); }

  /** Keeps the point subscribed while its proxy requires it. */
  public synchronized void checkExtensionsRequireSubscription()
  {
    boolean need = getProxyExt().requiresPointSubscription();
    if (need == extSubscribed) return;
    extSubscribed = need;
    if (need) subscribe();
    else unsubscribe();
  }

  public void subscribed()
  {
    try { getProxyExt().readSubscribed(null); }
    catch (Exception e) { System.err.println(getName() + ": readSubscribed: " + e); }
  }

  public void unsubscribed()
  {
    try { getProxyExt().readUnsubscribed(null); }
    catch (Exception e) { System.err.println(getName() + ": readUnsubscribed: " + e); }
  }

  /**
   * A writable's command: it becomes the proxy's write value and is written to the device; with no
   * writing proxy it goes straight to out.
   */
  protected void command(BStatusValue v)
  {
    BProxyExt ext = getProxyExt();
    ext.set("writeValue", v);
    if (ext.getMode() == BReadWriteMode.readonly) set(getOutProperty(), v.newCopy(), null);
    else ext.write(null);
  }

  public static final Type TYPE = Sys.loadType(BControlPoint.class);
  public Type getType() { return TYPE; }

  private boolean extSubscribed;
}
