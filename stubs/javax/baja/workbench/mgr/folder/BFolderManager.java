// Stand-in for the host framework's javax.baja.workbench.mgr.folder.BFolderManager: a manager of a
// component whose rows are children of some types, with folders of its folder type among them.
package javax.baja.workbench.mgr.folder;

import javax.baja.workbench.mgr.BAbstractManager;

public abstract class BFolderManager
  extends BAbstractManager
{
}
