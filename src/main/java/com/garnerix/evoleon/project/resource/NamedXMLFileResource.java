/*
 * File resource whose display name comes from its in-memory content when available, otherwise from
 * a cached value, or else by reading just the name out of the XML file.
 */
package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.format.named.NameFormat;
import com.garnerix.utilities.cache.CachedString;
import com.garnerix.utilities.xml.XMLFormatConverter;
import com.garnerix.utilities.xml.XMLStream;

import java.io.FileNotFoundException;

public abstract class NamedXMLFileResource extends ProjectXMLFileResource {
	
	private CachedString nameCache;
	
	public NamedXMLFileResource(ProjectDirectoryResource parent, String resourceName, EvoleonFileController controller) {
		super(parent, resourceName, controller);
		nameCache = new CachedString();
	}

	/**
	 * The content name wins and refreshes the cache. Next, the cache is used if it is still valid
	 * for the file's last modification time. Otherwise the file is read with the name format, and
	 * a missing file falls back to the last cached value, which may be null.
	 */
	public String getName() throws Exception {
		String tmp = null;
		if ((tmp = getContentNameIfAvailable()) != null) {
			nameCache.setValue(tmp);
			return tmp;
		}
		else if ((tmp = nameCache.getValueCheckingUpdate(getLastPhysicalModificationTime())) != null) return tmp;
		else {
			try {
				XMLStream stream = new ProjectXMLFileResourceStream(categorySupport.buildResourceAccessForFileResource(this));
				stream.setFormatConverter(createNameFormat());
				String resultString = (String)stream.readObject();
				nameCache.setValue(resultString);
				return resultString;
			} catch (FileNotFoundException e) {
				return nameCache.getValue();
			}
		}
	}
	
	protected XMLFormatConverter createNameFormat() {
		return new NameFormat();
	}
	
	protected abstract String getContentNameIfAvailable();
	
	public String getShortDocumentDescriptor() {
		return (getContentNameIfAvailable() == null)?super.getShortDocumentDescriptor():getContentNameIfAvailable();
	}
}
