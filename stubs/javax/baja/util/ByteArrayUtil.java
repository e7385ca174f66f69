// Stand-in for the host framework's javax.baja.util.ByteArrayUtil: byte arrays as hex text.
package javax.baja.util;

public final class ByteArrayUtil
{
  public static String toHexString(byte[] b)
  {
    return b == null ? "null" : toHexString(b, 0, b.length);
  }

  public static String toHexString(byte[] b, int offset, int length)
  {
    StringBuilder s = new StringBuilder();
    for (int i = offset; i < offset + length && i < b.length; i++)
      s.append(i > offset ? " " : "").append(String.format("%02x", b[i] & 0xff));
    return s.toString();
  }
}
