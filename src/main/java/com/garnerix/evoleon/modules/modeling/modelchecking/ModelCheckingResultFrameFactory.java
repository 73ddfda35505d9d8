package com.garnerix.evoleon.modules.modeling.modelchecking;

import com.garnerix.evoleon.common.EvoleonFrame;
import com.garnerix.evoleon.edition.EvoleonEditionController;

/**
 * Usine permettant l'affichage de la liste des problèmes rencontrés lors d'une vérification d'un modèle.
 *
 */
public class ModelCheckingResultFrameFactory
{
    /**
     * Affiche la liste des problèmes dans une fenêtre autonome.
     *
     * @param p_editorController le contrôleur d'édition.
     * @param p_checkingInfos les informations du problème à présenter.
     */
    public static void showListFrame(
        EvoleonEditionController p_editorController,
        ModelCheckingInfo[] p_checkingInfos)
    {
        // Each call builds a new, separate window; earlier result windows stay open.
        EvoleonFrame f = new EvoleonFrame("Résultat de la vérification");
        ModelCheckingResultPanel panel = new ModelCheckingResultPanel();
        f.getContentPane().add(panel);
        // The panel must be in the frame before showFrame packs it, and the controller fills the
        // list that pack measures.
        ModelCheckingResultController controller =
            new ModelCheckingResultController(
                p_editorController,
                panel,
                f,
                p_checkingInfos);
        controller.showFrame();
    }
}
