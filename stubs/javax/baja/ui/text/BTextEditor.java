// Stand-in for the host framework's javax.baja.ui.text.BTextEditor: a widget that edits text; fires
// textModified when the user changes its text.
package javax.baja.ui.text;

import javax.baja.sys.Topic;
import javax.baja.ui.BWidget;

public class BTextEditor
  extends BWidget
{
  public static final Topic textModified = newTopic(0);
}
