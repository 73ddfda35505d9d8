package com.garnerix.coxmo.format;

import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.xml.XMLStructureManager;

/**
 * Superclass to provide structure managers for the Coxmo File types. The goal of the structure managers is
 * to provide the methods for developing tag converters which will be able to deal with the file formats.
 * 
 *
 */
public abstract class CoxmoXMLStructureManager extends XMLStructureManager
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
	 * Constructs the structure manager, without a data type provider.
	 * 
	 * @param inRootTypeLoader  root Type Loader that will be used to process types (cannot be null)
	 * @param inErrorManager error manager that will be used to try to fix errors (can be null)
	 * @param inPrototypeProvider prototype provider that will be used to host prototypes (cannot be null)
	 */
	public CoxmoXMLStructureManager(CoxmoRootTypeLoader inRootTypeLoader, 
			CoxmoXMLFormatErrorManager inErrorManager, NamedValueListPrototypeProvider inPrototypeProvider)
	{
		// Values are stored as given, without null checks, even for the arguments documented as
		// required.
		this.rootTypeLoader = inRootTypeLoader;
		this.errorManager = inErrorManager;
		this.prototypeProvider = inPrototypeProvider;
		this.dataTypeProvider = null; // No data type provider specified
	}
	
	/**
	 * Constructs the structure manager, specifying all the elements that can be used.
	 * 
	 * @param inRootTypeLoader  root Type Loader that will be used to process types (cannot be null)
	 * @param inErrorManager error manager that will be used to try to fix errors (can be null)
	 * @param inPrototypeProvider prototype provider that will be used to host prototypes (cannot be null)
	 * @param inDataTypeProvider data type provider that will be used to host data types (can be null)
	 */
	public CoxmoXMLStructureManager(CoxmoRootTypeLoader inRootTypeLoader, 
			CoxmoXMLFormatErrorManager inErrorManager, NamedValueListPrototypeProvider inPrototypeProvider,
			NamedValueTypeProvider inDataTypeProvider)
	{
		this.rootTypeLoader = inRootTypeLoader;
		this.errorManager = inErrorManager;
		this.prototypeProvider = inPrototypeProvider;
		this.dataTypeProvider = inDataTypeProvider;
	}
	
	/**
	 * Returns the root type loader that will be used to load types.
	 */
	protected CoxmoRootTypeLoader getRootTypeLoader()
	{
		return this.rootTypeLoader;
	}
	
	/**
	 * Returns the error manager
	 */
	protected CoxmoXMLFormatErrorManager getErrorManager()
	{
		return this.errorManager;
	}
	
	/**
	 * Returns the prototype provider
	 */
	protected NamedValueListPrototypeProvider getPrototypeProvider()
	{
		return this.prototypeProvider;
	}
	
	/**
	 * Returns the data type provider
	 */
	protected NamedValueTypeProvider getDataTypeProvider()
	{
		// Null when the three-argument constructor was used.
		return this.dataTypeProvider;
	}
	
	/**
	 * Attempts to correct error according the descriptor's information.
	 * 
	 * @param descriptor description of error
	 * @return true if successful correction
	 */
	protected boolean attemptToCorrectError(CoxmoXMLFormatErrorDescriptor descriptor)
	{
		// Starts false, so a missing error manager or a failed attempt both report no correction.
		boolean success = false;
		// Any Exception from the manager is swallowed and becomes false, so callers only ever see
		// a boolean. Errors that are not Exceptions still propagate. CoxmoXMLTagConverter catches
		// Throwable instead.
		try
		{	
			// With no error manager, every error stays uncorrected.
			if (errorManager != null)
			{
				success = errorManager.attemptToCorrectError(descriptor);
			}
		}
		catch (Exception e)
		{
			// exception ignored
			success = false;
		}
		return success;
	}
	
}
