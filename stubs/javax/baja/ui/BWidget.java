// Stand-in for the host framework's javax.baja.ui.BWidget: a piece of the user interface, a
// component; headless, so nothing is drawn.
package javax.baja.ui;

import javax.baja.sys.BComponent;

public class BWidget
  extends BComponent
{
}
