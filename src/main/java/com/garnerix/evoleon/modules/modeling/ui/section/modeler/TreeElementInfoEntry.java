package com.garnerix.evoleon.modules.modeling.ui.section.modeler;

import com.garnerix.coxmo.language.library.standard.ui.component.TreeElement;
import com.garnerix.evoleon.common.infoarea.DefaultDialogInfoEntry;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Cette classe doit être mise en oeuvre pour pouvoir annoter des valeurs
 * attachées à un arbre. A chaque fois que les valeurs seront modifiées, les
 * classes qui auront accroché cette dernière seront avisées, et ce sera donc
 * bien que vous puissiez les récupérer en faisant appel à
 * <code>getValues()</code>.
 */
public class TreeElementInfoEntry extends DefaultDialogInfoEntry {
	/** Les valeurs annotées. */
	protected TreeElement values;
	/** On stocke la version précédente des values car si on clique sur cancel, il faudra les remettre où elles étaient. */
	protected TreeElement oldValues;

	/**
	 * Constructeur prenant en plus les valeurs à annoter. Si vous lui
	 * fournissez une valeur nulle, elle contiendra alors un seul élément
	 * racine de valeur "Racine".
	 */
	public TreeElementInfoEntry(String title, String description, TreeElement values) {
		super(title, description);
		this.values = values;
		if (this.values == null) {
			// Le cas des valeurs nulles est traité ici une fois pour toutes.
			this.values = new TreeElement();
			this.values.setValue("Racine");
		}
		// Cancel snapshot, kept as a separate clone because the dialog edits this.values in place.
		this.oldValues = (TreeElement)this.values.clone();
	}	
	
	/**
	 * Instancie un TreeElementDialogFactory avec les valeurs à annoter et fait
	 * apparaître le dialog. Si le dialog est validé, on récupère les valeurs
	 * de la factory et on les définit comme valeurs de cet InfoEntry ; sinon,
	 * on remet les valeurs précédentes.
	 */
	protected void showDialog() {
		TreeElementDialogFactory factory = 
			new TreeElementDialogFactory(this.values);
			
		int returnValue = factory.showDialog(this.getUserInterface());
		
		// S'il ne valide pas, on remet l'ancienne valeur.
		if (returnValue == JOptionPane.OK_OPTION)
		{
			// getValues returns the same object that was handed to the factory, now holding the
			// user's edits.
			this.values = factory.getValues();	
			this.oldValues = (TreeElement)this.values.clone();
			// Listeners are notified only on OK; a cancelled dialog fires nothing.
			this.fireMutationOccuredSafely();
		}
		else
		{
			// A fresh clone is restored so that oldValues stays untouched and can serve again on
			// the next cancel.
			this.values = (TreeElement)this.oldValues.clone();		
		}
	}

	/**
	 * Rien à faire à la fermeture du dialog.
	 */
	protected void closeDialog() {
		
	}
	
	/**
	 * On définit ici le texte qui représente l'infoEntry avant que l'on entre dans
	 * l'éditeur d'annotations.
	 */
	public void setLabelValue(JLabel label) {
		label.setText("Cliquez pour affecter des valeurs");
	}

	/**
	 * Renvoie les valeurs annotées.
	 */
	public TreeElement getValues() {
		return this.values;
	}
}
