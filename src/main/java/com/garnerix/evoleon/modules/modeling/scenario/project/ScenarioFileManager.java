/*
 * Plugs scenario files into the project resource framework. It creates them, gives them unique
 * names, describes them in tooltips and searches their text. A new file is made in two calls:
 * buildProjectResourceCreationParameters collects a name from a template or a dialog, then
 * buildNewProjectResource builds the ScenarioProjectFile and its Scenario. Search walks the
 * scenario, then each step, then each transition, threading one ResourceResult through every
 * searchAndMakeResult call. Each hit carries a key string such as "Scenario:k;Step:2;Name:". A map
 * of that key is later handed to locateInResource, which selectInResource and replaceInResource
 * use to reach the matched element. At construction the manager also registers itself with the
 * modeling module as a picture-export and model-checking provider.
 */
package com.garnerix.evoleon.modules.modeling.scenario.project;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.modelchecking.ModelCheckingManager;
import com.garnerix.evoleon.modules.modeling.modelchecking.ModelCheckingManagerProvider;
import com.garnerix.evoleon.modules.modeling.pictureexport.PictureExportManager;
import com.garnerix.evoleon.modules.modeling.pictureexport.PictureExportManagerProvider;
import com.garnerix.evoleon.modules.modeling.project.namedvalue.NamedValueListPrototypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.project.type.RefListNamedValueTypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.scenario.Scenario;
import com.garnerix.evoleon.modules.modeling.scenario.Step;
import com.garnerix.evoleon.modules.modeling.scenario.StepType;
import com.garnerix.evoleon.modules.modeling.scenario.Transition;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.evoleon.project.EvoleonProject;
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
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListHelper;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ThrowableHelper;

import d.D;

import java.util.HashMap;
import javax.swing.JOptionPane;

public class ScenarioFileManager extends ProjectResourceManager implements PictureExportManagerProvider, ModelCheckingManagerProvider
{
    /**
     * Icons are static and loaded lazily on first request, then shared by every instance of this
     * manager.
     */
    private static ImageHolder resourceWrapperIcon;
    private static ImageHolder newResourceIcon;
    
    /**
     * Checked with isInstance in supportsProjectResource, so subclasses of ScenarioProjectFile are
     * accepted as well.
     */
    private Class supportedClassFileClass = ScenarioProjectFile.class;
    
    /**
     * Must be static because the constructor calls it inside the super(...) arguments, where Java
     * forbids calls to instance methods.
     */
    private static ImageHolder getResourceWrapperIcon()
    {
        if (resourceWrapperIcon == null)
        {
            resourceWrapperIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/scenario/project/scenarioProjectFile.gif");
        }
        
        return resourceWrapperIcon;
    }
    
    /**
     * Public and static so the creation icon can be fetched without a manager instance;
     * getNewResourceIconImage returns the same cached holder.
     */
    public static ImageHolder getNewResourceIcon()
    {
        if (newResourceIcon == null)
        {
            newResourceIcon = new ImageLoader.SystemResource().load("com/garnerix/evoleon/modules/modeling/scenario/project/scenarioCreationIcon.gif");
        }
        
        return newResourceIcon;
    }
    
    public ScenarioFileManager(EvoleonController evoleonController, ModelingModule modelingModule)
    {
        // The base manager receives the file icon, the localized tooltip prefix and the owning
        // module.
        super(evoleonController, getResourceWrapperIcon(), ModelingModuleLocalization.getUniqueInstance().SCENARIO_TOOLTIP_PREFIX.getDefaultLocaleString(), modelingModule);
        
        // Ajout du type de gestionnaire de ressources fichier particulier au module de modélisation
        ModelingModule module = ModelingModule.getModelingModule(evoleonController);
        
        // The module is looked up again from the controller; when that lookup returns null, the
        // registration as picture-export and model-checking provider is skipped and no error is
        // raised.
        if (module != null)
        {
            module.addPictureExportManagerProvider(this);
            module.addModelCheckingManagerProvider(this);
        }
    }
    
    /**
     * Linear scan over every resource this manager owns in the category extension, comparing each
     * file's scenario name (not its file name) with label by exact, case-sensitive equals; an
     * empty category gives false.
     */
    protected boolean checkScenarioNameExistence(String label, ResourceCategoryExtension resourceCategoryExtension)
    {
        for (int i = 0; i < resourceCategoryExtension.getResourceCount(this); i++)
        {
            ScenarioProjectFile sf = (ScenarioProjectFile)resourceCategoryExtension.getResourceByIndex(this, i);
            try
            {
                // On teste la chaine explicitement dans la forme affichée à l'utilisateur
                String value = sf.getName();
                
                if (value.equals(label))
                    return true;
            }
            catch (Exception e)
            {
                // A failure while reading a name, such as a load error, is not declared by this
                // method but handed to ThrowableHelper.rethrowAsRuntimeException.
                ThrowableHelper.rethrowAsRuntimeException(e);
            }		
        }
        
        return false;
    }
    
