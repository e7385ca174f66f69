// Stand-in for the host framework's javax.baja.util.Array: a growable list whose trim() gives an
// array of the element class it was made with.
package javax.baja.util;

import java.util.ArrayList;
import java.util.List;

public class Array
{
  public Array() { this(Object.class); }
  public Array(Class<?> elementClass) { this.elementClass = elementClass; }

  public void add(Object o) { list.add(o); }
  public Object get(int i) { return list.get(i); }
  public int size() { return list.size(); }
  public boolean contains(Object o) { return list.contains(o); }

  /** The elements as an array whose runtime type is elementClass[]. */
  public Object[] trim()
  {
    return list.toArray((Object[])java.lang.reflect.Array.newInstance(elementClass, list.size()));
  }

  private final Class<?> elementClass;
  private final List<Object> list = new ArrayList<>();
}
