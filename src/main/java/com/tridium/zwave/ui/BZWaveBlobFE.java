/*
 * Edits a blob as one text field of byte values separated by commas. Loading writes each byte
 * through TextUtil.byteToString and puts commas only between bytes. Saving splits the text on
 * commas, parses each token as a decimal int from 0 to 255 and builds a new blob from the result.
 */
package com.tridium.zwave.ui;

import java.io.ByteArrayOutputStream;
import java.util.StringTokenizer;

import javax.baja.sys.BBlob;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.text.BTextEditor;
import javax.baja.util.TextUtil;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BZWaveBlobFE provides a simple comma separated list of byte values
 * for editing the octet string property for ZWave devices.
 *
 */
public class BZWaveBlobFE extends BWbFieldEditor
{

////////////////////////////////////////////////////////////////
// FieldEditor
////////////////////////////////////////////////////////////////

/**
   * Field editor.
   */
  public BZWaveBlobFE()
  {
    // A one-column grid holds the text field; typing marks the editor modified, and pressing enter
    // fires the editor's actionPerformed.
    BGridPane t = new BGridPane(1);
    t.add(null, field = new BTextField());

    setContent(t);
    linkTo(field, BTextEditor.textModified, setModified);
    linkTo(field, BTextField.actionPerformed, actionPerformed);
  }

////////////////////////////////////////////////////////////////
// BWbFieldEditor
////////////////////////////////////////////////////////////////

  /**
   *  Set the editor read only.
   */
  protected void doSetReadonly(boolean readOnly)
    { field.setEditable(!readOnly); }

  /**
   * Load the value into the field editor.
   */
  protected void doLoadValue(BObject value, Context cx)
  {
    byte[] buf = ((BBlob)value).copyBytes();
    // The capacity is only a starting size, and the buffer grows as needed.
    StringBuffer b = new StringBuffer(buf.length*2);
    for (int i=0; i<buf.length; i++)
    {
      b.append(TextUtil.byteToString(buf[i]));
      // No comma follows the last byte, so three bytes give two commas.
      if (i != buf.length-1) b.append(',');
    }
    field.setText(b.toString());
  }

  /**
   * Save the value from the field editor.
   */
  protected BObject doSaveValue(BObject value, Context cx)
  {
    String str = field.getText();
    // StringTokenizer drops empty tokens, so "1,,2" yields two bytes and empty text yields an
    // empty blob.
    StringTokenizer st = new StringTokenizer(str, ",");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    while (st.hasMoreTokens())
    {
      String tok = st.nextToken();
      // Tokens are not trimmed, so "1, 2" throws NumberFormatException on " 2".
      int num = Integer.parseInt(tok);
      // Example: "10,255" gives the bytes 0x0A and 0xFF, while "256" or "-1" throws.
      if (num > 0xff || num < 0)
        throw new NumberFormatException("invalid byte value: "+tok);
      out.write(num);
    }

    return BBlob.make(out.toByteArray());
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWaveBlobFE.class);

  BTextField field;
}