    /**
     * Static lookup used without a manager instance; it needs an active project edition context
     * and a registered ScenarioFileManager, and returns the first file whose scenario name equals
     * scenarioName exactly, or null when none does.
     */
    public static ScenarioProjectFile getResourceByName(EvoleonProjectController projectController, String scenarioName)
    {
        ResourceCategoryExtension resourceCategoryExtension = ResourceCategoryExtension.getResourceCategoryExtension(projectController.getProjectEditionContextCollection().getActiveProjectEditionContext().getProject());
        ProjectResourceManager sfm = projectController.getProjectResourceManagerByClass(ScenarioFileManager.class);
        for (int i = 0; i < resourceCategoryExtension.getResourceCount(sfm); i++)
        {
            ScenarioProjectFile scenarioFile = (ScenarioProjectFile)resourceCategoryExtension.getResourceByIndex(sfm, i);
            try
            {
                // On teste la chaine explicitement dans la forme affichée à l'utilisateur
                String name = scenarioFile.getName();
                
                if (name.equals(scenarioName))
                    return scenarioFile;
            }
            catch (Exception e)
            {
                ThrowableHelper.rethrowAsRuntimeException(e);
            }
        }
        
        return null;
    }
    
    /**
     * The two providers come from the project's extensions and are shared by the new file and its
     * scenario, so named values and types resolve against the same project.
     */
    protected ProjectPhysicalResource buildNewProjectResource(ProjectResourceCreationParameters creationParameters, boolean ensureUniqueNameInProjectExtensions) throws Exception
    {
        NamedValueListPrototypeProvider pProvider = NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(creationParameters.getEvoleonProject());
        EvoleonProjectNamedValueTypeProvider tProvider = RefListNamedValueTypeProjectExtension.getProjectTypeProvider(creationParameters.getEvoleonProject());
        
        ScenarioProjectFile resource = new ScenarioProjectFile(creationParameters.getParentDirectory(), creationParameters.getActualResourceName(), creationParameters.getEvoleonController().getFileController(), pProvider, tProvider);
        
        Scenario scenario = null;
        
        // A template is used only when it is a ScenarioProjectFile; any other template, or none,
        // falls through to building an empty scenario.
        if ((creationParameters.getTemplateResource() != null) && (creationParameters.getTemplateResource() instanceof ScenarioProjectFile))
        {
            ScenarioProjectFile scenarioTemplate = (ScenarioProjectFile)creationParameters.getTemplateResource();		
            // The template is loaded first and a load failure propagates out of this method, so a
            // broken template aborts creation instead of yielding an empty copy.
            scenarioTemplate.loadIfNeededRethrowingFailure();
            
            // The clone is bound to the new project's prototype provider, so the copy does not
            // keep the template's context.
            scenario = (Scenario)scenarioTemplate.getScenario().cloneForContext(pProvider);
        }
        else
        {
            // This branch casts the creation parameters to ScenarioCreationParameters, which
            // buildProjectResourceCreationParameters always produces; parameters of another class
            // would fail here with a ClassCastException.
            scenario = new Scenario(pProvider, tProvider);
            
            // Création des propriétés minimum
            scenario.setName(((ScenarioCreationParameters)creationParameters).getScenarioName());
            scenario.setDescription(((ScenarioCreationParameters)creationParameters).getScenarioDescription());
        }
        
        if (ensureUniqueNameInProjectExtensions)
        {
            ResourceCategoryExtension resourceCategoryExtension = ResourceCategoryExtension.getResourceCategoryExtension(creationParameters.getEvoleonProject());
            String name = scenario.getName();
            // Two names advance together: the scenario name shown to users and the file base name
            // taken from the original resource name, so both receive the same numeric suffix.
            String resourceIdentifierWithoutPathAndExtension = name;
            String resourceIdentifierWithoutExtension = creationParameters.getOriginalResourceName();
            int addedNumber = 1;
            
            // Numbering starts at 2, so "Login", then "Login 2", "Login 3", and so on. The loop
            // stops at the first scenario name that no resource of this manager in the
            // project's category already uses. The comparison is exact and case-sensitive.
            while (checkScenarioNameExistence(resourceIdentifierWithoutPathAndExtension, resourceCategoryExtension))
            {
                addedNumber++;
                resourceIdentifierWithoutPathAndExtension = name + " " + addedNumber;
                // With original name "Login" and scenario "Login" already taken, the first pass
                // gives scenario "Login 2" and file base "Login 2"; only the scenario name is
                // tested in the loop condition.
                resourceIdentifierWithoutExtension = creationParameters.getOriginalResourceName() + " " + addedNumber;
            }
            
            // The scenario keeps the first free name, or its original name when the loop never
            // ran.
            scenario.setName(resourceIdentifierWithoutPathAndExtension);
            
            String modifiedResourceIdentifierWithoutPathButWithExtension = "";
            
            // Le nom du répertoire initial n'apparait pas dans le nom d'identification qui est fonction uniquement du nom de la ressource
            modifiedResourceIdentifierWithoutPathButWithExtension = resource.getResourceIdentifier();
            
            // The numbered file base and the extension from treatResourceExtention go through the
            // directory-level helper, and its result replaces the identifier the file received in
            // its constructor; the preceding assignments have no effect on the outcome.
            modifiedResourceIdentifierWithoutPathButWithExtension = createUniqueResourceNameInDirectory(resourceIdentifierWithoutExtension, treatResourceExtention(creationParameters), creationParameters.getParentDirectory());
            
            resource.setResourceIdentifier(modifiedResourceIdentifierWithoutPathButWithExtension);
        }
        
        // Attached last so the resource carries the scenario after any renaming above; when
        // ensureUniqueNameInProjectExtensions is false, names stay exactly as given.
        resource.setScenario(scenario);
        return resource;
    }
    
