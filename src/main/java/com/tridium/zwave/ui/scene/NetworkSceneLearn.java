/*
 * Learn support for the network scene manager. Each BNetworkSceneEntry found by discovery is shown
 * with its node name and node id, and adding an entry creates a BZWaveNetworkSceneConfig row. An
 * entry counts as existing when a config component has the same node id, and no entry is ever
 * matched to a component. When a network scenes learn job completes, the manager reloads the learn
 * rows.
 */
package com.tridium.zwave.ui.scene;

import com.tridium.zwave.learn.BNetworkSceneEntry;
import com.tridium.zwave.learn.BZWaveLearnNetworkScenesJob;
import com.tridium.zwave.scene.BZWaveNetworkSceneConfig;

import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class NetworkSceneLearn extends MgrLearn
{
  NetworkSceneLearn(BNetworkSceneManager mgr)
  {
    super(mgr);
  }

  @Override
  protected MgrColumn[] makeColumns() 
  { 
    return new MgrColumn[] 
    { 
      new MgrColumn.Prop(BNetworkSceneEntry.nodeName),
      new MgrColumn.Prop(BNetworkSceneEntry.nodeId)
    }; 
  }
  
  @Override
  public BImage getIcon(Object o) { return stationIcon; }    
  
  @Override
  public NetworkSceneModel getModel() { return (NetworkSceneModel)getManager().getModel(); }
  
  @Override
  public MgrTypeInfo[] toTypes(Object o)
  {   
    // Every discovered entry maps to the same config type, whatever the object is.
    return MgrTypeInfo.makeArray(BZWaveNetworkSceneConfig.TYPE);
  }

  @Override
  public void toRow(Object o, MgrEditRow row)
  {
    BNetworkSceneEntry entry = (BNetworkSceneEntry)o;
    row.setDefaultName(entry.getNodeName());
    // Both the default name and the current name are the node name.
    row.setName(entry.getNodeName());
    row.setCell(getModel().colNodeId,  BInteger.make(entry.getNodeId()));
    // The scene id cell holds the loaded scene's id rather than a value from the entry, so every
    // row added from one discovery carries the same scene id.
    row.setCell(getModel().colSceneId, BInteger.make(((BNetworkSceneManager)this.getManager()).getScene().getSceneId()));
   }    

  @Override
  public boolean isExisting(Object discoverObj, BComponent comp)
  {
    try
    {
      BNetworkSceneEntry entry    = (BNetworkSceneEntry)discoverObj;
      BZWaveNetworkSceneConfig sceneConfig = (BZWaveNetworkSceneConfig)comp;
      
      // Node id alone decides: an entry with node id 5 and a config with node id 5 count as
      // existing. A component that is not a config fails the cast, and this returns false.
      return  (sceneConfig.getNodeId()    == entry.getNodeId());
    }
    catch(Exception e) { return false; }
  }    

  @Override
  public boolean isMatchable(Object discoverObj, BComponent comp)
  {
    // Returning false for every pair means no discovered entry is offered as a match for an
    // existing component.
    return false;
  }
  
  @Override
  public void jobComplete(BJob job)
  {
    super.jobComplete(job);
    // Only the network scenes learn job triggers the reload; jobs of other types get just the base
    // handling.
    if (job instanceof BZWaveLearnNetworkScenesJob)
    {
      ((BNetworkSceneManager)getManager()).updateLearnData();
    }
  }

  static BImage stationIcon = BImage.make("module://icons/x16/device.png");

}
