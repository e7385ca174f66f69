// Stand-in for the host framework's javax.baja.sys.Slot: a named member (property, action or topic)
// of a complex. A frozen slot is a public static final field; its name is the field's name.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class Slot
{
  Slot(int flags, BFacets facets, Class<?> declarer, String name)
  {
    this.flags = flags;
    this.facets = facets == null ? BFacets.NULL : facets;
    this.declarer = declarer;
    this.name = name;
  }

  public String getName()
  {
    if (name == null && declarer != null)
    {
      for (Field f : declarer.getDeclaredFields())
      {
        if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType())) continue;
        try
        {
          f.setAccessible(true);
          if (f.get(null) == this) { name = f.getName(); break; }
        }
        catch (Exception e) { }
      }
    }
    return name;
  }

  public int getDefaultFlags() { return flags; }
  public int getFlags() { return flags; }
  public BFacets getFacets() { return facets; }
  public boolean isFrozen() { return declarer != null; }
  public boolean isDynamic() { return declarer == null; }

  public boolean isProperty() { return this instanceof Property; }
  public boolean isAction() { return this instanceof Action; }
  public boolean isTopic() { return this instanceof Topic; }
  public Property asProperty() { return (Property)this; }
  public Action asAction() { return (Action)this; }
  public Topic asTopic() { return (Topic)this; }

  public String toString() { return getName(); }

  final int flags;
  final BFacets facets;
  final Class<?> declarer;
  private String name;
}
