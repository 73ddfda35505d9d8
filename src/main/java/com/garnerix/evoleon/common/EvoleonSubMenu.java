package com.garnerix.evoleon.common;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class extends EvoleonMenuItem to implement the concept of sub menus in
 * the Evoleon engine.<br>
 * An EvoleonSubMenu is an EvoleonMenuItem with additional sub elements:<br>
 * - MenuItems in a popup menu,<br>
 * - other SubMenus.<br>
 * <br>
 * EvoleonSubMenu adds the needed logic for the functional use of the menu
 * item.
 * <p>
 * 
 */
public class EvoleonSubMenu extends EvoleonMenuItem {

   /**
    * the manager of the sub element popup list
    */
   protected EvoleonSubMenuManager listManager;

   /**
    * the sub elements, in display order
    */
   protected ArrayList itemList;

   /**
    * true if the sub menu is deploying its sub elements
    */
   protected boolean deployed;

   /**
    * cache for the real amount of space taken by all the sub elements (without
    * any configuration marges)
    */
   protected Dimension actualSubItemsSize;

   /**
    * keeps a reference to the child currently being deployed if any. This
    * reference is set and cleared by the deploy and undeploy code.
    */
   protected EvoleonSubMenu deployedChild;

   /**
    * Creates a submenu with the given item manager and list manager.
    * 
    * @param inManager the manager associated with the SubMenu, handling the
    *           graphic representation of the SubMenu when closed.
    * @param inListManager the manager of the sub element popup list.
    */
   public EvoleonSubMenu(final EvoleonMenuItemManager inManager,
         final EvoleonSubMenuManager inListManager) {
      super(inManager);
      listManager = inListManager;
      listManager.setManagedSubMenu(this);
      itemList = new ArrayList();
      deployed = false;
      actualSubItemsSize = new Dimension(0, 0);
      deployedChild = null;
   }

   /**
    * Create a sub menu managed by a text manager and a default submenu manager.
    * 
    * @param inTitle the menu item title
    * @param inFolderIconURL a ImageIcon valid path
    */
   public EvoleonSubMenu(final String inTitle, final String inFolderIconURL) {
      this(new EvoleonMenuItemSubMenuTextManager(inTitle),
            new EvoleonDefaultSubMenuManager(inFolderIconURL));
   }

   /**
    * Create a sub menu managed by a text manager and a default submenu manager.
    * 
    * @param inTitle the menu item title
    * @param inAcceleratorKey the key associated for activating this menuItem.
    * @param inFolderIconURL a ImageIcon valid path
    */
   public EvoleonSubMenu(final String inTitle, final char inAcceleratorKey,
         final String inFolderIconURL) {
      this(new EvoleonMenuItemSubMenuTextManager(inTitle, inAcceleratorKey),
            new EvoleonDefaultSubMenuManager(inFolderIconURL));
   }

   /**
    * Creates a submenu with a title using the default folder icon.
    * 
    * @param inTitle the title of the item.
    */
   public EvoleonSubMenu(final String inTitle) {
      this(inTitle, "com/garnerix/evoleon/common/defaultMenu.gif");
   }

   /**
    * Returns the manager of the submenu.
    * 
    * @return the manager of the submenu.
    */
   public EvoleonSubMenuManager getSubMenuManager() {
      return listManager;
   }

