package com.garnerix.evoleon.project.server.intraneonserver;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.project.server.ProjectServer;
import com.garnerix.evoleon.project.server.ProjectServerManager;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import javax.swing.JOptionPane;

public class IntraneonServerManager extends ProjectServerManager {

    /**
     * Constructor.
     *
     * @param evoleonController EvoleonController
     */
    public IntraneonServerManager(EvoleonController evoleonController) {
        super(evoleonController, "com/garnerix/evoleon/project/server/intraneonserver/intraneonServer.gif");
    }


    /**
     * Get the image to display on the newServerIcon of the associated
     * type of server.
     *
     * @return ImageHolder
     */
    public ImageHolder getNewServerIconImage() {
        return new ImageLoader.SystemResource().load("com/garnerix/evoleon/project/server/intraneonserver/intraneonServerCreationIcon.gif");
    }


    /**
     * Get the label to display on the newServerIcon of the associated
     * type of server.
     *
     * @return String
     */
    public String getNewServerIconLabel() {
        return "Serveur Intraneon";
    }


    /**
     * Get the TooltipText to display on the newServerIcon of the associated
     * type of server.
     *
     * @return String
     */
    public String getNewServerIconTooltipText() {
        return "Créer un serveur Intraneon";
    }


    /**
     * return true if a server is a server of type
     * for which this manager can do some actions. The server can't be null.
     *
     * @param projectServer ProjectServer
     *
     * @return boolean
     */
    public boolean supportsProjectServer(ProjectServer projectServer) {
        return projectServer instanceof IntraneonServer;
    }


    /**
     * Return the type of the associated project server of the manager.
     *
     * @return String
     */
    public String getProjectServerType() {
        return "intraneon server";
    }


    /**
     * Get the default name of a new server for the manager.
     *
     * @return String
     */
    protected String getNewProjectServerDefaultName() {
        return "Nouveau serveur Intraneon";
    }


    /**
     * Build a new server.
     *
     * @param instanceName String
     * @param instanceDescription String
     *
     * @return ProjectServer
     */
    public ProjectServer buildNewProjectServer(String instanceName, String instanceDescription) {
        return new IntraneonServer(instanceName, instanceDescription);
    }



    /**
     * Edit the properties of the given server for the manager. The server can't be null.
     *
     * @param projectServer
     */
    protected void editServer(ProjectServer projectServer) {
        IntraneonServer editedIntraneonServer = (IntraneonServer)projectServer;

        IntraneonServerSettingsDialogFactory intraneonServerSettingsDialogFactory = new IntraneonServerSettingsDialogFactory("Propiétés du serveur Intraneon",
                                                                                                                             "Cette fenêtre vous permet d'éditer les paramètres d'un serveur Intraneon.",
                                                                                                                               editedIntraneonServer,
                                                                                                                               getEvoleonController());

        if (intraneonServerSettingsDialogFactory.getController().getDialogReturnStatus() == JOptionPane.OK_OPTION) {

            // If the user/password/server changed values, the server has to be considered disconnected
            if (!editedIntraneonServer.getUsername().equals(intraneonServerSettingsDialogFactory.getController().getUsername()) ||
                !editedIntraneonServer.getPassword().equals(intraneonServerSettingsDialogFactory.getController().getPassword()) ||
                !editedIntraneonServer.getUrl().equals(intraneonServerSettingsDialogFactory.getController().getURL())
                ) {
                editedIntraneonServer.setIsConnected(false);
            }

            editedIntraneonServer.setServerName(intraneonServerSettingsDialogFactory.getController().getName());
            editedIntraneonServer.setUrl(intraneonServerSettingsDialogFactory.getController().getURL());

            if (intraneonServerSettingsDialogFactory.getController().getRememberPassword()) {
                editedIntraneonServer.setPassword(intraneonServerSettingsDialogFactory.getController().getPassword());
            } else {
                editedIntraneonServer.setPassword("");
                editedIntraneonServer.setUnsavedPassword(intraneonServerSettingsDialogFactory.getController().getPassword());
            }
            if (intraneonServerSettingsDialogFactory.getController().getRememberUsername()) {
                editedIntraneonServer.setUsername(intraneonServerSettingsDialogFactory.getController().getUsername());
            } else {
                editedIntraneonServer.setUsername("");
                editedIntraneonServer.setUnsavedUsername(intraneonServerSettingsDialogFactory.getController().getUsername());
            }

            editedIntraneonServer.setRememberUsername(intraneonServerSettingsDialogFactory.getController().getRememberUsername());
            editedIntraneonServer.setRememberPassword(intraneonServerSettingsDialogFactory.getController().getRememberPassword());
            editedIntraneonServer.setServerDescription(intraneonServerSettingsDialogFactory.getController().getDescription());
        }

    }


}
