package com.garnerix.evoleon.modules.modeling.userstory.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.modelchecking.ModelCheckingManager;
import com.garnerix.evoleon.modules.modeling.modelchecking.ModelCheckingManagerProvider;
import com.garnerix.evoleon.modules.modeling.pictureexport.PictureExportManager;
import com.garnerix.evoleon.modules.modeling.pictureexport.PictureExportManagerProvider;
import com.garnerix.evoleon.modules.modeling.project.namedvalue.NamedValueListPrototypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.project.type.RefListNamedValueTypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.evoleon.modules.modeling.userstory.UserStory;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.resource.ProjectFileResourceIdentifier;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCreationParameters;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.evoleon.project.resource.ReplaceException;
import com.garnerix.evoleon.project.resource.Replaceable;
import com.garnerix.evoleon.project.resource.ResourceCategoryExtension;
import com.garnerix.evoleon.project.resource.Selectable;
import com.garnerix.evoleon.project.search.ResourceResult;
import com.garnerix.evoleon.project.search.SearchResult;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListHelper;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ThrowableHelper;

import d.D;

import java.util.HashMap;

/**
 * Creates, describes, searches and locates user story files. It also registers itself with the
 * modeling module for model checking and picture export.
 */
public class UserStoryFileManager extends ProjectResourceManager implements ModelCheckingManagerProvider, PictureExportManagerProvider
{
	private static ImageHolder resourceWrapperIcon;
	private static ImageHolder userStoryCreationIcon;

	/**
	 * Both icons are loaded lazily on first call and cached statically, without locking.
	 */
	private static ImageHolder getResourceWrapperIcon()
	{
		if (resourceWrapperIcon == null)
		{
			resourceWrapperIcon= new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/userstory/project/userStoryProjectFile.gif");
		}
		
		return resourceWrapperIcon;
	}

	private static ImageHolder getUserStoryCreationIcon()
	{
		if (userStoryCreationIcon == null)
		{
			userStoryCreationIcon= new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/userstory/project/userStoryCreationIcon.gif");
		}
		
		return userStoryCreationIcon;
	}

	/**
	 * supportsProjectResource tests with isInstance, so subclasses of UserStoryProjectFile are
	 * accepted too.
	 */
	private Class supportedClassFileClass= UserStoryProjectFile.class;

	public UserStoryFileManager(EvoleonController evoleonController, ModelingModule module)
	{
		super(evoleonController, getResourceWrapperIcon(), ModelingModuleLocalization.getUniqueInstance().USER_STORY_TOOLTIP_PREFIX.getDefaultLocaleString(), module);
		// Registration happens only when a modeling module is found. Without one, user stories are
		// left out of model checking and picture export.
		ModelingModule modelingModule= ModelingModule.getModelingModule(evoleonController);
		
		if (modelingModule != null)
		{
			modelingModule.addModelCheckingManagerProvider(this);
			modelingModule.addPictureExportManagerProvider(this);
		}
	}

	/**
	 * @see com.garnerix.evoleon.project.resource.ProjectResourceManager#buildNewProjectResource(com.garnerix.evoleon.project.resource.ProjectResourceCreationParameters, boolean)
	 */
	protected ProjectPhysicalResource buildNewProjectResource(ProjectResourceCreationParameters parameters, boolean mustbeUniqueInCategory) throws Exception
	{
		// Récupérer le prototype provider lié au projet
		NamedValueListPrototypeProvider prototypeProvider= NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(parameters.getEvoleonProject());
		
		// Récupérer le data type provider lié au projet
		EvoleonProjectNamedValueTypeProvider dataTypeProvider= RefListNamedValueTypeProjectExtension.getProjectTypeProvider(
			parameters.getEvoleonProject());
		
		// Créer un nouveau fichier contenant un récit utilisateur avec le nom et le parent spécifié
		UserStoryProjectFile projectFile= new UserStoryProjectFile(parameters.getParentDirectory(), parameters.getActualResourceName(),
			parameters.getEvoleonController().getFileController(), prototypeProvider, dataTypeProvider);

		// Construire un nouvel objet récit utilisateur
		UserStory newUserStory= null;
		
		// Récupérer la ressource servant de template auquel cas charger le objet depuis cette ressource et le cloner
		if (parameters.getTemplateResource() != null && parameters.getTemplateResource() instanceof UserStoryProjectFile)
		{
			// The template is loaded first, and a load failure propagates. The clone is bound to
			// this project's prototype provider. On the other path, parameters must be
			// UserStoryCreationParameters or the cast throws.
			UserStoryProjectFile userStoryProjectFileTemplate= (UserStoryProjectFile)parameters.getTemplateResource();
			// Charger au besoin la ressource template
			userStoryProjectFileTemplate.loadIfNeededRethrowingFailure();
	
			// Cloner le objet contenu dans la ressource template
			newUserStory= (UserStory)userStoryProjectFileTemplate.getUserStory().cloneForContext(prototypeProvider);
		}
		else
		{
			// Créer une instance vide de objet
			newUserStory= new UserStory(NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(parameters.getEvoleonProject()),
				RefListNamedValueTypeProjectExtension.getProjectTypeProvider(parameters.getEvoleonProject()));
			
			// Mettre le nom spécifié comme nom par défaut dans le récit utilisateur créé
			newUserStory.setName(((UserStoryCreationParameters)parameters).getUserStoryName());
		}
		
		// Garantir l'unicité demandée sur le nom du récit utilisateur dans le projet de la ressource
		// (auquel cas modifier le nom du récit utilisateur au besoin)
		if (mustbeUniqueInCategory)
		{
			// Garantir l'unicité du nom du récit utilisateur
			ResourceCategoryExtension rcExt= ResourceCategoryExtension.getResourceCategoryExtension(parameters.getEvoleonProject());
			// A name taken from a template clone also serves as the base here. The first suffix
			// tried is 2: if "Login" exists, the result is "Login 2", then "Login 3".
			String base= newUserStory.getName(), name= base;
			int i= 1;
			// Names are checked against parameters.getEvoleonProject(). Each check rescans every
			// user story resource.
			while(checkUserStoryNameExistence(name, rcExt))
			{
				i++;
				name= base + " " + i;
			}
			newUserStory.setName(name);
		}
		
		// Embarquer le récit utilisateur à l'intérieur du fichier
		projectFile.setUserStory(newUserStory);
		
		// Retourner le fichier
		return projectFile;
	}

