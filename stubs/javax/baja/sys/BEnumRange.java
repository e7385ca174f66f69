// Stand-in for the host framework's javax.baja.sys.BEnumRange: the ordinals and tags an enum may take.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BEnumRange
  extends BSimple
  implements javax.baja.data.BIDataValue
{
  BEnumRange(List<Integer> ordinals, List<String> tags, List<? extends BEnum> members)
  {
    this.ordinals = ordinals;
    this.tags = tags;
    this.members = members;
  }

  public static BEnumRange make(Type frozenType)
  {
    return ((BEnum)frozenType.getInstance()).getRange();
  }

  public static BEnumRange make(int[] ordinals, String[] tags)
  {
    // Nothing here checks that the arrays have equal lengths or that the tags are valid names,
    // both of which the framework checks.
    List<Integer> o = new ArrayList<>();
    for (int i : ordinals) o.add(i);
    return new BEnumRange(o, new ArrayList<>(Arrays.asList(tags)), null);
  }

  public int[] getOrdinals() { return ordinals.stream().mapToInt(Integer::intValue).toArray(); }

  public boolean isOrdinal(int ordinal) { return ordinals.contains(ordinal); }

  public boolean isTag(String tag) { return tags.contains(tag); }

  public String getTag(int ordinal)
  {
    int i = ordinals.indexOf(ordinal);
    return i < 0 ? String.valueOf(ordinal) : tags.get(i);
  }

  public String getDisplayTag(int ordinal, Context cx) { return getTag(ordinal); }

  /** The member with this ordinal; an ordinal outside the range is refused. */
  public BEnum get(int ordinal, boolean unused)
  {
    int i = ordinals.indexOf(ordinal);
    if (i < 0) throw new InvalidEnumException(ordinal);
    return members != null ? members.get(i) : BDynamicEnum.make(ordinal, this);
  }

  public BEnum get(int ordinal) { return get(ordinal, false); }

  public BEnum get(String tag)
  {
    int i = tags.indexOf(tag);
    if (i < 0) throw new InvalidEnumException(tag);
    return members != null ? members.get(i) : BDynamicEnum.make(ordinals.get(i), this);
  }

  public boolean equals(Object o)
  {
    return o instanceof BEnumRange && ((BEnumRange)o).ordinals.equals(ordinals) && ((BEnumRange)o).tags.equals(tags);
  }

  public int hashCode() { return ordinals.hashCode(); }

  public String toString()
  {
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < ordinals.size(); i++)
      s.append(i > 0 ? "," : "").append(tags.get(i)).append('=').append(ordinals.get(i));
    return "{" + s + "}";
  }

  public static final BEnumRange DEFAULT = new BEnumRange(new ArrayList<>(), new ArrayList<>(), null);

  private final List<Integer> ordinals;
  private final List<String> tags;
  private final List<? extends BEnum> members;
}
