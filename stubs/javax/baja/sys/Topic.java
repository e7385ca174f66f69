// Stand-in for the host framework's javax.baja.sys.Topic: a slot that fires events.
package javax.baja.sys;

public final class Topic
  extends Slot
{
  Topic(int flags, BFacets facets, Class<?> declarer, String name)
  {
    super(flags, facets, declarer, name);
  }
}
