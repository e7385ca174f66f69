/*
 * Workbench folder manager for a single network scene, with learn support. The controller's
 * discover starts a job on the loaded scene. When that job completes, the learn object calls
 * updateLearnData, which fills the learn table with the discovered entries. doLoadValue records
 * the scene that the controller and the learn code read through getScene.
 */
package com.tridium.zwave.ui.scene;

import com.tridium.zwave.learn.BNetworkSceneEntry;
import com.tridium.zwave.learn.BZWaveLearnNetworkScenesJob;
import com.tridium.zwave.scene.BZWaveNetworkScene;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;
import javax.baja.workbench.mgr.folder.BFolderManager;

public class BNetworkSceneManager
extends BFolderManager
{
  public BNetworkSceneManager() { init(); }  

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNetworkSceneManager.class);

  @Override
  protected MgrModel makeModel() 
  {
    return new NetworkSceneModel(this);
  }

  @Override
  protected MgrController makeController() 
  { 
    return new NetworkSceneController(this);
  }
  
  @Override
  protected MgrLearn makeLearn() 
  {
    return new NetworkSceneLearn(this);
  }

  @Override
  protected MgrState makeState() 
  {
    return new NetworkSceneState(); 
  }

  public void doLoadValue(BObject value, Context cx) 
  {
    super.doLoadValue(value, cx);
    // A value that is not a network scene leaves scene unchanged, and it is null after
    // construction.
    if (value instanceof BZWaveNetworkScene) this.scene = (BZWaveNetworkScene)value;
  }
  
  public BZWaveNetworkScene getScene() { return scene; }

  void updateLearnData()
  {
    // Any failure, including a job of another type that fails the cast, is swallowed and leaves
    // the learn table unchanged.
    try
    {
      BZWaveLearnNetworkScenesJob job = (BZWaveLearnNetworkScenesJob)getLearn().getJob();
      if (job != null)
      {
        // The learn roots become the BNetworkSceneEntry children of the job's learned-scenes
        // container; with no job the table is left as it is.
        getLearn().updateRoots(job.getLearnedScenes()
          .getChildren(BNetworkSceneEntry.class));
      }
    }
    catch(Exception e) {}
  }

  BZWaveNetworkScene scene;
  
  private void init()
  {
    scene = null;  
  }
}
