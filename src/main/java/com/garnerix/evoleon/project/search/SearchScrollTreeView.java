package com.garnerix.evoleon.project.search;

import com.garnerix.utilities.display.ScrollTreeView;
import com.garnerix.utilities.display.TreeViewRules;

/**
 * Peut gérer une arborescence défilante.
 */
public class SearchScrollTreeView extends ScrollTreeView 
{
		/**
		 * Construit un panneau défilant. La bordure est enlevée, le double
		 * buffering est forcé à true et l'arborescence est une SearchTreeView.
		 */
		public SearchScrollTreeView()
		{
			super();
			setBorder(null);
			setDoubleBuffered(true);
			// Replaced after the superclass constructor has run, so the tree is always a
			// SearchTreeView.
			tree = new SearchTreeView();
		}
		
		/**
		 * Construit un panneau défilant utilisant les règles d'arborescence données.
		 */
		public SearchScrollTreeView(TreeViewRules rules)
		{
		    this();
		    setDoubleBuffered(true);
			// The rules apply to the SearchTreeView already installed by this().
			setTreeViewRules( rules );
		}

	}
