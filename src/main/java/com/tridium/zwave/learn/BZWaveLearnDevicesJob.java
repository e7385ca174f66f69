/*
 * Scans the Z-Wave controller for nodes and keeps station devices in step with what it finds. run
 * first claims the static isRunning flag. It then reads the controller's init data (node bitmap,
 * primary role), home id and own node id, and walks ids 1 to MAX_NODE_ID. For each mapped
 * thermostat or controlled node with defined info, it records an entry in learnedDevices and,
 * unless the job is scan-only, adds or updates a station device. Next it refreshes routing and
 * node info on the network's device children. When not scan-only, it then reads association group
 * 0. Progress climbs through 0–50, 50–75 and 75–100 across the phases, and doCancel stops the job
 * through jobCanceled, which run checks at the top of each loop pass.
 */
package com.tridium.zwave.learn;

import com.tridium.basicdriver.comm.BCommPlugIn;
import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.BZWaveThermostat;
import com.tridium.zwave.association.BZWaveAssociationDeviceExt;
import com.tridium.zwave.cmdclass.BNodeInformation;
import com.tridium.zwave.comm.serial.BZWaveSerialPlugIn;
import com.tridium.zwave.enums.BGenericDeviceEnum;
import com.tridium.zwave.messages.SerialApiRequest;
import com.tridium.zwave.messages.SerialGetNodeProtocolInfo;
import com.tridium.zwave.messages.SerialIsFailedNode;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.messages.ZWaveSerialApiRequest;
import com.tridium.zwave.messages.ZWaveSerialFrame;
import com.tridium.zwave.util.BZWaveApiParam;

import javax.baja.job.BSimpleJob;
import javax.baja.job.JobCancelException;
import javax.baja.log.Log;
import javax.baja.sys.BBlob;
import javax.baja.sys.BInteger;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * BZWaveLearnDevicesJob is used to detect new devices on the ZWave Network
 *
 */
public class BZWaveLearnDevicesJob extends BSimpleJob implements ZWaveMessageConst {

        
      /**
       * The folder is emptied at the start of every run, so it only ever holds entries from the
       * latest scan.
       */
      public BFolder getLearnedDevices() { return (BFolder)get(learnedDevices); }
      public void setLearnedDevices(BFolder v) { set(learnedDevices, v, null); }


  /**
   * run dereferences network, so a job built this way needs a network before it can run; only the
   * other constructors supply one.
   */
  public BZWaveLearnDevicesJob()
  {
      super();
      // initFields must run first in every constructor, because it allocates the 29-byte node
      // bitmap that run fills.
      initFields();
      network = null;
  }

  public  BZWaveLearnDevicesJob(BZWaveNetwork network)
  {
      super();
      initFields();
      this.network = network;
      // This form always does the full learn: it adds devices and reads associations.
      this.isDeviceScanOnly = false;
  }

