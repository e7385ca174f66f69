// Stand-in for the host framework's javax.baja.sys.Property: a slot holding a value.
package javax.baja.sys;

public final class Property
  extends Slot
{
  Property(int flags, BValue def, BFacets facets, Class<?> declarer, String name)
  {
    super(flags, facets, declarer, name);
    this.def = def;
  }

  public BValue getDefaultValue() { return def; }

  public Type getType() { return def == null ? null : def.getType(); }

  private final BValue def;
}
