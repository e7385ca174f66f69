/*
 * Edits the integer value of a Z-Wave configuration entry in one text field held in the content
 * property. Saving parses the text, keeps the index and size of the loaded value and returns a new
 * entry. Text that does not parse becomes a CannotSaveException with a localized message.
 */
package com.tridium.zwave.ui;

import com.tridium.zwave.util.BZWaveConfigData;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Field Editor for ZWaveConfigData.
 *
 */
public class BZWaveConfigDataFE
  extends BWbFieldEditor
{

  /**
   * Constructor.
   */
  public BZWaveConfigDataFE()
  {
    // The content property defaults to a 12-column text field, so this cast holds unless content
    // is replaced.
    BTextField field = (BTextField)getContent();
    linkTo("linkA", field, BTextField.textModified, setModified);
    linkTo("linkB", field, BTextField.actionPerformed, actionPerformed); 
  }

  public BWidget getContent() {
    return (BWidget) get(content);
  }

  public void setContent(BWidget newValue) {
    set(content, newValue, null);
  }

  public Type getType() {
    return TYPE;
  }

  protected void doSetReadonly(boolean isReadOnly) {
    ((BTextField)getContent()).setEditable(!isReadOnly);
  }

  protected void doLoadValue(BObject baseValue, Context cx) {

    BZWaveConfigData value = (BZWaveConfigData)baseValue;
    ((BTextField)getContent()).setText(Integer.toString(value.getInt()));
    
    try
    {
      // Prints the encoded form to standard output; an encoding failure is only printed and does
      // not stop the load.
      System.out.println(value.encodeToString());
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  protected BObject doSaveValue(BObject value, Context cx) throws Exception {

    BZWaveConfigData con = (BZWaveConfigData)value;

    String str = ((BTextField)getContent()).getText();

    String errorText;

    try
    {
      // Example: text "5" on an entry with index 3 and size 1 sets 5 on the incoming value and
      // returns a new entry with index 3, size 1 and value 5.
      con.setInt(Integer.parseInt(str));
      return BZWaveConfigData.make(con.getIndex(), con.getSize(), con.getInt());
    }
    catch (Exception e)
    {
      // The message receives the rejected text and the value's type as its arguments.
      Object[] args = new Object[] {str, value.getType()};
      errorText = UiLexicon.bajaui().getText("ZWaveConfigDataFEPlugin.error", args);
    }

    throw new CannotSaveException(errorText);
  }

  public static final Property content = newProperty(0, new BTextField("", 12), null);

  public static final Type TYPE = Sys.loadType(BZWaveConfigDataFE.class);

}
