/*
 * Palette action that expands the current tree selection. Its constructor passes the controller,
 * the cached expansion icon and a localized name to TreeViewModelerAction. When the action is
 * picked, it gets that controller back through getController, calls activatePaletteSelection with
 * -1, and then calls expandSelection with true. It never asks to stay as a persistent palette
 * selection.
 */
package com.garnerix.evoleon.common.modeler.edition;

import com.garnerix.evoleon.EvoleonLocalization;
import com.garnerix.evoleon.common.modeler.TreeViewModelController;
import com.garnerix.evoleon.common.modeler.TreeViewModelerAction;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

/**
 * <p>Titre : TreeBranchExpansionTool</p>
 * <p>Description : the tree branch expansion tool</p>
 */

public class TreeBranchExpansionTool
    extends TreeViewModelerAction {

//------------------------------------------------------------------------------------------
// attributes
//------------------------------------------------------------------------------------------
  /** the tree branch expansion tool icon */
  private static ImageHolder treeBranchExpansionToolIcon;

//------------------------------------------------------------------------------------------
// factory methods
//------------------------------------------------------------------------------------------
  /**
   * get the tree branch expansion tool icon
   *
   * @return the tree branch expansion tool icon
   */
  public static ImageHolder getTreeBranchExpansionToolIcon() {
    // The icon is read from the class path only on the first call and kept in a static field for
    // all instances. If the load returns null, the field stays null and a later call tries again.
    if(treeBranchExpansionToolIcon == null) {
      ImageLoader loader = new ImageLoader.SystemResource();
      treeBranchExpansionToolIcon = loader.load("com/garnerix/evoleon/common/modeler/edition/expansion.gif");
    }
    return(treeBranchExpansionToolIcon);
  }

//------------------------------------------------------------------------------------------
// constructors
//------------------------------------------------------------------------------------------
  /**
   * Constructor
   *
   * @param controller the controller
   */
  public TreeBranchExpansionTool(TreeViewModelController controller) {
    // The name is taken as the default-locale string once, at construction, so an existing tool
    // keeps that text.
    super(controller, getTreeBranchExpansionToolIcon(), EvoleonLocalization.getUniqueInstance().TREE_EXPANSION_NAME.getDefaultLocaleString());
  }

//------------------------------------------------------------------------------------------
// TreeViewModelerAction
//------------------------------------------------------------------------------------------
  /**
   * {@inheritDoc}
   */
  public void selectedInPalette() {
    TreeViewModelController controller = getController();
    // The palette selection call comes before the expansion, so the controller's palette state is
    // updated before the tree changes.
    controller.activatePaletteSelection(-1);
    controller.expandSelection(true);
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
