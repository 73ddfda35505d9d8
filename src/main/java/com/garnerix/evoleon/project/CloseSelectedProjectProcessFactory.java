/*
 * Builds the step sequence that runs when the selected project is closed. The first step saves
 * modified files from opened editors, and the second asks about the project file itself. Each step
 * is added only when it has work to do, so the returned Process can be empty.
 */
package com.garnerix.evoleon.project;

import com.garnerix.evoleon.file.EvoleonFileMultiSelectionPanelItem;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionContext;
import com.garnerix.utilities.process.Process;

public class CloseSelectedProjectProcessFactory
{
  private EvoleonProjectController controller;

  public CloseSelectedProjectProcessFactory(final EvoleonProjectController a_rEvoleonProjectController)
  {
    controller = a_rEvoleonProjectController;
  }

  public Process getProcess()
  {
    final Process l_xProcess = new Process();
    final EvoleonFileMultiSelectionPanelItem[] l_xEvoleonFileMultiSelectionPanelItems = controller.getEvoleonFileCandidatesForSave();

    // The editors step is added only when the controller reports at least one modified file
    // candidate. It comes before the project question, so files are handled first.
    if (l_xEvoleonFileMultiSelectionPanelItems.length > 0)
    {
      l_xProcess.addStep(new SaveCurrentlyOpenedEditorsStep(controller
          , "La fermeture de ce projet entraîne la fermetures des ressources qui y sont attachées. Certaines d'entre elles ont été modifiées. Veuillez selectionner celles que vous souhaitez enregistrer."
          , l_xEvoleonFileMultiSelectionPanelItems));
    }

    final EvoleonProjectEditionContext l_xEditeurProject = controller.getProjectEditionContextCollection().getActiveProjectEditionContext();

    // No project question is added when there is no active edition context or when its project
    // file is unmodified.
    if (l_xEditeurProject != null && l_xEditeurProject.getProjectFile().getModified())
    {
      l_xProcess.addStep(new AskForSaveSelectedProjectStep(controller));
    }

    return l_xProcess;
  }

}
