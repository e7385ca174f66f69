// Stand-in for the host framework's javax.baja.sys.BComponent: a complex in the station tree, with
// dynamic slots, a running state, actions invoked through do<Name> methods, topics, links and
// subscription.
package javax.baja.sys;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.baja.agent.AgentList;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.spy.SpyWriter;
import javax.baja.util.IFuture;

public class BComponent
  extends BComplex
  implements BINavNode
{
  public BComponent() { }

  public boolean isComponent() { return true; }

////////////////////////////////////////////////////////////////
// Dynamic slots
////////////////////////////////////////////////////////////////

  public Property add(String name, BValue v) { return add(name, v, 0, null, null); }

  public Property add(String name, BValue v, int flags) { return add(name, v, flags, null, null); }

  public Property add(String name, BValue v, int flags, BFacets facets, Context cx)
  {
    if (name == null) name = (v == null ? "value" : v.getType().getTypeName()) + "?";
    Property p;
    synchronized (slots)
    {
      if (name.endsWith("?"))
      {
        String base = name.substring(0, name.length() - 1);
        name = base;
        for (int i = 1; slots.containsKey(name); i++) name = base + i;
      }
      if (slots.containsKey(name)) throw new IllegalStateException("duplicate slot name: " + name);
      if (v instanceof BComponent)
      {
        BComponent c = (BComponent)v;
        if (c.getParent() != null) throw new IllegalStateException(name + " already has a parent");
        if (!c.isParentLegal(this) || !isChildLegal(c)) throw new IllegalStateException(c.getType() + " is not legal in " + getType());
      }
      p = new Property(flags, v, facets, null, name);
      Entry e = new Entry(p, v);
      slots.put(name, e);
      if (v instanceof BComplex) ((BComplex)v).setParent(this, p);
    }
    if (v instanceof BLink && running) ((BLink)v).activate();
    if (running)
    {
      added(p, cx);
      if (v instanceof BComponent) ((BComponent)v).start();
    }
    return p;
  }

  public void remove(String name) { remove(getProperty(name), null); }

  public void remove(Property p) { remove(p, null); }

  public void remove(Property p, Context cx)
  {
    if (p == null) return;
    Entry e;
    synchronized (slots)
    {
      e = slots.get(p.getName());
      if (e == null || e.slot.isFrozen()) return;
      slots.remove(p.getName());
    }
    if (e.value instanceof BLink) ((BLink)e.value).deactivate();
    if (e.value instanceof BComponent) ((BComponent)e.value).stop();
    if (e.value instanceof BComplex) ((BComplex)e.value).setParent(null, null);
    if (running) removed((Property)e.slot, e.value, cx);
  }

  public void remove(BValue v)
  {
    for (Entry e : entries())
      if (e.value == v && e.slot instanceof Property) { remove((Property)e.slot, null); return; }
  }

  /** Removes every dynamic property. */
  public void removeAll()
  {
    for (Entry e : entries())
      if (e.slot instanceof Property && !e.slot.isFrozen()) remove((Property)e.slot, null);
  }

  public void rename(Property p, String newName)
  {
    BValue v = get(p);
    int flags = getFlags(p);
    BFacets f = getSlotFacets(p);
    // Renaming is done as a remove followed by an add, so a component child is stopped and started
    // again and removed() then added() are called, where the framework renames the slot in place.
    remove(p);
    if (v instanceof BComplex) ((BComplex)v).setParent(null, null);
    add(newName, v, flags, f, null);
  }

  @SuppressWarnings("unchecked")
  public <T> T[] getChildren(Class<T> cls)
  {
    List<T> l = new ArrayList<>();
    for (Entry e : entries())
      if (e.slot instanceof Property && cls.isInstance(e.value)) l.add((T)e.value);
    return l.toArray((T[])java.lang.reflect.Array.newInstance(cls, l.size()));
  }

  /**
   * Does nothing here, whereas the framework uses it to load the slots of a proxy component.
   */
  public BComponent loadSlots() { return this; }

  public boolean isParentLegal(BComponent parent) { return true; }
  public boolean isChildLegal(BComponent child) { return true; }

////////////////////////////////////////////////////////////////
// Life cycle
////////////////////////////////////////////////////////////////

  public boolean isRunning() { return running; }

  /** Starts this component, then its children, depth first. */
  public void start()
  {
    if (running) return;
    running = true;
    for (BLink l : getLinks()) l.activate();
    try { started(); }
    catch (Exception e) { e.printStackTrace(); }
    for (BComponent c : getChildren(BComponent.class)) c.start();
  }

  public void stop()
  {
    if (!running) return;
    for (BComponent c : getChildren(BComponent.class)) c.stop();
    try { stopped(); }
    catch (Exception e) { e.printStackTrace(); }
    running = false;
  }

  /** Calls atSteadyState() on this component and then on its children. */
  public void steadyState()
  {
    try { atSteadyState(); }
    catch (Exception e) { e.printStackTrace(); }
    for (BComponent c : getChildren(BComponent.class)) c.steadyState();
  }

  public void started() throws Exception { }
  public void stopped() throws Exception { }
  public void atSteadyState() throws Exception { }
  public void changed(Property p, Context cx) { }
  public void added(Property p, Context cx) { }
  public void removed(Property p, BValue oldValue, Context cx) { }
  public void subscribed() { }
  public void unsubscribed() { }

  /** A property of this component (or of a struct in it) changed: tell the code, then follow links. */
  void propertyChanged(Property p, Property own, Context cx)
  {
    if (running) changed(p, cx);
    for (Knob k : knobs)
      if (k.getSourceSlotName().equals(p.getName())) k.propagate(get(p));
  }

////////////////////////////////////////////////////////////////
// Actions and topics
////////////////////////////////////////////////////////////////

  public BValue invoke(Action action, BValue arg, Context cx)
  {
    if ((getFlags(action) & Flags.ASYNC) != 0)
    {
      post(action, arg, cx);
      return null;
    }
    return doInvoke(action, arg, cx);
  }

  public BValue invoke(Action action, BValue arg) { return invoke(action, arg, null); }

  /** Runs the action on a background thread. */
  public IFuture post(Action action, BValue arg, Context cx)
  {
    ASYNC.execute(() -> doInvoke(action, arg, cx));
    return null;
  }

  /** Carries the action out now: calls this component's do<Name> method. */
  public BValue doInvoke(Action action, BValue arg, Context cx)
  {
    String n = action.getName();
    String m = "do" + Character.toUpperCase(n.charAt(0)) + n.substring(1);
    Method best = null;
    Object[] args = null;
    for (Method x : getClass().getMethods())
    {
      if (!x.getName().equals(m)) continue;
      Class<?>[] pt = x.getParameterTypes();
      boolean takes = arg == null ? action.getParameterDefault() != null : pt.length > 0 && pt[0].isInstance(arg);   // an action without a parameter takes none
      if (pt.length == 1 && pt[0] != Context.class && takes) { best = x; args = new Object[] { arg }; break; }
      if (pt.length == 2 && pt[1] == Context.class && takes) { best = x; args = new Object[] { arg, cx }; break; }
      if (pt.length == 1 && pt[0] == Context.class) { best = x; args = new Object[] { cx }; }
      if (pt.length == 0 && best == null) { best = x; args = new Object[0]; }
    }
    if (best == null) throw new IllegalStateException("no method " + m + " on " + getType());
    try
    {
      Object r = best.invoke(this, args);
      return r instanceof BValue ? (BValue)r : null;
    }
    catch (java.lang.reflect.InvocationTargetException e)
    {
      Throwable t = e.getCause();
      if (t instanceof RuntimeException) throw (RuntimeException)t;
      if (t instanceof Error) throw (Error)t;
      throw new RuntimeException(t);
    }
    catch (IllegalAccessException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public BValue getActionParameterDefault(Action action)
  {
    BValue d = action.getParameterDefault();
    return d == null ? null : d.newCopy();
  }

  public void fire(Topic topic, BValue event) { fire(topic, event, null); }

  public void fire(Topic topic, BValue event, Context cx)
  {
    for (TopicListener l : TOPIC_LISTENERS) l.fired(this, topic, event);
    for (Knob k : knobs)
      if (k.getSourceSlotName().equals(topic.getName())) k.propagate(event);
  }

  /** Told of every topic fired in the station (the console prints them). */
  public interface TopicListener { void fired(BComponent source, Topic topic, BValue event); }
  public static final List<TopicListener> TOPIC_LISTENERS = new CopyOnWriteArrayList<>();

////////////////////////////////////////////////////////////////
// Subscription
////////////////////////////////////////////////////////////////

  public void subscribe()
  {
    if (subscribers.getAndIncrement() == 0) subscribed();
  }

  public void unsubscribe()
  {
    if (subscribers.get() > 0 && subscribers.decrementAndGet() == 0) unsubscribed();
  }

  public boolean isSubscribed() { return subscribers.get() > 0; }

  /**
   * In the framework, leasing keeps a component subscribed for a time; all four lease overloads
   * here do nothing, so they never change isSubscribed() and never call subscribed().
   */
  public void lease() { }
  public void lease(int depth) { }
  public void lease(int depth, long time) { }
  public static void lease(BComponent[] comps, int depth, long time) { }

////////////////////////////////////////////////////////////////
// Links
////////////////////////////////////////////////////////////////

  public BLink[] getLinks() { return getChildren(BLink.class); }

  /** Links on other components whose source is this component. */
  public Knob[] getKnobs() { return knobs.toArray(new Knob[0]); }

  public Knob[] getKnobs(Slot slot)
  {
    List<Knob> l = new ArrayList<>();
    for (Knob k : knobs) if (k.getSourceSlotName().equals(slot.getName())) l.add(k);
    return l.toArray(new Knob[0]);
  }

  public BLink linkTo(BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    BLink link = makeLink(source, sourceSlot, targetSlot, null);
    add("link?", link);
    return link;
  }

  public BLink linkTo(String name, BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    BLink link = makeLink(source, sourceSlot, targetSlot, null);
    add(name, link);
    return link;
  }

  /** The link a target makes for a link drawn from the source's slot to its own. */
  public BLink makeLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx)
  {
    return new BLink(source, sourceSlot, targetSlot);
  }

  final List<Knob> knobs = new CopyOnWriteArrayList<>();

////////////////////////////////////////////////////////////////
// Naming
////////////////////////////////////////////////////////////////

  public BOrd getHandleOrd()
  {
    if (handle == null)
    {
      handle = String.valueOf(NEXT_HANDLE.incrementAndGet());
      HANDLES.put(handle, this);
    }
    return BOrd.make("h:" + handle);
  }

  public static BComponent lookupHandle(String handle) { return HANDLES.get(handle); }

  /** The slot path from the station root, e.g. /Drivers/ZWaveNetwork. */
  public String getSlotPathString()
  {
    BComponent p = getParentComponent();
    if (p == null) return "";
    BComplex c = this;
    StringBuilder s = new StringBuilder();
    while (c.getParent() != null && !(c.getParent() instanceof BComponent)) { s.insert(0, "/" + c.getName()); c = c.getParent(); }
    return p.getSlotPathString() + "/" + c.getName() + s;
  }

  public BOrd getNavOrd() { return BOrd.make("slot:" + getSlotPathString()); }

  public BOrd getOrdInSession() { return getNavOrd(); }

  public boolean isNavChild() { return true; }
  public String getNavName() { return getName(); }
  public BINavNode getNavParent() { return getParentComponent(); }
  public BINavNode[] getNavChildren() { return getChildren(BComponent.class); }

  public BIcon getIcon() { return BIcon.std("object.png"); }

  public AgentList getAgents(Context cx) { return AgentList.forType(getType()); }

  /** Writes the component's properties; components override it with their own spy page. */
  public void spy(SpyWriter out) throws Exception
  {
    out.startProps();
    for (Property p : getPropertiesArray()) out.prop(p.getName(), get(p));
    out.endProps();
  }

  private static final Map<String, BComponent> HANDLES = new ConcurrentHashMap<>();
  private static final AtomicInteger NEXT_HANDLE = new AtomicInteger();
  private static final ExecutorService ASYNC = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "ActionThread");
    t.setDaemon(true);
    return t;
  });

  private volatile boolean running;
  private volatile String handle;
  private final AtomicInteger subscribers = new AtomicInteger();
}
