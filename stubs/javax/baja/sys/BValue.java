// Stand-in for the host framework's javax.baja.sys.BValue: a value a property can hold.
package javax.baja.sys;

public abstract class BValue
  extends BObject
{
  /** Simple values are immutable and shared; complex values override this with a deep copy. */
  public BValue newCopy() { return this; }

  public BValue newCopy(boolean exact) { return newCopy(); }


  public BComponent asComponent() { return (BComponent)this; }

  public boolean equivalent(Object o) { return equals(o); }
}