    /**
     * Returns null when the user cancels the dialog; callers must treat null as an abandoned
     * creation.
     */
    protected ProjectResourceCreationParameters buildProjectResourceCreationParameters(EvoleonController evoleonController, ProjectPhysicalResource templateResource) throws Exception
    {
        ScenarioCreationParameters creationParameters = new ScenarioCreationParameters(evoleonController, templateResource);
        
        if (templateResource != null)
        {
            String initialName = templateResource.getResourceIdentifier();
            
            // Strips "." plus the extension from the template identifier: "Login.scenario" has
            // length 14, extension "scenario" has length 8, so substring(0, 14 - 8 - 1) gives
            // "Login"; an identifier shorter than the extension plus one throws
            // StringIndexOutOfBoundsException.
            String finalName = initialName.substring(0, initialName.length() - creationParameters.getPredefinedStandardFileExtension().length() - 1);
            
            // In the template case no scenario name or description is set here, because
            // buildNewProjectResource takes them from the cloned template scenario.
            creationParameters.setActualResourceName(finalName);
        }
        else
        {
            ScenarioCreationDialogFactory df = new ScenarioCreationDialogFactory("Nouveau scénario", "Veuillez indiquer le nom du nouveau scénario. Le scénario qui sera créé durant cette opération portera ce nom et le nom du fichier correspondant sera également basé sur ce nom.", "Nouveau scénario");
            // Any status other than OK, including closing the dialog, cancels creation.
            if (df.getController().getDialogReturnStatus() != JOptionPane.OK_OPTION)
            {
                return null;
            }
            
            creationParameters.setScenarioName(df.getController().getName());
            creationParameters.setScenarioDescription(df.getController().getDescription());
            // The typed scenario name also becomes the resource name, so the file name is derived
            // from it.
            creationParameters.setActualResourceName(creationParameters.getScenarioName());
        }
        
        return creationParameters;
    }
    
    public ProjectFileResourceIdentifier createFileIdentifier(EvoleonProject evoleonProject)
    {
        // Identifiers are built with the same project-level prototype and type providers that
        // buildNewProjectResource uses for new files.
        return new ScenarioFileIdentifier(getEvoleonController().getFileController(), NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(evoleonProject), RefListNamedValueTypeProjectExtension.getProjectTypeProvider(evoleonProject));
    }
    
