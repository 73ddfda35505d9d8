/*
 * Base project XML file whose content is a Coxmo DataType. The constructor stores the
 * collaborators, then runs the file, project file and XML initialization steps in that order.
 * Parsing goes through the final createWrappedFormatConverter, which passes those collaborators to
 * a subclass hook. The file listens to its current DataType. Loading and setDataType move the
 * listener from the old type to the new one, so mutations mark the file modified and are passed
 * on. The fully qualified type name comes from the loaded type, or is read from the file, and is
 * cached for when the file is gone.
 */
package com.garnerix.evoleon.modules.modeling.project.coxmo;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.format.FullyQualifiedNameFormat;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectXMLFileResource;
import com.garnerix.evoleon.project.resource.ProjectXMLFileResourceStream;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.xml.XMLFormatConverter;
import com.garnerix.utilities.xml.XMLStream;

import java.io.FileNotFoundException;

import org.xml.sax.SAXException;

public abstract class CoxmoProjectXMLFileResource extends ProjectXMLFileResource implements MutationListener
{
	// Constants
	public static final String FILE_EXTENSION = "coxmo";
	
	// Data
	protected CoxmoRootTypeLoader rootTypeLoader;
	protected CoxmoXMLFormatErrorManager errorManager;
	
	private String fullyQualifiedNameCache;
	
	private NamedValueListPrototypeProvider prototypeProvider;
	
	private NamedValueTypeProvider namedValueTypeProvider;
	
	// Initialize
	public CoxmoProjectXMLFileResource(ProjectDirectoryResource parentResource, String name, EvoleonFileController fileController, CoxmoRootTypeLoader rootTypeLoader, CoxmoXMLFormatErrorManager errorManager, NamedValueListPrototypeProvider prototypeProvider, NamedValueTypeProvider namedValueTypeProvider)
	{
		this.rootTypeLoader = rootTypeLoader;
		this.errorManager = errorManager;
		this.prototypeProvider = prototypeProvider;
		this.namedValueTypeProvider = namedValueTypeProvider;
		fullyQualifiedNameCache = null;
		
		this.initializeEvoleonFile(fileController);
		
		this.initializeProjectFileResource(parentResource, name);
		this.initializeProjectXMLFileResource();
	}

	// Access
	protected CoxmoRootTypeLoader getCoxmoRootTypeLoader()
	{
		return rootTypeLoader;
	}
	
	protected CoxmoXMLFormatErrorManager getErrorManager()
	{
		return errorManager;
	}	

	// Load
	@Override
	protected void loadImplementation() throws Exception 
	{		
		// Detaching from the previous type first stops a replaced type from still marking this
		// file modified after the reload.
		if (this.getDataType() != null)
			this.getDataType().removeMutationListener(this);
	
		try
		{
			super.loadImplementation();
		}
		catch (SAXException saxException)
		{
			// Si le contenu de la ressource lue est une exception spécifique, elle est automatiquement relevée, sinon l'exception initiale est relevée.
			Exception interiorException = saxException.getException();
		
			if (interiorException != null)
			{
				if (interiorException instanceof CoxmoException)
				{
					throw (CoxmoException) interiorException;
				}
			}
			
			throw saxException;
		}
		
		// Reached only after a successful load, and expects the load to have produced DataType
		// content.
		this.getDataType().addMutationListener(this);
	}
	
	protected abstract XMLFormatConverter createWrappedCoxmoFormatConverter(CoxmoRootTypeLoader rootTypeLoader, CoxmoXMLFormatErrorManager errorManager, NamedValueListPrototypeProvider prototypeProvider, NamedValueTypeProvider namedValueTypeProvider);

	// Tools
	public abstract CoxmoProjectXMLFileResource createClonedFile(EvoleonFileController fileController, CoxmoRootTypeLoader rootTypeLoader, NamedValueListPrototypeProvider prototypeProvider, NamedValueTypeProvider namedValueTypeProvider);
	
	// Listener Methods
	@Override
	public void hasMutated(Mutable sourceMutable, MutationDescriptor descriptor) 
	{
		// Any mutation of the attached DataType marks this file modified and fires the same
		// descriptor as this resource's own mutation.
		this.setModified(true);
		this.fireMutationOccured(descriptor);	
	}

	// Get
	public String getDataTypeFullyQualifiedName() throws Exception
	{
		String result;

		if (this.getDataType() != null)
		{
			result = this.getDataType().getFullyQualifiedName();
			fullyQualifiedNameCache = result;
		}
		else
		{
			try
			{
				XMLFormatConverter formatConverter = this.createFullyQualifiedNameFormat();
				
				XMLStream access = new ProjectXMLFileResourceStream(this.categorySupport.buildResourceAccessForFileResource(this));
				
				access.setFormatConverter(formatConverter);
				result = (String) access.readObject();
				
				fullyQualifiedNameCache = result;
			}
			catch (FileNotFoundException exception)
			{
				result = fullyQualifiedNameCache;
			}
		}

		return result;
	}
	
	/**
	 * Protected and not final, so a subclass can change how the name alone is read from the file.
	 */
	protected XMLFormatConverter createFullyQualifiedNameFormat()
	{
		return new FullyQualifiedNameFormat();
	}
	
	public DataType getDataType()
	{
		// The cast throws ClassCastException if the content is set to anything other than a
		// DataType.
		return (DataType) this.getContent();
	}
	
	// Write
	public void setDataType(DataType dataType)
	{
		// Moving the listener from the old type to the new one means only the current DataType
		// marks this file modified. Passing null just detaches the old type.
		if (this.getDataType() != null)
			this.getDataType().removeMutationListener(this);

		this.setContent(dataType);

		if (this.getDataType() != null)
			this.getDataType().addMutationListener(this);
	}
	
	@Override
	public String getPredefinedStandardFileExtension() 
	{
	  return FILE_EXTENSION;
	}
	
	/**
	 * Final, so every subclass builds its converter through createWrappedCoxmoFormatConverter with
	 * the collaborators given at construction.
	 */
	@Override
	protected final XMLFormatConverter createWrappedFormatConverter()
	{
		return this.createWrappedCoxmoFormatConverter(rootTypeLoader, errorManager, prototypeProvider, namedValueTypeProvider);
	}
}
