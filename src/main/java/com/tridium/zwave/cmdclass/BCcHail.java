/*
 * Reacts to a Hail command from a node by firing the device's hail topic with the current time and
 * starting the read-back timer on the device's switch point. It creates no points or slots, and it
 * reports no value or facets of its own.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWaveProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * COMMAND CLASS Hail is a Command Class that handles the Hail
 * Command sent by a device.
 *
 */
public class BCcHail
    extends BCmdClassObject implements ZWaveMessageConst {

  ///////////////////////////////////////////////////////////////////
  // Type
  ///////////////////////////////////////////////////////////////////
  /**
   * Type.
   */
  @Override
  public Type getType() {
    return TYPE; 
  }
  @Override
  public String getDefaultAddName() {
    return(ADD_NAME); 
  }
  public static final Type TYPE = Sys.loadType(BCcHail.class);

  ////////////////////////////////////////////////////////////////
  // Overrides
  ////////////////////////////////////////////////////////////////
  public int getCommandClass()
  { return COMMAND_CLASS_HAIL; }

  /**
   * Adds nothing to the device, so hail handling has no points of its own.
   */
  public void addCmdClass(BZWaveDevice device, int instance) {}

  public void processUpdate(final BZWaveDevice device, ZWaveInputStream ein) {
    device.fire(BZWaveDevice.hail, BAbsTime.make());
    // start the read back timer of the switch point
    try {
      // The point is looked up by the fixed name "switch"; a device without it only gets the hail
      // event. The timer is started only when it is not already running, so repeated hails do not
      // restart it. Any exception from the lookup or the casts is caught, so processUpdate returns
      // normally after the event has fired.
      BControlPoint point = (BControlPoint) device.getPoints().get("switch");
      if (point == null) return;
      BZWaveProxyExt proxyExt = (BZWaveProxyExt) point.getProxyExt();
      if (!proxyExt.isReadBackTimerActive()) {
        proxyExt.initReadBackTimer();
      } 
    }catch (Exception e){}

  }

  /**
   * The -1 selectors, the NULL facets and the null value below are returned because this class
   * feeds no point.
   */
  public int getCommandType()
  { return -1; }

  public int getAuxSelector()
  { return -1; }

  public BFacets getReportFacets()
  { return BFacets.NULL; }

  public BStatusValue getValue()
  { return null; }

  public static String ADD_NAME = "";

}
