// Stand-in for the host framework's javax.baja.driver.BDriverContainer: the station folder that holds
// driver networks.
package javax.baja.driver;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDriverContainer
  extends BComponent
{
  public BDriverContainer() { }

  public static final Type TYPE = Sys.loadType(BDriverContainer.class);
  public Type getType() { return TYPE; }
}
