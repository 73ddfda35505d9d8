package com.garnerix.evoleon.common;

import com.garnerix.utilities.display.Activator;
import com.garnerix.utilities.display.OffscreenGraphics;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A child class of the {@link Activator} class.
 * This class is a button-like component with two icons, shown according to
 * the mouse position relative to the component. The activation occurs as soon
 * as the mouse enters the component.
 * 
 */
public class InstantActivator extends Activator {

   /** Inactive icon */
   protected ImageHolder inactiveIcon;
   
   /** Active icon */
   protected ImageHolder activeIcon;

   /** 
    * inner attribute set to <code>true</code> if the mouse is positioned 
    * over the component */
   boolean over;

   /**
    * Create an Activator instance from the given image paths.
    * 
    * @param inactiveIconURL Inactive icon path.
    * @param activeIconURL Active icon path.
    */
   public InstantActivator(final String inactiveIconURL,
         final String activeIconURL) {
      inactiveIcon = new ImageLoader.SystemResource()
            .load(inactiveIconURL);
      activeIcon = new ImageLoader.SystemResource()
            .load(activeIconURL);
      over = false;
      // Activation happens as soon as the mouse enters, with no click needed.
      addMouseListener(new MouseAdapter() {
         public void mouseExited(final MouseEvent e) {
            treatMouseExited();
         }

         public void mouseEntered(final MouseEvent e) {
            treatMouseEntered();
         }
      });
   }

   /**
    * Return the minimum size of the component. The size is that of the largest
    * icon.
    * 
    * @return The minimum size of the component.
    */
   public Dimension getMinimumSize() {
      // The size uses the larger icon in each dimension, so either icon fits without clipping.
      return new Dimension(Math.max(inactiveIcon.getWidth(), activeIcon
            .getWidth()), Math.max(inactiveIcon.getHeight(), activeIcon
            .getHeight()));
   }

   /**
    * Returns the size of the component. It is equal to the minimum size.
    * 
    * @return The size of the component.
    */
   public Dimension getPreferredSize() {
      return getMinimumSize();
   }

   /**
    * Draws the icon on a white background depending on the mouse position: if
    * the mouse is over the component, paints the inactive icon, otherwise
    * paints the active icon.
    * 
    * @param g The offscreen graphics where the component is painted.
    */
   public void draw(final OffscreenGraphics g) {
      // While the mouse is over the component, the inactive icon is drawn, and the active icon
      // otherwise. The white fill is painted first in both cases.
      if (over) {
         g.setColor(Color.white);
         g.fillRect(0, 0, getSize().width, getSize().height);
         g.drawImage(inactiveIcon.getImage(), 0, 0, this);
      }
      else {
         g.setColor(Color.white);
         g.fillRect(0, 0, getSize().width, getSize().height);
         g.drawImage(activeIcon.getImage(), 0, 0, this);
      }
   }

   /**
    * Manages the event when the mouse exits the component area. Sets the over
    * flag to <code>false</code> and repaints the component.
    */
   public void treatMouseExited() {
      over = false;
      repaint();
   }

   /**
    * Manages the event when the mouse enters the component area. Sets the over
    * flag to <code>true</code>, repaints the component and activates it.
    */
   public void treatMouseEntered() {
      over = true;
      repaint();
      // The repaint is requested first, then the action fires on every entry.
      activate();
   }
}
