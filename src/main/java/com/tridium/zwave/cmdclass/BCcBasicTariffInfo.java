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
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Handles command class 54. The last report is stored in properties, and consumption is also
 * pushed to one or two numeric points in watt-hours.
 */
public class BCcBasicTariffInfo extends BPointCmdClassObject  implements ZWaveMessageConst
{

  /**
   * Slot for the {@code isDual} property.
   * @see #getIsDual
   * @see #setIsDual
   */
  public static final Property isDual = newProperty(Flags.READONLY, false, null);

  /**
   * Get the {@code isDual} property.
   * @see #isDual
   */
  public boolean getIsDual() { return getBoolean(isDual); }

  /**
   * Set the {@code isDual} property.
   * @see #isDual
   */
  public void setIsDual(boolean v) { setBoolean(isDual, v, null); }

  /**
   * Slot for the {@code totalNumberImportRates} property.
   * @see #getTotalNumberImportRates
   * @see #setTotalNumberImportRates
   */
  public static final Property totalNumberImportRates = newProperty(Flags.READONLY, 0, null);

  /**
   * Get the {@code totalNumberImportRates} property.
   * @see #totalNumberImportRates
   */
  public int getTotalNumberImportRates() { return getInt(totalNumberImportRates); }

  /**
   * Set the {@code totalNumberImportRates} property.
   * @see #totalNumberImportRates
   */
  public void setTotalNumberImportRates(int v) { setInt(totalNumberImportRates, v, null); }

  /**
   * Slot for the {@code element1CurrentRateInUse} property.
   * @see #getElement1CurrentRateInUse
   * @see #setElement1CurrentRateInUse
   */
  public static final Property element1CurrentRateInUse = newProperty(Flags.READONLY, 0, null);

  /**
   * Get the {@code element1CurrentRateInUse} property.
   * @see #element1CurrentRateInUse
   */
  public int getElement1CurrentRateInUse() { return getInt(element1CurrentRateInUse); }

  /**
   * Set the {@code element1CurrentRateInUse} property.
   * @see #element1CurrentRateInUse
   */
  public void setElement1CurrentRateInUse(int v) { setInt(element1CurrentRateInUse, v, null); }

  /**
   * Slot for the {@code element1RateConsumption} property.
   * @see #getElement1RateConsumption
   * @see #setElement1RateConsumption
   */
  public static final Property element1RateConsumption = newProperty(Flags.READONLY, 0L, BFacets.makeNumeric(ZWaveMessageConst.WATT_HOUR, 0));

  /**
   * Get the {@code element1RateConsumption} property.
   * @see #element1RateConsumption
   */
  public long getElement1RateConsumption() { return getLong(element1RateConsumption); }

  /**
   * Set the {@code element1RateConsumption} property.
   * @see #element1RateConsumption
   */
  public void setElement1RateConsumption(long v) { setLong(element1RateConsumption, v, null); }

  /**
   * Slot for the {@code timeNextRate} property.
   * @see #getTimeNextRate
   * @see #setTimeNextRate
   */
  public static final Property timeNextRate = newProperty(Flags.READONLY, "", null);

  /**
   * Get the {@code timeNextRate} property.
   * @see #timeNextRate
   */
  public String getTimeNextRate() { return getString(timeNextRate); }

  /**
   * Set the {@code timeNextRate} property.
   * @see #timeNextRate
   */
  public void setTimeNextRate(String v) { setString(timeNextRate, v, null); }

  /**
   * Slot for the {@code element2CurrentRateInUse} property.
   * @see #getElement2CurrentRateInUse
   * @see #setElement2CurrentRateInUse
   */
  public static final Property element2CurrentRateInUse = newProperty(Flags.READONLY, 0, null);

  /**
   * Get the {@code element2CurrentRateInUse} property.
   * @see #element2CurrentRateInUse
   */
  public int getElement2CurrentRateInUse() { return getInt(element2CurrentRateInUse); }

  /**
   * Set the {@code element2CurrentRateInUse} property.
   * @see #element2CurrentRateInUse
   */
  public void setElement2CurrentRateInUse(int v) { setInt(element2CurrentRateInUse, v, null); }

