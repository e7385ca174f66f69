/*
 * Adds a "scenes" extension to a device the first time the class is added and leaves any existing
 * one untouched, whatever the endpoint. Reports for this class are ignored, and it exposes no
 * command type, facets or value.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.scene.BZWaveSceneDeviceExt;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCcSceneActivation extends BCmdClassObject
                                implements ZWaveMessageConst
{
  public Type getType() {return TYPE;}
  public static final Type TYPE = Sys.loadType(BCcSceneActivation.class);

  public String getDefaultAddName(){return ADD_NAME;}

  public int getCommandClass()
  {
    return COMMAND_CLASS_SCENE_ACTIVATION;
  }

  public void addCmdClass(BZWaveDevice device, int epId)
  {
    BValue val = device.get(ADD_NAME);
    if(val == null)
    {
      BZWaveSceneDeviceExt scenes = new BZWaveSceneDeviceExt();
      device.add(ADD_NAME, scenes);
    }
  }

  /**
   * Empty handler, so the report bytes, including the command byte, are not read.
   */
  public void processUpdate(BZWaveDevice device, ZWaveInputStream
                            is)
  {
  }

  public int getCommandType()    {return -1;}
  public int getAuxSelector()    {return -1;}
  public BFacets getReportFacets() {return BFacets.NULL;}
  public BStatusValue getValue() {return null;}

  public static String ADD_NAME = "scenes";
}
