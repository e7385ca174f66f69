// Stand-in for the host framework's javax.baja.workbench.mgr.folder.FolderController: a folder
// manager's controller; it tells the selected folders from the other selected rows.
package javax.baja.workbench.mgr.folder;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BComponent;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrController;

public class FolderController
  extends MgrController
{
  public FolderController(BFolderManager manager) { super(manager); }

  public BComponent[] getSelectedComponentsWithoutFolders()
  {
    Type f = ((FolderModel)getManager().getModel()).getFolderType();
    List<BComponent> l = new ArrayList<>();
    for (BComponent c : getSelectedComponents()) if (f == null || !c.getType().is(f)) l.add(c);
    return l.toArray(new BComponent[0]);
  }
}
