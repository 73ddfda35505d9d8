package com.garnerix.evoleon.modules.modeling.ui.section.modeler;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.library.UIComponentModelLibrary;
import com.garnerix.coxmo.language.library.standard.StandardTypeLibrary;
import com.garnerix.coxmo.language.structure.CoxmoPackage;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.coxmo.runtime.ui.section.UISectionInstance;
import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.infoarea.DefaultInfoEntry;
import com.garnerix.evoleon.common.infoarea.InfoArea;
import com.garnerix.evoleon.common.infoarea.InfoAreaRoot;
import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.ControlledInputInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.FreeInputInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.MultiLineInputInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.NamedValueListInfoEntry;
import com.garnerix.evoleon.common.modeler.EvoleonClipboardModule;
import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModeler;
import com.garnerix.evoleon.common.modeler.GridModelerBackground;
import com.garnerix.evoleon.common.modeler.edition.GraphicalModelModificationTool;
import com.garnerix.evoleon.common.modeler.edition.MagneticGridTool;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.evoleon.common.palette.PaletteItemSet;
import com.garnerix.evoleon.common.palette.SpacerItem;
import com.garnerix.evoleon.common.utilities.collection.named.command.ModifyNamedValueCommandFactory;
import com.garnerix.evoleon.common.utilities.collection.named.command.ModifyNamedValueListCommandFactory;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.command.BottomVerticalAlignementPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.CenterHorizontalAlignementPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.CenterVerticalAlignementPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.ContainerBottomVerticalAlignementPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.ContainerCenterHorizontalAlignementPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.ContainerCenterVerticalAlignementPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.ContainerHorizontalFillPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.ContainerLeftHorizontalAlignementPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.ContainerRightHorizontalAlignementPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.ContainerTopVerticalAlignementPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.ContainerVerticalFillPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.HorizontalEqualizationPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.HorizontalSpaceSpreadingPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.HorizontalSpreadingPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.LeftHorizontalAlignementPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.ModifyCommentCommandFactory;
import com.garnerix.evoleon.modules.modeling.command.RightHorizontalAlignementPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.TopVerticalAlignementPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.VerticalEqualizationPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.VerticalSpaceSpreadingPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.VerticalSpreadingPositioningContext;
import com.garnerix.evoleon.modules.modeling.modeler.edition.info.PackageViewInfoEntry;
import com.garnerix.evoleon.modules.modeling.modeler.tool.PositioningTool;
import com.garnerix.evoleon.modules.modeling.picture.modeler.LineDrawingTool;
import com.garnerix.evoleon.modules.modeling.picture.modeler.PictureSelectionContent;
import com.garnerix.evoleon.modules.modeling.picture.modeler.ShapeDrawingTool;
import com.garnerix.evoleon.modules.modeling.picture.modeler.TextDrawingTool;
import com.garnerix.evoleon.modules.modeling.project.type.RefListNamedValueTypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.evoleon.modules.modeling.ui.section.SelectedComponentSetupList;
import com.garnerix.evoleon.modules.modeling.ui.section.command.SelectedComponentSetupPasteCommandFactory;
import com.garnerix.evoleon.modules.modeling.ui.section.command.UIComponentRemoveCommandFactory;
import com.garnerix.evoleon.modules.modeling.ui.section.command.UISectionModifyAttributeCommandFactory;
import com.garnerix.evoleon.modules.modeling.ui.section.format.SelectedComponentSetupListFormatConverter;
import com.garnerix.evoleon.modules.modeling.ui.section.project.UISectionEditorContext;
import com.garnerix.evoleon.modules.modeling.ui.section.project.UISectionProjectFile;
import com.garnerix.utilities.clipboard.ClipboardContentException;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.selection.SelectableList;
import com.garnerix.utilities.selection.SelectableListReader;
import com.garnerix.utilities.selection.SelectionController;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Le contrôleur associé au modeleur d'éditeur d'écrans.
 *
 */
public class UISectionModelController extends GraphicalModelController
{
	// Constantes
	// ----------
	
	/**
	 * La description d'attribut de nom de section.
	 */
	public static final String SECTION_NAME_DESCRIPTION = "Nom";
	
	/**
	 * La description d'attribut de paquetage de section.
	 */
	public static final String PACKAGE_DESCRIPTION = "Paquetage";
	
	// Champs
	// ------

	/**
	 * La bibliothèque des modèles de composants proposés par ce contrôleur.
	 */
	protected UIComponentModelLibrary uIComponentModelLibrary;
	
	/**
	 * Le modèle de la section d'interface utilisateur traitée ici.
	 */
	protected UISectionModel uISectionModel;
	
	/**
	 * L'instance de la section d'interface utilisateur traitée ici.
	 */
	protected UISectionInstance uISectionInstance;
	
	/**
	 * Le fichier utilisé pour stocker la section d'interface utilisateur traitée ici.
	 */
	protected UISectionProjectFile uISectionProjectFile;
	
	/**
	 * L'outil de modification.
	 */
	protected UISectionModificationTool modificationTool;

	/**
	 * L'outil de grille magnétique. 
	 */
	private MagneticGridTool magneticGridTool;
	
	// Outils de positionnement
	
	/**
	 * L'outil de positionnement : alignement horizontal à gauche. 
	 */
	protected UIComponentPositioningTool leftHorizontalAlignmentTool;
	
	/**
	 * L'outil de positionnement : alignement horizontal au centre. 
	 */
	protected UIComponentPositioningTool centerHorizontalAlignmentTool;
	
	/**
	 * L'outil de positionnement : alignement horizontal à droite. 
	 */
	protected UIComponentPositioningTool rightHorizontalAlignmentTool;

	/**
	 * L'outil de positionnement : alignement vertical en haut. 
	 */
	protected UIComponentPositioningTool topVerticalAlignmentTool;
	
	/**
	 * L'outil de positionnement : alignement vertical au centre. 
	 */
	protected UIComponentPositioningTool centerVerticalAlignmentTool;

	/**
	 * L'outil de positionnement : alignement vertical en bas. 
	 */
	protected UIComponentPositioningTool bottomVerticalAlignmentTool;

	/**
	 * L'outil de positionnement : répartition horizontale père-enfants. 
	 */
	protected UIComponentPositioningTool horizontalSpreadingTool;

	/**
	 * L'outil de positionnement : répartition verticale père-enfants. 
	 */
	protected UIComponentPositioningTool verticalSpreadingTool;

	/**
	 * L'outil de positionnement : répartition horizontale des objets selon les espaces. 
	 */
	protected UIComponentPositioningTool horizontalSpaceSpreadingTool;

