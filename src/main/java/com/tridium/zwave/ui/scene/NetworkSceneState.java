/*
 * Folder state for the network scene manager, adding nothing to FolderState.
 */
package com.tridium.zwave.ui.scene;

import javax.baja.workbench.mgr.folder.FolderState;

public class NetworkSceneState
  extends FolderState
{
}