   /**
    * Returns the size taken by the item, including the deployed list and the
    * deployed child if any.
    * 
    * @return the overall size of the item.
    */
   public Dimension getOverallSize() {
      // collects info on the displayed element
      final Dimension actualItemSize = getActualItemSize();

      // adds the space needed when the menu is deployed
      if (deployed) {
         final Point anchor = listManager.getRelativeAnchor();
         final Dimension subMenuSize = getListSize();
         // The list sits at the item size plus the anchor. An anchor that moves the list back over
         // the item must not shrink the result, so the growth is clamped at 0. For example, an
         // item 100 wide, anchor x -4 and a list 80 wide grow the width by 76, to 176.
         actualItemSize.width += Math.max(0, anchor.x + subMenuSize.width);
         actualItemSize.height += Math.max(0, anchor.y + subMenuSize.height);
      }
      if (deployedChild != null) {
         final Point anchor = listManager.getRelativeAnchor();

         // The child's overall size is measured from its own row inside this list. Only the part
         // of it that reaches past this list is added.
         final Dimension childDisplayedSize = deployedChild.getOverallSize();
         final Insets insets = listManager.getInsets();
         final int itemTotalHeight = actualSubItemsSize.height
               + listManager.getItemSeparationHeight();

         actualItemSize.width += Math.max(0, childDisplayedSize.width
               - insets.right - actualSubItemsSize.width);
         // (count - index) * itemTotalHeight is the list height from the child's row down. For
         // example, 5 items, the child at index 1 and rows 20 high give 80. A child 150 high with
         // a bottom inset of 4 then adds 66.
         actualItemSize.height += Math.max(0, childDisplayedSize.height
               - insets.bottom
               - (getMenuItemCount() - getIndexOfMenuItem(deployedChild))
               * itemTotalHeight);

      }
      return actualItemSize;
   }

   /**
    * Returns the graphic space needed to represent all the items inside the
    * popup list, including the insets of the list manager and the separations
    * between the items.
    * 
    * @return the total size needed to draw all items within the decorated space.
    */
   protected Dimension getListSize() {
      final Insets insets = listManager.getInsets();
      final int itemHeight = actualSubItemsSize.height;
      final int itemWidth = actualSubItemsSize.width;
      final int itemSeparationHeight = listManager.getItemSeparationHeight();
      final int paintWidth = itemWidth + insets.left + insets.right;
      // n rows take n separations minus one, plus the top and bottom insets. For example, 3 rows
      // 20 high, a separation of 2 and insets of 4 and 4 give 60 + 6 - 2 + 8 = 72. With no rows
      // the result is the insets minus one separation.
      final int paintHeight = itemHeight * getMenuItemCount()
            + itemSeparationHeight * getMenuItemCount() - itemSeparationHeight
            + insets.top + insets.bottom;
      return new Dimension(paintWidth, paintHeight);
   }

   /**
    * 
    * @return the width computed as the real maximum width of all the sub items
    *         in the displayed menu. Note that this does include any marge
    *         around the element but does not take into account the title width
    *         or the SubMenuManager margins and display information. Can be
    *         {0,0} in case there is no sub element.
    */
   Dimension getActualSubItemsSize() {
      // never return the direct reference
      return new Dimension(actualSubItemsSize);
   }

   /**
    * {@inheritDoc}
    * <p>
    * This method first checks the submenu contents, then itself if and only if
    * no result was found on submenu. of course this method only takes into
    * account deployed menu items.
    * 
    * @see com.garnerix.evoleon.common.EvoleonMenuItem#findItemUnder(int, int)
    */
   public EvoleonMenuItem findItemUnder(final int inX, final int inY) {
      if (deployed == true) {
         final Dimension baseSize = getActualItemSize();
         final Point anchor = listManager.getRelativeAnchor();
         final Insets insets = listManager.getInsets();
         final int itemTotalHeight = actualSubItemsSize.height
               + listManager.getItemSeparationHeight();
         for (int i = 0; i < getMenuItemCount(); i++) {
            // The point is moved into the i-th row's coordinates using the same offsets as draw():
            // item size, anchor, insets and i * itemTotalHeight. Rows are tried in display order
            // and the first hit wins.
            final EvoleonMenuItem current = getMenuItemByIndex(i).findItemUnder(
                  inX - baseSize.width - anchor.x - insets.left,
                  inY - baseSize.height - anchor.y - insets.top - i
                        * itemTotalHeight);
            if (current != null) {
               return current;
            }
         }
      }
      // This item's own area is tested only after the deployed rows, so a list that overlaps the
      // title takes priority.
      return super.findItemUnder(inX, inY);
   }

