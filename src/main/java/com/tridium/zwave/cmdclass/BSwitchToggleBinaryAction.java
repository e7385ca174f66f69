/*
 * Sends a Z-Wave Switch Toggle Binary set command to the device behind a control point. invoke
 * checks for a Z-Wave proxy extension, builds a two-byte message (command class, then command) and
 * passes it to that extension's device through sendMsg.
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
 *  Action that sends a Z-Wave Switch Toggle Binary command to the device
 *  behind a control point's Z-Wave proxy extension.
 */
public class BSwitchToggleBinaryAction
  extends BAction
  implements ZWaveMessageConst
{
  /////////////////////////////////////////////////////////////////
  // BAction
  /////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  /**
   * The action takes no argument, and invoke ignores param.
   */
  public Type getParameterType() { return null; }
  public Type getReturnType() { return null; }
  public BValue getParameterDefault() { return null; }

  public BValue invoke(BComponent c, BValue param)
  {
    // Other components, and points without a Z-Wave proxy extension, are ignored without error.
    if (c instanceof BControlPoint)
    {
      BProxyExt pext = (BProxyExt)((BControlPoint)c).getProxyExt();
      if (pext instanceof BZWaveProxyExt)
      {
        // Switch Toggle Binary command class (0x28), set command (0x01)
        byte[] cmd = new byte[2];
        cmd[0] = COMMAND_CLASS_SWITCH_TOGGLE_BINARY;
        cmd[1] = SWITCH_TOGGLE_BINARY_SET;

        BDevice device = pext.getDevice();
        // Only a Z-Wave device can send the message; with no device, or another device type, the
        // command is dropped silently.
        if (device!= null && device instanceof BZWaveDevice)
          ((BZWaveDevice)device).sendMsg(cmd);
      }
    }
    // Every path returns null, matching the null return type.
    return null;
  }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BSwitchToggleBinaryAction.class);


}