  /**
   * Slot for the {@code element2RateConsumption} property.
   * @see #getElement2RateConsumption
   * @see #setElement2RateConsumption
   */
  public static final Property element2RateConsumption = newProperty(Flags.READONLY, 0L, BFacets.makeNumeric(ZWaveMessageConst.WATT_HOUR, 0));

  /**
   * Get the {@code element2RateConsumption} property.
   * @see #element2RateConsumption
   */
  public long getElement2RateConsumption() { return getLong(element2RateConsumption); }

  /**
   * Set the {@code element2RateConsumption} property.
   * @see #element2RateConsumption
   */
  public void setElement2RateConsumption(long v) { setLong(element2RateConsumption, v, null); }

  /**
   * Slot for the {@code read} action.
   * @see #read()
   */
  public static final Action read = newAction(Flags.ASYNC, null);

  /**
   * Invoke the {@code read} action.
   * @see #read
   */
  public void read() { invoke(read, null, null); }

  @Override
  public Type getType() { return TYPE; }
  @SuppressWarnings("hiding") public static final Type TYPE = Sys.loadType(BCcBasicTariffInfo.class);
  
  @Override
  public String getDefaultAddName() { return ADD_NAME; }
  
  @Override
  public int getCommandClass() { return COMMAND_CLASS_BASIC_TARIFF_INFO; }
  
  public Type getControlPointType() { return BNumericPoint.TYPE; }
  
  @Override
  public void addCmdClass(BZWaveDevice node, int instance) 
  {
    // Stores the instance so processUpdate can build the same instance-suffixed point names.
    setMultiInstance(instance);

    String addName = ADD_NAME;
    if (instance > 1) addName = addName + instance;
    if( node.get(addName) == null )
    {
      node.add(addName, this );
    }
    addRateConsumptionPoint(node, instance, ADD_RATE_CONSUMPTION_NAME);
    // isDual defaults to false and is set only by a report. So the element 2 point is added only
    // if a report reached the stored object before this call.
    if (((BCcBasicTariffInfo)node.get(addName)).getIsDual())
    {
      addRateConsumptionPoint(node, instance, ADD_E2_RATE_CONSUMPTION_NAME);
    }
  }
  
  private final void addRateConsumptionPoint(BZWaveDevice node, int instance, String name)
  {
    BZWavePointDeviceExt points = node.getPoints();
    String extName = name;
    if (instance > 1) extName = extName + instance;
    BZWaveProxyExt proxy;
    BValue cmdclass = points.get(extName);
    if(  cmdclass == null ) 
    {
      // New points poll at normal frequency and carry watt-hour facets.
      BZWavePointDeviceExt.addPoint(points, 
                                    extName, 
                                  BNumericPoint.TYPE, 
                                  getCommandClass(), 
                                  1, 
                                  -1, 
                                  2, 
                                  -1, 
                                  instance,
                                  BPollFrequency.normal,
                                  BFacets.makeNumeric(ZWaveMessageConst.WATT_HOUR, 0));
    }else{
      // An existing point is reused; only its proxy instance is updated.
      proxy = (BZWaveProxyExt)((BControlPoint)cmdclass).getProxyExt();  
      proxy.setInstance(instance);
    }
  }

