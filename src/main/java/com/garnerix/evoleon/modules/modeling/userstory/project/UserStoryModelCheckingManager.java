package com.garnerix.evoleon.modules.modeling.userstory.project;

import com.garnerix.evoleon.modules.modeling.modelchecking.ModelCheckingInfo;
import com.garnerix.evoleon.modules.modeling.modelchecking.ModelCheckingManager;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioFileManager;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioProjectFile;
import com.garnerix.evoleon.modules.modeling.userstory.ScenarioReference;
import com.garnerix.evoleon.modules.modeling.userstory.UserStory;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.evoleon.project.resource.ProjectResourceResolver;
import com.garnerix.evoleon.project.resource.ResourceCategoryExtension;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.util.ArrayList;

/**
 * Reports empty scenario references, scenario references whose name matches no scenario, and
 * document references that cannot be resolved.
 */
public class UserStoryModelCheckingManager implements ModelCheckingManager
{
	/**
	 * Vérifier une ressource dont le type pris en charge par la ModelChecking Manager.
	 * @param resource : la ressource en cours de vérification.
	 * @param projectController : le contrôleur de projet associé à la ressource.
	 * @param reportEmptyUserStoryScenarioRef : doit-t-on rapporter un objet user story ne comportant pas de référence à un scénario ?
	 */
	public ModelCheckingInfo[] checkResource(ProjectPhysicalResource resource, EvoleonProjectController projectController,
		boolean reportEmptyUserStoryScenarioRef)
	{
		// Resources of any other type yield an empty array, never null.
		ArrayList infos= new ArrayList();

		// Vérifier le type de la ressource
		if (resource instanceof UserStoryProjectFile)
		{
			// Charger la ressource
			UserStoryProjectFile userStoryFile= (UserStoryProjectFile)resource;
			// A load failure propagates out of checkResource, so no partial report is returned.
			userStoryFile.loadIfNeededRethrowingFailure();
			UserStory userStory= userStoryFile.getUserStory();
			
			// Vérifier chaque référence à un scénario
			for(int i= 0; i < userStory.getScenarioReferenceCount(); i++)
			{
				// Charger la référence au scénario
				ScenarioReference scenarioRef= userStory.getScenarioReferenceByIndex(i);
				
				// Appliquer les routines de vérification sur la référence de scénario
				String scenarioName= scenarioRef.getScenarioName();
				// Null and empty names are reported only when the flag is set, and are never
				// looked up.
				if (scenarioName == null || scenarioName.equals(""))
				{
					if (reportEmptyUserStoryScenarioRef)
					{
						// Créer un présentateur d'information pour indiquer que la référence à un scénario est vide
						ModelCheckingInfo errorInfo= new ModelCheckingInfo(resource, scenarioRef, "Le récit utilisateur ne contient pas de référence à un" +
							" scénario.");
	
						// Insérer l'information d'erreur
						infos.add(errorInfo);
					}
				}
				else
				{
					// Vérifier si la référence renvoie vers un scénario existant
					// (si la référence au scénario n'est pas vide)
					if (!checkScenarioNameExistence(scenarioName, projectController))
					{
						// Créer un présentateur d'information pour indiquer que la référence au scénario est cassée
						ModelCheckingInfo errorInfo= new ModelCheckingInfo(resource, scenarioRef, "Le récit utilisateur contient une référence" +
							" à un scénario qui est introuvable dans le projet (\"" + scenarioName + "\").");
	
						// Insérer l'information d'erreur
						infos.add(errorInfo);
					}
				}
			}
			
			// Vérifier si chaque référence à un document pointe vers un document existant
			ProjectResourceResolver resolver= new ProjectResourceResolver(projectController.getProjectEditionContextCollection().getActiveProjectEditionContext().getProject());
			// Null or empty document identifiers are always skipped silently; no flag controls
			// them, unlike scenario references.
			for(int i= 0; i < userStory.getDocumentReferenceCount(); i++)
			{
				// Extraire l'identificateur symbolique du document référencé
				String documentID= userStory.getDocumentReferenceByIndex(i).getDocumentIdentifier();
				if (documentID != null && !documentID.equals(""))
				{
					// Si l'identificateur de document ne peut pas être résolu, rapporter l'erreur
					if (resolver.resolveSymbolicIdentifier(documentID) == null)
					{
						// Créer un présentateur d'information pour indiquer que la référence au document
						// est cassée
						ModelCheckingInfo errorInfo= new ModelCheckingInfo(resource, userStory.getDocumentReferenceByIndex(i), "Le récit utilisateur contient une" +
						" référence à un document qui est introuvable dans le projet (\"" + documentID + "\").");
			
						// Insérer l'information d'erreur
						infos.add(errorInfo);
					}
				}
			}
		}

		// Retourner les informations de vérification
		return (ModelCheckingInfo[])infos.toArray(new ModelCheckingInfo[0]);		
	}
	
	/**
	 * Scans every scenario of the active project on each call, comparing names case-sensitively.
	 * The active project may differ from the checked resource's project.
	 */
	private boolean checkScenarioNameExistence(String scenarioName, EvoleonProjectController projectController)
	{
		// Récupérer l'extension de catégories de ressources du projet actif
		ResourceCategoryExtension rcExt= ResourceCategoryExtension.getResourceCategoryExtension(projectController.getProjectEditionContextCollection().getActiveProjectEditionContext().getProject());
		
		// Récupérer le gestionnaire des ressources de scénario
		ProjectResourceManager scenarioManager= projectController.getProjectResourceManagerByClass(ScenarioFileManager.class);

		for(int i= 0; i < rcExt.getResourceCount(scenarioManager); i++)
		{
			ScenarioProjectFile candidate= (ScenarioProjectFile)rcExt.getResourceByIndex(scenarioManager, i);
			try
			{
				if (candidate.getName().equals(scenarioName))
				{
					return true;
				}
			}
			catch(Exception ex)
			{
				// A getName failure is rethrown unchecked and aborts the whole check of this
				// resource.
				ThrowableHelper.rethrowAsRuntimeException(ex);
			}
		}
		
		// On n'a pas trouvé le scénario correspondant
		return false;
	}
}
