package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.enums.BBasicDeviceEnum;
import com.tridium.zwave.enums.BGenericDeviceEnum;
import com.tridium.zwave.enums.BSpecificDeviceEnum;
import com.tridium.zwave.enums.BZWaveCommandClass;
import com.tridium.zwave.learn.CreatCmdClassComponents;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.util.BCmdClassInfo;
import com.tridium.zwave.util.DeviceClassTable;

import javax.baja.control.BControlPoint;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;

/**
 * Node information of a device: listening flags, basic, generic and specific device classes, and
 * the raw command class ids split into supported and unsupported child lists. Its command class
 * accessors return -1 and its update hooks do nothing, so it carries no command class of its own.
 */
public class BNodeInformation extends BCmdClassObject implements ZWaveMessageConst
{

  public BNodeInformation()
  {
  }
  
  public int getCommandClass() {
    return -1; // NOP
  }
  
  public int getCommandType() {
    return -1;  // NOP
  }
  
  public int getAuxSelector() {
    return -1; // NOP
  }
  
  public BFacets getReportFacets() {
    return BFacets.NULL;
  }
  
  public BStatusValue getValue() {
    return null;  // NOP
  }

  public void addCmdClass(BZWaveDevice device, int multiInstance) {
    // NOP method
  }

  public void processUpdate(BZWaveDevice device, ZWaveInputStream payload) {
    // NOP method
  }

  ////////////////////////////////////////////////////////////////
  // isListening Property
  ///////////////////////////////////////////////////////////////
  
  /**
   * Slot for the property which tells if the device is always listening 
   * (mains powered). Or if it is powered by battery and must be woken up
   * for communications.
   */
  public static final Property isListening = newProperty(Flags.READONLY, true, null);

  /**
   * Get the is listening property.
   */
  public boolean getIsListening() { return getBoolean(isListening); }
  
  /**
   * Set the is listening property. 
   */
  public void setIsListening(boolean v) { setBoolean(isListening, v, null);}
  
  
  ////////////////////////////////////////////////////////////////
  // optionalFunctionality Property
  ///////////////////////////////////////////////////////////////
  
  /**
   * Slot for the optional functionality flag of the device.
   */
  public static final Property optionalFunctionality = newProperty(Flags.READONLY, true, null);

  /**
   * Get the optional functionality property.
   */
  public boolean getOptionalFunctionality() { return getBoolean(optionalFunctionality); }
  
  /**
   * Set the optional functionality property. 
   */
  public void setOptionalFunctionality(boolean v) { setBoolean(optionalFunctionality, v, null);}
  

  ////////////////////////////////////////////////////////////////
  // sensor250ms Property
  ///////////////////////////////////////////////////////////////
  
  /**
   * Slot for the property which tells if the device is listening 
   * frequently with a 250ms interval.
   */
  public static final Property sensor250ms = newProperty(Flags.READONLY, false, null);

  /**
   * Get the sensor250ms property.
   */
  public boolean getSensor250ms() { return getBoolean(sensor250ms); }
  
  /**
   * Set the sensor250ms property. 
   */
  public void setSensor250ms(boolean v) { setBoolean(sensor250ms, v, null);}
  
  ////////////////////////////////////////////////////////////////
  // sensor1000ms Property
  ///////////////////////////////////////////////////////////////
  
  /**
   * Slot for the property which tells if the device is listening
   * frequently with a 1000ms interval.
   * Together with sensor250ms this marks 'flirs' devices.
   */
  public static final Property sensor1000ms = newProperty(Flags.READONLY, false, null);

  /**
   * Get the sensor1000ms property.
   */
  public boolean getSensor1000ms() { return getBoolean(sensor1000ms); }
  
  /**
   * Set the sensor1000ms property. 
   */
  public void setSensor1000ms(boolean v) { setBoolean(sensor1000ms, v, null);}
  

  ////////////////////////////////////////////////////////////////
  // Basic Device Class Property - Read only
  ///////////////////////////////////////////////////////////////
  
