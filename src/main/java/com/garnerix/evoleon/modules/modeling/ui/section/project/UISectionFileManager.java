/*
 * Manages UI section resources in a project. It gathers creation choices from a new-class dialog
 * and creates the section model. The model is either cloned from a template or built fresh with a
 * default top-level panel. It supplies the icons, labels, tooltip cells and display strings that
 * project views show. It answers text searches by walking the section's name, comment and custom
 * properties, then each component of an instance built from the model. It maps location parameters
 * back to model elements for selection and replacement. buildNewClassFile expects the parameter
 * type that buildProjectResourceCreationParameters returns, since it casts to
 * UISectionCreationParameters. On construction the manager offers itself as a model checking
 * provider.
 */
package com.garnerix.evoleon.modules.modeling.ui.section.project;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.service.Affectation;
import com.garnerix.coxmo.language.service.AttributeReferenceSymbol;
import com.garnerix.coxmo.language.service.IntegerValueSymbol;
import com.garnerix.coxmo.language.service.SymbolEvaluation;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.coxmo.runtime.data.Variable;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.coxmo.runtime.ui.section.UISectionInstance;
import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.modelchecking.ModelCheckingManager;
import com.garnerix.evoleon.modules.modeling.modelchecking.ModelCheckingManagerProvider;
import com.garnerix.evoleon.modules.modeling.pictureexport.PictureExportManager;
import com.garnerix.evoleon.modules.modeling.project.coxmo.ClassFileManager;
import com.garnerix.evoleon.modules.modeling.project.coxmo.CoxmoProjectXMLFileResource;
import com.garnerix.evoleon.modules.modeling.project.coxmo.NewClassController;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.resource.ProjectFileResourceIdentifier;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCreationParameters;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.evoleon.project.resource.ReplaceException;
import com.garnerix.evoleon.project.resource.Replaceable;
import com.garnerix.evoleon.project.resource.ResourceCategoryExtension;
import com.garnerix.evoleon.project.resource.Selectable;
import com.garnerix.evoleon.project.search.ResourceResult;
import com.garnerix.evoleon.project.search.SearchResult;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListHelper;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ThrowableHelper;

import d.D;

import java.util.HashMap;
import javax.swing.JOptionPane;

/**
 * UISectionFileManager is a resource class manager for the UI section data type.
 */
public class UISectionFileManager extends ClassFileManager implements ModelCheckingManagerProvider {

	/** The resource icon. */
	private static ImageHolder resourceIcon;

	/** Gets the raw icon for UI section resources. */
	private static ImageHolder getResourceWrapperIcon() {
		// Loaded on the first call and kept in the static field, so every manager reuses the same
		// image.
		if (resourceIcon == null) {
			ImageLoader.SystemResource systemResourceLocator = new ImageLoader.SystemResource();
			resourceIcon = systemResourceLocator.load("com/garnerix/evoleon/modules/modeling/ui/section/project/uISectionProjectFile.gif");
		}

		return resourceIcon;
	}

	/** The creation icon. */
	private static ImageHolder creationIcon;

