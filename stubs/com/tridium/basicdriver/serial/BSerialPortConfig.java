// Stand-in for the host framework's serial port settings of a serial comm plug-in: the port name and
// the status of the last attempt to open it ("sim" or "sim:<node file>" is the simulated stick).
package com.tridium.basicdriver.serial;

import javax.baja.status.BStatus;
import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSerialPortConfig
  extends BStruct
{
  public static final Property portName = newProperty(0, "sim", null);
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);

  public BSerialPortConfig() { }

  public String getPortName() { return getString(portName); }
  public void setPortName(String s) { setString(portName, s, null); }
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus s) { set(status, s, null); }

  public static final Type TYPE = Sys.loadType(BSerialPortConfig.class);
  public Type getType() { return TYPE; }
}
