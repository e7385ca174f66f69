/*
 * Exposes a binary sensor as a boolean point and keeps it current from sensor reports. addCmdClass
 * creates the point for a given instance or, if the point already exists, only updates the
 * instance its proxy uses. processUpdate stores the reported byte and calls updatePoint, and
 * getValue turns that byte into a boolean status.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWavePointDeviceExt;
import com.tridium.zwave.point.BZWaveProxyExt;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCcSensorBinary extends BPointCmdClassObject implements ZWaveMessageConst
{
public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCcSensorBinary.class);


////////////////////////////////////////////////////////////////
//  Abstract method implementations
////////////////////////////////////////////////////////////////

  public String getDefaultAddName() { return ADD_NAME; }

  public int getCommandClass() { return COMMAND_CLASS_SENSOR_BINARY; }

  public Type getControlPointType() { return BBooleanPoint.TYPE; }

  public void addCmdClass(BZWaveDevice parent, int instance)
  {
    BZWavePointDeviceExt devExt =  parent.getPoints();
    String name = ADD_NAME;

    // Instances 0 and 1 keep the plain name, and higher instances get the number appended, so
    // instance 2 becomes "sensorBinary2".
    if (instance > 1)
      name += instance;

    BValue v = devExt.get(name);

    if (v == null)
      BZWavePointDeviceExt.addPoint(devExt, name, BBooleanPoint.TYPE, COMMAND_CLASS_SENSOR_BINARY,
        SENSOR_BINARY_GET, -1, SENSOR_BINARY_REPORT, -1, instance, BFacets.makeBoolean("active", "inactive"));
    else
      ((BZWaveProxyExt)((BControlPoint)v).getProxyExt()).setInstance(instance);
  }

  public void processUpdate(BZWaveDevice parent, ZWaveInputStream in)
  {
    int cmd = in.readByte(); // command

    if (cmd != SENSOR_BINARY_REPORT)
      {
        BZWaveDevice.usLog.trace(parent.getNodeId() + ":  Unsupported command for CommandClassSensorBinary: 0x"+ Integer.toHexString(cmd));
        return;
      }

    // Only the first data byte after the command is read: 0 means inactive and any other value
    // means active, so 0xFF gives true.
    value = in.readByte();
    updatePoint(parent);
  }


////////////////////////////////////////////////////////////////
//  Abstract method implementations
////////////////////////////////////////////////////////////////

  public int getCommandType() { return SENSOR_BINARY_REPORT; }

  public int getAuxSelector() { return -1; }

  public BFacets getReportFacets() { return null; }

  public BStatusValue getValue()
  {
    return new BStatusBoolean(value != 0);
  }


////////////////////////////////////////////////////////////////
//  Data
////////////////////////////////////////////////////////////////
public static String ADD_NAME = "sensorBinary";
  int value;

}