	/** Gets the icon for creating UI section resources. */
	private static ImageHolder getNewResourceIcon() {
		// Same lazy loading as the resource icon: loaded once, then served from the static field.
		if (creationIcon == null) {
			ImageLoader.SystemResource systemResourceLocator = new ImageLoader.SystemResource();
			creationIcon = systemResourceLocator.load("com/garnerix/evoleon/modules/modeling/ui/section/project/uISectionCreationIcon.gif");
		}

		return creationIcon;
	}
	
	
	/**
	 * Will search for an UI section by its fully qualified name in the active
	 * context.
	 * 
	 * @param projectController
	 *            The project controller.
	 * @param fullyQualifiedName
	 *            The UI section's qualified name.
	 */
	public static UISectionProjectFile getResourceByName(EvoleonProjectController projectController, String fullyQualifiedName) {
		// Only the project of the active edition context is searched; resources of any other
		// project are not considered.
		ResourceCategoryExtension resourceCategoryExtension = ResourceCategoryExtension.getResourceCategoryExtension(projectController.getProjectEditionContextCollection().getActiveProjectEditionContext().getProject());

		ProjectResourceManager classFileManager = projectController.getProjectResourceManagerByClass(UISectionFileManager.class);

		// Looks for a resource matching the given name
		for (int i = 0; i < resourceCategoryExtension.getResourceCount(classFileManager); i++) {
			// The cast assumes every resource registered under this manager is a
			// UISectionProjectFile.
			UISectionProjectFile classProjectFile = (UISectionProjectFile)resourceCategoryExtension.getResourceByIndex(classFileManager, i);

			// Reading the qualified name can throw; the exception is rethrown unchecked instead of
			// skipping that resource, so one unreadable file ends the whole lookup.
			try {
				if (classProjectFile.getDataTypeFullyQualifiedName().equals(fullyQualifiedName)) {
					return classProjectFile;
				}
			}
			catch (Exception e) {
				ThrowableHelper.rethrowAsRuntimeException(e);
			}
		}

		// Reached when no resource's qualified name equals the given name exactly, using
		// case-sensitive String.equals.
		return null;
	}
	
	
	/**
	 * Constructor. Creates an UI section file manager.
	 * 
	 * @param evoleonController
	 *            Master controller.
	 * @param modelingModule
	 *            The modeling module.
	 */
	public UISectionFileManager(EvoleonController evoleonController, ModelingModule modelingModule) {
		// Registers the resource class, the icon and the display label with the base class file
		// manager.
		super(evoleonController, UISectionProjectFile.class, getResourceWrapperIcon(), "Ressource section d'interface", modelingModule);
		
		
		//Add ourselves as a model checking provider
		ModelingModule modelingModuleForModelCheckingManager = ModelingModule.getModelingModule(evoleonController);
		// The modeling module is looked up from the controller rather than taken from the
		// constructor argument; when the lookup gives null, the manager is not registered for
		// model checking.
		if (modelingModuleForModelCheckingManager != null) {
			modelingModuleForModelCheckingManager.addModelCheckingManagerProvider(this);
		}
	}
	

	/**
	 * Shows a new-class dialog whose default ancestor is the base UI section type, then copies the
	 * chosen ancestor, package, class name and comment into the parameters. Returns null to signal
	 * cancellation.
	 */
	@Override
	protected ProjectResourceCreationParameters buildProjectResourceCreationParameters(EvoleonController controller, ProjectPhysicalResource templateResource) throws Exception {
		UISectionCreationParameters parameters = new UISectionCreationParameters(controller, templateResource);
		NewClassController newUISectionController = new NewClassController(parameters.getEvoleonController().getMainPanel(),
				                                                                              parameters.getEvoleonProject(),
				                                                                              parameters.getRootPackage(),
				                                                                              "Nouvelle section",
				                                                                              "Création d'une nouvelle section d'interface utilisateur. Choisissez le nom de la classe définissant cette section, ainsi que le paquetage dont fera partie cette classe.",
				                                                                              "coxmo.ui.section.UISection",
				                                                                              "Nouvelle section",
				                                                                              false);

		// Any answer other than OK, including closing the dialog, is treated as a cancel.
		if (newUISectionController.getDialogAnswer() == JOptionPane.OK_OPTION) {
			parameters.setAncestor(newUISectionController.getAncestor());
			parameters.setPackage(newUISectionController.getPackage());
			parameters.setClassName(newUISectionController.getClassName());
			parameters.setComment(newUISectionController.getComment());
			// Example: class name Login gives the default resource name "Modèle de section Login".
			parameters.setDefaultResourceName("Modèle de section " + parameters.getClassName());
		}
		else {
			return null;
		}

		return parameters;
	}