  @Override
  public void processUpdate(BZWaveDevice node, ZWaveInputStream stream)
  {
    int command = stream.readByte();
    // Only command 2 is applied. Others are traced and their payload is left unread.
    if(command == BASIC_TARIFF_INFO_REPORT)
    {
      try
      {
        // Values are written to the child of this report's instance, e.g. "basicTariffInfo2". If
        // that child is missing, the exception is caught and printed.
        BCcBasicTariffInfo info = (BCcBasicTariffInfo)node.get(getInstanceName(ADD_NAME, getMultiInstance()));
        
        int flags = stream.readByte();
        // Bit 7 marks dual elements and the low nibble is the rate count. E.g. flags 0x82 give
        // dual with 2 rates.
        info.setIsDual((flags & 0x80) != 0);
        info.setTotalNumberImportRates(flags & 0x0F);
        info.setElement1CurrentRateInUse(stream.readByte() & 0x0F);
        // An unsigned 32-bit value kept in a long, so readings above 2147483647 stay positive.
        info.setElement1RateConsumption(stream.readU32());
        
        int hour = stream.readByte();
        int minute = stream.readByte();
        int second = stream.readByte();
        
        // 255 in all three fields means no next rate. Otherwise the time is joined without
        // padding, e.g. 7, 5, 0 gives "7:5:0".
        if (hour == 255 && minute == 255 && second == 255)
        {
          info.setTimeNextRate("not used");
        }else{
          info.setTimeNextRate("" + hour + ":" + minute + ":" + second);
        }
        // This tests the flag of the stored object. The element 2 fields need 5 more bytes (1 rate
        // byte plus 4 consumption bytes); with fewer, the previous values stay.
        if (info.getIsDual())
        {
          if (stream.available() >=  5)
          {
            info.setElement2CurrentRateInUse(stream.readByte() & 0x0F);
            info.setElement2RateConsumption(stream.readU32());
          }
        }
        // Point names carry the instance suffix above 1, e.g. "rateConsumption2".
        updatePoint(node, getInstanceName(ADD_RATE_CONSUMPTION_NAME, getMultiInstance()), info.getElement1RateConsumption());
        if (info.getIsDual()) updatePoint(node, getInstanceName(ADD_E2_RATE_CONSUMPTION_NAME, getMultiInstance()), info.getElement2RateConsumption());
      }catch(Exception e){System.out.println("!!!!!!! BasicTariffInfo object does not exist !!!!!!!!!");}
    }
    else
    {
      BZWaveDevice.usLog.trace(node.getNodeId() + ": Unsupported command for Basic Tariff Info: 0x" + Integer.toHexString(command));
    }
  }

  private final void updatePoint(BZWaveDevice node, String name, long val)
  {
    BZWaveProxyExt proxy = getProxy(node, name);
    // A missing point is only traced; the properties have already been updated.
    if (proxy == null)
    {
      ptLog.trace("could not find proxy for: " + node.getName() + "." + name);
      return;
    }
    ptLog.trace(proxy.getDevice().getDisplayName(null) + "." + proxy.getParentPoint().getDisplayName(null) + " update = " + val);
    proxy.readOk(new BStatusNumeric(val));
  }

  /**
   * Sends a two-byte get: the class, then command 1, wrapped in a multi-instance frame above
   * instance 1. The reply arrives as command 2 in processUpdate. Nothing is sent when there is no
   * device.
   */
  public void doRead()
  {
    byte bytes[] = new byte[2];
    bytes[0] = (byte)getCommandClass();
    bytes[1] = (byte)BASIC_TARIFF_INFO_GET;
    if (getInstance() > 1) bytes = new byte[]{COMMAND_CLASS_MULTI_INSTANCE, MULTI_INSTANCE_CMD_ENCAP, (byte)getInstance(), bytes[0], bytes[1]};
    BZWaveDevice node = getDevice();
    if (node != null)
    {
      sendCmd(node.getNodeId(), bytes);
    }
  }

  public int getCommandType()
  {
    return BASIC_TARIFF_INFO_REPORT;
  }
  
  public int getAuxSelector() { return -1; }

  public BStatusValue getValue() 
  {
    // Always NaN. Readings reach the points through updatePoint in processUpdate, not through this
    // method.
    return new BStatusNumeric(Double.NaN); 
  }
  
  public BFacets getReportFacets()
  {
    return this.facets;
  }
  
  /**
   * One shared instance without units for every tariff object.
   */
  @SuppressWarnings("hiding") static BFacets facets = BFacets.makeNumeric(0);

  static
  {
    ADD_NAME                   = "basicTariffInfo";
    ADD_RATE_CONSUMPTION_NAME  = "rateConsumption";
    ADD_E2_RATE_CONSUMPTION_NAME  = "e2RateConsumption";
  }

  public static String ADD_NAME;
  public static String ADD_RATE_CONSUMPTION_NAME;
  public static String ADD_E2_RATE_CONSUMPTION_NAME;
}
