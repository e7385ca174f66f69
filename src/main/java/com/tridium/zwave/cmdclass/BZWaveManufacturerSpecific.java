package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.comm.BZWaveUnsolicitedReceive;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
  * Z-Wave Manufacturer Specific command class implementation.
  *
  * Manufacturer-specific command classes allow manufacturers to create command classes that are
  * specific to their products. Typically, this command class is used to ensure that a network
  * management tool can support all the features of a product.
  *
  * manufacturerId     - the organization that created the product.
  * productTypeId      - the type of product.
  * productId          - the product identifier.
  *                      The manufacturerId, productTypeId, and productId work together to
  *                      uniquely identify the product using the Z-Wave protocol.
  *                      Many manufacturers produce several different models of a product.
  *                      However the three ids must make a complete product identifier.
  *                      DeviceDrivers use these attributes to determine what is being
  *                      managed on the Z-Wave network.
  */
public class BZWaveManufacturerSpecific
  extends BCmdClassObject
  implements ZWaveMessageConst
{
  ////////////////////////////////////////////////////////////////
  // BZWaveManufacturerSpecific
  ////////////////////////////////////////////////////////////////

  /**
   * The organization that created the product.
   */
  public int getManufacturerId() { return getInt(manufacturerId); }
  public void setManufacturerId(int id) { setInt(manufacturerId, id, null); }
  /** The organization that created the product. */
  public static final Property manufacturerId = newProperty(Flags.READONLY, 0,
      BFacets.make("radix", BInteger.make(16)));


  /**
   * The type of product.
   */
  public int getProductTypeId() { return getInt(productTypeId); }
  public void setProductTypeId(int id) { setInt(productTypeId, id, null); }
  /** The type of product. */
  public static final Property productTypeId = newProperty(Flags.READONLY, 0,
      BFacets.make("radix", BInteger.make(16)));


  /**
   * The product id.
   */
  public int getProductId() { return getInt(productId); }
  public void setProductId(int id) { setInt(productId, id, null); }
  /** The product id. */
  public static final Property productId = newProperty(Flags.READONLY, 0,
      BFacets.make("radix", BInteger.make(16)));


  ////////////////////////////////////////////////////////////////
  // BCmdClassObject
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

  /**
   * Command class 0x72 carries identification only, so no status value is offered and -1 is
   * returned for command type and aux selector.
   */
  public int getCommandClass()  { return COMMAND_CLASS_MANUFACTURER_SPECIFIC; }
  public int getCommandType()   { return -1; }
  public int getAuxSelector()   { return -1; }
  public BStatusValue getValue() { return null; }

  public BFacets getReportFacets() { return BFacets.NULL; }

  /**
   * Adds this object under ADD_NAME only when that slot is empty, so repeated calls keep the first
   * instance. It then always asks the device for the ids. endPoint is not used.
   */
  public void addCmdClass(BZWaveDevice device, int endPoint)
  {
    if (device.get(ADD_NAME) == null)
      device.add(ADD_NAME, this);

    device.readManufacturerSpecific();
  }

  /**
   * Once running, a change to any of the three ids reloads the device profile, because together
   * they identify the product. Changes made before the component is running only reach the
   * superclass.
   */
  public void changed(Property property, Context context)
  {
    super.changed(property, context);
    if (isRunning() == false)
      return;

    if ( property.equals(manufacturerId) || property.equals(productId) || property.equals(productTypeId))
    {
      BZWaveDevice device = getDevice();
      if (device != null) device.loadDeviceProfile();
    }
  }

  public String getDefaultAddName()
  {
    return ADD_NAME;
  }

  /**
   * The cmdClsName describes the command name used to reference a sub-component object.
   */
  public static String ADD_NAME = "manufacturerSpecific";

  /**
   * Processes a Manufacturer Specific report and stores its ids in the
   * device's manufacturer specific component.
   */
  public void processUpdate(BZWaveDevice device, ZWaveInputStream data)
  {
    // The first byte is the command within the class. Only 0x05, the report, is handled; any other
    // command is traced and dropped.
    int cmd = data.readByte();
    // 0x05: manufacturer specific report
    if (cmd != MANUFACTURER_SPECIFIC_REPORT)
    {
      BZWaveDevice.usLog.trace(
          device.getNodeId()+": Unsupported command for " +
          "CommandClassManufacturerSpecific: 0x" + Integer.toHexString(cmd));
      return;
    }
    try {
      // The cast throws if the slot holds another type. The catch below logs it, and the report
      // is lost.
      BZWaveManufacturerSpecific cc = (BZWaveManufacturerSpecific)
        device.get(ADD_NAME);
      // When no component exists yet, this object itself is added and filled, and the profile is
      // then loaded explicitly. An existing component is refilled in place and relies on changed()
      // to reload it.
      if (cc == null)
      {
        cc = (BZWaveManufacturerSpecific)
          device.get(device.add(ADD_NAME, this));
        cc.readData(data);
        device.doLoadDeviceProfile();
      }
      else cc.readData(data);
    }
    catch (Exception ex)
    {
      BZWaveUnsolicitedReceive.usLog.error(device.getNodeId() + ": manufacturer specific report not processed: " + ex);
    }
  }

  /**
   * Extract the manufacturer information from the data stream.
   * Load the 16 bit manufacturerId number.
   * Load the 16 bit productTypeId number.
   * Load the 16 bit productId number.
   */
  public void readData(ZWaveInputStream data)
  {
    // The three words are read in the order manufacturer, product type, product, which must match
    // the report payload. Each id that changes fires changed(). While running, one report can
    // therefore reload the profile up to three times.
    setManufacturerId(data.readWord());
    setProductTypeId(data.readWord());
    setProductId(data.readWord());
  }

  /**
   * Builds the name of the Device Profile info file for the Z-Wave
   * device based on its product info.
   */
  public String getInfoFileName()
  {
    // Hex digits are lowercase with no leading zeros. For example, ids 0x86, 0x3 and 0x6 give
    // "x86_x3_x6.info".
    StringBuffer buf = new StringBuffer();
    buf.append('x').append(Integer.toHexString(getManufacturerId()));
    buf.append("_x").append(Integer.toHexString(getProductTypeId()));
    buf.append("_x").append(Integer.toHexString(getProductId()));
    buf.append(".info");
    return buf.toString();
  }

  /**
   * Returns the object for the device's Z-Wave Manufacturer Specific
   * Commmand Class if it exists, null if it does not.
   */
  public static BZWaveManufacturerSpecific getCmdClassComponent(
      BZWaveDevice device)
  {
    // Checks the type instead of casting, so a slot holding another type yields null rather than
    // an exception.
    BValue cc = device.get(ADD_NAME);
    // check to see of the sub-component is a the right type.
    if((cc == null) || !(cc.getType().is(TYPE)))
      return null;

    return (BZWaveManufacturerSpecific)cc;
  }

  public String toString(Context cx)
  {
    return "mId:"+getManufacturerId() +
      ", ptId:"+getProductTypeId() +
      ", pId:"+getProductId();
  }

//////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////
  public static final Type TYPE = Sys.loadType(BZWaveManufacturerSpecific.class);
}
