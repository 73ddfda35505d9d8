package com.garnerix.evoleon.modules.modeling.ui.section.modeler;

import com.garnerix.coxmo.language.library.standard.ui.component.TreeElement;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.DraggableTreeDropListener;
import com.garnerix.utilities.display.DraggableTreeView;
import com.garnerix.utilities.display.TreeView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

/**
 * Cette classe construit et affiche le dialog permettant à l'utilisateur de
 * réorganiser les branches d'un TreeElement : ajout et suppression de nœuds,
 * et déplacement des nœuds par drag'n drop. Elle se base sur la structure du
 * TreeElement fourni à la construction pour afficher l'arbre et le traiter.
 */
public class TreeElementDialogFactory 
{
	/** TreeElement source, dont les branches doivent être traitées. */
	private TreeElement root;
	/** Valeur de retour du dialog. */
	private int dialogReturnedValue = JOptionPane.CANCEL_OPTION;
	/** Dialog créé par la méthode showDialog. */
	private JDialog dialog;
	
	/**
	 * Constructeur prenant en argument le TreeElement à traiter.
	 */
	public TreeElementDialogFactory(TreeElement root)
	{
		this.root = root;
	}
	
	/**
	 * Affiche le dialog permettant à l'utilisateur de traiter son arbre, et
	 * renvoie la valeur de retour du dialog, c'est à dire OK ou Cancel. Les
	 * modifications sont effectuées directement sur le TreeElement fourni à la
	 * construction, y compris lorsque le dialog a été annulé : c'est à
	 * l'appelant de les conserver ou de les ignorer.
	 * @param someone composant appelant (non utilisé).
	 * @return JOptionPane.OK_OPTION si l'utilisateur a validé, JOptionPane.CANCEL_OPTION sinon.
	 */
	public int showDialog(JComponent someone)
	{	
		// a) Affichage de l'arbre dans une DraggableTreeView basée sur une
		// TreeElementViewRules construite à partir de l'arbre de la factory.
		// Le drop listener n'accepte un mouvement que si checkDropTarget le
		// valide, et le traite alors avec treatDrop.
		final JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout(3, 3));
		// The view rules wrap this same root, so every add, remove, drop or rename in the tree
		// edits the caller's TreeElement directly, with no copy.
		final DraggableTreeView view = new DraggableTreeView(new TreeElementViewRules(root));
		view.setDragEnabled(true);
		view.setDropLocationColor(UbloGUIDesign.TREEELEMENTDIALOG_DROPLOCATION_COLOR);
		panel.add(new JScrollPane(view), BorderLayout.CENTER);
		view.addDraggableTreeDropListener(new DraggableTreeDropListener(){
			public void dropPerformed(TreePath[] source, TreePath target, int locationType) {
				treatDrop(source, target, locationType, view);
			}
			public boolean acceptDropTarget(TreePath[] source, TreePath target, int locationType) {
				return checkDropTarget(source, target, locationType);
			}
		}); 
						
