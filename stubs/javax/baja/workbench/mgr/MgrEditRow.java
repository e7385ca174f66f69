// Stand-in for the host framework's javax.baja.workbench.mgr.MgrEditRow: the name and cells a learned
// row gives a new or matched component; the cells are put in by their columns' properties.
package javax.baja.workbench.mgr;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;

public class MgrEditRow
{
  public MgrEditRow(BComponent target) { this.target = target; }

  public void setDefaultName(String n) { defaultName = n; }
  public void setName(String n) { name = n; }
  public void setCell(MgrColumn col, BValue v) { cells.put(col, v); }

  public String getName() { return name != null ? name : defaultName; }

  /** Puts the cells into the component. */
  public void apply()
  {
    for (Map.Entry<MgrColumn, BValue> e : cells.entrySet()) e.getKey().save(target, e.getValue());
  }

  private final BComponent target;
  private String defaultName, name;
  private final Map<MgrColumn, BValue> cells = new LinkedHashMap<>();
}
