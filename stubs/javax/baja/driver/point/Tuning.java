// Stand-in for the host framework's javax.baja.driver.point.Tuning: a proxy's tuning state, its
// policy (looked up by the proxy's tuningPolicyName) and the times of its last read and write.
package javax.baja.driver.point;

import javax.baja.driver.BDeviceNetwork;

public final class Tuning
{
  Tuning(BProxyExt ext) { this.ext = ext; }

  public BTuningPolicy getPolicy()
  {
    BDeviceNetwork n = ext.getNetwork();
    if (n != null) return n.getTuningPolicies().getPolicy(ext.getTuningPolicyName());
    if (fallback == null) fallback = new BTuningPolicy();
    return fallback;
  }

  /** Clock ticks of the last good read, 0 if none. */
  public long getLastReadTicks() { return lastReadTicks; }

  /** Clock ticks of the last good write, 0 if none. */
  public long getLastWriteTicks() { return lastWriteTicks; }

  void readOk(long ticks) { lastReadTicks = ticks; }
  void writeOk(long ticks) { lastWriteTicks = ticks; }

  private final BProxyExt ext;
  private BTuningPolicy fallback;
  private volatile long lastReadTicks;
  private volatile long lastWriteTicks;
}
