package com.garnerix.ublo.lnf;

import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.TreeView;
import com.garnerix.utilities.display.TreeViewRules;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

/**
 * <p>Une combo-box basée sur un arbre plutôt qu'une liste.
 */
public class UbloTreeComboBox extends JComponent {
	/**
	 * Le bouton affichant le contenu de la valeur courante.
	 */
	private JButton button;

	/**
	 * La popup permettant la sélection de l'item de l'arbre.
	 */
	protected JPopupMenu popup;

	/**
	 * La scroll-pane contenant l'arbre de sélection.
	 */
	protected JScrollPane pane;

	/**
	 * L'arbre de sélection.
	 */
	protected TreeView view;

	/**
	 * Les règles de l'arbre servant à fabriquer l'arbre de sélection.
	 */
	protected TreeViewRules rules;

	/**
	 * Le validateur de sélection.
	 */
	protected SelectionValidator validator;

	/**
	 * Le composant permettant de construire la chaine de caractères à
	 * afficher sur la combo à partir de la sélection.
	 */
	protected SelectionDisplay display;

	/**
	 * Le chemin de la sélection courante.
	 */
	protected Object[] selectedPath;

	/**
	 * Crée une nouvelle combo-box basée sur un arbre plutôt qu'une liste.
	 * @param treeRules les règles d'affichage de l'arbre
	 * @param validator validateur de sélection optionnel.
	 * @param display constructeur de chaine de caractères optionnel.
	 * @param rootVisible doit-on afficher la racine de l'arbre.
	 */
	public UbloTreeComboBox(
		TreeViewRules treeRules,
		SelectionValidator validator,
		SelectionDisplay display,
		boolean rootVisible) {
		super();

		this.rules = treeRules;
		this.display = display;
		this.selectedPath = null;

		// A 1x1 grid lets the single button fill the whole component.
		setLayout(new GridLayout(1, 1));

		// Order matters: updateComponentsFont uses both the button and the tree view, so they must
		// exist first.
		createButton();
		createPopup(treeRules, rootVisible);
		updateComponentsFont();

		this.validator = validator;

		// Keeps the button and tree fonts in step with setFont calls on this component.
		this.addPropertyChangeListener(
			"font",
			new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
					updateComponentsFont();
				}
			});
	}

	private void createButton() {
		this.button = new UbloArrowButton();
		this.button.setHorizontalAlignment(SwingConstants.LEFT);

		add(this.button);

		this.button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				togglePopup();
			}
		});

		this.button.setFont(getFont());
		DisplayHelper.setTreeFocusable(this.button, false);
	}

	protected void createPopup(TreeViewRules treeRules, boolean rootVisible) {
		this.popup = new JPopupMenu();
		this.pane = new JScrollPane();
		this.popup.add(this.pane);

		this.pane.setBorder(null);
		this.pane.setOpaque(false);

		// Paints full-width bands under the selected rows before the tree itself, so the highlight
		// spans the whole row and not just the label.
		this.view = new TreeView(treeRules) {
			protected void paintComponent(Graphics g) {
				g.setColor(getBackground());
				g.fillRect(0, 0, getWidth(), getHeight());

				int[] selPath = getSelectionRows();

				if (selPath != null) {

					for (int i = 0; i < selPath.length; i++) {
						Rectangle bounds = getPathBounds(getPathForRow(selPath[i]));

						g.setColor(UIManager.getColor("Tree.selectionBackground"));
						g.fillRect(0, bounds.y, getWidth(), bounds.height);
					}
				}

				super.paintComponent(g);
			}
		};

		this.view.setRootVisible(rootVisible);
		this.view.setOpaque(false);
		this.pane.setViewportView(this.view);

		// Hovering moves the tree selection to the nearest row. The combo's value changes only
		// when the user clicks.
		this.view.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				view.setSelectionRow(
					view.getClosestRowForLocation(e.getX(), e.getY()));
			}
		});

		// A click applies whatever row the hover last selected.
		this.view.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				treatApplyTreeSelection();
			}
		});

		DisplayHelper.setTreeFocusable(this.popup, false);
	}

	// TODO: A voir si à la suppression de ce composant tout ces listeners
	// sont correctement supprimés de la mémoire.
	/**
	 * Ajoute un listener indiquant quand on coche une nouvelle valeur.
	 */
	public void addActionListener(ActionListener a) {
		listenerList.add(ActionListener.class, a);
	}

	/**
	 * Enleve un listener indiquant quand on coche une nouvelle valeur.
	 */
	public void removeActionListener(ActionListener a) {
		listenerList.remove(ActionListener.class, a);
	}

	/**
	 * Retourne les listeners indiquant quand on coche une nouvelle valeur.
	 */
	public ActionListener[] getActionListeners() {
		return listenerList.getListeners(ActionListener.class);
	}

	/**
	 * Envoi l'évènement disant que la value a chengé à tous les listeners.
	 */
	protected void fireActionPerformed(ActionEvent actionEvent) {
		Object[] listeners = listenerList.getListenerList();
		ActionEvent e = null;

		// The listener array holds class/listener pairs and is walked from the end, so the most
		// recently added listener is notified first. One event is built lazily with this as source
		// and the incoming command, time and modifiers.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {

			if (listeners[i] == ActionListener.class) {

				if (e == null) {
					String actionCommand = actionEvent.getActionCommand();

					e =
						new ActionEvent(
							this,
							ActionEvent.ACTION_PERFORMED,
							actionCommand,
							actionEvent.getWhen(),
							actionEvent.getModifiers());
				}

				((ActionListener) listeners[i + 1]).actionPerformed(e);
			}
		}
	}

	/**
	 * Modifie le chemin de la sélection de l'arbre.
	 */
	public void setSelectedPath(Object[] path) {
		// The array is stored as given. A null or empty path leaves the button text empty.
		this.selectedPath = path;

		this.button.setText("");

		if (this.selectedPath != null && this.selectedPath.length > 0) {
			if (this.display == null) {
				// With no SelectionDisplay, the text comes from the rules for the last node only.
				this.button.setText(this.rules.getNodeText(this.selectedPath[this.selectedPath.length - 1]));
			} else {
				this.button.setText(this.display.buildDisplayString(this.selectedPath));
			}
		}
	}

	/**
	 * Retourne le chemin de la sélection de l'arbre.
	 */
	public Object[] getSelectedPath() {
		return this.selectedPath;
	}

	/** 
	 * Bascule le popup de sélection de l'arbre. On l'ouvre s'il est fermé 
	 * et on le ferme s'il est ouvert.
	 */
	public void togglePopup() {
		if (this.popup.isVisible()) {
			hidePopup();
		} else {
			showPopup();
		}
	}

	/** 
	 * Affiche le popup de sélection de l'arbre.
	 */
	public void showPopup() {
		// The popup width follows the combo minus both sets of insets; the height is fixed at 150.
		// For example, width 200, insets 2 per side and popup insets 1 give 194x150.
		if (!this.popup.isVisible()) {
			Insets insets = getInsets();
			Insets popInsets = this.popup.getInsets();

			Dimension dim =
				new Dimension(getWidth() - insets.left - insets.right - popInsets.left - popInsets.right, 150);

			this.pane.setMinimumSize(dim);
			this.pane.setMaximumSize(dim);
			this.pane.setPreferredSize(dim);

			// The current path is expanded, scrolled to and selected before showing, so the popup
			// opens on the current value.
			if (this.selectedPath != null && this.selectedPath.length > 0) {
				TreePath treePath = new TreePath(this.selectedPath);

				this.view.expandPath(treePath);
				this.view.scrollPathToVisible(treePath);
				this.view.setSelectionPath(treePath);
			}

			// The popup is anchored at the bottom inner edge of the combo, aligned with its left
			// inset.
			this.popup.show(this, insets.left, getHeight() - insets.bottom);
		}
	}

	public void hidePopup() {
		if (this.popup.isVisible()) {
			this.popup.setVisible(false);
		}
	}

	private void treatApplyTreeSelection() {
		Object value = this.view.getSelectedObject();

		// Applies only when a node is selected and the validator, if any, accepts it. Otherwise
		// the popup stays open and no event fires.
		if (value != null
			&& (this.validator == null || this.validator.checkSelectionCandidateValidity(value))) {
			setSelectedPath(this.view.getSelectionPath().getPath());
			hidePopup();
			// Fired after the path, text and popup are updated, so listeners see the new value.
			// The id 0 is replaced by ACTION_PERFORMED when the event is rebuilt.
			fireActionPerformed(new ActionEvent(this, 0, ""));
		}
	}

	private void updateComponentsFont() {
		// Also called from the constructor, so the view and the button must already exist.
		this.view.setFont(getFont());
		// TODO : A voir si l'on ne devrait pas utiliser ce systeme avec l'arbre.

		this.button.setFont(getFont());
	}

	/**
	 * Interface pour un validateur de sélection.
	 */
	public interface SelectionValidator {

		/**
		 * @param candidatePathElement L'élément de l'arbre candidat à la sélection.
		 * @return true si l'Objet peut être selectionné.
		 */
		public boolean checkSelectionCandidateValidity(Object candidatePathElement);
	}

	/**
	 * Interface pour une classe chargée d'afficher le texte de la branche sélectionnée.
	 */
	public interface SelectionDisplay {

		/**
		 * @param path Le chemin de noeuds de l'arbre.
		 * @return le texte à afficher sur le bouton.
		 */
		public String buildDisplayString(Object[] path);
	}
}
