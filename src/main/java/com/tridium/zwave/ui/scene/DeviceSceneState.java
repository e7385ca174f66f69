/*
 * Folder state for the device scene manager; it adds nothing to its base class.
 */
package com.tridium.zwave.ui.scene;

import javax.baja.workbench.mgr.folder.FolderState;

public class DeviceSceneState 
extends FolderState
{
}
