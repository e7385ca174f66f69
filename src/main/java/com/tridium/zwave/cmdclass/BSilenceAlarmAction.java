/*
 * Silences an alarm sounder through an action invoked on a control point. It takes a relative time
 * in seconds and builds a seven-byte silence alarm frame using the point's Z-Wave proxy aux
 * selector. It sends the frame through the proxy's device. Nothing is sent when the target or its
 * proxy is of another type, and the action always returns null.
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
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This Action is used to inform an internal sounder that it should 
 * silence any sounding notifications for a specified period of time.
 */
public class BSilenceAlarmAction extends BAction implements ZWaveMessageConst
{
  ////////////////////////////////////////////////////////////////
  // Action Methods
  ////////////////////////////////////////////////////////////////
  
  public BSilenceAlarmAction()
  {
  }
  
  @Override
  public Type getParameterType()
  {
    return BRelTime.TYPE;
  }

  @Override
  public Type getReturnType()
  {
    return null;
  }
  
  public BValue getParameterDefault()
  {
    return BRelTime.makeSeconds(0);
  }
  
  public BValue invoke(BComponent target, BValue arg)
  {
    if (target instanceof BControlPoint)
    {
      BControlPoint point = (BControlPoint)target;
      BProxyExt proxy = point.getProxyExt();
      
      if (!(proxy instanceof BZWaveProxyExt))
        return null;

      // A missing or non-RelTime argument sends a duration of 0.
      int time = 0;
      if (arg instanceof BRelTime)
        time = (int)((BRelTime)arg).getSeconds();
      
      // The aux selector picks one bit. For example, selector 3 gives 0x08, and selectors above 7
      // give a zero byte after the cast.
      int groupMask = 1 << ((BZWaveProxyExt)proxy).getAuxSelector();
      
      byte[] frame = new byte[7];
      frame[0] = (byte) COMMAND_CLASS_SILENCE_ALARM;
      frame[1] = (byte) SENSOR_ALARM_SET;
      frame[2] = (byte) SILENCE_ALARM;
      // The seconds are sent high byte first. For example, 300 s gives 0x01 then 0x2C, and values
      // above 65535 lose their upper bits.
      frame[3] = (byte) ((time >> 8) & 0xff);
      frame[4] = (byte) ((time) & 0xff);
      frame[5] = (byte) 0x01;
      frame[6] = (byte) groupMask;
      
      BDevice dev = proxy.getDevice();
      if ((dev != null) && (dev instanceof BZWaveDevice))
      {
        ((BZWaveDevice)dev).sendMsg(frame);
      }
    }
    
    return null;
  }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////  

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSilenceAlarmAction.class);
  

}
