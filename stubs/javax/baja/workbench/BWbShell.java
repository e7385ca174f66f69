// Stand-in for the host framework's javax.baja.workbench.BWbShell: the workbench window a view sits
// in; hyperlink() goes to another object (the console's shell opens a view on it).
package javax.baja.workbench;

import javax.baja.ui.BWidget;
import javax.baja.ui.HyperlinkInfo;

public class BWbShell
  extends BWidget
{
  public void hyperlink(HyperlinkInfo info) { }
}
