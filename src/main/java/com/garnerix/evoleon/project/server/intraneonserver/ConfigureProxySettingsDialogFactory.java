package com.garnerix.evoleon.project.server.intraneonserver;

/**
 * This class is used to encapsulate the creation of the proxy configuration dialog
 * 
 */
public class ConfigureProxySettingsDialogFactory  {
    private ConfigureProxyController controller;

    /**
     * Constructor
     * @param proxyServer
     * @param proxyPort
     */
    public ConfigureProxySettingsDialogFactory(String proxyServer, String proxyPort) {

        // Building the factory shows the dialog at once. Status and values are read afterwards
        // through getController.
        final ConfigureProxyPanel panel = new ConfigureProxyPanel();
        this.controller = new ConfigureProxyController(panel, proxyServer, proxyPort);
        // the dialog is shown
        this.controller.show("Configuration du proxy","Veuillez renseigner les informations du proxy");       
    }

    public ConfigureProxyController getController() {
        return this.controller;
    }
}
