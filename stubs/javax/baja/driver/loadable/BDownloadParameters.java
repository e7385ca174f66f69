// Stand-in for the host framework's javax.baja.driver.loadable.BDownloadParameters: the argument of a
// device or network download action.
package javax.baja.driver.loadable;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDownloadParameters
  extends BStruct
{
  public BDownloadParameters() { }

  public static final Type TYPE = Sys.loadType(BDownloadParameters.class);
  public Type getType() { return TYPE; }
}
