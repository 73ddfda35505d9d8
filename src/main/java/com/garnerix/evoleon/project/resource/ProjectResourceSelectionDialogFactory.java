package com.garnerix.evoleon.project.resource;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.edition.EvoleonProjectEditionContext;
import com.garnerix.utilities.display.TreeView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

/**
 * Classe définissant le comportement d'une boite de dialogue de choix de ressource.
 */
public class ProjectResourceSelectionDialogFactory {

	/* (-- La ressource -- ) */

	/**
	 * Les ressources (identifiants) séléctionnées
	 */
	private String[] values;

	/* (-- Des paramètres -- ) */

	/**
	 * Le modèle de projet dans lequel sont sélectionnées les ressources
	 */
	private EvoleonProject project;

	/**
	 * true si plusieurs ressources peuvent être choisies
	 */
	private boolean multipleSelection;

	/**
	 * true si des répertoires peuvent être choisis
	 */
	private boolean canSelectDirectory;

	/**
	 * Filtre qui filtre les ressources contenues dans ce modèle de projet.
	 */
	private ProjectResourceCollectionFilter filter;

	/* (-- Etat d'execution du process -- ) */

	/**
	 * La boite de dialogue principale contenue dans cette editeur
	 */
	private JDialog dialog;

	/**
	 * Le résultat de la boite de dialogue (0 : ok, 2 : annulé)
	 */
	private int dialogResult = JOptionPane.CANCEL_OPTION;

	/**
	 * L'arbre global des ressources du modèle de projet edité.
	 */
	private TreeView treeView;

	/**
	 * Le contexte d'edition de projet en cours.
	 */
	protected EvoleonProjectEditionContext projectEditionContext;

	/**
	 * Crée une émulation de boite de dialogue permettant de sélectionner une ressource dans l'arbre.
	 * 
	 * @param value la ressource choisie, par défaut
	 * @param project le projet dans lequel sont récupérées les ressources
	 * @param projectEditionContext le contexte d'edition de projet
	 */
	public ProjectResourceSelectionDialogFactory(String value, EvoleonProject project, EvoleonProjectEditionContext projectEditionContext) {
		this(value, project, false, null, true, projectEditionContext);
	}

	/**
	 * Crée un émulation de boite de dialogue permettant de sélectioner une ressource dans l'arbre.
	 * 
	 * @param value la ressource choisie, par défaut
	 * @param project le projet dans lequel sont récupérées les ressources
	 * @param multipleSelection true si on doit pouvoir sélectionner plusieurs ressources
	 * @param projectEditionContext le contexte d'edition de projet
	 */
	public ProjectResourceSelectionDialogFactory(String value, EvoleonProject project, boolean multipleSelection, EvoleonProjectEditionContext projectEditionContext) {
		this(value, project, multipleSelection, null, true, projectEditionContext);
	}

	/**
	 * Crée un émulation de boite de dialogue permettant de sélectioner une ressource dans l'arbre.
	 * 
	 * @param value la ressource choisie, par défaut
	 * @param project le projet dans lequel sont récupérées les ressources
	 * @param multipleSelection true si on doit pouvoir sélectionner plusieurs ressources
	 * @param canSelectDirectory true si des répertoires peuvent être choisis
	 * @param projectEditionContext le contexte d'edition de projet
	 */
	public ProjectResourceSelectionDialogFactory(String value, EvoleonProject project, boolean multipleSelection, boolean canSelectDirectory, EvoleonProjectEditionContext projectEditionContext) {
		this(value, project, multipleSelection, null, canSelectDirectory, projectEditionContext);
	}

	/**
	 * crée un émulation de boite de dialogue permettant de sélectioner une ressource dans l'arbre.
	 * 
	 * @param value la ressource choisie, par défaut
	 * @param project le projet dans lequel sont récupérées les ressources
	 * @param filter le filtre de ressources 
	 * @param canSelectDirectory true si des répertoires peuvent être choisis
	 * @param projectEditionContext le contexte d'edition de projet
	 */
	public ProjectResourceSelectionDialogFactory(String value, EvoleonProject project, ProjectResourceCollectionFilter filter, boolean canSelectDirectory, EvoleonProjectEditionContext projectEditionContext) {
		this(value, project, false, filter, canSelectDirectory, projectEditionContext);
	}

