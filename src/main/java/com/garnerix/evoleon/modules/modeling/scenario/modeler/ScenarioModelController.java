package com.garnerix.evoleon.modules.modeling.scenario.modeler;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.infoarea.DefaultInfoEntry;
import com.garnerix.evoleon.common.infoarea.InfoArea;
import com.garnerix.evoleon.common.infoarea.InfoAreaRoot;
import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.common.modeler.EvoleonClipboardModule;
import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModeler;
import com.garnerix.evoleon.common.modeler.GraphicalModelerItem;
import com.garnerix.evoleon.common.modeler.ModelerBackground;
import com.garnerix.evoleon.common.modeler.edition.CommandFactoryProvider;
import com.garnerix.evoleon.common.modeler.edition.GraphicalModelModificationTool;
import com.garnerix.evoleon.common.modeler.edition.MagneticGridTool;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.evoleon.common.palette.PaletteItemSet;
import com.garnerix.evoleon.common.palette.SpacerItem;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.command.BottomVerticalAlignementPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.CenterHorizontalAlignementPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.CenterVerticalAlignementPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.HorizontalEqualizationPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.HorizontalSpaceSpreadingPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.HorizontalSpreadingPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.LeftHorizontalAlignementPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.RightHorizontalAlignementPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.TopVerticalAlignementPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.VerticalEqualizationPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.VerticalSpaceSpreadingPositioningContext;
import com.garnerix.evoleon.modules.modeling.command.VerticalSpreadingPositioningContext;
import com.garnerix.evoleon.modules.modeling.edition.ModelerZoomTool;
import com.garnerix.evoleon.modules.modeling.modeler.tool.GraphicalModelNavigationTool;
import com.garnerix.evoleon.modules.modeling.modeler.tool.PositioningTool;
import com.garnerix.evoleon.modules.modeling.project.namedvalue.NamedValueListPrototypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.project.type.RefListNamedValueTypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.scenario.Scenario;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.StepType;
import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.scenario.command.RemoveCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.command.ScenarioClipBoardPasteCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.command.StepCreationCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.command.TransitionCreationCommandFactory;
import com.garnerix.evoleon.modules.modeling.scenario.format.ScenarioClipBoardContentFormat;
import com.garnerix.evoleon.modules.modeling.scenario.project.ScenarioProjectFile;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.clipboard.ClipboardContentException;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.command.CommandFactory;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ApplicationWaitTaskManager;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.WaitCursorManager;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.selection.SelectableList;
import com.garnerix.utilities.selection.SelectableListReader;
import com.garnerix.utilities.selection.SelectionController;

import d.D;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Controleur du modeleur de scenario
 * 
 */
public class ScenarioModelController extends GraphicalModelController {

    // Icones d'outil de creation des etapes des scenarios
    private static ImageHolder undefinedStepCreationToolIcon;

    private static ImageHolder externalStepCreationToolIcon;

    private static ImageHolder automatedStepCreationToolIcon;

    private static ImageHolder interactiveStepCreationToolIcon;

    private static ImageHolder subScenarioStepCreationToolIcon;

    private static ImageHolder initialStepCreationToolIcon;

    private static ImageHolder finalStepCreationToolIcon;

    private static ImageHolder eventStepCreationToolIcon;

    private ScenarioProjectFile scenarioFile;

    private ScenarioItem scenarioItem;

    // outils standards
    private ScenarioModificationTool modificationTool;

    private MagneticGridTool magneticGridTool;

    private boolean automaticTransitionWizard;

    private AutomaticTransitionWizardTool automaticTransitionWizardTool;

    private StepCreationTool undefinedStepCreationTool;

    private StepCreationTool externalStepCreationTool;

    private StepCreationTool automatedStepCreationTool;

    private StepCreationTool interactiveStepCreationTool;

    private StepCreationTool subScenarioStepCreationTool;

    private StepCreationTool initialStepCreationTool;

    private StepCreationTool finalStepCreationTool;

    private StepCreationTool eventStepCreationTool;

    private TransitionCreationTool transitionCreationTool;

    private StepCreationWizardTool stepCreationWizardTool;

    private ModelerZoomTool zoomTool;

    private GraphicalModelNavigationTool navigationTool;

    // outils de positionnement des etapes du scenario
    protected StepPositioningTool leftHorizontalAlignmentTool;

    protected StepPositioningTool centerHorizontalAlignmentTool;

    protected StepPositioningTool rightHorizontalAlignmentTool;

    protected StepPositioningTool topVerticalAlignmentTool;

    protected StepPositioningTool centerVerticalAlignmentTool;

    protected StepPositioningTool bottomVerticalAlignmentTool;

    protected StepPositioningTool horizontalSpreadingTool;

    protected StepPositioningTool verticalSpreadingTool;

    protected StepPositioningTool horizontalSpaceSpreadingTool;

    protected StepPositioningTool verticalSpaceSpreadingTool;

    protected StepPositioningTool horizontalEqualizationTool;

