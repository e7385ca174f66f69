// Stand-in for the host framework's javax.baja.sys.Knob: the source side of a link.
package javax.baja.sys;

public final class Knob
{
  Knob(BLink link, BComponent source) { this.link = link; this.source = source; }

  public BLink getLink() { return link; }
  public BComponent getSourceComponent() { return source; }
  public String getSourceSlotName() { return link.getSourceSlotName(); }
  public BComponent getTargetComponent() { return link.getTargetComponent(); }
  public String getTargetSlotName() { return link.getTargetSlotName(); }
  public Slot getTargetSlot() { return link.getTargetSlot(); }

  /** Carries a value or event to the target slot: a property takes a copy, an action is invoked. */
  void propagate(BValue v)
  {
    if (!link.getEnabled()) return;
    BComponent t = getTargetComponent();
    Slot s = getTargetSlot();
    if (t == null || s == null) return;
    if (s.isProperty() && v != null)
    {
      BValue cur = t.get(s.asProperty());
      if (cur == null || cur.getClass() == v.getClass()) t.set(s.asProperty(), v.newCopy(), null);
    }
    else if (s.isAction()) t.invoke(s.asAction(), v, null);
  }

  public String toString() { return source.getName() + "." + getSourceSlotName() + " -> " + getTargetComponent().getName() + "." + getTargetSlotName(); }

  private final BLink link;
  private final BComponent source;
}
