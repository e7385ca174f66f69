// Stand-in for the host framework's javax.baja.ui.pane.BGridPane: a widget laying out its child
// widgets in columns (headless: it only holds them).
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BGridPane
  extends BWidget
{
  public BGridPane(int columns) { }
}
