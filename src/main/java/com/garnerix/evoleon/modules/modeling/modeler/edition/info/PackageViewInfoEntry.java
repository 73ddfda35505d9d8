/*
 * Info-area entry that holds a package, class or type name, chosen by entityType, and lets the
 * user change it through PackageViewDialogFactory dialogs. setLabelValue renders the current
 * value, or a placeholder for that kind when it is null. showDialog opens the matching dialog
 * seeded with the value, stores the pick on OK, fires a mutation and requests the end of edition.
 * A package change also needs a confirmation for the view built from the package and sectionName.
 */
package com.garnerix.evoleon.modules.modeling.modeler.edition.info;

import com.garnerix.evoleon.common.infoarea.DefaultDialogInfoEntry;
import com.garnerix.evoleon.modules.modeling.project.navigator.PackageViewDialogFactory;
import com.garnerix.evoleon.modules.modeling.project.navigator.PackageViewProjectExtension;
import com.garnerix.evoleon.project.EvoleonProject;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class PackageViewInfoEntry extends DefaultDialogInfoEntry {

    /**
     * These values of entityType pick both the placeholder text and the dialog that showDialog
     * opens.
     */
    public static final int PACKAGE = 0;
    public static final int CLASS = 1;
    public static final int TYPE = 2;

    private String sectionName;
    /**
     * The current selection, which is null when nothing is chosen.
     */
    protected String value;
    protected EvoleonProject project;
    protected int entityType;

    public PackageViewInfoEntry(String title, String description, String value,
			String sectionName, EvoleonProject project, int entityType) {
		super(title, description);
		this.value = value;
		this.sectionName = sectionName;
		this.project = project;
		this.entityType = entityType;
	}

    public String getValue() {
        return value;
    }

    @Override
    public void setLabelValue(JLabel target) {
        if (value != null) {
            target.setText(value);
        } else {
            // An entityType outside 0 to 2 shows a misconfiguration text instead of a
            // kind-specific placeholder.
            switch (entityType) {
                case PACKAGE:
                    target.setText("- Aucun paquetage -");
                    break;
                case CLASS:
                    target.setText("- Aucune classe -");
                    break;
                case TYPE:
                    target.setText("- Aucun type -");
                    break;
                default:
                    target.setText("champ mal configur\u00e9");
                    break;
            }
        }
    }

    @Override
    protected void showDialog() throws Exception {

        PackageViewDialogFactory factory = new PackageViewDialogFactory(getUserInterface(), project);
        // The current value is passed in so the dialog opens on the existing choice.
        factory.setSelectedEntityName(value);

        switch (entityType) {
            case PACKAGE:
                if (factory.showPackageDialog() == JOptionPane.OK_OPTION) {
                    String selectedItem = factory.getSelectedEntityName();
                    // The view name is the package, a dot and the section name, so package "a.b"
                    // with section "main" gives "a.b.main".
                    String view = selectedItem + "." + sectionName;
                    // A package is applied only when it is non-null, differs from the current
                    // value and is confirmed. Picking the same package again fires no mutation.
                    if (selectedItem != null && !selectedItem.equals(value) && getConfirmationIfNeeded(view)) {
                        value = selectedItem;
                        fireMutationOccuredSafely();
                        requestEditionDeactivation();
                    }
                }
                break;
            case CLASS:
                // Unlike packages, class and type picks are stored as returned on OK, even when
                // unchanged, and a mutation is fired each time.
                if (factory.showClassDialog() == JOptionPane.OK_OPTION) {
                    value = factory.getSelectedEntityName();
                    fireMutationOccuredSafely();
                    requestEditionDeactivation();
                }
                break;
            case TYPE:
                if (factory.showTypeDialog() == JOptionPane.OK_OPTION) {
                    value = factory.getSelectedEntityName();
                    fireMutationOccuredSafely();
                    requestEditionDeactivation();
                }
                break;
        }
    }

    @Override
    protected void closeDialog() {
    }
    
    /**
     * Methode permettant de retourner true si l'utilisateur a confirmer la creation d'un package . On peut specifier
     * dans <code>viewName</code> la vue qui sera notre root.
     * 
     * @param viewName, peut etre null
     * @return true si la creation est confirmee, false sinon
     */
    public boolean getConfirmationIfNeeded(String viewName) {
        // A null or empty view name returns false, which blocks the package change. Otherwise the
        // package tree factory of the project's package-view extension decides.
        if (viewName != null && !viewName.equals("")) { 
        	PackageViewProjectExtension projectExtension = PackageViewProjectExtension.getPackageProjectExtension(project);
        	
        	return projectExtension.getPackageTreeFactory().getCreationConfirmationIfNeeded(viewName);
        }
		return false;
    }
}
