// Stand-in for the host framework's javax.baja.driver.point.BPointDeviceExt: a device's extension
// holding its control points (directly or in point folders).
package javax.baja.driver.point;

import java.util.ArrayList;
import java.util.List;
import javax.baja.control.BControlPoint;
import javax.baja.driver.BDeviceExt;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BPointDeviceExt
  extends BDeviceExt
{
  /** Every control point under this extension, including those in point folders. */
  public BControlPoint[] getPoints()
  {
    List<BControlPoint> l = new ArrayList<>();
    collect(this, l);
    return l.toArray(new BControlPoint[0]);
  }

  private static void collect(BComponent c, List<BControlPoint> l)
  {
    for (BComponent k : c.getChildren(BComponent.class))
      if (k instanceof BControlPoint) l.add((BControlPoint)k);
      else if (k instanceof BPointFolder) collect(k, l);
  }

  public static final Type TYPE = Sys.loadType(BPointDeviceExt.class);
  public Type getType() { return TYPE; }
}
