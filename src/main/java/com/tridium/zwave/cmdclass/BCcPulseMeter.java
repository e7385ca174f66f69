/*
 * Exposes a device's pulse meter as a numeric point with no decimal places. addCmdClass creates
 * one point per endpoint, or retargets an existing one to the endpoint. processUpdate assembles
 * the four-byte count from a report into a field and calls updatePoint, and getValue wraps that
 * field.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWavePointDeviceExt;
import com.tridium.zwave.point.BZWaveProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCcPulseMeter extends BPointCmdClassObject
                           implements ZWaveMessageConst
{
  public Type getType() {return TYPE;}
  public static final Type TYPE = Sys.loadType(BCcPulseMeter.class);

  public String getDefaultAddName() {return ADD_NAME;}
  public int getCommandClass()      {return COMMAND_CLASS_METER_PULSE;}
  public Type getControlPointType() {return BNumericPoint.TYPE;}

  public void addCmdClass(BZWaveDevice device, int epNum)
  {
    BZWavePointDeviceExt points = device.getPoints();
    String name = ADD_NAME;
    // Endpoints 0 and 1 share "pulseCount"; endpoint 2 gives "pulseCount2".
    if(epNum > 1) name += epNum;

    // check if an instance exists, otherwise add a new one.
    BValue test = points.get(name);

    if(test == null)
      BZWavePointDeviceExt.addPoint(points, name, BNumericPoint.TYPE, COMMAND_CLASS_METER_PULSE,
        METER_PULSE_GET, -1, METER_PULSE_REPORT, -1,
        epNum, BPollFrequency.normal, BFacets.makeNumeric(0));
    else
      ((BZWaveProxyExt)((BControlPoint)test).getProxyExt()).setInstance(epNum);

  }

  public void processUpdate(BZWaveDevice device, ZWaveInputStream is)
  {
    int command = is.readByte();

    switch(command)
    {
      // pulse meter report
      case METER_PULSE_REPORT:
        // The count is read most significant byte first; bytes 00 00 01 2C give 300.
        value = is.readByte();
        value = (value<<8) | is.readByte();
        value = (value<<8) | is.readByte();
        value = (value<<8) | is.readByte();
        updatePoint(device);
        break;
      default:
        BZWaveDevice.usLog.trace(device.getNodeId()+
                 ": Unsupported command for processPulseMeter: 0x"
                 + Integer.toHexString(command));
        break;
    }
  }

  public int getCommandType()    {return METER_PULSE_REPORT;}
  public int getAuxSelector()    {return -1;}
  public BStatusValue getValue() { return new BStatusNumeric(value); }
  public BFacets getReportFacets() {return facets;}

  long value;
  /**
   * One facet object with zero decimals is shared by all instances, matching the point created in
   * addCmdClass.
   */
  static BFacets facets = BFacets.makeNumeric(0);

  public static String ADD_NAME = "pulseCount";
}
