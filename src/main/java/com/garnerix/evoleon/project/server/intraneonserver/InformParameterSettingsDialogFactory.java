package com.garnerix.evoleon.project.server.intraneonserver;

/**
 * This class is used to encapsulate the creation of an inform parameter dialog
 * This dialog is responsible for displaying a dialog to get a parameter.
 * 
 * 
 */
public class InformParameterSettingsDialogFactory {
    private InformParameterController controller;

    /**
     * Constructor
     * @param parameterName parameter that is asked to the user
     * @param hideField boolean to signal if the parameter must be hidden (like password)
     */
    public InformParameterSettingsDialogFactory(String parameterName, boolean hideField) {

        // Building the factory shows the dialog at once; hideField selects the password field.
        // Status, value and remember choice are read afterwards through getController.
        final InformParameterPanel panel = new InformParameterPanel();
        this.controller = new InformParameterController(panel,parameterName, hideField);
        // the dialog is shown
        this.controller.show("Paramètre du serveur","Veuillez renseigner le paramètre manquant");
        
    }

    public InformParameterController getController() {
        return this.controller;
    }
}