    public String[][] getToolTipTextTableCells(ProjectResource resource)
    {
        String[][] descriptionsOfResource = super.getToolTipTextTableCells(resource);
        // Two extra rows are appended to the inherited rows: for 3 inherited rows the new array
        // has 5, and rows 3 and 4 receive the scenario name and description.
        String[][] returnedDescriptionOfResource = new String[descriptionsOfResource.length + 2][2];
        
        // Only row references are copied, so the inherited rows are reused as they are rather than
        // rebuilt.
        System.arraycopy(descriptionsOfResource, 0, returnedDescriptionOfResource, 0, descriptionsOfResource.length);
        
        descriptionsOfResource = returnedDescriptionOfResource;
        
        ScenarioProjectFile spf = (ScenarioProjectFile)resource;
        
        try
        {
            // The file is loaded on demand because the tooltip can be requested before the
            // scenario was ever opened.
            spf.loadIfNeeded();
        }
        catch (Exception e)
        {
            // If loading fails, the tooltip keeps only the inherited rows.
            return super.getToolTipTextTableCells(resource);
        }
        
        descriptionsOfResource[descriptionsOfResource.length - 2][0] = "Scénario : ";
        descriptionsOfResource[descriptionsOfResource.length - 2][1] = spf.getScenario().getName();
        
        descriptionsOfResource[descriptionsOfResource.length - 1][0] = "Description : ";
        String scenarioDescription = spf.getScenario().getDescription();
        // A non-null description is wrapped in a 300-pixel HTML table so long text wraps at that
        // width; a null description leaves the cell empty.
        descriptionsOfResource[descriptionsOfResource.length - 1][1] = scenarioDescription != null ? "<table width=\"300\" cellpadding=\"0\" cellspacing=\"0\"><tr><td>" + scenarioDescription + "</td></tr></table>" : "";
        
        return descriptionsOfResource;
    }

    @Override
    public String getNewResourceIconLabel()
    {
        return ModelingModuleLocalization.getUniqueInstance().SCENARIO_MENU_ITEM_LABEL.getDefaultLocaleString();
    }

    @Override
    public String getNewResourceIconTooltipText()
    {
        // Fixed French text, unlike the label above, which goes through the localization instance.
        return "Créer un scénario";
    }

    @Override
    public String getName()
    {
        return "Scénario";
    }
    
    /**
     * Shows the scenario name for scenario files; any exception while reading it is swallowed and
     * the inherited file-name display is used instead, as it is for every other resource type.
     */
    public String getSymbolicDisplayString(ProjectResource resource)
    {
        try
        {
            // On affiche le nom du scénario plutôt que celui du fichier associé
            if (resource instanceof ScenarioProjectFile)
            {
                ScenarioProjectFile scenarioFile = (ScenarioProjectFile)resource;
                
                return scenarioFile.getName();
            }
        }
        catch (Exception e)
        {
        }
        
        // On retourne le nom du fichier
        return super.getSymbolicDisplayString(resource);	
    }

    @Override
    public boolean supportsProjectResource(ProjectResource resource)
    {
        // Used as the gate in searchInResource and locateInResource; instances of other classes
        // get null from both.
        return supportedClassFileClass.isInstance(resource);
    }    

    @Override
    public ImageHolder getNewResourceIconImage() 
    {
        return getNewResourceIcon();
    }

    @Override
    public PictureExportManager getPictureExportManager()
    {
        // A new export manager is created on every call; no instance is cached here.
        return new ScenarioPictureExportManager();
    }

    @Override
    public ModelCheckingManager getModelCheckingManager()
    {
        // A new model-checking manager is created on every call, with no state kept in this
        // manager.
        return new ScenarioModelCheckingManager();
    }

    @Override
    public String getPredefinedStandardFileExtension()
    {
        // Given without the dot; buildProjectResourceCreationParameters removes one extra
        // character to account for it.
        return "scenario";
    }

    /**
     * @see com.garnerix.evoleon.project.resource.ProjectResourceManager#searchInResource(com.garnerix.evoleon.project.resource.ProjectResource, java.lang.String, java.lang.String)
     */
    public com.garnerix.evoleon.project.search.SearchResult searchInResource(com.garnerix.evoleon.project.resource.ProjectResource resource, String keyChain, String needle)
    {
        ResourceResult result = null;
        
        if (supportsProjectResource(resource))
        {
            ScenarioProjectFile file = (ScenarioProjectFile)resource;
            
            try
            {
                // Loads the file if needed so the search covers scenarios that are not open in an
                // editor.
                file.loadIfNeeded();
                
                Scenario scenario = file.getScenario();
                
                // Recherche pour le scénario lui-même
                result = searchInScenario(result, resource, scenario, keyChain, needle);
                
                // Recherche récursive dans chacune des étapes
                for (int stepID = 0; stepID < scenario.getStepsCount(); stepID++)
                {
                    Step step = scenario.getStepByIndex(stepID);
                    
                    result = searchInStep(result, resource, scenario, step, keyChain, needle);
                }
                
                // Recherche récursive dans chaque transition
                for (int transitionID = 0; transitionID < scenario.getTransitionsCount(); transitionID++)
                {
                    Transition transition = scenario.getTransitionByIndex(transitionID);
                    
                    result = searchInTransition(result, resource, scenario, transition, keyChain, needle);
                }
            }
            catch (Exception eee)
            {
                // Any failure while loading or searching is logged through D.debug and yields
                // null, which discards the hits already gathered for this resource.
                D.debug(eee);
                return null;
            }
        }
        
        return result;
    }
    
