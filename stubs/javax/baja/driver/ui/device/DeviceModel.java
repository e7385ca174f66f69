// Stand-in for the host framework's javax.baja.driver.ui.device.DeviceModel: rows are the devices and
// device folders in the loaded network or folder.
package javax.baja.driver.ui.device;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceFolder;
import javax.baja.sys.BComponent;
import javax.baja.workbench.mgr.MgrModel;

public abstract class DeviceModel
  extends MgrModel
{
  public DeviceModel(BDeviceManager manager) { super(manager); }

  protected boolean isRow(BComponent c) { return c instanceof BDevice || c instanceof BDeviceFolder; }
}
