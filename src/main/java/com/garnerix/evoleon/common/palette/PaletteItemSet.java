/*
 * Ordered list of palette items with one active index, where -1 means none. It also keeps the
 * previously active index and whether that item's selection was persistent, so the earlier choice
 * can be restored. Changing the index deselects the old item, fires a mutation, then activates the
 * new item. Mutations from any added item are re-fired as the set's own.
 */
package com.garnerix.evoleon.common.palette;

import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.utilities.display.IconOwner;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutableMutationListener;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.util.ArrayList;

public class PaletteItemSet extends MutableMutationListener implements IconOwner { 
	
	
	
// Attributs

private ArrayList itemList = null;

private int activeItemIndex;
private int formerActiveItemIndex;
private boolean formerActiveItemWasPersistent;

// Icone
private ImageHolder icon = null;

// Nom
private String name = null;


// Listeners

private MutationListener itemChangeListener = new MutationListener() {
	
	public void hasMutated(Mutable mutatedObject, MutationDescriptor descriptor){
		
		fireMutationOccured(descriptor);
	}
};


// Constructeur

public PaletteItemSet(ImageHolder icon, String name){
	
	this.itemList = new ArrayList();
	
	this.formerActiveItemIndex = -1;
	this.formerActiveItemWasPersistent = false;
	// activeItemIndex still holds the int default 0, so this call takes the change branch, finds
	// nothing at index 0 in the empty list and records 0 as the former index.
	setActiveItemIndex(-1);
	
	this.icon = icon;
	
	this.name = name;
}


// Implémentation de IconOwner

public ImageHolder getIcon(){ return icon; }


// Getter de Nom

public String getName(){ return name; }



// Accesseurs

// ActiveSelection
public void setActiveItemIndex(int activeItemIndex){ 
	
	if (activeItemIndex != this.activeItemIndex){
	
		PaletteItem activeItem = getItemByIndex(this.activeItemIndex);
		
		// On conserve l'item actif précédent
		this.formerActiveItemIndex = this.activeItemIndex;
		// Persistence is read before deselectedInPalette runs, so it reflects the item's state
		// while it was still active.
		this.formerActiveItemWasPersistent = (activeItem != null) ? activeItem.getPersistentSelection() : false;
		
		// On désélectionne l'item actif courant
		if (activeItem != null){
			
			activeItem.deselectedInPalette();
		}
		
		// Changement de l'item
		this.activeItemIndex = activeItemIndex;
		
		// Mutation
		
		fireMutationOccured(null);
		
		// Activation du nouvel item actif
		final PaletteItem newActiveItem = getItemByIndex(this.activeItemIndex);
		
		// The mutation fires before the new item is activated; that item's selectedInPalette may
		// call back into this method and move the index again.
		if (newActiveItem != null){
			
			activateItemSafely(newActiveItem);
		}
	}
}

public void restoreFormerActivePaletteItem(){
	
	if (formerActiveItemIndex != activeItemIndex){
		
		// Copied first because setActiveItemIndex overwrites the flag with the state of the item
		// being left; e.g. with former 2 persistent and active 5, item 2 is reactivated and made
		// persistent, and 5 becomes the former index.
		boolean formerItemWasPersisent = this.formerActiveItemWasPersistent;
		
		setActiveItemIndex(formerActiveItemIndex);
		
		// Si l'ancienne sélection était persistante, elle le redeviens au niveau de l'item
		
		PaletteItem activeItem = getItemByIndex(activeItemIndex);
		
		if ((activeItem != null) && formerItemWasPersisent){
			
			activeItem.makeSelectionPersistent();
		}
	}
}


public void makeCurrentItemActivationPersistent(){
	
	if (activeItemIndex != -1){
		
		getItemByIndex(activeItemIndex).makeSelectionPersistent();
	}
}


public int getActiveItemIndex(){ return activeItemIndex; }

// Item

public PaletteItem getItemByIndex(int index){
	
	// Any out-of-range index, -1 included, yields null instead of an exception.
	try{ return (PaletteItem)itemList.get(index); }
	catch(IndexOutOfBoundsException e){ return null; }
}


public int getItemCount(){ return itemList.size(); }


// Gestion du contenu

public void addItem(PaletteItem item){
	
	item.addMutationListener(itemChangeListener);
	
	itemList.add(item);
}
	

public void removeAllItems(){
	
	for(int i=0; i<getItemCount(); i++){
		
		getItemByIndex(i).removeMutationListener(itemChangeListener);
	}
	
	itemList.clear();
	
	// The list is already empty here, so the old active item is not deselected and the
	// former-persistent flag becomes false.
	setActiveItemIndex(-1);
}


// Selection sécurisée

void activateItemSafely(final PaletteItem toActivate){
    
    // contains uses equals, so items this set does not hold are ignored.
    if (!itemList.contains(toActivate)){
    
    	return;
    }
	    
	new ThrowableThrower(){
		
		public void doThrowingTask() throws Exception {
			
			toActivate.selectedInPalette();
		}
		
	}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
}
}
