/*
 * Holds a Configuration as an XML-backed EvoleonFile: its content is read and written through
 * ConfigurationFormat, and the file is offered under the "configuration" extension.
 */
package com.garnerix.evoleon.file;

import com.garnerix.evoleon.common.configuration.Configuration;
import com.garnerix.evoleon.format.configuration.ConfigurationFormat;
import com.garnerix.utilities.xml.XMLFormatConverter;

public class ConfigurationFile extends EvoleonXMLFile {
	public ConfigurationFile(EvoleonFileController aController) {
		super(aController);
	}
	
	public Configuration getConfiguration() {
		// A stored null passes through, but content that is not a Configuration makes this cast
		// throw ClassCastException.
		return (Configuration)getContent();
	}
	
	public void setConfiguration(Configuration aConfiguration) {
		setContent(aConfiguration);
	}

	protected XMLFormatConverter createWrappedFormatConverter() {
		return new ConfigurationFormat();
	}
	
	public String getPredefinedStandardFileExtension() {
		return "configuration";
	}
	
	public String getPredefinedStandardFileExtensionDescription() {
		return "Configuration files";
	}
}
