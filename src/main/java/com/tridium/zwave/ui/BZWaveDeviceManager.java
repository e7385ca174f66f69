/*
 * Provides the Workbench device manager for a Z-Wave network, tying a table model, a controller of
 * network commands and a learn (discovery) pane to the same manager instance. The controller's
 * commands check the network's state, start a network job and hand that job to the learn pane. The
 * learn pane watches the job, turns discovered entries into rows and proposed device types, and
 * matches them to existing devices by node id. When a replicate-receive or transfer-primary job
 * succeeds, a discovery run is started automatically. The column definitions are built once in the
 * constructor and shared by the model through the outer instance.
 */
package com.tridium.zwave.ui;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveDeviceFolder;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.BZWaveThermostat;
import com.tridium.zwave.cmdclass.BNodeInformation;
import com.tridium.zwave.cmdclass.BZWaveNames;
import com.tridium.zwave.enums.BGenericDeviceEnum;
import com.tridium.zwave.learn.BZWaveDeviceEntry;
import com.tridium.zwave.learn.BZWaveLearnDevicesJob;
import com.tridium.zwave.learn.BZWaveReplicateReceiveJob;
import com.tridium.zwave.learn.BZWaveTransferPrimaryJob;

import java.util.Vector;

import javax.baja.driver.BDevice;
import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceController;
import javax.baja.driver.ui.device.DeviceExtsColumn;
import javax.baja.driver.ui.device.DeviceModel;
import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class  BZWaveDeviceManager
  extends BDeviceManager
{
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType()
  {
    return TYPE;
  }
  /**
   * Registers this class with the Baja type system; getType returns this same instance.
   */
  public static final Type TYPE = Sys.loadType(BZWaveDeviceManager.class);

  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////

  public BZWaveDeviceManager()
  {
    // Builds the cols array before any model asks for it, because Model.makeColumns returns that
    // array directly rather than building its own.
    initColumns();
  }

  ////////////////////////////////////////////////////////////////
  // Factories
  ////////////////////////////////////////////////////////////////

  protected MgrModel makeModel()
  {
    // Each factory passes this manager in, but the inner classes also keep the enclosing instance
    // in their own deviceManager field so they can reach its columns and learn pane.
    return new Model(this);
  }

  protected MgrController makeController()
  {
    return new Controller(this);
  }

  protected MgrLearn makeLearn()
  {
    // The learn pane holds the current job; every controller command and jobComplete read or
    // replace it through getLearn().
    return new Learn();
  }

  ////////////////////////////////////////////////////////////////
  // MgrModel
  ////////////////////////////////////////////////////////////////

  class Model extends DeviceModel
  {
    protected MgrColumn[] makeColumns()
    {
      // Returns the shared array from initColumns, so the main table and colNodeId in Learn.toRow
      // refer to the same column objects.
      return deviceManager.cols;
    }

////////////////////////////////////////////////////////////////
// dB
////////////////////////////////////////////////////////////////

  /**
   * Subscribe one level below the current value.
   *
   * @return 1
   */
  public int getSubscribeDepth()
  {
    return 1;
  }

////////////////////////////////////////////////////////////////
// Attribute
////////////////////////////////////////////////////////////////

    final BZWaveDeviceManager deviceManager;
    /**
     * The manager argument goes to the superclass only; deviceManager always points at the
     * enclosing instance.
     */
    Model(BDeviceManager manager) { super(manager); deviceManager = BZWaveDeviceManager.this; }
  }

////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////

  static BImage stationIcon   = BImage.make("module://icons/x16/device.png");
  /**
   * Supplies the labels for the four extra commands, keyed by the strings passed to each
   * MgrCommand constructor.
   */
  static Lexicon lex = Lexicon.make(BZWaveDeviceManager.class);

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  // Model
  MgrColumn colName;
  MgrColumn colType;
  MgrColumn colDeviceExts;
  MgrColumn colStatus;
  MgrColumn colEnabled;
  MgrColumn colHealth;
  MgrColumn colNodeId;
  MgrColumn colDeviceType;
  MgrColumn colNodeName;
  MgrColumn colNodeLocation;
  MgrColumn colProfile;

  /**
   * Column order in the main table: name, type, extensions, node id, device type, status, profile,
   * node name, node location, enabled, health.
   */
  MgrColumn[]   cols;
  /////////////////////////////////////////////////////////////////////////
  //  event notifications
  /////////////////////////////////////////////////////////////////////////
  public void doLoadValue(BObject o, Context cx)
  {
    // Registration below runs only when the loaded value is the network itself; loading a device
    // folder registers nothing extra.
    super.doLoadValue(o, cx);
    if (o instanceof BZWaveNetwork)
    {
      BZWaveNetwork network = (BZWaveNetwork)o;
      // For a network with three devices this collects nine components, three per device in the
      // order version, nodeInfo, naming.
      BZWaveDevice[] devices = network.getChildren(BZWaveDevice.class);
      Vector v = new Vector();
      for(int i=0; i<devices.length; i++){

           // The nodeInfo and naming children are where the device-type, node-name and
           // node-location columns read their values.
           v.addElement(devices[i].getVersion());
           v.addElement(devices[i].getNodeInfo());
           v.addElement(devices[i].getNaming());
         }

         // toArray into a BComponent[] requires every collected element to be a BComponent, or it
         // throws ArrayStoreException.
         BComponent[] elements = new BComponent[v.size()];
         v.toArray(elements);
         // Subscribes to events from these child components one level deep, so changes under them
         // reach this manager.
         registerForComponentEvents(elements, 1);

    }
  }

  ////////////////////////////////////////////////////////////////
  // Accessors
  ////////////////////////////////////////////////////////////////

  public BZWaveNetwork getNetwork()
  {
    // Works whether the manager was opened on the network or on a device folder; returns null for
    // any other value.
    BObject v = getCurrentValue();
    if (v instanceof BZWaveDeviceFolder)
      return (BZWaveNetwork)((BZWaveDeviceFolder)v).getNetwork();
    if (v instanceof BZWaveNetwork)
      return (BZWaveNetwork)v;
    return null;
  }

  ////////////////////////////////////////////////////////////////
  // Controller
  ////////////////////////////////////////////////////////////////

  class Controller extends DeviceController
  {
    protected MgrController.IMgrCommand[] makeCommands()
    {
      // The array order sets the order the commands appear in; learnMode comes from the superclass
      // along with edit and discover.
      return new MgrController.IMgrCommand[] { edit, learnMode, discover, scanForDevices, replicateReceive, transferPrimary ,optimizeNetwork};
    }

    public void updateCommands()
    {
      super.updateCommands();
      // Any exception in the checks below is swallowed, which leaves each command with whatever
      // enabled state it already had.
      try
      {
        BZWaveNetwork network = ((BZWaveDeviceManager)getManager()).getNetwork();
        // A disabled or faulted network turns off every network command, including edit, and skips
        // the job checks below.
        if(network.isDisabled() || network.isFault()){
          edit.setEnabled(false);
          discover.setEnabled(false);
          scanForDevices.setEnabled(false);
          replicateReceive.setEnabled(false);
          transferPrimary.setEnabled(false);
          optimizeNetwork.setEnabled(false);
          return;

        }
        // canEdit becomes false as soon as one selected learn row already matches an existing
        // device, and stays true only for a non-empty selection of unmatched rows.
        Object[] selected = getLearnTable().getSelectedObjects();
        boolean canEdit = selected.length > 0;
        for(int i=0; i<selected.length; ++i)
          if (deviceManager.getLearn().getExisting(selected[i]) != null)
          {
            canEdit = false;
            break;
          }

        // A job that exists and is still alive blocks the commands below, so only one network job
        // is driven from this view at a time.
        BJob job = deviceManager.getLearn().getJob();
        boolean isRunning = job != null && job.isAlive();

        replicateReceive.setEnabled(!isRunning);
        scanForDevices.setEnabled(!isRunning);
        // Transfer primary additionally requires this controller to be the primary one, the same
        // condition doTransferPrimary enforces.
        transferPrimary.setEnabled(network.getIsPrimaryController() && !isRunning);
        // Optimize depends on the network status flag, not on isDisabled or isFault, which were
        // already checked above.
        optimizeNetwork.setEnabled(!network.getStatus().isDisabled() && !isRunning);
      }
      catch(Exception e) {};
    }

    public CommandArtifact doDiscover(Context context) throws Exception
    {
      BZWaveNetwork network = ((BZWaveDeviceManager)getManager()).getNetwork();
      // Each command handler checks the network first and throws with a message instead of
      // starting a job.
      if(network.isDisabled() || network.isFault())
        throw new RuntimeException("Network is disabled or configured incorrectly");
      // The superclass discover runs before the device discovery job is submitted and its ORD
      // handed to the learn pane.
      super.doDiscover(context);
      BOrd job = network.submitDeviceDiscoveryJob();
      // Making the new job the learn job is what lets jobComplete react when it finishes.
      deviceManager.getLearn().setJob(job);
      return null;
    }

    public CommandArtifact doReplicateReceive() throws Exception
    {
      BZWaveNetwork network = ((BZWaveDeviceManager)getManager()).getNetwork();
      if(network.isDisabled() || network.isFault())
        throw new RuntimeException("Network is disabled or configured incorrectly");
      // Turns on learn mode so the job's progress and results are visible before the job starts.
      learnMode.setSelected(true);
      BOrd job = network.replicateReceive();
      deviceManager.getLearn().setJob(job);
      return null;
    }

    public CommandArtifact doScanForDevices() throws Exception
    {
      BZWaveNetwork network = ((BZWaveDeviceManager)getManager()).getNetwork();
      if(network.isDisabled() || network.isFault())
        throw new RuntimeException("Network is disabled or configured incorrectly");
      learnMode.setSelected(true);
      BOrd job = network.scanForDevices();
      deviceManager.getLearn().setJob(job);
      return null;
    }

    public CommandArtifact doTransferPrimary() throws Exception
    {
      BZWaveNetwork network = ((BZWaveDeviceManager)getManager()).getNetwork();
      // Unlike the other handlers this one also refuses when the network is not the primary
      // controller.
      if(network.isDisabled() || network.isFault() || !network.getIsPrimaryController())
        throw new RuntimeException("Network is disabled, configured incorrectly, or not the primaryController");
      learnMode.setSelected(true);
      BOrd job = network.transferPrimary();
      deviceManager.getLearn().setJob(job);
      return null;
    }

    public CommandArtifact doOptimizeNetwork() throws Exception
    {
      BZWaveNetwork network = ((BZWaveDeviceManager)getManager()).getNetwork();
      if(network.isDisabled() || network.isFault())
        throw new RuntimeException("Cannot Optimize, Network is disabled, configured incorrectly");
      learnMode.setSelected(true);
      BOrd job = network.optimizeNetwork();
      deviceManager.getLearn().setJob(job);
      return null;
    }

    class ReplicateReceive extends MgrCommand
    {
      /**
       * The lexicon key given here selects the command's label; doInvoke forwards to the matching
       * handler on the owning controller.
       */
      ReplicateReceive(BWidget owner) { super(owner, lex, "replicateReceive"); controller = Controller.this; }

      public CommandArtifact doInvoke() throws Exception { return controller.doReplicateReceive(); }
      /**
       * Returning this keeps this command instance when a merge with another command is requested.
       */
      public Command doMerge(Command cmd) { return this; }

      final Controller controller;
    }
    class ScanForDevices extends MgrCommand
    {
      ScanForDevices(BWidget owner) { super(owner, lex, "scanForDevices"); controller = Controller.this; }

      public CommandArtifact doInvoke() throws Exception { return controller.doScanForDevices(); }
      public Command doMerge(Command cmd) { return this; }

      final Controller controller;
    }
    class TransferPrimary extends MgrCommand
    {
      TransferPrimary(BWidget owner) { super(owner, lex, "transferPrimary"); controller = Controller.this; }

      public CommandArtifact doInvoke() throws Exception { return controller.doTransferPrimary(); }
      public Command doMerge(Command cmd) { return this; }

      final Controller controller;
    }

    class OptimizeNetwork extends MgrCommand
    {
      OptimizeNetwork(BWidget owner) { super(owner, lex, "optimizeNetwork"); controller = Controller.this; }
      public CommandArtifact doInvoke() throws Exception { return controller.doOptimizeNetwork(); }
      public Command doMerge(Command cmd) { return this; }

      final Controller controller;
    }



    /**
     * These four are created disabled in the constructor and only become enabled through
     * updateCommands.
     */
    public final MgrCommand replicateReceive;
    public final MgrCommand scanForDevices;
    public final MgrCommand transferPrimary;
    public final MgrCommand optimizeNetwork;
    final BZWaveDeviceManager deviceManager;

    /**
     * Each extra command is given the manager as its owner widget, the same flags and a disabled
     * start state.
     */
    Controller(BDeviceManager man) { super(man);

    deviceManager = BZWaveDeviceManager.this;
    replicateReceive = new ReplicateReceive(man);
    replicateReceive.setFlags(15);
    replicateReceive.setEnabled(false);

    scanForDevices = new ScanForDevices(man);
    scanForDevices.setFlags(15);
    scanForDevices.setEnabled(false);

    transferPrimary = new TransferPrimary(man);
    transferPrimary.setFlags(15);
    transferPrimary.setEnabled(false);

    optimizeNetwork = new OptimizeNetwork(man);
    optimizeNetwork.setFlags(15);
    optimizeNetwork.setEnabled(false);
    }
  }


//////////////////////////////////////////////////////////
// Learn Mode
//////////////////////////////////////////////////////////

  void updateLearnData()
  {
    try
    {
      // The cast throws when the current job is of another type, and the catch then leaves the
      // learn rows unchanged.
      BZWaveLearnDevicesJob job = (BZWaveLearnDevicesJob)getLearn().getJob();
      if (job != null)
      {
        // Replaces the learn table's roots with the BZWaveDeviceEntry children of the job's
        // learned-devices container.
        getLearn().updateRoots(job.getLearnedDevices().getChildren(BZWaveDeviceEntry.class));
      }
    }
    catch (Exception ex) {}
  }

  class Learn extends MgrLearn
  {
    /**
     * The enclosing manager is both passed to the superclass and kept in deviceManager for use in
     * toRow and jobComplete.
     */
    Learn() { super(BZWaveDeviceManager.this); deviceManager = BZWaveDeviceManager.this;}

    /**
     * Learn table format.
     */
    protected MgrColumn[] makeColumns()
    {
      // Learn rows show the node id and the basic, generic and specific device classes of each
      // discovered entry.
      return new MgrColumn[] {
        new MgrColumn.Prop(BZWaveDeviceEntry.nodeId),
        new MgrColumn.Prop(BZWaveDeviceEntry.basicDeviceClass),
        new MgrColumn.Prop(BZWaveDeviceEntry.genericDeviceClass),
        new MgrColumn.Prop(BZWaveDeviceEntry.specificDeviceClass),
      };
    }

    /**
     * Return icon for learn row.
     */
    public BImage getIcon(Object row)
    {
      // Every learn row gets the same device icon.
      return stationIcon;
    }

    /**
     * Return the type.
     */
    public MgrTypeInfo[] toTypes(Object row)
    {
      BZWaveDeviceEntry entry = (BZWaveDeviceEntry)row;
      // An entry whose generic class is the thermostat value is proposed as a BZWaveThermostat,
      // and every other entry as a plain BZWaveDevice.
      if(entry.getGenericDeviceClass().equals(BGenericDeviceEnum.genericThermostat)){
              return MgrTypeInfo.makeArray(BZWaveThermostat.TYPE);
      }
      else{
          return MgrTypeInfo.makeArray(BZWaveDevice.TYPE);
      }
    }

    /**
     * Add a learn learnRow to the mgr's table model.
     */
    public void toRow(Object row, MgrEditRow learnRow)
    {
      BZWaveDeviceEntry entry = (BZWaveDeviceEntry)row;
      // An entry with node id 7 is given the default name node_7.
      learnRow.setDefaultName("node_" + entry.getNodeId());
      // Fills the node-id cell of the new row from the entry, so the created device carries the
      // discovered node id.
      learnRow.setCell(deviceManager.colNodeId, BInteger.make(entry.getNodeId()));
    }

    /**
     * Return true if the learn row is already matched
     * with the specified existing component.
     */
    public boolean isExisting(Object row, BComponent comp)
    {
      try
      {
        BZWaveDeviceEntry entry = (BZWaveDeviceEntry)row;
        BZWaveDevice device = (BZWaveDevice)comp;
        // Matching is by node id alone; a component that is not a BZWaveDevice makes the cast
        // throw and returns false.
        return device.getNodeId() == entry.getNodeId();
      }
      catch (Exception ex)
      {
        return false;
      }
    }

    /**
     * Return if the learn row is matchable with the specified
     * existing component.  A row whose node already has a
     * device on the network is never matchable.
     */
    public boolean isMatchable(Object row, BComponent comp)
    {
      try
      {
        // Looks up the network on every call so the check reflects devices currently present.
        BZWaveNetwork network = ((BZWaveDeviceManager)getManager()).getNetwork();
        BZWaveDeviceEntry entry = (BZWaveDeviceEntry)row;
        // If this is an existing device on our network, don't allow it to be mapped to an object under our 'new' folder
        if(network.getDevice(entry.getNodeId())!=null)
          return false;

        // A node with no device yet on the network is matchable when the entry itself accepts the
        // component.
        return entry.is(comp);
      }
      catch(Throwable t) { t.printStackTrace(); return false; }
    }

    public void jobComplete(BJob job)
    {
      // The superclass handles its own bookkeeping first; the branches below add Z-Wave follow-up
      // work.
      super.jobComplete(job);
      // A finished learn job pushes its discovered entries into the learn table.
      if (job instanceof BZWaveLearnDevicesJob)
        deviceManager.updateLearnData();
      else
        if ((job instanceof BZWaveReplicateReceiveJob)||(job instanceof BZWaveTransferPrimaryJob))
        {
          try
          {
            // Only a successful replicate-receive or transfer-primary job triggers discovery,
            // which submits a new discovery job and makes it the learn job.
            if(job.getJobState().equals(BJobState.success))
              getManager().getController().doDiscover(null);
          }
          catch(Exception ex)
          {
            // A failure to start discovery is printed, and jobComplete still returns normally.
            ex.printStackTrace();
          }
        }
    }

    final BZWaveDeviceManager deviceManager;
  }

  private final void initColumns()
  {
    this.colName = new MgrColumn.Name();
    this.colType = new MgrColumn.Type();
    // The extensions column is given a fresh BZWaveDevice instance rather than an existing device.
    this.colDeviceExts = new DeviceExtsColumn(new BZWaveDevice());
    // The numbers passed to the Prop and PropPath columns are column flags given to MgrColumn.
    this.colStatus = new MgrColumn.Prop(BDevice.status, 2);
    this.colEnabled = new MgrColumn.Prop(BDevice.enabled, 3);
    this.colHealth = new MgrColumn.Prop(BDevice.health, 0);
    this.colNodeId = new MgrColumn.Prop(BZWaveDevice.nodeId,5);
    // Reads the device's nodeInfo child and, inside it, the specificDeviceClass property.
    this.colDeviceType = new MgrColumn.PropPath(new Property[]{BZWaveDevice.nodeInfo,BNodeInformation.specificDeviceClass});
    this.colNodeName = new MgrColumn.PropPath(new Property[]{BZWaveDevice.naming,BZWaveNames.nodeName});
    this.colNodeLocation = new MgrColumn.PropPath(new Property[]{BZWaveDevice.naming,BZWaveNames.nodeLocation});
    this.colProfile = new MgrColumn.Prop(BZWaveDevice.deviceProfile);


    // Fixes the table's column order; Model.makeColumns returns this array.
    this.cols = new MgrColumn[] { this.colName, this.colType, this.colDeviceExts, this.colNodeId,this.colDeviceType,this.colStatus, this.colProfile, this.colNodeName, this.colNodeLocation, this.colEnabled, this.colHealth };
  }
}
