// Stand-in for the host framework's javax.baja.workbench.mgr.folder.FolderState: a folder manager's
// state between visits (headless: nothing).
package javax.baja.workbench.mgr.folder;

import javax.baja.workbench.mgr.MgrState;

public class FolderState
  extends MgrState
{
}
