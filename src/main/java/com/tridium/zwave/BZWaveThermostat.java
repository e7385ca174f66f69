/*
 * A Z-Wave device with three hidden async actions, each of which asks the thermostat which
 * setpoints, modes or fan modes it supports. When the device has a network, post hands each action
 * to that network's postAsync as an Invocation, and the matching do method later runs. Each do
 * method builds a two-byte payload, command class then "supported get" command, and passes it to
 * sendMsg. The lifecycle overrides add nothing beyond the superclass calls.
 */
package com.tridium.zwave;

import com.tridium.zwave.messages.ZWaveMessageConst;

import javax.baja.sys.Action;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

public class BZWaveThermostat
  extends BZWaveDevice
  implements ZWaveMessageConst
{

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  public static final Action readSetpointSupported = newAction(Flags.HIDDEN | Flags.ASYNC, null);
  /**
   * The three query actions are hidden from the user interface and flagged ASYNC, so invoking them
   * goes through the post override below.
   */
  public void readSetpointSupported() { invoke(readSetpointSupported, null, null); }
  
  public static final Action readModeSupported = newAction(Flags.HIDDEN | Flags.ASYNC, null);
  public void readModeSupported() { invoke(readModeSupported, null, null); }
  
  public static final Action readFanModeSupported = newAction(Flags.HIDDEN | Flags.ASYNC, null);
  public void readFanModeSupported() { invoke(readFanModeSupported, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWaveThermostat.class);

////////////////////////////////////////////////////////////////
// BComponent
////////////////////////////////////////////////////////////////

  /** Override so we can handle invoke generic when used in Async mode, else just call our doXX methods. */
  public IFuture post(Action action, BValue arg, Context cx)
  {
    // Only these three actions are diverted, and any other action keeps the default behaviour.
    if (action.equals(readSetpointSupported) || action.equals(readFanModeSupported) || action.equals(readModeSupported))
    {
      BZWaveNetwork network = getZWaveNetwork();
      // With no network the action falls through to the default post rather than being dropped.
      if (network != null)
        return network.postAsync(new Invocation(this, action, arg, cx));
    }
    return super.post(action, arg, cx);
  }
  
  public void started()
    throws Exception
  {
    super.started();
  }

  public void stopped()
    throws Exception
  {
    super.stopped();
  }

  public void changed(Property prop, Context cx)
  {
    super.changed(prop, cx);

    // ignore if not running yet
    if (!isRunning()) return;
  }

////////////////////////////////////////////////////////////////
// Action Callbacks
////////////////////////////////////////////////////////////////

  public void doReadSetpointSupported()
  {
    // Payload layout shared by all three do methods: byte 0 is the command class and byte 1 is the
    // command within it, with no further parameters.
    byte[] dat = new byte[2];
    dat[0] = (byte)COMMAND_CLASS_THERMOSTAT_SETPOINT;
    dat[1] = (byte)THERMOSTAT_SETPOINT_SUPPORTED_GET;
    sendMsg(dat);  
  }
  
  public void doReadModeSupported()
  {
    byte[] dat = new byte[2];
    dat[0] = (byte)COMMAND_CLASS_THERMOSTAT_MODE;
    dat[1] = (byte)THERMOSTAT_MODE_SUPPORTED_GET;
    sendMsg(dat);  
  }
  
  public void doReadFanModeSupported()
  {
    byte[] dat = new byte[2];
    dat[0] = (byte)COMMAND_CLASS_THERMOSTAT_FAN_MODE;
    dat[1] = (byte)THERMOSTAT_FAN_MODE_SUPPORTED_GET;
    sendMsg(dat);  
  }
   
}
