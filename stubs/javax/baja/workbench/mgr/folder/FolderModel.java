// Stand-in for the host framework's javax.baja.workbench.mgr.folder.FolderModel: rows are the
// children of the include types that accept() takes, and the folders of the folder type.
package javax.baja.workbench.mgr.folder;

import javax.baja.sys.BComponent;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrModel;

public abstract class FolderModel
  extends MgrModel
{
  public FolderModel(BFolderManager manager) { super(manager); }

  public boolean accept(BComponent c) { return true; }

  public abstract Type[] getIncludeTypes();

  public Type getFolderType() { return null; }

  protected boolean isRow(BComponent c)
  {
    if (getFolderType() != null && c.getType().is(getFolderType())) return true;
    for (Type t : getIncludeTypes()) if (c.getType().is(t)) return accept(c);
    return false;
  }
}