	/**
	 * Builds the project file and its section model. A template resource of the same type is
	 * loaded and its model cloned. Otherwise a new section class is created with one top-level
	 * panel. The model is attached to the file before it is returned.
	 */
	@Override
	protected CoxmoProjectXMLFileResource buildNewClassFile(ProjectResourceCreationParameters parameters, CoxmoRootTypeLoader rootTypeLoader, CoxmoXMLFormatErrorManager xmlLoadErrorManager, NamedValueListPrototypeProvider prototypeProvider, NamedValueTypeProvider namedValueTypeProvider) throws Exception {
		// The cast assumes the parameters come from buildProjectResourceCreationParameters above.
		UISectionCreationParameters uiSectionCreationParameters = (UISectionCreationParameters)parameters;

		
		UISectionProjectFile classFile = new UISectionProjectFile(parameters.getParentDirectory(), parameters.getActualResourceName(), parameters.getEvoleonController().getFileController(), rootTypeLoader, xmlLoadErrorManager, prototypeProvider, namedValueTypeProvider);
		UISectionModel uiSectionModel;

		// If a template file was selected, uses it
		if ((parameters.getTemplateResource() != null) && (parameters.getTemplateResource() instanceof UISectionProjectFile)) {
			UISectionProjectFile templateResource = (UISectionProjectFile)parameters.getTemplateResource();
			// A failure to load the template propagates to the caller instead of producing an
			// empty model.
			templateResource.loadIfNeededRethrowingFailure();
			// The template's model is cloned for this file's type loader and prototype provider
			// rather than attached directly.
			uiSectionModel = templateResource.getUISectionModel().cloneForContext(rootTypeLoader, prototypeProvider);
		}
		
		// Else, creates a new UI Section
		else {
			ClassType uiSection = null;
			
			// The chosen ancestor is used when one is given; if it is absent or loads as null, the
			// base coxmo.ui.section.UISection type is used.
			if (uiSectionCreationParameters.getAncestor() != null) {
				uiSection = (ClassType)rootTypeLoader.loadDataType(uiSectionCreationParameters.getAncestor());
			}

			if (uiSection == null) {
				uiSection = (ClassType)rootTypeLoader.loadDataType("coxmo.ui.section.UISection");
			}

			uiSectionModel = new UISectionModel(uiSectionCreationParameters.getClassName(), uiSectionCreationParameters.getPackage(), rootTypeLoader, uiSection, prototypeProvider, true);
			uiSectionModel.setComment(uiSectionCreationParameters.getComment());
			
			//Creates the default top-level component
			UIComponentSetup topLevelSetup = new UIComponentSetup(uiSectionModel.getSubComponentSymbolByName(UISectionModel.TOP_COMPONENT_SYMBOL), prototypeProvider);
			UIComponentModel topLevelModel = (UIComponentModel)rootTypeLoader.loadDataType("coxmo.ui.component.Panel");
			topLevelSetup.setUIComponentModel(topLevelModel);
			
			//Set the top-level component's default position and size
			{
				//x
				AttributeReferenceSymbol xSymbol = new AttributeReferenceSymbol(topLevelModel, topLevelModel.getXSymbol());
				SymbolEvaluation defaultXValueSymbolEv = new SymbolEvaluation(rootTypeLoader);
				defaultXValueSymbolEv.setSource(new IntegerValueSymbol(10, rootTypeLoader));
				Affectation xAffectation = new Affectation(rootTypeLoader);
				xAffectation.setSource(defaultXValueSymbolEv);
				xAffectation.setTarget(xSymbol);
				topLevelSetup.addAffectation(xAffectation);
				
				//y
				AttributeReferenceSymbol ySymbol = new AttributeReferenceSymbol(topLevelModel, topLevelModel.getYSymbol());
				SymbolEvaluation defaultYValueSymbolEv = new SymbolEvaluation(rootTypeLoader);
				defaultYValueSymbolEv.setSource(new IntegerValueSymbol(10, rootTypeLoader));
				Affectation yAffectation = new Affectation(rootTypeLoader);
				yAffectation.setSource(defaultYValueSymbolEv);
				yAffectation.setTarget(ySymbol);
				topLevelSetup.addAffectation(yAffectation);

				//width
				AttributeReferenceSymbol widthSymbol = new AttributeReferenceSymbol(topLevelModel, topLevelModel.getWidthSymbol());
				SymbolEvaluation defaultWidthValueSymbolEv = new SymbolEvaluation(rootTypeLoader);
				defaultWidthValueSymbolEv.setSource(new IntegerValueSymbol(600, rootTypeLoader));
				Affectation widthAffectation = new Affectation(rootTypeLoader);
				widthAffectation.setSource(defaultWidthValueSymbolEv);
				widthAffectation.setTarget(widthSymbol);
				topLevelSetup.addAffectation(widthAffectation);

				//height
				AttributeReferenceSymbol heightSymbol = new AttributeReferenceSymbol(topLevelModel, topLevelModel.getHeightSymbol());
				SymbolEvaluation defaultHeightValueSymbolEv = new SymbolEvaluation(rootTypeLoader);
				defaultHeightValueSymbolEv.setSource(new IntegerValueSymbol(400, rootTypeLoader));
				Affectation heightAffectation = new Affectation(rootTypeLoader);
				heightAffectation.setSource(defaultHeightValueSymbolEv);
				heightAffectation.setTarget(heightSymbol);
				topLevelSetup.addAffectation(heightAffectation);
				
			}
			
			//Adds the component to the section
			uiSectionModel.getUISectionConstructor().addUIComponentSetup(topLevelSetup);
		}

		// Both branches assign uiSectionModel, so the file always receives a model here.
		classFile.setUISectionModel(uiSectionModel);
		return classFile;
	}

