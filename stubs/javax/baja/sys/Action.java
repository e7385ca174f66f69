// Stand-in for the host framework's javax.baja.sys.Action: a slot a user or the code invokes; the
// owner's do<Name> method carries it out.
package javax.baja.sys;

public class Action
  extends Slot
{
  Action(int flags, BValue def, BFacets facets, Class<?> declarer, String name)
  {
    super(flags, facets, declarer, name);
    this.def = def;
  }

  public BValue getParameterDefault() { return def; }
  public Type getParameterType() { return def == null ? null : def.getType(); }
  public Type getReturnType() { return null; }

  private final BValue def;
}
