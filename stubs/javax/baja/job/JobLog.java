// Stand-in for the host framework's job log: the timestamped lines a job writes while it runs.
package javax.baja.job;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BAbsTime;

public final class JobLog
{
  public void message(String msg) { add("message", msg); }

  public void failed(String msg) { add("failed", msg); }

  public synchronized List<String> getLines() { return new ArrayList<>(lines); }

  private synchronized void add(String kind, String msg) { lines.add(BAbsTime.now() + " " + kind + ": " + msg); }

  private final List<String> lines = new ArrayList<>();
}
