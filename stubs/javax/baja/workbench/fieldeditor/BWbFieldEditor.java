// Stand-in for the host framework's javax.baja.workbench.fieldeditor.BWbFieldEditor: edits one value
// for the property sheet: loadValue, setReadonly and saveValue call the editor's do-methods; its
// content is the widget the user types into (headless: nothing is drawn).
package javax.baja.workbench.fieldeditor;

import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BWidget;

public abstract class BWbFieldEditor
  extends BWidget
{
  public static final Action setModified = newAction(0, null);
  public static final Action actionPerformed = newAction(0, null);

  public void loadValue(BObject v, Context cx)
  {
    value = v;
    doLoadValue(v, cx);
  }

  /** The edited value, made from what the user entered; throws if the editor refuses it. */
  public BObject saveValue(Context cx) throws Exception { return doSaveValue(value, cx); }

  public void setReadonly(boolean b) { doSetReadonly(b); }

  protected void doLoadValue(BObject v, Context cx) { }
  protected BObject doSaveValue(BObject v, Context cx) throws Exception { return v; }
  protected void doSetReadonly(boolean b) { }

  public BWidget getContent() { return content; }
  public void setContent(BWidget w) { content = w; }

  private BObject value;
  private BWidget content;
}
