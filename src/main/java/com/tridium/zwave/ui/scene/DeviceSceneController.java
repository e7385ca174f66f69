/*
 * Folder controller for the device scene manager; it adds nothing to the base class.
 */
package com.tridium.zwave.ui.scene;

import javax.baja.workbench.mgr.folder.FolderController;

public class DeviceSceneController extends FolderController
{
  public DeviceSceneController(BDeviceSceneManager mgr)
  {
    super(mgr);
  }

}
