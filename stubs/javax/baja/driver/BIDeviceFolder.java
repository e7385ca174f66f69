// Stand-in for the host framework's javax.baja.driver.BIDeviceFolder: a component that holds
// device-related children of one device (extensions and their folders).
package javax.baja.driver;

import javax.baja.sys.Type;

public interface BIDeviceFolder
{
  BDeviceNetwork getNetwork();

  BDevice getDevice();

  BDeviceExt getDeviceExt();

  Type getDeviceType();

  Type getDeviceFolderType();
}
