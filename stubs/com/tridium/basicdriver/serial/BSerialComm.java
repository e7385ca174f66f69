// Stand-in for the host framework's com.tridium.basicdriver.serial.BSerialComm: a comm plug-in that
// opens its serial port by name. "sim" or "sim:<node file>" connects the in-process simulated stick
// (zwavesim.SimStick); any other name is a device path opened as an input/output file pair. A port
// that cannot be opened leaves serialPortConfig's status at fault.
package com.tridium.basicdriver.serial;

import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.comm.BCommPlugIn;
import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.util.BasicException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import javax.baja.status.BStatus;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BSerialComm
  extends BCommPlugIn
{
  public static final Property serialPortConfig = newProperty(0, new BSerialPortConfig(), null);

  public BSerialPortConfig getSerialPortConfig() { return (BSerialPortConfig)get(serialPortConfig); }

  /** Read from the plug-in's interMessageDelay slot (0 if it has none). */
  public BRelTime getInterMessageDelay()
  {
    BValue v = get("interMessageDelay");
    return v instanceof BRelTime ? (BRelTime)v : BRelTime.make(0);
  }

  public Message transmit(Message msg, BRelTime timeout, int retries) throws BasicException
  {
    return comm().transmit(msg, timeout, retries);
  }

  public void transmitNoResponse(Message msg) throws BasicException
  {
    comm().transmitNoResponse(msg);
  }

  private Comm comm()
  {
    Comm c = getComm();
    if (c == null) throw new BasicException("no comm");
    return c;
  }

////////////////////////////////////////////////////////////////
// The port
////////////////////////////////////////////////////////////////

  /** Opens the port named in serialPortConfig and hands its streams to the comm. */
  public boolean commStarted() throws Exception
  {
    closePort();
    BSerialPortConfig cfg = getSerialPortConfig();
    String name = cfg.getPortName().trim();
    openedName = name;
    try
    {
      if (name.isEmpty()) throw new IOException("no port name");
      if (name.equals("sim") || name.startsWith("sim:")) openSim(name);
      else
      {
        in = new PortInput(new FileInputStream(name));
        out = new FileOutputStream(name);
      }
    }
    catch (Exception e)
    {
      closePort();
      cfg.setStatus(BStatus.fault);
      System.err.println(getName() + ": cannot open port \"" + name + "\": " + e);
      return false;
    }
    cfg.setStatus(BStatus.ok);
    Comm c = getComm();
    if (c != null) c.setStreams(in, out);
    return true;
  }

  public void commStopped()
  {
    Comm c = getComm();
    if (c != null) c.setStreams(null, null);
    closePort();
  }

  private void openSim(String name) throws Exception
  {
    Object stick = Class.forName("zwavesim.SimStick").getMethod("open", String.class).invoke(null, name);
    sim = stick;
    in = new PortInput((InputStream)call(stick, "getInputStream"));
    out = (OutputStream)call(stick, "getOutputStream");
  }

  private static Object call(Object o, String method) throws Exception
  {
    Method m = o.getClass().getMethod(method);
    m.setAccessible(true);
    return m.invoke(o);
  }

  private void closePort()
  {
    InputStream i = in;
    OutputStream o = out;
    Object s = sim;
    in = null;
    out = null;
    sim = null;
    if (i instanceof PortInput) ((PortInput)i).closed = true;
    try { if (s != null) call(s, "close"); } catch (Exception e) { }
    try { if (i != null) i.close(); } catch (IOException e) { }
    try { if (o != null) o.close(); } catch (IOException e) { }
  }

  /** A change of the port name restarts the network's comm on the new port. */
  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    if (!p.equals(serialPortConfig) || openedName == null) return;
    if (getSerialPortConfig().getPortName().trim().equals(openedName)) return;
    BBasicNetwork n = getNetwork();
    if (n == null || !n.isRunning() || !n.getEnabled()) return;
    n.stopComm();
    try { n.startComm(); }
    catch (Exception e) { n.configFail("cannot start comm: " + e.getMessage()); }
  }

  /** The port's input: throws once the port is closed, and does not spin at end of file. */
  private static final class PortInput
    extends InputStream
  {
    PortInput(InputStream in) { this.in = in; }

    public int read() throws IOException
    {
      if (closed) throw new IOException("port closed");
      int b = in.read();
      if (closed) throw new IOException("port closed");
      if (b < 0) try { Thread.sleep(20); } catch (InterruptedException e) { throw new IOException("interrupted"); }
      return b;
    }

    public void close() throws IOException
    {
      closed = true;
      in.close();
    }

    private final InputStream in;
    volatile boolean closed;
  }

  public static final Type TYPE = Sys.loadType(BSerialComm.class);
  public Type getType() { return TYPE; }

  private volatile InputStream in;
  private volatile OutputStream out;
  private volatile Object sim;
  private volatile String openedName;
}
