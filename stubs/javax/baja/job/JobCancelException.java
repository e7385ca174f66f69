// Stand-in for the host framework's javax.baja.job.JobCancelException: thrown to end a canceled job.
package javax.baja.job;

public class JobCancelException
  extends RuntimeException
{
  public JobCancelException() { super("job canceled"); }
}