    protected StepPositioningTool verticalEqualizationTool;

    // outil de redimensionnement des étapes.
    protected StepResizeWizardTool stepResizeWizardTool;

    // outil de mise en carré des transitions
    protected TransitionSquaringTool transitionSquaringTool;

    /** Format de conversion du presse-papier */
    private ScenarioClipBoardContentFormat clipboardConverter;

    /**
     * @return Retourne undefinedStepCreationToolIcon.
     */
    public static ImageHolder getUndefinedStepCreationToolIcon() {
        // Each icon is loaded once, on first use, and then shared by every controller through the
        // static field.
        if (undefinedStepCreationToolIcon == null)
            undefinedStepCreationToolIcon = new ImageLoader.SystemResource()
                    .load("com/garnerix/evoleon/modules/modeling/scenario/modeler/undefinedStepCreation.gif");
        return undefinedStepCreationToolIcon;
    }

    /**
     * @return Retourne externalStepCreationToolIcon.
     */
    public static ImageHolder getExternalStepCreationToolIcon() {
        if (externalStepCreationToolIcon == null)
            externalStepCreationToolIcon = new ImageLoader.SystemResource()
                    .load("com/garnerix/evoleon/modules/modeling/scenario/modeler/externalStepCreation.gif");
        return externalStepCreationToolIcon;
    }

    /**
     * @return Retourne automatedStepCreationToolIcon.
     */
    public static ImageHolder getAutomatedStepCreationToolIcon() {
        if (automatedStepCreationToolIcon == null)
            automatedStepCreationToolIcon = new ImageLoader.SystemResource()
                    .load("com/garnerix/evoleon/modules/modeling/scenario/modeler/automatedStepCreation.gif");
        return automatedStepCreationToolIcon;
    }

    /**
     * @return Retourne interactiveStepCreationToolIcon.
     */
    public static ImageHolder getInteractiveStepCreationToolIcon() {
        if (interactiveStepCreationToolIcon == null)
            interactiveStepCreationToolIcon = new ImageLoader.SystemResource()
                    .load("com/garnerix/evoleon/modules/modeling/scenario/modeler/interactiveStepCreation.gif");
        return interactiveStepCreationToolIcon;
    }

    /**
     * @return Retourne subScenarioStepCreationToolIcon.
     */
    public static ImageHolder getSubScenarioStepCreationToolIcon() {
        if (subScenarioStepCreationToolIcon == null)
            subScenarioStepCreationToolIcon = new ImageLoader.SystemResource()
                    .load("com/garnerix/evoleon/modules/modeling/scenario/modeler/subScenarioStepCreation.gif");
        return subScenarioStepCreationToolIcon;
    }

    /**
     * @return Retourne initialStepCreationToolIcon.
     */
    public static ImageHolder getInitialStepCreationToolIcon() {
        if (initialStepCreationToolIcon == null)
            initialStepCreationToolIcon = new ImageLoader.SystemResource()
                    .load("com/garnerix/evoleon/modules/modeling/scenario/modeler/initialStepCreation.gif");
        return initialStepCreationToolIcon;
    }

    /**
     * @return Retourne finalStepCreationToolIcon.
     */
    public static ImageHolder getFinalStepCreationToolIcon() {
        if (finalStepCreationToolIcon == null)
            finalStepCreationToolIcon = new ImageLoader.SystemResource()
                    .load("com/garnerix/evoleon/modules/modeling/scenario/modeler/finalStepCreation.gif");
        return finalStepCreationToolIcon;
    }

    /**
     * @return Retourne eventStepCreationToolIcon.
     */
    public static ImageHolder getEventStepCreationToolIcon() {
        if (eventStepCreationToolIcon == null)
            eventStepCreationToolIcon = new ImageLoader.SystemResource()
                    .load("com/garnerix/evoleon/modules/modeling/scenario/modeler/eventStepCreation.gif");
        return eventStepCreationToolIcon;
    }

