// Stand-in for the host framework's javax.baja.io.ByteBuffer: a growable byte buffer.
package javax.baja.io;

import java.io.ByteArrayOutputStream;

public class ByteBuffer
  extends ByteArrayOutputStream
{
  /** The backing array; only the first getLength() bytes are data. */
  public synchronized byte[] getBytes() { return buf; }

  public synchronized int getLength() { return count; }
}
