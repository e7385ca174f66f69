// Stand-in for the host framework's javax.baja.sys.BLink: a link stored on its target component that
// carries a source slot's value (or event) to a target slot. Active while the target runs.
package javax.baja.sys;

import javax.baja.naming.BOrd;

public class BLink
  extends BStruct
{
  public static final Property sourceOrd = newProperty(0, BOrd.NULL, null);
  public static final Property sourceSlotName = newProperty(0, "", null);
  public static final Property targetSlotName = newProperty(0, "", null);
  public static final Property enabled = newProperty(0, true, null);

  public BLink() { }

  public BLink(BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    this(source.getHandleOrd(), sourceSlot.getName(), targetSlot.getName(), true);
    this.source = source;
  }

  public BLink(BOrd sourceOrd, String sourceSlot, String targetSlot, boolean enabled)
  {
    set(BLink.sourceOrd, sourceOrd);
    setString(sourceSlotName, sourceSlot);
    setString(targetSlotName, targetSlot);
    setBoolean(BLink.enabled, enabled);
  }

  public BOrd getSourceOrd() { return (BOrd)get(sourceOrd); }
  public String getSourceSlotName() { return getString(sourceSlotName); }
  public String getTargetSlotName() { return getString(targetSlotName); }
  public boolean getEnabled() { return getBoolean(enabled); }

  public BComponent getSourceComponent()
  {
    if (source == null)
    {
      BObject o = getSourceOrd().get(getParentComponent());
      if (o instanceof BComponent) source = (BComponent)o;
    }
    return source;
  }

  public Slot getSourceSlot()
  {
    BComponent s = getSourceComponent();
    return s == null ? null : s.getSlot(getSourceSlotName());
  }

  public BComponent getTargetComponent() { return (BComponent)getParent(); }

  public Slot getTargetSlot()
  {
    BComponent t = getTargetComponent();
    return t == null ? null : t.getSlot(getTargetSlotName());
  }

  public boolean isActive() { return knob != null; }

  /** Hangs a knob on the source, so that changes of its slot reach the target. */
  public void activate()
  {
    if (knob != null) return;
    BComponent s = getSourceComponent();
    if (s == null || getTargetComponent() == null) return;
    knob = new Knob(this, s);
    s.knobs.add(knob);
  }

  public void deactivate()
  {
    if (knob == null) return;
    knob.getSourceComponent().knobs.remove(knob);
    knob = null;
  }

  private transient BComponent source;
  private transient Knob knob;
}