    /**
     * Searches the step's name, description and comment, then every rule cell, then custom
     * property names and values, then the type-specific reference; each hit gets a readable label
     * with 1-based row and column numbers and a location key with 0-based indexes.
     */
    public ResourceResult searchInStep(ResourceResult result, ProjectResource resource, Scenario scenario, Step step, String indexicalNotation, String needle)
    {        
        ResourceResult returned = result;
        
        // Recherche dans les autres propriétés personnalisées de l'étape
        NamedValueList otherCustomPropertiesNVL = step.getOtherCustomProperties();

        // Recherche au sein des différentes règles de l'étape
        NamedValueList rulesNVL = step.getRules();
        
        // On commence par le nom, la description et le commentaire de l'étape
        returned = searchAndMakeResult(returned, resource, indexicalNotation, step.getName(), needle, "Etape " + step.getName() + " : Nom", "Scenario:" + indexicalNotation + ";Step:" + scenario.getIndexForStep(step) + ";Name:");
        returned = searchAndMakeResult(returned, resource, indexicalNotation, step.getDescription(), needle, "Etape " + step.getName() + " : Description", "Scenario:" + indexicalNotation + ";Step:" + scenario.getIndexForStep(step) + ";Description:");
        returned = searchAndMakeResult(returned, resource, indexicalNotation, step.getComment(), needle, "Etape " + step.getName() + " : Commentaire", "Scenario:" + indexicalNotation + ";Step:" + scenario.getIndexForStep(step) + ";Comment:");
        
        // Puis les règles
        for (int rulesNVLRowIndex = 0; rulesNVLRowIndex < rulesNVL.getNamedValueRowCount(); rulesNVLRowIndex++)
        {
            // Rules form a grid: columns are the list's named values by index and rows run up to
            // getNamedValueRowCount; each cell is fetched by column name within the row, and empty
            // cells come back null and are skipped.
            for (int rulesNVLColumnIndex = 0; rulesNVLColumnIndex < rulesNVL.getNamedValueCount(); rulesNVLColumnIndex++)
            {
                String namedValueName = rulesNVL.getNamedValueByIndex(rulesNVLColumnIndex).getName();
                NamedValue rule = rulesNVL.getNamedValueByNameInRow(namedValueName, rulesNVLRowIndex);
                if (rule != null)
                {
                    // The key orders column before row while the label orders row before column:
                    // the cell in row 0, column 1 of step index 2 gives label "Règles ligne 1,
                    // colonne 2" and key "...;Step:2;Rules:1-0".
                    returned = searchAndMakeResult(returned, resource, indexicalNotation, rule.getValue(), needle, "Etape " + step.getName() + " : Règles ligne " + (rulesNVLRowIndex + 1) + ", colonne " + (rulesNVLColumnIndex + 1), "Scenario:" + indexicalNotation + ";Step:" + scenario.getIndexForStep(step) + ";Rules:" + rulesNVLColumnIndex + "-" + rulesNVLRowIndex);
                }
            }
        }
        
        // Recherche au sein des différentes propriétés personnalisées de l'étape
        NamedValue[] otherCustomPropertiesNVLNameSearchResults = NamedValueListHelper.getNamedValuesNameMatching(otherCustomPropertiesNVL, needle, false);
        for (int i = 0; i < otherCustomPropertiesNVLNameSearchResults.length; i++)
        {
            // Name matches are keyed to column 0 and labelled "colonne 1"; the row comes from the
            // property's index in the list, plus one for the label.
            returned = searchAndMakeResult(returned, resource, indexicalNotation, otherCustomPropertiesNVLNameSearchResults[i].getName(), needle, "Etape " + step.getName() + " : Autres..., ligne " + (otherCustomPropertiesNVL.getIndexOfNamedValue(otherCustomPropertiesNVLNameSearchResults[i]) + 1) + ", colonne 1", "Scenario:" + indexicalNotation + ";Step:" + scenario.getIndexForStep(step) + ";OtherCustomProperties:0-" + otherCustomPropertiesNVL.getIndexOfNamedValue(otherCustomPropertiesNVLNameSearchResults[i]));
        }
        
        NamedValue[] otherCustomPropertiesNVLValueSearchResults = NamedValueListHelper.getNamedValuesValueMatching(otherCustomPropertiesNVL, needle, false);
        for (int i = 0; i < otherCustomPropertiesNVLValueSearchResults.length; i++)
        {
            // Value matches are keyed to column 2 and labelled "colonne 3", so name and value hits
            // of the same property lead to different cells.
            returned = searchAndMakeResult(returned, resource, indexicalNotation, otherCustomPropertiesNVLValueSearchResults[i].getValue(), needle, "Etape " + step.getName() + " : Autres..., ligne " + (otherCustomPropertiesNVL.getIndexOfNamedValue(otherCustomPropertiesNVLValueSearchResults[i]) + 1) + ", colonne 3", "Scenario:" + indexicalNotation + ";Step:" + scenario.getIndexForStep(step) + ";OtherCustomProperties:2-" + otherCustomPropertiesNVL.getIndexOfNamedValue(otherCustomPropertiesNVLValueSearchResults[i]));
        }
        
        // Only sub-scenario steps search the referenced scenario name, and the key embeds that
        // name itself instead of an index.
        if (step.getType() == StepType.SUB_SCENARIO_TYPE)
        {
            returned = searchAndMakeResult(returned, resource, indexicalNotation, step.getScenarioName(), needle, "Etape " + step.getName() + " : Sous-scénario", "Scenario:" + indexicalNotation + ";Step:" + scenario.getIndexForStep(step) + ";ReferencedScenario:" + step.getScenarioName());
        }
        
        // Only interactive steps search the associated section class name, which is again embedded
        // in the key.
        if (step.getType() == StepType.INTERACTIVE_TYPE)
        {
            returned = searchAndMakeResult(returned, resource, indexicalNotation, step.getSectionClassName(), needle, "Etape " + step.getName() + " : Section associée", "Scenario:" + indexicalNotation + ";Step:" + scenario.getIndexForStep(step) + ";ReferencedSection:" + step.getSectionClassName());
        }
        
        return returned;
    }
    
