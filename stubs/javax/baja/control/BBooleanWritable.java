// Stand-in for the host framework's javax.baja.control.BBooleanWritable: a writable BBooleanPoint whose set action
// commands a value, which its proxy writes to the device.
package javax.baja.control;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanWritable
  extends BBooleanPoint
{
  public static final Action set = newAction(0, BBoolean.FALSE, null);

  public BBooleanWritable() { }

  public boolean isWritablePoint() { return true; }

  public void doSet(BBoolean v) { command(new BStatusBoolean(v.getBoolean(), BStatus.ok)); }

  public static final Type TYPE = Sys.loadType(BBooleanWritable.class);
  public Type getType() { return TYPE; }
}
