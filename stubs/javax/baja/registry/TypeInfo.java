// Stand-in for the host framework's javax.baja.registry.TypeInfo: a registry entry for a type,
// named "module:Name", with the agents it is offered as (views on other types).
package javax.baja.registry;

import javax.baja.agent.AgentInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class TypeInfo
{
  TypeInfo(String spec, String className, String[] agentOn)
  {
    this.spec = spec;
    this.className = className;
    this.agentOn = agentOn;
  }

  public String getTypeSpec() { return spec; }
  public String getTypeName() { return spec.substring(spec.indexOf(':') + 1); }
  public String getModuleName() { return spec.substring(0, spec.indexOf(':')); }
  public String[] getAgentOn() { return agentOn; }

  /** The type, loading its class; null if the class is not to be had. */
  public Type getType()
  {
    try { return Sys.loadType(Class.forName(className)); }
    catch (ClassNotFoundException | LinkageError e) { return null; }
  }

  public boolean isAbstract() { Type t = getType(); return t == null || t.isAbstract() || t.isInterface(); }

  public boolean is(TypeInfo t) { Type a = getType(), b = t.getType(); return a != null && a.is(b); }

  /** A new instance of the type each call. */
  public BObject getInstance()
  {
    Type t = getType();
    if (t == null) throw new IllegalStateException("no class for " + spec);
    try
    {
      java.lang.reflect.Constructor<?> c = t.getTypeClass().getDeclaredConstructor();
      c.setAccessible(true);
      return (BObject)c.newInstance();
    }
    catch (Exception e) { throw new IllegalStateException("cannot make " + spec, e); }
  }

  public AgentInfo getAgentInfo() { return new AgentInfo(this); }

  public String toString() { return spec; }

  private final String spec;
  private final String className;
  private final String[] agentOn;
}
