// Stand-in for the host's workbench (not to be had), headless, at the station console: the views
// offered on a component (its agents), one open view (a manager: its table, learn table and
// commands, run on the rows the user selects; its shell opens the view a hyperlink leads to) and
// the property sheet's field editors (load, the user's text, save).
package station;

import com.tridium.workbench.fieldeditors.BComponentNamePickerFE;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import javax.baja.agent.AgentList;
import javax.baja.job.BJob;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.*;
import javax.baja.ui.BTextField;
import javax.baja.ui.Command;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.*;

final class Views
{
  static final String HELP = String.join("\n",
    "views <path>                        the views offered on a component",
    "view [<path> <view>]                open a view and print its tables (no args: the open view)",
    "cmd <command> [row ...]             run a command of the open view on rows: 2 = table row 2,",
    "                                    L2 = learn row 2; cmd open <row> double-clicks a row",
    "fe <path>.<property> <text>         edit a property through the field editor its facets name;",
    "                                    <path>.<action>.<property>: an action's argument, then invoke");

  static void exec(Station st, String cmd, String rest, PrintWriter out) throws Exception
  {
    switch (cmd)
    {
      case "views":
      {
        AgentList l = ((BComponent)st.resolve(rest)).getAgents(null);
        for (int i = 0; i < l.size(); i++) out.println(l.get(i).getAgentType());
        break;
      }
      case "view":
      {
        String[] w = rest.split("\\s+");
        if (!rest.isEmpty()) open((BComponent)st.resolve(w[0]), w.length > 1 ? w[1] : "");
        print(out);
        break;
      }
      case "cmd": cmd(rest, out); break;
      case "fe": fe(st, rest, out); break;
    }
  }

  /** Opens the view of that name (type spec or name) offered on the component, closing the open one. */
  static void open(BComponent c, String name)
  {
    AgentList l = c.getAgents(null);
    for (int i = 0; i < l.size(); i++)
    {
      TypeInfo t = l.get(i).getAgentType();
      if (!t.getTypeSpec().equals(name) && !t.getTypeName().equals(name) && !name.isEmpty()) continue;
      if (view != null) view.close();
      view = (BAbstractManager)t.getInstance();
      view.setWbShell(SHELL);
      view.loadValue(c, null);
      return;
    }
    throw new IllegalArgumentException(name + " is not offered on " + c.getSlotPathString());
  }

  /** The shell goes where a hyperlink leads: it opens the first view offered there. */
  static final BWbShell SHELL = new BWbShell()
  {
    public void hyperlink(HyperlinkInfo info) { open((BComponent)info.getOrd().get(), ""); }
  };

  static void print(PrintWriter out)
  {
    if (view == null) { out.println("no view open"); return; }
    MgrModel m = view.getModel();
    out.println(view.getType().getTypeName() + " on " + m.getTarget().getSlotPathString());
    table(out, "", m.getColumns(), m.getRows(), null);
    MgrLearn l = view.getLearn();
    if (l != null)
    {
      BJob j = l.getJob();
      out.println("learned" + (j == null ? "" : " (" + j.getType().getTypeName() + " " + j.getJobState() + ")") + ":");
      table(out, "L", l.getColumns(), l.getRoots(), l);
    }
    out.println("commands:");
    for (MgrController.IMgrCommand i : view.getController().getCommands())
    {
      Command c = (Command)i;
      boolean on = c instanceof MgrController.MgrToggleCommand && ((MgrController.MgrToggleCommand)c).isSelected();
      out.println("  " + c.getId() + " \"" + c.getLabel() + "\"" + (c.isEnabled() ? "" : " disabled") + (on ? " on" : ""));
    }
  }

  static void table(PrintWriter out, String prefix, MgrColumn[] cols, Object[] rows, MgrLearn learn)
  {
    StringBuilder s = new StringBuilder("  #");
    for (MgrColumn c : cols) s.append(" | ").append(c.getHeader());
    out.println(s.append(learn == null ? "" : " | existing"));
    for (int i = 0; i < rows.length; i++)
    {
      s = new StringBuilder("  " + prefix + (i + 1));
      for (MgrColumn c : cols) s.append(" | ").append(c.toDisplayString(rows[i]));
      if (learn != null) { BComponent e = learn.getExisting(rows[i]); s.append(" | ").append(e == null ? "" : e.getName()); }
      out.println(s);
    }
  }