   /**
    * Works like EvoleonMenuItem's findItemUnder, but returns the SubMenu whose
    * list area really contains the point specified by inX, inY. The deployed
    * child is examined first, then the list area of this submenu.
    * 
    * @param inX X coordinate of the sampling point, inside local bounds of the
    *           examined instance
    * @param inY Y coordinate of the sampling point, inside local bounds of the
    *           examined instance
    * @return the EvoleonSubMenu whose list contains the specified coordinates,
    *         or null if inX, inY do not intersect any menu.
    */
   public EvoleonSubMenu findSubMenuUnder(final int inX, final int inY) {
      // collects all the needed infos:
      final Dimension baseSize = getActualItemSize();
      final Point anchor = listManager.getRelativeAnchor();
      final Insets insets = listManager.getInsets();
      final int itemTotalHeight = actualSubItemsSize.height
            + listManager.getItemSeparationHeight();
      // These are the list origin offsets used by draw() and getListSize().
      final int listStartX = anchor.x + baseSize.width;
      final int listStartY = anchor.y + baseSize.height;
      // first tests the deployed child if one
      if (deployedChild != null) {
         // The deployed child is tested before this list, because its popup may lie over this
         // list. The point is shifted to the child's row first.
         final EvoleonSubMenu current = deployedChild.findSubMenuUnder(inX
               - listStartX - insets.left,
               inY - listStartY - insets.top
                     - getIndexOfMenuItem(deployedChild) * itemTotalHeight);
         if (current != null) {
            return current;
         }
      }
      // then tests the submenu area, refined by the drawn area of the manager
      final Dimension listSize = getListSize();
      // x and y must be beween both coordinates
      if (deployed && inX >= listStartX && inX < listStartX + listSize.width
            && inY >= listStartY && inY < listStartY + listSize.height
            && listManager.isInsideDrawnArea(inX - listStartX, inY - listStartY)) {
         return this;
      }
      return null;
   }

   /**
    * Adds an element to the tail of the list of elements.
    * 
    * @param inItem the item to be added. If inItem is null or already claimed
    *           by this menu, nothing is done.
    */
   public void addMenuItem(final EvoleonMenuItem inItem) {
      if (inItem != null) {
         // contains() compares with equals(), so an equal item is refused as a duplicate.
         if (itemList.contains(inItem) == false) {
            itemList.add(inItem);
            // The parent link is what deploy() follows upward to open the whole chain.
            inItem.setParent(this);
            updateActualSubItemsSize();
         }
      }
   }

   /**
    * Adds an element at a given position.
    * 
    * @param inItem the item to be added. If inItem is null or already claimed
    *           by this menu, nothing is done.
    * @param inIndex the index of the element, in the range [0, size].
    */
   public void addMenuItemAtIndex(final EvoleonMenuItem inItem,
         final int inIndex) {
      if (inItem != null) {
         if (itemList.contains(inItem) == false) {
            // ArrayList.add throws IndexOutOfBoundsException outside [0, size]. It throws before
            // the parent is set or the size cache changes.
            itemList.add(inIndex, inItem);
            inItem.setParent(this);
            updateActualSubItemsSize();
         }
      }
   }

   /**
    * Returns the number of menu items directly managed by the menu. Other
    * deeper menu items are not counted at all by this function. Returns 0 in
    * the case the menu contains no menu items.
    * 
    * @return the number of menuitems
    */
   public int getMenuItemCount() {
      return itemList.size();
   }

   /**
    * Returns the menu item associated with the specified index. Indexes range
    * from 0 to getMenuItemCount() - 1.
    * 
    * @param inIndex the index for the item in the range [0, size - 1]
    * @return the menu item directly managed by the menu.
    * @throws IndexOutOfBoundsException if inIndex is not within bounds
    *            expressed above.
    */
   public EvoleonMenuItem getMenuItemByIndex(final int inIndex) {
      return (EvoleonMenuItem) itemList.get(inIndex);
   }

   /**
    * Returns the index of the menu item passed in parameter.
    * 
    * @param inMenuItem the item to find
    * @return the index of the menu item, between 0 and getMenuCount() exclusive
    *         if inMenuItem is a managed item, -1 otherwise.
    */
   public int getIndexOfMenuItem(final EvoleonMenuItem inMenuItem) {
      return itemList.indexOf(inMenuItem);
   }

   /**
    * Remove a menu item from the menu.
    * 
    * @param inItem the item to be removed.
    */
   public void removeMenuItem(final EvoleonMenuItem inItem) {
      if (inItem != null) {
         if (itemList.contains(inItem) == true) {
            actuallyRemoveMenuItem(inItem);
            updateActualSubItemsSize();
         }
      }
   }

