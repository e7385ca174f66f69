// Stand-in for the host framework's javax.baja.workbench.mgr.MgrState: what a manager keeps between
// visits (headless: nothing).
package javax.baja.workbench.mgr;

public class MgrState
{
}
