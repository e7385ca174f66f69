// Stand-in for the host framework's javax.baja.workbench.mgr.MgrModel: a manager's table: the loaded
// component, its rows (the children the model takes, read afresh each time, so the table follows the
// station) and columns (made on first use). Loading subscribes the component getSubscribeDepth()
// levels down, as an open view does, and a new row is subscribed when it shows; unload() lets go.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BComponent;

public abstract class MgrModel
{
  protected MgrModel(BAbstractManager manager) { }

  protected abstract MgrColumn[] makeColumns();

  public MgrColumn[] getColumns()
  {
    if (columns == null) columns = makeColumns();
    return columns;
  }

  public int getSubscribeDepth() { return 1; }

  public MgrTypeInfo[] getNewTypes() { return new MgrTypeInfo[0]; }

  public BComponent newInstance(MgrTypeInfo t) throws Exception { return t.newInstance(); }

  /** Whether a child of the loaded component is a row. */
  protected abstract boolean isRow(BComponent c);

  public void load(BComponent c)
  {
    unload();
    target = c;
    subscribe(new BComponent[] { c }, getSubscribeDepth());
  }

  public BComponent getTarget() { return target; }

  public BComponent[] getRows()
  {
    List<BComponent> l = new ArrayList<>();
    if (target != null)
      for (BComponent c : target.getChildren(BComponent.class)) if (isRow(c)) l.add(c);
    BComponent[] rows = l.toArray(new BComponent[0]);
    subscribe(rows, getSubscribeDepth() - 1);
    return rows;
  }

  /** Subscribes the components and their descendants depth levels down. */
  synchronized void subscribe(BComponent[] comps, int depth)
  {
    for (BComponent c : comps)
    {
      if (!subscribed.contains(c)) { c.subscribe(); subscribed.add(c); }
      if (depth > 0) subscribe(c.getChildren(BComponent.class), depth - 1);
    }
  }

  public synchronized void unload()
  {
    for (BComponent c : subscribed) c.unsubscribe();
    subscribed.clear();
  }

  private MgrColumn[] columns;
  private BComponent target;
  private final List<BComponent> subscribed = new ArrayList<>();
}