   /**
    * Helper method used to remove a menu item without recalculating the list
    * size.
    * 
    * @param inItem the item to be removed.
    */
   private void actuallyRemoveMenuItem(final EvoleonMenuItem inItem) {
      // remove() drops the first element equal to inItem, then the parent link is cleared.
      itemList.remove(inItem);
      inItem.setParent(null);
   }

   /**
    * Removes all the elements, each time removing the item currently at
    * position 0, then recalculates the list size once.
    */
   public void removeAllMenuItems() {
      // Each item goes through actuallyRemoveMenuItem so its parent is cleared. The size cache is
      // rebuilt once after the loop instead of once per item.
      while (itemList.size() != 0) {
         getMenuItemByIndex(0);
         actuallyRemoveMenuItem(getMenuItemByIndex(0));
      }
      updateActualSubItemsSize();
   }

   /**
    * Used internally to update the actual sub item size taken by the
    * elements.<br>
    * This method should be called each time a new element is added to or
    * removed from the submenu.
    */
   private void updateActualSubItemsSize() {
      // Every row shares one cell: the largest minimum width and the largest minimum height. For
      // example, items of 80x18 and 60x22 give 80x22, and an empty list gives 0x0.
      actualSubItemsSize = new Dimension(0, 0);
      // the elements are compared using the minimum size of their display manager.

      for (final Iterator iterator = itemList.iterator(); iterator.hasNext();) {
         final EvoleonMenuItem current = (EvoleonMenuItem) iterator.next();
         final EvoleonMenuItemManager manager = current.getManager();
         final Dimension dim = manager.getMinimumSize();
         // keeps the largest width and height found so far
         actualSubItemsSize = new Dimension(Math.max(actualSubItemsSize.width,
               dim.width), Math.max(actualSubItemsSize.height, dim.height));
      }
   }

   /**
    * Returns the deployed status of the element, viewed from the point of view
    * of the element itself, without taking into account the status of its
    * parents.
    * 
    * @return true if the sub elements are deployed, false otherwise.
    */
   public boolean getDeployedStatus() {
      return deployed;
   }

   /**
    * Returns the sub menu currently deployed among the sub elements. There is
    * at most one of these elements at each time.
    * 
    * @return null if no sub element is deployed, the deployed EvoleonSubMenu
    *         otherwise.
    */
   public EvoleonSubMenu getDeployedChild() {
      return deployedChild;
   }

   /*
    * (non-Javadoc)
    * @see
    * com.garnerix.evoleon.common.EvoleonMenuItem#draw(java.awt.Graphics, int,
    * int)
    */
   public void draw(final Graphics graphiacs, final int currentX,
         final int currentY) {
      // first draws itself
      final Dimension actualItemSize = getActualItemSize();
      manager.drawItem(graphiacs, currentX, currentY, actualItemSize.width,
            actualItemSize.height);
      if (deployed == true) {
         // => we draw everything now
         final Point anchor = listManager.getRelativeAnchor();
         final Dimension subMenuSize = getListSize();
         final Insets insets = listManager.getInsets();
         final int itemTotalHeight = actualSubItemsSize.height
               + listManager.getItemSeparationHeight();

         // draws the background of the menu
         listManager.drawSubMenu(graphiacs, currentX + actualItemSize.width
               + anchor.x, currentY + actualItemSize.height + anchor.y,
               subMenuSize.width, subMenuSize.height);
         // then draws the deployed elements
         for (int i = 0; i < getMenuItemCount(); i++) {
            final EvoleonMenuItem item = getMenuItemByIndex(i);
            item.draw(graphiacs, currentX + actualItemSize.width + anchor.x
                  + insets.left, currentY + actualItemSize.height + anchor.y
                  + insets.top + i * itemTotalHeight);
         }
      }
   }

