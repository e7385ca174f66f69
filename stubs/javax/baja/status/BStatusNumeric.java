// Stand-in for the host framework's javax.baja.status.BStatusNumeric: a double with a status.
package javax.baja.status;

import javax.baja.sys.BDouble;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStatusNumeric
  extends BStatusValue
{
  public static final Property value = newProperty(0, 0.0, null);

  public BStatusNumeric() { }
  public BStatusNumeric(double v) { setValue(v); }
  public BStatusNumeric(double v, BStatus s) { setValue(v); setStatus(s); }

  public double getValue() { return getDouble(value); }
  public void setValue(double v) { setDouble(value, v, null); }

  public BValue getValueValue() { return BDouble.make(getValue()); }
  public void setValueValue(BValue v) { setValue(((BDouble)v).getDouble()); }

  public static final Type TYPE = Sys.loadType(BStatusNumeric.class);
}
