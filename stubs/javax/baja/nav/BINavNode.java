// Stand-in for the host framework's javax.baja.nav.BINavNode: a node of the navigation tree.
package javax.baja.nav;

public interface BINavNode
{
  String getNavName();
  BINavNode getNavParent();
  BINavNode[] getNavChildren();
}
