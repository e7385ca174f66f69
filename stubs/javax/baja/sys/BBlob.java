// Stand-in for the host framework's javax.baja.sys.BBlob: an immutable run of bytes, written as hex.
package javax.baja.sys;

import java.util.Arrays;
import javax.baja.data.BIDataValue;

public final class BBlob
  extends BSimple
  implements BIDataValue
{
  public static BBlob make(byte[] b) { return make(b, 0, b.length); }

  public static BBlob make(byte[] b, int offset, int length) { return new BBlob(Arrays.copyOfRange(b, offset, offset + length)); }

  private BBlob(byte[] b) { this.bytes = b; }

  public int length() { return bytes.length; }
  public byte byteAt(int i) { return bytes[i]; }
  public byte[] copyBytes() { return bytes.clone(); }

  public boolean equals(Object o) { return o instanceof BBlob && Arrays.equals(((BBlob)o).bytes, bytes); }
  public int hashCode() { return Arrays.hashCode(bytes); }

  /** Hex pairs without separators, e.g. "0a1f". */
  public String toString()
  {
    StringBuilder s = new StringBuilder();
    for (byte b : bytes) s.append(String.format("%02x", b & 0xff));
    return s.toString();
  }

  public BObject decodeFromString(String s) throws java.io.IOException
  {
    String t = s.replaceAll("[\\s,]", "");
    if (t.length() % 2 != 0) throw new java.io.IOException("odd hex length: " + s);
    byte[] b = new byte[t.length() / 2];
    try
    {
      for (int i = 0; i < b.length; i++) b[i] = (byte)Integer.parseInt(t.substring(2 * i, 2 * i + 2), 16);
    }
    catch (NumberFormatException e) { throw new java.io.IOException("not hex: " + s); }
    return new BBlob(b);
  }

  public static final BBlob DEFAULT = new BBlob(new byte[0]);
  public static final Type TYPE = Sys.loadType(BBlob.class);

  private final byte[] bytes;
}
