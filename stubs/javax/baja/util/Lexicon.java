// Stand-in for the host framework's javax.baja.util.Lexicon: a module's texts by key, read from the
// plain resource /lexicon/<module>.lexicon (key=value lines); a key it lacks is asked of the
// fallback lexicon, if any, and else gives the key itself.
package javax.baja.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import javax.baja.sys.Sys;

public final class Lexicon
{
  /** The lexicon of the module the class belongs to. */
  public static Lexicon make(Class<?> cls) { return make(Sys.loadType(cls).getModuleName()); }

  public static Lexicon make(String module) { return make(module, null); }

  public static Lexicon make(String module, Lexicon fallback)
  {
    return LEXICONS.computeIfAbsent(module, m -> new Lexicon(m, fallback));
  }

  private Lexicon(String module, Lexicon fallback)
  {
    this.fallback = fallback;
    try (InputStream in = Lexicon.class.getResourceAsStream("/lexicon/" + module + ".lexicon"))
    {
      if (in != null) texts.load(new InputStreamReader(in, "UTF-8"));
    }
    catch (java.io.IOException e) { throw new IllegalStateException(e); }
  }

  public String getText(String key)
  {
    String t = texts.getProperty(key);
    return t != null ? t : fallback != null ? fallback.getText(key) : key;
  }

  /** The text with {0}, {1}, ... replaced by the arguments. */
  public String getText(String key, Object[] args) { return MessageFormat.format(getText(key), args); }

  private static final Map<String, Lexicon> LEXICONS = new ConcurrentHashMap<>();
  private final Lexicon fallback;
  private final Properties texts = new Properties();
}
