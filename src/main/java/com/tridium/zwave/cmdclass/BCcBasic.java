/*
 * Maps the Basic command class onto a control point. addCmdClass creates or re-binds a numeric
 * point named basic, with the instance number appended above 1. processUpdate stores each report
 * or set byte in value and updates the point. getValue turns that byte into a boolean or numeric
 * status, and an incoming set also triggers a read of the node's other points.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.point.BZWavePointDeviceExt;
import com.tridium.zwave.point.BZWaveProxyExt;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCcBasic extends BPointCmdClassObject  implements ZWaveMessageConst
{

  @Override
  public Type getType() { return TYPE; }
  @SuppressWarnings("hiding") public static final Type TYPE = Sys.loadType(BCcBasic.class);
  
  @Override
  public String getDefaultAddName() { return ADD_NAME; }
  
  @Override
  public int getCommandClass() { return COMMAND_CLASS_BASIC; }
  
  public Type getControlPointType() { return BNumericPoint.TYPE; }
  
  @Override
  public void addCmdClass(BZWaveDevice node, int instance)
  {
    // no basic point when the device maps basics to switches
    if (node.getRemapBasicsToSwitches()) return;

    BZWavePointDeviceExt points = node.getPoints();
    String extName = ADD_NAME;
    // Instance 2 gives basic2, while instance 1 or lower keeps the plain name.
    if (instance > 1) extName = extName + instance;
    BZWaveProxyExt proxy;
    BValue cmdclass = points.get(extName);
    if(  cmdclass == null ) 
    {
      BZWavePointDeviceExt.addPoint(points, 
                                    extName, 
                                  BNumericPoint.TYPE, 
                                  COMMAND_CLASS_BASIC, 
                                  BASIC_GET, 
                                  BASIC_SET, 
                                  BASIC_REPORT, 
                                  -1, 
                                  instance, 
                                  BFacets.NULL); 
    }else{
      // For an existing point only the proxy's instance is changed; the point itself is left as it
      // is.
      proxy = (BZWaveProxyExt)((BControlPoint)cmdclass).getProxyExt();  
      proxy.setInstance(instance);
    }
  }

  @Override
  public void processUpdate(BZWaveDevice node, ZWaveInputStream stream)
  {
    int command = stream.readByte();
    if(command == BASIC_REPORT || command == BASIC_SET)
    {
      value = stream.readByte();
      BZWaveProxyExt proxy = getProxy(node);
      if (proxy != null)
      {
        BComplex parent = proxy.getParent();
        // The flag is never reset to false after construction, so once a boolean parent is seen,
        // later values stay booleans.
        if (parent != null && parent instanceof BBooleanPoint) updateBooleanValue = true;
      }
      
      updatePoint(node);
      
      if( command == BASIC_SET )
      {
        BValue wakeup = node.get(BCcWakeUp.ADD_NAME);
        // A device with a wake-up class routes the read through it. Otherwise noReadAfterBasicSet
        // chooses between reading now and delaying the node-info poll.
        if( wakeup != null && wakeup instanceof BCcWakeUp )
        {
          ((BCcWakeUp)wakeup).readNonBasicPointData();
        }
        else if( node.getNoReadAfterBasicSet() == false )
        {
          node.readNonBasicPointData();
        } 
        else node.setDelayNodeInfoPoll();
      }
    }
    else
    {
      BZWaveDevice.usLog.trace(node.getNodeId() + ": Unsupported command for CommandClassBasic: 0x" + Integer.toHexString(command));
    }
  }

  public int getCommandType() { return BASIC_REPORT; }
  public int getAuxSelector() { return -1; }
  public BFacets getReportFacets() { return null; }

  public BStatusValue getValue()
  {
    BStatusValue value = null;
    
    if (updateBooleanValue)
    {
      boolean bVal = false;
      // Any nonzero byte is true: 99 or 255 gives true, and 0 gives false.
      if( this.value != 0 ) bVal = true;
      value = new BStatusBoolean(bVal);
    }
    else
    {
      // In numeric mode the byte passes straight through, so 50 becomes 50.0.
      value = new BStatusNumeric(this.value);
    }
    
    return value;
  }

  private final void initFields()
  {
    updateBooleanValue = false;
  }

  public BCcBasic()
  {
    initFields();
  }

  static
  {
    ADD_NAME = "basic";
  }

  public static String ADD_NAME;

  int value;
  private boolean updateBooleanValue;
}