  public  BZWaveLearnDevicesJob(BZWaveNetwork network, boolean p_isDeviceScanOnly)
  {
      super();
      initFields();
      this.network = network;
      this.isDeviceScanOnly = p_isDeviceScanOnly;
  }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZWaveLearnDevicesJob.class);
  
  /**
   * This is static, so only one learn job runs at a time across all instances. run checks and sets
   * it under the class lock; the finally block in run resets it.
   */
  public static volatile boolean isRunning = false;
  public static boolean DEVICE_SCAN_ONLY = true;  

  public void doCancel(Context context)
  {
      super.doCancel(context);
      // The flag is only checked at the top of each loop pass, so a sync request or a 60-second
      // node-info wait already under way finishes before the job stops.
      this.jobCanceled = true;    
  }


  public void run(Context context) throws Exception
  {
      synchronized (BZWaveLearnDevicesJob.class)
      {
          if (isRunning)
          {
              // The throw happens before the try block, so the finally clause can't clear the flag
              // that the running job owns.
              throw new RuntimeException("Learn Job already running.");
          }
          isRunning = true;
      }

      try
      {
          // clear entries from last run
          this.getLearnedDevices().removeAll();
          // q. - is this necessary if on start up the instance has already been populated
          this.network.doSendSerialApiRequest(new BZWaveApiParam(5));
          // The 200 ms pause comes before the init-data request, and an interrupt during it is
          // swallowed.
          try
          {
              Thread.sleep(200);
          }
          catch(Exception ignored)
          {
          }

          // get init data
          ZWaveSerialApiRequest request = new ZWaveSerialApiRequest(0, 2, null);        
          // sendZWaveSync returns the response frame. Its data begins with the response type and
          // function id, which the two reads below skip.
          ZWaveSerialFrame initDataFrame = (ZWaveSerialFrame)this.network.sendZWaveSync(new ZWaveSerialFrame(request, true));    
          ZWaveInputStream zinserial = new ZWaveInputStream(initDataFrame.getData(), 0, initDataFrame.getLength());
          zinserial.read();        // read RES
          zinserial.read();        // read FUNC_ID

          int ver = zinserial.readByte();
          int capa = zinserial.readByte();
          
          int primary = zinserial.readByte();
          // The controller counts as primary when bit 0x04 is clear. For example, 0x08 gives
          // primary and 0x0C does not.
          this.network.setIsPrimaryController((primary&0x04)==0);

          zinserial.readByte(); // bitmap length, 0x1D
          // Fills all 29 bitmap bytes, 232 bits. Bit n of byte k stands for node id k*8+n+1, which
          // is why callers pass id minus one.
          for(int i=0;i<nodesBitMap.length;++i)
          {
              nodesBitMap[i]=(byte)zinserial.readByte();
          }

          // get home id
          ZWaveSerialApiRequest request2 = new ZWaveSerialApiRequest(0, SERIAL_API_MEMORY_GET_ID, null);
          ZWaveSerialFrame homeIdFrame = (ZWaveSerialFrame)this.network.sendZWaveSync(new ZWaveSerialFrame(request2, true)); 

          ZWaveInputStream zin2 = new ZWaveInputStream(homeIdFrame.getData(), 0, homeIdFrame.getLength());
          zin2.read();        // read RES
          zin2.read();        // read FUNC_ID
          zin2.readByte();    // skip brdcast
          // An unsigned 4-byte home id is followed by the interface's own node id, which the scan
          // below uses to skip itself.
          long homeId = zin2.readU32();
          int nodeId = zin2.readByte();
          this.network.setHomeId(homeId);
          this.network.setInterfaceNodeId(nodeId);
          ldLog.trace("homeId = 0x"+Long.toHexString(homeId));
          ldLog.trace("nodeId = 0x"+Integer.toHexString(nodeId));
          
          log().message("scanning interface for devices");

          int max = MAX_NODE_ID;
          for (int i = 1; i <= max; i++)
          {
            // cancel Job if required 
              BNodeInformation ninfo = null;
              // The cancel check sits outside the per-node try, so JobCancelException escapes the
              // loop instead of being printed and ignored.
              if (jobCanceled)
              {
                  log().message("Job Canceled");
                  throw new JobCancelException();
              }
              // The product is taken before the division, so progress rises in whole steps and
              // reaches 50 at i == max.
              this.progress(50 * i/max);
              try
              {
                  if (i == nodeId)
                  {
                          ldLog.trace("installing node is not included: "+i);
                          log().message("     "+i+": interface node not included");
                          // Clearing the interface's bit means that a station device with this id
                          // is later marked not known by the network.
                          clearNodeMap(i-1);
                  }
                  else if (isNodeMapped(i - 1))
                  {
                      SerialGetNodeProtocolInfo request3 = new SerialGetNodeProtocolInfo(i);
                      ZWaveSerialFrame protocolInfoFrame = (ZWaveSerialFrame)this.network.sendZWaveSync(new ZWaveSerialFrame(request3, true));    
                      ZWaveInputStream zin3 = new ZWaveInputStream(protocolInfoFrame.getData(), 0, protocolInfoFrame.getLength());
                      zin3.read();        // read RES
                      zin3.read();        // read FUNC_ID
                      // b1 and b3 are read only to advance the stream. The listening and
                      // optional-functionality flags are bit 7 of their bytes; the FLIRS flags
                      // are bits 6 and 5 of the optional byte. node info parses the remaining bytes.
                      int b1 = zin3.read()&0xff;
                      boolean isListening = false;
                      if ((zin3.read()&0x80)!=0)
                      {
                          isListening = true;
                      }

                      boolean optionalFunction = false;
                      int b2 = zin3.read()&0xff;
                      if ((b2&0x80)!=0)
                      {
                          optionalFunction = true;
                      }

                      int b3 = zin3.read();

                      ninfo = new BNodeInformation();
                      ninfo.setIsListening(isListening);
                      ninfo.setOptionalFunctionality(optionalFunction);
                      ninfo.setSensor1000ms((b2&0x40)!=0);
                      ninfo.setSensor250ms((b2&0x20)!=0);
                      // readData continues from the stream position after the four protocol bytes
                      // read above.
                      ninfo.readData(zin3);

                      BZWaveDevice znode = null;
                      // Thermostats get the thermostat subclass, and other controlled devices get
                      // the plain device class. Anything else is treated as a controller: it is
                      // logged, cleared from the bitmap and skipped before any failed-node query.
                      if (ninfo.getGenericDeviceClass().equals(BGenericDeviceEnum.genericThermostat))
                      {
                           znode = new BZWaveThermostat();
                      }
                      else if (ninfo.isControlledDevice())
                      {
                           znode = new BZWaveDevice();
                      }    
                      else
                      {
                              log().message("     "+i+": "+ninfo+": Controller device not included");
                              clearNodeMap(i-1);
                              continue;
                      }

                      log().message("     "+i+": "+ninfo);
                      znode.setNodeId(i);
                      znode.setNodeInfo(ninfo);
                      BZWaveDeviceEntry entry = null;
                      // A node whose info isn't defined gets no entry and no station change, but
                      // its bitmap bit stays set.
                      if (znode.getNodeInfo().isDefined())
                      {
                        ldLog.trace("processing device: "+i+" nodeInfo = "+ninfo.toString(null));

                        SerialIsFailedNode request4 = new SerialIsFailedNode(i);
                        ZWaveSerialFrame failedNodeFrame = (ZWaveSerialFrame)this.network.sendZWaveSync(new ZWaveSerialFrame(request4, true));    
                        ZWaveInputStream zin4 = new ZWaveInputStream(failedNodeFrame.getData(), 0, failedNodeFrame.getLength());
                        zin4.read();        // read RES
                        zin4.read();        // read FUNC_ID
                        zin4.read();        // skip srcNode
                        boolean isFailedNode = false;
                        // A nonzero fourth byte of the failed-node response marks the node as
                        // failed.
                        if (((zin4.read()&0xff)!=0))
                        {
                            isFailedNode = true;
                        }
                        
                        if (!this.isDeviceScanOnly)
                        {
                            // An existing station device only has its node info replaced.
                            // Otherwise a copy of znode is added under the name node_<id>, for
                            // example node_5.
                            BZWaveDevice zdevice = this.network.getDevice(i);
                            if (zdevice != null)
                            {
                                // just update existing entry
                               zdevice.getNodeInfo().copyFrom(znode.getNodeInfo());
                            }
                            else
                            {
                                // add to station db
                                this.network.add("node_"+i, (BZWaveDevice)znode.newCopy());
                                log().message("     "+i+": added device to station.");
                            }
                        }

                        // make entry for learn job
                        entry = new BZWaveDeviceEntry(i, ninfo, isFailedNode);
                        // The entry is added whether or not the job is scan-only, so the learned
                        // list is filled in both modes.
                        this.getLearnedDevices().add("node_"+i, entry);
                     }
                  }
              }
              catch(Exception e)
              {
                  // An error on one node is printed, and the scan moves on to the next id.
                  e.printStackTrace();
              }
        }
          log().message("scanning interface for devices complete.");

          log().message("read nodeInfo from station devices.");
          // This snapshot is taken after the scan, so it includes devices just added.
          BZWaveDevice[] children = this.network.getChildren(BZWaveDevice.class);
          for(int i=0;i<children.length;++i)
          {
              if (jobCanceled)
              {
                  log().message("Job Canceled");
                  throw new JobCancelException();
              }
              // The check uses the bitmap as the scan left it, so controllers, the interface node
              // and unmapped ids all fail configuration here.
              if (!isNodeMapped(children[i].getNodeId() - 1))
              {
                  children[i].configFail("Device not known by network");
              }
              else
              {
                  children[i].configOk();
              }
              // Only enabled devices that are not down and have a positive node id get routing and
              // node-info requests; the others don't advance progress.
              if ((!children[i].isDisabled()) && (!children[i].isDown()) && (children[i].getNodeId()>0))
              {
                  log().message("     "+children[i].getDisplayName(context));
                  // get routing information
                  BCommPlugIn commPlugIn = this.network.getCommPlugIn();
                  // Function 128 is sent only when the serial plug-in reports it supported. Its
                  // three parameter bytes are the node id followed by two 1s.
                  if ((commPlugIn instanceof BZWaveSerialPlugIn)&&(((BZWaveSerialPlugIn)commPlugIn).isFunctionSupported(128)))
                  {
                      byte[] getRoutingInfoParams = new byte[3];
                      getRoutingInfoParams[0] = (byte)children[i].getNodeId();
                      getRoutingInfoParams[1] = 1;
                      getRoutingInfoParams[2] = 1;
                      SerialApiRequest gri = new SerialApiRequest(128, getRoutingInfoParams);
                      ZWaveSerialFrame routingFrame = (ZWaveSerialFrame)this.network.sendZWaveSync(new ZWaveSerialFrame(gri, true));
                      if (routingFrame == null)
                      {
                          log().message("unable to read routing table from device: "+children[i].getName());
                      }
                      else
                      {
                        ZWaveInputStream routingInput = new ZWaveInputStream(routingFrame.getData(), 0, routingFrame.getLength());
                        routingInput.read();// read res
                        routingInput.read();// read function
                        routingInput.readByte(); // skip returned NodeId byte
                        // The neighbor blob starts at data offset 3, just past the three bytes
                        // read, and its length is whatever the stream still has available.
                        children[i].setNeighborInfo(BBlob.make(routingFrame.getData(), 3, routingInput.available()));
                      }
                    }              
                  // note progress is the 0-50% we are on plus the 50-75 % we are on
                  this.progress(50+25*i/children.length); 
                  // clear cmd classes
                  children[i].getNodeInfo().set(BNodeInformation.cmdClassesRaw, BBlob.DEFAULT, Context.decoding);
                  // Held from the request on, so the class creation cannot notify before the wait.
                  synchronized(BZWaveDevice.createCmdClassComponentsLock)
                  {
                  // The request is made while the lock is held, so a notify from class creation
                  // can't arrive before the wait below starts.
                  children[i].doRequestNodeInfo(this);

                  // A device that is in fault right after the request is logged and skipped
                  // without waiting.
                  if (children[i].isFault())
                  {
                      String reason = "unable read nodeInfo from device: "+children[i].getName();
                      log().message("     "+reason);
                      ldLog.trace(reason);    
                  }
                  else
                  {
                      // Entering the monitor again is allowed because this thread already holds
                      // it. wait releases it fully until a notify or the 60-second timeout.
                      // Nothing tells the two apart; deltaT is only logged.
                      synchronized(BZWaveDevice.createCmdClassComponentsLock)
                      {
                        ldLog.trace("==============================");
                        ldLog.trace("started wait(60Seconds) on createCmdClassComponentsLock: "+Clock.ticks());
                        long ticks = Clock.ticks();
                        BZWaveDevice.createCmdClassComponentsLock.wait(60000);
                        long deltaT = Clock.ticks() - ticks;
                        ldLog.trace("ended wait(60Seconds) on createCmdClassComponentsLock: deltaT = "+deltaT);
                        ldLog.trace("==============================");
                      }
                  }
                  }
              }
          }
            log().message("read nodeInfo from station devices complete.");
          if (this.isDeviceScanOnly)
          {
              // Scan-only jobs stop here, and the finally clause still clears isRunning.
              return;
          }
          
          // read associations
          log().message("read associations from station devices.");
          for(int i=0;i<children.length;++i)
          {
              if (jobCanceled)
              {
                  log().message("Job Canceled");
                  throw new JobCancelException();
              }
              if ((!children[i].isDisabled()))
              {
                  // note progress is the 0-75% we are on plus the 75-100 % we are on
                  this.progress(75+25*i/children.length); 
                  BZWaveAssociationDeviceExt[] assocExts = children[i].getChildren(BZWaveAssociationDeviceExt.class);
                  if ((assocExts != null)&&(assocExts.length>0))
                  {
                      log().message("     "+children[i].getDisplayName(context));
                      // Only the first association extension is read, starting at group 0.
                      assocExts[0].doReadGroup(BInteger.make(0));
                  }
                  try
                  {
                      // The 500 ms pause follows every enabled device, even one with no
                      // association extension.
                      Thread.sleep(500);
                  }
                  catch(Exception ignored)
                  {
                  }

              }
          }
          log().message("read associations complete.");
      }
      finally
      {
          // isRunning is cleared on success, cancel or error.
          isRunning = false;
      }	
  }

  /**
   * nodeId here is the zero-based bitmap index. For example, node 10 gives index 9, byte 1 and
   * mask 0x02.
   */
  public boolean isNodeMapped(int nodeId)
  {
      // ids outside the bitmap are never mapped
      if (nodeId < 0 || nodeId/8 >= nodesBitMap.length)
      {
          return false;
      }
      int index = nodeId/8;
      int mask = 1<<(nodeId%8);

      return (nodesBitMap[index]&mask)!=0;
  }

  public void clearNodeMap(int nodeId)
  {
      // There is no range check here, so callers must pass an index from 0 to 231 or the array
      // access throws.
      int index = nodeId/8;
      int mask = 1<<(nodeId%8);

      // ANDing with the inverted mask clears just that one bit and leaves the other nodes in the
      // byte unchanged.
      nodesBitMap[index] = (byte)(nodesBitMap[index] & ~mask);
  }


  /**
   * doCancel sets this flag, and run polls it.
   */
  boolean jobCanceled;
  private final void initFields()
  {
      jobCanceled = false;
      // 29 bytes hold 232 node bits, matching the bitmap length that run reads from the init data.
      nodesBitMap = new byte[29];
      isDeviceScanOnly = false;
  }

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  public static final Property learnedDevices = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, new BFolder(), null);    

  BZWaveNetwork network;
  byte[] nodesBitMap;
  boolean isDeviceScanOnly;
  
  public static Log ldLog = Log.getLog("zwave.learnDevices");
  
  
}