	/**
	 * L'outil de positionnement : répartition verticale des objets selon les espaces. 
	 */
	protected UIComponentPositioningTool verticalSpaceSpreadingTool;

	/**
	 * L'outil de positionnement : égalisation horizontale des objets. 
	 */
	protected UIComponentPositioningTool horizontalEqualizationTool;

	/**
	 * L'outil de positionnement : égalisation verticale des objets. 
	 */
	protected UIComponentPositioningTool verticalEqualizationTool;

	/**
	 * L'outil de positionnement : alignement vertical du haut par rapport au conteneur. 
	 */
	protected UIComponentPositioningTool containerTopVerticalAlignmentTool;

	/**
	 * L'outil de positionnement : alignement vertical du centre par rapport au conteneur. 
	 */
	protected UIComponentPositioningTool containerCenterVerticalAlignmentTool;

	/**
	 * L'outil de positionnement : alignement vertical du bas par rapport au conteneur. 
	 */
	protected UIComponentPositioningTool containerBottomVerticalAlignmentTool;

	/**
	 * L'outil de positionnement : alignement horizontal de la gauche par rapport au conteneur. 
	 */
	protected UIComponentPositioningTool containerLeftHorizontalAlignmentTool;

	/**
	 * L'outil de positionnement : alignement horizontal du centre par rapport au conteneur. 
	 */
	protected UIComponentPositioningTool containerCenterHorizontalAlignmentTool;

	/**
	 * L'outil de positionnement : alignement horizontal de la droite par rapport au conteneur. 
	 */
	protected UIComponentPositioningTool containerRightHorizontalAlignmentTool;
	
	/**
	 * L'outil de positionnement : remplissage horizontal par rapport au conteneur. 
	 */
	protected UIComponentPositioningTool containerHorizontalFillTool;

	/**
	 * L'outil de positionnement : remplissage vertical par rapport au conteneur. 
	 */
	protected UIComponentPositioningTool containerVerticalFillTool;

	// Autres
	
	/**
	 * L'eventuel contrôleur d'Evoléon. 
	 */
	protected EvoleonController evoleonController;
	
	// Rendu
	
	/**
	 * Le rendu de la section d'interface utilisateur.
	 */
	private UISectionModelRenderer renderer;
	
	// Outils
	
	/**
	 * Le modèle de rectangle pour la création. 
	 */
	private ShapeDrawingTool rectangleCreationTool;

	/**
	 * Le modèle d'ellipse pour la création. 
	 */
	private ShapeDrawingTool ellipseCreationTool;

	/**
	 * Le modèle de ligne pour la création. 
	 */
	private LineDrawingTool lineCreationTool;

	/**
	 * Le modèle de texte pour la création. 
	 */
	private TextDrawingTool textCreationTool;
	
	// Copier-coller
	
	/**
	 * L'interface entre les listes de sélections et la clipboard système.
	 */
	private SelectedComponentSetupListFormatConverter clipboardConverter;
	
	// Autres
	
	/**
	 * Le fournisseur de type de données personnalisées du projet.
	 */
	private EvoleonProjectNamedValueTypeProvider dataTypeProvider;
	
	// Constructeur
	// ------------
	
