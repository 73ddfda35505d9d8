package com.garnerix.coxmo.format;

import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.execution.Log;
import com.garnerix.utilities.xml.DefaultXMLFormatConverter;
import com.garnerix.utilities.xml.XMLElementConverter;

/**
 * Default class to provide an XML Format for Coxmo. In this implementation, an error manager
 * can be specified to attempt solving errors that could arise during the parsing of the files.
 * The prototype provider allows making named prototypes available to other Coxmo files which
 * are being loaded.
 * The dataTypeProvider is optional.
 *
 */
public abstract class CoxmoXMLFormatConverter extends DefaultXMLFormatConverter
{
	/** Root type loader needed to load files */
	private CoxmoRootTypeLoader rootTypeLoader;
	/** Error manager to run if an error occurs */
	private CoxmoXMLFormatErrorManager errorManager;
	/** Prototype provider to provide prototypes to the loading process */
	private NamedValueListPrototypeProvider prototypeProvider;
	/** Data type provider to provide types to the loading process */
	private NamedValueTypeProvider dataTypeProvider;

	/**
	 * Creates a Coxmo XML Format Converter, without providing a Data Type Provider
	 * 
	 * @param inRootTypeLoader needed to load the types.
	 * @param inErrorManager error manager to run if an error occurs (can be null)
	 * @param inPrototypeProvider prototype provider to provide prototypes to the loading process (can be null)
	 */
	public CoxmoXMLFormatConverter(CoxmoRootTypeLoader inRootTypeLoader, CoxmoXMLFormatErrorManager inErrorManager,
			NamedValueListPrototypeProvider inPrototypeProvider)
	{
		this.rootTypeLoader = inRootTypeLoader;
		this.errorManager = inErrorManager;
		this.prototypeProvider = inPrototypeProvider;
		this.dataTypeProvider = null; // No data type provider specified.
	}
	
	/**
	 * Creates a Coxmo XML Format Converter.
	 * 
	 * @param inRootTypeLoader needed to load the types.
	 * @param inErrorManager error manager to run if an error occurs (can be null)
	 * @param inPrototypeProvider prototype provider to provide prototypes to the loading process (can be null)
	 * @param inDataTypeProvider data type provider to provide types to the loading process (can be null)
	 */
	public CoxmoXMLFormatConverter(CoxmoRootTypeLoader inRootTypeLoader, CoxmoXMLFormatErrorManager inErrorManager,
			NamedValueListPrototypeProvider inPrototypeProvider,NamedValueTypeProvider inDataTypeProvider)
	{
		this.rootTypeLoader = inRootTypeLoader;
		this.errorManager = inErrorManager;
		this.prototypeProvider = inPrototypeProvider;
		this.dataTypeProvider = inDataTypeProvider;		
	}

	/**
	 * Final, so every subclass refreshes the data type provider before its converter is built.
	 * Subclasses customize the result through createTopLevelCoxmoConverter instead.
	 * isFullyValidating is not passed on.
	 */
	@Override
	protected final XMLElementConverter createTopLevelConverter(boolean isFullyValidating)
	{
		if (dataTypeProvider != null)
		{
			// A failed refresh is only logged to the console. The converter is still built, with
			// the provider in whatever state updateProvider left it.
			try
			{
				dataTypeProvider.updateProvider();
			}
			catch (Exception e)
			{
				Log.Console consoleLog = new Log.Console();
				consoleLog.log(e);
			}
		}
		// Runs after the refresh attempt, whether or not it succeeded.
		return createTopLevelCoxmoConverter(rootTypeLoader,errorManager,prototypeProvider,dataTypeProvider);
	}
	
	/**
	 * Receives the four values given to the constructor. The error manager, prototype provider and
	 * data type provider may be null here.
	 */
	protected abstract XMLElementConverter createTopLevelCoxmoConverter(CoxmoRootTypeLoader inRootTypeLoader, CoxmoXMLFormatErrorManager inErrorManager,
			NamedValueListPrototypeProvider inPrototypeProvider,NamedValueTypeProvider inDataTypeProvider);

	protected CoxmoRootTypeLoader getRootTypeLoader()
	{
		return this.rootTypeLoader;
	}
	
	protected CoxmoXMLFormatErrorManager getErrorManager()
	{
		return this.errorManager;
	}
	
	@Override
	protected boolean supportsDTD()
	{
		return true; // DTD-based file format.
	}
}