	/**
	 * Adds two rows to the inherited tooltip table: the section's qualified name and its comment.
	 * If the file cannot be loaded, only the inherited rows are returned, so the tooltip still
	 * shows.
	 */
	@Override
	public String[][] getToolTipTextTableCells(ProjectResource resource) {
		String[][] superCells = super.getToolTipTextTableCells(resource);

		// Each row is a label and value pair. Copying the inherited rows first leaves the last two
		// rows free. Example: 3 inherited rows give a 5-row table, and rows 3 and 4 are filled
		// below.
		String[][] extendedCells = new String[superCells.length + 2][2];
		System.arraycopy(superCells, 0, extendedCells, 0, superCells.length);

		UISectionProjectFile uiSectionFile = (UISectionProjectFile)resource;

		try {
			// The model is read below, so the file must be loaded first.
			uiSectionFile.loadIfNeeded();
		}
		catch (Exception e) {
			// If a problem occurs, doesn't display anything more
			return superCells;
		}

		extendedCells[extendedCells.length - 2][0] = "Section : ";
		extendedCells[extendedCells.length - 2][1] = uiSectionFile.getUISectionModel().getFullyQualifiedName();
		extendedCells[extendedCells.length - 1][0] = "Commentaire : ";

		// Adjusts the comment cell if it exists
		String comment = uiSectionFile.getUISectionModel().getComment();
		// The comment is wrapped in an HTML table of width 300 so that a long comment is laid out
		// within that width; a null comment leaves the cell empty.
		extendedCells[extendedCells.length - 1][1] = comment != null ? "<table width=\"300\" cellpadding=\"0\" cellspacing=\"0\"><tr><td>" + comment + "</td></tr></table>" : "";

		return extendedCells;
	}

	
	@Override
	public String getNewResourceIconLabel() {
		return "Section d'interface";
	}

	@Override
	public String getNewResourceIconTooltipText() {
		return "Créer une section d'interface";
	}

