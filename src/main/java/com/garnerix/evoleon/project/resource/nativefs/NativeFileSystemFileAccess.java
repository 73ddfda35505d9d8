/*
 * Gives access to one file on the local disk by path: buffered streams, size, modification time,
 * rename, delete and an exclusive-access descriptor backed by an operating-system file lock.
 * takeExclusiveAccess builds a Lock, which opens the file read-write and tries a non-blocking
 * lock. A granted descriptor must later be passed to releaseExclusiveAccess on an access with the
 * same path, which releases the lock and closes the file.
 */
package com.garnerix.evoleon.project.resource.nativefs;

import com.garnerix.evoleon.project.resource.ProjectFileResourceAccess;
import com.garnerix.evoleon.project.resource.ProjectFileResourceExclusiveAccessDescriptor;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.io.FileHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * Accès au système de fichier natif pour un fichier.
 */
public class NativeFileSystemFileAccess extends ProjectFileResourceAccess {
	
	protected String path;
	
	/**
	 * Constructeur.
	 * @param path path
	 */
	public NativeFileSystemFileAccess(String path)	{
		this.path = path;	
	}

	public boolean rename(String name) {
		File file = new File(path);
		return file.renameTo(new File(file.getParentFile(),name));
	}

	public InputStream buildInputStream() throws Exception {
		return FileHelper.getBufferInputStream(path);
	}

	public OutputStream buildOutputStream() throws Exception {
		return FileHelper.getBufferOutputStream(path);
	}

	public void delete() throws Exception {
		File file = new File(path);
		if (file.exists()) {
			if (!file.delete())
				throw new RuntimeException("La suppression du fichier \""
						+ path + "\" a échoué, mais la raison n'est pas "
						+ "connue. Il se peut que le fichier soit protégé ou en "
						+ "cours d'utilisation par un autre programme.");
		}
	}

	public long getLastModificationTime() {
		File file = new File(path);
		long result = file.lastModified();
		// File.lastModified returns 0 when the file is missing or the time cannot be read; it is
		// mapped to -1 so callers get a single "unknown" value.
		if(result == 0)
			result = -1;
		
		return result;
	}

	public long getSize() {
		File file = new File(path);
		// A missing file also yields 0, the same as an empty file.
		return file.length();
	}
	
	/**
	 * Classe d'accès à un "verrou" concernant une ressource.
	 */
	protected class Lock implements ProjectFileResourceExclusiveAccessDescriptor {
		
		// fichier associé au verrou
		private RandomAccessFile lockFile;
		
		// objet gérant le verrouillage du fichier
		private FileLock lock;
		
		/**
		 * Constructeur.
		 */
		public Lock() {
			try {
				if(getPath() != null) {
					// Mode "rw" creates the file if it does not exist, and a writable channel is
					// needed for the exclusive lock; tryLock returns null at once when another
					// program holds the lock.
					lockFile = new RandomAccessFile(getPath(),"rw");
					lock = lockFile.getChannel().tryLock();
				}
			} catch(OverlappingFileLockException e) {
				lock = null;
			} catch(IOException e) {
				lock = null;
			}
		}
		
		public boolean isGranted() {
			// isValid turns false once the lock is released or its channel is closed.
			return lock != null && lock.isValid();
		}
		
		/**
		 * Recherche le chemin du fichier concerné par le verrou.
		 * @return le chemin du fichier, sous forme de chaine de caractères 
		 */
		String getPath() {
			return path;
		}
		
		/**
		 * Relache le verrou.
		 */
		void release() {
			// The lock is released before its file is closed, and each field is set to null so a
			// second call does nothing.
			if(lock != null) {
				try {
					lock.release();
				} catch(IOException e) {
					ThrowableHelper.rethrowAsRuntimeException(e);
				}
				lock = null;
			}
			
			if(lockFile != null) {
				try {
					lockFile.close();
				} catch(IOException e) {
					ThrowableHelper.rethrowAsRuntimeException(e);
				}
				lockFile = null;
			}
		}
	}
 
	public ProjectFileResourceExclusiveAccessDescriptor takeExclusiveAccess() {
		Lock lock = new Lock();
		if(lock.isGranted())
			return lock;
		else {
			// Closes the RandomAccessFile opened in the constructor even though no lock was
			// obtained.
			lock.release();
			return null;
		}
	}

	public void releaseExclusiveAccess(ProjectFileResourceExclusiveAccessDescriptor descriptor) {
		if(descriptor != null) {
			// getPath returns the path of the access that created the Lock, so only a descriptor
			// taken from an access with an equal path is released; any other descriptor is ignored
			// without error.
			if(descriptor instanceof Lock && ((Lock)descriptor).getPath().equals(path)) {
				((Lock)descriptor).release();
			}
		}
	}

	public boolean exists() {
		File file = new File(path);
		return file.exists();
	}

}
