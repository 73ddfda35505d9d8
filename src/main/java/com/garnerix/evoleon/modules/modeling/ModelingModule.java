package com.garnerix.evoleon.modules.modeling;

import com.garnerix.coxmo.language.library.standard.StandardLibrariesSystemInfo;
import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.infoarea.InfoArea;
import com.garnerix.evoleon.common.modeler.GraphicalModeler;
import com.garnerix.evoleon.edition.EditorContextFactory;
import com.garnerix.evoleon.environment.EvoleonConfigurationInterpretor;
import com.garnerix.evoleon.modules.EvoleonModule;
import com.garnerix.evoleon.modules.EvoleonModuleManager;
import com.garnerix.evoleon.modules.modeling.card.project.CardPrototypeParameterManager;
import com.garnerix.evoleon.modules.modeling.card.service.CardService;
import com.garnerix.evoleon.modules.modeling.modelchecking.DefaultModelCheckingManager;
import com.garnerix.evoleon.modules.modeling.modelchecking.ModelCheckingActionManager;
import com.garnerix.evoleon.modules.modeling.modelchecking.ModelCheckingManager;
import com.garnerix.evoleon.modules.modeling.modelchecking.ModelCheckingManagerProvider;
import com.garnerix.evoleon.modules.modeling.pictureexport.DefaultPictureExportManager;
import com.garnerix.evoleon.modules.modeling.pictureexport.PictureExportActionManager;
import com.garnerix.evoleon.modules.modeling.pictureexport.PictureExportManager;
import com.garnerix.evoleon.modules.modeling.pictureexport.PictureExportManagerProvider;
import com.garnerix.evoleon.modules.modeling.project.coxmo.CoxmoRootTypeLoaderProjectExtensionFactory;
import com.garnerix.evoleon.modules.modeling.project.namedvalue.NamedValueListPrototypeProjectExtensionFactory;
import com.garnerix.evoleon.modules.modeling.project.navigator.PackageTab;
import com.garnerix.evoleon.modules.modeling.project.navigator.PackageViewProjectExtensionFactory;
import com.garnerix.evoleon.modules.modeling.project.type.RefListNamedValueTypeProjectExtensionFactory;
import com.garnerix.evoleon.modules.modeling.type.RefListNamedValueTypeParameterManager;
import com.garnerix.evoleon.project.EvoleonProjectExtensionFactory;
import com.garnerix.evoleon.project.action.ProjectActionManager;
import com.garnerix.evoleon.project.parameter.ProjectParameterManager;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceManager;
import com.garnerix.evoleon.project.services.ServiceFactory;
import com.garnerix.utilities.io.ExtensionDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * This abstract class represents the modeling module. It does nothing but declaring its various components.
 *
 */
public abstract class ModelingModule extends EvoleonModule {
    /**
     * Factory of GUI components.
     */
    private ModelingModuleGUIFactory guiFactory;

    /**
     * The graphical modeler.
     */
    private GraphicalModeler modeler = null;

    /**
     * The info area.
     */
    private InfoArea infoArea = null;

    /**
     * The package tab.
     */
    private PackageTab packageTab;

    /**
     * List of modeling support instances.
     */
    private List modelingSupportList = new ArrayList();

    /**
     * Root type loader extension factory.
     */
    private CoxmoRootTypeLoaderProjectExtensionFactory typeLoaderExtensionFactory;

    /**
     * Package view extension factory.
     */
    private PackageViewProjectExtensionFactory packageViewExtensionFactory;

    /**
     * Prototype for named value lists.
     */
    private NamedValueListPrototypeProjectExtensionFactory prototypeExtensionFactory;

    /**
     * Type for named value lists.
     */
    private RefListNamedValueTypeProjectExtensionFactory customTypeExtensionFactory;

    /**
     * Action manager (part of the picture export module functionnality).
     */
    private PictureExportActionManager pictureExportActionManager;

    /**
     * The list of all picture export manager providers.
     */
    private ArrayList pictureExportManagerProviderList = new ArrayList();

    /**
     * Default picture export manager (used when no provider supports the resource).
     */
    private DefaultPictureExportManager defaultPictureExportManager = new DefaultPictureExportManager();

    /**
     * The model checking action manager.
     */
    private ModelCheckingActionManager modelCheckingActionManager;

    /**
     * Parameter manager.
     */
    private CardPrototypeParameterManager cardPrototypeParameterManager;

    /**
     * Type parameter manager.
     */
    private RefListNamedValueTypeParameterManager customTypeParameterManager;

    /**
     * The list of all model checking managers.
     */
    private ArrayList modelCheckingManagerProviderList = new ArrayList();

    /**
     * The default model checking manager.
     */
    private DefaultModelCheckingManager defaultModelCheckingManager = new DefaultModelCheckingManager();



    /**
     * Returns a handler on this module's modeler.
     *
     * @return the modeler
     */
    public GraphicalModeler getModeler() {
        // Null until initializeGUI has passed the factory's components to registerModeler.
        return modeler;
    }



    /**
     * Returns a handler on this module's info area.
     *
     * @return the info area
     */
    public InfoArea getInfoArea() {
        return infoArea;
    }



