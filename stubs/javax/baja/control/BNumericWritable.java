// Stand-in for the host framework's javax.baja.control.BNumericWritable: a writable BNumericPoint whose set action
// commands a value, which its proxy writes to the device.
package javax.baja.control;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BDouble;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericWritable
  extends BNumericPoint
{
  public static final Action set = newAction(0, BDouble.DEFAULT, null);

  public BNumericWritable() { }

  public boolean isWritablePoint() { return true; }

  public void doSet(BDouble v) { command(new BStatusNumeric(v.getDouble(), BStatus.ok)); }

  public static final Type TYPE = Sys.loadType(BNumericWritable.class);
  public Type getType() { return TYPE; }
}