	@Override
	public ImageHolder getNewResourceIconImage() {
		return getNewResourceIcon();
	}

	@Override
	public ProjectFileResourceIdentifier createClassFileIdentifier(EvoleonFileController evoleonFileController, CoxmoRootTypeLoader rootTypeLoader, CoxmoXMLFormatErrorManager coxmoXMLFormatErrorManager, NamedValueListPrototypeProvider namedValueListPrototypeProvider, NamedValueTypeProvider namedValueTypeProvider) {
		return new UISectionFileIdentifier(evoleonFileController, rootTypeLoader, coxmoXMLFormatErrorManager, namedValueListPrototypeProvider, namedValueTypeProvider);
	}

	@Override
	public String getName() {
		return "Section";
	}

	/**
	 * Shows the simple class name followed by its package. Example: "shop.ui.Login" becomes "Login
	 * (de shop.ui)". A name without a dot is returned unchanged. Any failure reading the name
	 * falls back to the inherited display string.
	 */
	@Override
	public String getSymbolicDisplayString(ProjectResource resource) {
		try {
			String fullyQualifiedName = ((UISectionProjectFile)resource).getDataTypeFullyQualifiedName();
			int lastPackageSeparatorIndex = fullyQualifiedName.lastIndexOf(".");
	
			if (lastPackageSeparatorIndex == -1) {
				return fullyQualifiedName;
			}
			else {
				return fullyQualifiedName.substring(lastPackageSeparatorIndex + 1) + " (de " + fullyQualifiedName.substring(0, lastPackageSeparatorIndex) + ")";
			}
		}
		catch (Exception e) {
			return super.getSymbolicDisplayString(resource);
		}
	}

	/**
	 * A new export manager is created on each call; none is cached.
	 */
	@Override
	public PictureExportManager getPictureExportManager() {
		return new UISectionPictureExportManager();
	}
	
	/**
	 * A new checking manager is created on each call; it holds no state from this manager.
	 */
	@Override
	public ModelCheckingManager getModelCheckingManager() {
		return new UISectionModelCheckingManager();
	}
	
