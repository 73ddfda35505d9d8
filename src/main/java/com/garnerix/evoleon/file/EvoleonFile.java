/*
 * Base lifecycle for a file kept in memory and edited by the application. open takes an exclusive
 * write lock and registers the file with its controller, and close undoes both. load and save drop
 * that lock while the subclass reads or writes the disk copy, and take it back in a finally block.
 * Each successful load or save stamps a loaded time and clears the modified flag. needsLoading
 * compares that stamp with the disk modification time, and every change of the modified flag is
 * broadcast as a mutation.
 */
package com.garnerix.evoleon.file;

import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.io.ExtensionDescriptor;
import com.garnerix.utilities.mutation.DefaultMutableImplementation;

import java.io.IOException;

public abstract class EvoleonFile extends DefaultMutableImplementation implements ExtensionDescriptor {
	private boolean modified;
	private boolean opened;
	/**
	 * Starts at -1, so any disk time of 0 or more makes needsLoading true until the first load or
	 * save.
	 */
	private long loadedTime;
	
	protected EvoleonFileController controller;
	
	public EvoleonFile(EvoleonFileController aController) {
		initializeEvoleonFile(aController);
	}
	
	/**
	 * Leaves every field at its Java default (no controller, loadedTime 0) until
	 * initializeEvoleonFile is called.
	 */
	protected EvoleonFile() {}
	
	protected void initializeEvoleonFile(EvoleonFileController aController) {
		loadedTime = -1;
		opened = false;
		controller = aController;
		
		// Goes through setModified so that listeners hear of a true-to-false change; on a fresh
		// object the flag is already false and nothing fires.
		setModified(false);
	}
	
	protected EvoleonFileController getController() {
		return controller;
	}
	
	public abstract void setPath(String aPath);
	public abstract String getPath();
	
	public void saveIfNeeded() throws Exception {
		// Unmodified files are skipped; a modified file that is not opened makes saveIfPossible
		// throw an IOException.
		if (getModified())
			saveIfPossible();
	}
	
	public final void saveIfPossible() throws Exception {
		if (isOpened())
			save();
		else
			throw new IOException("This file is not opened so we are not supposed to try to save it that way.");
	}
	
	public final void save() throws Exception {
		boolean wasOpened = isOpened();
		
		// The lock is released only if it was held, and it is retaken even when saveImplementation
		// throws; the stamp and flag are updated only after a successful save.
		if (wasOpened)
			releaseExclusiveWriteAccess();
		try {
			saveImplementation();
		}
		finally {
			if (wasOpened)
				takeExclusiveWriteAccess();
		}
		updateLastLoadedTime();
		setModified(false);
	}
	
	protected abstract void saveImplementation() throws Exception;
	
	public final void open() {
		// A second open does nothing; if the lock cannot be taken, the file stays closed and
		// unregistered and no error is reported.
		if (!isOpened()) {
			if (takeExclusiveWriteAccess()) {
				opened = true;
				registerInFileController();
			}
		}
	}
	
	public void close() {
		if (isOpened()) {
			releaseExclusiveWriteAccess();
			opened = false;
			unregisterFromFileController();
			
			// Unsaved changes are discarded by reloading from disk; a failed load is rethrown
			// unchecked after the file is already closed and unregistered.
			if (getModified()) {
				try {
					load();
				}
				catch (Exception E) {
					ThrowableHelper.rethrowAsRuntimeException(E);
				}
			}
		}
	}
	
	public final boolean isOpened() {
		return opened;
	}
	
	public final void loadIfNeededRethrowingFailure() {
		try {
			loadIfNeeded();
		}
		catch (Exception E) {
			ThrowableHelper.rethrowAsRuntimeException(E);
		}
	}
	
	public final void loadIfNeeded() throws Exception {
		// Reloads only when the disk copy is newer than the stamp and there are no in-memory
		// edits, so this path never overwrites unsaved changes.
		if (needsLoading() && !getModified())
			load();
	}
	
	public final void load() throws Exception {
		boolean wasOpened = isOpened();
		
		if (wasOpened)
			releaseExclusiveWriteAccess();
		try {
			loadImplementation();
		}
		finally {
			if (wasOpened)
				takeExclusiveWriteAccess();
		}
		updateLastLoadedTime();
		setModified(false);
	}
	
	protected void updateLastLoadedTime() {
		// Taking the larger of the clock and the disk time keeps the stamp at or above the disk
		// time just read: with disk 1000 and clock 900 the stamp is 1000, so needsLoading stays
		// false until the disk time moves past it.
		loadedTime = Math.max(System.currentTimeMillis(), getLastPhysicalModificationTime());
	}
	
	public boolean checkFilePhysicalIntegrity() {
		return true;
	}
	
	protected long getLastLoadedTime() {
		return loadedTime;
	}
	
	public abstract long getLastPhysicalModificationTime();
	
	public final boolean needsLoading() {
		return getLastPhysicalModificationTime() > getLastLoadedTime();
	}
	
	protected abstract void loadImplementation() throws Exception;
	
	public void setModified(boolean aNewValue) {
		// Only real changes fire, so repeated setModified(true) calls notify listeners once.
		if (modified != aNewValue) {
			modified = aNewValue;
			fireMutationOccured(null);
		}
	}
	
	public boolean getModified() {
		return modified;
	}
	
	protected abstract boolean takeExclusiveWriteAccess();
	protected abstract void releaseExclusiveWriteAccess();
	
	private void registerInFileController() {
		// A file built without a controller opens and closes without being tracked.
		if (controller != null)
			controller.addFile(this);
	}
	
	private void unregisterFromFileController() {
		if (controller != null)
			controller.removeFile(this);
	}
}
