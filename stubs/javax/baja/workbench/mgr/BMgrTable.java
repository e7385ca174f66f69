// Stand-in for the host framework's javax.baja.workbench.mgr.BMgrTable: a manager's table (of its
// model's rows, or of its learned rows) and the rows the user selected.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.ui.BWidget;

public class BMgrTable
  extends BWidget
{
  BMgrTable(BAbstractManager manager, boolean learn)
  {
    this.manager = manager;
    this.learn = learn;
  }

  public BAbstractManager getManager() { return manager; }

  public Object[] getRows() { return learn ? manager.getLearn().getRoots() : manager.getModel().getRows(); }

  public BComponent getComponentAt(int row) { return (BComponent)getRows()[row]; }

  public Object[] getSelectedObjects() { return selected; }

  public void setSelectedObjects(Object[] rows) { selected = rows; }

  private final BAbstractManager manager;
  private final boolean learn;
  private volatile Object[] selected = new Object[0];
}
