package station;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import javax.baja.sys.BComplex;

/** Test support: a station on the simulated stick, driven through its console. */
public final class Console
  implements AutoCloseable
{
  /** A station on the default node file, or on the given node file text when not null. */
  public static Console start(String nodeFile) throws Exception
  {
    File home = Files.createTempDirectory("station").toFile();
    String port = "sim";
    if (nodeFile != null)
    {
      File f = new File(home, "nodes.txt");
      Files.writeString(f.toPath(), nodeFile);
      port = "sim:" + f.getPath();
    }
    return new Console(Station.start(port, home));
  }

  private Console(Station st) { this.st = st; }

  public String exec(String line)
  {
    String out = st.exec(line);
    System.out.print("> " + line + "\n" + out);
    return out;
  }

  public BComplex get(String path) { return st.resolve(path); }

  /** Waits up to the given seconds for the condition; false on time-out. */
  public static boolean await(double seconds, BooleanSupplier cond) throws InterruptedException
  {
    long end = System.currentTimeMillis() + (long)(seconds * 1000);
    while (System.currentTimeMillis() < end)
    {
      try { if (cond.getAsBoolean()) return true; }
      catch (RuntimeException e) { }
      Thread.sleep(100);
    }
    return cond.getAsBoolean();
  }

  public void close() { st.stop(); }

  private final Station st;
}
