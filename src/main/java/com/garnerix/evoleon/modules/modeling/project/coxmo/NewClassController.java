/*
 * Builds a NewClassPanel, puts it in a dialog with Ok and Annuler buttons and shows it straight
 * from the constructor; callers then read the entered package, ancestor, class name and comment
 * through the getters. The Ok action, run by the button or by Enter in the name field, refuses an
 * empty ancestor, then an empty name, then a name already defined in the chosen package; only when
 * all pass does it dispose the dialog and set OK_OPTION. Annuler sets CANCEL_OPTION, and Escape
 * only disposes, leaving the initial CANCEL_OPTION. Browse buttons copy a picker's selection into
 * the matching field, and the advanced button toggles the package row.
 */
package com.garnerix.evoleon.modules.modeling.project.coxmo;

import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.structure.CoxmoPackage;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.project.navigator.PackageViewDialogFactory;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.utilities.execution.Application;
import com.garnerix.utilities.execution.ThrowableThrower;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.JOptionPane;

public class NewClassController {
    protected NewClassPanel panel;
    protected Component parent;

    private EvoleonProject project;
    protected CoxmoPackage coxmoPackage;
    // 0 when the class can be created, 2 when cancelled
    protected int dialogAnwser;
    /**
     * Starts false and is flipped only by treatAdvanced, so its value always matches the advanced
     * button's label.
     */
    protected boolean advanced;

    /**
     * isNewClass is passed to NewClassPanel as its simple flag: true removes the ancestor row,
     * hides the package row and keeps the advanced button, while false shows both rows and drops
     * that button.
     */
    public NewClassController(Component parent, EvoleonProject project,
	    CoxmoPackage coxmoPackage, String title, String text,
	    String startSuperClassName, String name, boolean isNewClass) {
	this.parent = parent;
	this.coxmoPackage = coxmoPackage;
	this.panel = new NewClassPanel(isNewClass);
	// In the simple layout the ancestor field is removed from the panel but still holds this text,
	// and Ok requires it non-empty, so a simple dialog can only succeed when startSuperClassName
	// is non-empty.
	panel.getAncestorField().setText(startSuperClassName);
	this.project = project;
	// Closing the dialog in any way other than a valid Ok leaves this value.
	dialogAnwser = JOptionPane.CANCEL_OPTION;
	advanced = false;
	registerBrowsePackageButtonListener();
	registerBrowseAncestorsButtonListener();
	show(title, text, name);
    }

    private void show(String title, String text, String name) {
	JButton ok = new JButton("Ok");
	JButton cancel = new JButton("Annuler");
	JButton[] buttons = { ok, cancel };
	// The dialog is built first because the Ok, cancel and advanced listeners dispose or repack
	// it.
	JDialog dialog = EvoleonDialogHelper.buildAndPositionDialog(title, text, panel, buttons);
	registerOKButtonListener(ok, panel.getClassNameField(), dialog);
	registerCancelButtonListener(cancel, dialog);
	registerAdvancedButtonListener(dialog);
	// The preset name is selected and focused so typing replaces it.
	panel.getClassNameField().setText(name);
	panel.getClassNameField().selectAll();
	panel.getClassNameField().requestFocus();
	dialog.setVisible(true);
    }

    protected void registerOKButtonListener(JButton ok, JTextField name,
	    final JDialog dialog) {
	AbstractAction okAction = new AbstractAction() {
	    public void actionPerformed(ActionEvent evt) {
		// Each error dialog leaves this dialog open so the user can correct the fields and press
		// Ok again.
		if (getAncestor() == null || getAncestor().equals("")) {
		    EvoleonDialogHelper
			    .showErrorDialog(
				    "Erreur", "Certains champs obligatoires n'ont pas été renseignés.",
				    "Vous devez obligatoirement avoir renseigné le nom de la classe ancêtre pour pouvoir créer la classe. Vous devez remplir les champs manquants avant de pouvoir créer la classe.");
		} else if (getClassName() == null || getClassName().equals("")) {
		    EvoleonDialogHelper
			    .showErrorDialog(
				    "Erreur", "Certains champs obligatoires n'ont pas été renseignés.",
				    "Vous devez obligatoirement avoir renseigné le nom de la classe pour pouvoir créer la classe. Vous devez remplir les champs manquants avant de pouvoir créer la classe.");
		} else {
		    // The package is found from the root by the package field's text, so that field, not
		    // coxmoPackage, decides where duplicates are checked; if no such package exists, no
		    // duplicate is possible and creation is allowed.
		    CoxmoPackage usedPackage = coxmoPackage.getRoot()
			    .getSubPackageByFullyQualifiedName(getPackage());
		    DataType existing = null;

		    if (usedPackage != null) {
			existing = usedPackage.getDataTypeByName(getClassName());
		    }
		    if (existing == null) {
			// can create
			dialog.dispose();
			// Set only on this path, so callers see OK_OPTION only after every check has passed.
			dialogAnwser = JOptionPane.OK_OPTION;
		    } else {
			// Cannot create
			String completeName = getPackage() + "."
				+ getClassName();
			EvoleonDialogHelper
				.showErrorDialog(
					"Erreur", "Il est impossible de créer la classe.", "Cette classe ("
						+ completeName
						+ ") existe déjà dans le projet en cours. Il est "
						+ "impossible pour deux classes d'avoir le même "
						+ "nom en étant dans le même paquetage.");
		    }
		}
	    }
	};
	AbstractAction closeAction = new AbstractAction() {
	    public void actionPerformed(ActionEvent evt) {
		dialog.dispose();
		return;
	    }
	};

	// Enter is bound only while the name field has focus, whereas Escape is bound on the panel for
	// the whole focused window.
	String ENTER_KEY = "ENTER";
	InputMap nameInputMap = name.getInputMap(JComponent.WHEN_FOCUSED);
	nameInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ENTER_KEY);
	name.getActionMap().put(ENTER_KEY, okAction);

