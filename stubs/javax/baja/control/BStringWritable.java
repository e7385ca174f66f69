// Stand-in for the host framework's javax.baja.control.BStringWritable: a writable BStringPoint whose set action
// commands a value, which its proxy writes to the device.
package javax.baja.control;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusString;
import javax.baja.sys.Action;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStringWritable
  extends BStringPoint
{
  public static final Action set = newAction(0, BString.make(""), null);

  public BStringWritable() { }

  public boolean isWritablePoint() { return true; }

  public void doSet(BString v) { command(new BStatusString(v.getString(), BStatus.ok)); }

  public static final Type TYPE = Sys.loadType(BStringWritable.class);
  public Type getType() { return TYPE; }
}