	/**
	 * Every resource in this manager's category is cast to UserStoryProjectFile. The match is
	 * case-sensitive. A failure in getName is rethrown unchecked and aborts the creation.
	 */
	protected boolean checkUserStoryNameExistence(String name, ResourceCategoryExtension rcExt)
	{
		for(int i= 0; i < rcExt.getResourceCount(this); i++)
		{
			UserStoryProjectFile candidate= (UserStoryProjectFile)rcExt.getResourceByIndex(this, i);
			try
			{
				if (candidate.getName().equals(name))
				{
					return true;
				}
			}
			catch(Exception ex)
			{
				ThrowableHelper.rethrowAsRuntimeException(ex);
			}
		}
		
		return false;
	}
	
	/**
	 * @see com.garnerix.evoleon.project.resource.ProjectResourceManager#buildProjectResourceCreationParameters(com.garnerix.evoleon.common.EvoleonController, com.garnerix.evoleon.project.resource.ProjectPhysicalResource)
	 */
	protected ProjectResourceCreationParameters buildProjectResourceCreationParameters(EvoleonController evoleonController, ProjectPhysicalResource templateResource) throws Exception
	{
		// Créer une instance des paramètres
		UserStoryCreationParameters parameters= new UserStoryCreationParameters(evoleonController, templateResource);
		
		// Demander le nom du nouveau récit utilisateur si c'est une véritable création
		String userStoryName;
		if (templateResource != null)
		{
			String filePathWithoutExt= templateResource.getResourceIdentifier();
			// Drops the extension plus its dot, i.e. the last 10 characters, without checking the
			// suffix. "Login.userstory" becomes "Login". An identifier shorter than 10 characters
			// throws StringIndexOutOfBoundsException.
			filePathWithoutExt= filePathWithoutExt.substring(0, filePathWithoutExt.length() - parameters.getPredefinedStandardFileExtension().length() - 1);
			userStoryName= filePathWithoutExt;
		}
		else
		{
			// An empty string is not treated as a cancel and goes on to be used as the name.
			userStoryName= EvoleonDialogHelper.showInputTextDialog("Nouveau récit utilisateur",
				"Veuillez indiquer le nom du nouveau récit utilisateur."
				+" Le récit utilisateur qui sera créé durant cette opération portera ce nom et le nom du fichier correspondant"
				+" sera également basé sur ce nom.", "Nom du récit utilisateur : ", "Nouveau récit utilisateur");
		}
		
		// Si on n'a aucune donnée, l'utilisateur a annulé
		if (userStoryName == null)
		{
			// A null return tells the caller that no resource is to be created.
			return null;
		}
		
		// Si on a le nom, configurer les paramètres
		else
		{
			// Mettre le nom du récit utilisateur
			parameters.setUserStoryName(userStoryName);

			// Mettre également le nom de la ressource égal au nom du récit utilisateur
			parameters.setActualResourceName(parameters.getUserStoryName());
			
			// Retourner les paramètres de création complétés
			return parameters;
		}
	}

	
    /**
     * Crée une instance de ProjectFileResourceIdentifier capable de gérer des ressources du type appartenant à l'instance courante.
     * @param evoleonProject : le projet dans lequel la ressource sera créée.
     */
    public ProjectFileResourceIdentifier createFileIdentifier(EvoleonProject evoleonProject)
    {
        // The providers are looked up for the given project on every call.
        return new UserStoryFileIdentifier(getEvoleonController().getFileController(), NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(evoleonProject), 
            RefListNamedValueTypeProjectExtension.getProjectTypeProvider(evoleonProject));
    }
	
	
    /**
     * Cette méthode retourne les cellules d'une table servant à contenir de l'information additionnelle qui sera intégrée au tooltip
     * de la wrapper resource.
     * L'objet retourné est un tableau. Chaque élément du tableau est en fait une ligne, et chaque ligne possède deux cellules :
     * le nom de la cellule et la valeur de la cellule.
     * La valeur de la cellule doit être formattée en html préférablement à une chaîne de caractère en texte brut, afin de bénéficier des stratégies de
     * troncage.
     * @param resource : la ressource pour laquelle produire l'information complémentaire.
     */
    public String[][] getToolTipTextTableCells(ProjectResource resource)
    {
        // Récupérer les données de base du tooltip créées par la classe parente
        String[][] baseText= super.getToolTipTextTableCells(resource);
        
        // Copier les données de base dans un tableau de dimension agrandi (on y rajoute les informations pour le UserStory)
        int basicCount= baseText.length;
        // Adds three rows for name, story and comment. arraycopy copies row references, so the
        // base rows are shared with the parent's array, not duplicated.
        String[][] result= new String[basicCount + 3][2];
        System.arraycopy(baseText, 0, result, 0, baseText.length);
        
        // Récupérer le fichier du UserStory
        UserStoryProjectFile file= (UserStoryProjectFile)resource;
        
        // Si le chargement échoue, retourner le tableau sans les informations du récit utilisateur
        try
        {
            file.loadIfNeeded();
        }
        catch(Exception ex)
        {
            // On failure the base rows are returned without the three extra rows.
            return baseText;
        }
        
        // Composer l'information à partir du objet
        result[result.length - 3][0]= "Nom du récit : ";
        result[result.length - 3][1]= file.getUserStory().getName();

        result[result.length - 2][0]= "Récit utilisateur : ";
        String userstoryStr= file.getUserStory().getStory();
        // Only "\n" is turned into <br> for the HTML tooltip. A null story becomes an empty cell.
        result[result.length - 2][1]= (userstoryStr != null ? userstoryStr.replace("\n", "<br>") : "");

        result[result.length - 1][0]= "Commentaire : ";
        String commentText= file.getUserStory().getComment();
        // The fixed 300-pixel table makes long comments wrap inside the tooltip. A null comment
        // becomes an empty cell.
        result[result.length - 1][1]= (commentText != null ? "<table width=\"300\" cellpadding=\"0\" cellspacing=\"0\"><tr><td>" + commentText + "</td></tr></table>" : "");

        // Retourner les informations préparées
        return result;
    }

