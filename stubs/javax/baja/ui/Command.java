// Stand-in for the host framework's javax.baja.ui.Command: a user command of a widget, labelled from
// a lexicon by its key, enabled or not; invoke() runs doInvoke() if it is enabled.
package javax.baja.ui;

import javax.baja.util.Lexicon;

public class Command
{
  public Command(BWidget owner, Lexicon lex, String keyBase)
  {
    this.lex = lex;
    this.keyBase = keyBase;
  }

  public String getId() { return keyBase; }
  public String getLabel() { return lex == null ? keyBase : lex.getText(keyBase); }

  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean b) { enabled = b; }
  /** Where the command shows (menu, tool bar); headless: nowhere. */
  public void setFlags(int f) { }

  public CommandArtifact invoke() throws Exception
  {
    if (!enabled) throw new IllegalStateException(keyBase + " is disabled");
    return doInvoke();
  }

  public CommandArtifact doInvoke() throws Exception { return null; }

  public Command doMerge(Command c) { return null; }

  private final Lexicon lex;
  private final String keyBase;
  private volatile boolean enabled = true;
}