	/**
	 * crée un émulation de boite de dialogue permettant de sélectionner une ressource dans l'arbre.
	 * 
	 * @param value la ressource choisie, par défaut
	 * @param project le projet dans lequel sont récupérées les ressources
	 * @param multipleSelection true si on doit pouvoir sélectionner plusieurs ressources
	 * @param filter le filtre de ressources 
	 * @param canSelectDirectory true si des répertoires peuvent être choisis
	 * @param projectEditionContext le contexte d'edition de projet
	 */
	public ProjectResourceSelectionDialogFactory(String value, EvoleonProject project, boolean multipleSelection, ProjectResourceCollectionFilter filter, boolean canSelectDirectory, EvoleonProjectEditionContext projectEditionContext) {
		super();

		// A null default becomes an empty array, so the tree opens with nothing preselected. A
		// non-null value is stored as the only entry, whatever the selection mode.
		if (value != null)
			this.values = new String[] { value };
		else
			this.values = new String[0];
		
		this.project = project;
		this.multipleSelection = multipleSelection;
		this.canSelectDirectory = canSelectDirectory;
		this.filter = filter;
		this.projectEditionContext = projectEditionContext;
		
		
		// The tree is built once per factory and reused by every showDialog call. Its expansion
		// state is restored and saved through the edition context around each display.
		createTreeView();
	}

