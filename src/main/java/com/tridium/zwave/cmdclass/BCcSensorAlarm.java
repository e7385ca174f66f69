/*
 * Turns sensor alarm reports into boolean points on a device. addCmdClass only asks the device
 * which alarm types it supports. The supported report then fills a bitmask and creates a point for
 * each supported type not yet present; if the device lists class x9d, it also attaches silence
 * actions to those points. Ordinary alarm reports set the shared status value and its alarm flag
 * from the reported state, then call updatePoint. The command, type and mask fields persist
 * between calls, so the last report processed decides what addPoints and getAuxSelector see.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWavePointDeviceExt;
import com.tridium.zwave.point.BZWaveProxyExt;

import javax.baja.control.BBooleanPoint;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCcSensorAlarm extends BPointCmdClassObject implements ZWaveMessageConst
{
public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCcSensorAlarm.class);

////////////////////////////////////////////////////////////////
//  Abstract method implementations
////////////////////////////////////////////////////////////////
  public String getDefaultAddName() { return ADD_NAME; }

  public int getCommandClass() { return COMMAND_CLASS_SENSOR_ALARM; }

  public Type getControlPointType() { return BBooleanPoint.TYPE; }

  public void addCmdClass(BZWaveDevice parent, int instance)
  {
    byte[] message = new byte[] {(byte)COMMAND_CLASS_SENSOR_ALARM, SENSOR_ALARM_SUPPORTED_GET};
    parent.sendMsg(message);
  }

  public byte[] getReadFrame(BZWaveProxyExt proxy)
  {
    // Instances above 1 use the multi-instance frame. Otherwise the frame is the class, the read
    // command and the proxy's aux selector.
    if (proxy.getInstance() > 1)
      return getMultiInstanceReadFrame(proxy);

    byte[] message = new byte[3];
    message[0] = (byte)proxy.getCommandClass();
    message[1] = (byte)proxy.getReadCommand();
    message[2] = (byte)proxy.getAuxSelector();
    return message;
  }

  public byte[] getWriteFrame(BStatusValue v, BZWaveProxyExt proxy)
  {
    return null;
  }

  public void processUpdate(BZWaveDevice parent, ZWaveInputStream in)
  {
    // The command is kept in a field rather than a local because addPoints checks it later.
    command = in.readByte();

    if ((command != SENSOR_ALARM_REPORT) && (command != SENSOR_ALARM_SUPPORTED_REPORT))
      {
        BZWaveDevice.usLog.trace(parent.getNodeId()+ ": Unsupported command for CommandClassSensorAlarm: 0x" + Integer.toHexString(command));
        return;
      }
    if (command == SENSOR_ALARM_SUPPORTED_REPORT)
      {
        int bitMasks = in.readByte();
        // At most four mask bytes are read, filling bits 0 to 31. For example, bytes 0x05 and 0x01
        // make the mask 0x105, marking types 0, 2 and 8. Bits are OR-ed in and never cleared, so a
        // later report can add types but cannot remove any.
        if (bitMasks > 4)
          bitMasks = 4;
        for(int i = 0; i < bitMasks; i++)
          sensorSupported |= in.readByte()<<(8*i);
        addPoints(parent.getPoints());
        // the silence actions need these points, which this report may add after 0x9D was set up
        if (parent.getNodeInfo().getCmdClasses().get("x9d") != null) new BCcSilenceAlarm().addCmdClass(parent, 1);
      }
    else
      {
        sourceNode = in.readByte();
        sensorType = in.readByte();
        sensorState = in.readByte();
        seconds = in.readWord();
        // A nonzero state means active and also flags the status as in alarm; a state of 0 sets
        // both to false.
        pointValue.setValue(sensorState != 0);
        pointValue.setStatusInAlarm(sensorState != 0);
        updatePoint(parent);
      }
  }

  public void addPoints(BZWavePointDeviceExt points)
  {
    // Acts only when the last command processed was a supported report, which is the only time the
    // mask has just been filled.
    if (command != SENSOR_ALARM_SUPPORTED_REPORT)
      return;

    for(int i=0; i < SENSOR_ALARM_MAX_TYPES; i++)
      {
        // Skips each type whose bit is clear or whose name already exists, so repeated supported
        // reports create no duplicates. Bit i maps to name index i.
        if (((sensorSupported & (1 << i)) == 0) || (points.get(SENSOR_ALARM_NAMES[i]) != null))
          continue;

        BZWavePointDeviceExt.addPoint(points, SENSOR_ALARM_NAMES[i], BBooleanPoint.TYPE, COMMAND_CLASS_SENSOR_ALARM,
          SENSOR_ALARM_GET, 0, SENSOR_ALARM_REPORT, i, BFacets.makeBoolean("active", "inactive"));
      }
  }



////////////////////////////////////////////////////////////////
//  Abstract method implementations
////////////////////////////////////////////////////////////////

  public int getCommandType() { return SENSOR_ALARM_REPORT; }
  public int getAuxSelector() { return sensorType; }

  public BFacets getReportFacets() { return BFacets.makeBoolean("active", "inactive"); }

  public BStatusValue getValue() { return pointValue; }


////////////////////////////////////////////////////////////////
//  Data
////////////////////////////////////////////////////////////////
public static String ADD_NAME = "";

  int sourceNode;
  int sensorType;
  int sensorState;
  int seconds;
  int command;
  int sensorSupported;

    // value of this point

  BStatusBoolean pointValue = new BStatusBoolean();

  BFacets facets;

}
