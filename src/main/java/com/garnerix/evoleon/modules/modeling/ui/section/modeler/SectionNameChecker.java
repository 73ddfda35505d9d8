package com.garnerix.evoleon.modules.modeling.ui.section.modeler;

import com.garnerix.coxmo.language.structure.CoxmoPackage;
import com.garnerix.evoleon.common.infoarea.entries.InfoEntryChecker;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.project.navigator.PackageViewProjectExtension;
import com.garnerix.evoleon.project.EvoleonProject;

/**
 * This class checks the section name used to compute full section name in
 * order to avoid name clashes
 */
public class SectionNameChecker implements InfoEntryChecker {

	private EvoleonProject project;
	private CoxmoPackage sectionPackage;

	public SectionNameChecker(final EvoleonProject project,
			final CoxmoPackage sectionPackage) {
		this.project = project;
		this.sectionPackage = sectionPackage;
	}

	/**
	 * <p>
	 * Converts <code>entry</code> into a String and calls checkEntry(String)
	 * </p>
	 * 
	 * @see #checkEntry(String)
	 */
	public boolean checkEntry(Object entry) {
		// A null entry becomes the empty string, which checkEntry(String) rejects.
		return checkEntry(entry != null ? entry.toString() : "");
	}

	/**
	 * <p>
	 * Rejects an empty name, otherwise asks for confirmation if the resulting
	 * section name may clash with an existing one.</p>
	 * 
	 * @return true if the new name set can be accepted
	 * @require sectionPackage != null
	 * @see com.garnerix.evoleon.common.infoarea.entries.InfoEntryChecker#checkEntry(java.lang.String)
	 */
	public boolean checkEntry(String entry) {
		// The name is not trimmed, so a name made only of spaces passes this test.
		if (entry == null || entry.equals("")) {
			EvoleonDialogHelper.showErrorDialog("Format incorrect",
					"La valeur saisie n'est pas valide.",
					"le nom de la section ne peut être nul");
			return false;
		}
		// Package "a.b" and entry "Clients" give "a.b.Clients". The package tree factory decides
		// whether to ask for confirmation, and its answer is the result.
		String fullyQualifiedName = sectionPackage.getFullyQualifiedName()
				+ "." + entry;
		return PackageViewProjectExtension.getPackageProjectExtension(project)
				.getPackageTreeFactory().getCreationConfirmationIfNeeded(
						fullyQualifiedName);
	}

	/**
	 * @see com.garnerix.evoleon.common.infoarea.entries.InfoEntryChecker#getConstraintDescription()
	 */
	public String getConstraintDescription() {
		return "Une alerte vous informe si votre saisie peut entrer en conflit avec une section existante.";
	}
}
