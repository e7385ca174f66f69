// Stand-in for the host framework's javax.baja.sys.Clock: ticks, wall time and timers that invoke an
// action on a component when due.
package javax.baja.sys;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class Clock
{
  /** Milliseconds on a clock that never steps back. */
  public static long ticks() { return System.nanoTime() / 1000000L; }

  public static long millis() { return System.currentTimeMillis(); }

  public static Ticket schedule(BComponent target, BRelTime delay, Action action, BValue arg)
  {
    Ticket t = new Ticket();
    t.future = TIMER.schedule(() -> {
      try { target.invoke(action, arg, null); }
      catch (Exception e) { e.printStackTrace(); }
    }, Math.max(0, delay.getMillis()), TimeUnit.MILLISECONDS);
    return t;
  }

  public static final class Ticket
  {
    public void cancel() { if (future != null) future.cancel(false); }
    public boolean isExpired() { return future == null || future.isDone(); }
    ScheduledFuture<?> future;
  }

  private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "Clock");
    t.setDaemon(true);
    return t;
  });
}
