/*
 * Manages Z-Wave associations for one device. Actions read the grouping count, read one group or
 * every group, and remove a node from all groups. Each request is built as a command-class payload
 * and sent through the network's sendDataReq. Starting the component reads the associations, and a
 * change to supportedGroupings while running reads every group, so that count bounds the per-group
 * reads. Read actions are queued through the network's postAsync when a device and network exist.
 * Group components are found by searching the child tree, and the multi-instance flag picks
 * classic or multi-channel commands.
 */
package com.tridium.zwave.association;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.BZWaveNetwork;
import com.tridium.zwave.cmdclass.BNodeInformation;
import com.tridium.zwave.messages.SerialSendData;
import com.tridium.zwave.messages.ZWaveMessageConst;

import java.util.ArrayList;

import javax.baja.driver.BDeviceExt;
import javax.baja.driver.BIDeviceFolder;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

public class BZWaveAssociationDeviceExt
    extends BDeviceExt
    implements ZWaveMessageConst, BIDeviceFolder
{

  ////////////////////////////////////////////////////////////////
  // Properties
  ////////////////////////////////////////////////////////////////

  public int getVersion() { return getInt( version ); }
  public void setVersion( int v ) { setInt( version, v, null ); }
  /**
   * Read-only and defaulting to 1. Together with isMultiInstance it decides the value returned by
   * getAssociationType.
   */
  public static final Property version = newProperty( Flags.READONLY, 1, null );

  public boolean getIsMultiInstance() { return getBoolean( isMultiInstance ); }
  public void setIsMultiInstance( boolean v ) { setBoolean( isMultiInstance, v, null ); }
  /**
   * When true, reads use the multi-channel association command class instead of the classic one.
   */
  public static final Property isMultiInstance = newProperty( Flags.READONLY, false, null );

  public int getSupportedGroupings() { return getInt( supportedGroupings ); }
  public void setSupportedGroupings( int v ) { setInt( supportedGroupings, v, null ); }
  /**
   * Number of association groups, default 0. doReadGroup(0) walks groups 1 up to this value.
   */
  public static final Property supportedGroupings = newProperty( Flags.READONLY, 0, null );

  ////////////////////////////////////////////////////////////////
  // Actions
  ////////////////////////////////////////////////////////////////


  /** Reads all associations and updates group table. */
  public void readAssociations() { invoke( readAssociations, null, null ); }
  public static final Action readAssociations = newAction( Flags.ASYNC, null );

  /** Reads associations for given group. If group is 0 then ask for 
    * associations for all groups
  */
  public void readGroup( BInteger group ) { invoke( readGroup, group, null ); }
  /**
   * The default argument of 0 requests every group.
   */
  public static final Action readGroup = newAction( Flags.ASYNC, BInteger.make( 0 ), null );

  /** Remove the node Id from all groups (for which a node Id is actually assigned) */
  public void removeAssociationsTo( BString val ) { invoke( removeAssociationsTo, val, null ); }
  /**
   * Not one of the actions that post routes to the network.
   */
  public static final Action removeAssociationsTo = newAction( Flags.SUMMARY, BString.make( "" ), null );

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType( BZWaveAssociationDeviceExt.class );

  ////////////////////////////////////////////////////////////////
  // BComponent
  ////////////////////////////////////////////////////////////////

  /**
   * Start callback.  Reads the associations.
   */
  public void started()
      throws Exception
  {
    super.started();
    // Reading at start goes through the post override, so it is queued on the network when the
    // device and network are present.
    readAssociations();
  }

  public void changed( Property property, Context context )
  {
    // While the component is not running, changes go to the superclass. Once it is running, only
    // supportedGroupings is acted on, by reading every group, and the superclass is not called.
    if (!isRunning())
      super.changed( property, context );
    else
    {
      // if the slot changed is supported groupings then read all groups
      if( property.equals( supportedGroupings ) )
        readGroup( BInteger.make( 0 ) );
    }
  }

  ////////////////////////////////////////////////////////////////
  // BIDeviceFolder
  ////////////////////////////////////////////////////////////////

  public Type getDeviceType()
  {
    // Devices listed through this folder interface are BZWaveDevice instances, and their folders
    // are BZWaveAssociationFolder instances.
    return BZWaveDevice.TYPE;
  }

  public Type getDeviceFolderType()
  {
    return BZWaveAssociationFolder.TYPE;
  }

  public final BZWaveAssociationDeviceExt getDeviceExt()
  {
    return this;
  }

  /**
   * Maps the flags to a code. Not multi-instance gives 1 whatever the version. Multi-instance with
   * version 1 gives 2. Multi-instance with any other version, for example 2, gives 3.
   */
  public int getAssociationType()
  {
    if (!getIsMultiInstance())
      return 1;
    else if (getVersion() == 1)
      return 2;
    return 3;
  }

  public IFuture post( Action action, BValue arg, Context context )
  {
    // Only the two read actions are handed to the network as an Invocation. If the device or
    // network is null, they fall back to the default post, as do all other actions.
    if (action.equals( readAssociations ) || action.equals( readGroup ))
    {
      BZWaveDevice dev = (BZWaveDevice) getDeviceExt().getDevice();

      if( dev != null )
      {
        BZWaveNetwork network = ( BZWaveNetwork )dev.getNetwork();
        if(network != null)
        {
          return network.postAsync( new Invocation( this, action, arg, context ) );
        }

      }

    }

    return super.post( action, arg, context );

  }

  public void doReadAssociations()
  {
    // Assumes the extension sits under a BZWaveDevice on a BZWaveNetwork, because both casts throw
    // otherwise.
    BZWaveNetwork net = ( BZWaveNetwork )getNetwork();
    int nodeId =  ( ( BZWaveDevice )getDevice() ).getNodeId();

    SerialSendData request = null;
    byte[] data = new byte[2];

    // The multi-instance flag chooses between the multi-channel and classic groupings-get
    // commands. The payload is two bytes, command class then command.
    if (getIsMultiInstance())
    {
      data[0] = (byte)COMMAND_CLASS_MULTI_CHANNEL_ASSOCIATION;
      data[1] = (byte)MULTI_CHANNEL_ASSOCIATION_GROUPINGS_GET;
    }
    else
    {
      data[0] = (byte)COMMAND_CLASS_ASSOCIATION;
      data[1] = (byte)ASSOCIATION_GROUPINGS_GET;
    }

    try {
      // Sent with acknowledgement and auto-routing requested. A failure only prints a stack trace,
      // so callers see no error.
      request = new SerialSendData( nodeId, data , TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE );
      net.sendDataReq( request );

    } catch( Exception e ) {
      e.printStackTrace();
    }
  }

  public void doReadGroup( BInteger inval )
  {
    // The cast keeps only the low eight bits. An argument of 256 becomes 0 and so reads every
    // group, while 128 through 255 become negative bytes that are sent with the same bit pattern.
    byte groupId = ( byte )inval.getInt();

    BZWaveNetwork net = ( BZWaveNetwork )getNetwork();
    int nodeId =  ( ( BZWaveDevice )getDevice() ).getNodeId();

    SerialSendData request = null;
    byte[] data = new byte[3];

    if (getIsMultiInstance())
    {
      data[0] = (byte)COMMAND_CLASS_MULTI_CHANNEL_ASSOCIATION;
      data[1] = (byte)MULTI_CHANNEL_ASSOCIATION_GET;
    }
    else
    {
      data[0] = (byte)COMMAND_CLASS_ASSOCIATION;
      data[1] = (byte)ASSOCIATION_GET;
    }

    int maxGroup = getSupportedGroupings();
    // A grouping count of 0xFF is treated as a single group, so readGroup(0) then sends one
    // request, for group 1. A count of 0 sends no request at all.
    if (maxGroup == 0xFF)
      maxGroup = 1;

    try {
      if( groupId == 0 ) //just read all.
      {
        // Group ids run from 1 to maxGroup inclusive, and only byte 2 of the shared data array
        // changes between requests.
        for( int i=1; i<=maxGroup; i++ )
        {
          data[2] = (byte)i;

          request = new SerialSendData( nodeId, data , TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE );
          net.sendDataReq( request );

          // Requests are spaced 100 ms apart, so five groups take about half a second. An
          // interrupt ends the loop with the thread's interrupt flag set again.
          try{ Thread.sleep( 100 );} catch(InterruptedException e) { Thread.currentThread().interrupt(); break; }
        }
      }
      else
      {
        // A single explicit group id is sent with no check against supportedGroupings.
        data[2] = groupId;
        request = new SerialSendData( nodeId, data , TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE );
        net.sendDataReq( request );
      }

    } catch( Exception e ) {
      // An exception from building or sending any request ends the remaining group reads and is
      // logged with the node id.
      BZWaveAssociationGroup.assocLog.error(nodeId + ": association read failed: " + e);
    }
  }

  public void doRemoveAssociationsTo( BString val )
  {
    if (BZWaveAssociationGroup.assocLog.isTraceOn())
        BZWaveAssociationGroup.assocLog.trace("Removing associations to node id : " + val.toString());

    int removeNodeId;
    try
    {
      // The argument must be a decimal integer. Any other text is logged at trace level when
      // enabled, and the action returns without changes.
      removeNodeId = Integer.parseInt(val.toString());
    }
    catch(NumberFormatException e)
    {
      if (BZWaveAssociationGroup.assocLog.isLoggable(3))
        BZWaveAssociationGroup.assocLog.trace("Invalid argument to remove associations to : \""+ val.toString() +"\"");
      return;
    }
    // Requires the extension to sit under a device, because dev is dereferenced on the next line
    // without a null check.
    BZWaveDevice dev = (BZWaveDevice)getDeviceExt().getDevice();
    BZWaveNetwork net = dev.getZWaveNetwork();
    BNodeInformation nodeInfo = dev.getNodeInfo();

    // first check if we are dealing with a multi-channel node
    BZWaveAssociationGroup[] groups = getGroups();
    // Example: end point 1 found in groups 1 and 3, and end point 2 found in group 3, gives the
    // list 1, 2, so two remove commands are sent.
    Array tempAssocArray = new Array(); // contains a list of endPoints
    // the temp Array is used to ensure we don't duplicate the operation
    int[] tempEndPoints;
    for(int i = 0; i < groups.length; i++)
    {
      tempEndPoints = groups[i].getEndPointsMultiAssocatedTo(removeNodeId);
      for(int y = 0; y < tempEndPoints.length; y++)
      {
        Integer endPointObject = new Integer(tempEndPoints[y]);
        if (!tempAssocArray.contains(endPointObject))
          tempAssocArray.add(endPointObject);
      }
    }
    if (tempAssocArray.size() > 0)
    { // only think about removing associations if there is some to remove
      if (BZWaveAssociationGroup.assocLog.isTraceOn())
        BZWaveAssociationGroup.assocLog.trace("Detected association in 1 or more groups");
      for(int i=0; i<tempAssocArray.size(); i++)
      { // remove all associations for all detected end points
        if (BZWaveAssociationGroup.assocLog.isTraceOn())
          BZWaveAssociationGroup.assocLog.trace("Removing associations for end point " + ((Integer)tempAssocArray.get(i)).intValue());

        // Payload of six bytes: command class, remove command, the two zero fields, the node id
        // and the source end point. The int-to-byte casts keep only the low eight bits.
        byte[] data = new byte[6];
        data[0] = (byte)COMMAND_CLASS_MULTI_CHANNEL_ASSOCIATION;
        data[1] = (byte)MULTI_CHANNEL_ASSOCIATION_REMOVE;
        data[2] = 0; // remove from all groups
        data[3] = 0; // remove all nodes
        data[4] = (byte)removeNodeId; // node ID who's associations to remove
        data[5] = ((Integer)tempAssocArray.get(i)).byteValue(); // source end point

        if(nodeInfo.isSupported(COMMAND_CLASS_MULTI_CHANNEL_ASSOCIATION) &&
           nodeInfo.getCommandClassVersion(COMMAND_CLASS_MULTI_CHANNEL_ASSOCIATION) == 2)
        { // second version of multi-channel, uses specific command for it
          if (BZWaveAssociationGroup.assocLog.isTraceOn())
            BZWaveAssociationGroup.assocLog.trace("Support of multi channel instance's has been located");
          data[0] = (byte)COMMAND_CLASS_MULTI_CHANNEL_ASSOCIATION;
          data[1] = (byte)MULTI_CHANNEL_ASSOCIATION_REMOVE;
        }

        try
        {
          // Each remove is addressed to this device's own node. A failure prints its stack trace
          // and the loop continues with the next end point.
          SerialSendData req = new SerialSendData(dev.getNodeId(), data, TRANSMIT_OPTION_ACK | TRANSMIT_OPTION_AUTO_ROUTE);
          net.sendDataReq(req);
        }
        catch( Exception e )
        {
          e.printStackTrace();
        }
      }
    }
    // classic associations ... node removal is for the entire node
    // but, just check if there are any classic associations to think about removing
    if (BZWaveAssociationGroup.assocLog.isTraceOn())
      BZWaveAssociationGroup.assocLog.trace("Checking if standard associations have been setup");
    // Classic associations are checked whether or not the multi-channel pass found anything. Each
    // group that holds the node removes it through doRemoveNode, using the original string
    // argument.
    for(int i=0; i<groups.length; i++)
      if( groups[ i ].isNodeAssociated( removeNodeId ) )
        groups[i].doRemoveNode(val);
  }


  ////////////////////////////////////////////////////////////////
  // Get Groups
  ////////////////////////////////////////////////////////////////

  public BZWaveAssociationGroup getGroup(int groupID)
  {
    // Linear search that returns the first group whose id matches, or null when none does.
    BZWaveAssociationGroup[] groups = getGroups();
    for(int i = 0; i < groups.length; i++)
      if (groups[i].getGroupId() == groupID)
        return groups[i];
    return null;
  }

  /**
   * Depth-first search over component children. A child of the wanted type is collected and not
   * searched further, and any other component child is searched recursively, so groups nested
   * inside another group are not found.
   */
  private       final void getGroups(BComponent comp, Type type, ArrayList list)
  {
    SlotCursor c;
    for(c=comp.loadSlots().getProperties(); c.nextComponent(); )
    {
      BComponent kid = c.get().asComponent();
      if (kid.getType().is(type))
        list.add(kid);
      else getGroups(kid, type, list);
    }
  }

  public BZWaveAssociationGroup[] getGroups()
  {
    ArrayList acc = new ArrayList();
    // Results follow slot order, depth first, starting from this extension.
    getGroups(this, BZWaveAssociationGroup.TYPE, acc);
    BZWaveAssociationGroup[] groups = new BZWaveAssociationGroup[acc.size()];
    acc.toArray(groups);
    return groups;
  }

  public void checkPostedAssociations()
  {
    // Sends the groupings request directly on the calling thread, bypassing post, before each
    // group checks its own posted associations.
    doReadAssociations(); // read the associations now in effect on the end device
    BZWaveAssociationGroup[] groups = getGroups();
    for (int i=0; i<groups.length; i++)
      groups[i].checkPostedAssociations();
  }

  /** Get the icon. */
  public BIcon getIcon() { return icon; }

  private static final BIcon icon = BIcon.std("layers.png");
}
