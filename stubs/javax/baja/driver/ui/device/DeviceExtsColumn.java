// Stand-in for the host framework's javax.baja.driver.ui.device.DeviceExtsColumn: a column naming a
// device row's extensions.
package javax.baja.driver.ui.device;

import java.util.StringJoiner;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceExt;
import javax.baja.sys.BComponent;
import javax.baja.workbench.mgr.MgrColumn;

public class DeviceExtsColumn
  extends MgrColumn
{
  public DeviceExtsColumn(BDevice prototype) { super("Exts", 0); }

  public String toDisplayString(Object row)
  {
    StringJoiner j = new StringJoiner(",");
    for (BDeviceExt x : ((BComponent)row).getChildren(BDeviceExt.class)) j.add(x.getName());
    return j.toString();
  }
}
