// Stand-in for the host framework's javax.baja.gx.BImage: an image named by its ord; headless, so
// nothing is loaded or drawn.
package javax.baja.gx;

import javax.baja.sys.BObject;

public final class BImage
  extends BObject
{
  public static BImage make(String ord) { return new BImage(); }
}
