package com.garnerix.evoleon.project.search;

import com.garnerix.evoleon.common.DefaultEvoleonRightPanelTabImplementation;
import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.evoleon.common.palette.ActionPaletteItem;
import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.evoleon.common.palette.PaletteItemSet;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.common.utilities.execution.EvoleonWaitWindowManager;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.action.ActivableAction;
import com.garnerix.utilities.display.ScrollTreeView;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ThrowableThrowerTask;
import com.garnerix.utilities.execution.WaitWindowManager;

import d.D;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class SearchTab extends DefaultEvoleonRightPanelTabImplementation {

	/**
	 * Shown as the tooltip of both replace buttons. The HTML wrapper lets the line break render in
	 * Swing.
	 */
	private static String replacementTooltip = "<html>Attention : le remplacement n'est pas pris en charge pour les Cards,"
			+ "<br> les Sections et les Textes.</html>";

	// variables panel
	private boolean searchVisible;
	private JPanel searchPanel;
	private SearchViewRules resultTreeRules;

	private SearchTabListener searchTabListener;
	private ArrayList<SearchResult> resultList;

	// variables tree
	private ScrollTreeView resultTree;

	// variables barre de recherche
	private JTextField searchCriterionField;
	private JTextField replaceCriterionField;
	private JButton nextButton;
	private JButton previousButton;
	private JButton replaceSingleButton;
	private JButton replaceAllButton;
	private JButton cancelButton;

	// variables barre d'outils
	private PaletteItemSet searchPaletteItemSet;

	private ActionPaletteItem deleteResultListPaletteItem;
	private ActivableAction deleteResultListAction;

	/**
	 * Constructeur
	 */
	public SearchTab() {
		// Arguments are the tab's help text, its icon resource path and its title.
		super("Dans cette zone se trouve l'outil de recherche lorsque un projet est actif.",
				"com/garnerix/evoleon/modules/modeling/project/searchButtonIcon.gif", "Recherche");

		// Creation du panneau et de ses composants
		this.createInterface();
		this.createPalette();

		searchVisible = false;
		searchTabListener = null;
	}

	/**
	 * Methode creant le panneau et ses composants
	 */
	private void createInterface() {
		// Layout of searchPanel: the criterion panel sits at gridy 1 and the result tree at gridy
		// 2. Nothing occupies gridy 0.
		searchPanel = new JPanel();
		searchPanel.setBorder(null);
		searchPanel.setLayout(new GridBagLayout());
		searchPanel.setBackground(UbloGUIDesign.WHITE);

		// Creation du panneau de barre de recherche
		createCriterionPanel();

		// Creation de l'arbre de resultats de recherche
		resultTreeRules = new SearchViewRules();
		resultTree = new SearchScrollTreeView(resultTreeRules);
		resultTree.getTreeView().setRootVisible(true);
		resultTree.setBorder(null);

		searchPanel.setBackground(UbloGUIDesign.SEARCHTAB_BACKGROUND_COLOR);
		resultTree.getViewport().setBackground(EvoleonGUIDesign.WHITE);

		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		c.insets = new Insets(0, 0, 0, 0);
		c.weightx = 1;
		// Only the tree has weights, so it takes all the extra space and the criterion panel keeps
		// its preferred size.
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		searchPanel.add(resultTree, c);

		// Ajout d'un listener de selection
		resultTree.getTreeView().addTreeSelectionListener(new TreeSelectionListener() {

			// En cas de changement de selection
			public void valueChanged(TreeSelectionEvent e) {
				// Button and palette states follow only the first selected path.
				treatTreeSelectionChanged();
			}
		});

		// Ajout d'un listener de touches
		resultTree.getTreeView().addKeyListener(new KeyAdapter() {

			// Appuie sur une touche
			public void keyReleased(KeyEvent keyEvent) {

				// Si la touche appuyee est la suppr
				if (keyEvent.getKeyCode() == KeyEvent.VK_DELETE) {

					// On traite la demande
					if (deleteResultListAction.getActivated())
						treatDeleteSelectedResultLists();
				}
			}
		});
	}

	/**
	 * Methode creannt le panel de la barre de recherche
	 */
	private void createCriterionPanel() {
		JPanel criterionPanel = new JPanel();
		criterionPanel.setBackground(UbloGUIDesign.SEARCHTAB_BACKGROUND_COLOR);
		criterionPanel.setLayout(new GridBagLayout());
		// One constraints object is reused for every cell. Any field not reset keeps its last
		// value, so the buttons on row 2 inherit insets (0, 5, 5, 5) and fill BOTH from row 1.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
		searchPanel.add(criterionPanel, c);

		// Creation du champ de recherche
		searchCriterionField = new JTextField();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 4;
		// The field spans columns 0 to 3, and extra width is split 9 to 1 with the button in
		// column 4.
		c.weightx = 0.9;
		c.insets = new Insets(5, 5, 5, 5);
		criterionPanel.add(searchCriterionField, c);

		// Creation du bouton de recherche
		JButton searchButton = new JButton("Rechercher");
		c.gridx = 4;
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 0.1;
		c.insets = new Insets(5, 5, 5, 5);
		criterionPanel.add(searchButton, c);

		// Ajout d'un listener sur le bouton de recherche qui lance, lorsque
		// cliqué, une recherche
		AbstractAction performSearchAction = new AbstractAction() {

			// En cas de clic sur le bouton de recherche, lance la recherche
			public void actionPerformed(ActionEvent e) {
				performSearch();
			}
		};
		searchButton.addActionListener(performSearchAction);

		// Ajout d'un listener au champ de recherche qui lance, lorsque la
		// touche entrée est relachée, une recherche
		KeyAdapter performSearchListener = new KeyAdapter() {
			public void keyReleased(KeyEvent keyEvent) {
				if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
					performSearch();
			}
		};
		searchCriterionField.addKeyListener(performSearchListener);

		// Creation du champ de remplacement
		replaceCriterionField = new JTextField();
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 4;
		c.weightx = 0.9;
		c.insets = new Insets(0, 5, 5, 5);
		criterionPanel.add(replaceCriterionField, c);

		// Creation du bouton de remplacement de toutes les occurences
		replaceAllButton = new JButton("Remplacer tout");
		// Enabled only while the first selected path is a result list (path count 2); see
		// treatTreeSelectionChanged.
		replaceAllButton.setEnabled(false);
		replaceAllButton.setToolTipText(replacementTooltip);
		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.weightx = 0.1;
		c.insets = new Insets(0, 5, 5, 5);
		criterionPanel.add(replaceAllButton, c);

		// Ajout d'un listener sur le bouton de remplacement de toutes les
		// occurences
		AbstractAction replaceAllAction = new AbstractAction() {

			// En cas de clic sur le bouton de remplacement de toutes les
			// occurences, remplace toutes les occurences selectionnees
			public void actionPerformed(ActionEvent e) {

				// Dialogue de confirmation
				int answer = EvoleonDialogHelper.showConfirmDialog("Tout remplacer",
						"Demande de remplacement de toutes les occurences", "Êtes-vous sûr de vouloir remplacer "
								+ "toutes les occurences trouvées de \"" + getSearchCriterion() + "\" par \""
								+ getReplaceCriterion() + "\" ?");

				// Si validation
				if (answer == 0) {
					new SwingInvoker(1) {
						public void doAction() {
							// The selection is read when the invoker runs, not when the dialog
							// closes. The cast assumes the selected node is a SearchResult.
							performReplaceAllResearchResults((SearchResult) resultTree.getTreeView()
									.getSelectedObject());
						}
					};
				}
			}
		};
		replaceAllButton.addActionListener(replaceAllAction);

		// Creation du bouton de recherche d'occurence precedente
		previousButton = new JButton("Précédent");
		previousButton.setEnabled(false);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.weightx = 0.1;
		criterionPanel.add(previousButton, c);

		// Ajout d'un listener sur le bouton de recherche de precedente
		// occurence
		AbstractAction previousAction = new AbstractAction() {

			// En cas de clic sur le bouton de recherche de precedente
			// occurence, selectionne l'occurence precedente
			public void actionPerformed(ActionEvent e) {
				selectPreviousResult();
			}
		};
		previousButton.addActionListener(previousAction);

		// Creation du bouton de recherche d'occurence suivante
		nextButton = new JButton("Suivant");
		nextButton.setEnabled(false);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.weightx = 0.1;
		criterionPanel.add(nextButton, c);

		// Ajout d'un listener sur le bouton de recherche de suivante
		// occurence
		AbstractAction nextAction = new AbstractAction() {

			// En cas de clic sur le bouton de recherche de suivante
			// occurence, selectionne l'occurence suivante
			public void actionPerformed(ActionEvent e) {
				selectNextResult();
			}
		};
		nextButton.addActionListener(nextAction);

		// Creation du bouton de remplacement d'occurence unique
		replaceSingleButton = new JButton("Remplacer");
		replaceSingleButton.setEnabled(false);
		replaceSingleButton.setToolTipText(replacementTooltip);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.weightx = 0.1;
		criterionPanel.add(replaceSingleButton, c);

		// Ajout d'un listener sur le bouton remplacement d'occurence unique
		AbstractAction replaceSingleAction = new AbstractAction() {

			// En cas de clic sur le bouton remplacement d'occurence unique,
			// replace l"occurence selectionnee
			public void actionPerformed(ActionEvent e) {
				// Only enabled for paths deeper than 2, and the cast assumes such a node is a
				// SearchResult.
				performReplaceSelectedResult((SearchResult) resultTree.getTreeView().getSelectedObject());
			}
		};
		replaceSingleButton.addActionListener(replaceSingleAction);

		// Creation du panneau vide
		JPanel emptyPanel = new JPanel();
		emptyPanel.setLayout(new BoxLayout(emptyPanel, BoxLayout.X_AXIS));
		// The 150-pixel strut in column 3 keeps a gap between the navigation buttons and
		// "Annuler". With weight 0.6 it also takes most of the row's extra width.
		emptyPanel.add(Box.createHorizontalStrut(150));
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.weightx = 0.6;
		criterionPanel.add(emptyPanel, c);

		// Creation du bouton d'annulation du dernier remplacement
		cancelButton = new JButton("Annuler");
		cancelButton.setEnabled(false);
		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.weightx = 0.1;
		criterionPanel.add(cancelButton, c);

		// Ajout d'un listener sur le bouton d'annulation du dernier
		// remplacement
		AbstractAction cancelRemaceAction = new AbstractAction() {

			// En cas de clic sur le bouton d'annulation, annule le dernier
			// remplacement
			public void actionPerformed(ActionEvent e) {
				performCancelReplaceAction();
			}
		};
		cancelButton.addActionListener(cancelRemaceAction);
	}

	/**
	 * Creation de la palette
	 */
	private void createPalette() {

		// Création de l'element de palette "Recherche"
		searchPaletteItemSet = new PaletteItemSet(new ImageLoader.SystemResource().load(
				"com/garnerix/evoleon/project/search/allSearchResults.gif"), "Recherches");

		// Ajout de l'element d'effacement de recherches dans l'element "Recherche"
		deleteResultListPaletteItem = new ActionPaletteItem(new ImageLoader.SystemResource().load(
				"com/garnerix/evoleon/project/search/resultListDeletionTool.gif"),
				"Effacer les listes de résultats sélectionnées", searchPaletteItemSet);

		// On cree une Action activable
		deleteResultListAction = new ActivableAction() {
			protected void performActionImplementation() {
				treatDeleteSelectedResultLists();
			}
		};

		// On le desactive
		deleteResultListAction.setActivated(false);

		// On le set sur la PaletteItem
		deleteResultListPaletteItem.setActivationAction(deleteResultListAction);

		// Ajout des Items
		searchPaletteItemSet.addItem(deleteResultListPaletteItem);
	}

	/**
	 * Accesseur de visibilité de l'éditeur de la SearchTab
	 */
	public void setSearchVisible(boolean visible) {

		// Si la visibilite de la recherche change
		if (searchVisible != visible) {
			// The mutation is fired only on an actual change, so repeated calls with the same
			// value notify nothing.
			searchVisible = visible;

			// On indique qu'il y a eu un changement
			fireMutationOccured(null);
		}
	}

	/**
	 * Redefinition de la methode donnant la visibilité de l'editeur
	 */
	public boolean canDisplayEditor() {

		// Cet editeur n'est visible que si la recherche est active
		return searchVisible;
	}

	/**
	 * Methode donnant le composant editeur Il s'agit du composant affecte dans la createInterface
	 */
	public JComponent getEditor() {
		return searchPanel;
	}

	/**
	 * Redefinition de la methode calculant sa propre palette
	 */
	public void definePalette(Palette palette) {

		// On ajoute l'ensemble d'elements de recherche a la palette
		palette.addPaletteItemSet(searchPaletteItemSet);

		// On active l'element d'indice 0 dans la liste
		palette.setActivePaletteItemSetIndex(0);
	}

	/**
	 * Accesseur du listener auquel on associe cette SearchTab
	 */
	public void setSearchListener(SearchTabListener searchListener) {

		// On conserve une reference vers ce listener
		searchTabListener = searchListener;
	}

	/**
	 * Methode permettant de changer la liste de resultat de recherche
	 */
	public void setResultList(ArrayList<SearchResult> searchResultList) {
		// The list is kept by reference, so the additions in performSearch and the removals in
		// treatDeleteSelectedResultLists act on the caller's list.
		resultList = searchResultList;
		resultTreeRules.setRoot(resultList);
		resultTree.reload();
	}

	/**
	 * Accesseur du critere de recherche
	 */
	public String getSearchCriterion() {
		return searchCriterionField.getText();
	}

	/**
	 * Mutateur du critere de recherche
	 */
	public void setSearchCriterion(String criterion) {
		searchCriterionField.setText(criterion);
	}

	/**
	 * Accesseur du critere de remplacement
	 */
	public String getReplaceCriterion() {
		return replaceCriterionField.getText();
	}

	/**
	 * Mutateur du critere de remplacement
	 */
	public void setReplaceCriterion(String criterion) {
		replaceCriterionField.setText(criterion);
	}

	/**
	 * Methode lançant une recherche
	 */
	private void performSearch() {
		// Si l'objet SearchTabListener existe
		if (searchTabListener != null && resultList != null) {

			// Configuration de la tache a executer
			ThrowableThrowerTask task = new ThrowableThrowerTask("SearchTab performSearch") {

				public void doThrowingTask() throws Exception {

					// Configuration d'un WaitWindowManager
					WaitWindowManager manager = new EvoleonWaitWindowManager("Recherche de \"" + getSearchCriterion()
							+ "\" dans le projet");

					// Notification du manager du lancement de la tache
					manager.notifyOfTaskStart();

					// Configuration du message de progression
					manager.setProgressionMessage("En cours ...");

					// Realisation de la recherche
					resultList.add(searchTabListener.search(searchCriterionField.getText()));

					resultTree.reloadTreeKeepingStates();

					// Notification du manager de la fin de la tache
					manager.notifyOfTaskEnd();
				}
			};

			// Execution a l'aide du ThrowableManager par defaut
			task.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
		}
	}

	/**
	 * Methode traitant du cas ou l'utilisateur efface une ou plusieurs list de resultats
	 */
	private void treatDeleteSelectedResultLists() {

		// On recupere les listes selectionnees
		TreePath[] t = resultTree.getTreeView().getSelectionPaths();
		if (t == null || t.length == 0)
			return;

		// Chemin de la liste a supprimer
		TreePath path = null;

		// On parcour et on supprime les listes de resultats
		for (int i = 0; i < t.length; i++) {
			if (t[i].getPathCount() == 1) {
				// Selecting the root empties every result list. Further removals in the same loop
				// then find nothing to remove.
				resultList.clear();
			} else if (t[i].getPathCount() == 2) {
				path = t[i];
				// Component 1 of the path is the list object itself, so it is removed by identity
				// from resultList.
				resultList.remove(path.getPathComponent(1));
			}
		}

		resultTree.reloadTreeKeepingStates();
	}

	/**
	 * Methode traitant du cas ou l'utilisateur change la selection de l'arbre
	 */
	public void treatTreeSelectionChanged() {

		// On recupere les elements selectionnes
		TreePath[] t = resultTree.getTreeView().getSelectionPaths();
		// An empty selection leaves every button in its previous state.
		if (t == null || t.length == 0)
			return;

		// On active le bouton de remplacement total si besoin
		if (t[0].getPathCount() == 2)
			replaceAllButton.setEnabled(true);
		else
			replaceAllButton.setEnabled(false);

		// Si il y a une liste seule ou on est sur une root liste
		if (t[0].getPathCount() <= 2) {

			// On active la suppression
			deleteResultListAction.setActivated(true);

			// On active le bouton "suivant"
			nextButton.setEnabled(true);

			// On desactive le bouton "precent"
			previousButton.setEnabled(false);

			// Desactivation du bouton "remplacer occurence"
			replaceSingleButton.setEnabled(false);

			// Si il y a des resultats
		} else {

			// On desactive la suppression
			deleteResultListAction.setActivated(false);

			// Activation du bouton "remplacer occurence"
			replaceSingleButton.setEnabled(true);

			// On calcule l'indice du resultat par rapport a sa liste
			int posInList = resultTreeRules.getIndexOfChild(t[0].getPathComponent(2), t[0].getLastPathComponent());

			// On calcule l'indice du resultat par rapport a la liste des listes
			int posInAllList = resultTreeRules.getIndexOfChild(t[0].getPathComponent(1), t[0].getPathComponent(2));

			// Si il est le dernier de la liste
			if (posInAllList == resultTreeRules.getChildCount(t[0].getPathComponent(1)) - 1
					&& posInList == resultTreeRules.getChildCount(t[0].getPathComponent(2)) - 1) {

				// On desactive le bouton suivant
				nextButton.setEnabled(false);

				// Si il n'est pas le dernier de la liste
			} else {

				// On active le bouton suivant
				nextButton.setEnabled(true);
			}

			// Si il est le premier de la liste
			if (posInAllList <= 0 && posInList <= 0) {

				// On desactive le bouton précédent
				previousButton.setEnabled(false);

				// Si il n'est pas le premier de la liste
			} else {

				// On active le bouton précédent
				previousButton.setEnabled(true);
			}
		}
	}

	/**
	 * Methode sélectionnant le résultat suivant
	 */
	private void selectNextResult() {

		// On recupere le resultat selectionné
		TreePath[] t = resultTree.getTreeView().getSelectionPaths();
		if (t == null)
			return;

		// Traitement de chaque resultat selectionne
		for (int i = 0; i < t.length; i++) {

			// Si l'utilisateur a sélectionné une liste
			if (t[i].getPathCount() <= 3) {

				// Tant qu'il y a des resultats
				while (resultTreeRules.getChildCount(t[i].getLastPathComponent()) != 0) {

					// On etend l'element
					resultTree.getTreeView().expandRow(resultTree.getTreeView().getRowForPath(t[i]));

					// On selectionne le premier element
					resultTree.getTreeView().setSelectionRow(resultTree.getTreeView().getRowForPath(t[i]) + 1);

					// On recupere le tableau de resultats selectionnés
					t = resultTree.getTreeView().getSelectionPaths();
				}
				// Si il y a des resultats
			} else {

				// On calcule l'indice du resultat par rapport a sa liste
				int posInList = resultTreeRules.getIndexOfChild(t[i].getPathComponent(2), t[i].getLastPathComponent());

				// Si c'est pas le dernier de la liste
				if (posInList != resultTreeRules.getChildCount(t[i].getPathComponent(2)) - 1) {

					// On selectionne le suivant
					resultTree.getTreeView().setSelectionRow(resultTree.getTreeView().getRowForPath(t[i]) + 1);

					// Si c'est le dernier de la liste
				} else {

					// On calcule l'indice du resultat par rapport à la liste des listes
					int posInAllList = resultTreeRules.getIndexOfChild(t[i].getPathComponent(1), t[i]
							.getPathComponent(2));

					// Si ce n'est pas la derniere liste
					if (posInAllList != resultTreeRules.getChildCount(t[i].getPathComponent(1)) - 1) {

						// On selectionne le premier element de la liste suivante
						resultTree.getTreeView().expandRow(resultTree.getTreeView().getRowForPath(t[i]) + 1);
						// At the end of a group, row + 1 is the next group's node, and row + 2 its
						// first child once expanded. For a result on row 7: the group on row 8 is
						// expanded and row 9 is selected.
						resultTree.getTreeView().setSelectionRow(resultTree.getTreeView().getRowForPath(t[i]) + 2);
					}
				}
			}
		}
	}

	/**
	 * Methode sélectionnant le résultat précédent
	 */
	private void selectPreviousResult() {

		// On recupere le resultat selectionné
		TreePath[] paths = resultTree.getTreeView().getSelectionPaths();
		if (paths == null || paths.length == 0)
			return;
		TreePath t = paths[0];

		// On calcule l'indice du resultat par rapport a sa liste
		int posInList = resultTreeRules.getIndexOfChild(t.getPathComponent(2), t.getLastPathComponent());

		// Si c'est pas le premier
		if (posInList != 0) {

			// On selectionne le precedent
			resultTree.getTreeView().setSelectionRow(resultTree.getTreeView().getRowForPath(t) - 1);

			// Si c'est le premier de la liste
		} else {

			// On calcule l'indice du resultat par rapport à la liste des listes
			int posInAllList = resultTreeRules.getIndexOfChild(t.getPathComponent(1), t.getPathComponent(2));

			// Si ce n'est pas la premiere liste
			if (posInAllList != 0) {

				// On etend et selectionne l'element situe avant la liste courante
				resultTree.getTreeView().expandRow(resultTree.getTreeView().getRowForPath(t) - 2);
				// Row - 1 is the current group's node; the row two above it is expanded and
				// selected.
				resultTree.getTreeView().setSelectionRow(resultTree.getTreeView().getRowForPath(t) - 2);
			}
		}
	}

	/**
	 * Methode annulant le dernier remplacement
	 */
	public void performCancelReplaceAction() {
		// Calls the listener directly, with no null check on searchTabListener.
		ThrowableThrowerTask task = new ThrowableThrowerTask("SearchTab cancelReplaceAction") {
			public void doThrowingTask() throws Exception {

				// Configuration d'un WaitWindowManager
				WaitWindowManager manager = new WaitWindowManager("Annulation du remplacement de \""
						+ getSearchCriterion() + "\" par \"" + getReplaceCriterion() + "\" dans le projet");

				// Notification du manager du lancement de la tache
				manager.notifyOfTaskStart();

				// Configuration du message de progression
				manager.setProgressionMessage("En cours ...");

				// Annulation du remplacement
				searchTabListener.cancelReplace();

				// Notification du manager de la fin de la tache
				manager.notifyOfTaskEnd();
			}
		};

		// Execution a l'aide du ThrowableManager par defaut
		task.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());

		// Puis on recharge l'arbre
		resultTree.reloadTreeKeepingStates();

	}

	/**
	 * Methode remplacant une occurence par le criterion de remplacement
	 * 
	 * @param searchResult le resultat selectionne
	 */
	private void performReplaceSelectedResult(SearchResult searchResult) {

		// Lancement du remplacement
		// Configuration de la tache a executer
		ThrowableThrowerTask task = new ThrowableThrowerTask("SearchTab replaceSingle") {

			public void doThrowingTask() throws Exception {

				// Configuration d'un WaitWindowManager
				WaitWindowManager manager = new EvoleonWaitWindowManager("Remplacement de \"" + getSearchCriterion()
						+ "\" par \"" + getReplaceCriterion() + "\" dans le projet");

				// Notification du manager du lancement de la tache
				manager.notifyOfTaskStart();

				// Configuration du message de progression
				manager.setProgressionMessage("En cours ...");

				// Realisation du remplacement
				if (searchResult != null) {
					// Replaces only this occurrence, using the replacement text as it is when the
					// task runs.
					searchTabListener.replaceSingle(searchResult, getReplaceCriterion());
				} else {
					D.debug("DEVA : Une npe est levée mais ça devrait pas être le cas ...");
				}

				// Notification du manager de la fin de la tache
				manager.notifyOfTaskEnd();
			}
		};

		// Execution a l'aide du ThrowableManager par defaut
		task.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());

		// Puis on recharge l'arbre
		resultTree.reloadTreeKeepingStates();
	}

	/**
	 * Méthode permettant de remplacer toutes les occurences de la liste
	 * 
	 * @param searchResult le resultat selectionne
	 */
	private void performReplaceAllResearchResults(SearchResult searchResult) {

		// Configuration de la tache a executer
		ThrowableThrowerTask task = new ThrowableThrowerTask("SearchTab replaceAll") {

			public void doThrowingTask() throws Exception {

				// Configuration d'un WaitWindowManager
				WaitWindowManager manager = new EvoleonWaitWindowManager("Remplacement de \"" + getSearchCriterion()
						+ "\" par \"" + getReplaceCriterion() + "\" dans le projet");

				// Notification du manager du lancement de la tache
				manager.notifyOfTaskStart();

				// Configuration du message de progression
				manager.setProgressionMessage("En cours ...");

				// Realisation du remplacement
				if (searchResult != null) {
					// The listener receives the selected result list and decides which occurrences
					// it covers.
					searchTabListener.replaceAll(searchResult, getReplaceCriterion());
				} else {
					D.debug("DEVA : Une npe est levée mais ça devrait pas être le cas ...");
				}

				// Notification du manager de la fin de la tache
				manager.notifyOfTaskEnd();
			}
		};

		// Execution a l'aide du ThrowableManager par defaut
		task.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());

		// Puis on recharge l'arbre
		resultTree.reloadTreeKeepingStates();

	}
}