	/**
	 * @see com.garnerix.evoleon.project.resource.ProjectResourceManager#getNewResourceIconLabel()
	 */
	public String getNewResourceIconLabel()
	{
		return ModelingModuleLocalization.getUniqueInstance().USER_STORY_MENU_ITEM_LABEL.getDefaultLocaleString();
	}

	/**
	 * @see com.garnerix.evoleon.project.resource.ProjectResourceManager#getNewResourceIconTooltipText()
	 */
	public String getNewResourceIconTooltipText()
	{
		return "Créer un récit utilisateur";
	}

	/**
	 * @see com.garnerix.evoleon.project.resource.ProjectResourceManager#getNewResourceIconImage()
	 */
	public ImageHolder getNewResourceIconImage()
	{
		return getUserStoryCreationIcon();
	}
	
	/**
	 * @see com.garnerix.evoleon.project.resource.ProjectResourceManager#getName()
	 */
	public String getName()
	{
		return "Récit utilisateur";
	}

	/**
	 * @see com.garnerix.evoleon.project.resource.ProjectResourceManager#supportsProjectResource(com.garnerix.evoleon.project.resource.ProjectResource)
	 */
	public boolean supportsProjectResource(ProjectResource resource)
	{
		return supportedClassFileClass.isInstance(resource);
	}
	
	/**
	 * @see com.garnerix.evoleon.modules.modeling.pictureexport.PictureExportManagerProvider#getPictureExportManager()
	 */
	public PictureExportManager getPictureExportManager()
	{
		// A new manager is built on every call, and the same holds for getModelCheckingManager.
		return new UserStoryPictureExportManager();
	}

	/**
	 * @see com.garnerix.evoleon.modules.modeling.modelchecking.ModelCheckingManagerProvider#getModelCheckingManager()
	 */
	public ModelCheckingManager getModelCheckingManager()
	{
		return new UserStoryModelCheckingManager();
	}
	
