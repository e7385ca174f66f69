// Stand-in for the host framework's javax.baja.workbench.mgr.MgrTypeInfo: a type a manager can make.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.Type;

public class MgrTypeInfo
{
  public static MgrTypeInfo make(Type t) { return new MgrTypeInfo(t); }

  public static MgrTypeInfo[] makeArray(Type t) { return new MgrTypeInfo[] { make(t) }; }

  private MgrTypeInfo(Type t) { this.type = t; }

  public Type getType() { return type; }

  public BComponent newInstance() throws Exception { return (BComponent)type.getInstance(); }

  private final Type type;
}
