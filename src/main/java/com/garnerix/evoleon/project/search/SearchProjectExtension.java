package com.garnerix.evoleon.project.search;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.card.project.CardProjectFile;
import com.garnerix.evoleon.modules.modeling.formattedtext.project.FormattedTextProjectFile;
import com.garnerix.evoleon.modules.modeling.text.project.TextProjectFile;
import com.garnerix.evoleon.modules.modeling.ui.section.project.UISectionProjectFile;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.EvoleonProjectExtension;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCollection;
import com.garnerix.evoleon.project.resource.ReplaceException;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;

import java.util.ArrayList;

/**
 * Extension de recherche.
 */
public class SearchProjectExtension extends EvoleonProjectExtension 
{
	
	private static ImageHolder searchResultListIcon;
	private static ImageHolder getSearchResultListIcon()
	{
		// Loaded once through this class's class loader and shared by every extension instance.
		if( searchResultListIcon == null )
			searchResultListIcon = (new ImageLoader.ClassLoaderResource(SearchProjectExtension.class.getClassLoader())).load("com/garnerix/evoleon/project/search/searchResultList.gif");
		return searchResultListIcon;
	}


	/**
	 * Contrôleur principal.
	 */
	public EvoleonProjectController controller;

	/**
	 * Onglet de recherche.
	 */
	private SearchTab searchTab;

	/**
	 * Ecouteur du panneau de contrôle.
	 */
	private SearchTabListener searchTabListener;

	/**
	 * Table des derniers résultats.
	 */
	private ArrayList<SearchResult> resultList;

	/**
	 * Dernier critère de recherche.
	 */
	private String lastSearchCriterion;

	/**
	 * Dernier critère de remplacement.
	 */
	private String lastReplaceCriterion;


	/**
	 * Constructeur.
	 * @param controller contrôleur principal
	 * @param searchTab panneau de contrôle
	 */
	public SearchProjectExtension(EvoleonProjectController controller, SearchTab searchTab) {
		this.controller = controller;
		this.searchTab = searchTab;
		
		
		// Single replacement always shows its messages; only replace-all suppresses them.
		searchTabListener = new SearchTabListener()
		{			
			public SearchResult search(String searchCriterion)
			{
				return performSearch(searchCriterion);
			}

			
			public void replaceSingle(SearchResult searchResult, String replaceCriterion)
			{
				performReplaceSingle(searchResult, replaceCriterion, false);
			}

			public void replaceAll(SearchResult searchResult, String replaceCriterion)
			{
				performReplaceAll(searchResult, replaceCriterion);
			}
			
			public void cancelReplace() {
				cancelReplaceAction();
			}
		};

		// tableau
		resultList = new ArrayList<SearchResult>();

		// critères
		lastSearchCriterion = "";
		lastReplaceCriterion = "";
	}

	public void initialize() {
		// rien à faire
	}

	/**
	 * Pushes the shared result list and the criteria saved by deselected() back into the tab.
	 */
	public void selected() {
		searchTab.setSearchVisible(true);
		searchTab.setSearchListener(searchTabListener);
		searchTab.setResultList(resultList);
		searchTab.setSearchCriterion(lastSearchCriterion);
		searchTab.setReplaceCriterion(lastReplaceCriterion);
	}

	public void deselected() {
		searchTab.setSearchVisible(false);
		searchTab.setSearchListener(null);
		searchTab.setResultList(null);
		// Criteria are read back after detaching the tab so they are restored on the next
		// selected().
		lastSearchCriterion = searchTab.getSearchCriterion();
		lastReplaceCriterion = searchTab.getReplaceCriterion();
	}

	public void hasMutated(Mutable mutable, MutationDescriptor mutationDescriptor) {
		// rien à faire
	}

	/**
	 * Effectue une recherche entre tous les éléments du projet.
	 * @param searchCriterion critère de recherche
	 */
	private SearchResult performSearch(String searchCriterion) {
		ArrayList<SearchResult> resultTable = new ArrayList<SearchResult>();

		// Starting from the project with an empty path gives result paths such as "/dir/file".
		searchInResourceCollection(project,"",resultTable,searchCriterion);
		String title = null;
		// 0 gives "Aucune ressource trouvée", 1 the singular, and 3 gives "3 ressources trouvées".
		switch(resultTable.size())
		{
		case 0 :
			title = "Aucune ressource trouvée";
			break;
		case 1 :
			title = "1 ressource trouvée";
			break;
		default :
			title = resultTable.size()+" ressources trouvées";
			break;
		}
		// This local list shadows the resultList field; a search does not change the field.
		SearchResultList resultList = new SearchResultList(title+
				" pour \""+searchCriterion+"\"",
				"Liste des résultats de la recherche de \""+searchCriterion+"\"",
				getSearchResultListIcon());
		for(int i=0;i<resultTable.size();i++)
			resultList.addSubResult(resultTable.get(i));

		return resultList;
	}

