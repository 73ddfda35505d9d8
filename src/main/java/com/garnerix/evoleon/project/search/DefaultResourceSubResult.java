package com.garnerix.evoleon.project.search;

import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;

import java.util.HashMap;

/**
 * Résultat de recherche jouable.
 */
public class DefaultResourceSubResult extends SearchResultList 
{
	
	
	private static ImageHolder subResultIcon;
	
	/**
	 * Loaded on first use and then shared by every sub-result built through the three-argument
	 * constructor.
	 */
	private static ImageHolder getSubResultIcon()
	{
		if( subResultIcon == null )
			subResultIcon = (new ImageLoader.SystemResource()).load("com/garnerix/evoleon/project/search/searchResultElement.gif");
		return subResultIcon;
	}
	
	
	/**
	 * Ressource parent.
	 */
	private ResourceResult parent;	
	
	/**
	 * Description préformatée de l'élément correspondant de la prévisualisation.
	 */
	private String preselref;
	
	/**
	 * Constructeur.
	 * @param parent ressource parent
	 * @param label label
	 * @param icon icône
	 * @param preselref référence d'éditeur utilisée pour recentrer la vue sur l'élément concerné
	 */
	public DefaultResourceSubResult(ResourceResult parent, String label,
			ImageHolder icon, String preselref) {
		// Sub-results carry no description.
		super(label, null, icon);
		this.parent = parent;
		this.preselref = preselref;
	}
	
	public DefaultResourceSubResult(ResourceResult parent, String label, String preselref) 
	{
		this( parent, label, getSubResultIcon(), preselref);
	}
	
	

	/**
	 * Recherche la ressource parent.
	 * @return ressource parent
	 */
	public ResourceResult getParent() {
		return parent;
	}
	
	/**
	 * Recherche la référence préformatée.
	 * @return référence préformatée.
	 */
	public String getPreselref() {
		return preselref;
	}
	
	/**
	 * The parent resource is opened first so the selection can find its editor; any selection
	 * failure is swallowed, leaving the resource open but unselected.
	 */
	public void activate() {
		parent.activate();
		try {
			parent.getManager().selectInResource(parent.getResource(), getPreselrefAsMap(), parent.getActivatedEditorContext());
		} catch(Exception e) {
			// nothing to do;
		}
	}
	
	/**
	 * Extrait une description préformatée sous forme de table indexée par le nom
	 * de variable.
	 * @return table correspondant à la référence préformatée
	 */
	public HashMap<String, String> getPreselrefAsMap() {
		// Parses "name:value;name:value", e.g. "line:12;col:4" gives {line=12, col=4}. An entry
		// without ':' maps to "", text after a second ':' is dropped, a repeated name keeps its
		// last value, and "" gives {""=""}.
		HashMap<String, String> result = new HashMap<String, String>();
		
		String[] allAffectations = preselref.split(";");
		
		for(String affectation : allAffectations) {	
			String[] parts = affectation.split(":");
			if(parts.length > 1)
				result.put(parts[0], parts[1]);
			else
				result.put(parts[0],"");
		}
		
		return result;
	}
}
