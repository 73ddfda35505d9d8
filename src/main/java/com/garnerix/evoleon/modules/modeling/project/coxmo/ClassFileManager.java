/*
 * Base manager for class file resources in a project. The constructor stores the concrete resource
 * class this manager accepts and, when a modeling module exists, registers itself as a picture
 * export provider. Creating a new resource and creating a file identifier both gather the same
 * four project-scoped collaborators: the type loader, a new error manager parented on the main
 * panel, the prototype provider and the named value type provider. Each then passes them to an
 * abstract hook that a subclass implements. Opening a resource adds a dialog handler for
 * DataTypeNotFound to the superclass's throwable handling.
 */
package com.garnerix.evoleon.modules.modeling.project.coxmo;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.structure.exception.DataTypeNotFound;
import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.EvoleonPanel;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.modules.EvoleonModule;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.pictureexport.DefaultPictureExportManager;
import com.garnerix.evoleon.modules.modeling.pictureexport.PictureExportManager;
import com.garnerix.evoleon.modules.modeling.pictureexport.PictureExportManagerProvider;
import com.garnerix.evoleon.modules.modeling.project.namedvalue.NamedValueListPrototypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.project.type.RefListNamedValueTypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.resource.ProjectFileResourceIdentifier;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCreationParameters;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.execution.ThrowableManager;

public abstract class ClassFileManager extends ProjectResourceManager implements PictureExportManagerProvider
{	
	// Data
	/**
	 * The class file type supported by this class file manager
	 */
	private Class supportedClassFileClass;
	
	// Initialize
	public ClassFileManager(EvoleonController evoleonController, Class supportedClassFileClass, ImageHolder imageHolder, String title, EvoleonModule module)
	{
		super(evoleonController, imageHolder, title, module);
		
		this.supportedClassFileClass = supportedClassFileClass;
		
		ModelingModule modelingModule = ModelingModule.getModelingModule(evoleonController);
		
		// When the controller has no modeling module, registration is skipped and this manager is
		// never offered as a picture export provider.
		if (modelingModule != null)
			modelingModule.addPictureExportManagerProvider(this);
	}	
	
	@Override
	protected ProjectPhysicalResource buildNewProjectResource(ProjectResourceCreationParameters parameters, boolean displayResultingResource) throws Exception 
	{
		ProjectPhysicalResource result = null;
		
		EvoleonController evoleonController = parameters.getEvoleonController();
		EvoleonProject project = parameters.getEvoleonProject();
		
		CoxmoRootTypeLoader projectTypeLoader = CoxmoRootTypeLoaderProjectExtension.getProjectTypeLoader(project);
		
		EvoleonPanel parentPanelForWidget = evoleonController.getMainPanel();
		
		// A new error manager is built on every call, so any missing-type prompt raised while the
		// file is built opens over the main panel for this project.
		CoxmoXMLFormatErrorManager errorManager = new ClassFormatErrorManager(projectTypeLoader, project, parentPanelForWidget); 
		
		NamedValueListPrototypeProvider prototypeProvider = NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(project);
		
		EvoleonProjectNamedValueTypeProvider namedValueTypeprovider = RefListNamedValueTypeProjectExtension.getProjectTypeProvider(project);
		
		// displayResultingResource is not passed on; the hook only receives the parameters and the
		// collaborators.
		result = this.buildNewClassFile(parameters, projectTypeLoader, errorManager, prototypeProvider, namedValueTypeprovider);
			
		return result;
	}

	/**
	 * Subclass hook that builds the concrete class file; buildNewProjectResource returns its
	 * result unchanged.
	 */
	protected abstract CoxmoProjectXMLFileResource buildNewClassFile(ProjectResourceCreationParameters parameters, CoxmoRootTypeLoader typeLoader, CoxmoXMLFormatErrorManager errorManager, NamedValueListPrototypeProvider prototypeProvider, NamedValueTypeProvider typeProvider) throws Exception;
	
	/**
	 * Follows the same steps as buildNewProjectResource, but takes the controller from this
	 * manager and the project from the argument. The identifier receives the collaborators so it
	 * can hand them to the file resources it creates.
	 */
	@Override
	public ProjectFileResourceIdentifier createFileIdentifier(EvoleonProject evoleonProject) 
	{
		ProjectFileResourceIdentifier projectFileResourceIdentifier = null;
		
		EvoleonFileController evoleonFileController = getEvoleonController().getFileController();
		CoxmoRootTypeLoader rootTypeLoader = CoxmoRootTypeLoaderProjectExtension.getProjectTypeLoader(evoleonProject);
		
		EvoleonPanel parentPanelForWidget = getEvoleonController().getMainPanel();
		
		CoxmoXMLFormatErrorManager errorManager = new ClassFormatErrorManager(rootTypeLoader, evoleonProject, parentPanelForWidget); 
		
		NamedValueListPrototypeProvider prototypeProvider = NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(evoleonProject);
		
		NamedValueTypeProvider namedValueProvider = RefListNamedValueTypeProjectExtension.getProjectTypeProvider(evoleonProject);
		
		projectFileResourceIdentifier = this.createClassFileIdentifier(evoleonFileController, rootTypeLoader, errorManager, prototypeProvider, namedValueProvider);
		
		return projectFileResourceIdentifier;
	}
	
	public abstract ProjectFileResourceIdentifier createClassFileIdentifier(EvoleonFileController evoleonFileController, CoxmoRootTypeLoader rootTypeLoader, CoxmoXMLFormatErrorManager errorManager, NamedValueListPrototypeProvider prototpyeProvider, NamedValueTypeProvider namedValueTypeProvider);

	@Override
	public boolean supportsProjectResource(ProjectResource resourceToCheck) 
	{
		// isInstance returns false for null, so a null resource is reported as unsupported.
		return supportedClassFileClass.isInstance(resourceToCheck);
	}


	@Override
	protected ThrowableManager createResourceOpeningThrowableManager(ProjectResource resourceToOpen) 
	{
		ThrowableManager result = super.createResourceOpeningThrowableManager(resourceToOpen);

		// Ajout de traitement en cas d'erreur de data type : l'ouverture d'un modèle avec des erreurs sur ses références est interdite.
		result.addThrowableHandlerAtIndex(EvoleonThrowableFactory.createDialogHandler("Erreur de chargement", "Le chargement n'a pas pu être effectué.", "Le chargement ne pourra être effectué que quand la classe manquante sera accessible dans le projet :\n", false, DataTypeNotFound.class, true), 2);
		
		return result;
	}
	
	//****// PictureExportManagerProvider Methods
	@Override
	public PictureExportManager getPictureExportManager() {
		// Each call returns a new DefaultPictureExportManager, so callers never share an instance.
		return new DefaultPictureExportManager();
	}
	
	@Override
	public String getPredefinedStandardFileExtension() 
	{
		// Returns "coxmo", with no leading dot.
		return CoxmoProjectXMLFileResource.FILE_EXTENSION;
	}	
}
