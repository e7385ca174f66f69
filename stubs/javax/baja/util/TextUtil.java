// Stand-in for the host framework's javax.baja.util.TextUtil: small text helpers.
package javax.baja.util;

public final class TextUtil
{
  /** First letter in upper case, the rest unchanged. */
  public static String capitalize(String s)
  {
    if (s == null || s.isEmpty()) return s;
    return Character.toUpperCase(s.charAt(0)) + s.substring(1);
  }

  /** The byte as unsigned decimal, 0..255. */
  public static String byteToString(byte b) { return String.valueOf(b & 0xff); }
}