    /**
     * Mirrors searchInStep for transitions, with the label in place of the name and no
     * type-specific reference; every label is built from the origin and destination step names, so
     * both steps must be non-null.
     */
    public ResourceResult searchInTransition(ResourceResult result, ProjectResource resource, Scenario scenario, Transition transition, String indexicalNotation, String needle)
    {        
        ResourceResult returned = result;
        
        // Recherche dans les autres propriétés personnalisées de la transition
        NamedValueList otherCustomPropertiesNVL = transition.getOtherCustomProperties();

        // Recherche au sein des différentes règles de la transition
        NamedValueList rulesNVL = transition.getRules();
        
        // On commence par le libellé, la description et le commentaire de la transition
        returned = searchAndMakeResult(returned, resource, indexicalNotation, transition.getLabel(), needle, "Transition " + transition.getOriginStep().getName() + " -> " + transition.getDestinationStep().getName() + " : Libellé", "Scenario:" + indexicalNotation + ";Transition:" + scenario.getIndexForTransition(transition) + ";Label:");
        returned = searchAndMakeResult(returned, resource, indexicalNotation, transition.getDescription(), needle, "Transition " + transition.getOriginStep().getName() + " -> " + transition.getDestinationStep().getName() + " : Description", "Scenario:" + indexicalNotation + ";Transition:" + scenario.getIndexForTransition(transition) + ";Description:");
        returned = searchAndMakeResult(returned, resource, indexicalNotation, transition.getComment(), needle, "Transition " + transition.getOriginStep().getName() + " -> " + transition.getDestinationStep().getName() + " : Commentaire", "Scenario:" + indexicalNotation + ";Transition:" + scenario.getIndexForTransition(transition) + ";Comment:");
        
        // Puis les règles
        for (int rulesNVLRowIndex = 0; rulesNVLRowIndex < rulesNVL.getNamedValueRowCount(); rulesNVLRowIndex++)
        {
            for (int rulesNVLColumnIndex = 0; rulesNVLColumnIndex < rulesNVL.getNamedValueCount(); rulesNVLColumnIndex++)
            {
                String namedValueName = rulesNVL.getNamedValueByIndex(rulesNVLColumnIndex).getName();
                NamedValue rule = rulesNVL.getNamedValueByNameInRow(namedValueName, rulesNVLRowIndex);
                if (rule != null)
                {
                    // Rule cells use the same column-then-row key as steps, under the
                    // "Transition:" segment with the transition's index in the scenario.
                    returned = searchAndMakeResult(returned, resource, indexicalNotation, rule.getValue(), needle, "Transition " + transition.getOriginStep().getName() + " -> " + transition.getDestinationStep().getName() + " : Règles ligne " + (rulesNVLRowIndex + 1) + ", colonne " + (rulesNVLColumnIndex + 1), "Scenario:" + indexicalNotation + ";Transition:" + scenario.getIndexForTransition(transition) + ";Rules:" + rulesNVLColumnIndex + "-" + rulesNVLRowIndex);
                }
            }
        }
        
        // Recherche au sein des différentes propriétés personnalisées de la transition
        NamedValue[] otherCustomPropertiesNVLNameSearchResults = NamedValueListHelper.getNamedValuesNameMatching(otherCustomPropertiesNVL, needle, false);
        for (int i = 0; i < otherCustomPropertiesNVLNameSearchResults.length; i++)
        {
            returned = searchAndMakeResult(returned, resource, indexicalNotation, otherCustomPropertiesNVLNameSearchResults[i].getName(), needle, "Transition " + transition.getOriginStep().getName() + " -> " + transition.getDestinationStep().getName() + " : Autres..., ligne " + (otherCustomPropertiesNVL.getIndexOfNamedValue(otherCustomPropertiesNVLNameSearchResults[i]) + 1) + ", colonne 1", "Scenario:" + indexicalNotation + ";Transition:" + scenario.getIndexForTransition(transition) + ";OtherCustomProperties:0-" + otherCustomPropertiesNVL.getIndexOfNamedValue(otherCustomPropertiesNVLNameSearchResults[i]));
        }
        
        NamedValue[] otherCustomPropertiesNVLValueSearchResults = NamedValueListHelper.getNamedValuesValueMatching(otherCustomPropertiesNVL, needle, false);
        for (int i = 0; i < otherCustomPropertiesNVLValueSearchResults.length; i++)
        {
            returned = searchAndMakeResult(returned, resource, indexicalNotation, otherCustomPropertiesNVLValueSearchResults[i].getValue(), needle, "Transition " + transition.getOriginStep().getName() + " -> " + transition.getDestinationStep().getName() + " : Autres..., ligne " + (otherCustomPropertiesNVL.getIndexOfNamedValue(otherCustomPropertiesNVLValueSearchResults[i]) + 1) + ", colonne 3", "Scenario:" + indexicalNotation + ";Transition:" + scenario.getIndexForTransition(transition) + ";OtherCustomProperties:2-" + otherCustomPropertiesNVL.getIndexOfNamedValue(otherCustomPropertiesNVLValueSearchResults[i]));
        }

        return returned;
    }

