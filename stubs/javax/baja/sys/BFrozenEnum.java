// Stand-in for the host framework's javax.baja.sys.BFrozenEnum: an enum whose members are the class's
// public static final instances, tagged by their field names, in declaration order.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class BFrozenEnum
  extends BEnum
{
  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }

  public int getOrdinal() { return ordinal; }

  public String getTag()
  {
    if (tag == null) getRange();
    return tag;
  }

  public BEnumRange getRange()
  {
    BEnumRange r = RANGES.get(getClass());
    if (r != null) return r;
    List<Integer> ords = new ArrayList<>();
    List<String> tags = new ArrayList<>();
    List<BFrozenEnum> members = new ArrayList<>();
    boolean complete = true;
    for (Field f : getClass().getDeclaredFields())
    {
      int m = f.getModifiers();
      if (!Modifier.isStatic(m) || !Modifier.isPublic(m) || !Modifier.isFinal(m) || f.getType() != getClass()) continue;
      try
      {
        BFrozenEnum e = (BFrozenEnum)f.get(null);
        if (e == null) { complete = false; continue; }
        if (members.contains(e)) continue;
        e.tag = f.getName();
        members.add(e);
        ords.add(e.ordinal);
        tags.add(e.tag);
      }
      catch (IllegalAccessException ex) { throw new IllegalStateException(ex); }
    }
    r = new BEnumRange(ords, tags, members);
    if (complete) RANGES.put(getClass(), r);
    return r;
  }

  public boolean equals(Object o) { return o == this; }
  public int hashCode() { return ordinal; }

  private static final java.util.Map<Class<?>, BEnumRange> RANGES = new java.util.concurrent.ConcurrentHashMap<>();
  private final int ordinal;
  private String tag;
}