	/**
	 * Matches the searched text against the section's name and comment, its custom property names
	 * and values, then each component of a newly built section instance. The running result is
	 * passed into every searchAndMakeResult call and replaced by its return value, so matches
	 * accumulate in one ResourceResult. It stays null for unsupported resources.
	 */
	@Override
	public SearchResult searchInResource (ProjectResource resource, String providerName, String searchedText) {
		ResourceResult result = null;
		
		if (supportsProjectResource(resource)) {
			UISectionProjectFile file = (UISectionProjectFile)resource;
			
			try {
				file.loadIfNeeded();
				UISectionModel uiSectionModel = file.getUISectionModel();
				
				NamedValueList customProperties;
				
				//Searches in the class's immediate properties
				result = searchAndMakeResult(result, resource, providerName, uiSectionModel.getName(), searchedText, "Section : Nom", "Coxmo:" + providerName + ";Name:");
				result = searchAndMakeResult(result, resource, providerName, uiSectionModel.getComment(), searchedText, "Section : Commentaire", "Coxmo:" + providerName + ";Comment:");

				//Searches in other properties
				customProperties = uiSectionModel.getOtherCustomProperties();

				// Name matches point at column 0 of the property table, shown as column 1. Value
				// matches point at column 2, shown as column 3. The row is the property's index,
				// shown counting from 1. Example: a value match in the third property gives "ligne
				// 3, colonne 3" and the key suffix OtherCustomProperties:2-2.
				NamedValue[] propertiesWithMatchingNames = NamedValueListHelper.getNamedValuesNameMatching(customProperties, searchedText, false);
				for (int i = 0 ; i < propertiesWithMatchingNames.length ; i++) {
					result = searchAndMakeResult(result, resource, providerName, propertiesWithMatchingNames[i].getName(), searchedText, "Section : Autres..., ligne " + (customProperties.getIndexOfNamedValue(propertiesWithMatchingNames[i]) + 1) + ", colonne 1", "Coxmo:" + providerName + ";OtherCustomProperties:0-" + customProperties.getIndexOfNamedValue(propertiesWithMatchingNames[i]));
				}
				
				NamedValue[] propertiesWithMatchingValues = NamedValueListHelper.getNamedValuesValueMatching(customProperties, searchedText, false);
				for (int i = 0 ; i < propertiesWithMatchingValues.length ; i++) {
					result = searchAndMakeResult(result, resource, providerName, propertiesWithMatchingValues[i].getValue(), searchedText, "Section : Autres..., ligne " + (customProperties.getIndexOfNamedValue(propertiesWithMatchingValues[i]) + 1) + ", colonne 3", "Coxmo:" + providerName + ";OtherCustomProperties:2-" + customProperties.getIndexOfNamedValue(propertiesWithMatchingValues[i]));
				}
				
				//Gets a section instance to search inside components
				try {
					// Instantiating the model yields one variable per component. Each variable's
					// symbol finds its setup in the section constructor. The loop index becomes
					// the component index written into the location keys.
					UISectionInstance sectionInstance = new UISectionInstance(uiSectionModel);
					for (int i = 0 ; i < sectionInstance.getComponentVariableCount() ; i++) {
						Variable componentVariable = sectionInstance.getComponentVariableByIndex(i);
						
						result = searchInComponent(result, resource, providerName, (UIComponentInstance)componentVariable.getValue(), uiSectionModel.getUISectionConstructor().getUIComponentSetupBySymbol(componentVariable.getVariableSymbol()), searchedText, i);
					}
				}
				catch (CoxmoException e) {
					// A CoxmoException from building the instance is rethrown unchecked rather
					// than skipping the component search.
					ThrowableHelper.rethrowAsRuntimeException(e);
				}
			}
			catch (Exception e) {
				// Any exception from loading or searching ends the search with null, and matches
				// already found are dropped.
				D.debug(e);
				return null;
			}
		}
		
		
		return result;
	}
	
