// Stand-in for the host framework's javax.baja.driver.loadable.BUploadParameters: the argument of a
// device or network upload action.
package javax.baja.driver.loadable;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUploadParameters
  extends BStruct
{
  public BUploadParameters() { }

  public static final Type TYPE = Sys.loadType(BUploadParameters.class);
  public Type getType() { return TYPE; }
}
