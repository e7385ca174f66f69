package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveThermostat;
import com.tridium.zwave.enums.BZWaveThermostatFanMode;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWavePointDeviceExt;
import com.tridium.zwave.point.BZWaveProxyExt;

import java.util.ArrayList;

import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BCcThermostatFanMode allows the user to get/set the thermostat fan mode.
 * 
 *
 */

public class BCcThermostatFanMode
      extends BPointCmdClassObject
      implements ZWaveMessageConst
{

  public static final Type TYPE = Sys.loadType(BCcThermostatFanMode.class);
  public static String ADD_NAME = "fanMode";

  /**
   * @return BCcThermostatFanMode.TYPE
   */
  public Type getType() { return TYPE; }

  public String getDefaultAddName() { return ADD_NAME; }

  /**
   * Reports update a BEnumWritable point, and its enum range is narrowed by the supported report.
   */
  public int getCommandClass() { return COMMAND_CLASS_THERMOSTAT_FAN_MODE; }

  public Type getControlPointType() { return BEnumWritable.TYPE; }

  /**
   * Add this custom frame class to the given BZWaveDevice.
   * @param d the device on which to add
   * @instance the specific instance or 0
   */
  public void addCmdClass(BZWaveDevice d, int instance)
  {
    // Add a point 
    BZWavePointDeviceExt points = d.getPoints();
    String pName = ADD_NAME;
    if (instance >1)
      pName = pName + instance;
    
    BValue v = points.get(pName);
    if (v == null)
    {
      BZWavePointDeviceExt.addPoint(points,
                                    pName,
                                    BEnumWritable.TYPE,
                                    COMMAND_CLASS_THERMOSTAT_FAN_MODE,   // Command class
                                    THERMOSTAT_FAN_MODE_GET,
                                    THERMOSTAT_FAN_MODE_SET,
                                    THERMOSTAT_FAN_MODE_REPORT,
                                    -1,
                                    instance,
                                    BFacets.makeEnum(BEnumRange.make(BZWaveThermostatFanMode.TYPE)));
    }
    else
    {
      // update the instance
      ((BZWaveProxyExt)((BControlPoint)v).getProxyExt()).setInstance(instance);
    }

    
    // after the point is added, get the support facets from the device
    ((BZWaveThermostat)d).readFanModeSupported();

  }

  public void processUpdate(BZWaveDevice device, ZWaveInputStream msg)
  {
    // The command is kept in a field. getCommandType still returns 3 even after a command 5.
    command = msg.readByte();

    // Look for the report or the supported report
    if((command != THERMOSTAT_FAN_MODE_REPORT) && (command != THERMOSTAT_FAN_MODE_SUPPORTED_REPORT))
    {
      BZWaveDevice.usLog.trace(device.getNodeId() + ": Unsupported command for CommandClassThermostatFanMode: 0x" + Integer.toHexString(command));
      return;
    }

    if (command == THERMOSTAT_FAN_MODE_REPORT)
    {
      value = msg.readByte();
      // Only the low 5 bits are kept, so 0x21 becomes 1.
      value &= 0x1f;
    }
    else
    {
      // Process the mode supported data
      modeSupported = msg.readByte();
      // Only bits 0 to 3 of the first byte are kept.
      modeSupported &= 0xf;
      if(msg.available() > 0)
      {
        // A second byte adds to bits 8 and up. The loop below never tests those bits, but they do
        // make the == 3 check fail, so 0x0103 takes the loop path.
        modeSupported += (msg.readByte() << 8);
      }

      int[] ordinals=new int[2];
      String[] tags = new String[2];
      // return auto and on
      if (modeSupported == 3)
      {
        // The value 3 gives auto and on with fixed tags, instead of the tags from
        // BZWaveThermostatFanMode.
        ordinals[0] = 0;
        ordinals[1] = 1;

        tags[0] = "auto";
        tags[1] = "on";
    
      }
      else
      {
        // convert the supported data into an array of BZWaveThermostantFanModes
        ArrayList<BZWaveThermostatFanMode> modes = new ArrayList<BZWaveThermostatFanMode>();
        int test=1;
        // Each set bit i in bits 0 to 3 adds mode ordinal i, so 0b1011 gives ordinals 0, 1 and 3.
        for (int i=0; i<4; i++)
        {
          if((modeSupported & test) != 0)
          {
            try
            {
              modes.add(BZWaveThermostatFanMode.make(i));
            }
            catch (Exception e)
            {
              // An ordinal that make rejects is left out of the range and not reported further.
              System.out.println(" invalid mode ordinal: "+i);
            }
          }
          // Move to the next supported mode
          test = test << 1;
        }
        // When no bit is set, the range is empty.
        ordinals = new int[modes.size()];
        tags = new String[ordinals.length];
        for (int i=0; i<tags.length; i++)
        {
          ordinals[i] = modes.get(i).getOrdinal();
          tags[i] = modes.get(i).getTag();
        }
      }
      // The facets field is kept across later value reports and is only replaced by the next
      // supported report. It stays null until the first one.
      facets = BFacets.makeEnum(BEnumRange.make(ordinals, tags));

      updatePointFacets(device, facets); // the report carries no fan mode, so the point's value is left alone
      return;
    }

    // Set the value(s) on the correct point
    updatePoint(device);
  }

  /**
   * 
   * @return the command type (value, report or action)
   *  Indicates which sub command is embedded int the command class message.
   */
  int command;
  /**
   * The value 3 is returned for both report kinds, regardless of the command field.
   */
  public int getCommandType() { return THERMOSTAT_FAN_MODE_REPORT; }

  /**
   * @return the aux selector value if any.
   */
  public int getAuxSelector() { return -1; }

  /**
   * @return the facets to apply to the report enum
   * null if no enum to be set
   */
  BFacets facets;
  /**
   * This stays null until a supported report (command 5) has been processed.
   */
  public BFacets getReportFacets() { return facets; }

  int value;
  int modeSupported;
  /**
   *  @return the BStatusValue to send to the report 
   */
  public BStatusValue getValue()
  {
    // The value was masked to 5 bits in processUpdate, but BZWaveThermostatFanMode.make can still
    // reject ordinals it does not define.
    return new BStatusEnum(BZWaveThermostatFanMode.make(value));
  }


}
