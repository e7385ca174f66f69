/*
 * Dispatches unsolicited frames from the Z-Wave serial interface by serial API function id.
 * processUnsolicitedMessage skips two header bytes, reads the id, then reads that id's fields from
 * the same stream. It hands the rest of the stream to the network, a device, a plug-in component
 * or a running job, so each handler relies on the stream sitting just after the bytes read before
 * it. Jobs register through the setters and their notifications are dropped while their slot is
 * null. A device registered for node info is notified once and then cleared.
 */
package com.tridium.zwave.comm;

import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.basicdriver.util.BBasicUnsolicitedReceive;
import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.comm.serial.BZWaveSerialPlugIn;
import com.tridium.zwave.enums.BSerialApiFunctIds;
import com.tridium.zwave.learn.BZWaveOptimizeNetworkJob;
import com.tridium.zwave.learn.BZWaveTransferPrimaryJob;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.messages.ZWaveReceivedMessage;

import javax.baja.log.Log;
import javax.baja.status.BStatus;
import javax.baja.sys.Clock;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.ByteArrayUtil;

public class BZWaveUnsolicitedReceive
  extends BBasicUnsolicitedReceive
  implements ZWaveMessageConst
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

   public static final Type TYPE = Sys.loadType(BZWaveUnsolicitedReceive.class);
   
   public Type getType() { return TYPE; }
   
/**
 * Trace output for every frame and every dispatch decision goes to this log.
 */
