/*
 * A filler palette entry that can't be selected, is never checked, has no tooltip and ignores
 * every selection callback. Its icon is a small image built once and shared by all instances.
 */
package com.garnerix.evoleon.common.palette;

import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class SpacerItem extends DefaultMutableImplementation implements PaletteItem {
	
	
private static ImageHolder backgroundImage = null;
	
	// ACCESSEURS
	
	private static ImageHolder getBackgroundImage(){
		
		// Built on first request; later calls return the same holder.
		if (backgroundImage == null){

			BufferedImage buff = new BufferedImage(16,20,BufferedImage.TYPE_INT_RGB);
			
		    Graphics2D buffGraphics = buff.createGraphics();

		    DisplayHelper.setHighQuality(buffGraphics);
		    
		    buffGraphics.setColor(UbloGUIDesign.PALETTE_SPACERITEM_COLOR);
		    buffGraphics.fillRect(0, 0, 16, 20);
		    
		    buffGraphics.setColor(UbloGUIDesign.PALETTE_SPACERITEM_BACKGROUD_FIRST_COLOR);
		    // The two fills cover x 0 to 7 and 9 to 15, so only column 8 keeps
		    // PALETTE_SPACERITEM_COLOR, a one-pixel vertical line in the 16 by 20 image.
		    buffGraphics.fillRect(0, 0, 8, 20);
		    buffGraphics.fillRect(9, 0, 7, 20);
		    
		    buffGraphics.dispose();
		    
		    backgroundImage = new ImageHolder(buff,16,20);
		}
		
		return backgroundImage;
	}
	
	// Implémentation de l'interface PaletteItem
	
	public boolean getSelectable(){ return false; }
	
	public boolean getChecked(){ return false; }
    
	public String getToolTipText(){ return null; }
    
    public void selectedInPalette(){}
    
    public void makeSelectionPersistent(){}
	
    public boolean getPersistentSelection(){ return false; }
    
    public void deselectedInPalette(){}
    
    
    // Icone
    
    public ImageHolder getIcon(){ return getBackgroundImage(); }
}