	/** Searches a component instance.
	 * 
	 * @param previousResult Previous search result, or null.
	 * @param resource The resource where the search is processed.
	 * @param providerName The provider name.
	 * @param component The component instance to search
	 * @param componentSetup The component setup for the component.
	 * @param searchedText The searched text.
	 * @param componentIndex The index of the searched component in the section.
	 * 
	 * @return The search result.
	 */
	public ResourceResult searchInComponent(ResourceResult previousResult, ProjectResource resource, String providerName, UIComponentInstance component, UIComponentSetup componentSetup, String searchedText, int componentIndex) {
		// Searches the component's name and comment, each cell of its rules table, and then its
		// custom property names and values, passing the running result through every
		// searchAndMakeResult call.
		ResourceResult result = previousResult;
	
		NamedValueList customProperties;
		
		//Searches in the component's immediate properties
		result = searchAndMakeResult(result, resource, providerName, componentSetup.getComponent().getHumanReadableName(), searchedText, "Composant " + componentSetup.getComponent().getHumanReadableName() + " : Nom", "Coxmo:" + providerName + ";Component:" + componentIndex + ";Name:");
		result = searchAndMakeResult(result, resource, providerName, componentSetup.getComment(), searchedText, "Composant " + componentSetup.getComponent().getHumanReadableName() + " : Commentaire", "Coxmo:" + providerName + ";Component:" + componentIndex + ";Comment:");

		//Searches in custom rules
		NamedValueList rules = componentSetup.getRules();
		
		// Rules form a table. Rows come from getNamedValueRowCount, and columns are the list's
		// named values. Each cell is looked up by column name within its row and skipped when
		// absent. Keys read Rules:column-row counting from 0, while labels count from 1. Example:
		// column 0, row 1 is labelled "ligne 2, colonne 1".
		for (int rowIndex = 0 ; rowIndex < rules.getNamedValueRowCount() ; rowIndex++) {
			for (int columnIndex = 0 ; columnIndex < rules.getNamedValueCount() ; columnIndex ++) {
				NamedValue namedValue = rules.getNamedValueByNameInRow(rules.getNamedValueByIndex(columnIndex).getName(), rowIndex);
				
				if (namedValue != null) {
					result = searchAndMakeResult(result, resource, providerName, namedValue.getValue(), searchedText, "Composant " + componentSetup.getComponent().getHumanReadableName() + " : Règles ligne " + (rowIndex + 1) + ", colonne " + (columnIndex + 1), "Coxmo:" + providerName + ";Component:" + componentIndex + ";Rules:" + columnIndex + "-" + rowIndex);				
				}
			}
		}
		
		//Searches in other properties
		customProperties = componentSetup.getOtherCustomProperties();

		// Same scheme as the section-level custom properties, with Component:index added to each
		// key so the match can be traced to this component.
		NamedValue[] propertiesWithMatchingNames = NamedValueListHelper.getNamedValuesNameMatching(customProperties, searchedText, false);
		for (int i = 0 ; i < propertiesWithMatchingNames.length ; i++) {
			result = searchAndMakeResult(result, resource, providerName, propertiesWithMatchingNames[i].getName(), searchedText, "Composant " + componentSetup.getComponent().getHumanReadableName() + " : Autres..., ligne " + (customProperties.getIndexOfNamedValue(propertiesWithMatchingNames[i]) + 1) + ", colonne 1", "Coxmo:" + providerName + ";Component:" + componentIndex + ";OtherCustomProperties:0-" + customProperties.getIndexOfNamedValue(propertiesWithMatchingNames[i]));
		}
		
		NamedValue[] propertiesWithMatchingValues = NamedValueListHelper.getNamedValuesValueMatching(customProperties, searchedText, false);
		for (int i = 0 ; i < propertiesWithMatchingValues.length ; i++) {
			result = searchAndMakeResult(result, resource, providerName, propertiesWithMatchingValues[i].getValue(), searchedText, "Composant " + componentSetup.getComponent().getHumanReadableName() + " : Autres..., ligne " + (customProperties.getIndexOfNamedValue(propertiesWithMatchingValues[i]) + 1) + ", colonne 3", "Coxmo:" + providerName + ";Component:" + componentIndex + ";OtherCustomProperties:2-" + customProperties.getIndexOfNamedValue(propertiesWithMatchingValues[i]));
		}
		
		return result;
	}
	
	@Override
	public Object locateInResource(ProjectResource resource, HashMap<String, String> openParameters) throws ReplaceException {
		// Unsupported resources yield null; for supported ones the parameters are passed to the
		// section model's locate.
		if (supportsProjectResource(resource)) {
			UISectionProjectFile uiSectionFile = (UISectionProjectFile)resource;
			return uiSectionFile.getUISectionModel().locate(openParameters);
		}
		
		return null;
	}

	@Override
	public void selectInResource(ProjectResource resource, HashMap<String, String> openParameters, EditorContext context) throws ReplaceException {
		// The located element is cast to Selectable and the context to UISectionEditorContext, so
		// callers must pass a UI section editor context.
		Selectable selectable = (Selectable)locateInResource(resource, openParameters);
		selectable.select((UISectionEditorContext)context);
	}

	@Override
	public void replaceInResource(ProjectResource resource, HashMap<String, String> replaceParameters, EditorContext context, String replaceText) throws ReplaceException {
		// The located element must implement Replaceable; it receives the same parameters that
		// were used to locate it.
		Replaceable replaceable = (Replaceable)locateInResource(resource, replaceParameters);
		replaceable.replace(context, replaceParameters, replaceText);
	}
}
