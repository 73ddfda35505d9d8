/*
 * A container that switches, through a CardLayout, between a service navigator card and the server
 * editing card. The constructor installs the CardLayout, adds both cards under their string keys
 * and keeps the layout for the two activate methods. These methods flip the visible card and
 * record it as the active panel.
 */
package com.garnerix.evoleon.project.services;

import com.garnerix.evoleon.project.EvoleonProject;

import java.awt.CardLayout;

import javax.swing.JPanel;

public class ServicesPanel extends javax.swing.JPanel {
    /**
     * Card key of the server editing panel, also used by activateServerPanel.
     */
    public static String SERVICES_SERVERS_PANEL = "servers";
    public static String SERVICES_NAVIGATOR_PANEL  = "navigator";

    /**
     * Stays null until one of the activate methods is called, even though CardLayout already shows
     * the first card added, the navigator.
     */
    private JPanel activePanel;
    private CardLayout layout;
    private ServiceNavigatorPanel navigatorPanel;
    private ServiceServeurPanel serverPanel;

    public ServicesPanel(EvoleonProject project) {
        // Must run first, because the cast to CardLayout below relies on the layout set here.
        initComponents();

        this.navigatorPanel = new ServiceNavigatorPanel();
        this.serverPanel = new ServiceServeurPanel(project);
        this.add(this.navigatorPanel, ServicesPanel.SERVICES_NAVIGATOR_PANEL);
        this.add(this.serverPanel, ServicesPanel.SERVICES_SERVERS_PANEL);
        this.layout = (CardLayout)this.getLayout();
    }

    public JPanel getActivePanel() {
        return activePanel;
    }

    public void activateNavigatorPanel() {
        this.layout.show(this, ServicesPanel.SERVICES_NAVIGATOR_PANEL);
        this.activePanel = this.navigatorPanel;
    }

    public void activateServerPanel() {
        this.layout.show(this, ServicesPanel.SERVICES_SERVERS_PANEL);
        this.activePanel = this.serverPanel;
    }

    public ServiceNavigatorPanel getNavigatorPanel() {
        return this.navigatorPanel;
    }

    public ServiceServeurPanel getServerPanel() {
        return this.serverPanel;
    }

    private void initComponents() {
        this.setLayout(new CardLayout());
    }
}
