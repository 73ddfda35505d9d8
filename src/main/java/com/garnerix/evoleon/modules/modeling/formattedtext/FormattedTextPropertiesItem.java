/*
 * Shows a formatted text's properties as an info-area tree and turns edits made in that tree into
 * commands run by the model controller. getInfoAreaRoot builds six entries, keeps them in fields
 * and attaches one EntryMutationListener to them. When an entry mutates, the listener asks
 * getCommandFactory which entry it was and runs the resulting command under a wait cursor. The
 * get...ChangeCommandFactory methods give the same commands to callers outside the tree, such as
 * the replace methods of FormattedTextProperties' wrappers.
 */
package com.garnerix.evoleon.modules.modeling.formattedtext;

import com.garnerix.evoleon.common.infoarea.DefaultInfoEntry;
import com.garnerix.evoleon.common.infoarea.InfoAreaRoot;
import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.FreeInputInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.NamedValueListInfoEntry;
import com.garnerix.evoleon.common.modeler.DefaultModelControllerImplementation;
import com.garnerix.evoleon.common.modeler.ModelController;
import com.garnerix.evoleon.common.modeler.edition.InfoAreaRootProvider;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.utilities.collection.named.command.ModifyNamedValueCommandFactory;
import com.garnerix.evoleon.common.utilities.collection.named.command.ModifyNamedValueListCommandFactory;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.modules.modeling.formattedtext.command.FormattedTextModifyNameCommandFactory;
import com.garnerix.evoleon.modules.modeling.formattedtext.command.FormattedTextPropertiesModifyAuthorCommandFactory;
import com.garnerix.evoleon.modules.modeling.formattedtext.command.FormattedTextPropertiesModifyVersionCommandFactory;
import com.garnerix.evoleon.modules.modeling.formattedtext.modeler.FormattedTextModelController;
import com.garnerix.evoleon.modules.modeling.formattedtext.modeler.FormattedTextNamedValueListOwnerProvider;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.command.CommandTargetProvider;
import com.garnerix.utilities.execution.ApplicationWaitTaskManager;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.WaitCursorManager;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;

/**
 *
 * Cette classe est le point d'accès au contenu lié à l'arbre représentant les propriétés d'un texte mis en forme
 *
 */
public class FormattedTextPropertiesItem implements InfoAreaRootProvider {

	/**
	 * Entries from the latest getInfoAreaRoot call; getCommandFactory recognises the mutated entry
	 * by reference, so an entry from an earlier tree matches none of these and yields no command.
	 */
	private InfoEntry nameEntry;
	private InfoEntry authorEntry;
	private InfoEntry creationDateEntry;
	private InfoEntry lastModificationDateEntry;
	private InfoEntry versionEntry;
	private InfoEntry otherCustomPropertiesEntry;

	private FormattedTextModelController modelController;
	private FormattedTextProperties formattedTextProperties;
	private EvoleonProjectNamedValueTypeProvider dataTypeProvider;

	public FormattedTextPropertiesItem(FormattedTextProperties formattedTextProperties, FormattedTextModelController modelController, EvoleonProjectNamedValueTypeProvider dataTypeProvider) {
		this.formattedTextProperties = formattedTextProperties;
		this.modelController = modelController;
		this.dataTypeProvider = dataTypeProvider;
	}

	/**
	 * Each call builds a fresh tree and overwrites the stored entries. Values are read from the
	 * properties once, at this point.
	 */
	@Override
	public InfoAreaRoot getInfoAreaRoot() {
		//Création de l'info area correspondant à ce texte mis en forme.
		InfoAreaRoot root = new InfoAreaRoot("Texte mis en forme");

		//In fine, ce sont les entrées que vont représenter concrètement les propriétés du texte mis en forme

		nameEntry = new FreeInputInfoEntry("Nom du document", "Le nom de ce document texte mis en forme.", formattedTextProperties.getName(), null);
		authorEntry = new FreeInputInfoEntry("Auteur", "Le nom de l'auteur du document.", formattedTextProperties.getAuthor(), null);
		creationDateEntry = new DefaultInfoEntry("Date de création", "La date de création du document.", formattedTextProperties.getCreationDate());
		lastModificationDateEntry = new DefaultInfoEntry("Dernière modification", "La date de dernière modification du document.", formattedTextProperties.getModificationDate());
		versionEntry = new FreeInputInfoEntry("Version", "La version du document.", formattedTextProperties.getVersion(), null);
		// Shows the extra list as sub-entries, handing the entry the list object returned by
		// getOtherCustomProperties together with the project controller and data type provider.
		otherCustomPropertiesEntry = new NamedValueListInfoEntry(
				getController().getEvoleonController().getProjectController(),
				"Autres...", "La liste de propriétés personnalisables enrichissant la définition de ce document texte mis en forme.",
				formattedTextProperties.getOtherCustomProperties(), NamedValueListInfoEntry.SHOW_AS_SUB_ENTRIES_MODE, dataTypeProvider);

		root.addSubEntry(nameEntry);
		root.addSubEntry(authorEntry);
		root.addSubEntry(creationDateEntry);
		root.addSubEntry(lastModificationDateEntry);
		root.addSubEntry(versionEntry);
		root.addSubEntry(otherCustomPropertiesEntry);

		// Added after all six entries are attached, so each of them gets the listener.
		root.addMutationListenerToAll(new EntryMutationListener());

		return root;
	}

