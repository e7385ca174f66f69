/*
 * Describes one device class by its numeric id, its list of mandatory command class ids, and an
 * optional point type for the basic command class.
 */
package com.tridium.zwave.util;

import javax.baja.sys.Type;

public class DeviceClassInfo
{
  int id;

  int[] manditoryCmdClasses;
  Type basicCmdClassPointType;
  


  public int getId()
  {
    return id;
  }
  
  public int[] getManditoryCmdClasses()
  {
    return manditoryCmdClasses;
  }


  public boolean isThisType(int id)
  {
    return this.id == id;
  }
  
  public int getDefaultCmdClass()
  {
    // Returns -1 when the list is null or empty; otherwise it returns the first entry, so {37, 39}
    // gives 37.
    if(manditoryCmdClasses == null || manditoryCmdClasses.length == 0)
      return -1;
    
    return manditoryCmdClasses[0];
  }
  
  public Type getBasicCmdClassPointType()
  {
    return basicCmdClassPointType;
  }
  
  private final void initFields()
  {
    id = 0;
    manditoryCmdClasses = new int[0];
  }

  public DeviceClassInfo() {
    initFields();
  }

  public DeviceClassInfo(int id, int[] manditoryCmdClasses) {
    initFields();
    this.id = id;
    // The caller's array is stored as passed, so later changes to it show through
    // getManditoryCmdClasses, and a null argument replaces the empty default.
    this.manditoryCmdClasses = manditoryCmdClasses;
    this.basicCmdClassPointType = null;
  }

  public DeviceClassInfo(int id, int[] manditoryCmdClasses, Type basicCmdClassPointType) {
    initFields();
    this.id = id;
    this.manditoryCmdClasses = manditoryCmdClasses;
    this.basicCmdClassPointType = basicCmdClassPointType;
  }
}