	/**
	 * Un constructeur pour contrôleur de modeleur d'éditeur d'écrans.
	 * 
	 * @param controller le contrôleur Evoléon englobant
	 * @param modeler le modeleur associé
	 * @param palette la palette associée
	 * @param infoArea l'aire d'informations associée
	 */
	public UISectionModelController(EvoleonController controller, GraphicalModeler modeler, Palette palette, InfoArea infoArea) 
	{
		// The base controller must be built first, because the tools below are handed this
		// controller.
		super(controller, modeler, palette, infoArea);
		
		// Grille de fond du modeleur
		setModelerBackground(new GridModelerBackground(this));
		
		// Enregistrer le contrôleur Evoléon
		evoleonController = controller;
		
		// Initialiser les attributs
		uISectionModel = null;
		// The model, instance, file and type provider stay null until setUISectionProjectFile and
		// getUISectionInstanceFromEditorContext are called. Drawing and bounds check the instance
		// for null.
		uISectionInstance = null;
		uISectionProjectFile = null;
		dataTypeProvider = null;
		
		// Instancier le renderer
		renderer = new UISectionModelRenderer();
		
		// Instancier l'outil de modification
		modificationTool = new UISectionModificationTool(this);
		
		// Instancier l'outil de grille magnétique
		magneticGridTool = new MagneticGridTool(this);

		// Instancier les outils de positionnement
		
		leftHorizontalAlignmentTool = new UIComponentPositioningTool(
				this, 
				PositioningTool.getLeftHorizontalAlignmentToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().LEFT_HORIZONTAL_ALIGNMENT_TOOL_NAME.getDefaultLocaleString(),
				new LeftHorizontalAlignementPositioningContext(),
				false);

		centerHorizontalAlignmentTool = new UIComponentPositioningTool(
				this, 
				PositioningTool.getCenterHorizontalAlignmentToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().CENTER_HORIZONTAL_ALIGNMENT_TOOL_NAME.getDefaultLocaleString(),
				new CenterHorizontalAlignementPositioningContext(),
				false);

		rightHorizontalAlignmentTool = new UIComponentPositioningTool(
				this, 
				PositioningTool.getRightHorizontalAlignmentToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().RIGHT_HORIZONTAL_ALIGNMENT_TOOL_NAME.getDefaultLocaleString(),
				new RightHorizontalAlignementPositioningContext(),
				false);
		
			
		topVerticalAlignmentTool = new UIComponentPositioningTool(
				this, 
				PositioningTool.getTopVerticalAlignmentToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().TOP_VERTICAL_ALIGNMENT_TOOL_NAME.getDefaultLocaleString(),
				new TopVerticalAlignementPositioningContext(),
				false);

		centerVerticalAlignmentTool = new UIComponentPositioningTool(
				this, 
				PositioningTool.getCenterVerticalAlignmentToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().CENTER_VERTICAL_ALIGNMENT_TOOL_NAME.getDefaultLocaleString(),
				new CenterVerticalAlignementPositioningContext(),
				false);

		bottomVerticalAlignmentTool = new UIComponentPositioningTool(
				this, 
				PositioningTool.getBottomVerticalAlignmentToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().BOTTOM_VERTICAL_ALIGNMENT_TOOL_NAME.getDefaultLocaleString(),
				new BottomVerticalAlignementPositioningContext(),
				false);

		
		horizontalSpreadingTool = new UIComponentPositioningTool(
				this, 
				PositioningTool.getHorizontalSpreadingToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().HORIZONTAL_SPREADING_TOOL_NAME.getDefaultLocaleString(),
				new HorizontalSpreadingPositioningContext(),
				false);

		verticalSpreadingTool = new UIComponentPositioningTool(
				this, 
				PositioningTool.getVerticalSpreadingToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().VERTICAL_SPREADING_TOOL_NAME.getDefaultLocaleString(),
				new VerticalSpreadingPositioningContext(),
				false);
		
		horizontalSpaceSpreadingTool= new UIComponentPositioningTool(
				this, 
				PositioningTool.getHorizontalSpaceSpreadingToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().HORIZONTAL_SPACE_SPREADING_TOOL_NAME.getDefaultLocaleString(),
				new HorizontalSpaceSpreadingPositioningContext(),
				false);

		verticalSpaceSpreadingTool = new UIComponentPositioningTool(
				this, 
				PositioningTool.getVerticalSpaceSpreadingToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().VERTICAL_SPACE_SPREADING_TOOL_NAME.getDefaultLocaleString(),
				new VerticalSpaceSpreadingPositioningContext(),
				false);
		
		horizontalEqualizationTool = new UIComponentPositioningTool(
				this, 
				PositioningTool.getHorizontalEqualizationToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().HORIZONTAL_EQUALIZATION_TOOL_NAME.getDefaultLocaleString(),
				new HorizontalEqualizationPositioningContext(),
				false);

		verticalEqualizationTool = new UIComponentPositioningTool(
				this, 
				PositioningTool.getVerticalEqualizationToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().VERTICAL_EQUALIZATION_TOOL_NAME.getDefaultLocaleString(),
				new VerticalEqualizationPositioningContext(),
				false);
		
		// The container tools pass true as their last argument, while the tools that position
		// components relative to one another pass false.
		containerTopVerticalAlignmentTool = new UIComponentPositioningTool(
				this, 
				PositioningTool.getContainerTopVerticalAlignmentToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().CONTAINER_TOP_VERTICAL_ALIGNMENT_TOOL_NAME.getDefaultLocaleString(),
				new ContainerTopVerticalAlignementPositioningContext(),
				true);

		containerCenterVerticalAlignmentTool = new UIComponentPositioningTool(
				this, 
				PositioningTool.getContainerCenterVerticalAlignmentToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().CONTAINER_CENTER_VERTICAL_ALIGNMENT_TOOL_NAME.getDefaultLocaleString(),
				new ContainerCenterVerticalAlignementPositioningContext(),
				true);

		containerBottomVerticalAlignmentTool = new UIComponentPositioningTool(
				this, 
				PositioningTool.getContainerBottomVerticalAlignmentToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().CONTAINER_BOTTOM_VERTICAL_ALIGNMENT_TOOL_NAME.getDefaultLocaleString(),
				new ContainerBottomVerticalAlignementPositioningContext(),
				true);

		containerLeftHorizontalAlignmentTool = new UIComponentPositioningTool(
				this, 
				PositioningTool.getContainerLeftHorizontalAlignmentToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().CONTAINER_LEFT_HORIZONTAL_ALIGNMENT_TOOL_NAME.getDefaultLocaleString(),
				new ContainerLeftHorizontalAlignementPositioningContext(),
				true);

		containerCenterHorizontalAlignmentTool = new UIComponentPositioningTool(
				this, 
				PositioningTool.getContainerCenterHorizontalAlignmentToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().CONTAINER_CENTER_HORIZONTAL_ALIGNMENT_TOOL_NAME.getDefaultLocaleString(),
				new ContainerCenterHorizontalAlignementPositioningContext(),
				true);

		containerRightHorizontalAlignmentTool = new UIComponentPositioningTool(
				this, 
				PositioningTool.getContainerRightHorizontalAlignmentToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().CONTAINER_RIGHT_HORIZONTAL_ALIGNMENT_TOOL_NAME.getDefaultLocaleString(),
				new ContainerRightHorizontalAlignementPositioningContext(),
				true);

		
		containerHorizontalFillTool= new UIComponentPositioningTool(
				this, 
				PositioningTool.getContainerHorizontalFillToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().CONTAINER_HORIZONTAL_FILL_TOOL_NAME.getDefaultLocaleString(),
				new ContainerHorizontalFillPositioningContext(),
				true);
		
		containerVerticalFillTool = new UIComponentPositioningTool(
				this, 
				PositioningTool.getContainerVerticalFillToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().CONTAINER_VERTICAL_FILL_TOOL_NAME.getDefaultLocaleString(),
				new ContainerVerticalFillPositioningContext(),
				true);
		
		
		// Instancier les outils de création libre de forme
		rectangleCreationTool = new ShapeDrawingTool(this, PictureSelectionContent.RECTANGLE);
		// The two shape tools differ only in the integer shape argument.
		ellipseCreationTool = new ShapeDrawingTool(this, PictureSelectionContent.ELLIPSE);
		lineCreationTool = new LineDrawingTool(this);
		textCreationTool = new TextDrawingTool(this);
		
		// Instancier le convertisseur du clipboard
		clipboardConverter = new SelectedComponentSetupListFormatConverter();
		
		// Ajouter le module de gestion de la clipboard
		EvoleonClipboardModule clipboardModule = new EvoleonClipboardModule(SelectedComponentSetupList.class, "SelectedComponentSetupList", clipboardConverter);
		// The clipboard key and class match the object built by produceObjectToCopy, and
		// consumeObjectToPaste accepts only that class.
		addXMLClipboardModule(clipboardModule);
	}
	
	// Autres opérations graphiques de haut niveau
	// -------------------------------------------
	
	@Override
	public void performSelectAllOperation()
	{
		// Créer la sélection
		SelectableList detection = new SelectableList();
		
		// Remplir la liste
		for(int i = 0; i < getUISectionInstance().getTopComponent().getSubComponentCount(); i++)
			detection.addSelectable(new UIComponentHandler(getUISectionInstance().getTopComponent().getSubComponentByIndex(i), getUISectionInstance(), this));
		
		// Définir la sélection et la détection
		setDetection(detection);
		// Only the direct children of the top component are selected. The top component is left
		// out, which keeps select-all consistent with the copy rule above, and nested components
		// are left out, which matches the root-only selection kept by selectionUpdated.
		setDetectionAsSelection();
		
		// Redessiner si nécessaire
		redrawIfNeeded();
	}
	
	// Map
	// ---
	
	@Override
	public Rectangle getModelBounds()
	{
		// Si les instances ont été définies
		if(uISectionInstance != null)
			return new Rectangle(renderer.getBounds(uISectionInstance));
		
		// Hérité sinon
		return super.getModelBounds();
	}
	
	// Section d'interface utilisateur
	// -------------------------------
	
