/*
 * Controller for the network scene manager that adds discover-based learning and an activate
 * command. doDiscover starts the scene's discovery job and hands it to the learn object, whose
 * completion fills the learn table. updateCommands enables add from the learn table selection.
 * Activate always acts on the manager's loaded scene, never on the table selection.
 */
package com.tridium.zwave.ui.scene;

import com.tridium.zwave.ui.BZWaveDeviceManager;

import javax.baja.naming.BOrd;
import javax.baja.sys.Context;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.folder.FolderController;

public class NetworkSceneController extends FolderController
{
  public NetworkSceneController(BNetworkSceneManager mgr)
  {
    super(mgr);
    
    activate = new Activate(mgr);
    // The flags value is passed on unchanged, and updateCommands keeps the command enabled.
    activate.setFlags(15);
    activate.setEnabled(true);
  }

  //////////////////////////////////////////////////////////////
  // Commands
  //////////////////////////////////////////////////////////////
    
  protected MgrController.IMgrCommand[] makeCommands()
  {
    return new MgrController.IMgrCommand[] { newCommand
                             , edit
                             , learnMode
                             , discover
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
        // allow add if something is selected in the learn table and none of it exists yet
        Object[] sels = getLearnTable().getSelectedObjects();
        // Example: with three learn rows selected, where the second already has a matching
        // component, getExisting is non-null at i=1, so add becomes false and the loop stops. An
        // empty selection also leaves add disabled.
        boolean addEnable = sels.length > 0;
        for(int i=0; i<sels.length; ++i)
        {
          if (getManager().getLearn().getExisting(sels[i]) != null)
          { 
            addEnable = false;
            break; 
          }
        }
        add.setEnabled(addEnable);
        // Activate ignores the selection because doActivate targets the loaded scene.
        activate.setEnabled(true);
      }
      catch(Exception e) {}
    }
    
  //////////////////////////////////////////////////////////////
  // Learn
  //////////////////////////////////////////////////////////////

  @Override
  public CommandArtifact doDiscover(Context cx)
    throws Exception
  {
      super.doDiscover(cx);
      // discover returns the ord of the job it started. Setting that ord as the learn job lets
      // NetworkSceneLearn.jobComplete refresh the learn table when the job completes.
      BOrd job = ((BNetworkSceneManager)this.getManager()).getScene().discover();
      getManager().getLearn().setJob(job);
      return null;                    
  }

  //////////////////////////////////////////////////////////////
  // Invoke
  //////////////////////////////////////////////////////////////
    
  public CommandArtifact doActivate()
    throws Exception
  {
      ((BNetworkSceneManager)this.getManager()).getScene().activate();
      return null;
  }
    

  //////////////////////////////////////////////////////////////
  // commands
  //////////////////////////////////////////////////////////////
    
  public final MgrController.MgrCommand activate;
  class Activate extends MgrController.MgrCommand
  {
      /**
       * The command's text comes from this class's static lexicon under the key activate.
       */
      Activate(BWidget owner) { super(owner, NetworkSceneController.lex, "activate"); } 
      public CommandArtifact doInvoke() throws Exception { return doActivate(); }
      public Command doMerge(Command cmd) { return this; }                                             
  }

  /**
   * Lexicon from BZWaveDeviceManager's module, shared by every controller instance.
   */
  static Lexicon lex = Lexicon.make(BZWaveDeviceManager.class);

}
