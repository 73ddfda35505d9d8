/*
 * Abstract palette entry bound to a tree-view controller, holding the icon and tooltip text it
 * reports through the palette item methods. It is always selectable and never checked, and
 * deselection does nothing.
 */
package com.garnerix.evoleon.common.modeler;

import com.garnerix.evoleon.common.palette.PaletteItem;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;

public abstract class TreeViewModelerAction extends DefaultMutableImplementation
        implements PaletteItem {

    private TreeViewModelController controller;

    /**
     * Icon of the action.
     */
    private ImageHolder icon;

    private String toolTipText;

    public TreeViewModelerAction(TreeViewModelController aController,
            String aIconPath, String aToolTipText) {

        super();
        controller = aController;
        // The icon is loaded from a system resource path once, at construction.
        icon = new ImageLoader.SystemResource().load(aIconPath);
        toolTipText = aToolTipText;
    }

    public TreeViewModelerAction(TreeViewModelController aController,
            ImageHolder anImageHolder, String aToolTipText) {

        // This variant takes an already loaded icon and does no resource loading.
        super();
        controller = aController;
        icon = anImageHolder;
        toolTipText = aToolTipText;
    }

    public TreeViewModelController getController() {
        return controller;
    }

    @Override
    public void deselectedInPalette() {
    }

    @Override
    public boolean getSelectable() {
        return true;
    }

    @Override
    public ImageHolder getIcon() {
        return icon;
    }

    @Override
    public String getToolTipText() {
        return toolTipText;
    }

    @Override
    public boolean getChecked() {
        return false;
    }
}
