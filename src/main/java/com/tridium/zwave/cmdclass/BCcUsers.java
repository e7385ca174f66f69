/*
 * Keeps a device's user code support in a `BZWaveUserDeviceExt` child stored under `ADD_NAME`, and
 * routes user code reports to it. `addCmdClass` creates that child once. `processUpdate` reads the
 * command byte, drops anything other than the two report commands, and passes the rest of the
 * stream to the child's `readUserData`. `getCmdClassComponent` is the shared lookup and returns
 * null when the slot is missing or holds another type. The report getters return -1,
 * `BFacets.NULL` or null, so this class carries no point value of its own.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.util.BZWaveUserDeviceExt;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BCcUsers
 *
 */
public class BCcUsers extends BCmdClassObject implements ZWaveMessageConst
{
/*-
  class BCcUsers
  {
    properties
    {
    }
    
    actions
    {
    }
  }
- */
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off

//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////  
    public Type getType()
    {
      return TYPE;
    }

    public int getCommandType()
    {
      return -1;
    }

    public int getAuxSelector()
    {
      return -1;
    }

    public BFacets getReportFacets()
    {
      return BFacets.NULL;
    }

    public BStatusValue getValue()
    {
      return null;
    }

    public String getDefaultAddName()
    {
      return ADD_NAME;
    }

    public int getCommandClass()
    {
      return COMMAND_CLASS_USER_CODE;
    }

    public void addCmdClass(BZWaveDevice device, int endPointId)
    {
      // Only an empty slot is filled, so repeated discovery of the command class never replaces an
      // existing extension or its data.
      if (device.get(ADD_NAME) == null)
      {
        BZWaveUserDeviceExt comp = new BZWaveUserDeviceExt();
        device.add(ADD_NAME, comp);
      }
    }

    public void processUpdate(BZWaveDevice device, ZWaveInputStream zin)
    {
      // The first byte after the command class is the command. The stream is left positioned on
      // the report body for `readUserData`.
      int cmd = zin.readByte();

      // only user code report (0x03) and users number report (0x05) are handled
      if (cmd != USER_CODE_REPORT && cmd != USER_CODE_USERS_NUMBER_REPORT)
      {
        BZWaveDevice.usLog.trace(device.getNodeId() + 
                                 ": Unsupported command for CommandClassUserCode: 0x" +
                                 Integer.toHexString(cmd));

        return;
      }

      
      // Lookup can fail if the slot was removed or holds something else; in that case the report
      // is printed about and discarded.
      BZWaveUserDeviceExt comp = getCmdClassComponent(device);
      if (comp != null)
      {
        comp.readUserData(cmd, zin);
      }
      else
      {
        System.out.println("Where's the BZWaveUserDeviceExt for: " + device.getName() + " ?????????????");
      }
    }

    public static BZWaveUserDeviceExt getCmdClassComponent(BZWaveDevice device)
    {
      BValue comp = device.get(ADD_NAME);
      // The type test guards the cast below, so a foreign value under the same name yields null
      // instead of a ClassCastException.
      if (comp != null && comp.getType().is(BZWaveUserDeviceExt.TYPE))
      {
        return (BZWaveUserDeviceExt)comp;
      }

      return null;
    }


/////////////////////////////////////////////////////////////////
// Class Type
/////////////////////////////////////////////////////////////////
  
 /**
  * @category Type
  */ 

 public final static Type TYPE = Sys.loadType(BCcUsers.class);

 /**
  * One name serves both for adding and for looking up the extension. The field is not final, so
  * changing it moves both at once.
  */
 public static String ADD_NAME = "users";

}