	/**
	 * Recherche dans une collection de ressources ou sous-collection de ressources.
	 * @param collection collection/sous-collection de ressource
	 * @param parentPath chemin du parent de la collection dans le projet
	 * @param resultTable table de résultat
	 * @param searchCriterion critère de recherche
	 */
	private void searchInResourceCollection(ProjectResourceCollection collection,
			String parentPath, ArrayList<SearchResult> resultTable, String searchCriterion) {

		for(int i=0;i<collection.getProjectResourceCount();i++) {
			ProjectResource resource = collection.getProjectResourceByIndex(i);
			ProjectPhysicalResource physical = resource.getPhysicalResource();
			// Directories are searched depth-first in collection order; only other resources are
			// asked for a result, and a null result means no match.
			if(physical instanceof ProjectDirectoryResource) {
				searchInResourceCollection((ProjectDirectoryResource)physical,parentPath+"/"+resource.getResourceIdentifier(), resultTable, searchCriterion);
			}
			else {
				SearchResult result = controller.getProjectResourceManagerForResource(physical).searchInResource(physical, parentPath+"/"+resource.getResourceIdentifier(), searchCriterion); 
				if(result != null)
					resultTable.add(result);
			}
		}
	}

	/**
	 * Effectue un remplacement dans les résultats.
	 * @param replaceCriterion critère de remplacement
	 */
	private void performReplaceSingle(SearchResult searchResult, String replaceCriterion, boolean avoidMessages) {
		// A result with sub-results is cast to ResourceResult and one without to
		// DefaultResourceSubResult, so only those two kinds may be passed.
		if(searchResult.getSubResultCount() > 0) {
			if(isReplacementAvailable(((ResourceResult)searchResult).getResource())) {
				// Sub-results are handled from last to first, the same order performReplaceAll
				// uses; each relies on the preselref recorded at search time.
				for(int i=searchResult.getSubResultCount()-1;i>=0;i--)
					performReplaceSingle(searchResult.getSubResultByIndex(i), replaceCriterion, avoidMessages);
			}
			else {
				// on informe l'utilisateur que le remplacement n'est pas possible 
				if(!avoidMessages) {
					EvoleonDialogHelper.showInformationDialog(
							"Remplacement impossible",
							"Remplacement impossible",
							"Le Remplacement n'est pas pris en charge pour cet élément.");
				}
			}
		}
		else {
			DefaultResourceSubResult defaultresult = (DefaultResourceSubResult)searchResult;
			ResourceResult rootResult = defaultresult.getParent();
			if(isReplacementAvailable(rootResult.getResource())) {
				// Opening comes first so getActivatedEditorContext can find the resource's editor;
				// if that editor is not active, null is passed on.
				rootResult.activate();
				try {
					rootResult.getManager().replaceInResource(rootResult.getResource(),
							defaultresult.getPreselrefAsMap(),
							rootResult.getActivatedEditorContext(),
							replaceCriterion);
				} catch(ReplaceException e) {
					// on informe l'utilisateur que le remplacement n'est pas possible
					// à cause d'une erreur du gestionnaire de projet gérant ce type
					// de ressources
					if(!avoidMessages) {
						// Only ReplaceException is turned into a message; other exceptions
						// propagate to the caller.
						EvoleonDialogHelper.showInformationDialog(
								"Remplacement impossible",
								"Remplacement impossible",
								e.getMessage());
					}
				}
			}
			else {
				// on informe l'utilisateur que le remplacement n'est pas possible 
				if(!avoidMessages) {
					EvoleonDialogHelper.showInformationDialog(
							"Remplacement impossible",
							"Remplacement impossible",
							"Le Remplacement n'est pas pris en charge pour cet élément.");
				}
			}
		}
	}
	
	/**
	 * Effectue un remplacement sur tous les résultats en même temps,
	 * sans afficher de message d'erreur.
	 * @param replaceCriterion critère de remplacement
	 */
	private void performReplaceAll(SearchResult searchResult, String replaceCriterion) {
		// Expects the two-level tree from performSearch: resource results whose children must all
		// be DefaultResourceSubResult, else the cast fails.
		for(int i=0;i<searchResult.getSubResultCount();i++) {
			SearchResult targetResult = searchResult.getSubResultByIndex(i);
			for(int j=targetResult.getSubResultCount()-1;j>=0;j--)
				performReplaceSingle((DefaultResourceSubResult)targetResult.getSubResultByIndex(j), replaceCriterion, true);
		}
	}
	
	/**
	 * Vérifie si le remplacement est disponible.
	 * @param resource ressource concernée
	 * @return true si le remplacement est disponible, false sinon
	 */
	private boolean isReplacementAvailable(ProjectResource resource) {
		// Replacement is refused for card, UI section, text and formatted text files; every other
		// resource type is accepted.
		return !((resource instanceof CardProjectFile) ||
			(resource instanceof UISectionProjectFile) ||
			(resource instanceof TextProjectFile) ||
			(resource instanceof FormattedTextProjectFile));
	}
	
	/**
	 * Action pour annuler une recherche de remplacement.
	 */
	private void cancelReplaceAction() {
		// aucune action
	}
	
}
