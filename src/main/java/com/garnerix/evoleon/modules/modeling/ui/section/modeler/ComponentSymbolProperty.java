/*
 * Turns a UI component's variable name into an editable info entry whose edits become rename
 * commands. The top component of a section is shown read-only under its human-readable name. Every
 * other component gets a controlled input guarded by SymbolChecker, which rejects names already
 * used by another attribute of the section model. An accepted value is handed to
 * buildCommandFactoryForEntry, which wraps it in a ModifyUIComponentNameCommandFactory aimed at
 * the current selection.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.modeler;

import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.evoleon.common.infoarea.DefaultInfoEntry;
import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.ControlledInputInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.FreeInputInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.InfoEntryChecker;
import com.garnerix.evoleon.common.modeler.ModelerItemEditableProperty;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.ui.section.command.ModifyUIComponentNameCommandFactory;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.execution.ThrowableHelper;

/**
 * Property showing up component's name for a UIComponentHandler
 */
public class ComponentSymbolProperty extends ModelerItemEditableProperty {

	public ComponentSymbolProperty(final UIComponentHandler item,
			final UISectionModelController controller) {
		super(item, controller);
	}

	/**
	 * Duplicate-name check bound to the edited component's own symbol, so that symbol can be told
	 * apart from other holders of the same name.
	 */
	private class SymbolChecker implements InfoEntryChecker {

		private VariableSymbol componentSymbol;

		public SymbolChecker(final VariableSymbol componentSymbol) {
			this.componentSymbol = componentSymbol;
		}

		public boolean checkEntry(Object entry) {
			// A null entry becomes the empty string, so the String overload always receives a
			// non-null name to look up.
			return checkEntry(entry != null ? entry.toString() : "");
		}

		public String getConstraintDescription() {
			return "la saisie d'un nom déjà utilisé dans la section est interdite.";
		}

		public boolean checkEntry(String entry) {
			// Is there no componentSymbol with this name ?
			VariableSymbol symbol = ((UISectionModelController) ComponentSymbolProperty.this.getController())
					.getUISectionModel().getAttributeByName(entry);
			// A free name, or a lookup that returns the edited symbol itself (by reference, e.g.
			// the name was left unchanged), is accepted.
			if (symbol == null || symbol == componentSymbol) {
				return true;
			}
			// The error dialog is shown as a side effect of the check, before the rejection is
			// returned.
			EvoleonDialogHelper
					.showErrorDialog(
							"Nom de composant invalide",
							"Le nom de composant qui vient d'être saisi est invalide.",
							"Le nom d'un composant doit être unique dans la section où se trouve ce composant, or le nom saisi est déjà utilisé par un autre composant. Veuillez saisir un nom différent.");
			return false;
		}
	}

	protected InfoEntry createInfoEntryWithoutListener() {
		VariableSymbol symbol = ((UIComponentHandler) getItem())
				.getComponentVariable().getVariableSymbol();
		// The top component cannot be renamed here: it gets a plain display entry with no checker
		// instead of an input entry.
		if (symbol.getName().equals(UISectionModel.TOP_COMPONENT_SYMBOL)) {
			return new DefaultInfoEntry("Nom", "Nom du composant sélectionné",
					symbol.getHumanReadableName());
		}
		return new ControlledInputInfoEntry("Nom",
				"Nom du composant sélectionné", symbol.getName(), null,
				new SymbolChecker(symbol));
	}

	protected CommandFactory buildCommandFactoryForEntry(InfoEntry entry,
			CommandTargetProvider targetProvider) throws CommandException {
		try {
			// The typed name is read by casting the entry to FreeInputInfoEntry; the command
			// targets the controller's selection, and the targetProvider argument is not used.
			return new ModifyUIComponentNameCommandFactory(
					new SelectionTargetProvider(getController()),
					(UISectionModelController) getController(),
					((FreeInputInfoEntry) entry).getValue());
		} catch (CommandException e) {
			// The CommandException is handed to ThrowableHelper to be rethrown unchecked; the null
			// return is reached only if that helper returns normally.
			ThrowableHelper.rethrowAsRuntimeException(e);
			return null;
		}
	}
}