    /**
     * Covers only the scenario's own fields: name, description, rules and custom properties; there
     * is no comment field, and its keys carry no Step or Transition segment.
     */
    private ResourceResult searchInScenario(ResourceResult result, ProjectResource resource, Scenario scenario, String indexicalNotation, String needle)
    {
        NamedValueList otherCustomPropertiesNVL = scenario.getOtherCustomProperties();

        // Recherche au sein des différentes règles du scénario
        NamedValueList rulesNVL = scenario.getRules();
        
        ResourceResult returned = result;
        
        returned = searchAndMakeResult(returned, resource, indexicalNotation, scenario.getName(), needle, "Scenario : Nom", "Scenario:" + indexicalNotation + ";Name:");
        returned = searchAndMakeResult(returned, resource, indexicalNotation, scenario.getDescription(), needle, "Scenario : Description", "Scenario:" + indexicalNotation + ";Description:");

        for (int rulesNVLRowIndex = 0; rulesNVLRowIndex < rulesNVL.getNamedValueRowCount(); rulesNVLRowIndex++)
        {
            for (int rulesNVLColumnIndex = 0; rulesNVLColumnIndex < rulesNVL.getNamedValueCount(); rulesNVLColumnIndex++)
            {
                String namedValueName = rulesNVL.getNamedValueByIndex(rulesNVLColumnIndex).getName();
                NamedValue rule = rulesNVL.getNamedValueByNameInRow(namedValueName, rulesNVLRowIndex);
                if (rule != null)
                {
                    // Example: row 0, column 0 gives label "Scenario : Règles, ligne 1, colonne 1"
                    // and key "Scenario:k;Rules:0-0".
                    returned = searchAndMakeResult(returned, resource, indexicalNotation, rule.getValue(), needle, "Scenario : Règles, ligne " + (rulesNVLRowIndex + 1) + ", colonne " + (rulesNVLColumnIndex + 1), "Scenario:" + indexicalNotation + ";Rules:" + rulesNVLColumnIndex + "-" + rulesNVLRowIndex);
                }
            }
        }
        
        // Recherche au sein des différentes propriétés personnalisées du scénario
        // et ce dans le nom de chacune des propriétés et dans leur valeur
        // 1- Recherche dans les noms
        NamedValue[] otherCustomPropertiesNVLNameSearchResults = NamedValueListHelper.getNamedValuesNameMatching(otherCustomPropertiesNVL, needle, false);
        for (int i = 0; i < otherCustomPropertiesNVLNameSearchResults.length; i++)
        {
            returned = searchAndMakeResult(returned, resource, indexicalNotation, otherCustomPropertiesNVLNameSearchResults[i].getName(), needle, "Scenario : Autres..., ligne " + (otherCustomPropertiesNVL.getIndexOfNamedValue(otherCustomPropertiesNVLNameSearchResults[i]) + 1) + ", colonne 1", "Scenario:" + indexicalNotation + ";OtherCustomProperties:0-" + otherCustomPropertiesNVL.getIndexOfNamedValue(otherCustomPropertiesNVLNameSearchResults[i]));
        }
        
        // 2- Recherche dans les valeurs
        NamedValue[] otherCustomPropertiesNVLValueSearchResults = NamedValueListHelper.getNamedValuesValueMatching(otherCustomPropertiesNVL, needle, false);
        for (int i = 0; i < otherCustomPropertiesNVLValueSearchResults.length; i++)
        {
            returned = searchAndMakeResult(returned, resource, indexicalNotation, otherCustomPropertiesNVLValueSearchResults[i].getValue(), needle, "Scenario : Autres..., ligne " + (otherCustomPropertiesNVL.getIndexOfNamedValue(otherCustomPropertiesNVLValueSearchResults[i]) + 1) + ", colonne 3", "Scenario:" + indexicalNotation + ";OtherCustomProperties:2-" + otherCustomPropertiesNVL.getIndexOfNamedValue(otherCustomPropertiesNVLValueSearchResults[i]));
        }
        
        return returned;
    }