	/**
	 * Permet de changer le modèle de section traité.
	 * @param uISectionModel le modèle de section traité
	 */
	private void setUISectionModel(UISectionModel uISectionModel)
	{
		// Private, and called only from setUISectionProjectFile, so the model always comes from
		// the current file.
		this.uISectionModel = uISectionModel;
	}

	/**
	 * Permet de récupérer la section d'interface utilisateur depuis l'éditeur qui l'encapsule.
	 * @param editorContext l'éditeur le contexte d'éditeur de section d'interface
	 * @see #getUISectionInstance()
	 */
	public void getUISectionInstanceFromEditorContext(UISectionEditorContext editorContext)
	{
		// The model comes from the project file and the instance comes from the editor context.
		// They are set separately. The section panel built in selectionUpdated uses
		// getUISectionInstance() without a null check, so this must be called before the selection
		// is updated with nothing selected.
		uISectionInstance = editorContext.getUISectionInstance();
	}
	
	/**
	 * Permet de récupérer le modèle de l'écran traité.
	 * @return le modèle de l'écran traité
	 */
	public UISectionModel getUISectionModel()
	{
		return uISectionModel;
	}

	/**
	 * Permet de changer le fichier écran traité.
	 * @param uISectionProjectFile le fichier écran traité
	 */
	public void setUISectionProjectFile(UISectionProjectFile uISectionProjectFile)
	{
		// Récupérer une référence sur le fichier section d'interface traité
		this.uISectionProjectFile = uISectionProjectFile;
		
		// Loading comes first, because the model is read from the file only after it has been
		// loaded. The field is assigned before this block, so it keeps the new file even if
		// loading fails. The model is set before the data type provider, so a failure in between
		// leaves the model set with the earlier provider.
		try
		{
			// Charger le fichier écran si nécessaire
			this.uISectionProjectFile.loadIfNeeded();
			
			// Récupérer le modèle de l'écran
			setUISectionModel(this.uISectionProjectFile.getUISectionModel());
			
			// Mettre à jour le convertisseur du clipboard
			clipboardConverter.refreshContextFromProject(this.uISectionProjectFile.getResourceRepository().getEvoleonProject());
			
			// Mettre à jour le type de données personnalisées du projet
			dataTypeProvider = RefListNamedValueTypeProjectExtension.getProjectTypeProvider(this.uISectionProjectFile.getResourceRepository().getEvoleonProject());
		}
		catch(Exception e)
		{
			// Any failure, checked or not, reaches the caller as an unchecked exception.
			ThrowableHelper.rethrowAsRuntimeException(e);
		}
	}
	
	/**
	 * Permet de récupérer le fichier écran traité.
	 * @return le fichier écran traité
	 */
	public UISectionProjectFile getUISectionProjectFile()
	{
		return uISectionProjectFile;
	}

	/**
	 * Permet de récupérer le contrôleur Evoléon.
	 * @return le contrôleur Evoléon
	 */
	@Override
	public EvoleonController getEvoleonController()
	{
		return evoleonController;
	}
	
	// Instance de la section
	// ----------------------
	
	/**
	 * Permet de récupérer l'instance associée à cette section.
	 * @return l'instance associée à cette section, <code>null</code> si elle n'a pas été définie
	 */
	public UISectionInstance getUISectionInstance()
	{
		return uISectionInstance;
	}
	
	// Sélection et détection
	// ----------------------
	
	@Override
	public void detectionUpdated(SelectionController detectionController)
	{
		// Redessiner
		askForModelerRedraw();
	}
	
	/**
	 * Permet de demander à ce que le fichier lié à ce modèle soit renommé.
	 * @param newName le nouveau nom demandé pour le fichier
	 */
	public void renameFile(String newName)
	{
		// Uses the active project controller's resource manager for this file. It requires
		// setUISectionProjectFile to have been called first.
		getEvoleonController().getProjectController().getProjectResourceManagerForResource(uISectionProjectFile).tryToRenameResource(uISectionProjectFile, newName);
	}
	
