// Stand-in for the host framework's javax.baja.driver.ui.point.BPointManager: the manager of a
// device's points (its points extension or a point folder).
package javax.baja.driver.ui.point;

import javax.baja.workbench.mgr.BAbstractManager;

public abstract class BPointManager
  extends BAbstractManager
{
}
