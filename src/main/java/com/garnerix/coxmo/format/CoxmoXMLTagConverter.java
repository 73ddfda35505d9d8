package com.garnerix.coxmo.format;

import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;

/**
 * Provides a class to load Coxmo Properties. It adds to a TagConverter the error manager,
 * the ability to load all types, and the prototype provider.
 * 
 *
 */
public abstract class CoxmoXMLTagConverter extends XMLTagConverter
{
	/** The root type loader which is currently being used to load the Coxmo file */
	private CoxmoRootTypeLoader rootTypeLoader;
	/** The error manager which is being used to deal with errors in the loading process */
	private CoxmoXMLFormatErrorManager errorManager;
	/** The prototype provider which is being used to manage the prototypes associated to this file */
	private NamedValueListPrototypeProvider prototypeProvider;
	/** The data type provider which is being used to manage the data types in this file */
	private NamedValueTypeProvider dataTypeProvider;
	
	/**
	 * Constructs the Coxmo Tag Converter.
	 * 
	 * @param inRootTypeLoader root type loader to load all data types necessary.
	 * @param inErrorManager error manager to run if an error occurs (can be null)
	 * @param inPrototypeProvider prototype provider to provide prototypes to the loading process (can be null)
	 * @param inStructureManager structure manager to run for the tag converter to write attributes
	 * @param inTagName tag name that will contain the properties.
	 */
	public CoxmoXMLTagConverter(CoxmoRootTypeLoader inRootTypeLoader, 
			CoxmoXMLFormatErrorManager inErrorManager, NamedValueListPrototypeProvider inPrototypeProvider,
			XMLStructureManager inStructureManager, String inTagName)
	{
		// The structure manager and tag name go to XMLTagConverter. The Coxmo values are kept here
		// for subclasses.
		super(inStructureManager,inTagName);
		this.rootTypeLoader = inRootTypeLoader;
		this.errorManager = inErrorManager;
		this.prototypeProvider = inPrototypeProvider;
		this.dataTypeProvider = null; // No data type provider specified		
	}

	/**
	 * Constructs the Coxmo Tag Converter, and specifies a data type provider.
	 * 
	 * @param inRootTypeLoader root type loader to load all data types necessary.
	 * @param inErrorManager error manager to run if an error occurs (can be null)
	 * @param inPrototypeProvider prototype provider to provide prototypes to the loading process (can be null)
	 * @param inDataTypeProvider type provider to provide data types to the loading process (can be null)
	 * @param inStructureManager structure manager to run for the tag converter to write attributes
	 * @param inTagName tag name that will contain the properties.
	 */
	public CoxmoXMLTagConverter(CoxmoRootTypeLoader inRootTypeLoader, 
			CoxmoXMLFormatErrorManager inErrorManager, NamedValueListPrototypeProvider inPrototypeProvider,
			NamedValueTypeProvider inDataTypeProvider,
			XMLStructureManager inStructureManager, String inTagName)
	{
		// In this constructor the data type provider comes before the structure manager and tag
		// name, unlike the order of the fields.
		super(inStructureManager,inTagName);
		this.rootTypeLoader = inRootTypeLoader;
		this.errorManager = inErrorManager;
		this.prototypeProvider = inPrototypeProvider;
		this.dataTypeProvider = inDataTypeProvider;		
	}
	
	/**
	 * The getters return values as given and may return null for the optional ones.
	 */
	protected CoxmoRootTypeLoader getRootTypeLoader()
	{
		return this.rootTypeLoader;
	}
	
	protected CoxmoXMLFormatErrorManager getErrorManager()
	{
		return this.errorManager;
	}
	
	protected NamedValueListPrototypeProvider getPrototypeProvider()
	{
		return this.prototypeProvider;
	}
	
	protected boolean attemptToCorrectError(CoxmoXMLFormatErrorDescriptor descriptor)
	{
		boolean result = false;
		// Catches Throwable, not just Exception, so even Errors raised by the manager become a
		// false result. CoxmoXMLStructureManager lets such Errors propagate.
		try
		{			
			// Without an error manager, every error stays uncorrected.
			if (errorManager != null)
			{				
				result = errorManager.attemptToCorrectError(descriptor);
			}
		}
		catch (Throwable t)
		{
			result = false;
		}
		return result;
	}
}
