// Stand-in for the host framework's javax.baja.status.BStatusValue: a mutable struct of a value and
// its status; subclasses declare the typed `value` property.
package javax.baja.status;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BStatusValue
  extends BStruct
  implements BIStatus
{
  public static final Property status = newProperty(0, BStatus.ok, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  /** Adds (or replaces) one facet of the status, keeping its bits. */
  public void setStatus(String key, BIDataValue v)
  {
    BStatus s = getStatus();
    setStatus(BStatus.make(s.getBits(), BFacets.make(s.getFacets(), key, (BObject)v)));
  }

  public void setStatusFault(boolean on) { setStatus(BStatus.makeFault(getStatus(), on)); }
  public void setStatusInAlarm(boolean on) { setStatus(BStatus.makeAlarm(getStatus(), on)); }

  /** The value property's value (BDouble, BBoolean, BEnum or BString). */
  public abstract BValue getValueValue();
  public abstract void setValueValue(BValue v);

  public String toString() { return getValueValue() + " " + getStatus(); }

  public static final Type TYPE = Sys.loadType(BStatusValue.class);
}
