// Stand-in for the host framework's javax.baja.sys.BAction: an action object added to a component as
// a dynamic slot; invoking that slot calls invoke(target, arg).
package javax.baja.sys;

public abstract class BAction
  extends BValue
{
  public abstract Type getParameterType();
  public abstract Type getReturnType();
  public BValue getParameterDefault() { return null; }
  public abstract BValue invoke(BComponent target, BValue arg);
}
