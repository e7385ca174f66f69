// Stand-in for the host framework's javax.baja.driver.ui.point.PointModel: rows are the control points
// and point folders in the loaded points extension or folder.
package javax.baja.driver.ui.point;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BPointFolder;
import javax.baja.sys.BComponent;
import javax.baja.workbench.mgr.MgrModel;

public abstract class PointModel
  extends MgrModel
{
  public PointModel(BPointManager manager) { super(manager); }

  protected boolean isRow(BComponent c) { return c instanceof BControlPoint || c instanceof BPointFolder; }
}
