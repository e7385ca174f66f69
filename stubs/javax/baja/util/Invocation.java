// Stand-in for the host framework's javax.baja.util.Invocation: a Runnable that runs an action's
// implementation on the component right away (doInvoke, never invoke, so it is not posted again).
package javax.baja.util;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;

public class Invocation
  implements Runnable
{
  public Invocation(BComponent component, Action action, BValue arg, Context cx)
  {
    this.component = component;
    this.action = action;
    this.arg = arg;
    this.cx = cx;
  }

  public void run()
  {
    try
    {
      result = component.doInvoke(action, arg, cx);
    }
    catch (RuntimeException e) { throw e; }
    catch (Exception e) { throw new RuntimeException(e); }
  }

  /** What the action returned, once run. */
  public BValue getResult() { return result; }

  public String toString() { return "Invocation " + action.getName() + " on " + component.getName(); }

  private final BComponent component;
  private final Action action;
  private final BValue arg;
  private final Context cx;
  private volatile BValue result;
}