	/**
	 * @see com.garnerix.evoleon.project.resource.ProjectResourceManager#getPredefinedStandardFileExtension()
	 */
	public String getPredefinedStandardFileExtension()
	{
		// Must agree with UserStoryCreationParameters and with the ".userstory" suffix of
		// UserStoryFileIdentifier.
		return "userstory";
	}
	
	/**
	 * @see com.garnerix.evoleon.project.resource.ProjectResourceManager#searchInResource(com.garnerix.evoleon.project.resource.ProjectResource, java.lang.String, java.lang.String)
	 */
	public SearchResult searchInResource(ProjectResource resource, String identifier, String searchText)
	{
		if (supportsProjectResource(resource))
		{
			UserStoryProjectFile projectFile= (UserStoryProjectFile)resource;
			ResourceResult result= null;
			try
			{
				projectFile.loadIfNeeded();
				UserStory userStory= projectFile.getUserStory();
				NamedValueList list= userStory.getOtherCustomProperties();
				
				// result starts null and is threaded through every call. The last argument is the
				// location key for a hit, e.g. identifier "a" gives "UserStory:a;Name:".
				result= searchAndMakeResult(result, resource, identifier, userStory.getName(), searchText, "Nom", "UserStory:" + identifier + ";Name:");
				result= searchAndMakeResult(result, resource, identifier, userStory.getComment(), searchText, "Commentaire", "UserStory:" + identifier + ";Comment:");
				result= searchAndMakeResult(result, resource, identifier, userStory.getStory(), searchText, "Récit", "UserStory:" + identifier + ";Story:");
				
				// Display rows are 1-based and keys are 0-based. A property at index 4 shows as
				// "ligne 5" and is keyed "OtherCustomProperties:0-4". Key column 0 is the name and
				// 2 the value, shown as columns 1 and 3.
				NamedValue[] namedValues= NamedValueListHelper.getNamedValuesNameMatching(list, searchText, false);
				for (int i= 0; i < namedValues.length; i++)
				{
					result= searchAndMakeResult(result, resource, identifier, namedValues[i].getName(), searchText,
						"Autres..., ligne " + (list.getIndexOfNamedValue(namedValues[i]) + 1) + ", colonne 1",	"UserStory:" + identifier + ";OtherCustomProperties:0-" + list.getIndexOfNamedValue(namedValues[i]));
				}
				
				namedValues= NamedValueListHelper.getNamedValuesValueMatching(list, searchText, false);
				for (int i= 0; i < namedValues.length; i++)
				{
					result= searchAndMakeResult(result, resource, identifier, namedValues[i].getValue(), searchText,
						"Autres..., ligne " + (list.getIndexOfNamedValue(namedValues[i]) + 1) + ", colonne 3",	"UserStory:" + identifier + ";OtherCustomProperties:2-" + list.getIndexOfNamedValue(namedValues[i]));
				}
			}
			catch(Exception ex)
			{
				// Any failure, including a load failure, drops hits already found and returns
				// null.
				D.debug(ex);
				return null;
			}
			return result;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * @see com.garnerix.evoleon.project.resource.ProjectResourceManager#locateInResource(com.garnerix.evoleon.project.resource.ProjectResource, java.util.HashMap)
	 */
	public Object locateInResource(ProjectResource resource, HashMap<String, String> dataHash)
	{
		if (supportsProjectResource(resource))
		{
			UserStoryProjectFile projectFile= (UserStoryProjectFile)resource;
			// Unlike searchInResource, this does not load the file first.
			return projectFile.getUserStory().locate(dataHash);
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * @see com.garnerix.evoleon.project.resource.ProjectResourceManager#selectInResource(com.garnerix.evoleon.project.resource.ProjectResource, java.util.HashMap, com.garnerix.evoleon.edition.EditorContext)
	 */
	public void selectInResource(ProjectResource resource, HashMap<String, String> dataHash, EditorContext editorContext)
	{
		((Selectable)locateInResource(resource, dataHash)).select((UserStoryEditorContext)editorContext);
	}
	
	/**
	 * @see com.garnerix.evoleon.project.resource.ProjectResourceManager#replaceInResource(com.garnerix.evoleon.project.resource.ProjectResource, java.util.HashMap, com.garnerix.evoleon.edition.EditorContext, java.lang.String)
	 */
	public void replaceInResource(ProjectResource resource, HashMap<String, String> dataHash, EditorContext editorContext, String replaceText)
	{
		// Only ReplaceException is swallowed. A null or non-Replaceable located object still
		// throws.
		try
		{
			((Replaceable)locateInResource(resource, dataHash)).replace(editorContext, dataHash, replaceText);
		}
		catch(ReplaceException ex)
		{
			// Ignorer
		}
	}
}
