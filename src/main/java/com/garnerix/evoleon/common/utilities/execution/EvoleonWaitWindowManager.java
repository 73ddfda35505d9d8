/*
 * Wait-window manager whose progression panel is built by the base class and then given a line
 * border in the Evoleon wait-window colour; all other behaviour comes from WaitWindowManager.
 */
package com.garnerix.evoleon.common.utilities.execution;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.SimpleProgressionPanel;
import com.garnerix.utilities.execution.WaitWindowManager;

import javax.swing.border.LineBorder;

/**
 * 
 * Objet g&eacute;rant des fen&ecirc;tres d'attente avec un design propre &agrave;
 * Evoleon.<br/>
 *
 */
public class EvoleonWaitWindowManager extends WaitWindowManager {

    /**
     * Constructeur.
     */
    public EvoleonWaitWindowManager(String title) {
        super(title);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected SimpleProgressionPanel createProgressionPanel() {
        // Reuses the base panel so only its border changes.
        SimpleProgressionPanel progressionPanel = super.createProgressionPanel();
        progressionPanel.setBorder(
                new LineBorder(UbloGUIDesign.EVOLEONWAITWINDOWS_BORDER_COLOR));
        return progressionPanel;
    }

}