    /**
     * Constructeur
     * 
     * @param controller
     * @param modeler
     * @param palette
     * @param area
     */
    public ScenarioModelController(EvoleonController controller, GraphicalModeler modeler, Palette palette,
            InfoArea area) {
        super(controller, modeler, palette, area);

        // fond du modeleur de scenario
        setModelerBackground(new ModelerBackground(this) {

            protected void drawModelerBackground(Graphics2D g) {
                g.setColor(UbloGUIDesign.SCENARIO_MODELER_BACKGROUND_COLOR);
                g.fillRect(0, 0, getController().getModeler().getWidth(), getController().getModeler().getHeight());

                // The limits are one past the visible logical size so a dot on the last edge is
                // still drawn. With a visible width of 100 and a grid of 10, x takes 0, 10, ...
                // 100, which is 11 columns.
                int firstLimit = getController().getLogicalVisibleWidth() + 1;
                int secondLimit = getController().getLogicalVisibleHeight() + 1;
                int gridSize = getController().getGridSize();

                // The zero check keeps the loops below from never ending, since x and y advance by
                // gridSize. Dots are drawn only when one grid cell is at least 5 screen pixels
                // wide, so a zoomed-out view is not filled with dots.
                if (gridSize != 0 && getController().getPhysicalSize(gridSize) >= 5) {
                    g.setColor(UbloGUIDesign.SCENARIO_MODELER_POINT_COLOR);
                    for (int x = 0; x < firstLimit; x += gridSize)
                        for (int y = 0; y < secondLimit; y += gridSize)
                            g.fillRect((int) getController().getModelerZoom().convertXToScreen(x), (int) getController()
                                    .getModelerZoom().convertYToScreen(y), 1, 1);
                }

                // remise du zoom
                getController().getModeler().activateZoomOnGraphics(g);
            }
        });
        double[] zoomValues = new double[15];
        // Only the first 15 predefined zoom values are offered in this modeler.
        // GraphicalModelController.ZOOM_SCALE_PREDEFINED_VALUES must hold at least 15 entries, or
        // arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(GraphicalModelController.ZOOM_SCALE_PREDEFINED_VALUES, 0, zoomValues, 0, 15);
        setModelerScaleValues(zoomValues);

        // creation des outils de la palette generale.
        scenarioFile = null;
        // scenarioFile stays null until setScenarioProjectFile is called. The automatic transition
        // wizard starts switched off.
        modificationTool = new ScenarioModificationTool(this);
        magneticGridTool = new MagneticGridTool(this);
        automaticTransitionWizard = false;
        automaticTransitionWizardTool = new AutomaticTransitionWizardTool(this);

        undefinedStepCreationTool = new StepCreationTool(this, getUndefinedStepCreationToolIcon(),
                StepType.UNDEFINED_TYPE);

        externalStepCreationTool = new StepCreationTool(this, getExternalStepCreationToolIcon(), StepType.EXTERNAL_TYPE);

        automatedStepCreationTool = new StepCreationTool(this, getAutomatedStepCreationToolIcon(),
                StepType.AUTOMATED_TYPE);

        interactiveStepCreationTool = new StepCreationTool(this, getInteractiveStepCreationToolIcon(),
                StepType.INTERACTIVE_TYPE);

        subScenarioStepCreationTool = new StepCreationTool(this, getSubScenarioStepCreationToolIcon(),
                StepType.SUB_SCENARIO_TYPE);

        initialStepCreationTool = new StepCreationTool(this, getInitialStepCreationToolIcon(), StepType.INITIAL_TYPE);

        finalStepCreationTool = new StepCreationTool(this, getFinalStepCreationToolIcon(), StepType.FINAL_TYPE);

        eventStepCreationTool = new StepCreationTool(this, getEventStepCreationToolIcon(), StepType.EVENT_TYPE);

        transitionCreationTool = new TransitionCreationTool(this);

        // outils communs a tout les editeurs graphiques
        stepCreationWizardTool = new StepCreationWizardTool(this);
        zoomTool = new ModelerZoomTool(this);
        navigationTool = new GraphicalModelNavigationTool(this, ScenarioModelDetector.getUniqueScenarioModelerDetector());

        // outils de positionnement des étapes du scénario
        leftHorizontalAlignmentTool = new StepPositioningTool(this,
                PositioningTool.getLeftHorizontalAlignmentToolIcon(),
                ModelingModuleLocalization.getUniqueInstance().LEFT_HORIZONTAL_ALIGNMENT_TOOL_NAME
                        .getDefaultLocaleString(), new LeftHorizontalAlignementPositioningContext());
        centerHorizontalAlignmentTool = new StepPositioningTool(this,
                PositioningTool.getCenterHorizontalAlignmentToolIcon(),
                ModelingModuleLocalization.getUniqueInstance().CENTER_HORIZONTAL_ALIGNMENT_TOOL_NAME
                        .getDefaultLocaleString(), new CenterHorizontalAlignementPositioningContext());
        rightHorizontalAlignmentTool = new StepPositioningTool(this,
                PositioningTool.getRightHorizontalAlignmentToolIcon(),
                ModelingModuleLocalization.getUniqueInstance().RIGHT_HORIZONTAL_ALIGNMENT_TOOL_NAME
                        .getDefaultLocaleString(), new RightHorizontalAlignementPositioningContext());
        topVerticalAlignmentTool = new StepPositioningTool(this, PositioningTool.getTopVerticalAlignmentToolIcon(),
                ModelingModuleLocalization.getUniqueInstance().TOP_VERTICAL_ALIGNMENT_TOOL_NAME.getDefaultLocaleString(),
                new TopVerticalAlignementPositioningContext());
        centerVerticalAlignmentTool = new StepPositioningTool(this,
                PositioningTool.getCenterVerticalAlignmentToolIcon(),
                ModelingModuleLocalization.getUniqueInstance().CENTER_VERTICAL_ALIGNMENT_TOOL_NAME
                        .getDefaultLocaleString(), new CenterVerticalAlignementPositioningContext());
        bottomVerticalAlignmentTool = new StepPositioningTool(this,
                PositioningTool.getBottomVerticalAlignmentToolIcon(),
                ModelingModuleLocalization.getUniqueInstance().BOTTOM_VERTICAL_ALIGNMENT_TOOL_NAME
                        .getDefaultLocaleString(), new BottomVerticalAlignementPositioningContext());
        horizontalSpreadingTool = new StepPositioningTool(this, PositioningTool.getHorizontalSpreadingToolIcon(),
                ModelingModuleLocalization.getUniqueInstance().HORIZONTAL_SPREADING_TOOL_NAME.getDefaultLocaleString(),
                new HorizontalSpreadingPositioningContext());
        verticalSpreadingTool = new StepPositioningTool(this, PositioningTool.getVerticalSpreadingToolIcon(),
                ModelingModuleLocalization.getUniqueInstance().VERTICAL_SPREADING_TOOL_NAME.getDefaultLocaleString(),
                new VerticalSpreadingPositioningContext());
        horizontalSpaceSpreadingTool = new StepPositioningTool(this,
                PositioningTool.getHorizontalSpaceSpreadingToolIcon(),
                ModelingModuleLocalization.getUniqueInstance().HORIZONTAL_SPACE_SPREADING_TOOL_NAME
                        .getDefaultLocaleString(), new HorizontalSpaceSpreadingPositioningContext());
        verticalSpaceSpreadingTool = new StepPositioningTool(this, PositioningTool.getVerticalSpaceSpreadingToolIcon(),
                ModelingModuleLocalization.getUniqueInstance().VERTICAL_SPACE_SPREADING_TOOL_NAME
                        .getDefaultLocaleString(), new VerticalSpaceSpreadingPositioningContext());
        horizontalEqualizationTool = new StepPositioningTool(this,
                PositioningTool.getHorizontalEqualizationToolIcon(),
                ModelingModuleLocalization.getUniqueInstance().HORIZONTAL_EQUALIZATION_TOOL_NAME
                        .getDefaultLocaleString(), new HorizontalEqualizationPositioningContext());
        verticalEqualizationTool = new StepPositioningTool(this, PositioningTool.getVerticalEqualizationToolIcon(),
                ModelingModuleLocalization.getUniqueInstance().VERTICAL_EQUALIZATION_TOOL_NAME.getDefaultLocaleString(),
                new VerticalEqualizationPositioningContext());

        // outil de redimensionnement des étapes.
        stepResizeWizardTool = new StepResizeWizardTool(this);

        // outil de mise en carré des transitions
        transitionSquaringTool = new TransitionSquaringTool(this);

        // enregistrement dans le contrôleur d'un module de gestion de clipboard pour les scénarios
        clipboardConverter = new ScenarioClipBoardContentFormat();
        // Scenario content is converted to and from the clipboard under the "Scenario" key. The
        // converter's project context is refreshed whenever a new file is set.
        addXMLClipboardModule(new EvoleonClipboardModule(Scenario.class, "Scenario", clipboardConverter));
    }

