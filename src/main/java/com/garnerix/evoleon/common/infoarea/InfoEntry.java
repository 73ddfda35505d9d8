package com.garnerix.evoleon.common.infoarea;

import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * This class represents an entry in the informations area.
 * <p>
 * It holds both the informations to display and the editable fields.
 * </p>
 */
public abstract class InfoEntry extends DefaultMutableImplementation {
	/** The informations area in which the entry is embedded. */
	private InfoArea infoArea;
    /** The edition status for this entry (editing or not). */
    private boolean isEdited;
    /** Tells whether the deactivation of edition has to be vetoed. */
    private boolean vetoDeactivation;
    /** The sub entries. */
    private ArrayList<InfoEntry> subEntries = new ArrayList<InfoEntry>();
    
    /**
     * Constructs an information entry.
     */
    public InfoEntry() {
        // A new entry belongs to no area and is neither edited nor vetoed; edition requests do
        // nothing until an area is set.
        infoArea = null;
        isEdited = false;
        vetoDeactivation = false;
    }
    
    /**
	 * Returns the number of sub entries.
	 */
	public int getSubEntryCount() {
		return subEntries.size();
	}
	
	/**
	 * Returns the sub entry at the specified index.
	 */
	public InfoEntry getSubEntryByIndex(int index) {
		return subEntries.get(index);
	}

	/**
	 * Add a sub entry to this one.
	 */
	public void addSubEntry(InfoEntry entry) {
		subEntries.add(entry);
	}
	
	/**
	 * To request a veto of deactivation.
	 * <p>
	 * Call this during validation so that the edition stays active afterwards.
	 * </p>
	 */
    protected void requestDeactivationVeto() {
        this.vetoDeactivation = true;
    }

    /**
	 * Returns {@code true} if the deactivation has been vetoed, and resets the veto.
	 */
	private boolean deactivationHasBeenVetoed() {
		// Reading the veto also clears it, so one request affects only the next validation; later
		// validations stop edition unless the veto is requested again.
		boolean veto = this.vetoDeactivation;
		this.vetoDeactivation = false;
		return veto;
	}

	/** Returns the information area in which the entry is embedded. */
    public InfoArea getInfoArea() {
        return infoArea;
    }

    /**
	 * Sets the information area in which the entry is embedded.
	 * 
	 * @param infoArea the information area to set
	 */
	void setInfoArea(InfoArea infoArea) {
		this.infoArea = infoArea;
		// The area is pushed down to every sub entry recursively. Sub entries added after this
		// call keep their own area until this is called again.
		for (int i = 0; i < getSubEntryCount(); i++)
			getSubEntryByIndex(i).setInfoArea(infoArea);
	}

	/**
     * Returns {@code true} if the entry is in edition.
     * @return {@code true} if the entry is in edition
     */
    public boolean getEditionStatus() {
        return isEdited;
    }

    /**
     * Starts the edition of the entry, if possible.
     */
    protected final void requestEditionActivation() {
        // Without an area the request is silently ignored. The area decides and calls back
        // activateEdition.
        if (infoArea != null)
            infoArea.startEdition(this);
    }

    /**
     * Starts the edition of the entry.
     * <p>
     * This must not be called directly.
     * Call {@code requestEditionActivation()} for client purpose instead.
     * </p>
     */
    void activateEdition() {
        // The flag makes activation idempotent: a repeated call does not run the implementation
        // callback a second time.
        if (!isEdited) {
            isEdited = true;
            activateEditionImplementation();
        }
    }

    /**
     * Callback from activateEdition.
     */
    protected abstract void activateEditionImplementation();
    
    /**
     * Stops the edition of the entry, if possible.
     */
    protected final void requestEditionDeactivation() {
        if (infoArea != null)
            infoArea.stopEdition(this);
    }

    /**
     * Stops the edition of the entry.
     * <p>
     * This must not be called directly.
     * Call {@code requestEditionDeactivation()} for client purpose instead.
     * </p>
     */
    void deactivateEdition() {
        // Same guard as activation: the callback only runs on a real switch from edited to not
        // edited.
        if (isEdited) {
            isEdited = false;
            deactivateEditionImplementation();
        }
    }

    /**
     * Callback from deactivateEdition.
     */
    protected abstract void deactivateEditionImplementation();

	/**
     * Manages the edition of the entry.
     * <p>
     * Keeps the edition active if the deactivation has been vetoed, else stops it.
     * </p>
     */
    protected final void treatValidate() {
        // The implementation runs first because it may call requestDeactivationVeto; the veto is
        // read only afterwards. A vetoed validation re-requests activation, which activateEdition
        // ignores while the entry is already edited.
        treatValidateImplementation();
        if (deactivationHasBeenVetoed())
        	requestEditionActivation();
        else
        	requestEditionDeactivation();
    }

    /**
     * Callback from treatValidate.
     */
    protected abstract void treatValidateImplementation();
    
    /**
     * Returns the text that describes the information ; it's a success answer to the question 
     * " What information ? ".
     */
    public abstract String getDescriptionText();
    
    /**
     * Returns the edition information text.
     * <p>
     * This information indicates how to edit the information.
     * Default implementation always returns {@code null}, so that information is hidden.
     * </p>
     */
    public String getEditionInformation() {
    	return null;
    }

    /**
     * Returns the content information text.
     * <p>
     * This information indicates what to input in the edition field.
     * Default implementation always returns {@code null}, so that information is hidden.
     * </p>
     */
    public String getContentInformation() {
        return null;
    }

    /**
     * Returns the preferred height for this entry.
     */
    public int getPreferredHeight() {
    	// Zero means no preferred height; subclasses override this to measure their interface.
    	return 0;
    }
    
    /**
     * Returns the user interface used to display and edit the information.
     * */
    public abstract JComponent getUserInterface();
    
    /**
	 * Tells whether the entry is the root.
	 */
	boolean isRoot() {
		return false;
	}


	/**
	 * Safely fires a mutation event, launching the eventual exception.
	 * <p>
	 * Warning : the event generator is the current InfoEntry and the event descriptor is {@code null}.
	 * To add dynamic descriptors, you must call {@link #fireMutationOccuredSafely(MutationDescriptor)} instead.
	 * </p>
	 * */
	protected void fireMutationOccuredSafely() {
		// Listeners receive a null descriptor from this variant.
		fireMutationOccuredSafely(null);
	}
	
	/**
	 * Fires a mutation event, launching the eventual exception.
	 * <p>
	 * Warning : the event generator is the current InfoEntry.
	 * </p>
	 */
	protected void fireMutationOccuredSafely(final MutationDescriptor descriptor) {
		ThrowableThrower thrower = new ThrowableThrower() {
			
			@Override
			public void doThrowingTask() throws Exception {
				fireMutationOccured(descriptor);
			}
		};
		
		// Exceptions thrown while firing are handed to the manager built here, which is why this
		// method declares none.
		thrower.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
	}
	

	/**
	 * Adds a mutation listener to this entry and to every sub entry recursively.
	 * */
	public void addMutationListenerToAll(MutationListener listener) {
		// Adds the listener to this entry
		addMutationListener(listener);
		
		// Recursively, for all sub entries
		for (int i=0; i<getSubEntryCount(); i++) {
			// Sub entries added after this call do not receive the listener.
			getSubEntryByIndex(i).addMutationListenerToAll(listener);
		}
	}	
}
