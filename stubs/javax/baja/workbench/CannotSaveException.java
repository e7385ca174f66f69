// Stand-in for the host framework's javax.baja.workbench.CannotSaveException: a field editor refuses
// to save what the user entered.
package javax.baja.workbench;

public class CannotSaveException
  extends Exception
{
  public CannotSaveException(String msg) { super(msg); }
}