		// b) Boutons d'actions sur l'arbre, à sa droite : ajout et suppression
		// de nœuds.
		final JPanel gestionPanel = new JPanel();
		gestionPanel.setLayout(new GridBagLayout());
		panel.add(gestionPanel, BorderLayout.EAST);
		JButton add = new JButton("Ajouter");
		add.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				addNode(view);
			}
		});
		JButton remove = new JButton("Enlever");
		remove.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				removeNode(view);
			}
		});
		GridBagConstraints cc = new GridBagConstraints();
		cc.gridx = 0;
		cc.gridy = 0;
		cc.fill = GridBagConstraints.HORIZONTAL;
		gestionPanel.add(add, cc);
		cc.gridy = 1;
		// Only the last button gets vertical weight, so the spare height goes below it and both
		// buttons stay at the top.
		cc.weighty = 1.0;
		cc.insets = new Insets(5, 0, 0, 0);
		cc.anchor = GridBagConstraints.NORTH;
		gestionPanel.add(remove, cc);
				
		// c) Boutons OK et Annuler, le premier faisant retourner OK_OPTION à
		// showDialog, le deuxième CANCEL_OPTION.
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dialogReturnedValue = JOptionPane.OK_OPTION;
				// The dialog field is set by buildAndPositionDialog before the dialog is shown, so
				// it is assigned by the time either button can be clicked.
				dialog.dispose();
			}
		});
		JButton cancel = new JButton("Annuler");
		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dialogReturnedValue = JOptionPane.CANCEL_OPTION;
				dialog.dispose();				
			}
		});
		JButton[] buttons = {ok, cancel };
				
		// Taille préférée du composant central.
		panel.setPreferredSize(new Dimension(400, 300));
		
		// Construction du dialog contenant le panel et les deux boutons.
		dialog = EvoleonDialogHelper.buildAndPositionDialog("Edition des valeurs de l'arbre", "Cette fenêtre vous permet d'éditer une structure de données arborescente.", panel, buttons);
				
		// Affichage du dialog ; la valeur de retour est fixée par les boutons OK et Annuler.
		dialog.setVisible(true);
		// The value is whatever the OK or Annuler listener stored before disposing the dialog.
		return dialogReturnedValue;
	}
	
	private void addNode(TreeView view)
	{
		TreePath path = view.getSelectionPath();
		if ((path != null)
		&& (path.getPathCount() >= -1))
		{
			Object[] p = path.getPath();
			// The selected node becomes the parent, so the root itself can receive new sons.
			TreeElement parent = (TreeElement)p[p.length - 1];
			TreeElement newSon = new TreeElement();
			newSon.setValue("nouveau");
			parent.addSon(newSon);
			view.reloadTreeKeepingStates();
			view.deployTreeSelection();
		}
	}
	
	private void removeNode(TreeView view)
	{
		TreePath path = view.getSelectionPath();
		// A path count of at least 2 keeps the root out, because it has no parent to remove it
		// from.
		if ((path != null)
		&& (path.getPathCount() >= 2))
		{
			Object[] p = path.getPath();
			// On retient la ligne sélectionnée, afin de la resélectionner une
			// fois l'arbre redessiné.
			int row = view.getSelectionRows()[0];
			TreeElement son = (TreeElement)p[p.length - 1]; 
			TreeElement parent = (TreeElement)p[p.length - 2];
			parent.removeSon(son);
			view.reloadTreeKeepingStates();
			// The same row index is reselected, which after the reload shows whatever row now
			// follows the removed node's position.
			view.setSelectionRow(row);
		}
	}
	
	/**
	 * Appelée lorsque le drop a été accepté. Retire le nœud source de sa place
	 * et l'insère à la place indiquée par l'utilisateur.
	 */
	private void treatDrop(TreePath source[], TreePath target,
			int locationType, TreeView view) {
		// Seule la première source est traitée.
		Object path[] = source[0].getPath();
		// Nœud source.
		TreeElement draggedThing = (TreeElement)path[path.length - 1];
		// Parent direct de la source, dont elle devra être retirée.
		TreeElement parentOfDraggedThing = (TreeElement)path[path.length - 2];
		
		// Analyse de la cible du drop : on récupère son chemin, comme pour la source.
		path = target.getPath();
		// Only used when locationType is not 0; a drop into a branch goes through addSon without
		// an index.
		int position = 0;
		TreeElement targetThing, tmpTarget = (TreeElement)path[path.length - 1];
		// Chemin de la branche qui recevra la source.
		TreePath tmpPath = target;
		if (locationType == DraggableTreeView.OVER)
		{
			// Drop dans une branche : la cible est la branche elle-même.
			targetThing = tmpTarget;			
		}
		else
		{
			// Drop entre deux nœuds : la cible est le parent du nœud survolé,
			// et la position d'insertion dépend de celle du nœud survolé.
			targetThing = (TreeElement)path[path.length - 2];
			// Index of the hovered node among the sons of its parent, before the source is
			// removed.
			position = targetThing.getIndexForSon(tmpTarget);
			// Si la source précède le nœud survolé dans le même parent, son
			// retrait décale la position d'un cran.
			if ((targetThing == parentOfDraggedThing)
			&& (parentOfDraggedThing.getIndexForSon(draggedThing) < position + (locationType == DraggableTreeView.AFTER ? 1 : 0)))
			{
				// Example: source at index 1, hovered node at index 3 in the same parent. After
				// the removal the hovered node sits at 2, so 2 inserts before it, and type 1 gives
				// 3, after it.
				position--;	
			}
			// Pour le type de placement 1, l'insertion se fait un cran plus loin.
			if (locationType == DraggableTreeView.AFTER)
			{
				position++;		
			}
			// From here on tmpPath points to targetThing, the branch that receives the node, so
			// the expand and selection below act on that branch.
			tmpPath = tmpPath.getParentPath();		
		}
		
		// On retire d'abord la source de son parent.
		parentOfDraggedThing.removeSon(draggedThing);
		
		// Puis on l'insère dans la cible.
		if (locationType == DraggableTreeView.OVER)
		{
			targetThing.addSon(draggedThing);
		}
		else
		{
			targetThing.addSonAtIndex(draggedThing, position);
		}
		
		// Rafraîchissement de l'arbre, déploiement de la cible et sélection
		// du nœud déplacé.
		view.reloadTreeKeepingStates();
		view.expandPath(tmpPath);
		// The new selection path is the receiving branch plus the moved node, which matches its
		// place after the reload.
		view.setSelectionPath(tmpPath.pathByAddingChild(draggedThing));
	}
	
	/**
	 * Cette méthode teste la validité de la cible de drop.
	 */
	private boolean checkDropTarget(TreePath source[], TreePath target, int locationType) {
		// On récupère le nœud source...
		Object path[] = source[0].getPath();
		// Only the first dragged path is checked, just as treatDrop only moves the first one.
		TreeElement draggedThing = (TreeElement)path[path.length - 1];
		
		// ... et de la même manière le nœud cible.
		path = target.getPath();
		// Un drop entre deux nœuds exige un parent à la cible.
		if ((locationType != DraggableTreeView.OVER) && (path.length < 2)) return false;
		TreeElement targetThing = (TreeElement)path[path.length - 1];
		
		// Un nœud ne peut pas être déposé dans lui-même.
		if ((draggedThing == targetThing) 
		&& (locationType == DraggableTreeView.OVER)) return false;
		
		// Un ancêtre ne peut pas être déplacé à l'intérieur de ses descendants.
		if (draggedThing.isAncestorOfElement(targetThing)) return false;
		
		return true;
	}
	
	/**
	 * Renvoie le TreeElement racine traité par ce dialog.
	 */
	public TreeElement getValues() {
		return root;
	}
}