    /**
     * Aucune recherche n'est prise en charge par ce modeleur.
     */
    public void performSearchOperation() {}

    /**
     * Sélection de la totalité des éléments du scénario.
     */
    public void performSelectAllOperation() {
        SelectableList sList = new SelectableList();
        Scenario scenario = getScenario();
        // A scenario must be loaded here. Steps are added before transitions, and the list is
        // applied through detection and then copied into the selection.
        for (int i = 0; i < scenario.getStepsCount(); i++) {
            sList.addSelectable(getScenarioItem().getStepItemByStep(scenario.getStepByIndex(i)));
        }
        for (int i = 0; i < scenario.getTransitionsCount(); i++) {
            sList.addSelectable(getScenarioItem().getTransitionItemByTransition(scenario.getTransitionByIndex(i)));
        }
        setDetection(sList);
        setDetectionAsSelection();
        redrawIfNeeded();
    }

    /**
     * Sélection de l'étape spécifiée.
     * 
     * @param step
     *            étape sélectionnée.
     */
    public void performSelectStepOperation(Step step) {
        // The selection is replaced by this single step rather than added to.
        SelectableList sList = new SelectableList();
        sList.addSelectable(getScenarioItem().getStepItemByStep(step));
        setDetection(sList);
        setDetectionAsSelection();
        redrawIfNeeded();
    }

    /**
     * Sélection de la transition spécifiée.
     * 
     * @param transition
     *            transition sélectionnée.
     */
    public void performSelectTransitionOperation(Transition transition) {
        // The selection is replaced by this single transition rather than added to.
        SelectableList sList = new SelectableList();
        sList.addSelectable(getScenarioItem().getTransitionItemByTransition(transition));
        setDetection(sList);
        setDetectionAsSelection();
        redrawIfNeeded();
    }

