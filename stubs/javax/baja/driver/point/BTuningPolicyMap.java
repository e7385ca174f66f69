// Stand-in for the host framework's javax.baja.driver.point.BTuningPolicyMap: a network's tuning
// policies by name; a proxy whose policy name is not found uses defaultPolicy.
package javax.baja.driver.point;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTuningPolicyMap
  extends BComponent
{
  public static final Property defaultPolicy = newProperty(0, new BTuningPolicy(), null);

  public BTuningPolicyMap() { }

  public BTuningPolicy getDefaultPolicy() { return (BTuningPolicy)get(defaultPolicy); }

  /** The policy of that name, else the default policy. */
  public BTuningPolicy getPolicy(String name)
  {
    Object p = name == null ? null : get(name);
    return p instanceof BTuningPolicy ? (BTuningPolicy)p : getDefaultPolicy();
  }

  public static final Type TYPE = Sys.loadType(BTuningPolicyMap.class);
  public Type getType() { return TYPE; }
}
