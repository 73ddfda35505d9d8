package com.garnerix.evoleon.modules.modeling;

import com.garnerix.evoleon.common.infoarea.InfoArea;
import com.garnerix.evoleon.common.modeler.GraphicalModeler;
import com.garnerix.evoleon.common.modeler.ModelerAndInfoAreaEventBridge;
import com.garnerix.evoleon.modules.modeling.project.navigator.PackageTab;
import com.garnerix.evoleon.modules.modeling.project.navigator.PackageTreeFactory;
import com.garnerix.utilities.display.TreeNode;

/**
 * This class is responsible for creating the GUI components used by the contents of the modeling module.
 *
 */
public class ModelingModuleGUIFactory {
    /**
     * Graphical modeler.
     */
    private GraphicalModeler modeler;

    /**
     * Associated information area (bound to above).
     */
    private InfoArea infoArea;

    /**
     * The right panel tabs.
     */
    private PackageTab packageTab;

    /**
     * Creates the components.
     */
    public void createComponents() {
        // The bridge links the info area to the modeler. It is created only for that effect, and
        // no reference to it is kept.
        modeler = new GraphicalModeler();
        infoArea = new InfoArea();
        new ModelerAndInfoAreaEventBridge(infoArea, modeler);

        packageTab = new PackageTab();
        PackageTreeFactory lFactory = new PackageTreeFactory();
        // The package view starts from an empty root node with an empty label.
        lFactory.setRoot(new TreeNode(null, "", PackageTreeFactory.PACKAGE));
        lFactory.updateView(packageTab.getPackageView());

    }



    /**
     * Registers the components to the given modeling module.
     *
     * @param aModule the modeling module
     */
    public void registerComponents(final ModelingModule aModule) {
        // Must follow createComponents; before that, all three fields are null and null would be
        // registered.
        aModule.registerModeler(modeler);
        aModule.registerInfoArea(infoArea);
        aModule.registerPackageTab(packageTab);
    }
}
