/*
 * Palette entry that switches the controller's magnetic grid instead of staying selected as a
 * tool. Picking it calls the controller to toggle the grid and then hands the palette selection
 * back to whatever was active before. getChecked reads the grid state from the same controller,
 * and that is what the palette shows as on or off. The icon is loaded once into a static field
 * that every instance shares.
 */
package com.garnerix.evoleon.common.modeler.edition;

import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.palette.PaletteItem;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;

/**
 * <p>Titre : MagneticGridTool</p>
 * <p>Description : the magnetic grid type tool</p>
 */

public class MagneticGridTool
    extends DefaultMutableImplementation
    implements PaletteItem {

//------------------------------------------------------------------------------------------
// attributes
//------------------------------------------------------------------------------------------
  /** the magnetic grid tool icon */
  private static ImageHolder magneticGridToolIcon;

  /** the controller */
  protected GraphicalModelController controller;

//------------------------------------------------------------------------------------------
// factory methods
//------------------------------------------------------------------------------------------
  /**
   * get the magnetic grid tool icon
   *
   * @return the magnetic grid tool icon
   */
  public static ImageHolder getMagneticGridToolIcon() {
    // The icon is loaded lazily from the class path on the first request. If load yields null, the
    // field stays null and the next call tries again.
    if(magneticGridToolIcon == null) {
      ImageLoader loader = new ImageLoader.SystemResource();
      magneticGridToolIcon = loader.load("com/garnerix/evoleon/common/modeler/edition/magnetic.gif");
    }
    return(magneticGridToolIcon);
  }

//------------------------------------------------------------------------------------------
// constructors
//------------------------------------------------------------------------------------------
  /**
   * Constructor
   *
   * @param controller the controller
   */
  public MagneticGridTool(GraphicalModelController controller) {
    super();
    // Every palette callback except the icon lookup goes through this controller, so it must be
    // non-null before the item is selected or asked for its checked state.
    this.controller = controller;
  }

//------------------------------------------------------------------------------------------
// PaletteItem implementation
//------------------------------------------------------------------------------------------
  /**
   * {@inheritDoc}
   */
  public void selectedInPalette() {
    controller.toggleMagneticGrid();
    // Restoring the former selection right after the toggle means picking this entry does not
    // replace the tool that was active.
    controller.restoreFormerActivePaletteSelection();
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
    // Returning false here, together with the empty makeSelectionPersistent, means this entry
    // never asks to be held as a lasting palette selection.
    return(false);
  }

  public boolean getSelectable() {
    return(true);
  }

  public boolean getChecked() {
    // The checked mark is read from the controller on each call rather than stored here, so it
    // follows the grid state however that state was changed.
    return(controller.hasMagneticGrid());
  }

  public String getToolTipText() {
    // This is fixed text, returned the same for every instance.
    return("Activation du magnétisme de grille");
  }

  /**
   * {@inheritDoc}
   */
  public void deselectedInPalette() {
  }

  /**
   * {@inheritDoc}
   */
  public ImageHolder getIcon() {
    return(getMagneticGridToolIcon());
  }

}
