package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.comm.BZWaveUnsolicitedReceive;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.messages.ZWaveOutputStream;

import java.nio.charset.StandardCharsets;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 *  The BZWaveNames class defines the Z-Wave Naming and Location command class.
 */
public class BZWaveNames extends BCmdClassObject
  implements ZWaveMessageConst
{
  /**
   * The nodeName element of the Name and Location command class.
   */
  public static final Property nodeName = newProperty(
      Flags.READONLY, new String(), null);

  public String getNodeName() { return getString(nodeName); }

  public void setNodeName(String nm) { setString(nodeName, nm, null); }

  /**
   * The nodeLocation element of the Name and Location command class.
   */
  public static final Property nodeLocation = newProperty(
      Flags.READONLY, new String(), null);

  public String getNodeLocation() { return getString(nodeLocation); }

  public void setNodeLocation(String nm) { setString(nodeLocation, nm, null); }

  /**
   * This action sets the nodes Name.  It is a Z-Wave Name and Location
   * command class action that sends a Z-Wave command.
   */
  public static final Action assignNodeName = newAction(Flags.ASYNC,
           BString.make(""), null);
  /**
   *  Invokes the assignNodeName action.
   */
  public void assignNodeName(BString par) { invoke(assignNodeName, par, null); }

  /**
   * This action sets the nodes Location.  It is a Z-Wave Name and Location
   * command class action that sends a Z-Wave command.
   */
  public static final Action assignNodeLocation = newAction(Flags.ASYNC,
           BString.make(""), null);
  /**
   *  Invokes the assignNodeLocation action.
   */
  public void assignNodeLocation(BString par)
              { invoke(assignNodeLocation, par, null); }

  /**
   * This action reads a nodes name.  It is a Z-Wave Name and Location
   * command class action that sends a Z-Wave command.
   */
  public static final Action readNodeName = newAction(Flags.ASYNC, null);
  /**
   *  Invokes the readNodeName action.
   */
  public void readNodeName() { invoke(readNodeName, null, null); }

  /**
   * This action reads a nodes location.  It is a Z-Wave Name and Location
   * command class action that sends a Z-Wave command.
   */
  public static final Action readNodeLocation = newAction(Flags.ASYNC, null);
  /**
   *  Invokes the readNodeLocation action.
   */
  public void readNodeLocation()
  {
    invoke(readNodeLocation, null, null);
  }

  ////////////////////////////////////////////////////////////////
  // BCmdClassObject
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

  /**
   * Command class 0x77 is Node Naming and Location. Names are kept in properties, so there is no
   * status value, and -1 is returned for command type and aux selector.
   */
  public int getCommandClass()  { return COMMAND_CLASS_NODE_NAMING; }
  public int getCommandType()   { return -1; }
  public int getAuxSelector()   { return -1; }
  public BStatusValue getValue() { return null; }

  public BFacets getReportFacets() { return BFacets.NULL; }

  /**
   * The cmdClsName describes the command name used to reference a sub-component object.
   */
  public static String ADD_NAME = "nodeInfo";

  public String getDefaultAddName() { return ADD_NAME; }

  public void addCmdClass(BZWaveDevice device, int endPoint)
  {
    // Unhide the device's name and location slots now that the
    // command class is supported.
    int flags = device.getFlags(BZWaveDevice.naming);
    // Mask 4 is the hidden flag; every other flag on each slot is kept. endPoint is not used, and
    // this object is not added to the device here.
    device.setFlags(BZWaveDevice.naming, (flags & ~Flags.HIDDEN));
    flags = device.getFlags(BZWaveDevice.nameLocation);
    device.setFlags(BZWaveDevice.nameLocation, (flags & ~Flags.HIDDEN));
    flags = device.getFlags(BZWaveDevice.assignNodeName);
    device.setFlags(BZWaveDevice.assignNodeName, (flags & ~Flags.HIDDEN));
    flags = device.getFlags(BZWaveDevice.assignNodeLocation);
    device.setFlags(BZWaveDevice.assignNodeLocation, (flags & ~Flags.HIDDEN));

    // Read and load all of the name and location info when the
    // command class supports it.
    device.doReadNodeName();
    // Both reads are sent directly on the calling thread through the do-methods, not queued as
    // actions.
    device.doReadNodeLocation();
  }

  public void processUpdate(BZWaveDevice device, ZWaveInputStream data)
  {
    // Handles 0x03 (name report) and 0x06 (location report). Any other command returns without a
    // trace.
    int cmd = data.readByte();
    try
    {
      BZWaveNames cc = null;

      // 0x03: name report
      if (cmd == NODE_NAMING_NODE_NAME_REPORT)
      {
        cc = device.getNaming();
        int length = data.read() & 0x07;  // low three bits: the encoding, 2 = UTF-16
        // All remaining bytes are read and decoded, as UTF-16 or else as 8-bit characters. The text
        // ends at the first zero character or at the end of data. Surrounding whitespace,
        // including the space padding formatString adds, is trimmed.
        byte[] buf = new byte[data.available()];

        // Read as much as the data stream will allow and
        // look for the first null.
        data.read(buf);
        String text = new String(buf, length == 2 ? StandardCharsets.UTF_16BE : StandardCharsets.ISO_8859_1);
        length = 0;
        StringBuffer tmp = new StringBuffer();
        while (length < text.length() && text.charAt(length) != 0)
        {
          tmp.append(text.charAt(length));
          length++;
        }

        cc.setNodeName(new String(tmp.toString().trim()));

        // The location is updated to hold both the name and the location.
        device.setNameLocation(cc.toString(null));
      }
      // 0x06: location report
      else if (cmd == NODE_NAMING_NODE_LOCATION_REPORT)
      {
        cc = device.getNaming();
        int length = data.read() & 0x07;  // low three bits: the encoding, 2 = UTF-16
        byte[] buf = new byte[data.available()];

        // Read as much as the data stream will allow and
        // look for the first null.
        data.read(buf);
        String text = new String(buf, length == 2 ? StandardCharsets.UTF_16BE : StandardCharsets.ISO_8859_1);
        length = 0;
        StringBuffer tmp = new StringBuffer();
        while (length < text.length() && text.charAt(length) != 0)
        {
          tmp.append(text.charAt(length));
          length++;
        }

        cc.setNodeLocation(new String(tmp.toString().trim()));

        // The location is updated to hold both the name and the location.
        device.setNameLocation(cc.toString(null));
      }
      else
      {
        return;
      }
    }
    catch (Exception ex)
    {
      // Any failure is logged. The stored name, location and device nameLocation keep their
      // previous values.
      BZWaveUnsolicitedReceive.usLog.error(device.getNodeId() + ": name/location report 0x" + Integer.toHexString(cmd) + " not processed: " + ex);
    }
  }

  /**
   * Take the given command and with the command and name make the
   * complete Z-Wave command to send.
   */
  private final byte[] formatString(int cmdClass, int command, String text)
  {
    // Layout: command class, command, the encoding byte (0 for plain ASCII text, else 2 and the
    // text in UTF-16), the text, then spaces (zero bytes for UTF-16) up to 16 text bytes. For
    // example, "Hall" gives 3 + 4 + 12 = 19 bytes. Text longer than 16 bytes is sent in full with
    // no padding.
    boolean ascii = text.chars().allMatch(c -> c < 0x80);
    byte name[] = text.getBytes(ascii ? StandardCharsets.US_ASCII : StandardCharsets.UTF_16BE);
    ZWaveOutputStream out = new ZWaveOutputStream();
    out.write(cmdClass);
    out.write(command);
    out.write(ascii ? 0 : 2);
    for (int j=0; j < name.length; j++)
    {
      out.write(name[j]);
    }
    // Pad the text up to 16 bytes.
    for (int i = 0 ; i < (16 - name.length); i++)
    {
      out.write(ascii ? ' ' : 0);
    }

    return out.toByteArray();
  }

  /**
   * Post override method.
   */
  public IFuture post(Action verb, BValue arg, Context cx)
  {
    // The assign actions send a command and then sleep, so they are handed to the network's
    // postAsync when a network exists. Otherwise, and for the read actions, the default post is
    // used.
    if (verb.equals(assignNodeName) || verb.equals(assignNodeLocation))
    {
      BZWaveNetwork net = getNetwork();
      if (net != null)
      {
        return net.postAsync(new Invocation(this, verb, arg, cx));
      }
    }
    return super.post(verb, arg, cx);
  }

  /**
   * Preform the action set the nodes name.  It is a Z-Wave Name and Location
   * command class action that sends a Z-Wave command.
   */
  public void doAssignNodeName(BString par)
  {
    // 0x01 sets the name and 0x02 asks for it back. With no device, nothing is sent.
    byte msg[] =
      formatString(COMMAND_CLASS_NODE_NAMING, NODE_NAMING_NODE_NAME_SET, par.getString());
    BZWaveDevice zdev = getDevice();
    if (zdev != null)
    {
      sendCmd(zdev.getNodeId(), msg);
      // The 100 ms sleep blocks the calling thread, and an interrupt is swallowed. The property
      // updates only when the name report returns through processUpdate.
      try
      {
        // Give the device a moment before reading the name back.
        Thread.sleep(100L);
      }catch(Exception e) {}

      //  Read it back for update
      byte[] cmd = new byte[2];
      cmd[0] = COMMAND_CLASS_NODE_NAMING;
      cmd[1] = NODE_NAMING_NODE_NAME_GET;
      sendCmd(zdev.getNodeId(), cmd);
    }
  }

  /**
   * Reads a nodes name.  It is a Z-Wave Name and Location
   * command class action that sends a Z-Wave command.
   */
  public void doReadNodeName()
  {
    BZWaveDevice zdev = getDevice();
    if (zdev != null)
    {
      byte[] cmd = new byte[2];
      cmd[0] = COMMAND_CLASS_NODE_NAMING;
      cmd[1] = NODE_NAMING_NODE_NAME_GET;
      sendCmd(zdev.getNodeId(), cmd);
    }
  }

  /**
   * Preform the action to set the nodes Location.  It is a Z-Wave Name and Location
   * command class action that sends a Z-Wave command.
   */
  public void doAssignNodeLocation(BString par)
  {
    // 0x04 sets the location and 0x05 asks for it back. The same 100 ms wait and read-back apply
    // as for the name.
    byte msg[] =
      formatString(COMMAND_CLASS_NODE_NAMING, NODE_NAMING_NODE_LOCATION_SET, par.getString());
    BZWaveDevice zdev = getDevice();
    if (zdev != null)
    {
      sendCmd(zdev.getNodeId(), msg);
      try
      {
        // Give the device a moment before reading the location back.
        Thread.sleep(100L);
      }catch(Exception e) {}

      //  Read it back for update
      byte[] cmd = new byte[2];
      cmd[0] = COMMAND_CLASS_NODE_NAMING;
      cmd[1] = NODE_NAMING_NODE_LOCATION_GET;
      sendCmd(zdev.getNodeId(), cmd);
    }
  }

  /**
   * Reads a nodes location.  It is a Z-Wave Name and Location
   * command class action that sends a Z-Wave command.
   */
  public void doReadNodeLocation()
  {
    BZWaveDevice zdev = getDevice();
    if (zdev != null)
    {
      byte[] cmd = new byte[2];
      cmd[0] = COMMAND_CLASS_NODE_NAMING;
      cmd[1] = NODE_NAMING_NODE_LOCATION_GET;
      sendCmd(zdev.getNodeId(), cmd);
    }
  }

  /**
   * Builds the device's nameLocation. For example, location "Kitchen" and name "Lamp" give
   * "Kitchen_Lamp". Only one set gives that one alone, and both empty give the literal text
   * "null".
   */
  public String toString(Context cx)
  {
    String loc = getNodeLocation();
    String name = getNodeName();

    boolean locOk = !loc.equals("");
    boolean nameOk = !name.equals("");

    if (locOk && nameOk)
    {
      // they are both ok so we will use them both.
      StringBuffer tmp = new StringBuffer();
      tmp.append(loc).append('_').append(name);
      loc = tmp.toString();
    }
    else if (!locOk && !nameOk)
    {
      // neither one is known.
      loc = "null";
    }
    else if (locOk)
    {
      // else just use the location whatever it is.
    }
    else
    {
      loc = name;
    }
    return loc;
  }
  //////////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BZWaveNames.class);
}
