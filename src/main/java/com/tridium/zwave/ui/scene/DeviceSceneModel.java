/*
 * Folder model for the device scene manager. It lists scene actuator configurations, with their
 * scene folders, in a six-column table. accept limits rows to BZWaveSceneActuatorConf, and the new
 * command creates only that type. load records the loaded component as a device folder before the
 * base model builds the rows.
 */
package com.tridium.zwave.ui.scene;

import com.tridium.zwave.scene.BZWaveSceneActuatorConf;
import com.tridium.zwave.scene.BZWaveSceneFolder;

import javax.baja.driver.BIDeviceFolder;
import javax.baja.sys.BComponent;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrTypeInfo;
import javax.baja.workbench.mgr.folder.FolderModel;

public class DeviceSceneModel extends FolderModel
{
  public DeviceSceneModel(BDeviceSceneManager fm)
  {
    super(fm);
    
    this.lex = Lexicon.make(BDeviceSceneManager.class);
    // The text under the lexicon key out is looked up once, at construction.
    this.lexOut = lex.getText("out");
  }
  
  public boolean accept(BComponent comp)
  {
    if (!(comp instanceof BZWaveSceneActuatorConf)) return false;
    return true;
  }
  
  public void load(BComponent comp)
  {
    // The cast requires the loaded component to implement BIDeviceFolder; any other component
    // throws here, before super.load runs.
    folder = (BIDeviceFolder)comp;
    super.load(comp);
  }

  @Override
  public BComponent newInstance(MgrTypeInfo type) 
    throws Exception
  { 
    return type.newInstance(); 
  }
  
  @Override
  public Type[] getIncludeTypes() 
  { 
    return new Type[] { BZWaveSceneActuatorConf.TYPE
                      , BZWaveSceneFolder.TYPE };
  }
  
  @Override
  public MgrTypeInfo[] getNewTypes() 
  { 
    return new MgrTypeInfo[] { MgrTypeInfo.make(BZWaveSceneActuatorConf.TYPE) };
  }
  
  @Override
  protected MgrColumn[] makeColumns() 
  {
    // After the two-level path and the name, each row shows its scene id, dimming duration,
    // duration units and level.
    return new MgrColumn[] {
      new MgrColumn.Path(2),
      new MgrColumn.Name(),
      new MgrColumn.Prop(BZWaveSceneActuatorConf.sceneId),
      new MgrColumn.Prop(BZWaveSceneActuatorConf.dimmingDuration),
      new MgrColumn.Prop(BZWaveSceneActuatorConf.durationUnits),
      new MgrColumn.Prop(BZWaveSceneActuatorConf.level)
    }; 
  }
  
  @Override
  public Type getFolderType() { return BZWaveSceneFolder.TYPE; }
  
  /**
   * A depth of 2 matches the two-level path column.
   */
  @Override
  public int getSubscribeDepth() { return 2; }
  

  Lexicon lex;
  String lexOut;
  
  BIDeviceFolder folder;
}
