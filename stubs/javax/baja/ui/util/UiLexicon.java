// Stand-in for the host framework's javax.baja.ui.util.UiLexicon: the host UI's own lexicon (module
// "bajaui"). Its texts are the host's and not to be had, so keys it lacks are asked of the installed
// module's lexicon (zwave), which ships the texts its editors show through it.
package javax.baja.ui.util;

import javax.baja.util.Lexicon;

public final class UiLexicon
{
  public static Lexicon bajaui() { return Lexicon.make("bajaui", Lexicon.make("zwave")); }
}