	@Override
	public void selectionUpdated(SelectionController selectionController)
	{
		// Si le contrôleur n'est pas complètement initialisé
		if(getUISectionModel() == null)
			return;
		
		// Si la sélection n'est pas nulle et non vide
		if(getSelection() !=  null && getSelection().getSelectableCount() != 0)
		{
			// Parcourir la sélection pour déterminer si les objets
			// sélectionnés sont le composants de plus haut niveau
			int controlCount = getSelection().getSelectableCount();
			
			// Créer une sélection auxiliaire
			SelectableList checkedList = new SelectableList();
			
			// Remplir la sélection auxiliaire
			for(int i = 0; i < controlCount; i++)
			{
				// Récupérer le componant i
				UIComponentHandler currentHandler = (UIComponentHandler) getSelection().getSelectableByIndex(i);
				
				// Keep only handlers whose component has no ancestor in the same selection. Copy
				// adds every descendant of each selected component, so a selection holding both a
				// panel and a child of that panel would copy the child twice.
				if(checkComponentIsRootInSelection(currentHandler, getSelection()))
					checkedList.addSelectable(currentHandler);
			}
			
			// Some handlers were dropped, so the pruned list replaces the selection and this call
			// stops without touching the info area. If setDetectionAsSelection notifies this
			// controller again, that second call finds every handler to be a root and goes on to
			// build the panel.
			if(controlCount != checkedList.getSelectableCount())
			{
				setDetection(checkedList);
				setDetectionAsSelection();
				return;
			}
			
			// Si plusieurs composants sont sélectionnés
			if(controlCount > 1)
			{
				// With several components selected, the panel shows only their count. No property
				// can be edited there.
				InfoAreaRoot root = new InfoAreaRoot("Sélection multiple");
				root.addSubEntry(new DefaultInfoEntry(
						"Nombre de composants sélectionnés",
						"Le nombre de composants présents dans la sélection.",
						Integer.toString(controlCount)));
				infoArea.setRoot(root);
			}
			
			// Sinon si un seul composant est sélectionné
			else if(controlCount == 1)
				infoArea.setRoot(
					((UIComponentHandler)
							getSelection()
							.getSelectableByIndex(0))
							.getInfoAreaRoot());
		}
		// Si rien n'est sélectionné
		else
		{
			// Afficher et configurer le panneau des informations
			InfoAreaRoot root = new InfoAreaRoot("Section");

			// Créer des entrées d'informations
			InfoEntry sectionNameInfo;
			InfoEntry sectionPackageInfo;
			InfoEntry sectionAncestorInfo;
			InfoEntry sectionComponentInfo;
			InfoEntry sectionCommentInfo;
			InfoEntry sectionOtherCustomPropsInfo;
			
			// Définir les entrées d'informations

			sectionNameInfo = new ControlledInputInfoEntry(
					SECTION_NAME_DESCRIPTION,
					/*TODO Centraliser les aides*/
					"Le nom de la section d'interface utilisateur en cours d'édition.",
					getUISectionModel().getName(),
					null, 
					new SectionNameChecker(getEvoleonController().getProjectController().getProjectEditionContextCollection().getActiveProjectEditionContext().getProject(), getUISectionModel().getParentPackage()));
			
			// A 0 from the confirmation dialog is the only result that renames the file. The name
			// command runs in every case, and it runs after the rename. The rename goes through
			// the project resource manager rather than the command stack, so undoing the name
			// command leaves the file name unchanged.
			sectionNameInfo.addMutationListener(new MutationListener() 
			{
                @Override
				public void hasMutated(Mutable object, MutationDescriptor descriptor) 
				{
					// Only CommandException is caught here. Exceptions from the dialog or from the
					// rename propagate as they are.
					try 
					{
						// En fonction du résultat d'une dialogue de confirmation
						// effectuer l'opération demandée
						
						if(EvoleonDialogHelper.showConfirmDialog(
								"Renommer le fichier correspondant",
								"Souhaitez-vous renommer le fichier section d'interface utilisateur ?",
								"Vous pouvez demander à ce que le fichier contenant cette section d'interface utilisateur soit renommé de la même façon que la section d'interface utilisateur elle-même. Veuillez noter que le changement du nom du fichier ne pourra pas être annulé. Le souhaitez-vous ?")
								== 0)
							renameFile(((FreeInputInfoEntry)object).getValue());
						
						// Exécuter la commande correspondante
						executeNewCommand(new UISectionModifyAttributeCommandFactory(
								new SelectionTargetProvider(UISectionModelController.this),
								UISectionModelController.this,
								"SectionName",
								((FreeInputInfoEntry)object).getValue()));
					} 
					catch (CommandException e) 
					{
						// Propager l'exception
						ThrowableHelper.rethrowAsRuntimeException(e);
					}
                }
			});
			
			sectionPackageInfo = new PackageViewInfoEntry(
					PACKAGE_DESCRIPTION,
					/*TODO Centraliser les aides*/
					"Le paquetage auquel appartient la section d'interface utilisateur en cours d'édition. Les paquetages servent à organiser les modèles de section, entre autres. Ils sont accessibles via l'onglet Paquetages.",
					getUISectionModel().getParentPackage().getFullyQualifiedName(),
					getUISectionModel().getName(),
					getEvoleonController().getProjectController().getProjectEditionContextCollection().getActiveProjectEditionContext().getProject(),
					PackageViewInfoEntry.PACKAGE);
			
			sectionPackageInfo.addMutationListener(new MutationListener() {
                @Override
				public void hasMutated(Mutable object, MutationDescriptor descriptor) {
					try {
						// Exécuter la commande correspondante
						executeNewCommand(new UISectionModifyAttributeCommandFactory(
								new SelectionTargetProvider(UISectionModelController.this),
								UISectionModelController.this,
								"SectionPackage",
								((PackageViewInfoEntry)object).getValue()));
					} catch (CommandException e) {
						// Propager l'exception
						ThrowableHelper.rethrowAsRuntimeException(e);
					}
                }
			});
			
			sectionAncestorInfo = new FreeInputInfoEntry(
					/*TODO Centraliser les infos*/
					"Classe ancêtre", 
					/*TODO Centraliser les aides*/
					"La classe de section d'interface utilisateur dont hérite la section d'interface utilisateur en cours d'édition.",
					getUISectionModel().getAncestorClass().getFullyQualifiedName(),
					null);
			
			sectionAncestorInfo.addMutationListener(new MutationListener() {
                @Override
				public void hasMutated(Mutable mutable, MutationDescriptor descriptor) {
	    			try {
						// Exécuter la commande correspondante
						executeNewCommand(new UISectionModifyAttributeCommandFactory(
								new SelectionTargetProvider(UISectionModelController.this),
								UISectionModelController.this,
								"SectionAncestor",
								((FreeInputInfoEntry)mutable).getValue()));
					} catch (CommandException e) {
						// Propager l'exception
						ThrowableHelper.rethrowAsRuntimeException(e);
					}
                }
			});
			
			// The component tree is built from the instance, not from the model, so it requires
			// getUISectionInstanceFromEditorContext to have run.
			sectionComponentInfo = new SubComponentsInfoEntry(
					/*TODO Centraliser les infos*/
					"Composants", 
					/*TODO Centraliser les aides*/
					"La liste hiérarchisée des composants faisant partie de la section d'interface utilisateur en cours d'édition",
					getUISectionInstance(),
					getUISectionInstance().getTopComponent(),
					250, true);
			
			sectionComponentInfo.addMutationListener(new MutationListener() {
				@Override
				public void hasMutated(Mutable entry, MutationDescriptor descriptor) {
					// A new manager is built for each mutation, so nothing is kept between tree
					// events.
					new UIComponentTreeChangeManager(UISectionModelController.this).treatEntryDescriptor((SubComponentsInfoEntry)entry, descriptor);
				}
			});
			
			sectionCommentInfo = new MultiLineInputInfoEntry(
					/*TODO Centraliser les infos*/
					"Commentaire", 
					/*TODO Centraliser les aides*/
					"Le commentaire libre servant à documenter la section d'interface utilisteur en cours d'édition.",
					getUISectionModel().getComment(),
					null,
					true,
					5);
			
			sectionCommentInfo.addMutationListener(new MutationListener() {
				@Override
				public void hasMutated(Mutable mutable, MutationDescriptor descriptor) {
					// Exécuter la commande de modification du commentaire
					try {
						executeNewCommand(
								new ModifyCommentCommandFactory(
										new UISectionCommentedTargetProvider(UISectionModelController.this),
										UISectionModelController.this,
										((MultiLineInputInfoEntry)mutable).getValue()));
					} catch (CommandException e) {
						// Propager l'exception
						ThrowableHelper.rethrowAsRuntimeException(e);
					}
				}
			});
			
			// dataTypeProvider is set in setUISectionProjectFile after the model, so by this point
			// it holds the provider for the project of the current file.
			sectionOtherCustomPropsInfo = new NamedValueListInfoEntry(
					getEvoleonController().getProjectController(),
					/*TODO Centraliser les infos*/
					"Autres...", 
					/*TODO Centraliser les aides*/
					"La liste de propriétés personnalisables enrichissant la définition de la section d'interface utilisteur en cours d'édition.",
					getUISectionModel().getOtherCustomProperties(),
					NamedValueListInfoEntry.SHOW_AS_SUB_ENTRIES_MODE,
					dataTypeProvider);
			
			sectionOtherCustomPropsInfo.addMutationListener(new MutationListener() {
				@Override
				public void hasMutated(Mutable mutable, MutationDescriptor descriptor) {
					// Exécuter la commande de modification de la liste des propriétés
					try {
						// The target comes from UISectionCommentedTargetProvider, as it does for
						// the comment, so the list applies to the section itself, not to the
						// selected components.
						executeNewCommand(new ModifyNamedValueListCommandFactory(
								new UISectionCommentedTargetProvider(UISectionModelController.this),
								UISectionModelController.this,
								null,
								((NamedValueListInfoEntry)mutable).getValue()
								));
					} catch (CommandException e) {
						// Propager l'exception
						ThrowableHelper.rethrowAsRuntimeException(e);
					}
				}
			});
			

			// Ajouter les entrées (la classe ancêtre n'est pas affichée)
			root.addSubEntry(sectionNameInfo);
			root.addSubEntry(sectionPackageInfo);
			root.addSubEntry(sectionComponentInfo);
			root.addSubEntry(sectionCommentInfo);
			root.addSubEntry(sectionOtherCustomPropsInfo);

			// Afficher le panneau
			infoArea.setRoot(root);
		}
	}
	