public static Log usLog = Log.getLog("zwave.unsolicited");

  /**
   * One-shot target: set through setNodeInfoUpdate and cleared once the next node-info frame from
   * a known device has been handed to it.
   */
  private BZWaveDevice nodeInfoUpdateDevice;
  private BZWaveOptimizeNetworkJob neighborUpdateJob;
  private BZWaveTransferPrimaryJob transferPrimaryJob;
  
  public Object serialSend = new Object(); 

  /**
   * The parent must be a BZWaveNetwork; any other parent makes every handler fail with a
   * ClassCastException.
   */
  BZWaveNetwork getNetwork() { return (BZWaveNetwork)getParent(); }

  protected void processUnsolicitedMessage(ReceivedMessage rxMsg)
  {  
    ZWaveReceivedMessage msg = (ZWaveReceivedMessage)rxMsg;
    
	   usLog.trace(ByteArrayUtil.toHexString(msg.getBytes(),0,msg.getLength()));
	   
	  ZWaveInputStream in = new ZWaveInputStream(msg.getBytes(),0, msg.getLength());
    
    // skip start of frame and length
    in.read();
    in.read();
    // Masking keeps the function id in 0..255 so it matches the unsigned case constants.
    int cmdId  = in.read() & 0xFF;
    
    usLog.trace(BSerialApiFunctIds.getTag(cmdId)+" (0x"+Integer.toHexString(cmdId)+')');
    
    switch(cmdId)
    {
    case SERIAL_API_ZW_VERSION:
      BZWaveSerialPlugIn plugin = (BZWaveSerialPlugIn)getNetwork().getCommPlugIn();      
      plugin.setZwVersion(in.readString());     
      break;      
    case SERIAL_API_GET_CAPABILITIES:
      BZWaveSerialPlugIn  p = (BZWaveSerialPlugIn)getNetwork().getCommPlugIn();
      p.getZwCapabilities().readData(in);
      break;
    
    case BSerialApiFunctIds.ZW_GET_CONTROLLER_CAPABILITIES: // interface capabilities
      getNetwork().getInterfaceCapabilites().readData(in);
      break;
    case SERIAL_API_MEMORY_GET_ID: // home id and interface node id
      
      long homeId = in.readU32();
      int  interfaceId = in.readByte();     
      
      getNetwork().setHomeId(homeId);
      getNetwork().setInterfaceNodeId(interfaceId);
      
      break;
    
    case SERIAL_API_SEND_DATA:
    case SERIAL_API_SEND_DATA_MULTI:
    case SERIAL_API_REPLICATION_SEND:
      
      int txStatus = in.readByte();
      
      // Only a status of 0 completes the network's pending transaction, with
      // TRANSMIT_QUEUE_OVERFLOW. 0x99 is only traced, and any other value is ignored here.
      if(txStatus == 0x99)
      {
        usLog.trace("txStatus = 0x" + Integer.toHexString(txStatus));
      }
      else if(txStatus == 0)
      {
        ZWaveCommTransmitter.txLog.trace("transmit queue overflow");
        getNetwork().messageComplete(TRANSMIT_QUEUE_OVERFLOW);
      }     
      break;
    case SERIAL_API_APPLICATION_COMMAND_HANDLER:
      int  rxStatus = in.readByte();
      int  nodeId   = in.readByte();   
      
      usLog.trace("nodeId = 0x" + Integer.toHexString(nodeId) + ", rxStatus = 0x" + Integer.toHexString(rxStatus));
      
      // Every incoming application command completes the network's pending transaction as
      // successful before its payload is dispatched, whichever node sent it.
      getNetwork().messageComplete(TRANSMIT_COMPLETE_OK);
      
      // The stream now sits at the command payload. The payload goes to the matching device, or to
      // the network itself when the node has no device.
      BZWaveDevice device = getNetwork().getDevice(nodeId);
      
      if(device != null)
      {
        device.pingOk();
        device.processApplicationCommand(in);
      }
      else
      {
        usLog.trace("message received from undefined device: " + nodeId);
        getNetwork().processApplicationCommand(in);
      }
      
      break;
    case SERIAL_API_APPLICATION_SLAVE_UPDATE: // application controller update
      
      int nodeInfoStatus = in.readByte();      
      nodeId = in.readByte();
      
      switch(nodeInfoStatus)
      {
      case UPDATE_STATE_NODE_INFO_RECEIVED:
  
        usLog.trace("nodeInfo update: nodeId = 0x" + Integer.toHexString(nodeId));
  			
  			// One byte between the node id and the node information is skipped unread.
  			in.readByte();
  			
  			BZWaveDevice bDevice = getNetwork().getDevice(nodeId);

        if (bDevice != null)
        {
          bDevice.getNodeInfo().readData(in);
          
          // Node information from a known node clears its fault status and fault cause and counts
          // as a successful ping.
          bDevice.setStatus(BStatus.makeFault(bDevice.getStatus(), false));
          bDevice.setFaultCause("");
          bDevice.pingOk();

          // A registered device is notified even when it is not the node that sent this update. It
          // is then cleared, so only the first such update reaches it.
          if(nodeInfoUpdateDevice != null)
          {
            nodeInfoUpdateDevice.notifyNodeInfoUpdate(nodeInfoStatus);
            nodeInfoUpdateDevice = null;
          }
          else
          {
            // With no waiting device, a non-listening node gets a full readDeviceData now. A
            // listening node only has its non-basic points read, and only once Clock.ticks()
            // passes the device's minimum poll tick.
            if(bDevice.isNodeListening() == false)
            {
              bDevice.readDeviceData();
            }
            else
            {
              if(Clock.ticks() > bDevice.getMinTicksForNodeInfoPoll())
              bDevice.readNonBasicPointData();
            }
          }
        }
      		 			
        break;

      case UPDATE_STATE_SUC_ID:
        usLog.trace("The SUC node Id was updated.");        
        break;
      case UPDATE_STATE_NODE_INFO_REQ_FAILED:
        usLog.trace("node did not acknowledge a ZW_RequestNodeInfo call: " + nodeId);
        break;
        
      case UPDATE_STATE_DELETE_DONE:
        usLog.trace("Node " + nodeId + " deleted.");
        
        // The matching child device is removed by name only when removeExcludedDevices is set.
        if ( getNetwork().getRemoveExcludedDevices() )
        {
          Object[] devices = getNetwork().getChildren( BZWaveDevice.class);
          
          for(int i = 0 ; devices != null && i < devices.length; i++)
          {
            BZWaveDevice nd = (BZWaveDevice)devices[i];
            if( nd.getNodeId() == nodeId )
            {
              usLog.trace("Removing device \"" + nd.getDisplayName(null) + "\" - node id " + nodeId);
              String name = nd.getName();
              if (name == null)
                usLog.trace("Could not delete failed to get device location");
              else
                getNetwork().remove(name);
              
              // Nulling the array ends the loop through its devices != null test, so at most one
              // device is removed per deleted node.
              devices = null;           
            }
          }
        }
        break;
      case UPDATE_STATE_ADD_DONE:
  			usLog.trace("Node " + nodeId + " added.");
        // The remaining bytes of the frame are handed to the network along with the new node id.
        getNetwork().notifyNodeAdded(nodeId,in);
        break;
        
      default:
        usLog.trace("unknown ApplicationControllerUpdate bStatus received: " + nodeInfoStatus);
        break;
        
      }      
      break;
    
    case SERIAL_API_ASSIGN_RETURN_ROUTE:
      // Return-route results are read only while an optimize-network job is registered; otherwise
      // the frame is left unread.
      if(neighborUpdateJob != null)
      {
        in.readByte();
        nodeId = in.readByte();
        neighborUpdateJob.notifyAssignReturnRoute(nodeId);
      }
      break;
    
    case SERIAL_API_DELETE_RETURN_ROUTE:
      if(neighborUpdateJob != null)
      {
        in.readByte();
        nodeId = in.readByte();
        neighborUpdateJob.notifyDeleteReturnRoute(nodeId);
      }
      break;
      
    case SERIAL_API_REQUEST_NODE_NEIGHBOR_UPDATE:
      
      // Unlike the return-route cases, the node id is read even when no job is registered, and is
      // then dropped.
      in.readByte();
      nodeId = in.readByte();
      
      if(neighborUpdateJob != null)
      {
        neighborUpdateJob.nodeNeighborUpdate(nodeId);
      }
      break;
    
    case SERIAL_API_SET_CONTROLLER_CHANGE:
      in.readByte();
      int learnByte = in.readByte();
      // The byte after the skipped one is forwarded as the controller-change status, but only when
      // a transfer-primary job is registered.
      if(transferPrimaryJob != null)
      transferPrimaryJob.controllerChangeUpdate(learnByte);
      break;
    
    case SERIAL_API_SET_LEARN_MODE:
      
      in.readByte();
      int status = in.readByte();
      
      switch(status)
      {
      case LEARN_MODE_STARTED:
        usLog.trace("Learn Mode Started");
        break;
      case LEARN_MODE_DONE:
        usLog.trace("Learn Mode Done");
        // Learn-mode completion marks the network's add-node step as done; every other status is
        // only traced.
        getNetwork().setAddNodeDone(true);
        break;
      
      default:
        usLog.trace("unknown learn mode status: " + status);
        break;
      }
      break;
    
    default:
      usLog.trace("unsupported cmdId = 0x" + Integer.toHexString(cmdId) );
      break;
    }
    
  }   
  
  /**
   * Passing null clears the slot. A non-null device receives the next node-info update from any
   * known node.
   */
  public void setNodeInfoUpdate(BZWaveDevice device)
  {
    this.nodeInfoUpdateDevice = device;
  }
  
  /**
   * The job set here receives return-route and neighbor-update results until it is replaced or set
   * to null.
   */
  public void setNeighborUpdateJob(BZWaveOptimizeNetworkJob updateJob)
  {
    this.neighborUpdateJob = updateJob;
  }
  
  public BZWaveOptimizeNetworkJob getNeighborUpdateJob()
  {
    return this.neighborUpdateJob;
  }
  
  public void setTransferPrimaryJob(BZWaveTransferPrimaryJob transferPrimaryJob)
  {
    this.transferPrimaryJob = transferPrimaryJob;
  }
  
  public BZWaveTransferPrimaryJob getTransferPrimaryJob()
  {
    return this.transferPrimaryJob;
  }
  
}
