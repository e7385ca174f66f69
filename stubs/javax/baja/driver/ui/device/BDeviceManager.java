// Stand-in for the host framework's javax.baja.driver.ui.device.BDeviceManager: the manager of a
// network's (or a device folder's) devices.
package javax.baja.driver.ui.device;

import javax.baja.workbench.mgr.BAbstractManager;

public abstract class BDeviceManager
  extends BAbstractManager
{
}
