// Stand-in for the host framework's javax.baja.ui.BTextField: a one-line text editor holding its
// text; fires actionPerformed on Enter (headless: nothing is typed, the text is set).
package javax.baja.ui;

import javax.baja.sys.Topic;
import javax.baja.ui.text.BTextEditor;

public class BTextField
  extends BTextEditor
{
  public static final Topic actionPerformed = newTopic(0);

  public BTextField() { }

  public BTextField(String text, int columns) { this.text = text; }

  public String getText() { return text; }
  public void setText(String t) { text = t; }
  public void setEditable(boolean b) { editable = b; }

  private volatile String text = "";
  private volatile boolean editable = true;
}
