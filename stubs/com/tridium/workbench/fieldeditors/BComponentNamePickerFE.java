// Stand-in for the host's com.tridium.workbench.fieldeditors.BComponentNamePickerFE: a field editor
// where the user picks one of the components list() offers; the picked component's slot name is
// what saveName() gives.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BComponent;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public abstract class BComponentNamePickerFE
  extends BWbFieldEditor
{
  public abstract BComponent[] list() throws Exception;

  protected void loadName(String name) { this.name = name; }

  protected String saveName() { return name; }

  /** The user picks the component of this name; refused if list() does not offer it. */
  public void select(String name) throws Exception
  {
    for (BComponent c : list())
      if (c.getName().equals(name)) { this.name = name; return; }
    throw new IllegalArgumentException(name + " is not offered");
  }

  private String name;
}