  /**
   * The basic device class of the device.
   * It is delivered in the node information frame.
   */
  public static final Property basicDeviceClass = newProperty(Flags.READONLY, BBasicDeviceEnum.undefined, null);

  public BBasicDeviceEnum getBasicDeviceClass() { return (BBasicDeviceEnum)get(basicDeviceClass); }
  public void setBasicDeviceClass(BBasicDeviceEnum v) { set(basicDeviceClass, v, null); }

  ////////////////////////////////////////////////////////////////
  // Generic Device Class Property - Read only
  ///////////////////////////////////////////////////////////////
  
  /**
   * The class of device. The generic class is the type of device. 
   * It is delivered in the node information frame.
   */
  public static final Property genericDeviceClass = newProperty(Flags.READONLY, BGenericDeviceEnum.undefined, null);
  
  /**
   * Get the generic device class. 
   * @return BGenericDeviceEnum
   */
  public BGenericDeviceEnum getGenericDeviceClass() { return (BGenericDeviceEnum)get(genericDeviceClass); }
  
  /**
   * Set the generic device class. 
   */
  public void setGenericDeviceClass(BGenericDeviceEnum type)  { set(genericDeviceClass, type, null); }
  
  ////////////////////////////////////////////////////////////////
  // Specific Device Class Property - Read only
  ///////////////////////////////////////////////////////////////
  
  /**
   * The class of device. The specific class is the type of device. 
   * It is delivered in the node information frame.
   */
  public static final Property specificDeviceClass = newProperty(Flags.READONLY, BSpecificDeviceEnum.none, null);
  
  /**
   * Get the specific device class. 
   * @return BSpecificDeviceEnum
   */
  public BSpecificDeviceEnum getSpecificDeviceClass() { return (BSpecificDeviceEnum)get(specificDeviceClass); }
  
  /**
   * Set the specific device class. 
   */
  public void setSpecificDeviceClass(BSpecificDeviceEnum type)  { set(specificDeviceClass, type, null); }
  

  ///////////////////////////////////////////////////////////////
  // Command Classes Raw
  ///////////////////////////////////////////////////////////////

  /**
   * Slot for the command classes blob.
   */
  public static final Property cmdClassesRaw = 
    newProperty(Flags.READONLY, BBlob.DEFAULT, null);

  public BBlob getCmdClassesRaw() { return (BBlob)get(cmdClassesRaw); }
  public void setCmdClassesRaw(BBlob v) { set(cmdClassesRaw, v, null); }
  
  /**
   * Return true if this device has a defined generic device class.
   * @return boolean
   */
  public boolean isDefined()
  {
    boolean result = false;
    // A generic class ordinal of 0 counts as undefined.
    if (getGenericDeviceClass().getOrdinal() != 0)
    {
      result = true;
    }
    return result;
  }
    
  /**
   * Returns true if it has that specific command class.
   * @return boolean
   */
  public boolean isSupported(int cmdClass)
  { 
    boolean result = false;
    // Children are named "x" plus the id in lowercase hex with no padding, e.g. 0x25 gives "x25"
    // and 0x8 gives "x8". This must match the names used by addSupportedClass.
    if (getCmdClasses().get("x" + Integer.toHexString(cmdClass)) != null)
      result = true;
    return result;
  }
  
  ////////////////////////////////////////////////////////////////
  // cmdClasses Property
  ///////////////////////////////////////////////////////////////
  
  /**
   * Slot for the cmdClasses property. Holds the supported
   * command classes of the device.
   */
  public static final Property cmdClasses = 
    newProperty(Flags.READONLY, new BComponent(), null);

