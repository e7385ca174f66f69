// Stand-in for the host framework's javax.baja.sys.BComplex: a value made of slots. Frozen slots are
// the class's public static final Property/Action/Topic fields (a subclass field of the same name
// overrides the super's); each instance holds its own property values, keyed by slot name.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BComplex
  extends BValue
{
////////////////////////////////////////////////////////////////
// Slot declaration
////////////////////////////////////////////////////////////////

  public static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(flags, def, facets, caller(), null); }
  public static Property newProperty(int flags, BValue def) { return newProperty(flags, def, null); }
  public static Property newProperty(int flags, boolean def, BFacets facets) { return new Property(flags, BBoolean.make(def), facets, caller(), null); }
  public static Property newProperty(int flags, boolean def) { return new Property(flags, BBoolean.make(def), null, caller(), null); }
  public static Property newProperty(int flags, int def, BFacets facets) { return new Property(flags, BInteger.make(def), facets, caller(), null); }
  public static Property newProperty(int flags, int def) { return new Property(flags, BInteger.make(def), null, caller(), null); }
  public static Property newProperty(int flags, long def, BFacets facets) { return new Property(flags, BLong.make(def), facets, caller(), null); }
  public static Property newProperty(int flags, double def, BFacets facets) { return new Property(flags, BDouble.make(def), facets, caller(), null); }
  public static Property newProperty(int flags, String def, BFacets facets) { return new Property(flags, BString.make(def), facets, caller(), null); }
  public static Property newProperty(int flags, String def) { return new Property(flags, BString.make(def), null, caller(), null); }

  public static Action newAction(int flags, BValue def, BFacets facets) { return new Action(flags, def, facets, caller(), null); }
  public static Action newAction(int flags, BFacets facets) { return new Action(flags, null, facets, caller(), null); }
  public static Action newAction(int flags) { return new Action(flags, null, null, caller(), null); }

  public static Topic newTopic(int flags, BFacets facets) { return new Topic(flags, facets, caller(), null); }
  public static Topic newTopic(int flags) { return new Topic(flags, null, caller(), null); }

  private static Class<?> caller()
  {
    return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
      .walk(s -> s.map(StackWalker.StackFrame::getDeclaringClass).filter(c -> c != BComplex.class && c != BComponent.class && c != BStruct.class).findFirst().get());
  }

  /** The frozen slots of a class, supers first, a subclass's same-named slot in its super's place. */
  static Map<String, Slot> frozenSlots(Class<?> cls)
  {
    Map<String, Slot> m = FROZEN.get(cls);
    if (m != null) return m;
    m = new LinkedHashMap<>();
    boolean complete = true;
    if (cls.getSuperclass() != null && BComplex.class.isAssignableFrom(cls.getSuperclass()))
      m.putAll(frozenSlots(cls.getSuperclass()));
    for (Field f : cls.getDeclaredFields())
    {
      int mod = f.getModifiers();
      if (!Modifier.isStatic(mod) || !Modifier.isPublic(mod) || !Slot.class.isAssignableFrom(f.getType())) continue;
      try
      {
        Slot s = (Slot)f.get(null);
        if (s == null) { complete = false; continue; }
        m.put(f.getName(), s);
      }
      catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }
    if (complete) FROZEN.put(cls, m);
    return m;
  }

  private static final Map<Class<?>, Map<String, Slot>> FROZEN = new ConcurrentHashMap<>();

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  protected BComplex()
  {
    for (Map.Entry<String, Slot> e : frozenSlots(getClass()).entrySet())
    {
      Slot s = e.getValue();
      if (s instanceof Property)
      {
        BValue def = ((Property)s).getDefaultValue();
        BValue v = def == null ? null : def.newCopy();
        slots.put(e.getKey(), new Entry(s, v));
        if (v instanceof BComplex) ((BComplex)v).setParent(this, (Property)s);
      }
      else slots.put(e.getKey(), new Entry(s, null));
    }
  }

  /** A deep copy: a new instance of this type holding copies of this one's property values. */
  public BValue newCopy()
  {
    try
    {
      java.lang.reflect.Constructor<?> c = getClass().getDeclaredConstructor();
      c.setAccessible(true);
      BComplex copy = (BComplex)c.newInstance();
      copy.copyFrom(this);
      return copy;
    }
    catch (Exception e)
    {
      throw new IllegalStateException("cannot copy " + getType(), e);
    }
  }

  /** Copies the property values (frozen and dynamic) of another complex into this one. */
  public void copyFrom(BComplex from)
  {
    for (Entry e : from.entries())
    {
      if (!(e.slot instanceof Property)) continue;
      Entry mine = slots.get(e.slot.getName());
      BValue v = e.value == null ? null : e.value.newCopy();
      if (mine != null) { mine.flags = e.flags; set((Property)mine.slot, v, null); }
      else if (this instanceof BComponent) ((BComponent)this).add(e.slot.getName(), v, e.flags, e.slot.getFacets(), null);
    }
  }

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  public BComplex getParent() { return parent; }
  public Property getPropertyInParent() { return propInParent; }
  public String getName() { return propInParent == null ? null : propInParent.getName(); }

  public BComponent getParentComponent()
  {
    BComplex p = parent;
    while (p != null && !(p instanceof BComponent)) p = p.getParent();
    return (BComponent)p;
  }

  void setParent(BComplex parent, Property prop)
  {
    this.parent = parent;
    this.propInParent = prop;
  }

  public String getDisplayName(Context cx)
  {
    return parent == null ? getType().getTypeName() : parent.getDisplayName(propInParent, cx);
  }

  /**
   * Gives the raw slot name, while the framework's version looks up a display name and otherwise
   * unescapes the slot name, so "a$20b" shows as "a b".
   */
  public String getDisplayName(Slot slot, Context cx) { return slot.getName(); }

  public String toString(Context cx) { return toString(); }

  public String toString()
  {
    StringBuilder s = new StringBuilder(getType().getTypeName()).append('{');
    boolean first = true;
    for (Entry e : entries())
    {
      if (!(e.slot instanceof Property) || e.value instanceof BComponent) continue;
      s.append(first ? "" : ",").append(e.slot.getName()).append('=').append(e.value);
      first = false;
    }
    return s.append('}').toString();
  }

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  public Slot getSlot(String name)
  {
    Entry e = slots.get(name);
    return e == null ? null : e.slot;
  }

  public Property getProperty(String name)
  {
    Slot s = getSlot(name);
    return s instanceof Property ? (Property)s : null;
  }

  public Action getAction(String name)
  {
    Slot s = getSlot(name);
    return s instanceof Action ? (Action)s : null;
  }

  public Topic getTopic(String name)
  {
    Slot s = getSlot(name);
    return s instanceof Topic ? (Topic)s : null;
  }

  public Slot[] getSlotsArray()
  {
    List<Slot> l = new ArrayList<>();
    for (Entry e : entries()) l.add(e.slot);
    return l.toArray(new Slot[0]);
  }

  public Property[] getPropertiesArray()
  {
    List<Property> l = new ArrayList<>();
    for (Entry e : entries()) if (e.slot instanceof Property) l.add((Property)e.slot);
    return l.toArray(new Property[0]);
  }

  public Action[] getActionsArray()
  {
    List<Action> l = new ArrayList<>();
    for (Entry e : entries()) if (e.slot instanceof Action) l.add((Action)e.slot);
    return l.toArray(new Action[0]);
  }

  public SlotCursor getProperties() { return new SlotCursor(this, getPropertiesArray()); }

  public int getSlotCount() { synchronized (slots) { return slots.size(); } }

  public int getFlags(Slot slot)
  {
    Entry e = slots.get(slot.getName());
    return e == null ? slot.getFlags() : e.flags;
  }

  public void setFlags(Slot slot, int flags) { setFlags(slot, flags, null); }

  public void setFlags(Slot slot, int flags, Context cx)
  {
    Entry e = slots.get(slot.getName());
    if (e != null) e.flags = flags;
  }

  public BFacets getSlotFacets(Slot slot)
  {
    Entry e = slots.get(slot.getName());
    return e == null ? slot.getFacets() : e.facets;
  }

