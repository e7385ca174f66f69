// Stand-in for the host framework's javax.baja.workbench.mgr.MgrController: a manager's commands
// (made on first use; the host's own: new, edit, learnMode, discover, add, match), their enabled
// state from the tables' selections, and what the host's commands do headless.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.util.Lexicon;

public class MgrController
{
  public MgrController(BAbstractManager manager)
  {
    this.manager = manager;
    newCommand = new MgrCommand(manager, LEX, "new") { public CommandArtifact doInvoke() throws Exception { return doNew(); } };
    // Invoking edit in this stub always throws UnsupportedOperationException and opens nothing.
    // The host's edit command instead shows an edit dialog for the selected rows.
    edit = new MgrCommand(manager, LEX, "edit") { public CommandArtifact doInvoke() { throw new UnsupportedOperationException("edit opens a dialog; set the properties instead"); } };
    learnMode = new MgrToggleCommand(manager, LEX, "learnMode");
    discover = new MgrCommand(manager, LEX, "discover") { public CommandArtifact doInvoke() throws Exception { return doDiscover(null); } };
    add = new MgrCommand(manager, LEX, "add") { public CommandArtifact doInvoke() throws Exception
    {
      if (manager.getLearn() == null) throw new IllegalStateException("this view learns nothing to add");
      manager.getLearn().add(getLearnTable().getSelectedObjects());
      return null;
    } };
    match = new MgrCommand(manager, LEX, "match") { public CommandArtifact doInvoke() throws Exception { manager.getLearn().match(getLearnTable().getSelectedObjects()[0], getSelectedComponents()[0]); return null; } };
  }

  public BAbstractManager getManager() { return manager; }

  protected IMgrCommand[] makeCommands()
  {
    if (manager.getLearn() == null) return new IMgrCommand[] { newCommand, edit };
    return new IMgrCommand[] { newCommand, edit, learnMode, discover, add, match };
  }

  public IMgrCommand[] getCommands()
  {
    if (commands == null) commands = makeCommands();
    return commands;
  }

  /** The host's own commands, listed or not. */
  public IMgrCommand[] getHostCommands() { return new IMgrCommand[] { newCommand, edit, learnMode, discover, add, match }; }

  /** Enables the host's commands by the selections. */
  public void updateCommands()
  {
    MgrLearn learn = manager.getLearn();
    Object[] ls = getLearnTable().getSelectedObjects();
    BComponent[] sel = getSelectedComponents();
    newCommand.setEnabled(manager.getModel().getNewTypes().length > 0);
    edit.setEnabled(sel.length > 0);
    discover.setEnabled(learn != null);
    boolean canAdd = learn != null && ls.length > 0;
    for (int i = 0; canAdd && i < ls.length; i++) canAdd = learn.getExisting(ls[i]) == null;
    add.setEnabled(canAdd);
    match.setEnabled(learn != null && ls.length == 1 && sel.length == 1 && learn.isMatchable(ls[0], sel[0]));
  }

  public CommandArtifact doDiscover(Context cx) throws Exception
  {
    learnMode.setSelected(true);
    return null;
  }

  /** The host's new: one component of the first new type, named after the type, in the loaded component. */
  CommandArtifact doNew() throws Exception
  {
    MgrTypeInfo t = manager.getModel().getNewTypes()[0];
    manager.getModel().getTarget().add(t.getType().getTypeName() + "?", manager.getModel().newInstance(t));
    return null;
  }

  public void cellDoubleClicked(BMgrTable table, BMouseEvent event, int row, int col) { }

  public BMgrTable getLearnTable() { return manager.getLearnTable(); }

  public BComponent[] getSelectedComponents()
  {
    Object[] s = manager.getTable().getSelectedObjects();
    BComponent[] c = new BComponent[s.length];
    System.arraycopy(s, 0, c, 0, s.length);
    return c;
  }

  public interface IMgrCommand { }

  public static class MgrCommand
    extends javax.baja.ui.Command
    implements IMgrCommand
  {
    public MgrCommand(BWidget owner, Lexicon lex, String keyBase) { super(owner, lex, keyBase); }
  }

  /** A command that is on or off; invoking it flips it. */
  public static class MgrToggleCommand
    extends MgrCommand
  {
    public MgrToggleCommand(BWidget owner, Lexicon lex, String keyBase) { super(owner, lex, keyBase); }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean b) { selected = b; }
    public CommandArtifact doInvoke() { selected = !selected; return null; }
    private volatile boolean selected;
  }

  static final Lexicon LEX = Lexicon.make("workbench");

  public final MgrCommand newCommand;
  public final MgrCommand edit;
  public final MgrToggleCommand learnMode;
  public final MgrCommand discover;
  public final MgrCommand add;
  public final MgrCommand match;
  private final BAbstractManager manager;
  private IMgrCommand[] commands;
}
