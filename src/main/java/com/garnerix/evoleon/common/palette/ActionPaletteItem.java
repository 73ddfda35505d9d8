/*
 * A palette entry that runs a SimpleAction when picked and then clears the set's active index,
 * acting as a one-shot button. When the action is an ActivableAction, the item listens to it and
 * re-fires its mutations as its own. While that action is deactivated, the item shows a
 * precomputed gray icon and refuses selection.
 */
package com.garnerix.evoleon.common.palette;

import com.garnerix.utilities.action.ActivableAction;
import com.garnerix.utilities.action.SimpleAction;
import com.garnerix.utilities.display.image.ImageHelper;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

public class ActionPaletteItem extends DefaultMutableImplementation implements PaletteItem {
	
	
	// ATTRIBUTS
	
	private SimpleAction activationAction = null;
	
	private String tooltipText = null;
	
	private ImageHolder icon = null;
	
	private ImageHolder grayedIcon = null;
	
	private PaletteItemSet itemSet = null;
	
	// LISTENERS
	
	private MutationListener actionChangeListener = new MutationListener(){
		
		public void hasMutated(Mutable mutatedObject, MutationDescriptor descriptor){
			
			fireMutationOccured(descriptor);
			
		}
	};
	
	
	
	// CONSTRUCTEURS
	
	public ActionPaletteItem(SimpleAction activationAction, ImageHolder icon, String tooltipText, PaletteItemSet itemSet){
		
		super();
		
		// actionChangeListener is already set here, since field initializers run after super() and
		// before the rest of the constructor body.
		setActivationAction(activationAction);
		
		this.tooltipText = tooltipText;
		
		this.icon = icon;
		
		// The gray variant is built once from the icon here and then reused by getIcon.
		this.grayedIcon = ImageHelper.changeImageBrightness(ImageHelper.makeGrayScaleImage(this.icon),0.5f, 128);
		
		this.itemSet = itemSet;
		
	}
	
	
	public ActionPaletteItem(ImageHolder icon, String tooltipText, PaletteItemSet itemSet){
		
		this(null, icon, tooltipText, itemSet);
	}
	
	
	
	// METHODES
	
	// Implémentation de l'interface PaletteItem
	
	public String getToolTipText(){ return tooltipText; }
	
	
	// ActivationAction
	
	public void setActivationAction(SimpleAction newActivationAction){
		
		// Passing the current action again is ignored, so the listener is not registered a second
		// time; the old action is detached before the new one is attached.
		if (activationAction != newActivationAction){

			if (activationAction != null){
				
				if (activationAction instanceof ActivableAction){
					
					((ActivableAction)activationAction).removeMutationListener(actionChangeListener);
				}
			}
	
			activationAction = newActivationAction;
	
			if (activationAction != null){
				
				if (activationAction instanceof ActivableAction){
					
					((ActivableAction)activationAction).addMutationListener(actionChangeListener);
				}
			}
		}
	}
	
	
	// Selection
	
	public void selectedInPalette(){
		
		if (activationAction != null){
		
			// When reached through PaletteItemSet activation, the setActiveItemIndex(-1) below
			// runs inside that activation, so the set ends with no active item and records this
			// item as the former one.
			activationAction.performAction();
		}
		
		// Désactivation de la palette
		itemSet.setActiveItemIndex(-1);
	}
	
	public void makeSelectionPersistent(){}
	
	public boolean getPersistentSelection(){ return false; }
	
	
	public void deselectedInPalette(){}
	
	
	// Activation
	
	public boolean getSelectable(){ 
		
		// Only a deactivated ActivableAction makes the item unselectable; a null action or a plain
		// SimpleAction leaves it selectable.
		if ((activationAction != null) && (activationAction instanceof ActivableAction) && (!((ActivableAction)activationAction).getActivated())) {
			
			return false;
		}
		
		else {
			
			return true;
		}
	}
	
	
	// Icon
	
	public ImageHolder getIcon(){
		
		if ((activationAction != null) && (activationAction instanceof ActivableAction) && (!((ActivableAction)activationAction).getActivated())) {
			
			return grayedIcon;
		}
		
		else {
			
			return icon;
		}
	}
	
	
	// item check status
	
	public boolean getChecked(){ return false; }
	
}