	// Commandes
	// ---------
	
	/**
	 * Permet de récupérer la commande de modification d'un commentaire associée à ce contrôleur.
	 * @param comment le nouveau commentaire
	 * @return la commande de modification d'un commentaire
	 * @throws CommandException si la commande ne peut pas être construite correctement
	 */
	public CommandFactory getCommentChangeCommandFactory(String comment) throws CommandException
	{
		// This builds the same command that the comment entry of the info area executes, with the
		// section as its target.
		return new ModifyCommentCommandFactory(
			new UISectionCommentedTargetProvider(this),
			this,
			comment
		);
	}
	
	/**
	 * Permet de récupérer la commande de modification du nom de la section traitée par ce contrôleur.
	 * @param name le nouveau nom de la section
	 * @return la commande de modification de nom de la section traitée par ce contrôleur
	 * @throws CommandException si la commande ne peut pas être construite correctement
	 */
	public CommandFactory getNameChangeCommandFactory(String name) throws CommandException
	{
		// This is the same command and key that the name entry of the info area executes.
		return new UISectionModifyAttributeCommandFactory(
			new SelectionTargetProvider(this),
			this,
			"SectionName",
			name
		);
	}
	
	/**
	 * Permet de récupérer la commande de modification d'un paramètre d'une liste nommée, appliqué au modèle géré par ce contrôleur.
	 * @param namedValueList la liste des paramètres concernée par la commande (voir {@link ModifyNamedValueCommandFactory})
	 * @param index l'indice du paramètre concerné
	 * @param subIndex l'indice du sous-composant concerné (si <code>index</code> désigne un objet composé)
	 * @param newValue la nouvelle valeur à donner au paramêtre
	 * @return la commande de modification de paramètre associée à ce contrôleur et les paramètres fournis
	 * @throws CommandException si la commande ne peut pas être construite correctement
	 */
	public CommandFactory getModifyNamedValueCommandFactory(NamedValueList namedValueList, int index, int subIndex, String newValue) throws CommandException
	{
		return new ModifyNamedValueCommandFactory(this, namedValueList, index, subIndex, newValue);
	}
	
	// Traitements internes
	// --------------------

	/**
	 * Permet de vérifier qu'un composant est un composant racine dans la sélection, et donc pas un sous-composant de l'un des autres présents.
	 * @param componentHandler le composant testé
	 * @param detection la sélection avec laquelle effectuer le test
	 * @return <code>true</code> si le composant est racine dans la sélection fournie, <code>false</code> sinon
	 */
	private boolean checkComponentIsRootInSelection(UIComponentHandler componentHandler, SelectableListReader detection)
	{
		// Vérifier que les ancêtres de l'objet ne sont pas englobants
		UIComponentInstance ancestor = componentHandler.getComponent().getParent();

		// Walk up the parent chain to the top component, which has no parent. Example: panel P
		// holds panel Q, which holds label L. With {Q, L} selected, L's parent Q is found and L is
		// rejected, while Q is kept. The cost is the depth times the selection size for each
		// component.
		while(ancestor != null)
		{
			for(int i = 0; i < detection.getSelectableCount(); i++)
			{
				UIComponentHandler currentHandler = (UIComponentHandler) detection.getSelectableByIndex(i);
				
				// Components are compared by identity, not by equality, so two handlers must wrap
				// the very same instance to count as related.
				if(currentHandler.getComponent() == ancestor)
					return false;
			}
			
			ancestor = ancestor.getParent();
		}
		
		return true;
	}	
	
	// Rendu
	// -----
	
	@Override
	public void drawModel(Graphics g) 
	{
		// Effectuer le rendu de la section d'interface utilisateur
		if(uISectionInstance != null)	
			renderer.draw(uISectionInstance, g);
	}
	
	/**
	 * Permet de sauvegarder le fichier concerné par ce contrôleur si celui-ci a été modifié.
	 */
	public void saveFile()
	{
		// With no file set, nothing is saved and no error is raised. Save failures become
		// unchecked exceptions.
		if(uISectionProjectFile != null)
		{
			try
			{
				// Writes only when the file reports changes.
				uISectionProjectFile.saveIfNeeded();
			}
			catch(Exception e)
			{
				ThrowableHelper.rethrowAsRuntimeException(e);
			}
		}
	}

	// Contrôleur
	// ----------
	
	@Override
	public void initializeController() 
	{
		// Demander un redessin
		getModeler().repaint();
	}

	// Interface
	// ---------
	
