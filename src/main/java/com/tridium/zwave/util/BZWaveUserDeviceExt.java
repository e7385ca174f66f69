package com.tridium.zwave.util;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.messages.SerialSendData;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.messages.ZWaveOutputStream;
import com.tridium.zwave.point.BZWaveProxyExt;

import javax.baja.driver.BDeviceExt;
import javax.baja.driver.BIDeviceFolder;
import javax.baja.sys.Action;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Device extension for user codes (command class 99). It reads the user count, reads each user's
 * code into a "userN" BUserInfo property, and writes a code back when one is edited.
 */
public class BZWaveUserDeviceExt
  extends BDeviceExt
  implements ZWaveMessageConst, BIDeviceFolder
{

  ////////////////////////////////////////////////////////////////
  // Property "numberUsers"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>numberUsers</code> property.
   * @see com.tridium.zwave.util.BZWaveUserDeviceExt#getNumberUsers
   * @see com.tridium.zwave.util.BZWaveUserDeviceExt#setNumberUsers
   */
  public static final Property numberUsers = newProperty(Flags.READONLY, 0, null);
  
  /**
   * Get the <code>numberUsers</code> property.
   * @see com.tridium.zwave.util.BZWaveUserDeviceExt#numberUsers
   */
  public int getNumberUsers() { return getInt(numberUsers); }
  
  /**
   * Set the <code>numberUsers</code> property.
   * @see com.tridium.zwave.util.BZWaveUserDeviceExt#numberUsers
   */
  public void setNumberUsers(int v) { setInt(numberUsers, v, null); }

  ////////////////////////////////////////////////////////////////
  // Action "read"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>read</code> action.
   * @see com.tridium.zwave.util.BZWaveUserDeviceExt#read()
   */
  public static final Action read = newAction(Flags.ASYNC, null);
  
  /**
   * Invoke the <code>read</code> action.
   * @see com.tridium.zwave.util.BZWaveUserDeviceExt#read
   */
  public void read() { invoke(read, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "readUsers"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>readUsers</code> action.
   * @see com.tridium.zwave.util.BZWaveUserDeviceExt#readUsers()
   */
  public static final Action readUsers = newAction(Flags.ASYNC, null);
  
  /**
   * Invoke the <code>readUsers</code> action.
   * @see com.tridium.zwave.util.BZWaveUserDeviceExt#readUsers
   */
  public void readUsers() { invoke(readUsers, null, null); }

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
  
  /**
   * Type definition for ZWaveUserDeviceExt
   */
  public static final Type TYPE = Sys.loadType(BZWaveUserDeviceExt.class);

  /**
   * @return the <code>ZWaveUserDeviceExt</code> type.
   */
  public Type getType() { return TYPE; }


  public Type getDeviceType() { return BZWaveDevice.TYPE; }
  /**
   * This extension has no device folder type.
   */
  public Type getDeviceFolderType() { return null; }
  public final BZWaveUserDeviceExt getDeviceExt() { return this; }

  /*-
	  class BZWaveUserDeviceExt
	  {
	    properties
	    {
	      numberUsers : int
	    }
	  }
	 -*/

  public void changed(Property property, Context context)
  {
    super.changed(property, context);
    // Only user entries changed with a non-null context are sent to the device. Entries added or
    // set from device reports carry no context, so they are not echoed back.
    if (!isRunning()) return;
    BValue value = get(property);
    if (value.getType().is(BUserInfo.TYPE) && context != null)
    {
      doWriteUserData((BUserInfo)value);
    }
  }
  
  public void doWriteUserData(BUserInfo userInfo)
  {
    BZWaveNetwork network = (BZWaveNetwork)getNetwork();
    BZWaveDevice device = (BZWaveDevice)getDevice();
    ZWaveOutputStream zOut = null;
    try
    {
      // user codes are padded to at least 4 and cut to at most 20 characters
      String userCode = userInfo.getUserCode();
      // Short codes are left-padded with zeros. For example, "12" becomes "000012", and its last
      // four characters give "0012". Codes over 20 keep their last 20 characters.
      if (userCode.length() < 4)
      {
        userCode = "0000" + userCode;
        userCode = userCode.substring(userCode.length() - 4);
      }
      else if (userCode.length() > 20)
      {
        userCode = userCode.substring(userCode.length() - 20);
      }

      zOut = new ZWaveOutputStream();
      // Frame layout: class 99, set (1), user id, id status, then the code bytes in the platform
      // charset.
      zOut.write(COMMAND_CLASS_USER_CODE);
      zOut.write(USER_CODE_SET);
      zOut.write(userInfo.getUserId());
      zOut.write(userInfo.getUserIdStatus());
      zOut.write(userCode.getBytes());

      network.sendDataReq(new SerialSendData(device.getNodeId(), zOut.toByteArray(), TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE, false));

      // A 100 ms pause after each send spaces out consecutive writes. Any failure in building or
      // sending is logged to the write log.
      try { Thread.sleep(100); }
      catch(Exception e) { }
    }
    catch (Exception e)
    {
      BZWaveProxyExt.wrLog.error("user " + userInfo.getUserId() + " code not written: " + e);
    }
  }

  public void doRead()
  {
    BZWaveNetwork network = (BZWaveNetwork)getNetwork();
    BZWaveDevice device = (BZWaveDevice)getDevice();
        
    // user code command class, users number get
    byte data[] = {COMMAND_CLASS_USER_CODE, USER_CODE_USERS_NUMBER_GET};
    // The reply arrives later through readUserData as a users-number report, which then starts
    // readUsers.
    network.sendDataReq(new SerialSendData(device.getNodeId(), data, TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE, false));
  }
  
  public void doReadUsers()
  {
    BZWaveNetwork network = (BZWaveNetwork)getNetwork();
    BZWaveDevice device = (BZWaveDevice)getDevice();
    ZWaveOutputStream zOut = null;
    int userCnt = getNumberUsers();
    
    // Nothing is requested until a users-number report has set a count of at least 1.
    if (userCnt < 1) return;
    
    // user code command class, user code get, user id
    byte data[] = {COMMAND_CLASS_USER_CODE, USER_CODE_GET, 0};    
    
    try
    {
      // User ids run from 1 to the count inclusive, one request per id, with 100 ms between sends.
      for (int x = 1; x <= userCnt; ++x)
      {
        data[2] = (byte)x;
        network.sendDataReq(new SerialSendData(device.getNodeId(), data, TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE));

        try { Thread.sleep(100); }
        catch(Exception e) { }

      }
    }
    catch (Exception e)
    {
    }
  }

  public void readUserData(int cmd, ZWaveInputStream zIn)
  {
    // a user code report; anything else is treated as users number report
    if (cmd == USER_CODE_REPORT)
    {
      // Report layout: user id byte, status byte, and then every remaining byte is the code.
      int id = zIn.readByte();
      int status = zIn.readByte();
      String code = zIn.readString(zIn.available());

      BUserInfo ui = new BUserInfo(id, status, code);
      try
      {
        // Each user has its own property named by id, for example "user5". It is added on the
        // first report and replaced on later ones.
        Property p = getProperty("user" + id);
        if (p == null)
        {
          add("user"+id, ui);
        } 
        else
        {
          set(p, ui);
        }
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      // Storing the count and invoking readUsers means each users-number report triggers a fresh
      // read of every user code.
      int numUsers = zIn.readByte();

      setNumberUsers(numUsers);
      readUsers();
    }
    
  }
  
  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("layers.png");
}