	public DefaultModelControllerImplementation getController() {
		return modelController;
	}

	/**
	 * Used by the Name wrapper's replace; newValue is the whole rebuilt name, not just the
	 * replaced span.
	 */
	public CommandFactory getNameChangeCommandFactory(String newValue) throws CommandException {
		return new FormattedTextModifyNameCommandFactory(new SelectionTargetProvider(modelController), modelController, newValue);
	}

	public CommandFactory getAuthorChangeCommandFactory(String newValue) throws CommandException {
		return new FormattedTextPropertiesModifyAuthorCommandFactory(new SelectionTargetProvider(modelController), modelController, newValue);
	}

	public CommandFactory getVersionChangeCommandFactory(String newValue) throws CommandException {
		return new FormattedTextPropertiesModifyVersionCommandFactory(new SelectionTargetProvider(modelController), modelController, newValue);
	}

	/**
	 * index is the part (0 name, 2 value, as passed by OtherCustomProperties.replace) and
	 * namedElementIndex the position of the named value in owner.
	 */
	public CommandFactory getModifyNamedValueCommandFactory(NamedValueList owner, int index, int namedElementIndex, String newValue) throws CommandException {
		return new ModifyNamedValueCommandFactory(getController(), owner, index, namedElementIndex, newValue);
	}


	public class EntryMutationListener implements MutationListener {
		@Override
		public void hasMutated(Mutable aMutable, MutationDescriptor aMutationDescriptor) {
			// The mutable is cast to InfoEntry, so this listener must only be attached to
			// InfoEntry instances.
			final InfoEntry infoEntry = (InfoEntry) aMutable;

			// Exceptions from the task, CommandException included, go to the default throwable
			// manager instead of leaving hasMutated. The wait cursor covers getCommandFactory,
			// which for the name entry includes a dialog and a file rename.
			new ThrowableThrower() {
				@Override
				public void doThrowingTask() throws Exception {
					FormattedTextPropertiesItem fileItem = FormattedTextPropertiesItem.this;
					DefaultModelControllerImplementation modelController = fileItem.getController();
					SelectionTargetProvider selectionTargetProvider = new SelectionTargetProvider(modelController);
					ApplicationWaitTaskManager manager = new WaitCursorManager();
					manager.notifyOfTaskStart();
					CommandFactory commandFactory = fileItem.getCommandFactory(infoEntry, selectionTargetProvider, modelController);
					// Null means the entry has no command, as for the creation and modification
					// date entries.
					if(commandFactory != null) {
						modelController.executeNewCommand(commandFactory);
					}
					manager.notifyOfTaskEnd();
				}
			}.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
		}
	}

	/**
	 * Picks a command by entry identity; controller must be a FormattedTextModelController for the
	 * casts to succeed.
	 */
	public CommandFactory getCommandFactory(InfoEntry entry, CommandTargetProvider targetProvider, ModelController controller) throws CommandException {
		if(entry == nameEntry) {
			// The file is renamed only when the dialog returns 0, at once and outside any command.
			// The name command is returned whatever the answer, so the document name changes even
			// when the file keeps its old name.
			int confirm = EvoleonDialogHelper.showConfirmDialog(
					"Renommer le fichier correspondant", "Souhaitez-vous renommer le fichier texte mis en forme ?",
					"Vous pouvez demander à ce que le fichier contenant ce texte mis en forme soit renommé de la même façon que le texte mis en forme lui-même. Veuillez noter que le changement du nom du fichier ne pourra pas être annulé. Le souhaitez-vous ?");
			// 0 : the user accepted the renaming
			if(confirm == 0) {
				modelController.renameFile(((FreeInputInfoEntry) entry).getValue());
			}
			return new FormattedTextModifyNameCommandFactory(targetProvider, (FormattedTextModelController) controller, ((FreeInputInfoEntry) entry).getValue());
		} else if(entry == authorEntry) {
			return new FormattedTextPropertiesModifyAuthorCommandFactory(targetProvider, (FormattedTextModelController) controller, ((FreeInputInfoEntry) entry).getValue());
		} else if(entry == versionEntry) {
			return new FormattedTextPropertiesModifyVersionCommandFactory(targetProvider, (FormattedTextModelController) controller, ((FreeInputInfoEntry) entry).getValue());
		} else if(entry == otherCustomPropertiesEntry) {
			// The null prototype name matches the list name under which FormattedTextProperties
			// stores its extra properties, and the entry's whole list is passed as the new value.
			FormattedTextNamedValueListOwnerProvider provider = new FormattedTextNamedValueListOwnerProvider(targetProvider, (FormattedTextModelController) controller);
			return new ModifyNamedValueListCommandFactory(provider, controller, null, ((NamedValueListInfoEntry) entry).getValue());
		}
		return null;
	}

}