    /**
     * @see com.garnerix.evoleon.project.resource.ProjectResourceManager#locateInResource(com.garnerix.evoleon.project.resource.ProjectResource, java.util.HashMap)
     */
    public Object locateInResource(ProjectResource resource, HashMap<String, String> indexicalNotationMap)
    {
        if (supportsProjectResource(resource))
        {
            ScenarioProjectFile file = (ScenarioProjectFile)resource;
            return file.getScenario().locate(indexicalNotationMap);
        }
        
        return null;
    }

    /**
     * @see com.garnerix.evoleon.project.resource.ProjectResourceManager#selectInResource(com.garnerix.evoleon.project.resource.ProjectResource, java.util.HashMap, com.garnerix.evoleon.edition.EditorContext)
     */
    public void selectInResource(ProjectResource resource, HashMap<String, String> indexicalNotationMap, EditorContext editorContext)
    {
        // ATTENTION : le editorContext retourné par le gestionnaire doit être de type ScenarioEditorContext ou l'un de ses enfants
        Selectable selectable = (Selectable)locateInResource(resource, indexicalNotationMap);
        // A null location, an object that is not Selectable, or an editor context of another class
        // surfaces here as a NullPointerException or ClassCastException for the caller.
        selectable.select((ScenarioEditorContext)editorContext);
    }

    /**
     * @see com.garnerix.evoleon.project.resource.ProjectResourceManager#replaceInResource(com.garnerix.evoleon.project.resource.ProjectResource, java.util.HashMap, com.garnerix.evoleon.edition.EditorContext, java.lang.String)
     */
    public void replaceInResource(ProjectResource resource, HashMap<String, String> indexicalNotationMap, EditorContext editorContext, String replacement)
    {
        try
        {
            // ATTENTION : le editorContext retourné par le gestionnaire doit être de type ScenarioEditorContext ou l'un de ses enfants
            Replaceable replaceable = (Replaceable)locateInResource(resource, indexicalNotationMap);
            // Only ReplaceException is absorbed; a null location or an object that is not
            // Replaceable still throws. The editor context is passed on without a cast, unlike in
            // selectInResource.
            replaceable.replace(editorContext, indexicalNotationMap, replacement);
        }
        catch (ReplaceException ree)
        {
            // Un remplacement impossible est ignoré
        }
    }

    /**
     * @see com.garnerix.evoleon.project.resource.ProjectResourceManager#getResourceIcon()
     */
    public ImageHolder getResourceIcon()
    {
        // Delegates to the inherited icon with no scenario-specific behavior.
        return super.getResourceIcon();
    }
}