	/**
	 * Crée l'arbre de ressources pour cette bôite; ce dernier prend les données du projet.
	 * Un double-clic sur une ressource qui n'est pas un répertoire valide la boite.
	 */
	private void createTreeView() {

		// useSymbolic is false, so every node's text is its plain resource identifier.
		// selectValueInTree matches path segments against that text, and showDialog builds its
		// result from the same identifiers.
		ProjectResourceViewRules rules = new ProjectResourceViewRules(projectEditionContext.getController().getProjectController(), this.multipleSelection, this.filter, false);
		rules.setRoot(project);
		TreeView treeView = new TreeView(rules);
		// The project is the root, so with it hidden its resources appear as the top-level nodes.
		treeView.setRootVisible(false);

		// The anonymous listener below needs a final reference to the tree.
		final TreeView view = treeView;

		treeView.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				// A double-click accepts only a selected node that is not a directory. The cast
				// relies on every selectable node being a ProjectResource, and this factory adds
				// no edition nodes.
				if (e.getClickCount() == 2 && view.getSelectedObject() != null && !(((ProjectResource) view.getSelectedObject()).getPhysicalResource() instanceof ProjectDirectoryResource)) {
					// showDialog reads dialogResult after setVisible returns, so it must be set
					// before dispose.
					dialogResult = JOptionPane.OK_OPTION;
					dialog.dispose();
				}
			}

		});

		this.treeView = treeView;
	}

	/**
	 * Montre cette boite de dilaogue et met à jour les ressources choisies.
	 * Affiche réellement une emulation de boite de dialogue avec d'autres composants.
	 * 
	 * @return 0 si validé, 2 si annulé
	 */
	public int showDialog() {
		// Restores the expansion state kept by the edition context before the tree is put into a
		// new dialog.
		restoreTreeViewState();

		dialogResult = JOptionPane.CANCEL_OPTION;

		JScrollPane pane = new JScrollPane(treeView);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout(5, 5));
		mainPanel.add(pane, BorderLayout.CENTER);

		JButton okButton = new JButton("Ok");
		JButton cancelButton = new JButton("Annuler");
		JButton[] buttons = { okButton, cancelButton };

		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// OK is refused while the selection contains a directory and directories are not
				// allowed. The dialog stays open and shows a warning.
				if (checkSelectionValidity(treeView)) {
					dialogResult = JOptionPane.OK_OPTION;
					dialog.dispose();
				} else {
					EvoleonDialogHelper.showWarningDialog("Sélection incorrecte", "Impossible de sélectionner un répertoire", "Cette boîte ne permet pas de choisir de répertoires, or votre sélection en contient. Veuillez les enlever avant de continuer.");
				}
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				dialogResult = JOptionPane.CANCEL_OPTION;
				dialog.dispose();
			}
		});

		mainPanel.setPreferredSize(new Dimension(400, 300));

		// la boite de dialogue qui s'affiche à l'écran
		this.dialog = EvoleonDialogHelper.buildAndPositionDialog("Edition de l'identifiant de la ressource", "" + "Cette fenêtre vous permet de sélectionner une ressource parmi les " + "ressources disponibles dans le projet.", mainPanel, buttons);

		// The default values are selected only once the window is open. They replace any selection
		// that the state restore left in the tree.
		dialog.addWindowListener(new WindowAdapter() {

			/**
			 * Sélectionne dans l'abre les noeuds correspondants aux ressources choisies par défaut
			 * @see java.awt.event.WindowAdapter#windowOpened(java.awt.event.WindowEvent)
			 */
			public void windowOpened(WindowEvent e) {
				selectValuesInTree(treeView);
			}
		});

		// The code below reads the tree selection once setVisible returns.
		dialog.setVisible(true);

		// The tree state is saved whether the dialog was accepted or cancelled.
		saveTreeViewState();

		// Remplace les ressources choisies par la sélection de l'arbre
		TreePath[] selectionPaths = treeView.getSelectionPaths();
		ArrayList list = new ArrayList();

		// values is rebuilt from the tree selection even on cancel, so callers must check the
		// returned code before using getValues. An empty selection gives an empty array, not null.
		for (int i = 0; selectionPaths != null && i < selectionPaths.length; i++) {
			Object[] path = selectionPaths[i].getPath();

			String selection = "";
			// Index 0 is the hidden project root. For root → "dir" → "a.txt" the result is
			// separator + "dir" + separator + "a.txt", which is the form selectValueInTree parses
			// back.
			for (int j = 1; j < path.length; j++) //le premier est la root
			{
				selection += ProjectResourceResolver.RESOURCE_SYMBOL_SEPARATOR + ((ProjectResource) path[j]).getResourceIdentifier();
			}
			list.add(selection);
		}
		this.values = (String[]) list.toArray(new String[0]);

		return dialogResult;
	}

	/**
	 * Vérifie que la sélection dans l'abre ne contient pas de répertoire si ceux-ci ne sont pas autorisés.
	 * @return true si la sélection rest valide, false sinon.
	 */
	private boolean checkSelectionValidity(TreeView view) {
		// The check looks only at the last component of each path. A file's ancestor directories
		// are fine as long as the directories themselves are not selected.
		if (this.canSelectDirectory)
			return true;
		else {
			boolean selectionValid = true;

			TreePath[] selectionPaths = view.getSelectionPaths();

			for (int i = 0; selectionPaths != null && i < selectionPaths.length; i++) {
				if (((ProjectResource) selectionPaths[i].getLastPathComponent()).getPhysicalResource() instanceof ProjectDirectoryResource)
					selectionValid = false;
			}

			return selectionValid;
		}
	}

	/**
	 * Sélectionne dans le treeView passé en paramètre les noeuds correspondants aux ressources choisies.
	 * 
	 * @param view l'abre à manipuler
	 */
	private void selectValuesInTree(TreeView view) {
		// Clears the selection first so only the stored values end up selected.
		view.clearSelection();

		for (int i = 0; values != null && i < values.length; i++) {
			selectValueInTree(view, values[i]);
		}
	}

	/**
	 * Sélectionne dans le treeView passé en paramètre le noeud correspondant à l'identifiant de ressource donné.
	 * 
	 * @param view l'abre à manipuler
	 * @param resourceValue la description de ressource.
	 */
	private void selectValueInTree(TreeView view, String resourceValue) {
		ArrayList path = new ArrayList();
		path.add(view.getRoot());

		String value = resourceValue;
		// Null entries are skipped. Values that do not start with the separator are ignored and
		// select nothing.
		if (value == null) return;

		if (value.startsWith(ProjectResourceResolver.RESOURCE_SYMBOL_SEPARATOR)) {
			// Drops exactly one leading character, so this parse assumes the separator is a single
			// character.
			value = value.substring(1);

			Object lastNode = view.getRoot();
			ProjectResourceViewRules rules = (ProjectResourceViewRules) view.getTreeViewRules();

			// Walks the value one segment at a time, each found among the children of the previous
			// node. For "dir/a.txt" (separator "/"), "dir" is looked up under the root and "a.txt"
			// under "dir". A trailing separator leaves an empty rest and ends the loop.
			while (value != null && value.equals("") == false) {
				int index = value.indexOf(ProjectResourceResolver.RESOURCE_SYMBOL_SEPARATOR);

				if (index == -1) {
					lastNode = rules.findDescendantNodeByName(lastNode, value);
					value = null;
				} else {
					lastNode = rules.findDescendantNodeByName(lastNode, value.substring(0, index));
					value = value.substring(index + 1);
				}

				// If any segment is missing, the whole value is abandoned and no partial path is
				// selected.
				if (lastNode == null) return;

				path.add(lastNode);
			}

			TreePath viewPath = new TreePath(path.toArray());
			view.addSelectionPath(viewPath);

			view.addSelectionPath(viewPath);
			// Expands the ancestors so the selected node is visible.
			view.makeVisible(viewPath);

		}
	}

	/**
	 * Renvoie les identifiants des ressources choisies par cette émulation de boite de dialogue.
	 * 
	 * @return les identifiants de ressources correspondant à la séelection
	 */
	public String[] getValues() {
		// After showDialog this holds the last tree selection, even if the dialog was cancelled.
		return values;
	}

	/**
	 * sauvegarde l'état de l'abre des ressources
	 */
	public void saveTreeViewState() {
		projectEditionContext.getResourceTreeStateBackup().saveTreeViewState(treeView);
	}

	/**
	 * restaure l'état de l'abre des ressources
	 */
	public void restoreTreeViewState() {
		projectEditionContext.getResourceTreeStateBackup().restoreTreeViewState(treeView);
	}
}