    /**
     * Registers the modeling module's modeler.
     *
     * @param aModeler The modeler associated to the modeling module.
     */
    void registerModeler(final GraphicalModeler aModeler) {
        modeler = aModeler;
    }



    /**
     * Registers the modeling module's info area.
     *
     * @param aInfoArea The info area associated to the modeling module.
     */
    void registerInfoArea(final InfoArea aInfoArea) {
        infoArea = aInfoArea;
    }



    /**
     * Registers the package tab, which contains the card view.
     *
     * @param aPackageTab the package tab
     */
    public void registerPackageTab(final PackageTab aPackageTab) {
        packageTab = aPackageTab;
        // Also adds the tab to the main panel's right side, so the main panel must already exist
        // when this is called.
        getEvoleonController().getMainPanel().registerRightPanelTab(packageTab);
    }



    /**
     * Adds a new modeling support.
     *
     * @param aSupport the modeling support.
     */
    protected void addModelingSupport(final ModelingSupport aSupport) {
        // Supports must be added before initializeModule, which initializes only those present at
        // that time. The order of addition fixes the order of editor context factories, resource
        // managers and extension descriptors.
        modelingSupportList.add(aSupport);
    }



    /**
     * Returns a modeling support.
     *
     * @param aIndex index of the modeling support in the support list
     *
     * @return a support
     */
    protected ModelingSupport getModelingSupportByIndex(final int aIndex) {
        // Valid indexes run from 0 to getModelingSupportCount() - 1. Anything else throws
        // IndexOutOfBoundsException from the list.
        return (ModelingSupport) modelingSupportList.get(aIndex);
    }



    /**
     * Returns the supports count.
     *
     * @return a count
     */
    protected int getModelingSupportCount() {
        return modelingSupportList.size();
    }



    /**
     * Adds a picture export manager provider to the internal list
     *
     * @param aProvider the picture export manager provider
     */
    public void addPictureExportManagerProvider(final PictureExportManagerProvider aProvider) {
        // Providers are consulted in the order they were added, so an earlier one takes precedence
        // over later ones for the same resource.
        pictureExportManagerProviderList.add(aProvider);
    }



    /**
     * Returns the picture export manager supporting the given resource (any kind of resource)
     *
     * @param aResource the resource for which we look for a manager
     * @return the picture export manager
     */
    public PictureExportManager getPictureExportManagerForResource(final ProjectResource aResource) {
        // The first provider that supports the resource and returns a non-null manager wins. A
        // supporting provider that returns null falls through to the next. Never returns null: one
        // shared default manager is the fallback for every resource.
        for (int i = 0; i < pictureExportManagerProviderList.size(); i++) {
            PictureExportManagerProvider lProvider = (PictureExportManagerProvider) pictureExportManagerProviderList.get(i);
            if (lProvider.supportsProjectResource(aResource)) {
                PictureExportManager lManager = lProvider.getPictureExportManager();
                if (lManager != null) {
                    return lManager;
                }
            }
        }
        // none was found - we return the default manager
        return defaultPictureExportManager;
    }



    /**
     * Adds a model checking manager provider to the internal list
     *
     * @param aProvider the model checking manager provider
     */
    public void addModelCheckingManagerProvider(final ModelCheckingManagerProvider aProvider) {
        modelCheckingManagerProviderList.add(aProvider);
    }



    /**
     * Returns the model checking manager supporting the given resource (any kind of resource)
     *
     * @param aResource the resource for which we look for a manager
     * @return the model checking manager
     */
    public ModelCheckingManager getModelCheckingManagerForResource(final ProjectResource aResource) {
        // Same lookup rule as for picture export: first supporting provider with a non-null
        // manager, otherwise the shared default manager.
        for (int i = 0; i < modelCheckingManagerProviderList.size(); i++) {
            ModelCheckingManagerProvider lProvider = (ModelCheckingManagerProvider) modelCheckingManagerProviderList.get(i);
            if (lProvider.supportsProjectResource(aResource)) {
                ModelCheckingManager lManager = lProvider.getModelCheckingManager();
                if (lManager != null) {
                    return lManager;
                }
            }
        }
        // none was found - we return the default manager
        return defaultModelCheckingManager;
    }



    /**
     * {@inheritDoc}
     *
     * @see com.garnerix.evoleon.modules.EvoleonModule#initializeModule()
     */
    public void initializeModule() {
        // The global standard libraries directory is set before any support is initialized, so
        // supports can rely on it during initialize.
        EvoleonConfigurationInterpretor lWorkspace =
            getEvoleonController().createEvoleonConfigurationInterpretor();
        StandardLibrariesSystemInfo.getUniqueStandardLibrariesSystemInfo()
        .setStandardLibrariesDirectory(lWorkspace.getStandardLibrariesPath());

        // Components are only built later in initializeGUI, which therefore must run after this
        // method, or guiFactory is still null.
        guiFactory = new ModelingModuleGUIFactory();

        for (int i = 0; i < getModelingSupportCount(); i++) {
            getModelingSupportByIndex(i).initialize(getEvoleonController(), this);
        }

        // These managers stay null until this point, so getProjectActionManagers and
        // getProjectParameterManagers return arrays holding nulls if called earlier.
        pictureExportActionManager = new PictureExportActionManager(getEvoleonController());
        modelCheckingActionManager = new ModelCheckingActionManager(getEvoleonController());
        cardPrototypeParameterManager = new CardPrototypeParameterManager(getEvoleonController(), this);

        customTypeParameterManager = new RefListNamedValueTypeParameterManager(getEvoleonController(), this);

        // Registers a CardService prototype under CardService.CONTENT_TYPE with the service
        // factory on every call of this method.
        ServiceFactory.addServicePrototype(CardService.CONTENT_TYPE, new CardService());
    }



