/*
 * Implements EvoleonFile over an XML file at a path. Each load or save builds a fresh XMLFile
 * configured with the subclass's format converter and reads or writes the whole content object.
 * The write lock is an exclusive FileLock taken on a RandomAccessFile that stays open on the same
 * path until release.
 */
package com.garnerix.evoleon.file;

import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.xml.XMLFile;
import com.garnerix.utilities.xml.XMLFormatConverter;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public abstract class EvoleonXMLFile extends EvoleonFile {
	private String path;
	private Object content;
	
	/**
	 * Stays open for as long as the lock is held, because closing this channel would release the
	 * lock.
	 */
	private RandomAccessFile lockFile;
	private FileLock lock;
	
	public EvoleonXMLFile(EvoleonFileController aController) {
		super(aController);
		initializeEvoleonXMLFile();
	}
	
	protected EvoleonXMLFile() {
	}

	protected void initializeEvoleonXMLFile() {
		path = null;
		content = null;
		
		lockFile = null;
		lock = null;
	}
	
	protected void saveImplementation() throws Exception {
		XMLFile xmlFile = new XMLFile(getPath());
		xmlFile.setFormatConverter(createWrappedFormatConverter());
		xmlFile.writeObject(content);
	}
	
	protected void loadImplementation() throws Exception {
		XMLFile xmlFile = new XMLFile(getPath());
		xmlFile.setFormatConverter(createWrappedFormatConverter());
		content = xmlFile.readObject();
	}
	
	public void setPath(String aPath) {
		path = aPath;
	}
	
	public String getPath() {
		return path;
	}
	
	public Object getContent() {
		return content;
	}
	
	public void setContent(Object aContent) {
		content = aContent;
	}
	
	public long getLastPhysicalModificationTime() {
		// File.lastModified returns 0 for a missing file, which still exceeds the initial
		// loadedTime of -1.
		return (new File(getPath())).lastModified();
	}
	
	protected boolean takeExclusiveWriteAccess() {
		try {
			// an exclusive lock requires a channel opened for writing
			if (getPath() != null) {
				lockFile = new RandomAccessFile(getPath(), "rw");
				// tryLock returns null instead of waiting when another process holds a lock on the
				// file.
				lock = lockFile.getChannel().tryLock();
			}
		}
		catch (OverlappingFileLockException E) {
			lock = null;
		}
		catch (IOException E) {
			lock = null;
		}
		
		return ((lock != null)&&(lock.isValid()));
	}
	
	protected void releaseExclusiveWriteAccess() {
		// The lock is released before its channel is closed, and each field is cleared, so a
		// second call does nothing.
		if (lock != null) {
			try {
				lock.release();
			}
			catch (IOException E) {
				ThrowableHelper.rethrowAsRuntimeException(E);
			}
			lock = null;
		}
		
		if (lockFile != null) {
			try {
				lockFile.close();
			}
			catch (IOException E) {
				ThrowableHelper.rethrowAsRuntimeException(E);
			}
			lockFile = null;
		}
	}
	
	protected abstract XMLFormatConverter createWrappedFormatConverter();
}
