package com.tridium.zwave.util;

import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BUserInfo
 *
 */
public class BUserInfo
  extends BStruct
{
/////////////////////////////////////////////////////////////////
// Properties
/////////////////////////////////////////////////////////////////

  /*-
  class UserInfo
  {
    properties
    {
      userId : int
      userIdStatus : int
      userCode: String default {[""]}
    }
  }
  -*/

  ////////////////////////////////////////////////////////////////
  // Property "userId"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>userId</code> property.
   * @see com.tridium.zwave.util.BUserInfo#getUserId
   * @see com.tridium.zwave.util.BUserInfo#setUserId
   */
  public static final Property userId = newProperty(0, 0, null);
  
  /**
   * Get the <code>userId</code> property.
   * @see com.tridium.zwave.util.BUserInfo#userId
   */
  public int getUserId() { return getInt(userId); }
  
  /**
   * Set the <code>userId</code> property.
   * @see com.tridium.zwave.util.BUserInfo#userId
   */
  public void setUserId(int v) { setInt(userId, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "userIdStatus"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>userIdStatus</code> property.
   * @see com.tridium.zwave.util.BUserInfo#getUserIdStatus
   * @see com.tridium.zwave.util.BUserInfo#setUserIdStatus
   */
  public static final Property userIdStatus = newProperty(0, 0, null);
  
  /**
   * Get the <code>userIdStatus</code> property.
   * @see com.tridium.zwave.util.BUserInfo#userIdStatus
   */
  public int getUserIdStatus() { return getInt(userIdStatus); }
  
  /**
   * Set the <code>userIdStatus</code> property.
   * @see com.tridium.zwave.util.BUserInfo#userIdStatus
   */
  public void setUserIdStatus(int v) { setInt(userIdStatus, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "userCode"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>userCode</code> property.
   * @see com.tridium.zwave.util.BUserInfo#getUserCode
   * @see com.tridium.zwave.util.BUserInfo#setUserCode
   */
  public static final Property userCode = newProperty(0, "", null);
  
  /**
   * Get the <code>userCode</code> property.
   * @see com.tridium.zwave.util.BUserInfo#userCode
   */
  public String getUserCode() { return getString(userCode); }
  
  /**
   * Set the <code>userCode</code> property.
   * @see com.tridium.zwave.util.BUserInfo#userCode
   */
  public void setUserCode(String v) { setString(userCode, v, null); }

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
  
  /**
   * Type definition for UserInfo
   */
  public static final Type TYPE = Sys.loadType(BUserInfo.class);

  /**
   * @return the <code>UserInfo</code> type.
   */
  public Type getType() { return TYPE; }
  
  /**
   * For example: "5, status=1, userCode=1234". The user id comes first with no label.
   */
  public String toString(Context cx)
  {
	return getUserId() + ", status=" + 
	  getUserIdStatus() + ", userCode=" +
	  getUserCode();
  }
  
  
  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////
  
public BUserInfo(int usrId, int status, String code)
  {
    // BZWaveUserDeviceExt builds these from user code reports and sends them back out when one is
    // changed with a context. Id and status are written there as single bytes.
    setUserId(usrId); 
    setUserIdStatus(status);
    setUserCode(code);
  }

  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////
  
  public BUserInfo() { super(); }

}
