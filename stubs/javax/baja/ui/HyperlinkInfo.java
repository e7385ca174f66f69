// Stand-in for the host framework's javax.baja.ui.HyperlinkInfo: where a user asks the shell to go.
package javax.baja.ui;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BMouseEvent;

public class HyperlinkInfo
{
  public HyperlinkInfo(BOrd ord, BMouseEvent event) { this.ord = ord; }

  public BOrd getOrd() { return ord; }

  private final BOrd ord;
}
