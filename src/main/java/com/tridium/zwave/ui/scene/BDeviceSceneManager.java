/*
 * Workbench folder manager for device scene configuration. The framework calls the three factory
 * methods to build the parts of the view: the model decides which rows appear, the controller
 * supplies the commands, and the state object is the third part.
 */
package com.tridium.zwave.ui.scene;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;
import javax.baja.workbench.mgr.folder.BFolderManager;

public class BDeviceSceneManager
extends BFolderManager
{
  public BDeviceSceneManager() {}  

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceSceneManager.class);

  @Override
  protected MgrModel makeModel() 
  {
    return new DeviceSceneModel(this);
  }

  @Override
  protected MgrController makeController() 
  { 
    return new DeviceSceneController(this);
  }

  @Override
  protected MgrState makeState() 
  {
    // A new DeviceSceneState is returned on each call, so no state is shared between calls.
    return new DeviceSceneState(); 
  }

}