    /**
     * Specification du scenario a editer
     * 
     * @param scenarioFile
     *            Description du scenario edite
     */
    public void setScenarioProjectFile(ScenarioProjectFile scenarioFile) {
        // The listener is removed from the previous scenario before the switch, so that its later
        // changes no longer trigger rebuilds or redraws here.
        if (this.scenarioFile != null)
            this.scenarioFile.getScenario().removeMutationListener(this);

        this.scenarioFile = scenarioFile;
        scenarioItem = null;
        // Passing null detaches the current file. In that case nothing is loaded and no item is
        // rebuilt.
        if (this.scenarioFile != null) {
            try {
                // The file must be loaded before getScenario() is used below. The clipboard
                // context is refreshed for the new project before listening starts.
                this.scenarioFile.loadIfNeeded();

                // il faut faire un refresh du contexte du convertisseur du presse papier
                clipboardConverter.refreshContextFromProject(this.scenarioFile.getResourceRepository()
                        .getEvoleonProject());

                this.scenarioFile.getScenario().addMutationListener(this);
                rebuildScenarioItem();
            }
            catch (Exception e) {
                // Any failure is rethrown unchecked. By then this.scenarioFile already points to
                // the new file.
                ThrowableHelper.rethrowAsRuntimeException(e);
            }
        }
    }

    /**
     * Methode retournant le scenario edite
     * 
     * @return Le scenario s'il y en a un charge, null sinon
     */
    public Scenario getScenario() {
        if (scenarioFile == null)
            return null;
        else
            return scenarioFile.getScenario();
    }

    /**
     * Methode retournant l'item de modele du scenario
     * 
     * @return Ce modele
     */
    public ScenarioItem getScenarioItem() {
        // The item is built lazily. It stays null while no scenario is loaded, because
        // rebuildScenarioItem returns early in that case.
        if (scenarioItem == null)
            rebuildScenarioItem();
        return scenarioItem;
    }

    /**
     * La gestion de la modification de ce scénario.
     * 
     * @param object
     *            objet modifié.
     * @param descriptor
     *            méta-information sur la modification.
     */
    public void hasMutated(Mutable object, MutationDescriptor descriptor) {

        // Any mutation that is not an info entry rebuilds the whole scenario item tree, so every
        // model change costs a full rebuild. Info entry edits are not applied directly here; they
        // become commands through a factory.
        if (!(object instanceof InfoEntry)) {

            // mise à jour du scenario
            rebuildScenarioItem();
            // mise a jour de l'affichage
            askForModelRedraw();

        }
        else {
            // une entree d'info a ete modifee, il faut la commander !!!
            final InfoEntry infoEntry = (InfoEntry) object;

            new ThrowableThrower() {

                public void doThrowingTask() throws Exception {
                    ApplicationWaitTaskManager waitManager = new WaitCursorManager();
                    waitManager.notifyOfTaskStart();

                    // le premier élément sélectionné fournit la factory de la commande.
                    CommandFactoryProvider factoryProvider = (CommandFactoryProvider) getSelection()
                            .getSelectableByIndex(0);

                    // pas d'élément sélectionné, on demande alors a l'élément scénario
                    if (factoryProvider == null)
                        factoryProvider = getScenarioItem();

                    CommandFactory factory = factoryProvider.getCommandFactory(infoEntry, new SelectionTargetProvider(
                            ScenarioModelController.this), ScenarioModelController.this);

                    // If the provider has no factory for this entry, the edit is dropped without
                    // an error.
                    if (factory != null)
                        executeNewCommand(factory);

                    waitManager.notifyOfTaskEnd();
                }
            }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
        }
    }

