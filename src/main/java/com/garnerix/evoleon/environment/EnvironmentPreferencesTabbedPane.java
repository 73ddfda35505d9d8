/*
 * Builds the environment preferences dialog as three Swing tabs: user preferences, global JVM
 * preferences and the modules list. The constructor hands the values it receives to the user and
 * global panels, and wires the modules panel to a ModulesListController together with the master
 * controller. It then checks whether the current Windows account belongs to the local
 * Administrators group. The global tab is enabled only in that case.
 */
package com.garnerix.evoleon.environment;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.modules.ModulesListController;
import com.garnerix.evoleon.modules.ModulesListPanel;
import com.garnerix.utilities.platform.PlatformHelper;
import com.sun.security.auth.module.NTSystem;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JTabbedPane;

public class EnvironmentPreferencesTabbedPane extends JTabbedPane {

    public EnvironmentPreferencesPanel environmentPanel;
    public GlobalPreferencesPanel globalPanel;
    public ModulesListPanel modulePanel;

    private final ModulesListController moduleController;

    public EnvironmentPreferencesTabbedPane(EvoleonController masterController, boolean openLastProjects, int autoSaveDelay, int commandHistoryLimitSize,boolean addResourceLinkPrefix, String defaultProjectsPath, String defaultTemplatePath, ArrayList<String> templatesPaths,
    String httpProxyHost, String httpProxyPort, int initialMemory, int maximumMemory, int threadStackSize, String optionalJVMArgument, String rootPath) {
        super();

        this.environmentPanel = new EnvironmentPreferencesPanel(openLastProjects, autoSaveDelay, commandHistoryLimitSize, addResourceLinkPrefix, defaultProjectsPath, defaultTemplatePath, templatesPaths, httpProxyHost, httpProxyPort);
        this.globalPanel = new GlobalPreferencesPanel(initialMemory, maximumMemory, threadStackSize, optionalJVMArgument);
        this.modulePanel = new ModulesListPanel();
        // The controller receives the already built modules panel, so the panel must exist before
        // this line.
        this.moduleController = new ModulesListController(modulePanel, masterController);

        // Starts false so that non-administrators, and every platform other than Windows, end up
        // with the global tab disabled.
        boolean administrator = false;

        // NTSystem exists only on Windows; elsewhere no group is found and the global tab stays disabled.
        String[] groupIDs = PlatformHelper.getCurrentPlatformFamily().belongsTo(PlatformHelper.WINDOWS) ? new NTSystem().getGroupIDs() : new String[0];

        // S-1-5-32-544 is the well-known SID of the local Administrators group
        for (String groupID : groupIDs) {
            if (groupID.equals("S-1-5-32-544")) {
                administrator = true;
            }
        }

        this.addTab("Préférences utilisateurs", null, environmentPanel, "Règle les préférences utilisateurs");
        // Mnemonic and enable indexes follow the order of the addTab calls: 0 is the user tab, 1
        // the global tab, 2 the modules tab. Reordering the tabs means updating every index.
        this.setMnemonicAt(0, KeyEvent.VK_1);

        this.addTab("Préférences globales", null, globalPanel, "Nécessite un environnement en mode administrateur");
        this.setMnemonicAt(1, KeyEvent.VK_2);

        this.addTab("Modules", null, modulePanel, "Gestion des modules d'Evoleon");
        this.setMnemonicAt(2, KeyEvent.VK_3);
        // Index 1 is the global tab. When it is disabled it stays visible with its tooltip, but it
        // cannot be selected.
        this.setEnabledAt(1, administrator);
        this.requestFocus();
    }
}
