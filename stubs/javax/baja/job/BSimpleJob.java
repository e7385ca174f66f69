// Stand-in for the host framework's javax.baja.job.BSimpleJob: a job whose work is its run(Context).
package javax.baja.job;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BSimpleJob
  extends BJob
{
  public static final Type TYPE = Sys.loadType(BSimpleJob.class);
  public Type getType() { return TYPE; }
}
