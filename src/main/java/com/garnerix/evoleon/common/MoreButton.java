package com.garnerix.evoleon.common;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.image.ImageHolder;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A button displaying three dots.
 * 
 */
public class MoreButton extends JButton {

   /**
    * Cached image of the button icon
    */
   private static BufferedImage buttonIcon;

   /**
    * Creates an image used to display inside the button
    * @return Button icon
    */
   public static BufferedImage createMoreButtonIcon() {
      // creates the space component
      final BufferedImage spaceIcon = new BufferedImage(20, 20,
            BufferedImage.TYPE_INT_ARGB);

      // initialize image and set rendering quality
      if (spaceIcon != null) {
         final Graphics2D g2 = (Graphics2D) spaceIcon.getGraphics();
         // The Clear composite writes transparent pixels whatever the current color, here over the
         // left 10x20 strip.
         g2.setComposite(AlphaComposite.Clear);
         g2.setColor(UbloGUIDesign.ICON_INITILIZATION_COLOR);
         g2.fillRect(0, 0, 10, 20);

         g2.setComposite(AlphaComposite.Src);
         DisplayHelper.setHighQuality(g2);
         g2.setColor(UbloGUIDesign.MOREBUTTON_COLOR);
         // After the shift, the three 2x2 dots sit at x 6, 9 and 12 and at y 11.
         g2.translate(6, 6);
         // Make three dots
         g2.fillRect(0, 5, 2, 2);
         g2.fillRect(3, 5, 2, 2);
         g2.fillRect(6, 5, 2, 2);

         DisplayHelper.setDefaultQuality(g2);
      }
      return spaceIcon;
   }

   /**
    * Get the button icon
    * @return Button icon
    */
   private static ImageHolder getButtonIcon() {
      // The image is built once and shared by all buttons. Each call still wraps it in a new
      // ImageHolder.
      if (buttonIcon == null) {
         buttonIcon = createMoreButtonIcon();
      }
      return new ImageHolder(buttonIcon, 10, 10);
   }

   /**
    * Creates a round button displaying the button icon in normal and pressed
    * mode.
    * @return the button
    */
   public static JButton createMoreButton() {
      return ButtonFactory.makeRoundButton(getButtonIcon(), getButtonIcon());
   }

   /**
    * Creates a new button displaying the button icon, sized to the icon plus
    * a margin.
    */
   public MoreButton() {
      super();
      setIcon(new ImageIcon(getButtonIcon().getImage()));
      // The button is the icon size plus 6 in each direction, and it is used as both the preferred
      // and minimum size.
      final Dimension size = new Dimension(getButtonIcon().getWidth() + 6,
            getButtonIcon().getHeight() + 6);
      setPreferredSize(size);
      setMinimumSize(size);
   }
}
