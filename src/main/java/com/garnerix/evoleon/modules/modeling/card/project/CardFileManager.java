/*
 * Manages card resources in a project: it creates new card files, identifies existing ones, and
 * supplies tree icons, tooltips and text search. Creation runs in two steps. First,
 * buildProjectResourceCreationParameters fills a CardCreationParameters, either from a dialog or
 * from the file being overwritten. Then buildNewProjectResource turns those parameters into a
 * CardProjectFile holding either a clone of a template card or a fresh Card. Both the file
 * identifier and new files take the project's prototype and type providers from the project
 * extensions. Icons are loaded into static fields on first use and shared by all instances.
 */
package com.garnerix.evoleon.modules.modeling.card.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.card.Card;
import com.garnerix.evoleon.modules.modeling.project.namedvalue.NamedValueListPrototypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.project.type.RefListNamedValueTypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.resource.ProjectFileResourceIdentifier;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCreationParameters;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.evoleon.project.resource.ReplaceException;
import com.garnerix.evoleon.project.resource.ResourceCategoryExtension;
import com.garnerix.evoleon.project.search.ResourceResult;
import com.garnerix.evoleon.project.search.SearchResult;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListHelper;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ThrowableHelper;

import d.D;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class CardFileManager extends ProjectResourceManager {

	/**
	 * Each icon field stays null until its getter first loads it from the class path; later calls
	 * return the cached holder.
	 */
	private static ImageHolder resourceWrapperIcon = null;
	private static ImageHolder prototypeWrapperIcon = null;
	private static ImageHolder refListWrapperIcon = null;
	private static ImageHolder newResourceIcon = null;


	/**
	 * Getter.
	 * @return ImageHolder
	 */
	public static ImageHolder getResourceWrapperIcon() {
		if (resourceWrapperIcon == null) {
			resourceWrapperIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/card/project/cardProjectFile.gif");
		}

		return resourceWrapperIcon;
	}

	/**
	 * Getter.
	 * @return ImageHolder
	 */
	public static ImageHolder getPrototypeWrapperIcon() {
		if (prototypeWrapperIcon == null) {
			prototypeWrapperIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/card/project/cardPrototypeProjectFile.gif");
		}

		return prototypeWrapperIcon;
	}

	/**
	 * Getter.
	 * @return ImageHolder
	 */
	public static ImageHolder getRefListWrapperIcon() {
		if (refListWrapperIcon == null) {
			refListWrapperIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/card/project/cardRefListProjectFile.gif");
		}

		return refListWrapperIcon;
	}

	/**
	 * Getter.
	 * @return ImageHolder
	 */
	public static ImageHolder getNewResourceIcon() {
		if (newResourceIcon == null) {
			newResourceIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/card/cardCreationIcon.gif");
		}

		return newResourceIcon;
	}



	/**
	 * Specific implementation.
	 *
	 */
	protected class ResourceWrapperTreeNode extends ProjectResourceManager.ResourceWrapperTreeNode {

		private Icon prototypeIcon = null;
		private Icon refListIcon = null;

		/**
		 * Constructor.
		 * @param controller controller
		 * @param resourceWrapperIcon resourceWrapperIcon
		 */
		public ResourceWrapperTreeNode(EvoleonProjectController controller, ImageHolder resourceWrapperIcon) {
			super(controller, resourceWrapperIcon);

			// Both icons are built once per node from the shared static holders, so getLeafIcon
			// only chooses among ready icons.
			prototypeIcon = new ImageIcon(getPrototypeWrapperIcon().getImage());
			refListIcon = new ImageIcon(getRefListWrapperIcon().getImage());

		}

		public Icon getLeafIcon() {
			// The prototype test comes first, so a card that reports both prototype and refList
			// shows the prototype icon. Non-card nodes and plain cards fall back to the default
			// leaf icon. Once a card is loaded, the flags come from the card itself rather than
			// from the file's constructor flags.
			if (node instanceof CardProjectFile && ((CardProjectFile)node).getIsPrototype()) {
				return prototypeIcon;
			} else if (node instanceof CardProjectFile && ((CardProjectFile)node).getIsRefList()) {
				return refListIcon;
			} else {
				return super.getLeafIcon();
			}
		}
	}


	/**
	 * Used by supportsProjectResource; because the check is isInstance, subclasses of
	 * CardProjectFile also match.
	 */
	private Class supportedClassFileClass = CardProjectFile.class;

	/**
	 * Constructor.
	 * @param controller controller
	 * @param modelingModule modelingModule
	 */
	public CardFileManager(EvoleonController controller, ModelingModule modelingModule) {
		// The plain card icon is the default passed to the superclass; prototype and refList icons
		// are chosen per node in ResourceWrapperTreeNode.
		super(controller, getResourceWrapperIcon(), ModelingModuleLocalization.getUniqueInstance().CARD_TOOLTIP_PREFIX.getDefaultLocaleString(), modelingModule);

	}

	protected ProjectResourceManager.ResourceWrapperTreeNode createWrapperTreeNode(ImageHolder wrapperIcon) {
		// Overrides the node factory so tree nodes use the card-specific subclass with per-flag
		// icons.
		return new CardFileManager.ResourceWrapperTreeNode(getEvoleonController().getProjectController(), wrapperIcon);
	}

	protected ProjectPhysicalResource buildNewProjectResource(ProjectResourceCreationParameters parameters, boolean openAfterCreation) throws Exception {

		// The parameters must be a CardCreationParameters, as built by
		// buildProjectResourceCreationParameters; any other type makes this cast throw
		// ClassCastException.
		CardCreationParameters cardParameters = (CardCreationParameters)parameters;

		NamedValueListPrototypeProvider prototypeProvider = NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(parameters.getEvoleonProject());
		EvoleonProjectNamedValueTypeProvider dataTypeProvider = RefListNamedValueTypeProjectExtension.getProjectTypeProvider(parameters.getEvoleonProject());

		// The constructor flags only matter while no card is set. After setCard below, the file's
		// getters report the card's own flags, which on the template path are those of the cloned
		// template.
		CardProjectFile projectFile = new CardProjectFile(parameters.getParentDirectory(), parameters.getActualResourceName(), parameters.getEvoleonController().getFileController(), prototypeProvider, dataTypeProvider, cardParameters.getIsPrototype(), cardParameters.getIsRefList(), cardParameters.getIsConnected());

		getEvoleonController().getProjectController();

		// Create card
		Card newCard = null;
		if (parameters.getTemplateResource() != null && parameters.getTemplateResource() instanceof CardProjectFile) {

			CardProjectFile templateFile = (CardProjectFile)parameters.getTemplateResource();
			// Loads the template first if needed so that getCard returns its content. The card is
			// then cloned with this project's prototype provider.
			templateFile.loadIfNeededRethrowingFailure();
			newCard = templateFile.getCard();

			newCard = (Card)newCard.cloneForContext(prototypeProvider);

		} else {

			// A prototype card is forced to a single row and to no prototype of its own, whatever
			// the dialog returned, so the empty content below is built without a prototype.
			if (cardParameters.getIsPrototype()) {
				cardParameters.setIsMultiple(false);
				cardParameters.setCardPrototype(null);
			}

			// One timestamp in the default locale's date-time format is passed for both date
			// arguments, and the current OS user name is passed as the second argument.
			String now = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());

			newCard = new Card(cardParameters.getCardName(), System.getProperty("user.name"), now, now, cardParameters.getCardDescription(),
						cardParameters.getIsPrototype(), cardParameters.getIsRefList(), cardParameters.getIsConnected(),
						cardParameters.getSourceName(), cardParameters.getServiceName(), cardParameters.getServiceParameters(),
						cardParameters.getCardColumnWidths());

			//Set card prototype and create appropriate empty values
			NamedValueListPrototype prototype = null;
			// With no prototype chosen, the list is built with a null prototype; otherwise the
			// chosen prototype is wrapped with the project provider.
			if (cardParameters.getCardPrototype() != null) {
				prototype = new NamedValueListPrototype(cardParameters.getCardPrototype(), prototypeProvider);
			}
			newCard.setCardContent(new NamedValueList(null, prototype, cardParameters.getIsMultiple()));
			
			// TODO Voir si supporter ceci a encore un interet
			if (cardParameters.getIsMultiple())
				newCard.getCardContent().addNamedValueRowAtIndex(0);
		}

		// Set card to file
		projectFile.setCard(newCard);

		return projectFile;
	}


	/**
	 * Check the existence of a card name in a list of resource, true if it exists.
	 * @param cardName cardName
	 * @param parentProjectResource parentProjectResource
	 * @param resourceManager resourceManager
	 * @return boolean
	 */
	protected boolean checkCardNameExistence(String cardName, ResourceCategoryExtension parentProjectResource, ProjectResourceManager resourceManager) {

		// Every resource under this manager in the category must be a CardProjectFile, since each
		// is cast without a check. The loop returns true at the first exact, case-sensitive name
		// match, and an empty category returns false. A failure while reading a name is rethrown
		// as a runtime exception rather than treated as no match.
		for (int i = 0; i < parentProjectResource.getResourceCount(resourceManager); i++) {
			CardProjectFile card = (CardProjectFile)parentProjectResource.getResourceByIndex(resourceManager, i);

			try {
				if (card.getName().equals(cardName))
					return true;
			} catch (Exception e) {
				ThrowableHelper.rethrowAsRuntimeException(e);
			}
		}

		return false;
	}

	protected ProjectResourceCreationParameters buildProjectResourceCreationParameters(EvoleonController controller, ProjectPhysicalResource resourceToOverwrite) throws Exception {

		CardCreationParameters creationParameters = new CardCreationParameters(controller, resourceToOverwrite);


		// With no resource to overwrite, the user fills a dialog, and cancelling it returns null,
		// which ends creation. When overwriting, the existing file name is kept and only its
		// extension is stripped.
		if (resourceToOverwrite == null) {

			EvoleonProject evoleonProject = creationParameters.getEvoleonProject();
			NamedValueListPrototypeProvider prototypeProvider = NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(evoleonProject);

			// Prototype parameter
			CardPrototypeParameterInterpretor prototypeParameterInterpretor = (CardPrototypeParameterInterpretor)getEvoleonController().getProjectController().getProjectParameterManagerByClass(CardPrototypeParameterManager.class).createDefaultInterpretorForProject(creationParameters.getEvoleonProject());

			// Open the personalized dialog
			CardCreationDialogFactory factory = new CardCreationDialogFactory("Nouvelle fiche",
					"Veuillez indiquer le nom de la nouvelle fiche. La fiche qui sera créée durant cette opération portera ce nom et le nom du fichier correspondant sera également basée sur ce nom.",
					"Nouvelle fiche", prototypeProvider, prototypeParameterInterpretor, controller);

			if (factory.getController().getDialogReturnStatus() != JOptionPane.OK_OPTION) {
				return null;
			}

			// Configure card parameters
			creationParameters.setCardName(factory.getController().getName());

			creationParameters.setCardPrototype(factory.getController().getPrototype());
			creationParameters.setCardDescription(factory.getController().getDescription());

			// The file name is taken directly from the card name entered in the dialog.
			creationParameters.setActualResourceName(creationParameters.getCardName());

			creationParameters.setIsPrototype(factory.getController().getIsPrototype());
			creationParameters.setIsRefList(factory.getController().getIsRefList());
			creationParameters.setIsMultiple(factory.getController().getIsMultiple());
			creationParameters.setIsConnected(factory.getController().getIsConnected());
			creationParameters.setSourceName(factory.getController().getSourceName());
			creationParameters.setServiceName(factory.getController().getServiceName());
			creationParameters.setServiceParameters(factory.getController().getServiceParameters());

		} else {

			String projectResourceFileWithoutExtension = resourceToOverwrite.getResourceIdentifier();

			// Removes the extension plus one character for the dot. For "Client.card" with
			// extension "card", 11 - (4 + 1) leaves 6 characters, giving "Client". An identifier
			// shorter than the extension plus one makes substring throw.
			projectResourceFileWithoutExtension = projectResourceFileWithoutExtension.substring(0, projectResourceFileWithoutExtension.length() -
					(creationParameters.getPredefinedStandardFileExtension().length() + 1));

			creationParameters.setActualResourceName(projectResourceFileWithoutExtension);

		}

		return creationParameters;
	}

	public ProjectFileResourceIdentifier createFileIdentifier(EvoleonProject evoleonProject) {
		// Each project gets its own identifier, bound to that project's prototype and type
		// providers.
		return new CardFileIdentifier(getEvoleonController().getFileController(), NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(evoleonProject), RefListNamedValueTypeProjectExtension.getProjectTypeProvider(evoleonProject));
	}

	public String[][] getToolTipTextTableCells(ProjectResource projectResource) {
		// Extends the base table with two rows, card name then description; a base of 3 rows
		// becomes 5, filled at indexes 3 and 4. If the card cannot be loaded, the base table is
		// returned without the extra rows.
		String[][] toolTipTableCells = super.getToolTipTextTableCells(projectResource);

		String[][] newToolTipTableCells = new String[toolTipTableCells.length + 2][2];

		System.arraycopy(toolTipTableCells, 0, newToolTipTableCells, 0, toolTipTableCells.length);

		CardProjectFile cardFile = (CardProjectFile)projectResource;

		try {
			cardFile.loadIfNeeded();
		} catch (Exception e) {
			return toolTipTableCells;
		}

		newToolTipTableCells[newToolTipTableCells.length - 2][0] = "Fiche : ";
		newToolTipTableCells[newToolTipTableCells.length - 2][1] = cardFile.getCard().getName();

		newToolTipTableCells[newToolTipTableCells.length - 1][0] = "Description : ";
		String description = cardFile.getCard().getDescription();
		// The description is wrapped in a 300-pixel-wide HTML table so long text wraps in the
		// tooltip; a null description leaves the cell empty.
		newToolTipTableCells[newToolTipTableCells.length - 1][1] = (description != null ? "<table width=\"300\" cellpadding=\"0\" cellspacing=\"0\"><tr><td>" + description + "</td></tr></table>" : "");

		return newToolTipTableCells;
	}

	public String getNewResourceIconLabel() {
		return ModelingModuleLocalization.getUniqueInstance().CARD_MENU_ITEM_LABEL.getDefaultLocaleString();
	}

	public String getNewResourceIconTooltipText() {
		return "Créer une fiche";
	}

	public String getName() {
		return "Fiche";
	}

	public boolean supportsProjectResource(ProjectResource projectResource) {
		return supportedClassFileClass.isInstance(projectResource);
	}

	public ImageHolder getNewResourceIconImage() {
		return getNewResourceIcon();
	}

	public String getPredefinedStandardFileExtension() {
		return CardProjectFile.FILE_EXTENSION;
	}


	public SearchResult searchInResource(ProjectResource projectResource, String uniqueIdentifier, String searchString) {

		ResourceResult result = null;

		// Unsupported resources return null. If loading or searching throws, the error goes to
		// debug output and null is returned. Each searchAndMakeResult call receives the result so
		// far, and its return replaces it, so matches on name, description and content collect
		// into one ResourceResult.
		if (supportsProjectResource(projectResource)) {
			CardProjectFile cardFile = (CardProjectFile)projectResource;

			try {
				cardFile.loadIfNeeded();

				Card card = cardFile.getCard();

				result = searchAndMakeResult(result, projectResource, uniqueIdentifier, card.getName(), searchString, "Nom", "Card:" + uniqueIdentifier + ";Name:");
				result = searchAndMakeResult(result, projectResource, uniqueIdentifier, card.getDescription(), searchString, "Description", "Card:" + uniqueIdentifier + ";Description:");

				NamedValueList namedValueList = card.getCardContent();

				// For a multi-row card, every cell is searched by value, looking up row i by the
				// name of the j-th entry. The locator records column then row, while the label
				// numbers rows from 1 and columns from 0. For example, row index 2 and column 1
				// give the label "Ligne 3, colonne 1" and "NamedValue:1-2".
				if (namedValueList.getIsMultiple()) {

					for (int i = 0; i < namedValueList.getNamedValueRowCount(); i++) {
						for (int j = 0; j < namedValueList.getNamedValueCount(); j++) {

							NamedValue[] namedValues = new NamedValue[] {namedValueList.getNamedValueByNameInRow(namedValueList.getNamedValueByIndex(j).getName(), i)};

							for (int k = 0; k < namedValues.length; k++) {

								// A null lookup for a name in a row is skipped.
								if (namedValues[k] != null)
									result = searchAndMakeResult(result, projectResource, uniqueIdentifier, namedValues[k].getValue(), searchString, "Ligne " + (i+1) + ", colonne " + j, "Card:" + uniqueIdentifier + ";NamedValue:" + j + "-" + i);

							}
						}
					}

				} else {

					// For a single-row card, names and values are matched in two passes. The
					// locators use column 1 for a name match and 3 for a value match, with the
					// entry's index as the row, while the labels show that index plus one.
					NamedValue[] namedValues = NamedValueListHelper.getNamedValuesNameMatching(namedValueList, searchString, false);

					for (int i = 0; i < namedValues.length; i++) {
						result = searchAndMakeResult(result, projectResource, uniqueIdentifier, namedValues[i].getName(), searchString, "Ligne " + (namedValueList.getIndexOfNamedValue(namedValues[i]) + 1) + ", colonne Nom", "Card:" + uniqueIdentifier + ";NamedValue:1-" + namedValueList.getIndexOfNamedValue(namedValues[i]));
					}

					namedValues = NamedValueListHelper.getNamedValuesValueMatching(namedValueList, searchString, false);

					for (int i = 0; i < namedValues.length; i++) {
						result = searchAndMakeResult(result, projectResource, uniqueIdentifier, namedValues[i].getValue(), searchString, "Ligne  " + (namedValueList.getIndexOfNamedValue(namedValues[i]) + 1) + ", colonne Valeur", "Card:" + uniqueIdentifier + ";NamedValue:3-" + namedValueList.getIndexOfNamedValue(namedValues[i]));
					}

				}

				return result;

			} catch (Exception e) {
				D.debug(e);
				return null;
			}
		}

		return result;
	}

	public void replaceInResource(ProjectResource projectResource, HashMap<String, String> searchDescription, EditorContext editorContext, String replaceString) throws ReplaceException {
		// Replace, select and locate are not supported for cards: each of these three methods
		// always throws ReplaceException.
		throw new ReplaceException();
	}

	public void selectInResource(ProjectResource projectResource, HashMap<String, String> searchDescription, EditorContext editorContext) throws ReplaceException {
		throw new ReplaceException();
	}

	public Object locateInResource(ProjectResource projectResource, HashMap<String, String> searchDescription) throws ReplaceException {
		throw new ReplaceException();
	}
}
