package com.garnerix.evoleon.common;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

/**
 * An EvoleonSubMenuManager is responsible for representing and managing
 * graphical informations on an EvoleonSubMenu item: drawing of the popup
 * list background, anchor, insets, item separation and drawn area.<br>
 * A SubMenu registers itself with its manager through setManagedSubMenu().
 * <p>
 * 
 */
public abstract class EvoleonSubMenuManager {

   /**
    * the element this manager is in charge of.<br>
    */
   protected EvoleonSubMenu managed;

   /**
    * Changes the reference on the managed element. This is typically called by
    * the managed component when a manager is set for it.
    * 
    * @param inSubMenu the new SubMenu the manager is responsible for.
    */
   public void setManagedSubMenu(final EvoleonSubMenu inSubMenu) {
      // The EvoleonSubMenu constructor calls this, so each submenu owns its manager. Passing the
      // same manager to another submenu moves the reference to that submenu.
      managed = inSubMenu;
   }

   /**
    * Returns the element this manager is responsible for.
    * 
    * @return the submenu being currently managed.
    */
   public EvoleonSubMenu getManaged() {
      return managed;
   }

   /**
    * draws the background of the popup.
    * 
    * @param g the graphics to draw on
    * @param inX the x coordinate of the popup
    * @param inY the y coordinate of the popup
    * @param inWidth the width of the popup
    * @param inHeight the height of the popup
    */
   public abstract void drawSubMenu(Graphics g, int inX, int inY, int inWidth,
         int inHeight);

   /**
    * Returns a point whose absolute value is a margin in both X and Y axis. The
    * coordinates will be the place where the display of all the popup element
    * will be drawn. This value is the only relative information, if drawn is
    * called with inX and inY within the item bounds, this margin must be added
    * to the parameters that will be transmitted to EvoleonMenuManager's draw(),
    * and the result will be the absolute coordinates of the anchor point which
    * the items of the sub menu are arranged around.
    * 
    * @return a Point representing the offset between the bounds of the element
    *         having the title displayed and the popup list anchor.
    */
   public abstract Point getRelativeAnchor();

   /**
    * Returns the graphic offset between the popup list bounds and the area
    * where the sub items are drawn.
    * 
    * @return the insets of the popup list.
    */
   public abstract Insets getInsets();

   /**
    * Returns the vertical gap between two consecutive deployed elements inside
    * the submenu.
    * 
    * @return the drawn separation between all the various items of the list.
    */
   public abstract int getItemSeparationHeight();

   /**
    * Stating if caller's point is inside the popup list's drawn area. Warning:
    * this function is returning the manager's best try only, especially for
    * classes that create holes in their form.
    * 
    * @param inX inside the bounds of the container
    * @param inY inside the bounds of the container
    * @return true if the point is inside the drawn area
    */
   public abstract boolean isInsideDrawnArea(final int inX, final int inY);

}
