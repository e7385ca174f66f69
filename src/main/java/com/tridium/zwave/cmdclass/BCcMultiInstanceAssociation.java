/*
 * Sets up multi-instance association support on a device and turns association reports into group
 * components on the device's associations extension. addCmdClass runs the superclass setup first,
 * then marks that extension with this class's version and as multi-instance, and for versions
 * below 2 adds a per-endpoint "assocIn_" slot. processUpdate reads the command byte, then either
 * stores the supported grouping count or merges one group's report into a "group<id>" child,
 * creating it and a matching device slot on first sight. Exceptions inside the handler are printed
 * and the report is dropped.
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

public class BCcMultiInstanceAssociation extends BCcAssociation
                                         implements ZWaveMessageConst
{
  public Type getType() {return TYPE;}
  public static final Type TYPE = Sys.loadType(BCcMultiInstanceAssociation.class);

  /**
   * Sentinel results: reports go to the associations extension, not to a control point, so there
   * is no command type, facets or value to expose.
   */
  public int getCommandType()    {return -1;}
  public int getAuxSelector()    {return -1;}
  public BFacets getReportFacets() {return BFacets.NULL;}
  public BStatusValue getValue() {return null;}


  public String getDefaultAddName(){return ASSOCIATIONS_NAME;}

  public int getCommandClass()
  {
    return COMMAND_CLASS_MULTI_INSTANCE_ASSOCIATION;
  }

  public void addCmdClass(BZWaveDevice device, int epId)
  {
    super.addCmdClass(device, epId);
    // Relies on the associations extension already existing on the device at this point, because
    // the result is used without a null check.
    BZWaveAssociationDeviceExt association = (BZWaveAssociationDeviceExt)device.get(ASSOCIATIONS_NAME);
    association.setVersion(getVersion());
    association.setIsMultiInstance(true);
    if (getVersion()< 2)
    {
      // Endpoint 0 is treated as endpoint 1, so a root device and endpoint 1 share "assocIn_1"
      // with value 201; endpoint 3 gives "assocIn_3" with value 203.
      if(epId == 0) epId++;
      String groupSlotName = "assocIn_" + epId;
      // The slot is only added once, so repeated calls keep the existing value.
      if(device.get(groupSlotName)== null)
      {
        BInteger groupVal = BInteger.make(200 + epId);
        device.add(groupSlotName, groupVal, Flags.FAN_IN | Flags.SUMMARY);
      }
    }
  }

  public void processUpdate(BZWaveDevice device, ZWaveInputStream
                            is)
  {
    int command = is.readByte();

    try
    {
      BZWaveAssociationDeviceExt association = (BZWaveAssociationDeviceExt)
        device.get(ASSOCIATIONS_NAME);
      // Without an associations extension there is nowhere to store the report, so it is logged
      // and ignored.
      if(association == null)
      {
        BZWaveDevice.usLog.trace(device.getNodeId()+
            ": Unsupported command for CommandClassMultiInstanceAssociation 0x"
            + Integer.toHexString(command));
        return;
      }

      switch(command)
      {
        // groupings report
        case MULTI_INSTANCE_ASSOCIATION_GROUPINGS_REPORT :
          int groups = is.readByte();
          association.setSupportedGroupings(groups);
          break;
        // association report
        case MULTI_INSTANCE_ASSOCIATION_REPORT :
          BZWaveAssociationGroup newGroup = new BZWaveAssociationGroup();
          // The new group parses its data from the stream according to the extension's association
          // type and is merged into the stored group afterwards.
          newGroup.readData(device, is, association.getAssociationType());
          BZWaveAssociationGroup existingGroup = association.getGroup(newGroup.getGroupId());
          int groupId = newGroup.getGroupId();
          // add returns the new property, and get on it yields the empty group just added; its
          // contents are filled in by copyFrom below.
          if(existingGroup == null)
            existingGroup = (BZWaveAssociationGroup)association.get(
              association.add("group" + groupId, new BZWaveAssociationGroup()));
          String slotName = "group" + groupId;
          // Mirrors the group id as a read-only integer slot on the device; failures to add it are
          // swallowed so the group merge still happens.
          if(device.get(slotName)== null)
          {
            try
            {
              BInteger groupVal = BInteger.make(groupId);
              device.add(slotName, groupVal, Flags.READONLY | Flags.SUMMARY);
            }
            catch(Exception e)
            {
            }
          }
          existingGroup.copyFrom(newGroup);
          // When the report lists no multi-instance nodes but links were added earlier, those
          // links are removed and the flag cleared so cleanup does not repeat on the next empty
          // report.
          if(existingGroup.getMultiInstanceNodes().length()== 0 &&
             existingGroup.getMultiInstanceLinkAdded() == true)
          {
            existingGroup.cleanUpAssociationLinks(device);
            existingGroup.setMultiInstanceLinkAdded(false);
          }
      }
    }
    catch(Exception e)
    {
      System.out.println("!!!!!!! ProcessAssociation exception !!!!!!!!!");
      e.printStackTrace();
    }
  }
}
