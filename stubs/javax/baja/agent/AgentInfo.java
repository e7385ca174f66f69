// Stand-in for the host framework's javax.baja.agent.AgentInfo: a view offered on a component.
package javax.baja.agent;

import javax.baja.registry.TypeInfo;

public final class AgentInfo
{
  public AgentInfo(TypeInfo type) { this.type = type; }

  public TypeInfo getAgentType() { return type; }
  public String getAgentId() { return type.getTypeSpec(); }
  public String toString() { return getAgentId(); }

  private final TypeInfo type;
}