	@Override
	public void linkControllerToInterface() 
	{
		// Créer la bibiothèque de modèle de composant dédiée à ce contrôleur
		uIComponentModelLibrary = new UIComponentModelLibrary("Composants par défaut");
		
		// Si la section à traiter par ce contrôleur a été référencée
		if(getUISectionModel() != null)
		{
			// Ajouter à la bibiliothèque le contenu de la bibliothèque standard
			CoxmoRootTypeLoader loader = getUISectionModel().getRootTypeLoader();
			
			// A single type that fails to load aborts the whole library with an unchecked
			// exception, and the types listed after it are never added. The order here is the
			// order of the creation tools in the palette.
			try
			{
				// Charger et remplir la bibliothèque
				uIComponentModelLibrary.addUIComponentModel(this.loadStandardUIComponentLibraryModel(loader, "Label"));
				uIComponentModelLibrary.addUIComponentModel(this.loadStandardUIComponentLibraryModel(loader, "Text Field"));
				uIComponentModelLibrary.addUIComponentModel(this.loadStandardUIComponentLibraryModel(loader, "Combo"));
				uIComponentModelLibrary.addUIComponentModel(this.loadStandardUIComponentLibraryModel(loader, "Button"));
				uIComponentModelLibrary.addUIComponentModel(this.loadStandardUIComponentLibraryModel(loader, "List"));
				uIComponentModelLibrary.addUIComponentModel(this.loadStandardUIComponentLibraryModel(loader, "Check Box"));
				uIComponentModelLibrary.addUIComponentModel(this.loadStandardUIComponentLibraryModel(loader, "Radio Button"));
				uIComponentModelLibrary.addUIComponentModel(this.loadStandardUIComponentLibraryModel(loader, "Text Area"));
				uIComponentModelLibrary.addUIComponentModel(this.loadStandardUIComponentLibraryModel(loader, "Picture Viewer"));
				uIComponentModelLibrary.addUIComponentModel(this.loadStandardUIComponentLibraryModel(loader, "Table"));
				uIComponentModelLibrary.addUIComponentModel(this.loadStandardUIComponentLibraryModel(loader, "Tree"));
				uIComponentModelLibrary.addUIComponentModel(this.loadStandardUIComponentLibraryModel(loader, "Password Field"));
				uIComponentModelLibrary.addUIComponentModel(this.loadStandardUIComponentLibraryModel(loader, "Spinner"));
				uIComponentModelLibrary.addUIComponentModel(this.loadStandardUIComponentLibraryModel(loader, "Progress Bar"));
				uIComponentModelLibrary.addUIComponentModel(this.loadStandardUIComponentLibraryModel(loader, "Slider"));
				uIComponentModelLibrary.addUIComponentModel(this.loadStandardUIComponentLibraryModel(loader, "Panel"));
				uIComponentModelLibrary.addUIComponentModel(this.loadStandardUIComponentLibraryModel(loader, "Scroll Panel"));
				uIComponentModelLibrary.addUIComponentModel(this.loadStandardUIComponentLibraryModel(loader, "Split Panel"));
				uIComponentModelLibrary.addUIComponentModel(this.loadStandardUIComponentLibraryModel(loader, "Tabbed Panel"));
				uIComponentModelLibrary.addUIComponentModel(this.loadStandardUIComponentLibraryModel(loader, "Section Holder"));
			}
			catch(CoxmoException e)
			{
				// A load failure reaches the caller unchecked, and the palette is not built.
				ThrowableHelper.rethrowAsRuntimeException(e);
			}
		}
		
		// Créer la palette de modification / sélection
		PaletteItemSet modificationToolSet = new PaletteItemSet(
				GraphicalModelModificationTool.getModificationToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().UI_SECTION_COMPONENT_PALETTE_NAME.getDefaultLocaleString());
		
        // The modification tool must stay first, because setActiveItemIndex(0) below makes it the
        // active tool.
        modificationToolSet.addItem(modificationTool);
		modificationToolSet.addItem(magneticGridTool);

        // The spacer separates the editing tools from the creation tools that follow.
        modificationToolSet.addItem(new SpacerItem());

		// The library is always created above, but it stays empty when no model is set. In that
		// case the palette offers no creation tools.
		for(int i = 0; i < uIComponentModelLibrary.getUIComponentModelCount(); i++)
        		modificationToolSet.addItem(new UISectionCreationTool(this, uIComponentModelLibrary.getUIComponentModelByIndex(i)));
		
       	// Définir l'élément de palette actif
       	modificationToolSet.setActiveItemIndex(0);
       	
		// Ajouter la palette
       	palette.addPaletteItemSet(modificationToolSet);
       	
       	
       	// Créer la palette de positionnement
       	
       	PaletteItemSet positioningToolSet = new PaletteItemSet(
       			PositioningTool.getCenterHorizontalAlignmentToolIcon(),
       			ModelingModuleLocalization.getUniqueInstance().POSITIONING_PALETTE_NAME.getDefaultLocaleString());
       	
       	// The same modification tool instance is shared by both palette sets and is item 0 in
       	// each, so selecting it from either set gives the same tool.
       	positioningToolSet.addItem(modificationTool);
       	positioningToolSet.addItem(leftHorizontalAlignmentTool);
       	positioningToolSet.addItem(centerHorizontalAlignmentTool);
       	positioningToolSet.addItem(rightHorizontalAlignmentTool);
       	
       	positioningToolSet.addItem(topVerticalAlignmentTool);
       	positioningToolSet.addItem(centerVerticalAlignmentTool);
       	positioningToolSet.addItem(bottomVerticalAlignmentTool);

       	positioningToolSet.addItem(horizontalSpreadingTool);
       	positioningToolSet.addItem(verticalSpreadingTool);
       	positioningToolSet.addItem(horizontalSpaceSpreadingTool);
       	positioningToolSet.addItem(verticalSpaceSpreadingTool);
       	
       	positioningToolSet.addItem(horizontalEqualizationTool);
       	positioningToolSet.addItem(verticalEqualizationTool);

       	positioningToolSet.addItem(containerLeftHorizontalAlignmentTool);
       	positioningToolSet.addItem(containerCenterHorizontalAlignmentTool);
       	positioningToolSet.addItem(containerRightHorizontalAlignmentTool);

       	positioningToolSet.addItem(containerTopVerticalAlignmentTool);
       	positioningToolSet.addItem(containerCenterVerticalAlignmentTool);
       	positioningToolSet.addItem(containerBottomVerticalAlignmentTool);

       	positioningToolSet.addItem(containerHorizontalFillTool);
       	positioningToolSet.addItem(containerVerticalFillTool);
      
       	// Index 0 is the modification tool, so no positioning tool is active at first.
       	positioningToolSet.setActiveItemIndex(0);
       	
		// Ajouter la palette
       	palette.addPaletteItemSet(positioningToolSet);
	}
	
	// Bibliothèque
	// ------------
	
	/**
	 * Permet de charger un modèle UI Constructor à partir d'un chargeur CoXmo.
	 * @param loader le chargeur à utiliser
	 * @param elementName le nom de l'élément à charger
	 * @return le modèle UI Constructor chargé
	 * @throws CoxmoException si le chargement ne peut pas avoir lieu correctement
	 */
	private UIComponentModel loadStandardUIComponentLibraryModel(CoxmoRootTypeLoader loader, String elementName) throws CoxmoException
	{
		// Renvoyer le type demandé
		return (UIComponentModel)loader.loadDataType(CoxmoPackage.appendPackageElementName(StandardTypeLibrary.getUIComponentPackageName(), elementName).toString());
	}
	
