/*
 * Exposes a device's multilevel sensor as a numeric point and decodes sensor reports into a value
 * plus unit facets. addCmdClass creates one point per endpoint, or retargets an existing one to
 * the endpoint. processUpdate stores the measure type, scale, precision and scaled value in
 * fields, then calls updatePoint. getValue and getReportFacets read those fields, so they reflect
 * the last report decoded. Before any report all fields are zero, which yields a value of 0 and
 * unit-less facets with no decimals.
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

public class BCcMultilevelSensor extends BPointCmdClassObject
                                 implements ZWaveMessageConst
{
  public Type getType() {return TYPE;}
  public static final Type TYPE = Sys.loadType(BCcMultilevelSensor.class);

  public String getDefaultAddName() {return ADD_NAME;}
  public int getCommandClass()   {return COMMAND_CLASS_SENSOR_MULTILEVEL;}
  public Type getControlPointType() {return BNumericPoint.TYPE;}

  public void addCmdClass(BZWaveDevice device, int epNum)
  {
    BZWavePointDeviceExt points = device.getPoints();
    String name = ADD_NAME;
    // Endpoints 0 and 1 share the base name "multiLevelSensor"; endpoint 2 gives
    // "multiLevelSensor2".
    if(epNum > 1) name += epNum;

    // check if an instance exists, otherwise add a new one.
    BValue test = points.get(name);

    // An existing point is kept as is; only its proxy's instance is updated to this endpoint.
    if(test == null)
      BZWavePointDeviceExt.addPoint(points, name, BNumericPoint.TYPE, COMMAND_CLASS_SENSOR_MULTILEVEL,
        SENSOR_MULTILEVEL_GET, -1, SENSOR_MULTILEVEL_REPORT, -1,
        epNum, BPollFrequency.normal, BFacets.makeNumeric());
    else
      ((BZWaveProxyExt)((BControlPoint)test).getProxyExt()).setInstance(epNum);
  }

  public void processUpdate(BZWaveDevice device, ZWaveInputStream is)
  {
    int command = is.readByte();

    switch(command)
    {
      // sensor report
      case SENSOR_MULTILEVEL_REPORT:
        measureType = is.readByte();
        // Bits 0-2 give the value size in bytes, bits 3-4 the scale and bits 5-7 the precision;
        // for example 0x22 gives size 2, scale 0 and precision 1.
        int precScaleSize = is.readByte();
        int size = precScaleSize & 0x07;
        scale    = (precScaleSize >> 3) & 0x03;
        precision= (precScaleSize >> 5) & 0x07;
        long data = 0;
        // Bytes arrive most significant first; any size other than 1, 2 or 4 leaves data at 0.
        if(size == 1)
          data = is.read();
        else if(size == 2)
          data = is.read()<<8 | is.readByte();
        else if(size ==4)
          data = ((long)is.read())<<24 | is.readByte()<<16 | is.readByte()<<8 | is.readByte();
        // Shifting left puts the value's top bit at bit 63 and the arithmetic right shift copies
        // it down; for size 2 and bytes forming 0xFF38 (65336) the result is -200.
        data = data << (64 - 8 * size) >> (64 - 8 * size); // signed: extend the sign by the size

        // Precision is the number of decimal places, so -200 with precision 1 becomes -20.0.
        value = (double)data/(Math.pow(10.0, (double)precision));
        // All four fields are set before this call, so anything reading getValue or
        // getReportFacets sees the complete new report.
        updatePoint(device);
        break;
      default:
        BZWaveDevice.usLog.trace(device.getNodeId()+
           ": Unsupported command for processSensorMultilevel: 0x"
           + Integer.toHexString(command));
        break;
    }
  }

  public int getCommandType()    {return SENSOR_MULTILEVEL_REPORT;}
  public int getAuxSelector()    {return -1;}
  public BFacets getReportFacets()
  {
    // the measure type and scale from the last report select the units
    switch(measureType)
    {
      case 1 :
      case 11:
        if(scale == 0)
          return BFacets.makeNumeric(ZWaveMessageConst.DEG_C, precision);
        else
          return BFacets.makeNumeric(ZWaveMessageConst.DEG_F, precision);
      case 2 :
        // Measure type 2 with a non-zero scale has no unit here and falls back to a plain numeric
        // facet.
        if(scale == 0)
          return BFacets.makeNumeric(ZWaveMessageConst.PERCENT, precision);
        else
          return BFacets.makeNumeric(precision);
      case 3:
        if(scale == 0)
          return BFacets.makeNumeric(ZWaveMessageConst.PERCENT, precision);
        else
          return BFacets.makeNumeric(ZWaveMessageConst.LUX, precision);
      case 4:
        if(scale == 0)
          return BFacets.makeNumeric(ZWaveMessageConst.WATT, precision);
        else
          return BFacets.makeNumeric(ZWaveMessageConst.BTU_H, precision);
      case 12:
        if(scale == 0)
          return BFacets.makeNumeric(ZWaveMessageConst.MM_PER_HR, precision);
        else
          return BFacets.makeNumeric(ZWaveMessageConst.IN_PER_HR, precision);
      case 13 :
        if(scale == 0)
          return BFacets.makeNumeric(ZWaveMessageConst.METER, precision);
        else
          return BFacets.makeNumeric(ZWaveMessageConst.FEET, precision);
      case 5:
        return BFacets.makeNumeric(ZWaveMessageConst.PERCENT, precision);
      case 14:
        if(scale == 0)
          return BFacets.makeNumeric(ZWaveMessageConst.KG, precision);
        else
          return BFacets.makeNumeric(ZWaveMessageConst.POUND, precision);
      case 15:
        if(scale == 0)
          return BFacets.makeNumeric(ZWaveMessageConst.VOLT, precision);
        else
          return BFacets.makeNumeric(ZWaveMessageConst.MILLI_VOLT, precision);
      case 16:
        if(scale == 0)
          return BFacets.makeNumeric(ZWaveMessageConst.AMP, precision);
        else
          return BFacets.makeNumeric(ZWaveMessageConst.MILLI_AMP, precision);
      case 17:
        return BFacets.makeNumeric(ZWaveMessageConst.PPM, precision);
      case 18:
        if(scale == 0)
          return BFacets.makeNumeric(ZWaveMessageConst.CMH, precision);
        else
          return BFacets.makeNumeric(ZWaveMessageConst.CFM, precision);
      // Measure type 19 has three scales; any scale of 2 or above maps to gallons.
      case 19:
        if(scale == 0)
          return BFacets.makeNumeric(ZWaveMessageConst.LITER, precision);
        else if(scale == 1)
          return BFacets.makeNumeric(ZWaveMessageConst.CBM, precision);
        else
          return BFacets.makeNumeric(ZWaveMessageConst.GALLON, precision);
      // For measure type 20, any scale of 2 or above maps to feet.
      case 20:
        if(scale == 0)
          return BFacets.makeNumeric(ZWaveMessageConst.METER, precision);
        else if(scale == 1)
          return BFacets.makeNumeric( ZWaveMessageConst.CENTIMETER, precision);
        else
          return BFacets.makeNumeric(ZWaveMessageConst.FEET, precision);
      case 8:
      case 9:
        if(scale == 0)
          return BFacets.makeNumeric(ZWaveMessageConst.PRESSURE_KPA, precision);
       else
          return BFacets.makeNumeric(ZWaveMessageConst.PRESSURE_INHG, precision);
      case 6:
        if(scale == 0)
          return BFacets.makeNumeric(ZWaveMessageConst.METERS_PER_SECOND, precision);
        else
          return BFacets.makeNumeric(ZWaveMessageConst.MILES_PER_HOUR, precision);
      case 10:
        return BFacets.makeNumeric(ZWaveMessageConst.SOLAR_RADIATION, precision);
      case 7:
        return BFacets.makeNumeric(ZWaveMessageConst.DIRECTION, precision);
    }
    // Measure types not listed above, including 0 before any report, get facets with only the
    // precision.
    return BFacets.makeNumeric(precision);
  }

  public int getMeasureType() { return measureType; }
  public int getScale()       { return scale; }
  public int getPrecision()   { return precision; }

  public BStatusValue getValue()        { return new BStatusNumeric(value); }

  /**
   * Fields holding the last decoded report; each report overwrites all of them.
   */
  int measureType;
  int scale;
  int precision;
  double value;

  public static String ADD_NAME = "multiLevelSensor";
}
