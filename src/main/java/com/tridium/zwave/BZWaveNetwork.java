/*
 * Acts as the Z-Wave driver network. It holds the serial comm plug-in and the interface settings
 * as properties, and turns actions and child devices into Serial API frames sent to the interface.
 * Raw frames go out one at a time through sendZWaveSync. sendDataReq adds one shared in-flight
 * transaction that waits until messageComplete reports a transmit status or the response timeout
 * runs out. Interface setup runs from doInitInterface, and discovery, replication, transfer and
 * optimization are handed to jobs whose ords are returned. notifyNodeAdded turns reported nodes
 * into child devices, and processApplicationCommand turns incoming switch-all commands into topic
 * events.
 */
package com.tridium.zwave;

import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.comm.BCommPlugIn;
import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.util.BBasicCoalescingWorker;
import com.tridium.basicdriver.util.BBasicWorker;
import com.tridium.zwave.cmdclass.BCcSwitchAll;
import com.tridium.zwave.cmdclass.BCmdClassObject;
import com.tridium.zwave.cmdclass.BNodeInformation;
import com.tridium.zwave.cmdclass.ZwCommandClass;
import com.tridium.zwave.comm.BControllerCapabilities;
import com.tridium.zwave.comm.BZWaveUnsolicitedReceive;
import com.tridium.zwave.comm.ZWaveCommTransaction;
import com.tridium.zwave.comm.serial.BZWaveSerialPlugIn;
import com.tridium.zwave.comm.serial.ZWaveSerialCommReceiver;
import com.tridium.zwave.enums.BGenericDeviceEnum;
import com.tridium.zwave.enums.BSpecificDeviceEnum;
import com.tridium.zwave.enums.BZWaveCommandClass;
import com.tridium.zwave.learn.BZWaveLearnDevicesJob;
import com.tridium.zwave.learn.BZWaveOptimizeNetworkJob;
import com.tridium.zwave.learn.BZWaveReplicateReceiveJob;
import com.tridium.zwave.learn.BZWaveTransferPrimaryJob;
import com.tridium.zwave.messages.SerialApiRequest;
import com.tridium.zwave.messages.SerialApiSetTimeouts;
import com.tridium.zwave.messages.SerialSendData;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;
import com.tridium.zwave.messages.ZWaveSerialApiRequest;
import com.tridium.zwave.messages.ZWaveSerialFrame;
import com.tridium.zwave.scene.BZWaveSceneId;
import com.tridium.zwave.scene.BZWaveSceneNetworkExt;
import com.tridium.zwave.util.BZWaveApiParam;

import java.util.Vector;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDriverContainer;
import javax.baja.driver.BNetworkExt;
import javax.baja.driver.loadable.BDownloadParameters;
import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.driver.point.BTuningPolicyMap;
import javax.baja.license.Feature;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.registry.TypeInfo;
import javax.baja.spy.SpyWriter;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBlob;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * BZWaveNetwork is the Z-Wave specific driver Network.
 *
 */
