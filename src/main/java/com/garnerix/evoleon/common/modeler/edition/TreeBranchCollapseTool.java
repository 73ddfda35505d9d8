/*
 * Palette action that collapses the children of the current tree selection. Its constructor passes
 * the controller, the cached collapse icon and a localized name to TreeViewModelerAction. When the
 * action is picked, it gets that controller back through getController, calls
 * activatePaletteSelection with -1, and then asks the controller to collapse the selection's
 * children. It never asks to stay as a persistent palette selection.
 */
package com.garnerix.evoleon.common.modeler.edition;

import com.garnerix.evoleon.EvoleonLocalization;
import com.garnerix.evoleon.common.modeler.TreeViewModelController;
import com.garnerix.evoleon.common.modeler.TreeViewModelerAction;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

/**
 * <p>Titre : TreeBranchCollapseTool</p>
 * <p>Description : the tree branch collapse tool</p>
 */

public class TreeBranchCollapseTool
    extends TreeViewModelerAction {

//------------------------------------------------------------------------------------------
// attributes
//------------------------------------------------------------------------------------------
  /** the tree branch collapse tool icon */
  private static ImageHolder treeBranchCollapseToolIcon;

//------------------------------------------------------------------------------------------
// factory methods
//------------------------------------------------------------------------------------------
  /**
   * get the tree branch collapse tool icon
   *
   * @return the tree branch collapse tool icon
   */
  public static ImageHolder getTreeBranchCollapseToolIcon() {
    // The icon is read from the class path only on the first call and kept in a static field for
    // all instances. If the load returns null, the field stays null and a later call tries again.
    if(treeBranchCollapseToolIcon == null) {
      ImageLoader loader = new ImageLoader.SystemResource();
      treeBranchCollapseToolIcon = loader.load("com/garnerix/evoleon/common/modeler/edition/collapse.gif");
    }
    return(treeBranchCollapseToolIcon);
  }

//------------------------------------------------------------------------------------------
// constructors
//------------------------------------------------------------------------------------------
  /**
   * Constructor
   *
   * @param controller the controller
   */
  public TreeBranchCollapseTool(TreeViewModelController controller) {
    // The name is taken as the default-locale string once, at construction, so an existing tool
    // keeps that text.
    super(controller, getTreeBranchCollapseToolIcon(), EvoleonLocalization.getUniqueInstance().TREE_COLLAPSE_NAME.getDefaultLocaleString());
  }

//------------------------------------------------------------------------------------------
// TreeViewModelerAction
//------------------------------------------------------------------------------------------
  /**
   * {@inheritDoc}
   */
  public void selectedInPalette() {
    TreeViewModelController controller = getController();
    // The palette selection call comes before the collapse, so the controller's palette state is
    // updated before the tree changes.
    controller.activatePaletteSelection(-1);
    controller.collapseSelectionChildren();
  }

  /**
   * {@inheritDoc}
   */
  public void makeSelectionPersistent() {
  }

  /**
   * {@inheritDoc}
   */
  public boolean getPersistentSelection() {
    // False, together with the empty makeSelectionPersistent, reports that this action is never
    // held as a persistent palette selection.
    return(false);
  }

}