  /** Selects the rows, then runs the command (refused when it is disabled) and prints the view. */
  static void cmd(String rest, PrintWriter out) throws Exception
  {
    if (view == null) throw new IllegalStateException("no view open");
    String[] w = rest.split("\\s+");
    List<Object> rows = new ArrayList<>(), learned = new ArrayList<>();
    for (int i = 1; i < w.length; i++)
      if (w[i].startsWith("L")) learned.add(view.getLearn().getRoots()[Integer.parseInt(w[i].substring(1)) - 1]);
      else rows.add(view.getModel().getRows()[Integer.parseInt(w[i]) - 1]);
    view.getTable().setSelectedObjects(rows.toArray());
    view.getLearnTable().setSelectedObjects(learned.toArray());
    MgrController c = view.getController();
    c.updateCommands();
    if (w[0].equals("open")) c.cellDoubleClicked(view.getTable(), null, Integer.parseInt(w[1]) - 1, 0);
    else
    {
      Command k = null;
      for (MgrController.IMgrCommand[] a : new MgrController.IMgrCommand[][] { c.getCommands(), c.getHostCommands() })
        for (MgrController.IMgrCommand i : a) if (k == null && ((Command)i).getId().equals(w[0])) k = (Command)i;
      if (k == null) throw new IllegalArgumentException("no command " + w[0]);
      k.invoke();
      c.updateCommands();
      out.println("invoked " + w[0]);
    }
    print(out);
  }

  /** Edits a property (or an action's argument) through the field editor its facets name. */
  static void fe(Station st, String rest, PrintWriter out) throws Exception
  {
    String[] w = rest.split("\\s+", 2);
    int dot = w[0].indexOf('.', w[0].lastIndexOf('/'));
    BComponent c = (BComponent)st.resolve(w[0].substring(0, dot));
    String[] names = w[0].substring(dot + 1).split("\\.");
    BComplex owner = c;
    Action action = null;
    for (int i = 0; i < names.length - 1; i++)
      if (owner.getSlot(names[i]) instanceof Action) owner = (BComplex)c.getActionParameterDefault(action = owner.getAction(names[i]));
      else owner = (BComplex)owner.get(names[i]);
    Property p = owner.getProperty(names[names.length - 1]);
    BObject spec = owner.getSlotFacets(p) == null ? null : owner.getSlotFacets(p).get("fieldEditor");
    if (spec == null) throw new IllegalArgumentException("no field editor is named by the facets of " + w[0]);
    BWbFieldEditor fe = (BWbFieldEditor)Sys.getRegistry().getType(spec.toString()).getInstance();
    fe.loadValue(owner.get(p), Station.USER);
    fe.setReadonly(false);
    if (fe instanceof BComponentNamePickerFE)
    {
      StringBuilder o = new StringBuilder("offered:");
      for (BComponent k : ((BComponentNamePickerFE)fe).list()) o.append(' ').append(k.getName());
      out.println(o);
    }
    else out.println("loaded \"" + textField(fe.getContent()).getText() + "\"");
    BObject v;
    try
    {
      if (fe instanceof BComponentNamePickerFE) ((BComponentNamePickerFE)fe).select(w.length > 1 ? w[1] : "");
      else textField(fe.getContent()).setText(w.length > 1 ? w[1] : "");
      v = fe.saveValue(Station.USER);
    }
    catch (Exception e)
    {
      out.println("refused: " + e);
      return;
    }
    owner.set(p, (BValue)v, Station.USER);
    out.println(w[0] + " = " + Station.text(owner.get(p)));
    if (action == null) return;
    c.invoke(action, (BValue)owner, Station.USER);
    out.println("invoked " + c.getSlotPathString() + "." + action.getName());
  }

  /** The text field the user types into: the content or the first one inside it. */
  static BTextField textField(BComponent w)
  {
    if (w instanceof BTextField) return (BTextField)w;
    for (BComponent k : w.getChildren(BComponent.class))
    {
      BTextField f = textField(k);
      if (f != null) return f;
    }
    return null;
  }

  private static BAbstractManager view;
}