public class BZWaveNetwork
   extends BBasicNetwork
   implements ZWaveMessageConst
{

   ////////////////////////////////////////////////////////////////
   // Properties/Actions/Topics
   ////////////////////////////////////////////////////////////////

   public static final Action upload = newAction(Flags.HIDDEN | Flags.ASYNC, new BUploadParameters(), null);
   public static final Action download = newAction(Flags.HIDDEN | Flags.ASYNC, new BDownloadParameters(), null);
   public static final Property retryCount = newProperty(0, 0, null);
   /**
    * Base wait for an application response in sendDataReq, which adds 1000 ms to it, so the
    * default of 3000 ms becomes a 4000 ms wait.
    */
   public static final Property responseTimeout = newProperty(0, BRelTime.make(3000), BFacets.make("showMilliseconds", BBoolean.TRUE));
   public static final Property infoWorker = newProperty(Flags.HIDDEN,
                                                         new BBasicCoalescingWorker(), null);
   public static final Property commPlugIn = newProperty(0,
                                                         new BZWaveSerialPlugIn(), null);
   /**
    * Read by doEnableSuc and doSetSucNodeId to pick the flag byte they send: 1 when true, 0 when
    * false.
    */
   public static final Property configureAsSis = newProperty(0, true, null);

   /**
    * Shown in hexadecimal through the radix facet; read-only to users, so only code changes it
    * through setHomeId.
    */
   public static final Property homeId = newProperty(Flags.READONLY, 0L, BFacets.make(BFacets.RADIX, 16));
   /**
    * Sent by doSetSucNodeId as its node id byte, so its value at that moment is what the interface
    * receives.
    */
   public static final Property interfaceNodeId = newProperty(Flags.READONLY, 0, null);
   public static final Property isPrimaryController = newProperty(Flags.READONLY, false, null);
   public static final Property interfaceCapabilites = newProperty(Flags.READONLY, new BControllerCapabilities(), null);
   /**
    * When true, getDisplayName builds device slot names from location, profile or specific class
    * plus the node id.
    */
   public static final Property useNodeNames = newProperty(0, false, null);
   public static final Property autoAssociate = newProperty(0, true, null);
   /**
    * Applied to every data request in sendDataReq: the auto-route transmit option is set when true
    * and cleared when false, whatever the caller asked for.
    */
   public static final Property autoRoute = newProperty(0, true, null);
   public static final Property removeExcludedDevices = newProperty(Flags.HIDDEN, false, null);
   /**
    * Facets limit the value to the range 0 to 5000 ms; the default is 2000.
    */
   public static final Property readBackTime
      = newProperty(0, 2000, BFacets.makeInt(MILLI_SEC, 0, 5000));
   public static final Property scenes
      = newProperty(0, new BZWaveSceneNetworkExt(), null);
   public static final Property unsolicitedReceiveHandler
      = newProperty(0, new BZWaveUnsolicitedReceive(), null);
   public static final Property enableMultiChannelSwitchAssoication = newProperty(Flags.HIDDEN, false, null);


   /**
    * The default argument carries the version command and no node id, which doSendSerialApiRequest
    * sends as a bare request with no data.
    */
   public static final Action sendSerialApiRequest = newAction(Flags.HIDDEN, new BZWaveApiParam(SERIAL_API_ZW_VERSION), null);

   public static final Action activateScene = newAction(0, new BZWaveSceneId(), null);


   public static final Action submitDeviceDiscoveryJob
            = newAction(0, null);
   public static final Action replicateReceive = newAction(Flags.HIDDEN | Flags.CONFIRM_REQUIRED, null);
   public static final Action transferPrimary = newAction(Flags.HIDDEN, null);
   public static final Action optimizeNetwork = newAction(Flags.HIDDEN, null);
   public static final Action scanForDevices = newAction(Flags.HIDDEN, null);
   /**
    * Async and operator level; post hands it to postAsync, and it sends the switch-all frame to
    * every child node.
    */
   public static final Action setAllOn = newAction(Flags.ASYNC | Flags.OPERATOR, null);
   public static final Action setAllOff = newAction(Flags.ASYNC | Flags.OPERATOR, null);
   public static final Action setSerialApiTimeouts = newAction(Flags.HIDDEN, null);
   public static final Action setInterfaceDefault = newAction(Flags.CONFIRM_REQUIRED, null);
   public static final Action saveDeviceProfiles = newAction(Flags.ASYNC, null);
   public static final Action loadDeviceProfiles = newAction(Flags.ASYNC, null);
   public static final Action initInterface = newAction(Flags.HIDDEN | Flags.ASYNC, null);
   public static final Action dumpNeighborMap = newAction(Flags.HIDDEN | Flags.ASYNC, null);
   public static final Action readInterfaceCapabilities = newAction(Flags.HIDDEN | Flags.ASYNC, null);
   public static final Action dumpKnownNodes = newAction(Flags.HIDDEN | Flags.ASYNC, null);

   /**
    * Fired by processApplicationCommand when a switch-all command arrives; the on topic carries
    * TRUE and the off topic carries FALSE.
    */
   public static final Topic switchAllOn = newTopic(0, null);
   public static final Topic switchAllOff = newTopic(0, null);

   ////////////////////////////////////////////////////////////////
   // Constructors
   ////////////////////////////////////////////////////////////////

   public BZWaveNetwork()
   {
      // All per-instance state, including the three lock objects and the shared transaction, is
      // created here, before any comm work can reach it.
      initFields();

   }

   /*
    * Initialize all the non-static fields.
    */
   private final void initFields()
   {
      // Starting as ok gives changed a non-null previous status to compare against on the first
      // status change.
      lastStatus = BStatus.ok;
      frameLock = new Object();
      commLock = new Object();
      transaction = new ZWaveCommTransaction();
      replicationInProcess=false;
      isAddNodeDone=false;
      isControllerChangeDone=false;
      // Null until a neighbor dump has run; spy checks for null before printing it.
      routingTable = null;
   }


   ////////////////////////////////////////////////////////////////
   // Property accessors
   ////////////////////////////////////////////////////////////////

   public BBasicWorker getInfoWorker() { return (BBasicWorker)get(infoWorker); }
   public void setInfoWorker(BBasicWorker c) { set(infoWorker,c,null); }

   public BCommPlugIn getCommPlugIn()
   {
      return (BCommPlugIn) get(commPlugIn);
   }

   public void setCommPlugIn(BCommPlugIn v)
   {
      set(commPlugIn, v, null);
   }

   //////////////////////////////////////////////////////////////////////
   // Getters / Setters
   //////////////////////////////////////////////////////////////////////

   public boolean getConfigureAsSis()
   {
      return getBoolean(configureAsSis);
   }

   public void setConfigureAsSis(boolean val)
   {
      setBoolean(configureAsSis, val, null);
   }

   public long getHomeId()
   {
      return getLong(homeId);
   }

   public void setHomeId(long id)
   {
      setLong(homeId, id, null);
   }

   public int getInterfaceNodeId()
   {
      return getInt(interfaceNodeId);
   }

   public void setInterfaceNodeId(int id)
   {
      setInt(interfaceNodeId, id, null);
   }

   public boolean getIsPrimaryController()
   {
      return getBoolean(isPrimaryController);
   }

   public void setIsPrimaryController(boolean val)
   {
      setBoolean(isPrimaryController, val, null);
   }

   public BControllerCapabilities getInterfaceCapabilites()
   {
      return (BControllerCapabilities)get(interfaceCapabilites);
   }

   public void setInterfaceCapabilites(BControllerCapabilities caps)
   {
      set(interfaceCapabilites, caps, null);
   }

   public boolean getUseNodeNames()
   {
      return getBoolean(useNodeNames);
   }

   public void setUseNodeNames(boolean val)
   {
      setBoolean(useNodeNames, val, null);
   }

   public boolean getAutoAssociate()
   {
      return getBoolean(autoAssociate);
   }

   public void setAutoAssociate(boolean use)
   {
      setBoolean(autoAssociate, use, null);
   }

   public boolean getAutoRoute()
   {
      return getBoolean(autoRoute);
   }

   public void setAutoRoute(boolean use)
   {
      setBoolean(autoRoute, use, null);
   }

   public boolean getRemoveExcludedDevices()
   {
      return getBoolean(removeExcludedDevices);
   }

   public void setRemoveExcludedDevices(boolean val)
   {
      setBoolean(removeExcludedDevices, val, null);
   }

   public int getReadBackTime()
   {
      return getInt(readBackTime);
   }

   public void setReadBackTime(int time)
   {
      setInt(readBackTime, time, null);
   }

   public BZWaveSceneNetworkExt getScenes()
   {
      return (BZWaveSceneNetworkExt)get(scenes);
   }

   public void setScenes(BZWaveSceneNetworkExt scenes)
   {
      set(BZWaveNetwork.scenes, scenes, null);
   }

   public BZWaveUnsolicitedReceive getUnsolicitedReceiveHandler()
   {
      return (BZWaveUnsolicitedReceive)get(unsolicitedReceiveHandler);
   }

   public void setUnsolicitedReceiveHandler(BZWaveUnsolicitedReceive val)
   {
      set(unsolicitedReceiveHandler, val, null);
   }

   public boolean getEnableMultiChannelSwitchAssoication()
   {
      return getBoolean(enableMultiChannelSwitchAssoication);
   }

   public void setEnableMultiChannelSwitchAssoication(boolean val)
   {
      setBoolean(BZWaveNetwork.enableMultiChannelSwitchAssoication, val, null);
   }

   public void sendSerialApiRequest(BZWaveApiParam param)
   {
      invoke(sendSerialApiRequest, param, null);
   }

   public void activateScene(BZWaveSceneId id)
   {
      invoke(activateScene, id, null);
   }

   /**
    * Returns the ord of the submitted discovery job, or null when the network is disabled.
    */
   public BOrd submitDeviceDiscoveryJob()
   {
      return (BOrd)invoke(submitDeviceDiscoveryJob, null, null);
   }

   public BOrd replicateReceive()
   {
      return (BOrd)invoke(replicateReceive, null, null);
   }

   public BOrd transferPrimary()
   {
      return (BOrd)invoke(transferPrimary, null, null);
   }

   public BOrd optimizeNetwork()
   {
      return (BOrd)invoke(optimizeNetwork, null, null);
   }

   public BOrd scanForDevices() {
      return (BOrd)invoke(scanForDevices, null, null);
   }

   public void setAllOn() {
      invoke(setAllOn, null, null);
   }

   public void setAllOff() {
      invoke(setAllOff, null, null);
   }

   public void setSerialApiTimeouts() {
      invoke(setSerialApiTimeouts, null, null);
   }

   public void setInterfaceDefault() {
      invoke(setInterfaceDefault, null, null);
   }

   public void saveDeviceProfiles()
   {
      invoke(saveDeviceProfiles, null, null);
   }

   public void loadDeviceProfiles()
   {
      invoke(loadDeviceProfiles, null, null);
   }

   public void initInterface()
   {
      invoke(initInterface, null, null);
   }

   public void dumpNeighborMap()
   {
      invoke(dumpNeighborMap, null, null);
   }

   public void readInterfaceCapabilities()
   {
      invoke(readInterfaceCapabilities, null, null);
   }

   public void dumpKnownNodes()
   {
      invoke(dumpKnownNodes, null, null);
   }

   //////////////////////////////////////////////////////////////////////
   // Topics
   //////////////////////////////////////////////////////////////////////

   public void fireSwitchAllOn(BBoolean evt)
   {
      fire(switchAllOn, evt, null);
   }

   public void fireSwitchAllOff(BBoolean evt)
   {
      fire(switchAllOff, evt, null);
   }

   ////////////////////////////////////////////////////////////////
   // Object
   ////////////////////////////////////////////////////////////////

   public Type getType() { return TYPE; }

   public final Feature getLicenseFeature()
   {
      return Sys.getLicenseManager().getFeature("tridium", "zwave");
   }

   ////////////////////////////////////////////////////////////////
   // BComponent
   ////////////////////////////////////////////////////////////////

   public boolean isParentLegal(BComponent parent)
   {
      // Only a driver container may hold this network; any other parent is refused.
      return parent.getType().is(BDriverContainer.TYPE);
   }


   /**
    * Collects component properties for the nav tree. It drops hidden ones and components that are
    * not nav children, and keeps frozen properties only when their value is a network extension.
    */
   public BINavNode[] getNavChildren()
   {
      loadSlots();
      // Sized by the total slot count, an upper bound on the components kept; the result is
      // trimmed to count below.
      BComponent[] p = new BComponent[getSlotCount()];
      int count = 0;
      SlotCursor i = getProperties();
      while(i.nextComponent())
      {
         BComponent component = (BComponent)i.get();
         if (!Flags.isHidden(this, i.property()) && component.isNavChild())
            if ((component instanceof BNetworkExt) || !component.getPropertyInParent().isFrozen())
               p[count++] = component; 
      }

      BComponent[] toReturn = new BComponent[count];
      System.arraycopy(p, 0, toReturn, 0, count);
      return toReturn;
   }

   /**
    * Renames only device properties, and only while useNodeNames is on. The name is the first
    * non-blank of location, device profile and specific class tag, then an underscore and the node
    * id; for example, location "Hall" on node 12 gives "Hall_12".
    */
   public String getDisplayName(Slot slot, Context cx)
   {
      if (!getUseNodeNames())
         return super.getDisplayName(slot, cx);

      if (!slot.isProperty())
         return super.getDisplayName(slot, cx);

      BValue val = get((Property)slot);
      if (!(val instanceof BZWaveDevice))
         return super.getDisplayName(slot, cx);

      BZWaveDevice device = (BZWaveDevice)val;

      String nodeSuffix = "_" + device.getNodeId();
      // Trimmed, so a location made only of spaces counts as empty and falls through to the
      // profile.
      String location = device.getNameLocation().trim();
      if (location.length()!=0)
         return location + nodeSuffix;
      String profile = device.getDeviceProfile().trim();
      if (profile.length()!=0)
            return profile + nodeSuffix;
      
      // A specific class of none is treated like a blank name; a device with none of the three
      // keeps the default display name.
      BSpecificDeviceEnum specClass = device.getNodeInfo().getSpecificDeviceClass();
      if (!specClass.equals(BSpecificDeviceEnum.none))
         return specClass.getTag() + nodeSuffix;


      return super.getDisplayName(slot, cx);
   }

   public Type getDeviceType() { return BZWaveDevice.TYPE;}
   public Type getDeviceFolderType() { return BZWaveDeviceFolder.TYPE; }

   /**
    * Health check: the ping fails only when no response frame comes back, and the reply's content
    * is not checked.
    */
   public void doPing()
      throws Exception
   {
      // send a simple request to the interface and check that it answers
      ZWaveSerialApiRequest req = new ZWaveSerialApiRequest(REQ, SERIAL_API_MEMORY_GET_ID, null);
      ZWaveSerialFrame ser = new ZWaveSerialFrame(req,true);
      ZWaveSerialFrame res = (ZWaveSerialFrame)sendZWaveSync(ser);
 
      if (res == null)
         pingFail("unable to communicate to interface");
      else
         pingOk();
   }

   public void started()
      throws Exception
   {
      super.started();

      BTuningPolicyMap map = getTuningPolicies();

      // Adds the one-hour policy only when no policy named flirsPolicy exists, so an edited policy
      // of that name is kept across restarts.
      if (map.get("flirsPolicy") == null)
      {
         map.add("flirsPolicy", new BZWaveTuningPolicy(BRelTime.makeHours(1)));
      }
   }

   public void stopped()
      throws Exception
   {
      super.stopped();
   }

   public void atSteadyState()
   {
      // initInterface is flagged async and post hands it to postAsync, so this callback does not
      // wait on serial traffic.
      initInterface();
   }

   /**
    * Respond to changes in the components, most
    * specifically any changes that were done by
    * the runtime system.
    */
   public void changed(Property property, Context context)
   {
      // Tracks the previous status. On the change that leaves fault, super.changed is skipped, so
      // the base network does not see that recovery. Every other status change, including one into
      // fault, is passed on.
      if (property.equals(BZWaveNetwork.status))
      {
         BStatus status = getStatus();

         if (!status.isFault() && lastStatus.isFault())
         {
            // If was in fault and no longer is, just set the last status
            // and return
            lastStatus = status;
            return;
         }

         lastStatus = status;
      }

      super.changed(property, context);

      if (!isRunning()) return;
   }

   protected Comm makeComm()
   {
      // The comm stack comes from the plug-in property, so replacing the plug-in changes the
      // transport the next time comm is made.
      return getCommPlugIn().makeComm();
   }

   /**
    * Start communication system.
    */
   public void startComm()
      throws Exception
   {
      super.startComm();

      // Before steady state this skips setup and leaves it to atSteadyState; after steady state, a
      // comm restart runs interface setup again.
      if (Sys.atSteadyState())
         initInterface();

   }

   /**
    * Takes the node id and a stream one byte ahead of the node information. A known node gets its
    * info refreshed in place and a protocol info request; an unknown node is added as a new child.
    * Nothing is done unless the parsed info is defined.
    */
   public void notifyNodeAdded(int srcNode, ZWaveInputStream in)
   {
      // Skip the first byte
      in.read();

      BNodeInformation node = new BNodeInformation();
      node.readData(in);
      BZWaveDevice device = null;
      
      // Thermostats are always accepted; a node of any other generic class is accepted only when
      // its info reports a controlled device.
      if (node.getGenericDeviceClass().equals(BGenericDeviceEnum.genericThermostat))
         device = new BZWaveThermostat();
      else
      {
         // A node that is not a controlled device is ignored, and no device is made or added.
         if (!node.isControlledDevice()) return;
       
         device = new BZWaveDevice();
         
      }
      
      device.setNodeId(srcNode);
      device.setNodeInfo(node);

      if (device.getNodeInfo().isDefined())
      {
         // Matched by node id among the direct children, not by slot name, so a renamed device is
         // still found.
         BZWaveDevice existing = getDevice(srcNode);

         if (existing != null)
         {
            // The local device is dropped here; only its parsed info is copied into the mounted
            // one.
            existing.getNodeInfo().copyFrom(device.getNodeInfo());
            existing.requestProtocolInfo();
         }
         else
         {
            // For a new node, the command-class blob is stripped before the copy is added and
            // restored only after the protocol info is read. Both run in one job on the comm
            // thread, so the points made from the command classes see the node's listening and
            // FLIRS flags even when other comm work is queued ahead of it.
            byte[] cmdClasses = device.getNodeInfo().getCmdClassesRaw().copyBytes();
            device.getNodeInfo().setCmdClassesRaw(BBlob.DEFAULT);

            // The added child is a copy. From here on, work is done on addedDevice, the mounted
            // instance, not on the local device. The child is named from the node id, for example
            // node_7.
            BZWaveDevice addedDevice = (BZWaveDevice)get(add("node_"+srcNode, device.newCopy()));

            postAsync(() -> {
              addedDevice.doRequestProtocolInfo();
              addedDevice.getNodeInfo().setCmdClassesRaw(BBlob.make(cmdClasses));
            });
         }
      }
   }

   /**
    * Run the interface and broadcast actions asynchronously.
    */
   public IFuture post(Action a,
                       BValue arg,
                       Context cx)
   {

      // Only these five actions go to postAsync; every other action, including the job-starting
      // ones, uses the base network's post.
      if (a.equals(initInterface)
          || a.equals(dumpNeighborMap)
          || a.equals(setAllOn)
          || a.equals(setAllOff)
          || a.equals(dumpKnownNodes))
         return postAsync(new Invocation(this, a, arg, cx));
      else
         return super.post(a, arg, cx);
  
   }
   
   /**
    * Sets up the interface in a fixed order with a 200 ms pause after most steps: timeouts,
    * version, capabilities, memory id, the two requests built from configureAsSis and
    * interfaceNodeId, and a final bare request 0x05. Interrupts during the pauses are ignored, and
    * failures inside the wrapped request helpers are swallowed, so later steps still run.
    */
   public void doInitInterface()
   {
      doSetSerialApiTimeouts();
      try { Thread.sleep(200);} catch (Exception e) { }
      doSendSerialApiRequest(new BZWaveApiParam(SERIAL_API_ZW_VERSION));
      try { Thread.sleep(200);} catch (Exception e) { }      
      doSendSerialApiRequest(new BZWaveApiParam(SERIAL_API_GET_CAPABILITIES));
      try { Thread.sleep(200);} catch (Exception e) { }
      ZWaveSerialApiRequest req = new ZWaveSerialApiRequest(REQ, SERIAL_API_MEMORY_GET_ID, null);
      ZWaveSerialFrame ser = new ZWaveSerialFrame(req,false);
      sendZWaveSync(ser);
      try { Thread.sleep(200);} catch (Exception e) { }      
      doEnableSuc();
      // Reads interfaceNodeId when it runs, so it sends whatever node id the property holds at
      // that moment.
      doSetSucNodeId();
      doSendSerialApiRequest(new BZWaveApiParam(0x05));
      try { Thread.sleep(200);} catch (Exception e) { }      
   }

   public void doReadInterfaceCapabilities()
   {
      // The same bare request that ends doInitInterface; the reply is not returned to the caller.
      doSendSerialApiRequest(new BZWaveApiParam(0x05));
   }


   /**
    * Sends request 0x52 with two bytes: 1, then 1 or 0 from configureAsSis. A missing reply marks
    * the ping as failed and any reply marks it ok, so this step also drives the network's health
    * state.
    */
   public void doEnableSuc()
   {
      byte[] data = new byte[2];

      data[0] = 0x01;

      if (getConfigureAsSis())
         data[1] = 0x01;
      else
         data[1] = 0x00;

      SerialApiRequest send = new SerialApiRequest(0x52,data);

      ZWaveSerialFrame ser = new ZWaveSerialFrame(send,true);
      ZWaveSerialFrame res = (ZWaveSerialFrame)sendZWaveSync(ser);

      if (res == null)
      {
         pingFail("unable to communicate to interface");
      }
      else
         pingOk();
   }

   /**
    * Builds a five-byte request 0x54 from interfaceNodeId and configureAsSis; the reply is not
    * checked.
    */
   public void doSetSucNodeId()
   {
      byte[] data = new byte[5];

      // Interface as NodeId
      data[0] = (byte)getInterfaceNodeId();
      // Enable
      data[1] = 0x01;
      // Low power transmission mode
      data[2] = 0x00;
      // Sis or Suc
      if (getConfigureAsSis())
         data[3] = 0x01;
      else
         data[3] = 0x00;
      // CurrentFrameId
      data[4] = (byte) 0x99;

      SerialApiRequest send = new SerialApiRequest(0x54,data);

      ZWaveSerialFrame ser = new ZWaveSerialFrame(send,true);
      sendZWaveSync(ser);

   }

   /**
    * Save all the devices under this network
    */
   public void doSaveDeviceProfiles()
   {
      // Children whose type is not a Z-Wave device are skipped; each save runs in turn on the
      // calling thread.
      BDevice[] devices = getDevices();

      for (int i = 0; i < devices.length; i++)
         if (devices[i].getType().is(BZWaveDevice.TYPE))
            ((BZWaveDevice)devices[i]).doSaveDeviceProfile();
   }

   public void doLoadDeviceProfiles()
   {
      BDevice[] devices = getDevices();

      for (int i = 0; i < devices.length; i++)
         if (devices[i].getType().is(BZWaveDevice.TYPE))
            ((BZWaveDevice)devices[i]).doLoadDeviceProfile();
   }

   /**
    * Builds a four-byte scene activation command with the scene id cast to a byte. The transmit
    * status is dropped and any exception is swallowed, so a failed send leaves no trace.
    */
   public void doActivateScene(BZWaveSceneId id)
   {
      byte[] data = new byte[4];

      data[0] = (byte)COMMAND_CLASS_SCENE_ACTIVATION;
      data[1] = SCENE_ACTIVATION_SET;
      data[2] = (byte)id.getSceneId();
      data[3] = (byte)SCENE_ACTIVATION_DIM_DURATION;

      try
      {
         // Node Id of 255 to activate on all nodes.
         sendDataReq(new SerialSendData(255, data, TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE, false));

      }
      catch (Exception e) {}

   }

   /**
    * A node id of 0 or less sends the command with no data; a positive id is sent as one data
    * byte, for example node 5 gives the byte 0x05. The reply is not returned and exceptions are
    * swallowed.
    */
   public void doSendSerialApiRequest(BZWaveApiParam val)
   {
      try
      {
         SerialApiRequest apiReq = null;
         int cmd = val.getCmd();
         int node = val.getNodeId();

         if (node <= 0)
         {
            apiReq = new SerialApiRequest(cmd);
         }
         else
         {
            byte[] data = new byte[1];
            data[0] = (byte)node;
            apiReq = new SerialApiRequest(cmd,data);
         }

         ZWaveSerialFrame ser = new ZWaveSerialFrame(apiReq);
         sendZWaveSync(ser);

      }
      catch (Exception e) {}
   }

   public void doSetSerialApiTimeouts()
   {
      try
      {
         // If the plug-in is not the serial one, the cast fails inside the try and nothing is
         // sent.
         BZWaveSerialPlugIn plug = (BZWaveSerialPlugIn)getCommPlugIn();
         
         int ackt = plug.getZwAckTimeout();
         int byt = plug.getZwByteTimeout();

         // Copies the ack and byte timeouts from the plug-in into one request.
         SerialApiSetTimeouts apiReq = new SerialApiSetTimeouts(ackt,byt);
         
         ZWaveSerialFrame ser = new ZWaveSerialFrame(apiReq);
         sendZWaveSync(ser);

      }
      catch (Exception e) {}
   }


   public BOrd doReplicateReceive()
   {
      // Returns null without starting a job when the network is disabled; otherwise it returns the
      // submitted job's ord.
      if (getStatus().isDisabled())
       return null;

      BZWaveReplicateReceiveJob job = new BZWaveReplicateReceiveJob(this);

      return job.submit(null);
   }


   public BOrd doOptimizeNetwork()
   {
      if (getStatus().isDisabled())
       return null;

      BZWaveOptimizeNetworkJob job = new BZWaveOptimizeNetworkJob(this);

      return job.submit(null);
   }


   public BZWaveDevice getDevice(int nodeId)
   {
      // Linear search of the direct child devices; returns the first whose node id matches, or
      // null when none does.
      BZWaveDevice[] devices = getChildren(BZWaveDevice.class);

      for (int i = 0; i < devices.length; i++)
         if (devices[i].getNodeId() == nodeId)
            return devices[i];

      return null;
   }


   public BOrd doSubmitDeviceDiscoveryJob()
   {
      if (getStatus().isDisabled())
         return null;

      BZWaveLearnDevicesJob job = new BZWaveLearnDevicesJob(this);

      return job.submit(null);
   }

   public BOrd doTransferPrimary()
   {
      if (getStatus().isDisabled())
         return null;

      BZWaveTransferPrimaryJob job = new BZWaveTransferPrimaryJob(this);

      return job.submit(null);
   }

   /**
    * Uses the same job type as device discovery, started in scan-only mode.
    */
   public BOrd doScanForDevices() {

      if (getStatus().isDisabled())
       return null;

      BZWaveLearnDevicesJob job = new BZWaveLearnDevicesJob(this,
                                                    BZWaveLearnDevicesJob.DEVICE_SCAN_ONLY);

      return job.submit(null);
   }

   /**
    * Sends SERIAL_API_SET_DEFAULT with one data byte, waits two seconds, then reads capabilities
    * and the memory id again. An exception in the first part is swallowed, and the later reads
    * still run.
    */
   public void doSetInterfaceDefault()
   {
      try
      {
         byte[] inBuffer = new byte[1];

         inBuffer[0] = (byte)0x99;

         SerialApiRequest apiReq = new SerialApiRequest(SERIAL_API_SET_DEFAULT, inBuffer);

         ZWaveSerialFrame ser = new ZWaveSerialFrame(apiReq,true);
         sendZWaveSync(ser);
         Thread.sleep(2000);

      }
      catch (Exception e) {}

      doReadInterfaceCapabilities();

      ZWaveSerialApiRequest req = new ZWaveSerialApiRequest(REQ, SERIAL_API_MEMORY_GET_ID, null);

      ZWaveSerialFrame ser = new ZWaveSerialFrame(req,false);
      sendZWaveSync(ser);

   }

   /**
    * Clears the add-node flag before the request, so a waiter polling isAddNodeDone cannot see a
    * true left from an earlier run. The single data byte is 1 to enable and 0 to disable.
    */
   public void doSetInterfaceLearnMode(boolean enable)
   {
      setAddNodeDone(false);

      try
      {
         byte[] inBuffer = new byte[1];

         if (enable)
            inBuffer[0] = (byte)0x01;
         else
            inBuffer[0] = (byte)0x00;

         SerialApiRequest apiReq = new SerialApiRequest(SERIAL_API_SET_LEARN_MODE, inBuffer);

         ZWaveSerialFrame ser = new ZWaveSerialFrame(apiReq);
         sendZWaveSync(ser);

      }
      catch (Exception e) {}

   }


   /**
    * Clears the controller-change flag first, for the same reason as learn mode, then sends the
    * start code as the one data byte.
    */
   public void doSetInterfaceControllerChange()
   {
      setControllerChangeDone(false);
      
      try
      {
         byte[] inBuffer = new byte[1];

         inBuffer[0] = (byte)CONTROLLER_CHANGE_START;

         SerialApiRequest apiReq = new SerialApiRequest(SERIAL_API_SET_CONTROLLER_CHANGE, inBuffer);

         ZWaveSerialFrame ser = new ZWaveSerialFrame(apiReq);
         sendZWaveSync(ser);

      }
      catch (Exception e) {}

   }

   /**
    * Skips one byte, then reads the command class. It handles only a class whose registered
    * instance is a BCcSwitchAll, and for that class the next byte is the switch-all state. Any
    * other class returns without reading further.
    */
   public  void processApplicationCommand(ZWaveInputStream in)
   {
      in.readByte();

      int cmdClass = in.readByte();
      if (BZWaveUnsolicitedReceive.usLog.isTraceOn())
         BZWaveUnsolicitedReceive.usLog.trace(BZWaveCommandClass.getTag(cmdClass)
               + "(0x" + Integer.toHexString(cmdClass)
               + ')');



      // Makes fresh registry instances on each call; here the result is only tested for its type.
      BCmdClassObject instance = getCommandClassInstance(cmdClass);

      if ((instance == null) || !(instance instanceof BCcSwitchAll))
         return;

      int state = in.readByte();

      if (BZWaveUnsolicitedReceive.usLog.isTraceOn())
         BZWaveUnsolicitedReceive.usLog.trace("Network: Switch all from unknown (Primary Controller likely) device - state 0x" + Integer.toHexString(state));

      switch(state)
      {
         case SWITCH_ALL_ON :
            fireSwitchAllOn(BBoolean.TRUE);
            break;
         case SWITCH_ALL_OFF :
            fireSwitchAllOff(BBoolean.FALSE);
            break;
         default:
            // States other than on and off fire no topic and are only traced.
            if (BZWaveUnsolicitedReceive.usLog.isTraceOn())
               BZWaveUnsolicitedReceive.usLog.trace("Network: Switch all unknown state " + state);
            break;
      }
   }

   /**
    * do set all on/off
    */
   public void doSetAllOn() { setAllOnOff(false); }
   /**
    * The flag means off, so doSetAllOn passes false and this passes true.
    */
   public void doSetAllOff() { setAllOnOff(true); }

   public void setAllOnOff(boolean setOff)
   {
      // Uses the node ids of every direct child device, in child order.
      int[] netNodes = getNodeIds(this);

      byte[] send = ZwCommandClass.ZW_AllSwitchOnFrame();

      if (setOff)
         send = ZwCommandClass.ZW_AllSwitchOffFrame();

      try
      {
         // Sends one frame to all those nodes. sendDataReq then overrides the auto-route bit from
         // the autoRoute property, the transmit status is dropped, and exceptions are printed.
         sendDataReq(new SerialSendData(netNodes , send, TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE));
      }
      catch (Exception e) { e.printStackTrace(); }
   }

   /**
    * Builds a text neighbor map for nodes 1 to 64, prints it to standard output, and keeps it in
    * routingTable for spy.
    */
   public void doDumpNeighborMap()
   {
      Vector list = new Vector();

      list.add("Neighbor Routing Map");
      list.add(BAbsTime.now().toString());
      // Two header rows carry the tens and units digits, so the column for node n lines up with
      // digit n after the row prefix.
      list.add("              1         2         3         4         5         6    ");
      list.add("     1234567890123456789012345678901234567890123456789012345678901234");

      for (int i = 1; i < 65; i++)
      {
         // Throws when the interface gives no data, which ends the dump and leaves the stored
         // table as it was.
         byte[] neighbors = getRoutingTable(i);

         // A node whose list is empty or all zero gets no row.
         if (neighbors.length==0) continue;

         boolean foundOne = false;

         for (int j = 0; j < neighbors.length; j++)
            if (neighbors[j] != 0)
            {
              foundOne = true;
              break;
            }

         if (!foundOne) continue;

         // Keeps the last three characters of a zero-padded number: node 7 gives "007" and node 42
         // gives "0042", then "042".
         String nodeString = "00"+i;
         StringBuffer sbuf = new StringBuffer();
         sbuf.append((nodeString).substring(nodeString.length()-3));
         sbuf.append(": ");


         for (int j = 0; j < neighbors.length; j++)
            for (int k = 0, bitMask = 1; k < 8; k++)
            {
               // Each byte covers eight nodes, low bit first: byte j, bit k is node j*8+k+1,
               // printed as its last digit. A first byte of 0x05 marks nodes 1 and 3 and prints "1
               // 3".
               int node = j * 8 + k + 1;

               if ((neighbors[j] & bitMask) == 0)
                  sbuf.append(' ');
               else
                  sbuf.append(node % 10);

               bitMask <<= 1;
            }

         // Trailing blanks for absent high-numbered neighbors are trimmed.
         list.add(sbuf.toString().trim());



   }

      // The stored table is replaced only after every node has been queried.
      routingTable = new String[list.size()];
      list.toArray(routingTable);

      for (int i = 0; i < routingTable.length; i++)
         System.out.println(routingTable[i]);

   }

   /**
    * Prints known or unknown for each node id from 1 to MAX_NODE_ID, using the bit map from
    * getKnownNodes.
    */
   public void doDumpKnownNodes()
   {
      System.out.println("Nodes known about");

      System.out.println("Our node id : " + getInterfaceNodeId());

      byte[] knownBitMap = getKnownNodes();

      for (int i = 1; i <= MAX_NODE_ID; i++)
      {
         // Node i maps to byte (i-1)/8 and bit (i-1)%8; node 10 gives byte 1 and mask 0x02.
         int index = (i - 1) / 8 ;
         int mask = 1<< ((i - 1) % 8);

         System.out.println("Node id : " + i + " = " + ((knownBitMap[index] & mask)!=0?"known":"unknown"));
      }
   }

   /**
    * Sends request 0x02 and, after skipping the header, reads 29 bytes of node bit map from the
    * reply.
    */
   public byte[] getKnownNodes()
   {
      // 29 bytes hold 232 node bits.
      byte[] netNodes = new byte[29];
      
      ZWaveSerialApiRequest req = new ZWaveSerialApiRequest(0, 0x02, null);
      ZWaveSerialFrame ser = new ZWaveSerialFrame(req,true);

      ZWaveSerialFrame res = (ZWaveSerialFrame)sendZWaveSync(ser);

      // Throws when the interface gives no response. The exception passes out of doDumpKnownNodes.
      if (res == null)
         throw new RuntimeException("Get Init Data: no response from interface");

      ZWaveInputStream inStream = new ZWaveInputStream(res.getData(), 0, res.getLength());
      
      // skip the header bytes in front of the node bit map
      inStream.read();
      inStream.read();
      inStream.readByte();
      inStream.readByte();
      inStream.readByte();
      inStream.readByte();

      for (int i = 0; i < netNodes.length; i++)
         netNodes[i] = (byte)inStream.readByte();

      return netNodes;
   }
   
   public String[] getRoutingTable()
   {
      return routingTable;
   }

   /**
    * Sends request 0x80 with the node id and two bytes of 1. A missing reply or missing reply data
    * throws, so the neighbor dump stops at the first node the interface cannot answer.
    */
   public byte[] getRoutingTable(int nodeId)
   {
      byte[] data = new byte[3];

      data[0] = (byte)nodeId;
      data[1] = (byte)1;
      data[2] = (byte)1;

      SerialApiRequest send = new SerialApiRequest(0x80, data);

      ZWaveSerialFrame req = new ZWaveSerialFrame(send,true);
      ZWaveSerialFrame res = (ZWaveSerialFrame)sendZWaveSync(req);


      if ((res == null) || (res.getData() == null))
         throw new RuntimeException("Get Routing Table not supported by interface");

      // Returns a fresh copy of the reply from offset 3 on; a reply of length 32 gives 29 bytes.
      return BBlob.make(res.getData(), 3, res.getLength()-3).copyBytes();
   }

   /**
    * Send a message synchronously, one at a time.
    */
   public Message sendZWaveSync(Message tx)
   {
      // Every frame goes through frameLock, including the ones sendDataReq writes, so frames reach
      // the interface one at a time.
      synchronized(frameLock)
      {
         return sendSync(tx);
      }
   }
   
   /**
    * Send data (this is an Z-Wave API request)
    *
    * @param serialSendData Z-Wave message
    * @return tx status
    */
   public int sendDataReq(SerialSendData serialSendData)
   {
      // Only when trace logging is on, a request made on the engine or Fox thread dumps a stack
      // trace, since the call blocks until a reply or the timeout.
      if (getLog().isTraceOn())
      {
         Thread thread = Thread.currentThread();
         String name = thread.getName();
         if (name != null)
         {
            if (name.equals("Nre:Engine") || name.startsWith("Fox"))
            {
               getLog().warning("!!!!! RUNNING DATA REQUEST ON ENGINE / FOX THREAD - DUMP START !!!!!!");
               Thread.dumpStack();
               getLog().warning("!!!!! RUNNING DATA REQUEST ON ENGINE / FOX THREAD - DUMP END !!!!!!");
            }
            else
            {
               getLog().trace("Running data request on thread : \"" + name + '"');
            }
         }
      }

      // Held for the whole write and wait, so only one data request is in flight and the single
      // shared transaction is never reused during a wait.
      synchronized(commLock)
      {
         try
         {
            // The transaction monitor must be held here because waitResponse calls wait() on it.
            // wait() releases the monitor, which lets messageComplete enter, set the status and
            // notify. Locks are always taken in the order commLock, then transaction, then
            // frameLock (inside sendZWaveSync).
            synchronized(transaction)
            {
               transactionLog.trace(serialSendData.getDestinations()[0] + ": Transaction start");
   
               // transmit option bit 0x04 = auto route
               if (getAutoRoute())
                  serialSendData.setTxOptions(serialSendData.getTxOptions() | TRANSMIT_OPTION_AUTO_ROUTE);
               else
                  serialSendData.setTxOptions(serialSendData.getTxOptions() & (~TRANSMIT_OPTION_AUTO_ROUTE));
   
   
               // Stays -1 when no application response is expected, so callers get the same value
               // as for a timeout.
               int ret = -1;
               
               transaction.setRequestMessage(serialSendData);
               // Completion and status are reset before the write, so a completion from an earlier
               // request cannot satisfy this wait.
               transaction.setComplete(false);
               transaction.setTxStatus(-1);
   
               // Get response timeout
               BRelTime respTime = getResponseTimeout();
   
               // Write the request to the Z-Wave network
               sendZWaveSync(new ZWaveSerialFrame(serialSendData,true));
   
               // Wait for the response if one is expected
               if (serialSendData.isAppResponseExpected())
                  ret = waitResponse(transaction, BRelTime.make(respTime.getMillis()+1000));
   
               // Cleared while the monitor is still held, so a completion that arrives after this
               // point is dropped by messageComplete.
               transaction.setRequestMessage(null);
               transactionLog.trace(serialSendData.getDestinations()[0] + ": Transaction ended");
   
               return ret;
            }

         }
         catch (Exception e)
         {
            // Return an error tx status
            System.out.println("BZWaveNetwork.sendSync caught exception: " + e);
            e.printStackTrace();
            // Any exception, including one from the frame write, gives -1 rather than propagating.
            return -1;
         }
      }
   }

   /**
    * The caller must hold t's monitor, since wait() needs it. It waits at most once for the
    * timeout and counts a timeout if no completion came. It returns the status stored by
    * messageComplete, or the -1 that sendDataReq set when none arrived.
    */
   protected int waitResponse(ZWaveCommTransaction t, BRelTime timeout)
   {
      try
      {
         if (t.isComplete() == false)
         {
            t.wait(timeout.getMillis());
            if (!t.isComplete())
            {
               if (getLog().isTraceOn())
                  getLog().trace("CommTransaction timed out " + getName());
               transactionLog.trace(t.getRequestMessage().getDestinations()[0] + ": Transaction timed out");

               incrementTimeouts();
            }

            t.setComplete(true); // make sure sendSync only runs as if the
                                 // the transaction timed out once
         }
      }
      catch (InterruptedException e)
      {
         // just handle interruption gracefully
      }
      return t.getTxStatus();
   }

   /**
    * Stores the transmit status of the request in flight, marks it complete and wakes the waiting
    * sender. When no request is in flight, the status is dropped.
    */
   public void messageComplete(int status)
   {
      synchronized(transaction)
      {
         if (transaction.getRequestMessage() == null)
            return;
          
         transaction.setTxStatus(status);
         transaction.setComplete(true);
         transactionLog.trace(transaction.getRequestMessage().getDestinations()[0] + ": Transaction.notify() via messageComplete");

         transaction.notify();
      }
   }

   /**
    * Filled on first use and reused for every later lookup.
    */
   private TypeInfo[] registeredCommandClasses;

   public void initRegisteredCommandClasses()
   {
      if (registeredCommandClasses == null)
         registeredCommandClasses = Sys.getRegistry().getTypes(BCmdClassObject.TYPE.getTypeInfo());
   }

   /**
    * Creates an instance of each concrete registered command class in turn and returns the first
    * whose code matches, or null. A type that fails to instantiate is printed and skipped.
    */
   public BCmdClassObject getCommandClassInstance(int rxCmdClass)
   {
      BCmdClassObject cmdClass = null;

      initRegisteredCommandClasses();

      for (int i = 0; i < registeredCommandClasses.length; i++)
      {
         try
         {
            // skip abstract command classes
            if (registeredCommandClasses[i].isAbstract())
              continue;
            cmdClass = (BCmdClassObject)registeredCommandClasses[i].getInstance();

            if (cmdClass != null)
            {
               int cmdClassCode = cmdClass.getCommandClass();
               
               if (cmdClassCode == rxCmdClass)
               {
                  return cmdClass;
               }
            }
         }
         catch (Exception e)
         {
            System.out.println(" trying to create an instance for command class 0x" + Integer.toHexString(rxCmdClass));
            e.printStackTrace();
         }
      }

      return null;
   }

   public static int[] getNodeIds(BZWaveNetwork network)
   {
      // Follows the order of the direct child devices; the array is empty when there are none.
      BZWaveDevice[] devices = network.getChildren(BZWaveDevice.class);

      int[] ids = new int[devices.length];
      for (int i = 0; i < ids.length; i++)
         ids[i] = devices[i].getNodeId();

      return ids;
   }

   public boolean isAddNodeDone()
   {
      return isAddNodeDone;
   }

   public void setAddNodeDone(boolean b)
   {
      isAddNodeDone = b;
   }

   public boolean isControllerChangeDone()
   {
      return isControllerChangeDone;
   }

   public void setControllerChangeDone(boolean b)
   {
      isControllerChangeDone = b;
   }
   
   public boolean isReplicationInProcess()
   {
      return replicationInProcess;
   }

   public void setReplicationInProcess(boolean b)
   {
      replicationInProcess = b;
   }
   
   /**
    * Spy the link stats
    */
   public void spy(SpyWriter out)
         throws Exception
   {
      // Writes the base output first, then asks for a new neighbor dump before printing the
      // receiver counters.
      super.spy(out);
      dumpNeighborMap();

      out.startTable(false);
      out.trTitle("ZWaveNetwork", 1);
      out.endTable();

      out.startProps();

      // Reads the counters from the serial receiver and widens them to Long for display.
      ZWaveSerialCommReceiver rec = (ZWaveSerialCommReceiver)getComm().getCommReceiver();

      int totalRxMsgs = rec.getRxMsgCount();
      int rxCanFrames = rec.getRxCanCount();
      int rxNakFrames = rec.getRxNakCount();
      int rxLrcErrors = rec.getRxLrcErrors();

      out.prop("Total Received Messages", new Long(totalRxMsgs));
      out.prop("CAN frames received", new Long(rxCanFrames));
      out.prop("NAK frames received", new Long(rxNakFrames));
      out.prop("Lrc receive errors", new Long(rxLrcErrors));
      out.endProps();

      // Prints whatever routingTable holds when read here, which is null until a dump has
      // finished.
      String[] routing = getRoutingTable();

      if (routing != null)
      {
         out.startTable(false);
         out.trTitle("Z-Wave interface routing table", 1);
         out.endTable();

         out.w("<pre>\n");

         for (int i = 0; i < routing.length; i++)
            out.safe(routing[i],false).w("\n");

         return;
      }
   }

   /**
    * Maps a transmit status to text. No-ack and fail share one label, -1 is what sendDataReq
    * returns without a status, and any other value prints in hexadecimal.
    */
   public static String getTxResultString(int b)
   {
      switch(b)
      {
         case TRANSMIT_COMPLETE_OK : return "TxOK";
         case TRANSMIT_COMPLETE_NO_ACK : return "Tx Ack Not Received";
         case TRANSMIT_COMPLETE_FAIL : return "Tx Ack Not Received";
         case TRANSMIT_COMPLETE_NOROUTE : return "Tx No Route found";
         case TRANSMIT_QUEUE_OVERFLOW : return "Tx Queue Overflow";
         case -1 : return "Tx Ack Timeout";
      }

      return "txResults = 0x" + Integer.toHexString(b);
   }



   /**
    * Cleared by doSetInterfaceLearnMode before each request; setAddNodeDone is the way to raise
    * it.
    */
   public boolean isAddNodeDone;
   /**
    * Cleared by doSetInterfaceControllerChange before each request; read through
    * isControllerChangeDone.
    */
   public boolean isControllerChangeDone;
   public boolean replicationInProcess;
   /**
    * The one transaction shared by sendDataReq and messageComplete; its monitor guards its fields
    * and carries the wait and notify handoff.
    */
   public ZWaveCommTransaction transaction;
   /**
    * Held across a whole data request.
    */
   public Object commLock;
   /**
    * Guards each single frame write in sendZWaveSync.
    */
   public Object frameLock;
   /**
    * The previous network status, used by changed to spot the move out of fault.
    */
   private BStatus lastStatus;
   /**
    * Text rows from the last completed neighbor dump.
    */
   private String[] routingTable;

   ////////////////////////////////////////////////////////////////
   // Type
   ////////////////////////////////////////////////////////////////

   public static final Type TYPE = Sys.loadType(BZWaveNetwork.class);
   
   /**
    * Shared log for the start, end, timeout and notify traces of each transaction, each prefixed
    * with the first destination node.
    */
   public static Log transactionLog = Log.getLog("zwave.transaction");
}
