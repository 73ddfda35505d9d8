package com.garnerix.utilities.display;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.tree.TreePath;

/**
 * Utilisé pour sauvegarder un état d'une TreeView.
 */
public class TreeViewStateBackup {
	/**
	 * Les chemins sélectionnés au moment de la sauvegarde.
	 */
	private TreePath[] selections = new TreePath[0];
	/**
	 * Les chemins expansés au moment de la sauvegarde.
	 */
	private TreePath[] expansions = new TreePath[0];

	/**
	 * Sauvegarde l'état d'une TreeView dans les membres de cet objet.
	 * @param view La TreeView dont l'état est enregistré.
	 */
	public void saveTreeViewState(TreeView view){
		// getSelectionPaths may return null. This is stored as an empty array so restore can loop
		// without a check.
		selections = view.getSelectionPaths();
		if (selections == null) selections = new TreePath[0];
		// With no root, expansions keep their values from the previous save, which is an empty
		// array on a new object.
		if (view.getRoot()!=null){
		    TreePath rootPath = new TreePath(view.getRoot());
		    Enumeration enumeration = view.getExpandedDescendants(rootPath);
		    ArrayList list = new ArrayList();
		    if (enumeration!=null){
			    while (enumeration.hasMoreElements()) list.add(enumeration.nextElement());
		    }
		    expansions = (TreePath[])list.toArray(new TreePath[]{});
		}
		// After a save, neither array is ever null.
		if (expansions == null) expansions = new TreePath[0];
	}

	/**
	 * Restaure l'état d'une TreeView à partir des membres de cet objet.
	 * @param view La TreeView dont l'état est restauré.
	 */
	public void restoreTreeViewState(TreeView view){
	    // Repainting is held back during the restore and given one final repaint. The caller's
	    // flag is put back as it was.
	    boolean ignoreRepaint = view.getIgnoreRepaint();
	    view.setIgnoreRepaint(true);
		// A path that no longer fully exists still expands its longest existing prefix, which is
		// at least the root.
		for (int i=0;i<expansions.length;i++) view.expandPath(getExistingSubTreePath(expansions[i],view));
		view.clearSelection();
		for (int i=0;i<selections.length;i++){
		    TreePath path = getExistingSubTreePath(selections[i],view);
		    // A selection is restored only if its whole path still exists. A partly removed path
		    // is not selected.
		    if (selections[i].equals(path)){
		        view.addSelectionPath(path);
		    }
		}
		view.setIgnoreRepaint(ignoreRepaint);
		view.repaint();
	}
	
	/**
	 * Renvoie la plus longue partie du chemin donné qui existe encore dans le modèle (au moins la racine).
	 */
	private TreePath getExistingSubTreePath(TreePath selection, TreeView view){
	    // Example: for [root, A, B] where B is no longer a child of A, the result is [root, A]. If
	    // nothing matches, it is [root].
	    ArrayList path = new ArrayList();
	    if (selection!=null){
		    Object previous = null, current = null;
		    for (int j=0;j<selection.getPathCount();j++){
		        current = selection.getPathComponent(j);
		        // The first component must be the model root by identity. Every later one must be
		        // a child of the one before it in the model.
		        if ((previous!=null||view.getModel().getRoot()!=current)
		                && view.getModel().getIndexOfChild(previous,current)==-1){
		            break;
		        }
		        path.add(current);
		        previous = current;
		    }
	    }
	    // An empty or null input falls back to the root, so the returned path is never empty.
	    if (path.size()==0) path.add(view.getModel().getRoot());
	    return new TreePath(path.toArray());
	}
}
