// Stand-in for the host framework's javax.baja.job.BJob: work submitted to run on its own thread,
// with a state, a progress (0-100) and a log. Every submitted job is kept for the console's list.
package javax.baja.job;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BJob
  extends BComponent
{
  public static final Property jobState = newProperty(Flags.READONLY | Flags.TRANSIENT, BJobState.unknown, null);
  public static final Property progress = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  public static final Property startTime = newProperty(Flags.READONLY | Flags.TRANSIENT, BAbsTime.NULL, null);
  public static final Property endTime = newProperty(Flags.READONLY | Flags.TRANSIENT, BAbsTime.NULL, null);
  public static final Action cancel = newAction(0, null);

  public BJobState getJobState() { return (BJobState)get(jobState); }
  public int getProgress() { return getInt(progress); }
  public boolean isAlive() { return getJobState() == BJobState.running || getJobState() == BJobState.canceling; }
  public JobLog log() { return log; }
  public List<String> getLogLines() { return log.getLines(); }

  /** The job's work; runs on the job's thread. */
  public abstract void run(Context cx) throws Exception;

  /** Starts run(cx) on a thread of its own; returns an ord that resolves to this job. */
  public BOrd submit(Context cx)
  {
    synchronized (this)
    {
      if (thread != null) throw new IllegalStateException("job already submitted");
      thread = new Thread(() -> runJob(cx), "Job:" + getType().getTypeName());
      thread.setDaemon(true);
    }
    set(jobState, BJobState.running, null);
    set(startTime, BAbsTime.now(), null);
    JOBS.add(this);
    thread.start();
    return getHandleOrd();
  }

  public void progress(int percent) { setInt(progress, Math.max(0, Math.min(100, percent)), null); }

  /** Asks the job to stop: its state turns canceling and its thread is interrupted. */
  public void doCancel(Context cx)
  {
    if (!isAlive()) return;
    cancelRequested = true;
    set(jobState, BJobState.canceling, null);
    Thread t = thread;
    if (t != null && t != Thread.currentThread()) t.interrupt();
  }

  private void runJob(Context cx)
  {
    BJobState end;
    try
    {
      run(cx);
      end = cancelRequested ? BJobState.canceled : BJobState.success;
    }
    catch (JobCancelException e)
    {
      end = BJobState.canceled;
    }
    catch (Throwable e)
    {
      end = cancelRequested ? BJobState.canceled : BJobState.failed;
      log.failed(String.valueOf(e));
    }
    if (end == BJobState.success) progress(100);
    set(endTime, BAbsTime.now(), null);
    set(jobState, end, null);
  }

  /** Every job submitted since start, oldest first. */
  public static BJob[] getSubmittedJobs() { return JOBS.toArray(new BJob[0]); }

  public static final Type TYPE = Sys.loadType(BJob.class);
  public Type getType() { return TYPE; }

  private static final List<BJob> JOBS = new CopyOnWriteArrayList<>();
  private final JobLog log = new JobLog();
  private volatile Thread thread;
  private volatile boolean cancelRequested;
}
