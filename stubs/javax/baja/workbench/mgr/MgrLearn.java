// Stand-in for the host framework's javax.baja.workbench.mgr.MgrLearn: a manager's learn (discovered)
// table: its rows (updateRoots), the job it watches (jobComplete when the job ends), and the host's
// add and match of learned rows through the view's toTypes / toRow / isExisting / isMatchable.
package javax.baja.workbench.mgr;

import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;

public abstract class MgrLearn
{
  public MgrLearn(BAbstractManager manager) { this.manager = manager; }

  public BAbstractManager getManager() { return manager; }

  public MgrModel getModel() { return manager.getModel(); }

  protected abstract MgrColumn[] makeColumns();

  public MgrColumn[] getColumns()
  {
    if (columns == null) columns = makeColumns();
    return columns;
  }

  public BImage getIcon(Object row) { return null; }

  public abstract MgrTypeInfo[] toTypes(Object row);
  public abstract void toRow(Object row, MgrEditRow editRow);
  public abstract boolean isExisting(Object row, BComponent comp);
  public abstract boolean isMatchable(Object row, BComponent comp);

  public void jobComplete(BJob job) { }

  public BJob getJob() { return job; }

  /** Watches the job the ord names: jobComplete once it has ended, then the commands are updated. */
  public void setJob(BOrd ord)
  {
    BJob j = ord == null || ord.isNull() ? null : (BJob)ord.get();
    job = j;
    if (j == null) return;
    Thread t = new Thread(() -> {
      try { while (j.isAlive()) Thread.sleep(100); }
      catch (InterruptedException e) { return; }
      jobComplete(j);
      manager.getController().updateCommands();
    }, "LearnJobWatch");
    t.setDaemon(true);
    t.start();
  }

  public void updateRoots(Object[] roots) { this.roots = roots; }

  public Object[] getRoots() { return roots; }

  /** The table row that already stands for a learned row, or null. */
  public BComponent getExisting(Object row)
  {
    for (BComponent c : getModel().getRows()) if (isExisting(row, c)) return c;
    return null;
  }

  /** The host's add: a new component for each learned row, given its name and cells, added to the loaded component. */
  public void add(Object[] rows) throws Exception
  {
    for (Object row : rows)
    {
      BComponent c = getModel().newInstance(toTypes(row)[0]);
      MgrEditRow er = new MgrEditRow(c);
      toRow(row, er);
      er.apply();
      getModel().getTarget().add(er.getName(), c);
    }
  }

  /** The host's match: a learned row's cells put into an existing component. */
  public void match(Object row, BComponent comp) throws Exception
  {
    if (!isMatchable(row, comp)) throw new IllegalArgumentException("not matchable with " + comp.getName());
    MgrEditRow er = new MgrEditRow(comp);
    toRow(row, er);
    er.apply();
  }

  private final BAbstractManager manager;
  private MgrColumn[] columns;
  private volatile BJob job;
  private volatile Object[] roots = new Object[0];
}
