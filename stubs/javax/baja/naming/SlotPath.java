// Stand-in for the host framework's javax.baja.naming.SlotPath: escaping of free text into slot names.
package javax.baja.naming;

public final class SlotPath
{
  /**
   * Letters, '_' and (after the first character) digits stay; every other character becomes
   * $xx (two hex digits) or $uxxxx above 0xff. "on_binarySwitch" stays as it is; "a b" gives "a$20b".
   */
  public static String escape(String s)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      boolean plain = (c < 0x80 && Character.isLetter(c)) || c == '_' || (i > 0 && c >= '0' && c <= '9');
      if (plain) b.append(c);
      else if (c <= 0xff) b.append(String.format("$%02x", (int)c));
      else b.append(String.format("$u%04x", (int)c));
    }
    return b.toString();
  }

  /** The reverse of escape. */
  public static String unescape(String s)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '$' && i + 1 < s.length() && s.charAt(i + 1) == 'u' && i + 5 < s.length())
      {
        b.append((char)Integer.parseInt(s.substring(i + 2, i + 6), 16));
        i += 5;
      }
      else if (c == '$' && i + 2 < s.length())
      {
        b.append((char)Integer.parseInt(s.substring(i + 1, i + 3), 16));
        i += 2;
      }
      else b.append(c);
    }
    return b.toString();
  }
}