    /**
     * {@inheritDoc}
     *
     * @see com.garnerix.evoleon.modules.EvoleonModule#initializeGUI()
     */
    public void initializeGUI() {
        // createComponents must come first; registerComponents hands the newly built modeler, info
        // area and package tab to this module.
        guiFactory.createComponents();
        guiFactory.registerComponents(this);
    }



    /**
     * {@inheritDoc}
     *
     * @see com.garnerix.evoleon.modules.EvoleonModule#getEditorContextFactories()
     */
    public EditorContextFactory[] getEditorContextFactories() {
        // One entry per support, in the order the supports were added. A support that returns null
        // leaves a null entry in the array.
        List lList = new ArrayList();
        for (int i = 0; i < getModelingSupportCount(); i++) {
            lList.add(getModelingSupportByIndex(i).getEditorContextFactory());
        }
        return (EditorContextFactory[]) lList.toArray(new EditorContextFactory[0]);
    }



    /**
     * {@inheritDoc}
     *
     * @see com.garnerix.evoleon.modules.EvoleonModule#getProjectResourceManagers()
     */
    public ProjectResourceManager[] getProjectResourceManagers() {
        List lList = new ArrayList();
        for (int i = 0; i < getModelingSupportCount(); i++) {
            lList.add(getModelingSupportByIndex(i).getProjectResourceManager());
        }
        return (ProjectResourceManager[]) lList.toArray(new ProjectResourceManager[0]);
    }



    /**
     * {@inheritDoc}
     *
     * @see com.garnerix.evoleon.modules.EvoleonModule#getProjectExtensionFactories()
     */
    public EvoleonProjectExtensionFactory[] getProjectExtensionFactories() {
        // Builds new factories on each call and overwrites the fields. packageTab must already be
        // registered by initializeGUI, or the package view factory receives null.
        typeLoaderExtensionFactory = new CoxmoRootTypeLoaderProjectExtensionFactory();
        packageViewExtensionFactory = new PackageViewProjectExtensionFactory(packageTab);
        prototypeExtensionFactory = new NamedValueListPrototypeProjectExtensionFactory(getEvoleonController().getProjectController());
        customTypeExtensionFactory = new RefListNamedValueTypeProjectExtensionFactory(getEvoleonController().getProjectController());
        return new EvoleonProjectExtensionFactory[] {
                typeLoaderExtensionFactory,
                packageViewExtensionFactory,
                prototypeExtensionFactory,
                customTypeExtensionFactory
        };
    }



    /**
     * {@inheritDoc}
     *
     * @see com.garnerix.evoleon.modules.EvoleonModule#getExtensionDescriptors()
     */
    public ExtensionDescriptor[] getExtensionDescriptors() {
        List lList = new ArrayList();
        for (int i = 0; i < getModelingSupportCount(); i++) {
            lList.add(getModelingSupportByIndex(i).getExtensionDescriptor());
        }
        return (ExtensionDescriptor[]) lList.toArray(new ExtensionDescriptor[0]);
    }



    /**
     * {@inheritDoc}
     *
     * @see com.garnerix.evoleon.modules.EvoleonModule#getProjectActionManagers()
     */
    public ProjectActionManager[] getProjectActionManagers() {
        return new ProjectActionManager[]{
            pictureExportActionManager,
            modelCheckingActionManager
        };
    }

    /**
     * {@inheritDoc}
     *
     * @see com.garnerix.evoleon.modules.EvoleonModule#getProjectParameterManagers()
     */
    public ProjectParameterManager[] getProjectParameterManagers() {
        return new ProjectParameterManager[]{
            cardPrototypeParameterManager,
            customTypeParameterManager
        };
    }



    /**
     * Retrieves a handler on the modeling module.
     *
     * @param controller a controller
     * @return a <code>ModelingModule</code> instance, or null if none is installed
     */
    public static ModelingModule getModelingModule(final EvoleonController controller) {
        // Returns the first installed module that is a ModelingModule, subclasses included, or
        // null when there is none.
        EvoleonModuleManager lManager = controller.getEnvironmentController().getModuleManager();
        for (int i = 0; i < lManager.getModuleCount(); i++) {
            if (lManager.getModuleByIndex(i) instanceof ModelingModule) {
                return (ModelingModule) lManager.getModuleByIndex(i);
            }
        }
        return null;
    }
}
