/*
 * Keeps a device's association data. addCmdClass makes sure the associations extension and an
 * assocIn fan-in slot exist, and processUpdate decodes groupings and association reports into that
 * extension. Each reported group is parsed into a fresh object and copied onto the matching stored
 * group, which is created the first time its id appears.
 */
package com.tridium.zwave.cmdclass;

import com.tridium.zwave.BZWaveDevice;
import com.tridium.zwave.association.BZWaveAssociationDeviceExt;
import com.tridium.zwave.association.BZWaveAssociationGroup;
import com.tridium.zwave.messages.ZWaveInputStream;
import com.tridium.zwave.messages.ZWaveMessageConst;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCcAssociation extends BCmdClassObject  implements ZWaveMessageConst
{
  @Override
  public int getCommandType() { return -1; }
  @Override
  public int getAuxSelector() { return -1; }
  @Override
  public BFacets getReportFacets() { return BFacets.NULL; }
  @Override
  public BStatusValue getValue() { return null; }

  @Override
  public Type getType() { return TYPE; }
  @SuppressWarnings("hiding") public static final Type TYPE = Sys.loadType(BCcAssociation.class);
  
  @Override
  public String getDefaultAddName() { return ASSOCIATIONS_NAME; }
  
  @Override
  public int getCommandClass() { return COMMAND_CLASS_ASSOCIATION; }

  @Override
  public void addCmdClass(BZWaveDevice node, int instance)
  {
    if ( node.get(ASSOCIATIONS_NAME) == null )
      node.add(ASSOCIATIONS_NAME, new BZWaveAssociationDeviceExt());
    ((BZWaveAssociationDeviceExt) node.get(ASSOCIATIONS_NAME)).setVersion(getVersion());
    if (node.get("assocIn") == null)
      node.add("assocIn", BInteger.make(1), Flags.FAN_IN | Flags.SUMMARY);
  }

  public static String ASSOCIATIONS_NAME = "associations";

  @Override
  public void processUpdate(BZWaveDevice node, ZWaveInputStream stream)
  {
    int command = stream.readByte();
    try
    {
      BZWaveAssociationDeviceExt associations = (BZWaveAssociationDeviceExt)node.get(ASSOCIATIONS_NAME);
      // Without the extension no command is decoded, so even valid reports are only traced.
      if( associations == null )
      {
        BZWaveDevice.usLog.trace(node.getNodeId() + ": Unsupported command for CommandClassAssociation 0x" + Integer.toHexString(command));
      } else if( command == ASSOCIATION_GROUPINGS_REPORT )
      {
        associations.setSupportedGroupings(stream.readByte());
      } else if( command == ASSOCIATION_REPORT )
      {
        BZWaveAssociationGroup ag = new BZWaveAssociationGroup();
        // The group is parsed into a temporary object first, so its id is known before the stored
        // one is looked up.
        ag.readData(node,stream,1);
        BZWaveAssociationGroup proxy = associations.getGroup(ag.getGroupId());
        int groupId = ag.getGroupId();

        if( proxy == null )
        {
          // For example, a report for unseen group 3 adds a child group3 to the extension and a
          // read-only slot group3 holding 3 to the device.
          proxy = (BZWaveAssociationGroup)associations.get(associations.add("group" + groupId,new BZWaveAssociationGroup()));
        }
        if( node.get("group"+groupId) == null )
        {
          try
          {
            node.add("group"+groupId,BInteger.make(groupId),Flags.READONLY | Flags.SUMMARY);
          }catch(Exception e) {}
        }
        proxy.copyFrom(ag);
        // An empty node list with links added means the links are removed, and the flag is cleared
        // so the cleanup does not repeat on the next empty report.
        if( proxy.getNodes().length() == 0 && proxy.getLinkAdded() )
        {
          proxy.cleanUpAssociationLinks(node);
          proxy.setLinkAdded(false);
        }
      }
    }catch(Exception e)
    {
      System.out.println("!!!!!!! ProcessAssociation exception !!!!!!!!!");
      e.printStackTrace();
    }
  }

}