    /**
     * Creation d'une nouvelle etape dans le scenario
     * 
     * @param stepType
     *            Type de l'etape creee
     * @param x
     *            Position logique de l'etape en X
     * @param y
     *            Position logique de l'etape en Y
     * @param width
     *            Largeur de l'etape
     * @param height
     *            Hauteur de l'etape
     */
    public void createNewStep(final StepType stepType, final int x, final int y, final int width, final int height) {
        new ThrowableThrower() {

            public void doThrowingTask() throws Exception {
                createNewStepSafely(stepType, x, y, width, height);
            }
        }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());

    }

    /**
     * Même chose que les autres, mais plus '' safe ''.
     * 
     * @param stepType
     *            type d'étape à créer.
     * @param x
     *            position X de l'étape à créer.
     * @param y
     *            position Y de l'étape à créer.
     * @throws CommandException
     *             en cas de problème de lancement de la commande.
     */
    private void createNewStepSafely(StepType stepType, int x, int y, int width, int height) throws CommandException {
        ApplicationWaitTaskManager waitManager = new WaitCursorManager();
        waitManager.notifyOfTaskStart();

        // Width and height of -1 come from the three-argument createNewStep and mean the size is
        // not specified. A scenario file must be set, because its project provides the prototype
        // provider.
        executeNewCommand(new StepCreationCommandFactory(new SelectionTargetProvider(this), this, stepType, x, y,
                width, height, NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(scenarioFile
                        .getResourceRepository().getEvoleonProject())));

        // si l'assistant de transition automatique est actif, on relie les deux dernières étapes.
        if (hasAutomaticTransitionWizard()) {

            // stockage de la sélection.
            SelectableListReader saved = getSelection();
            Step savedStep = ((StepItem) saved.getSelectableByIndex(0)).getStep();

            // ajout d'une transition entre les deux derniers éléments du scénario courant ;).
            int lastIndex = getScenario().getStepsCount();
            if (lastIndex > 1)
                createNewTransition(getScenario().getStepByIndex(lastIndex - 2), getScenario().getStepByIndex(
                        lastIndex - 1));

            // pré-détection sur la dernière étape entrée, qu'il faut sélectionner
            setDetection(new SelectableList(getScenarioItem().getStepItemByStep(savedStep)));
            setDetectionAsSelection();
            setDetection(null);
        }

        waitManager.notifyOfTaskEnd();
    }

    /**
     * Creation d'une nouvelle etape dans le scenario
     * 
     * @param stepType
     *            Type de l'etape creee
     * @param x
     *            Position logique de l'etape en X
     * @param y
     *            Position logique de l'etape en Y
     */
    public void createNewStep(StepType stepType, int x, int y) {
        // dimensions non spécifiées.
        createNewStep(stepType, x, y, -1, -1);
    }

    /**
     * Creation d'une nouvelle transition dans le scenario
     * 
     * @param origin
     *            Etape origine de la transition
     * @param destination
     *            Etape destination de la transition
     */
    public void createNewTransition(final Step origin, final Step destination) {

        // on teste la logique du truc
        if (origin.getType().equals(StepType.FINAL_TYPE) || destination.getType().equals(StepType.INITIAL_TYPE)) {
            return;
        }

        new ThrowableThrower() {

            public void doThrowingTask() throws Exception {
                ApplicationWaitTaskManager waitManager = new WaitCursorManager();
                waitManager.notifyOfTaskStart();

                executeNewCommand(new TransitionCreationCommandFactory(new SelectionTargetProvider(
                        ScenarioModelController.this), ScenarioModelController.this, origin, destination,
                        NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(scenarioFile
                                .getResourceRepository().getEvoleonProject())));

                waitManager.notifyOfTaskEnd();

            }
        }.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
    }

    /**
     * Methode appelee par l'objet de selection en cas de modification de la pre-detection
     * 
     * @param source
     *            Objet source de la pre-detection
     */
    public void detectionUpdated(SelectionController source) {
        // Any change of pre-detection triggers a full redraw of the modeler.
        askForModelerRedraw();
    }

    /**
     * Methode de dessin du scenario
     * 
     * @param g
     *            Graphics de dessin
     */
    public void drawModel(Graphics g) {

        // A zoom scale below 1.0, for example 0.5, turns on high-quality rendering for this pass
        // only.
        if (getScenarioItem() != null) {
            // si le scénario est affiché en dessous de 100% de zoom, alors on passe en rendu haute qualité.
            if (getModelerZoom().getScale() < 1.0)
                DisplayHelper.tryToSetHighQuality(g);

            // on demande au modèle de scénario de s'afficher :).
            getScenarioItem().render(g);
        }
    }

    /**
     * Methode d'initialisation du controleur
     */
    public void initializeController() {}

    /**
     * Methode de liaison entre ce modele et l'interface
     */
    public void linkControllerToInterface() {
        // la palette standard est compose de plusieurs outils
        PaletteItemSet standardSet = new PaletteItemSet(GraphicalModelModificationTool.getModificationToolIcon(),
                ModelingModuleLocalization.getUniqueInstance().STANDARD_PALETTE_NAME.getDefaultLocaleString());

        // The order of addItem calls is the order shown in the palette, and spacers separate the
        // groups. Index 0 is the modification tool, which setActiveItemIndex(0) makes active.
        standardSet.addItem(modificationTool);
        standardSet.addItem(zoomTool);
        standardSet.addItem(navigationTool);
        standardSet.addItem(new SpacerItem());
        standardSet.addItem(magneticGridTool);
        standardSet.addItem(automaticTransitionWizardTool);
        standardSet.addItem(new SpacerItem());
        standardSet.addItem(externalStepCreationTool);
        standardSet.addItem(interactiveStepCreationTool);
        standardSet.addItem(automatedStepCreationTool);
        standardSet.addItem(subScenarioStepCreationTool);
        standardSet.addItem(undefinedStepCreationTool);
        standardSet.addItem(initialStepCreationTool);
        standardSet.addItem(finalStepCreationTool);
        standardSet.addItem(eventStepCreationTool);
        standardSet.addItem(new SpacerItem());
        standardSet.addItem(transitionCreationTool);
        standardSet.setActiveItemIndex(0);

        palette.addPaletteItemSet(standardSet);

        // la palette de positionnement
        PaletteItemSet positionningSet = new PaletteItemSet(StepPositioningTool.getCenterHorizontalAlignmentToolIcon(),
                ModelingModuleLocalization.getUniqueInstance().POSITIONING_PALETTE_NAME.getDefaultLocaleString());

        // The modification tool is also placed first in this set, so that switching to the
        // positioning palette still starts on it at index 0.
        positionningSet.addItem(modificationTool);

        positionningSet.addItem(leftHorizontalAlignmentTool);
        positionningSet.addItem(centerHorizontalAlignmentTool);
        positionningSet.addItem(rightHorizontalAlignmentTool);
        positionningSet.addItem(topVerticalAlignmentTool);
        positionningSet.addItem(centerVerticalAlignmentTool);
        positionningSet.addItem(bottomVerticalAlignmentTool);
        positionningSet.addItem(horizontalSpreadingTool);
        positionningSet.addItem(verticalSpreadingTool);
        positionningSet.addItem(horizontalSpaceSpreadingTool);
        positionningSet.addItem(verticalSpaceSpreadingTool);
        positionningSet.addItem(horizontalEqualizationTool);
        positionningSet.addItem(verticalEqualizationTool);
        positionningSet.addItem(stepResizeWizardTool);
        positionningSet.addItem(transitionSquaringTool);

        positionningSet.setActiveItemIndex(0);

        palette.addPaletteItemSet(positionningSet);

    }

    /**
     * Appelé de façon intérne comme externe, pour définir si le wizard automatique doit être lancé ou non.
     */
    public void toggleAutomaticTransitionWizard() {
        // This only flips the flag. createNewStepSafely reads it each time a step is created.
        automaticTransitionWizard = !automaticTransitionWizard;
    }

    /**
     * Indique si le wizard automatique est activé.
     * 
     * @return <code>true</code> si le wizard automatique est activé, <code>false</code> sinon.
     */
    public boolean hasAutomaticTransitionWizard() {
        return automaticTransitionWizard;
    }

    /**
     * Methode appelee lors de la demande de renommage du scenario
     * 
     * @param newName
     *            Nouveau nom de scenario
     */
    public void renameFile(String newName) {
        // Renaming goes through the project's resource manager for this file rather than through
        // the file itself.
        getEvoleonController().getProjectController().getProjectResourceManagerForResource(scenarioFile)
                .tryToRenameResource(scenarioFile, newName);
    }

    /**
     * Methode appelee lors de la demande de sauvegarde du scenario
     */
    public void saveIfPossible() {
        try {
            scenarioFile.saveIfPossible();
        }
        catch (Exception e) {
            // A failed save is only written to the debug log. It is not shown to the user.
            D.debug("AUKO Sauvegarde du scenario " + getScenario().getName() + " impossible : " + e.getMessage());
        }
    }

    /**
     * Methode appelee en cas de changement de la selection en cours
     * 
     * @param source
     *            Objet de selection a l'origine de l'appel
     */
    public void selectionUpdated(SelectionController source) {
        // Gestion de l'affichage des informations sur l'element selectionne
        if (getSelection().getSelectableCount() == 0) {
            // With no selection, the info area shows the scenario itself. With one, it shows that
            // item's own info. Every selected element must be a GraphicalModelerItem for this
            // cast.
            infoArea.setRoot(getScenarioItem().getInfoAreaRoot());
        }
        else if (getSelection().getSelectableCount() == 1) {
            infoArea.setRoot(((GraphicalModelerItem) getSelection().getSelectableByIndex(0)).getInfoAreaRoot());
        }
        else {
            // With several elements selected, a summary entry holds the count as text; for
            // example, 3 selected elements show "3".
            InfoAreaRoot multipleRoot = new InfoAreaRoot(ModelingModuleLocalization.getUniqueInstance().SCENARIO_MULTIPLE_SELECTION_DESCRIPTION.getDefaultLocaleString());
            InfoEntry counter = new DefaultInfoEntry(ModelingModuleLocalization.getUniqueInstance().SCENARIO_MULTIPLE_SELECTION_COMPONENTS_COUNT.getDefaultLocaleString(),
                    "Le nombre d'éléments de modèles sélectionnés", Integer.toString(getSelection().getSelectableCount()));
            multipleRoot.addSubEntry(counter);
            infoArea.setRoot(multipleRoot);
        }
    }

    /**
     * Construction de la liste de selection pour ce modeleur
     * 
     * @param scenario
     *            Scenario concerne par la selection en cours
     * @return Liste de selection pour ce modeleur
     */
    public SelectableList buildSelectableList(Scenario scenario) {
        // The argument is not used. The list always holds the current scenario item.
        return new SelectableList(getScenarioItem());
    }

    /**
     * Construction de la liste de selection correspondante a une selection d'etape
     * 
     * @param step
     *            Etape selectionnee
     * @return Liste de selection contenant l'etape
     */
    public SelectableList buildSelectableList(Step step) {
        return new SelectableList(getScenarioItem().getStepItemByStep(step));
    }

    /**
     * Construction de la liste de selection correspondante a une transition
     * 
     * @param transition
     *            Transition selectionnee
     * @return Liste de selection contenant la transition
     */
    public SelectableList buildSelectableList(Transition transition) {
        return new SelectableList(getScenarioItem().getTransitionItemByTransition(transition));
    }

    /**
     * Recherche de l'item du modele sur lequel se trouve la coordonnee specifiee
     * 
     * @param x
     *            Position en X
     * @param y
     *            Position en Y
     * @return Item du modele concerne
     */
    public GraphicalModelerItem findModelerItem(int x, int y) {
        GraphicalModelerItem modelerItem = null;
        if (getScenarioItem() != null) {
            // This returns null when no scenario is loaded or when nothing lies at (x, y).
            modelerItem = getScenarioItem().detectModelerItem(x, y);
        }
        return modelerItem;
    }

    /**
     * Construction de l'item de modele correspondant au scenario edite
     */
    private void rebuildScenarioItem() {
        if (getScenario() == null)
            return;

        // A fresh item tree replaces the old one, so item objects from before the rebuild no
        // longer match the displayed items.
        scenarioItem = new ScenarioItem(this, getScenario());
    }

    /**
     * Obtention des dimensions du modele graphique, permettant de definir le rafraichissement necessaire
     * 
     * @return Les dimensions du modele
     */
    public Rectangle getModelBounds() {
        // The field is read directly rather than through getScenarioItem(), so asking for the
        // bounds never triggers a rebuild. The rectangle is copied so callers cannot change the
        // item's own bounds.
        if (scenarioItem == null)
            return super.getModelBounds();

        return new Rectangle(scenarioItem.getBounds());
    }

    /**
     * Méthode pour produire une copie du scénario et de ses dépendances internes :P.
     * 
     * {@inheritDoc}
     */
    public Object produceObjectToCopy() {

        Scenario out = null;

        // tout doit être ok, il faut processer.
        if (getSelection() != null && getSelection().getSelectableCount() >= 1) {

            // la première chose à faire, c'est de récupérer les étapes concernées par la sélection.
            for (int i = 0; i < getSelection().getSelectableCount(); i++) {

                // on cast l'élément.
                GraphicalModelerItem gmi = (GraphicalModelerItem) getSelection().getSelectableByIndex(i);

                // Only step items start the copied scenario. A selection made only of transitions
                // yields null, and nothing is copied.
                if (gmi instanceof StepItem) {

                    // si on a pas de modèle
                    if (out == null)
                        out = new Scenario(NamedValueListPrototypeProjectExtension
                                .getProjectPrototypeProvider(scenarioFile.getResourceRepository().getEvoleonProject()),
                                RefListNamedValueTypeProjectExtension.getProjectTypeProvider(scenarioFile
                                        .getResourceRepository().getEvoleonProject()));

                    // on ajoute son étape
                    out.addStep(((StepItem) gmi).getStep());
                }
            }

            // on compare les transitions de notre scénario aux étapes stockées dans l'autre scénario ;).
            if (out != null) {
                // Transitions are chosen by their end steps, not by whether they were selected. A
                // transition is copied exactly when both its origin and its destination are in the
                // copy.
                for (int i = 0; i < getScenario().getTransitionsCount(); i++) {
                    Transition t = getScenario().getTransitionByIndex(i);
                    // on ajoute la transition si le nouveau scénario contient son origine et sa destination
                    if (out.contains(t.getOriginStep()) && out.contains(t.getDestinationStep()))
                        out.addTransition(t);
                }
            }
        }

        // c'est fini !
        return out;
    }

    /**
     * Le cut se confond au copy ici.
     * 
     * {@inheritDoc}
     */
    public Object produceObjectToCut() {

        // la copie est produite :)
        Object copy = produceObjectToCopy();

        // la suppression des étapes sélectionnées peut avoir lieu
        if (copy != null) {
            try {
                executeNewCommand(new RemoveCommandFactory(new SelectionTargetProvider(this), this));
            }
            catch (CommandException ce) {
                ThrowableHelper.rethrowAsRuntimeException(ce);
            }
        }

        // on retourne définitivement la copie de notre sélection :)
        return copy;
    }

    /**
     * Supposons que le scénario à coller est d'abord valide.
     * 
     * {@inheritDoc}
     */
    public void consumeObjectToPaste(Object object) throws ClipboardContentException {

        // un petit check pour tranquilliser le programmeur
        if (!(object instanceof Scenario)) {
            return;
        }

        Scenario toPaste = (Scenario) object;

        // ajout du scénario collé.
        try {
            executeNewCommand(new ScenarioClipBoardPasteCommandFactory(new SelectionTargetProvider(this), this, toPaste));
        }
        catch (CommandException ce) {
            // A command failure is reported to the clipboard layer as a content error.
            throw new ClipboardContentException(ce);
        }
    }
}
