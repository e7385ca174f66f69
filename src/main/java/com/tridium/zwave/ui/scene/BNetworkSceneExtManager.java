/*
 * Workbench folder manager that lists network scenes and scene folders under a scene network
 * extension, and lets the user open or activate a scene. When an extension value loads,
 * doLoadValue records it in the shared scene field. The inner model's load method also records the
 * loaded component there and leases the extension's network before the rows are built. The inner
 * classes are non-static, so they read the manager's scene field and its static lexicon directly.
 * The controller's activate command is enabled from the table selection in updateCommands and runs
 * doActivate on the selected scene.
 */
package com.tridium.zwave.ui.scene;

import com.tridium.zwave.scene.BZWaveNetworkScene;
import com.tridium.zwave.scene.BZWaveSceneFolder;
import com.tridium.zwave.scene.BZWaveSceneNetworkExt;
import com.tridium.zwave.ui.BZWaveDeviceManager;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.mgr.BMgrTable;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;
import javax.baja.workbench.mgr.folder.BFolderManager;
import javax.baja.workbench.mgr.folder.FolderController;
import javax.baja.workbench.mgr.folder.FolderModel;

public class BNetworkSceneExtManager
extends BFolderManager
{
  public BNetworkSceneExtManager() {}  

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNetworkSceneExtManager.class);

  @Override
  protected MgrModel makeModel() 
  {
    return new NetworkSceneExtModel(this);
  }

  @Override
  protected MgrController makeController() 
  { 
    return new NetworkSceneExtController(this);
  }
  
  public void doLoadValue(BObject value, Context cx) 
  {
    super.doLoadValue(value, cx);
    // Only an extension value is kept; any other value leaves scene unchanged, so getScene returns
    // null until an extension loads.
    if (value instanceof BZWaveSceneNetworkExt) this.scene = (BZWaveSceneNetworkExt)value;
  }
  
  public BZWaveSceneNetworkExt getScene() { return scene; }

////////////////////////////////////////////////////////////////
// NetworkSceneExtModel
////////////////////////////////////////////////////////////////

  public class NetworkSceneExtModel extends FolderModel
  {
    public NetworkSceneExtModel(BNetworkSceneExtManager fm)
    {
      super(fm);
    }
    
    public boolean accept(BComponent comp)
    {
      // Only BZWaveNetworkScene children pass this test and become rows.
      return comp instanceof BZWaveNetworkScene;
    }
    
    public void load(BComponent comp)
    {
      scene = (BZWaveSceneNetworkExt)comp;
      // The network is leased with depth 1 before super.load runs, so the lease is made ahead of
      // building the rows.
      scene.getNetwork().lease(1);
      super.load(comp);
    }

    @Override
    public BComponent newInstance(MgrTypeInfo type) 
     throws Exception
    { 
      // New components come straight from the chosen type, which is BZWaveNetworkScene, the only
      // type that getNewTypes offers.
      return type.newInstance(); 
    }
  
    @Override
    public Type[] getIncludeTypes() 
    { 
      // Both scenes and scene folders are included, but the new command creates only scenes;
      // folders use the type from getFolderType.
      return new Type[] { BZWaveNetworkScene.TYPE
                        , BZWaveSceneFolder.TYPE };
    }
    
    @Override
    public MgrTypeInfo[] getNewTypes() 
    { 
      return new MgrTypeInfo[] { MgrTypeInfo.make(BZWaveNetworkScene.TYPE) };
    }
    
    @Override
    protected MgrColumn[] makeColumns() { return cols; }
    
    @Override
    public Type getFolderType() { return BZWaveSceneFolder.TYPE; }
    
    /**
     * A depth of 2 matches the two-level path column built in init.
     */
    @Override
    public int getSubscribeDepth() { return 2; }


    private void init()
    {
      // The path column shows two levels, and the third column reads the sceneId property of each
      // scene row.
      colPath = new MgrColumn.Path(2);
      colName = new MgrColumn.Name();
      colSceneId = new MgrColumn.Prop(BZWaveNetworkScene.sceneId);
      cols = new MgrColumn[] { colPath, colName, colSceneId };
      // This lexicon comes from BDeviceSceneManager's module, while the manager's static lex comes
      // from BZWaveDeviceManager's module.
      lex = Lexicon.make(BDeviceSceneManager.class);
    }

    public MgrColumn  colPath;
    public MgrColumn  colName;
    public MgrColumn  colSceneId;
    /**
     * makeColumns returns this same array on every call. The instance initializer below fills it
     * by calling init, and Java runs that initializer after the FolderModel constructor returns.
     */
    public MgrColumn[] cols;
    
    Lexicon lex;
    
    { init(); }
  }
  