	String EXIT_KEY = "CLOSE_ON_KEY";
	InputMap panelInputMap = panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
	panelInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), EXIT_KEY);
	panel.getActionMap().put(EXIT_KEY, closeAction);
	// The button shares okAction with Enter, so both run the same validation.
	ok.addActionListener(okAction);
    }

    protected void registerCancelButtonListener(JButton cancel,
	    final JDialog dialog) {
	cancel.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		dialog.dispose();
		dialogAnwser = JOptionPane.CANCEL_OPTION;
		return;
	    }
	});
    }

    /**
     * Each browse or advanced click runs its task inside a ThrowableThrower executed with the
     * application's default throwable manager.
     */
    protected void registerBrowseAncestorsButtonListener() {
	panel.getBrowseAncestorButton().addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		new ThrowableThrower() {
		    @Override
		    public void doThrowingTask() throws Exception {
			treatBrowseClass();
		    }
		}.executeUsingManager(Application.getUniqueApplication()
			.createDefaultThrowableManager());
	    }

	});
    }

    protected void registerBrowsePackageButtonListener() {
	panel.getBrowsePackageButton().addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		new ThrowableThrower() {
		    @Override
		    public void doThrowingTask() throws Exception {
			treatBrowsePackage();
		    }
		}.executeUsingManager(Application.getUniqueApplication()
			.createDefaultThrowableManager());
	    }

	});
    }

    protected void registerAdvancedButtonListener(final JDialog dialog) {
	panel.getAdvancedButton().addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		new ThrowableThrower() {
		    @Override
		    public void doThrowingTask() throws Exception {
			treatAdvanced(dialog);
		    }
		}.executeUsingManager(Application.getUniqueApplication()
			.createDefaultThrowableManager());
	    }

	});
    }

    /**
     * Read it after the dialog closes: OK_OPTION after a validated Ok, otherwise CANCEL_OPTION.
     */
    public int getDialogAnswer() {
	return dialogAnwser;
    }

    /**
     * Getters read the live field texts, so they return whatever was typed even after a cancel.
     */
    public String getPackage() {
	return panel.getPackageField().getText();
    }

    public String getAncestor() {
	return panel.getAncestorField().getText();
    }

    public String getClassName() {
	return panel.getClassNameField().getText();
    }

    public String getComment() {
	return panel.getCommentArea().getText();
    }

    private void treatBrowsePackage() throws Exception {
	PackageViewDialogFactory dialog = new PackageViewDialogFactory(panel,
		project);
	int answer = dialog.showPackageDialog();
	// Only answer 0 copies the selection; any other answer leaves the field unchanged.
	if (answer == 0) {
	    panel.getPackageField().setText(dialog.getSelectedEntityName());
	}
    }

    private void treatBrowseClass() throws Exception {
	PackageViewDialogFactory dialog = new PackageViewDialogFactory(panel,
		project);
	int answer = dialog.showClassDialog();
	if (answer == 0) {
	    panel.getAncestorField().setText(dialog.getSelectedEntityName());
	}
    }

    /**
     * Shows or hides the package label, field and browse button together, then revalidates the
     * panel and packs the dialog so it resizes to the new content; the button text names the mode
     * the next click switches to.
     */
    private void treatAdvanced(JDialog dialog) throws Exception {
	if (advanced) {
	    panel.getAdvancedButton().setText("Avancé >>");
	    panel.getPackageField().setVisible(false);
	    panel.getPackageLabel().setVisible(false);
	    panel.getBrowsePackageButton().setVisible(false);
	    advanced = false;
	    panel.revalidate();
	    dialog.pack();
	} else {
	    panel.getAdvancedButton().setText("<< Simplifié");
	    panel.getPackageField().setVisible(true);
	    panel.getPackageLabel().setVisible(true);
	    panel.getBrowsePackageButton().setVisible(true);
	    advanced = true;
	    panel.revalidate();
	    dialog.pack();
	}
    }
}