	// Sélection
	// ---------

	/**
	 * Permet de récupérer les symboles des variables portant les composants fils directs d'une variable dans la section.
	 * @param parent la variable parent
	 * @return le tableau des symboles de variables fils (peut être de longueur nulle)
	 */
	private VariableSymbol[] getSubVariableSymbols(VariableSymbol parent)
	{
		// Every call scans all the setups of the section constructor. Since the copy recurses once
		// per component, copying a tree of n components scans the setups n times.
		ArrayList<VariableSymbol> variableSymbolList = new ArrayList<VariableSymbol>();
		
		// Récupérer le nom de la variable parente de la configuration à ajouter
		String parentName = parent.getName();
		
		// Parcourir toutes les configurations
		for(int i = 0; i < getUISectionModel().getUISectionConstructor().getUIComponentSetupCount(); i++)
		{
			// Récupérer la configuration en cours d'analyse
			UIComponentSetup currentComponentSetup = getUISectionModel().getUISectionConstructor().getUIComponentSetupByIndex(i);
			
			// Si la variable parente est référencée et identique
			if(currentComponentSetup.getParent() != null && currentComponentSetup.getParent().getName().equals(parentName))
				variableSymbolList.add(getUISectionModel().getSubComponentSymbolByName(currentComponentSetup.getComponent().getName()));
		}
			
		// Returns an empty array, never null, when the variable has no children, which ends the
		// recursion in fillSelectedComponentSetupListFromVariable.
		return variableSymbolList.toArray(new VariableSymbol[0]);
	}
	
	/**
	 * Permet de remplir une liste de configurations de composants copiés contenant un certain composant avec l'ensemble de ses fils.
	 * @param currentComponentSetupList la liste des configurations à compléter
	 * @param variableSymbol le symbole de variable portant un sous-composant
	 */
	private void fillSelectedComponentSetupListFromVariable(SelectedComponentSetupList currentComponentSetupList, VariableSymbol variableSymbol)
	{
		// Ajouter le composant
		currentComponentSetupList.addComponentSetup(getUISectionModel().getUISectionConstructor().getUIComponentSetupBySymbol(variableSymbol));
		
		// Détecter les sous-composants de ce composant
		VariableSymbol[] subComponents = getSubVariableSymbols(variableSymbol);
		
		// Appliquer la procédure à chacun des fils
		for(int i = 0; i < subComponents.length; i++)
			fillSelectedComponentSetupListFromVariable(
				currentComponentSetupList,
					subComponents[i]);
	}
	
	/**
	 * The top component is never copied. It is skipped with a warning and the other selected
	 * components are still copied. If only the top component is selected, the result is an empty
	 * list rather than null. Each selected component brings all of its descendants, which assumes
	 * selectionUpdated has already pruned nested selections.
	 */
	@Override
	public Object produceObjectToCopy() 
	{
		// Si la sélection est vide
		if(getSelection() == null || getSelection().getSelectableCount() < 1)
			return null; // Rien
		
		// Créer la liste de retour
		SelectedComponentSetupList currentComponentSetupList = new SelectedComponentSetupList();
		
		// Pour tous les composants sélectionnés
		for(int i = 0; i < getSelection().getSelectableCount(); i++)
		{
			// Récupérer le composant sélectionné en cours de traitement
			UIComponentHandler currentHandler = (UIComponentHandler) getSelection().getSelectableByIndex(i);
			
			// Récupérer le composant associé
			VariableSymbol variableSymbol = currentHandler.getComponentVariable().getVariableSymbol();

			// Ajouter la variable symbole à la liste si elle est différente de la
			// variable symbole contenant le composant racine
			if(variableSymbol != getUISectionModel().getTopComponentSymbol())
				fillSelectedComponentSetupListFromVariable(currentComponentSetupList, variableSymbol);
			else
			{
				// Informer par une dialogue que la sélection est incorrecte
				EvoleonDialogHelper.showWarningDialog("Copie impossible",
						"La sélection contient un object impossible à copier",
						"Il n'est pas possible de copier le composant racine d'une section.");
			}
		}
		
		// Renvoyer la liste
		return currentComponentSetupList;
	}

	@Override
	public Object produceObjectToCut() 
	{
		// Copier la sélection
		SelectedComponentSetupList selectedComponentSetupList = (SelectedComponentSetupList) produceObjectToCopy();
		
		// Sortir de la méthode si la copie a échoué
		if(selectedComponentSetupList == null || selectedComponentSetupList.getComponentSetupCount() == 0)
			return null;
		
		// Supprimer la possible sélection de la section
		try
		{
			// The removal runs only after the copy above has read the component setups. Doing it
			// the other way round would leave nothing to read. The command takes its targets from
			// the current selection.
			executeNewCommand(new UIComponentRemoveCommandFactory(
					new SelectionTargetProvider(UISectionModelController.this),
					UISectionModelController.this));
		}
		catch(CommandException e)
		{
			// Propager l'exception
			ThrowableHelper.rethrowAsRuntimeException(e);
		}
		
		return selectedComponentSetupList;
	}

	@Override
	public void consumeObjectToPaste(Object object) throws ClipboardContentException {
		// A paste needs exactly one selected component as its target. With none or several
		// selected it returns without a message. Content of any type other than
		// SelectedComponentSetupList is also ignored.
		if(getSelection() == null || getSelection().getSelectableCount() != 1)
			return;
		
		if(object instanceof SelectedComponentSetupList)
		{
			try
			{
				executeNewCommand(new SelectedComponentSetupPasteCommandFactory(
						new SelectionTargetProvider(UISectionModelController.this),
						UISectionModelController.this,
						(SelectedComponentSetupList)object));
			}
			catch(CommandException e)
			{
				// Here a command failure becomes a ClipboardContentException, which the caller
				// declares. Elsewhere in this class such failures become unchecked exceptions.
				throw new ClipboardContentException(e);
			}
		}
	}

	// Autres
	// ------
	
	/**
	 * Permet de notifier le contrôleur que l'un de ses paramètres a été modifié.
	 */
	@Override
	public void hasMutated(Mutable parameters, MutationDescriptor descriptor)
	{
		// Rien à effectuer ici
	}
	
	/**
	 * Permet de récupérer le fournisseur de types personnalisés pour les propriétés nommées du projet.
	 * @return le fournisseur de types personnalisés pour les propriétés nommées du projet
	 */
	public EvoleonProjectNamedValueTypeProvider getDataTypeProvider() 
	{
		// Null until setUISectionProjectFile has completed.
		return dataTypeProvider;
	}
}
