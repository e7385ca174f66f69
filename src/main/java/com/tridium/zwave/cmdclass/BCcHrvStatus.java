/*
 * Reads a Heat Recovery Ventilation status sensor: one object per device asks the node which
 * status parameters it supports, creates a numeric point for each one, and then decodes status
 * reports into those points. addCmdClass invokes readStatusSupported, which sends the supported
 * get; the supported report sets statusSupported and calls addPoints. Each status report stores
 * the parameter, scale, precision and raw value in fields. The overridden updatePoint then finds
 * the proxy, using the parameter as aux selector, and passes it the encoding byte, the facets and
 * the scaled value.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWavePointDeviceExt;
import com.tridium.zwave.point.BZWaveProxyExt;

import javax.baja.control.BNumericPoint;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * COMMAND CLASS HRV STATUS is a Command Class that allows the sensor reading
 * of Heat Recovery Ventilation Sensor data.
 *
 */
public class BCcHrvStatus
    extends BPointCmdClassObject implements ZWaveMessageConst {
  /*
  Supported status parameters are reported as a bit mask, one bit per
  parameter. Parameters 0 to 4 are temperatures, the others percentages.
  */
  ////////////////////////////////////////////////////////////////
  // Actions
  ////////////////////////////////////////////////////////////////
  public static final Action readStatusSupported =
      newAction(Flags.ASYNC, null);

  /**
   * Get Status Supported.
   */
  public void readStatusSupported() { invoke(readStatusSupported, null, null); }

  ///////////////////////////////////////////////////////////////////
  // Type
  ///////////////////////////////////////////////////////////////////
  /**
   * Type.
   */
  @Override
  public Type getType() {
    return TYPE; 
  }
  @Override
  public String getDefaultAddName() {
    return(ADD_NAME); 
  }
  public static final Type TYPE = Sys.loadType(BCcHrvStatus.class);


  ////////////////////////////////////////////////////////////////
  // Overrides
  ////////////////////////////////////////////////////////////////
  public int getCommandClass()
  { return COMMAND_CLASS_HRV_STATUS; }

  public Type getControlPointType()
  { return BNumericPoint.TYPE; }

  public void addCmdClass(BZWaveDevice device, int instance) {
    // Only one object per device: any instance above 1 is ignored.
    if (instance > 1)  // one per device
      return;
     // An object already stored under the name is reused, and the supported request goes through
     // that object.
     BCcHrvStatus p = (BCcHrvStatus) device.get(ADD_NAME);
    if (p == null) {
      p =  (BCcHrvStatus) device.get(device.add(ADD_NAME, this));
    }
    p.readStatusSupported();
  }

  public void doReadStatusSupported()
  { doReadStatusSupported(getDevice()); }

  /**
   * Sends a two-byte frame, the command class then HRV_STATUS_SUPPORTED_GET; nothing is sent
   * without a device.
   */
  public void doReadStatusSupported(BZWaveDevice device) {
    if (device == null) {
      return;
    }

    byte[] request = new byte[2];
    request[0] = (byte) getCommandClass();
    request[1] = HRV_STATUS_SUPPORTED_GET;
    sendCmd(device.getNodeId(), request);
  }

  public void processUpdate(BZWaveDevice device, ZWaveInputStream ein) {
    command = ein.readByte();
    if (command != HRV_STATUS_SUPPORTED_REPORT && command != HRV_STATUS_REPORT) {
      BZWaveDevice.usLog.trace(device.getNodeId() + ": Unsupported command for CommandClassHrvStatus: " + "0x" + Integer.toHexString(command));
      return;
    }

    if (command == HRV_STATUS_REPORT) {
      // The low four bits select the status parameter, which is also the aux selector of that
      // parameter's point.
      statusParameter = ein.read() & 0xf;
      // precision, scale and size are packed into one byte
      precScaleSize = ein.readByte();
      // Bits 5-7 hold the precision, bits 3-4 the scale and bits 0-2 the size; 0x22 gives
      // precision 1, scale 0 and size 2.
      precision = (precScaleSize >> 5) & 0x07;
      scale = (precScaleSize >> 3) & 0x03;
      int size = precScaleSize & 0x07;
      value = 0;
      // Sizes 1, 2 and 4 are read big-endian, and other sizes leave value at 0. The raw long is
      // kept here, and precision is applied only in getValue.
      if (size == 1) {
        value = ein.read();
      }
      else
      if (size == 2) {
        value = ein.read() << 8 | ein.readByte();
      }
      else
      if (size == 4) {
        value = (long) ein.read() << 24 | ein.readByte() << 16 | ein.readByte() << 8 | ein.readByte();
      }
      value = value << (64 - 8 * size) >> (64 - 8 * size); // signed: extend the sign by the size
      updatePoint(device);
    }
    else {  // status supported report
      // One mask byte, plus an optional second byte that is added as bits 8-15, after which points
      // are created for the set bits.
      statusSupported = ein.readByte(); 
      if(ein.available() > 0)
        statusSupported += ein.readByte() << 8; 
      addPoints(device.getPoints()); 
    }
  }
  /**
   * Overrides the base update so the proxy also receives the packed precision/scale/size byte. The
   * proxy is found by command class, HRV_STATUS_REPORT and the parameter number, and a missing
   * proxy is only traced. New facets are copied to the parent point before readOk delivers the
   * value.
   */
  public void updatePoint(BZWaveDevice device) {
    BZWaveProxyExt proxy = device.getProxyExt(getCommandClass(), getCommandType(), getAuxSelector());
    if (proxy == null) {
      ptLog.trace("could not find proxy for: " + device.getName() + ".HrvStatus");
      return;
    }
    proxy.setPrecisionScaleSize(getPrecScaleSize());
    if (getReportFacets() != null) {
      proxy.setDeviceFacets(getReportFacets());
      proxy.getParentPoint().setFacets(proxy.getDeviceFacets());
    }
    proxy.readOk(getValue());
  }

  public int getPrecScaleSize()
  { return precScaleSize; }

  /**
   * Acts only right after a supported report. Each set bit i below HRV_STATUS_MAX_TYPES creates a
   * point named HRV_STATUS_NAMES[i] with aux selector i, so status reports for parameter i reach
   * it; for example, mask 0x03 gives points for parameters 0 and 1. Existing points are left
   * alone, and 0 is passed for both the set command and the instance. Initial facets are
   * Fahrenheit with no decimals until the first report replaces them.
   */
  public void addPoints(BZWavePointDeviceExt points) {
    if(command != HRV_STATUS_SUPPORTED_REPORT)
      return;
    for(int i = 0; i < HRV_STATUS_MAX_TYPES; i++) {
      if((statusSupported & (1 << i)) != 0) {
        String instanceName = HRV_STATUS_NAMES[i];
        if (points.get(instanceName) == null){
          BZWavePointDeviceExt.addPoint(points, instanceName, BNumericPoint.TYPE , COMMAND_CLASS_HRV_STATUS, HRV_STATUS_GET,
                    0, HRV_STATUS_REPORT, i, 0,
                   BPollFrequency.normal, BFacets.makeNumeric(DEG_F,0));
        }
      }
    }
  }

  public int getCommandType() {
    return HRV_STATUS_REPORT;
  }

  public int getAuxSelector() {
    return statusParameter;
  }

  public BFacets getReportFacets() {
      // Parameters 0 to 4 use Celsius for scale 0 and Fahrenheit for any other scale; all higher
      // parameters are percentages.
      switch (statusParameter) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
        if(scale == 0)
          return BFacets.makeNumeric(DEG_C, precision);
        return BFacets.makeNumeric(DEG_F, precision);
      default:
        return BFacets.makeNumeric(PERCENT, precision);
    }
  }

  /**
   * Divides the raw value by 10 to the power of the precision, so a raw 215 with precision 1 reads
   * 21.5.
   */
  public BStatusValue getValue()
  { return new BStatusNumeric(value/Math.pow(10,precision));
  }
  ////////////////////////////////////////////////////////////////
  // Variables
  ////////////////////////////////////////////////////////////////

  int statusSupported;
  int statusParameter;
  int precScaleSize;
  int precision;
  int scale;
  int command;
  long value;
  //
  public static String ADD_NAME = "hrvStatus";

  BFacets facets;

}
