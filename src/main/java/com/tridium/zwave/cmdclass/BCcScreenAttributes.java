/*
 * Tracks a device's screen capabilities as read-only properties and asks the device for them.
 * addCmdClass installs this object as the device's child under a fixed name when none is there,
 * then invokes the asynchronous read action on that stored child. doRead sends a two-byte get
 * request. When a report comes back, processUpdate finds the stored child and readData decodes the
 * first or the second report layout into its properties. The values therefore land on the child,
 * which need not be the object that received the frame.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;

import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCcScreenAttributes extends BCmdClassObject implements ZWaveMessageConst
{
  public static final Property numberLines = newProperty(Flags.READONLY, 0, null);
  public int getNumberLines() { return getInt(numberLines); }
  public void setNumberLines(int v) { setInt(numberLines, v, null); }

  public static final Property charPerLine = newProperty(Flags.READONLY, 0, null);
  public int getCharPerLine() { return getInt(charPerLine); }
  public void setCharPerLine(int v) { setInt(charPerLine, v, null); }

  public static final Property lineBufferSize = newProperty(Flags.READONLY, 0, null);
  public int getLineBufferSize() { return getInt(lineBufferSize); }
  public void setLineBufferSize(int v) { setInt(lineBufferSize, v, null); }

  /**
   * The radix facet of 2 asks for this number to be shown in binary.
   */
  public static final Property charNumericalPresentations = newProperty(Flags.READONLY, 0, BFacets.make("radix", 2));
  public int getCharNumericalPresentations() { return getInt(charNumericalPresentations); }
  public void setCharNumericalPresentations(int v) { setInt(charNumericalPresentations, v, null); }

  public static final Property escapeSequenceSupported = newProperty(Flags.READONLY, false, null);
  public boolean getEscapeSequenceSupported() { return getBoolean(escapeSequenceSupported); }
  public void setEscapeSequenceSupported(boolean v) { setBoolean(escapeSequenceSupported, v, null); }

  /**
   * The facet is built from SEC, and the value is the raw report byte stored without conversion.
   */
  public static final Property screenTimeout = newProperty(Flags.READONLY, 0, BFacets.makeInt(SEC));
  public int getScreenTimeout() { return getInt(screenTimeout); }
  public void setScreenTimeout(int v) { setInt(screenTimeout, v, null); }

  /**
   * An asynchronous action: read() only invokes it, and the work is done in doRead.
   */
  public static final Action read = newAction(Flags.ASYNC, null);
  public void read() { invoke(read, null, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCcScreenAttributes.class);


////////////////////////////////////////////////////////////////
//  Abstract method implementations
////////////////////////////////////////////////////////////////

  public int getCommandType() { return -1; }
  public int getAuxSelector() { return -1; }

  public BFacets getReportFacets() { return BFacets.NULL; }

  public BStatusValue getValue() { return null; }

  public String getDefaultAddName() { return ADD_NAME; }

  public int getCommandClass() { return COMMAND_CLASS_SCREEN_ATTRIBUTES; }

  public void addCmdClass(BZWaveDevice parent, int instance)
  {
    // If a child already exists, this instance is not added and the existing child is the one
    // read. Either way the read action is invoked on every call.
    if (parent.get(ADD_NAME) == null)
    {
      parent.add(ADD_NAME, this);
    }
    ((BCcScreenAttributes)parent.get(ADD_NAME)).read();
  }


  public void processUpdate(BZWaveDevice parent, ZWaveInputStream in)
  {
    int cmd = in.readByte(); // command

    // Both report versions are accepted, and the byte read here picks the layout that readData
    // decodes.
    if ((cmd != SCREEN_ATTRIBUTES_REPORT) && (cmd != SCREEN_ATTRIBUTES_REPORT_V2))
    {
      BZWaveDevice.usLog.trace(parent.getNodeId() + ": Unsupported command for CommandClassScreenAttributes: 0x" + Integer.toHexString(cmd));
      return;
    }

    try
    {
      // Updates go to the stored child, which may not be this instance. A missing or wrongly typed
      // child ends in the catch; the report is dropped and logged.
      BCcScreenAttributes devExt = (BCcScreenAttributes)parent.get(ADD_NAME);
      devExt.readData(devExt, cmd, in);
    }
    catch (Exception e)
    {
        parent.getZWaveNetwork().getLog().error(parent.getNodeId() + ": screen attributes report not applied: " + e);
    }
  }


/*
 * Send request to get Screen Attributes
 */
  public void doRead()
  {
    // Without a parent device there is no node to address, so nothing is sent.
    BZWaveDevice parent = getDevice();

    if (parent == null)
      return;

    // The request holds only the command class and the get command, with no parameters.
    byte[] message = new byte[2];

    message[0] = (byte)getCommandClass();
    message[1] = SCREEN_ATTRIBUTES_GET;

    sendCmd(parent.getNodeId(), message);
  }

//////////////////////////////////////////////////////////////////////////////
// Process Data
//////////////////////////////////////////////////////////////////////////////
  public void readData(BCcScreenAttributes devExt, int cmd, ZWaveInputStream in)
  {
    // Any other cmd value leaves every property unchanged.
    if (cmd == SCREEN_ATTRIBUTES_REPORT)
      {
        // Only the low five bits count as the line count, so 0x25 gives 5. This layout does not
        // touch the escape flag or the timeout, so both keep their earlier values.
        devExt.setNumberLines(in.readByte() & 0x1f);
        devExt.setCharPerLine(in.readByte());
        devExt.setLineBufferSize(in.readByte());
        devExt.setCharNumericalPresentations(in.readByte());
      }
    else if (cmd == SCREEN_ATTRIBUTES_REPORT_V2)
      {
        // Version 2 packs the line count and the escape sequence flag into one byte: 0x25 gives 5
        // lines, and because bit 0x20 is set, escape sequences are marked as supported. It also
        // ends with a timeout byte that the first layout lacks.
        int b = in.readByte();
        devExt.setNumberLines(b & 0x1f);
        devExt.setEscapeSequenceSupported((b & 0x20) != 0 ? true : false);
        devExt.setCharPerLine(in.readByte());
        devExt.setLineBufferSize(in.readByte());
        devExt.setCharNumericalPresentations(in.readByte());
        devExt.setScreenTimeout(in.readByte());
      }
  }


////////////////////////////////////////////////////////////////
//  Data
////////////////////////////////////////////////////////////////
public static String ADD_NAME = "screenAttributes";

}
