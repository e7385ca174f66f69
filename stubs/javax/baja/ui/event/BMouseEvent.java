// Stand-in for the host framework's javax.baja.ui.event.BMouseEvent: a mouse event (headless: none
// happen; the console passes null).
package javax.baja.ui.event;

import javax.baja.sys.BObject;

public class BMouseEvent
  extends BObject
{
}
