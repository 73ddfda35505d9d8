/*
 * A spacer variant with its own static image cache. getIcon is overridden because the parent's
 * private static getBackgroundImage is hidden, not overridden, so the parent's getIcon would keep
 * using the parent cache.
 */
package com.garnerix.evoleon.common.palette;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.image.ImageHolder;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class SpacerItemLight extends SpacerItem {
	
	
private static ImageHolder backgroundImage = null;
	
	// ACCESSEURS
	
	private static ImageHolder getBackgroundImage(){
		
		if (backgroundImage == null){

			BufferedImage buff = new BufferedImage(16,20,BufferedImage.TYPE_INT_RGB);
			
		    Graphics2D buffGraphics = buff.createGraphics();

		    DisplayHelper.setHighQuality(buffGraphics);
		    
		    // Same colors and fills as SpacerItem, giving a separate but identical image.
		    buffGraphics.setColor(UbloGUIDesign.PALETTE_SPACERITEM_COLOR);
		    buffGraphics.fillRect(0, 0, 16, 20);
		    
		    buffGraphics.setColor(UbloGUIDesign.PALETTE_SPACERITEM_BACKGROUD_FIRST_COLOR);
		    buffGraphics.fillRect(0, 0, 8, 20);
		    buffGraphics.fillRect(9, 0, 7, 20);
		   
		    buffGraphics.dispose();
		    
		    backgroundImage = new ImageHolder(buff,16,20);
		}
		
		return backgroundImage;
	}
	
    
    // Icone
    
    public ImageHolder getIcon(){ return getBackgroundImage(); }
}
