/*
 * Sends an HRV control command with a fixed bypass value to the Z-Wave device behind a control
 * point; it takes no argument and returns nothing. invoke checks that the component is a control
 * point whose proxy extension is a Z-Wave one, builds a three-byte message, and hands it to the
 * proxy's device only if that is a Z-Wave device. If any check fails, it returns without sending.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWaveProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.point.BProxyExt;
import javax.baja.sys.BAction;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHrvAutoAction
 *
 */
public class BHrvAutoAction
  extends BAction
  implements ZWaveMessageConst
{

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHrvAutoAction.class);

  /**
   * With no parameter type, the action takes no argument, and invoke never reads the value it is
   * given.
   */
  public Type getParameterType() { return null; }
  public Type getReturnType() { return null; }
  public BValue getParameterDefault() { return null; }

  public BValue invoke(BComponent component, BValue value)
  {
    if (component instanceof BControlPoint)
    {
      BControlPoint cp = (BControlPoint)component;
      BProxyExt proxy = (BProxyExt)cp.getProxyExt();

      if (proxy instanceof BZWaveProxyExt)
      {
        // HRV control message: command class, command, value
        byte []msg = new byte[3];
        msg[0] = COMMAND_CLASS_HRV_CONTROL;
        msg[1] = HRV_CONTROL_BYPASS_SET;
        msg[2] = (byte)0xFE;  // Auto. mode is on

        // The device comes from the proxy extension, not from the point; a null or non-Z-Wave
        // device drops the message without any error.
        BDevice device = proxy.getDevice();
        if (device != null)
        {
          if (device instanceof BZWaveDevice)
          {
             ((BZWaveDevice)device).sendMsg(msg);
          }
        }
      }
    }

    // Null matches the null return type for every path, sent or not.
    return null;
  }


  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /*@ $com.tridium.zwave.cmdclass.BHrvAutoAction(2242644293)1.0$ @*/

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


}