  public BComponent getCmdClasses() { return (BComponent)get(cmdClasses); }
  public void setCmdClasses(BComponent v) { set(cmdClasses, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // unSupportedCmdClasses Property
  ///////////////////////////////////////////////////////////////
  
  /**
   * Slot for the unSupportedCmdClasses property. 
   * Holds the command classes of the device that the network
   * has no implementation for.
   */
  public static final Property unsupportedCmdClasses = 
    newProperty(Flags.READONLY, new BComponent(), null);

  public BComponent getUnsupportedCmdClasses() { return (BComponent)get(unsupportedCmdClasses); }
  public void setUnsupportedCmdClasses(BComponent v) { set(unsupportedCmdClasses, v, null); }
  
  
  ///////////////////////////////////////////////////////////////
  // Action
  ///////////////////////////////////////////////////////////////
  
  public static final Action createCommandClasses = 
      newAction(Flags.ASYNC, null);
  public void createCommandClasses()
  {
    invoke(createCommandClasses, null, null);
  }
  public void doCreateCommandClasses()
  {
  
  }
  
  /**
   * The create action goes to the network's info worker when the device has a network, which is
   * why doCreateCommandClasses stays empty. Without a network it falls through to the normal post.
   */
  public IFuture post(Action action, BValue value, Context cx)
  {
    if (action.equals(createCommandClasses)) {
      BZWaveNetwork network = getDevice().getZWaveNetwork();
      if (network != null) {
        return network.getInfoWorker().post(new CreatCmdClassComponents(getDevice()));
      }
    }
    return super.post(action, value, cx);
  }
  
  /**
   * Update the lists of available cmd classes.
   */
  public void updateCmdClassesSupported()
  {
    // Both lists are cleared first, so ids no longer in the blob disappear. The duplicate checks
    // in the add methods then only guard against repeats within one blob.
    getCmdClasses().removeAll();
    getUnsupportedCmdClasses().removeAll();
    
    BBlob blob = getCmdClassesRaw();
    int noItems = blob.length();
    BZWaveNetwork srcNetwork = getDevice().getZWaveNetwork();
    
    for (int i = 0; i < noItems; ++i)
    {
      // The mask gives the unsigned id in 0..255. Without it the 0xEF marker would read as -17 and
      // never match.
      int cmdClassIdVal = blob.byteAt(i) & 0xff;
      // 0xEF marks the end of the supported command classes
      if (cmdClassIdVal == COMMAND_CLASS_MARK)
        break;
      
      // An id is supported only if the network has a command class instance for it. Every other id
      // goes to the unsupported list.
      if (srcNetwork.getCommandClassInstance(cmdClassIdVal) != null)
        addSupportedClass(cmdClassIdVal);
      else
        addUnsupportedClass(cmdClassIdVal);
    }
  }
  
  ////////////////////////////////////////////////////////////////
  // Class Methods
  ////////////////////////////////////////////////////////////////

  public void readData(ZWaveInputStream payload)
  {
    // The frame is read in a fixed order: basic byte, generic byte, specific byte, then command
    // class ids. A failed enum lookup stores invalid and reading continues, so the following bytes
    // stay aligned.
    try
    {
      setBasicDeviceClass(BBasicDeviceEnum.make(payload.readByte()));
    } catch (Exception ex) {
      setBasicDeviceClass(BBasicDeviceEnum.invalid);
      ex.printStackTrace();
    }
    
    try
    {
      setGenericDeviceClass(BGenericDeviceEnum.make(payload.readByte()));
    } catch (Exception ex) {
      setGenericDeviceClass(BGenericDeviceEnum.invalid);
    }
    
    int specVal = payload.readByte();
    
    if (specVal != 0)
    {
      // The specific key combines both bytes as (generic << 8) + specific, e.g. generic 0x10 with
      // specific 0x01 gives 0x1001. It uses whatever generic class was stored above, including
      // invalid. A specific byte of 0 stays 0 for every generic class.
      specVal = (getGenericDeviceClass().getOrdinal() << 8) + specVal;
    }
    
    try
    {
      setSpecificDeviceClass(BSpecificDeviceEnum.make(specVal));
    } catch (Exception ex) {
      setSpecificDeviceClass(BSpecificDeviceEnum.invalid);
    }
    
    // copy remaining bytes into current class blob
    byte[] barray = new byte[payload.available()];
    try {
      payload.read(barray);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // An empty remainder keeps the previous blob. The blob is set only when it differs, so
    // changed() starts command class creation only on a real change.
    if (barray.length > 0) {
      BBlob blob = BBlob.make(barray);
      if (!getCmdClassesRaw().equivalent(blob))
      {
        setCmdClassesRaw(blob);
      }
    }
  }
  
  private final void addSupportedClass(int cmdClassIdVal)
  {
    BComponent classes = getCmdClasses();
    
    // If an id appears more than once, the first entry wins.
    BValue child = classes.get("x" + Integer.toHexString(cmdClassIdVal));
    if (child != null)
      return;
    
    // otherwise add it
    BCmdClassInfo prop = new BCmdClassInfo(BZWaveCommandClass.make(cmdClassIdVal));
    classes.add("x" + Integer.toHexString(cmdClassIdVal), prop, Flags.READONLY);
  }
  
  private final void addUnsupportedClass(int cmdClassIdVal)
  {
    BComponent classes = getUnsupportedCmdClasses();
    
    BValue child = classes.get("x" + Integer.toHexString(cmdClassIdVal));
    if (child != null)
      return;
    
    // An id that BZWaveCommandClass cannot make is stored as invalid. It keeps its own raw-id
    // name, so distinct unknown ids do not overwrite each other.
    try {
      classes.add("x" + Integer.toHexString(cmdClassIdVal),
              BZWaveCommandClass.make(cmdClassIdVal), Flags.READONLY);
    } catch (Exception ex) {
      classes.add("x" + Integer.toHexString(cmdClassIdVal),
              BZWaveCommandClass.invalid, Flags.READONLY);
    }
  }
  
  /**
   * Returns all the supported classes in this device.
   * @return BCmdClassInfo[]
   */
  public BCmdClassInfo[] getSupportedClasses()
  {
    return (BCmdClassInfo[])getCmdClasses().getChildren(BCmdClassInfo.class);
  }
  
  /**
   * Produces "basic.generic.specific".
   */
  public String toString(Context cx) {
    StringBuffer sb = new StringBuffer();
    sb.append(getBasicDeviceClass());
    sb.append('.');
    sb.append(getGenericDeviceClass());
    sb.append('.');
    sb.append(getSpecificDeviceClass());
    return sb.toString();
  }

  
  /**
   * Sets the command class version.
   * @param device 
   * @param cmdClass
   * @param version
   */
  public static void setCmdClassVersion(BZWaveDevice device, int cmdClass, int version)
  {
    BCmdClassInfo[] cmdClasses = getSupportedCmdClasses (device);
    if (cmdClasses == null)
      return;
      
    for (int i=0; i<cmdClasses.length; i++)
    {
      // Only the low byte of the type ordinal is compared with the one-byte id. Entries whose
      // ordinal has bits above 0xFF still match.
      if ((cmdClasses[i].getCmdClassType().getOrdinal() & 0xff) == cmdClass)
      {
        cmdClasses[i].setVersion(version);
        // Version 2 of 0x60 and of 0x8E changes the entry's type, while its child name stays "x60"
        // or "x8e".
        if (cmdClass == COMMAND_CLASS_MULTI_INSTANCE && version == 2)
          cmdClasses[i].setCmdClassType(BZWaveCommandClass.MultiChannel);
        if (cmdClass == COMMAND_CLASS_MULTI_INSTANCE_ASSOCIATION && version == 2)
          cmdClasses[i].setCmdClassType(BZWaveCommandClass.MultiChannelAssociation);
      }
    }
  }
  
  /**
   * Get the list of supported cmd classes.
   * @return BCmdClassInfo[]
   */
  public static BCmdClassInfo[] getSupportedCmdClasses(BZWaveDevice device) {
    BNodeInformation devInfo = device.getNodeInfo();
    return (BCmdClassInfo[])devInfo.getCmdClasses().getChildren(BCmdClassInfo.class);
  }
  
  public static void setClassInstances(BZWaveDevice device, int cmdClass, int instance)
  {
    BCmdClassInfo[] cmdClasses = getSupportedCmdClasses (device);
    if (cmdClasses == null)
      return;

    for (int i=0; i<cmdClasses.length; i++)
    {
      // Unlike setCmdClassVersion, this compares the full ordinal without masking.
      if ((cmdClasses[i].getCmdClassType().getOrdinal()) == cmdClass)
      {
        cmdClasses[i].setInstances(instance);
      }
    }
  }
  
  public int getCommandClassVersion(int cmdClass)
  {
    // An id with no entry reports version 1. So does an entry that is not a BCmdClassInfo.
    try
    {
      BValue v = getCmdClasses().get("x"+Integer.toHexString(cmdClass));
      if (v == null)
        return 1;
      else
        return ((BCmdClassInfo)v).getVersion();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    return 1;
  }
  
  public boolean isFlirsDevice()
  {
    boolean result = false;
    // A FLIRS device has either of the periodic listening flags set.
    if (getSensor1000ms() || getSensor250ms())
      result = true;
    return result;
  }
  
  public boolean isControlledDevice()
  {
    // Codes here are in the combined (generic << 8) + specific form built by readData. The listed
    // codes and a static controller with specific 0 count as not controlled, and every other code
    // counts as controlled.
    switch(getSpecificDeviceClass().getOrdinal()) // return exceptions.
    {
      case 0: 
        if (getGenericDeviceClass().getOrdinal() == GENERIC_TYPE_STATIC_CONTROLLER)
          return false;
       break;
      case -1: 
      case 0x0101: 
      case 0x0102: 
      case 0x0201: 
      case 0xFF00:
        return false;
        
      default: //ok
    }
    return true;
  }
  
  public void started()
    throws Exception
  {
    // A device that is neither always listening nor FLIRS must be woken up. It therefore starts
    // stale until it is heard from.
    getDevice().hideReadDeviceOnEventUpdate(getIsListening());
    
    if (!getIsListening() && !isFlirsDevice())
    {
      BStatus s = getDevice().getStatus();
      getDevice().setStatus(BStatus.makeStale(s, true));
    }
  }
  
  public Type getDefaultCmdClassPointType()
  {
    Type t = null;
    try
    {
      // A lookup failure is printed and gives null.
      t = DeviceClassTable.getDefaultBasicCommandPointType(getDevice(), 
        getSpecificDeviceClass().getOrdinal());
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    return t;
  }
  
  public BControlPoint getDefaultCmdClassPoint()
  {
    BControlPoint pt = null;
    try
    {
      pt = DeviceClassTable.getDefaultBasicCommandPoint(getDevice(), 
        getSpecificDeviceClass().getOrdinal());
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    return pt;
  }
  
  public String getDefaultAddName()
  {
    return ADD_NAME;
  }
  
  public void changed(Property property, Context cx) {
    super.changed(property, cx);

    // Changes are ignored until the component is running.
    if (!this.isRunning()) {
      return;
    }

    // Changes applied while decoding do not recreate the command class components. Only live
    // changes to the raw blob do.
    if (property.equals(cmdClassesRaw) && cx != Context.decoding)
    {
      createCommandClasses();
    }
    else if (property.equals(isListening))
    {
      BZWaveDevice device = getDevice();
      boolean listening = getIsListening();
      device.hideReadDeviceOnEventUpdate(listening);
      if (!listening && (cx != Context.decoding) && !isFlirsDevice())
      {
        // The stale status is set after pingOk, so it is the last status change applied.
        device.pingOk();
        device.setStatus(BStatus.makeStale(device.getStatus(), true));
      }
    }
  }


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////  

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNodeInformation.class);
  public static String ADD_NAME = "";

}
