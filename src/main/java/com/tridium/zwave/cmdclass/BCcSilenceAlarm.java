/*
 * Adds a silence alarm action to each point that is fed by sensor alarm reports. It reports no
 * value, builds no write frame and ignores incoming frames, so addCmdClass is where its work
 * happens. BCcSensorAlarm calls addCmdClass again after a supported report creates alarm points;
 * without that call, points created after the first run would not get the action.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWavePointDeviceExt;
import com.tridium.zwave.point.BZWaveProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCcSilenceAlarm extends BPointCmdClassObject implements ZWaveMessageConst
{
public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCcSilenceAlarm.class);


////////////////////////////////////////////////////////////////
//  Abstract method implementations
////////////////////////////////////////////////////////////////

  public String getDefaultAddName() { return ADD_NAME; }

  public int getCommandClass() { return COMMAND_CLASS_SILENCE_ALARM; }

  public void addCmdClass(BZWaveDevice parent, int instance)
  {
    // Collects the device's proxies registered for sensor alarm reports; points created after this
    // call are not covered until it runs again.
    BZWaveProxyExt[] proxies = parent.getProxyExts(COMMAND_CLASS_SENSOR_ALARM, SENSOR_ALARM_REPORT);
    String name = ADD_NAME;

    // Instance 1 keeps the name "silenceAlarm", and instance 3 gives "silenceAlarm3".
    if (instance > 1)
      name = name+instance;

    for (int i = 0; i < proxies.length; i++)
      {
        BControlPoint point = proxies[i].getParentPoint();
        // Proxies without a parent point are skipped, and a point that already has a slot with
        // this name keeps it, so repeated calls add no duplicates.
        if ((point != null) && (point.getSlot(name) == null))
          point.add(name, new BSilenceAlarmAction());
      }
  }
  public byte[] getWriteFrame(BStatusValue value, BZWaveProxyExt proxy)  { return null; }
  public void processUpdate(BZWaveDevice parent, ZWaveInputStream in) {}
  public void addPoints(BZWavePointDeviceExt points) {}

////////////////////////////////////////////////////////////////
//  Abstract method implementations
////////////////////////////////////////////////////////////////
  public int getCommandType() { return 2; }
  public int getAuxSelector() { return -1; }
  public BFacets getReportFacets() {  return BFacets.NULL; }
  public BStatusValue getValue() { return null; }

////////////////////////////////////////////////////////////////
//  Data
////////////////////////////////////////////////////////////////
  public Type getControlPointType() { return null; }
  public static String ADD_NAME = "silenceAlarm";

}
