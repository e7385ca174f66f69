/*
 * Table model behind the network scene manager view. It shows one row per network scene config
 * found under the loaded network scene, descending through scene folders, with columns for path,
 * name, scene id, node id, dimming duration, level, current value and fault cause. load records
 * the scene and leases its network before the base model loads it. The constructor builds the
 * column array that makeColumns hands back. New rows are created only as network scene config
 * components.
 */
package com.tridium.zwave.ui.scene;

import com.tridium.zwave.scene.BZWaveNetworkScene;
import com.tridium.zwave.scene.BZWaveNetworkSceneConfig;
import com.tridium.zwave.scene.BZWaveSceneFolder;

import javax.baja.sys.BComponent;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrTypeInfo;
import javax.baja.workbench.mgr.folder.FolderModel;

public class NetworkSceneModel
  extends FolderModel
{
///////////////////////////////////////////////////////////
// Accessors
///////////////////////////////////////////////////////////

  public Type getFolderType() { return BZWaveSceneFolder.TYPE; } 

  /**
    * Get the subscribe depth.
    */
public int getSubscribeDepth() { return 2; }

  /**
   * Returns the array built by initColumns, so the order there fixes the table's column order.
   */
  protected MgrColumn[] makeColumns() { return cols; }

  public Type[] getIncludeTypes() {
    return new Type[] { BZWaveNetworkSceneConfig.TYPE, BZWaveSceneFolder.TYPE };
  }
  


  /**
   * Scene folders are listed in getIncludeTypes but fail this test, so only scene config
   * components become rows.
   */
  public boolean accept(BComponent x) {
    return x instanceof BZWaveNetworkSceneConfig;
  }

  public void load(BComponent c) {
    // The cast requires the loaded component to be a network scene; any other component throws
    // ClassCastException before the lease or the base load runs.
    networkScene = (BZWaveNetworkScene) c;
    networkScene.getNetwork().lease(1);
    super.load(c);
  }

  public BComponent newInstance(MgrTypeInfo info)
    throws Exception
  {
    return info.newInstance();
  }

  public MgrTypeInfo[] getNewTypes() {
    return new MgrTypeInfo[] { MgrTypeInfo.make(BZWaveNetworkSceneConfig.TYPE) };
  }


  private final void initColumns()
  { 
    colPath        = new MgrColumn.Path(2);
    colName        = new MgrColumn.Name();
    colSceneId     = new MgrColumn.Prop(BZWaveNetworkSceneConfig.sceneId,5);
    colNodeId       =  new MgrColumn.Prop(BZWaveNetworkSceneConfig.nodeId,5);  
    colDuration     = new MgrColumn.Prop(BZWaveNetworkSceneConfig.dimmingDuration,1);
    colLevel       = new MgrColumn.Prop(BZWaveNetworkSceneConfig.level,1);
    colCurVal  = new MgrColumn.Prop(BZWaveNetworkSceneConfig.currentValue,4);
    colFaultCause  = new MgrColumn.Prop(BZWaveNetworkSceneConfig.faultCause); 
    cols = new MgrColumn[] { colPath, colName, colSceneId,  colNodeId,    
                             colDuration,  colLevel, colCurVal, colFaultCause
    };

    // Text is looked up in the lexicon of the module that holds BDeviceSceneManager, and lexOut
    // keeps the "out" entry.
    lex = Lexicon.make(BDeviceSceneManager.class);
    lexOut               = lex.getText("out");
  }

  public NetworkSceneModel(BNetworkSceneManager view) 
  { 
    super(view); 
    // initColumns runs only after the base constructor returns.
    initColumns();
  }


  public MgrColumn colPath;
  public MgrColumn colName;
  public MgrColumn colSceneId;
  public MgrColumn colNodeId;
  public MgrColumn colDuration;
  public MgrColumn colLevel;
  public MgrColumn colCurVal;
  public MgrColumn colFaultCause;
  public MgrColumn[] cols;
  Lexicon lex;
  String lexOut;

  BZWaveNetworkScene networkScene;
  
}
