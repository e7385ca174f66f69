/*
 * Turns Z-Wave energy production reports into values for four numeric points. addCmdClass creates
 * the instant, total, today's and total-time points, each polled with the get command and tied to
 * the report by an aux selector of 1 to 4. When a report arrives, processUpdate decodes the
 * parameter type, scale, precision and a signed value into fields and then calls updatePoint.
 * getAuxSelector, getReportFacets and getValue read those same fields, so they always describe the
 * most recent report.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWavePointDeviceExt;

import javax.baja.control.BNumericPoint;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * COMMAND CLASS ENERGY PRODUCTION is a Command Class that reports the
 * status of energy production meters.
 *
 */
public class BCcEnergyProduction
    extends BPointCmdClassObject implements ZWaveMessageConst {
  /*
   The parameter type identifies the measured value of a report:
   0x00 The instant energy produced (W).
   0x01 The total energy produced (Wh).
   0x02 Today's energy produced (Wh).
   0x03 The total production time (s or h, depending on the scale).
   */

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
    return(INSTANT_ADD_NAME); 
  }
  public static final Type TYPE = Sys.loadType(BCcEnergyProduction.class);

  ////////////////////////////////////////////////////////////////
  // Overrides
  ////////////////////////////////////////////////////////////////
  public int getCommandClass()
  { return COMMAND_CLASS_ENERGY_PRODUCTION; }

  public Type getControlPointType()
  { return BNumericPoint.TYPE; }

  /**
   * Adds only the points that are missing by name, so running it again on a device keeps the
   * existing points. The aux selector given to each point (1 to 4) is the report's parameter type
   * plus one, the same mapping getAuxSelector returns. -1 sits in the position where BCcHrvControl
   * passes its set command.
   */
  public void addCmdClass(BZWaveDevice device, int instance) {
    BZWavePointDeviceExt points = device.getPoints();

    if (points.get(INSTANT_ADD_NAME) == null) {
      BZWavePointDeviceExt.addPoint(points, INSTANT_ADD_NAME, BNumericPoint.TYPE, COMMAND_CLASS_ENERGY_PRODUCTION, ENERGY_PRODUCTION_GET, -1, ENERGY_PRODUCTION_REPORT, 1, instance, BPollFrequency.normal, BFacets.makeNumeric());
      }

    if (points.get(TOTAL_ADD_NAME) == null) {
      BZWavePointDeviceExt.addPoint(points, TOTAL_ADD_NAME, BNumericPoint.TYPE, COMMAND_CLASS_ENERGY_PRODUCTION, ENERGY_PRODUCTION_GET, -1, ENERGY_PRODUCTION_REPORT, 2, instance, BPollFrequency.normal, BFacets.makeNumeric());
    }

    if (points.get(TODAYS_ADD_NAME) == null) {
      BZWavePointDeviceExt.addPoint(points, TODAYS_ADD_NAME, BNumericPoint.TYPE, COMMAND_CLASS_ENERGY_PRODUCTION, ENERGY_PRODUCTION_GET, -1, ENERGY_PRODUCTION_REPORT, 3, instance, BPollFrequency.normal, BFacets.makeNumeric());
    }
    if (points.get(TOTAL_TIME_ADD_NAME) == null) {
      BZWavePointDeviceExt.addPoint(points, TOTAL_TIME_ADD_NAME, BNumericPoint.TYPE, COMMAND_CLASS_ENERGY_PRODUCTION, ENERGY_PRODUCTION_GET, -1, ENERGY_PRODUCTION_REPORT, 4, instance, BPollFrequency.normal, BFacets.makeNumeric());
    }

  }

  public void processUpdate(BZWaveDevice device, ZWaveInputStream ein) {
    // Only the report command is decoded; any other command is traced and leaves the fields from
    // the last report unchanged.
    int command = ein.readByte();
    if (command != ENERGY_PRODUCTION_REPORT) {
      BZWaveDevice.usLog.trace(device.getNodeId() + ": Unsupported command for processEnergyProduction: " + "0x" + Integer.toHexString(command));
      return;
    }

    parameterType = ein.readByte();
    // precision, scale and size are packed into one byte
    int precScaleSize = ein.readByte();
    // Bits 0-2 hold the value size in bytes, bits 3-4 the scale and bits 5-7 the precision; for
    // example 0x4A gives size 2, scale 1 and precision 2.
    int size = precScaleSize & 0x07;
    scale = (precScaleSize >> 3) & 0x03;
    precision = (precScaleSize >> 5) & 0x07;

    long value = 0;

    // Sizes 1, 2 and 4 are read big-endian; any other size reads no value bytes and leaves value
    // at 0.
    if (size == 1) {
      value = ein.read();
    }
    else
    if (size == 2) {
      value = ein.read() << 8 |
          ein.readByte();
    }
    else
    if (size == 4) {
      value = (long) ein.read() << 24
          | ein.readByte() << 16 | ein.readByte() << 8 | ein.readByte();
    }
    // Shifting left and then arithmetically right by 64 minus the bit width copies the value's top
    // bit across the long, so a one-byte 0xFF becomes -1 and a two-byte 0x8000 becomes -32768.
    value = value << (64 - 8 * size) >> (64 - 8 * size); // signed: extend the sign by the size

    // Precision is the number of decimal places, so a raw 1234 with precision 2 stores 12.34.
    this.value = value / Math.pow(10, precision);

    updatePoint(device);
  }

  public int getCommandType() {
    return ENERGY_PRODUCTION_REPORT;
  }

  public int getAuxSelector() {
    // Maps parameter types 0 to 3 onto the aux selectors 1 to 4 given to the points in
    // addCmdClass, so each report is matched to its own point.
    return parameterType + 1;
  }

  public BFacets getReportFacets() {
    // Units follow the last report: type 0 is watts, types 1 and 2 are watt-hours, and type 3 is
    // seconds for scale 0 or hours for scale 1. Type 3 with any other scale, and any other type,
    // gets numeric facets that carry only the precision.
    switch (parameterType) {
    case 0x00: return BFacets.makeNumeric(WATT,precision);
    case 0x03:
      if (scale == 0) {
        return BFacets.makeNumeric(SEC, precision);
      }
      if (scale == 1) {
        return BFacets.makeNumeric(HOUR, precision);
      }
      break;
    case 0x01:
    case 0x02:
        return BFacets.makeNumeric(WATT_HOUR,precision);
    }
    return BFacets.makeNumeric(precision);
  }

  ////////////////////////////////////////////////////////////////
  // Variables
  ////////////////////////////////////////////////////////////////
  public int getMeasureType() {
    return  parameterType;
  }

  public int getScale() {
    return scale;
  }

  public int getPrecision() {
    return precision;
  }

  public BStatusValue getValue() {
    return new BStatusNumeric(value);
  }


  /**
   * Written by processUpdate and read by the getters; they hold only the most recent report.
   */
  int parameterType;
  int scale;
  int precision;
  double value;
  //
  public static String INSTANT_ADD_NAME = "instantEnergy";
  public static String TOTAL_ADD_NAME = "totalEnergy";
  public static String TODAYS_ADD_NAME = "todaysEnergy";
  public static String TOTAL_TIME_ADD_NAME = "totalTime";

}
