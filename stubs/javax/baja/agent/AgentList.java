// Stand-in for the host framework's javax.baja.agent.AgentList: the views offered on a component, as
// the module's type list names them ("agent:" targets).
package javax.baja.agent;

import java.util.ArrayList;
import java.util.List;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class AgentList
{
  public static AgentList forType(Type t)
  {
    AgentList l = new AgentList();
    for (TypeInfo i : Sys.getRegistry().getAllTypes())
      for (String on : i.getAgentOn())
      {
        TypeInfo target = Sys.getRegistry().getType(on);
        Type tt = target == null ? null : target.getType();
        if (tt != null && t.is(tt)) { l.add(i.getAgentInfo()); break; }
      }
    return l;
  }

  public int size() { return list.size(); }
  public AgentInfo get(int i) { return list.get(i); }
  public void add(AgentInfo a) { list.add(a); }
  public String toString() { return list.toString(); }

  private final List<AgentInfo> list = new ArrayList<>();
}
