/*
 * Represents a project file inside a directory resource and keeps its physical identifier, its
 * repository registration and its exclusive write lock in step with where it sits. The category
 * support builds the identifier from the parent chain and the name. A listener on the parent
 * rebuilds the identifier whenever the parent reports a PhysicalIdentifierChanged, and every
 * rebuild after the first passes that event on and re-registers the file. Work that touches
 * storage (rename, move, reads) first releases the write lock that is held while the file is
 * opened, then takes it back. Storage is reached through access objects requested from the
 * category support on each call.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.file.EvoleonFile;
import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.utilities.io.FileHelper;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class ProjectFileResource extends EvoleonFile implements ProjectDocumentResource
{
	protected ProjectDirectoryResource parent;
	protected String resourceName;
	protected String resourcePhysicalIdentifier;
	protected ProjectPhysicalResourceCategorySupport categorySupport;
	protected ProjectPhysicalResourceRepository resourceRepository;
	/**
	 * Existence flag; set to true at initialization and otherwise changed only through
	 * setExisting, for example by the repository when storage is found missing.
	 */
	private boolean existing;

	/**
	 * Descriptor from the last successful takeExclusiveWriteAccess; null when no lock is held.
	 */
	private ProjectFileResourceExclusiveAccessDescriptor lock;

	/**
	 * Kept in a field so the same instance can be removed from the old parent on a move or delete.
	 */
	private MutationListener parentListener;

	public ProjectFileResource(ProjectDirectoryResource input_parent, String input_resourceName, EvoleonFileController input_fileController)
	{
		super(input_fileController);
		initializeProjectFileResource(input_parent, input_resourceName);
	}

	/**
	 * Leaves every field unset, so a subclass using this constructor must call
	 * initializeProjectFileResource before using the object.
	 */
	protected ProjectFileResource()
	{
		super();
	}

	protected void initializeProjectFileResource(ProjectDirectoryResource input_parent, String input_resourceName)
	{
		// Category support and repository are inherited from the parent, so the parent must not be
		// null when this runs.
		categorySupport = input_parent.getCategorySupport();
		resourceRepository = input_parent.getResourceRepository();

		// Rebuilding on the parent's PhysicalIdentifierChanged makes a renamed or moved ancestor
		// cascade down to this file, which then fires the same event to its own listeners.
		parentListener = new MutationListener() {
			public void hasMutated(Mutable mutable, MutationDescriptor descriptor) {
				if(descriptor != null && descriptor instanceof PhysicalIdentifierChanged)
				{
					updatePhysicalIdentifier();
				}
			}
		};

		this.parent = input_parent;
		if(parent != null)
			this.parent.addMutationListener(parentListener);
		resourceName = input_resourceName;
		existing = true;
		lock = null;
		// Starting from null makes the following updatePhysicalIdentifier count as the first
		// computation, so it fires no event and does not touch the repository before the file is
		// registered.
		resourcePhysicalIdentifier = null;
		updatePhysicalIdentifier();
	}

	public String getPhysicalIdentifier()
	{
		return resourcePhysicalIdentifier;
	}

	public String getResourceIdentifier()
	{
		return resourceName;
	}

	public void setExisting(boolean input_existing)
	{
		existing = input_existing;
	}

	public boolean getExisting()
	{
		return existing;
	}

	/**
	 * Renames in storage when a storage access can be built. A missing stored file simply takes
	 * the new name. If rename returns false, the name and identifier stay unchanged.
	 */
	public void setResourceIdentifier(String input_resourceName)
	{
		if(resourceName != input_resourceName)
		{
			ProjectResourceAccess accessManager = getCategorySupport().buildResourceAccessForPhysicalResource(this);
			if(accessManager != null)
			{
				// The lock held while opened is released so the rename can act on the stored file,
				// and it is taken back afterwards whether or not the rename succeeded.
				putResourceLockOnHold();
				if((!accessManager.exists()) || (accessManager.rename(input_resourceName)))
				{
					resourceName = input_resourceName;
					updatePhysicalIdentifier();
					getResourceRepository().updatePhysicalResourceIdentifierRegistration(this);
				}
				restoreResourceLock();
			}
		}
	}

	private void updatePhysicalIdentifier()
	{
		// A non-null previous identifier means the file was already computed and possibly
		// registered. Only then do listeners hear of the change and does the repository move its
		// entry from the old key to the new one.
		boolean alreadyRegisteredInRepository = (resourcePhysicalIdentifier != null);
		resourcePhysicalIdentifier = categorySupport.buildPhysicalIdentifierForResource(this);
		if(alreadyRegisteredInRepository)
		{
			fireMutationOccured(new PhysicalIdentifierChanged());
			getResourceRepository().updatePhysicalResourceIdentifierRegistration(this);
		}
	}

	public ProjectPhysicalResourceCategorySupport getCategorySupport()
	{
		return categorySupport;
	}

	public ProjectDirectoryResource getParent()
	{
		return parent;
	}

	/**
	 * Returns -1 when the category support gives no file access.
	 */
	public long getLastPhysicalModificationTime()
	{
		ProjectFileResourceAccess fileAccess = getCategorySupport().buildResourceAccessForFileResource(this);
		if(fileAccess != null)
		{
			return fileAccess.getLastModificationTime();
		}
		return -1;
	}

	protected void putResourceLockOnHold()
	{
		if(isOpened())
				//means : exclusive write lock is taken if isOpened()
			releaseExclusiveWriteAccess();
	}

	protected void restoreResourceLock()
	{
		if(isOpened())
				//means : exclusive write lock is taken if isOpened()
			takeExclusiveWriteAccess();
	}



	/**
	 * Moves the content by reading all bytes, deleting the old stored file, recomputing the
	 * identifier under the new parent and writing the bytes there. Returns true when the parent is
	 * unchanged, when the move completes or when the manager chooses
	 * DO_NOT_OVERWRITE_AND_CONTINUE, and false only for DO_NOT_OVERWRITE_AND_STOP. A file that had
	 * no parent is attached without reading or writing content.
	 */
	public boolean moveToParent(ProjectDirectoryResource input_parent, PhysicalResourceOverwriteManager input_overwriteManager) throws Exception
	{
		if(input_parent == null)
			throw new Exception("null parent is not a valid setParent argument");

		if(parent != input_parent)
		{
			boolean wasOpened = isOpened();
			boolean neededLoading = needsLoading();
			boolean hadParent = false;
			boolean moved = false;
			byte[] fileBackup = null;

			//BEFORE
			if(parent != null)
			{
				hadParent = true;
				ProjectFileResource overwrittenFile = null;
				// A same-named resource in the target directory needs an overwrite decision, and
				// with no manager the move is refused.
				if((overwrittenFile = (ProjectFileResource) input_parent.getProjectResourceByName(getResourceIdentifier())) != null)
				{
					if(input_overwriteManager == null)
						throw new Exception("File overwrite not handled and not allowed.");
					switch(input_overwriteManager.allowOverwrite(this, overwrittenFile))
					{
						case PhysicalResourceOverwriteManager.DO_NOT_OVERWRITE_AND_CONTINUE :
							//keep the existing file and report success without moving
							return true;

						case PhysicalResourceOverwriteManager.DO_NOT_OVERWRITE_AND_STOP :
							//leave everything as it was before
							moved = false;
							return moved;

						// Any other decision value deletes the existing target file before the
						// move goes on.
						default :
							overwrittenFile.delete();
							break;
					}
				}

				parent.removeMutationListener(parentListener);
			}
			
			//OPERATION
			if(wasOpened)
				releaseExclusiveWriteAccess();
				
			if(parent != null)
			{
				try
				{
					// Read after the write lock is released, so the stored file can be read while
					// the resource is opened.
					fileBackup = FileHelper.readBytesAndCloseInputStream(getCategorySupport().buildResourceAccessForFileResource(this).buildInputStream());
				}
				catch(Exception e)
				{
					// A file already gone from storage has no content to keep, so an empty file is
					// written at the destination. Any other read failure leaves the file where it
					// was and is passed on.
					if(getCategorySupport().buildResourceAccessForFileResource(this).exists())
					{
						// Listener and lock are put back before rethrowing, so the resource is
						// still attached to its old parent as before the call.
						parent.addMutationListener(parentListener);
						if(wasOpened)
							takeExclusiveWriteAccess();
						throw e;
					}
					fileBackup = new byte[0];
				}
				
				// The old storage is deleted while parent still points at the old directory,
				// because the access is built from the current physical identifier.
				getCategorySupport().buildResourceAccessForPhysicalResource(this).delete();
				parent.removeChildResource(this);
			}

			//AFTER
			parent = input_parent;
			if(parent != null)
				parent.addMutationListener(parentListener);
			// The identifier was already set, so this fires PhysicalIdentifierChanged and moves
			// the repository entry to the new key before content is written there.
			updatePhysicalIdentifier();
			if(hadParent)
			{
				OutputStream fileOutputStream = getCategorySupport().buildResourceAccessForFileResource(this).buildOutputStream();
				try
				{
					fileOutputStream.write(fileBackup);
				}
				finally
				{
					fileOutputStream.close();
				}
				parent.addChildResource(this);
			}
			//If there was no change in content, update LastLoadedTime to actual LastModificationTime
			if(!neededLoading)
				updateLastLoadedTime();
				
			//END
			moved = true;
			if(wasOpened)
				takeExclusiveWriteAccess();
			
			return moved;
		}
		return true;
	}

	public byte[] getBytes() throws Exception
	{
		boolean wasOpened = isOpened();
		if(wasOpened)
			releaseExclusiveWriteAccess();
			
		try
		{
			// The lock is released for the read and taken back in the finally block, even when
			// reading fails.
			return FileHelper.readBytesAndCloseInputStream(getCategorySupport().buildResourceAccessForFileResource(this).buildInputStream());
		}
		finally
		{
			if(wasOpened)
				takeExclusiveWriteAccess();
		}
	}

	public void writeBytesInOutputStream(OutputStream output) throws Exception
	{
		boolean wasOpened = isOpened();
		if(wasOpened)
			releaseExclusiveWriteAccess();
			
		InputStream input = getCategorySupport().buildResourceAccessForFileResource(this).buildInputStream();
		// Copies in chunks of up to 4096 bytes; a 10000-byte file is written as 4096, 4096 and
		// 1808 bytes, then read returns -1.
		byte[] buffer = new byte[4096];
		int lengthOfTransfer;
		try
		{
			lengthOfTransfer = input.read(buffer);
			while(lengthOfTransfer != -1)
			{
				output.write(buffer, 0, lengthOfTransfer);
				lengthOfTransfer = input.read(buffer);
			}
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			input.close();
			if(wasOpened)
				takeExclusiveWriteAccess();
		}
	}

	public ProjectPhysicalResource getPhysicalResource()
	{
		return this;
	}

	public ProjectPhysicalResourceRepository getResourceRepository()
	{
		return resourceRepository;
	}

	public void setPath(String path)
	{
		// Always throws; the path is derived from the physical identifier and cannot be set.
		throw new RuntimeException("Deprecated API");
	}

	public String getPath()
	{
		// Strips the category name and the ":" separator from the physical identifier.
		return categorySupport.getResourceNameFromPhysicalIdentifier(getPhysicalIdentifier());
	}

	protected boolean takeExclusiveWriteAccess()
	{
		// A lock that is still granted is reused. Otherwise a new one is requested, and the return
		// value tells whether that request was granted.
		if(lock == null || !lock.isGranted())
			lock = getCategorySupport().buildResourceAccessForFileResource(this).takeExclusiveAccess();
		return (lock != null && lock.isGranted());
	}

	protected void releaseExclusiveWriteAccess()
	{
		getCategorySupport().buildResourceAccessForFileResource(this).releaseExclusiveAccess(lock);
		// Cleared so that the next takeExclusiveWriteAccess requests a new lock instead of reusing
		// the released one.
		lock = null;
	}

	public String getLongDocumentDescriptor()
	{
		return getPhysicalIdentifier();
	}

	public String getDocumentDescriptor()
	{
		return getResourceIdentifier();
	}

	public String getDocumentDescriptorWithPath()
	{
		String projectIdentifier = getResourceRepository().getEvoleonProject().getProjectParentPhysicalResourceIdentifier();
		// Assumes the file's identifier starts with the project parent identifier; for example,
		// "file:root/p/a.txt" with project identifier "file:root/p" gives "/a.txt".
		return getPhysicalIdentifier().substring(projectIdentifier.length());
	}
	
	public String getShortDocumentDescriptor()
	{
		return null;
	}

	public String getURLDescriptor()
	{
		return getCategorySupport().buildURLDescriptorForResource(this);
	}

	public boolean checkFilePhysicalIntegrity()
	{
		// The repository rechecks storage and, when the file is missing, clears the existing flag
		// and may unregister the file.
		return getResourceRepository().checkPhysicalResourceExistence(this);
	}

	public void createIfNeeded() throws Exception
	{
		if(!getCategorySupport().checkResourceExistence(getPhysicalIdentifier()))
			save();
	}

	/**
	 * Closes first, deletes storage, detaches from the parent, and only then asks the repository
	 * to drop the file if the project can no longer see it.
	 */
	public void delete() throws Exception	
	{
		close();
			getCategorySupport().buildResourceAccessForPhysicalResource(this).delete();
		if(parent != null)
		{
			parent.removeMutationListener(parentListener);
			parent.removeChildResource(this);
			parent = null;
		}
		getResourceRepository().removePhysicalResourceIfInvisible(this);
	}
}
