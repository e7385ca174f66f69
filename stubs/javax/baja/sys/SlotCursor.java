// Stand-in for the host framework's javax.baja.sys.SlotCursor: walks a complex's properties.
package javax.baja.sys;

public final class SlotCursor
{
  SlotCursor(BComplex owner, Property[] props) { this.owner = owner; this.props = props; }

  public boolean next() { return ++i < props.length; }

  /** Moves to the next property whose value is a component. */
  public boolean nextComponent()
  {
    while (next())
      if (owner.get(props[i]) instanceof BComponent) return true;
    return false;
  }

  public Property property() { return props[i]; }
  public Slot slot() { return props[i]; }
  public BValue get() { return owner.get(props[i]); }

  private final BComplex owner;
  private final Property[] props;
  private int i = -1;
}
