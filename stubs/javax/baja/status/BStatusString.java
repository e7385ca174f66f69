// Stand-in for the host framework's javax.baja.status.BStatusString: a text with a status.
package javax.baja.status;

import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStatusString
  extends BStatusValue
{
  public static final Property value = newProperty(0, "", null);

  public BStatusString() { }
  public BStatusString(String v, BStatus s) { setValue(v); setStatus(s); }

  public String getValue() { return getString(value); }
  public void setValue(String v) { setString(value, v, null); }

  public BValue getValueValue() { return BString.make(getValue()); }
  public void setValueValue(BValue v) { setValue(((BString)v).getString()); }

  public static final Type TYPE = Sys.loadType(BStatusString.class);
}
