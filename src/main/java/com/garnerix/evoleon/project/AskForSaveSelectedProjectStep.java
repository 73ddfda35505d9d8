/*
 * Asks the user whether to save the modified project before it is closed. Depending on the answer,
 * it runs the inherited save step, does nothing, or sets the step state to 3.
 */
package com.garnerix.evoleon.project;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;

public class AskForSaveSelectedProjectStep extends SaveSelectedProjectStep
{
  public AskForSaveSelectedProjectStep(final EvoleonProjectController a_rEvoleonProjectController)
  {
    super(a_rEvoleonProjectController);
  }

  @Override
  protected void doStep()
  {
    final int l_iOption = EvoleonDialogHelper.showMultiOptionsQuestionDialog(
        "Attention"
        , "Ce projet a été modifié."
        , "Ce projet n'a pas été enregistré ! \n"
            + "Voulez-vous l'enregistrer et le fermer ?"
        , new String[]
        { "Enregistrer et fermer", "Fermer", "Annuler" }
        , 0
        , 2);

    // Option 0 saves through the superclass, option 1 continues without saving, and any other
    // returned value, such as 2, goes to the default branch.
    switch (l_iOption)
    {
    case 0:
      super.doStep();
      break;

    case 1:
      /* nothing to do */
      break;

    default:
      /* cancel */
      setState(3);
      break;
    }
  }
}
