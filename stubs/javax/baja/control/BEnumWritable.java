// Stand-in for the host framework's javax.baja.control.BEnumWritable: a writable BEnumPoint whose set action
// commands a value, which its proxy writes to the device.
package javax.baja.control;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumWritable
  extends BEnumPoint
{
  public static final Action set = newAction(0, BDynamicEnum.DEFAULT, null);

  public BEnumWritable() { }

  public boolean isWritablePoint() { return true; }

  public void doSet(BEnum v) { command(new BStatusEnum(v, BStatus.ok)); }

  /** The set argument offered: the out value in the range the point's facets give. */
  public BValue getActionParameterDefault(Action a)
  {
    if (a != set) return super.getActionParameterDefault(a);
    BObject r = getFacets().get(BFacets.RANGE);
    return BDynamicEnum.make(((BStatusEnum)getOutStatusValue()).getValue().getOrdinal(), r instanceof BEnumRange ? (BEnumRange)r : BEnumRange.DEFAULT);
  }

  public static final Type TYPE = Sys.loadType(BEnumWritable.class);
  public Type getType() { return TYPE; }
}
