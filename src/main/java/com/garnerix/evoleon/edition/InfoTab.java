package com.garnerix.evoleon.edition;

import com.garnerix.evoleon.common.DefaultEvoleonRightPanelTabImplementation;
import com.garnerix.evoleon.common.EvoleonGUIDesign;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Cette classe est un onglet d'information.
 * 
 * Cet onglet contient un composant d'information qui n'est affiché que lorsqu'il est défini.
 */
public class InfoTab extends DefaultEvoleonRightPanelTabImplementation
{
    // Le contenant et de l'autre côté, l'information proprement dite.
    private JComponent infoComponent;
    /**
     * infoPane is what getEditor hands out. infoComponent is the view inside it and may be null.
     */
    private JScrollPane infoPane;
    
    /**
     * Crée un onglet d'information vide.
     */
    public InfoTab()
    {
        super(
              "Dans cette zone se trouvent les informations d'édition lorsqu'il y a un éditeur actif dans Evoleon.",
              "com/garnerix/evoleon/common/propertiesButtonIcon.gif",
              "Propriétés"
             );
        
        infoPane = new JScrollPane();
        
        // +--------------------------------------------------------------------------------------------------------------------------+
        // | La barre de défilement doit apparaître en transparent par rapport au composant qui permet d'afficher ses informations.   |
        // | La couleur blanche est alors par défaut.                                                                                 |
        // +--------------------------------------------------------------------------------------------------------------------------+
        infoPane.setBorder(null);
        // The pane and its viewport must both be non-opaque. Otherwise the viewport paints its own
        // background over the transparent look.
        infoPane.setOpaque(false);
        infoPane.getViewport().setOpaque(false);
        infoPane.setBackground(EvoleonGUIDesign.WHITE);
        infoPane.getViewport().setBackground(EvoleonGUIDesign.WHITE);
        
        // On ne peut pas savoir qui contenir, on le voit en fonction de l'environnement.
        infoComponent = null;
    }
    
    /**
     * Retourne l'objet à afficher dans le volet d'information de cet onglet.
     */
    public JComponent getInfoComponent() {
        return infoComponent;
    }
    
    /**
     * Définit l'objet à afficher dans le volet d'information de cet onglet.
     */
    public void setInfoComponent(JComponent infoComponent)
    {
        this.infoComponent = infoComponent;
        infoPane.setViewportView(this.infoComponent);
        
        // Listeners are notified on every change, including a null component, so the tab can show
        // or hide itself.
        fireMutationOccured(null);
    }

    
    public boolean canDisplayEditor() {
        // The tab shows nothing until an information component is set.
        return getInfoComponent() != null;
    }
    
    /**
     * L'éditeur est le composant d'information.
     */
    public JComponent getEditor() {
        return infoPane;
    }
}