////////////////////////////////////////////////////////////////
// NetworkSceneExtController
////////////////////////////////////////////////////////////////

  public class NetworkSceneExtController extends FolderController
  {
    public NetworkSceneExtController(BNetworkSceneExtManager mgr)
    {
      super(mgr);
      
      activate = new Activate(mgr);
      // The flags value is passed on unchanged. The command starts enabled, and updateCommands
      // then resets it from the selection.
      activate.setFlags(15);
      activate.setEnabled(true);
    }

  //////////////////////////////////////////////////////////////
  // Commands
  //////////////////////////////////////////////////////////////
    
    protected IMgrCommand[] makeCommands()
    {
      return new IMgrCommand[] { newCommand
                               , edit
                               , add
                               , activate };
    }
   
  //////////////////////////////////////////////////////////////
  // Command updates and handling
  //////////////////////////////////////////////////////////////

    public void updateCommands()
    {
      super.updateCommands();
      
      try
      {
        // Add is enabled on every update, whatever super.updateCommands set.
        add.setEnabled(true);
        
        BComponent[] comps = getSelectedComponentsWithoutFolders();
        // Activate needs exactly one non-folder selection. Two selected scenes give a length of 2,
        // and a folder alone gives a length of 0, so both disable it.
        activate.setEnabled(comps.length == 1);

      }
      catch(Exception e) { e.printStackTrace(); }
    }
    
    @Override
    public void cellDoubleClicked(BMgrTable table, BMouseEvent event, 
                                  int row, int col)
    {
      BComponent c = table.getComponentAt(row);
      // Only scene rows respond; super.cellDoubleClicked is never called, so a double-click on a
      // folder row does nothing.
      if (!(c instanceof BZWaveNetworkScene)) return;
      BWbShell shell = table.getManager().getWbShell();
      // Without a workbench shell there is nowhere to navigate, so the click is ignored.
      if (shell != null)
      {
        BOrd ord = c.getNavOrd();
        // Hyperlinking to the scene's nav ord opens the scene in the shell, with the mouse event
        // passed along.
        shell.hyperlink(new HyperlinkInfo(ord, event));
      }
    }
        
  //////////////////////////////////////////////////////////////
  // Invoke
  //////////////////////////////////////////////////////////////
    
    public CommandArtifact doActivate()
      throws Exception
    {
      BComponent[] comps = getSelectedComponentsWithoutFolders();
      // Only the first selected component that is not a folder is activated; an empty selection or
      // a non-scene first entry does nothing.
      if (comps.length > 0 && comps[0] instanceof BZWaveNetworkScene)
      {
        BZWaveNetworkScene s = (BZWaveNetworkScene)comps[0];
        s.activate();
      }
      return null;
    }
    

  //////////////////////////////////////////////////////////////
  // commands
  //////////////////////////////////////////////////////////////
    
    public final MgrCommand activate;
    /**
     * The command is owned by the manager widget and takes its text from the outer class's static
     * lexicon under the key activate; invoking it delegates to doActivate.
     */
    class Activate extends MgrCommand
    {
      Activate(BWidget owner) { super(owner, BNetworkSceneExtManager.lex, "activate"); } 
      public CommandArtifact doInvoke() throws Exception { return doActivate(); }
      /**
       * A merge with another command keeps this instance.
       */
      public Command doMerge(Command cmd) { return this; }                                             
    }

  }

////////////////////////////////////////////////////////////////
//  field
////////////////////////////////////////////////////////////////
  
  BZWaveSceneNetworkExt scene;
  
  private void init()
  {
    // init runs from the instance initializer below, so each manager starts with a null scene
    // until a value loads.
    scene = null;  
  }

  /**
   * Static lexicon for the activate command, taken from BZWaveDeviceManager's module.
   */
  static Lexicon lex = Lexicon.make(BZWaveDeviceManager.class);

  { init(); }
  
}
