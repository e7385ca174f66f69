// Stand-in for the host framework's javax.baja.workbench.mgr.BAbstractManager: a workbench view that
// manages the children of one component: its model (table), controller (commands), learn (discovered
// rows) and state, made on first use once the view is built (the views set their fields after
// super()); loading a value loads the model and updates the commands. Headless: nothing is drawn.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BWidget;
import javax.baja.workbench.BWbShell;

public abstract class BAbstractManager
  extends BWidget
{
  protected abstract MgrModel makeModel();
  protected abstract MgrController makeController();
  protected MgrLearn makeLearn() { return null; }
  protected MgrState makeState() { return new MgrState(); }

  private void init()
  {
    if (model != null) return;
    model = makeModel();
    learn = makeLearn();
    controller = makeController();
    state = makeState();
  }

  public MgrModel getModel() { init(); return model; }
  public MgrController getController() { init(); return controller; }
  public MgrLearn getLearn() { init(); return learn; }
  public BMgrTable getTable() { return table; }
  public BMgrTable getLearnTable() { return learnTable; }

  public void loadValue(BObject v, Context cx) { doLoadValue(v, cx); }

  public void doLoadValue(BObject v, Context cx)
  {
    init();
    value = v;
    model.load((BComponent)v);
    controller.updateCommands();
  }

  public BObject getCurrentValue() { return value; }

  /** The view is closed: its subscriptions end. */
  public void close() { if (model != null) model.unload(); }

  /** Keeps the components (depth levels down) subscribed while the view is open. */
  public void registerForComponentEvents(BComponent[] comps, int depth) { model.subscribe(comps, depth); }

  public BWbShell getWbShell() { return shell; }
  public void setWbShell(BWbShell s) { shell = s; }

  private MgrModel model;
  private MgrController controller;
  private MgrLearn learn;
  private MgrState state;
  private BObject value;
  private BWbShell shell;
  private final BMgrTable table = new BMgrTable(this, false);
  private final BMgrTable learnTable = new BMgrTable(this, true);
}