////////////////////////////////////////////////////////////////
// Values
////////////////////////////////////////////////////////////////

  public BValue get(Property p) { return get(p.getName()); }

  public BValue get(String name)
  {
    Entry e = slots.get(name);
    return e == null || !(e.slot instanceof Property) ? null : e.value;
  }

  public void set(String name, BValue v) { set(name, v, null); }

  public void set(String name, BValue v, Context cx)
  {
    Property p = getProperty(name);
    if (p == null) throw new IllegalArgumentException("no property " + name + " on " + getType());
    set(p, v, cx);
  }

  public void set(Property p, BValue v) { set(p, v, null); }

  public void set(Property p, BValue v, Context cx)
  {
    Entry e = slots.get(p.getName());
    if (e == null) throw new IllegalArgumentException("no property " + p.getName() + " on " + getType());
    if (v instanceof BComplex)
    {
      BComplex c = (BComplex)v;
      // A complex that already has another parent is silently copied here, while the framework
      // throws AlreadyParentedException instead.
      if (c.parent != null && c.parent != this) v = c = (BComplex)c.newCopy();
      c.setParent(this, (Property)e.slot);
    }
    e.value = v;
    fireChanged((Property)e.slot, cx);
  }

  /** Tells the owning component that a property changed: its own, or one of a struct inside it. */
  void fireChanged(Property p, Context cx)
  {
    BComplex c = this;
    Property prop = p;
    while (c != null && !(c instanceof BComponent)) { prop = c.propInParent; c = c.parent; }
    if (c != null) ((BComponent)c).propertyChanged(prop, c == this ? p : prop, cx);
  }

  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public void setBoolean(Property p, boolean v) { set(p, BBoolean.make(v), null); }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public int getInt(Property p) { return ((BInteger)get(p)).getInt(); }
  public void setInt(Property p, int v) { set(p, BInteger.make(v), null); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public long getLong(Property p) { return ((BLong)get(p)).getLong(); }
  public void setLong(Property p, long v) { set(p, BLong.make(v), null); }
  public void setLong(Property p, long v, Context cx) { set(p, BLong.make(v), cx); }
  public double getDouble(Property p) { return ((BDouble)get(p)).getDouble(); }
  public void setDouble(Property p, double v, Context cx) { set(p, BDouble.make(v), cx); }
  public String getString(Property p) { return ((BString)get(p)).getString(); }
  public void setString(Property p, String v) { set(p, BString.make(v), null); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }

  public boolean equivalent(Object o)
  {
    if (o == this) return true;
    if (o == null || o.getClass() != getClass()) return false;
    BComplex c = (BComplex)o;
    List<Entry> a = entries(), b = c.entries();
    if (a.size() != b.size()) return false;
    for (int i = 0; i < a.size(); i++)
    {
      Entry x = a.get(i), y = b.get(i);
      if (!x.slot.getName().equals(y.slot.getName())) return false;
      if (x.value instanceof BComponent) continue;
      if (x.value == null ? y.value != null : !x.value.equivalent(y.value)) return false;
    }
    return true;
  }

////////////////////////////////////////////////////////////////
// Storage
////////////////////////////////////////////////////////////////

  List<Entry> entries() { synchronized (slots) { return new ArrayList<>(slots.values()); } }

  static final class Entry
  {
    Entry(Slot slot, BValue value)
    {
      this.slot = slot;
      this.value = value;
      this.flags = slot.getFlags();
      this.facets = slot.getFacets();
    }

    final Slot slot;
    volatile BValue value;
    volatile int flags;
    BFacets facets;
  }

  final Map<String, Entry> slots = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
  private volatile BComplex parent;
  private volatile Property propInParent;
}