   /**
    * Sets the menu item status to deployed. This means all the sub drawings are
    * active, and thus must be visible on the screen. This function also deploys
    * the parents and sets this menu as their deployed child.
    */
   private void deploy() {
      // changing the status
      if (getParent() != null) {
         // The parents are deployed first, recursively up to the root, so the whole chain is open
         // before this menu registers as a deployed child.
         getParent().deploy();
      }
      deployed = true;
      // updating parent components
      if (deployedChild != null) {
         // Re-deploying closes any child that was deployed under this menu.
         deployedChild.exit();
      }
      if (getParent() != null) {
         // At most one sibling stays deployed. The previous one is exited, and its undeploy()
         // clears the parent's deployedChild. That is why this menu is assigned only afterwards,
         // on the next line.
         if (getParent().deployedChild != null
               && getParent().deployedChild != this) {
            getParent().deployedChild.exit();
         }
         getParent().deployedChild = this;
      }
      // warns the needed components that a rendering change occured
      askForRendererResize();
   }

   /**
    * Sets the deployed status to false. This means all the sub drawings are
    * inactive, and thus must be invisible on the screen. This function also
    * exits the deployed child if any and clears the deployed child reference
    * of the parent.
    */
   private void undeploy() {
      // updating status
      deployed = false;
      // updating parent components
      if (deployedChild != null) {
         // exit() on the child undeploys it recursively, and the child's undeploy() sets this
         // menu's deployedChild to null.
         deployedChild.exit();
      }
      if (getParent() != null && getParent().deployedChild == this) {
         getParent().deployedChild = null;
      }
      // warns the needed components that a rendering change occured
      askForRendererResize();
   }

   /*
    * (non-Javadoc)
    * @see com.garnerix.evoleon.common.EvoleonMenuItem#enter()
    */
   public void enter() {
      // deploys itself only if it had elements to deploy
      if (itemList.size() != 0) {
         // A submenu with no items is entered without deploying a popup.
         deploy();
      }
      super.enter();
   }

   /*
    * (non-Javadoc)
    * @see com.garnerix.evoleon.common.EvoleonMenuItem#exit()
    */
   public void exit() {
      undeploy();
      super.exit();
   }

   /**
    * {@inheritDoc}<br>
    * For an EvoleonSubMenu, the select operation performs a deployement of the
    * sub element list.
    * 
    * @see com.garnerix.evoleon.common.EvoleonMenuItem#select()
    */
   public void select() {
      // Selecting a submenu deploys it rather than firing an action.
      this.enter();
   }

   /**
    * Retrieves a sub item using its accelerator key: if and only if exactly one
    * item matches the key, select() is called on this item.
    * 
    * @param inKey the accelerator key
    */
   void select(final char inKey) {
      final EvoleonMenuItem[] acceleratedItems = getMenuItemByAcceleratorKey(inKey);
      // A key matching no item, or several items, does nothing.
      if (acceleratedItems.length == 1) {
         acceleratedItems[0].select();
      }
   }

   /**
    * Returns the list of elements that have the specified accelerator key,
    * ignoring case. The keys are looked up on the fly.
    * 
    * @param inKey the accelerator key
    * 
    * @return a non null EvoleonMenuItem array of the items matching the key
    */
   private EvoleonMenuItem[] getMenuItemByAcceleratorKey(final char inKey) {
      // puts all the items in the list that have an acceleration key defined
      // and the key matching regardless of case
      final int count = getMenuItemCount();
      final List retour = new ArrayList();
      for (int i = 0; i < count; i++) {
         final EvoleonMenuItem current = getMenuItemByIndex(i);
         final char key = current.getAcceleratorKey();
         // '\0' marks an item with no accelerator key.
         if (key != '\0') {
            // Both keys are upper-cased so the match ignores case.
            if ((Character.toUpperCase(key) == Character.toUpperCase(inKey))) {
               retour.add(current);
            }
         }
      }
      return (EvoleonMenuItem[]) retour.toArray(new EvoleonMenuItem[0]);
   }

   /*
    * (non-Javadoc)
    * @see com.garnerix.evoleon.common.EvoleonMenuItem#isActive()
    */
   public boolean isActive() {
      // A submenu always reports itself as active.
      return true;
   }

   /*
    * (non-Javadoc)
    * @see java.lang.Object#toString()
    */
   public String toString() {
      final StringBuffer retour = new StringBuffer(getClass().getName());
      retour.append("managed by [").append(getManager().toString())
            .append("] with sub elements");
      for (int i = 0; i < getMenuItemCount(); i++) {
         retour.append("\n").append(getMenuItemByIndex(i).toString());
      }
      return retour.toString();
   }
}
