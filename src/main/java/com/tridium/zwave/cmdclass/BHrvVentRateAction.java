/*
 * Sends an HRV ventilation-rate-set command to the Z-Wave device behind a control point, with the
 * caller's integer as the rate byte. invoke checks that the component is a control point whose
 * proxy extension is a Z-Wave one, builds a three-byte message, and passes it to the proxy's
 * device only if that is a Z-Wave device. If any check fails, nothing is sent.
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
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHrvVentRateAction
 *
 */
public class BHrvVentRateAction
  extends BAction
  implements ZWaveMessageConst
{

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHrvVentRateAction.class);

  /**
   * invoke casts the argument to BInteger, so callers must pass a BInteger; the default is 0.
   */
  public Type getParameterType() { return BInteger.TYPE; }
  public Type getReturnType() { return null; }
  public BValue getParameterDefault() { return BInteger.make( 0 ); }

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
        msg[1] = HRV_CONTROL_VENTILATION_RATE_SET;
        // Only the low eight bits of the integer are sent: 300 goes out as 44 and -1 as 0xFF.
        msg[2] = (byte)((BInteger)value).getInt();

        // A null or non-Z-Wave device drops the message silently.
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

    // The action has no return type, so null comes back whether or not anything was sent.
    return null;
  }


  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /*@ $com.tridium.zwave.cmdclass.BHrvVentRateAction(1290965252)1.0$ @*/

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


}
