/*
 * Keeps its settings as named ProjectParameter entries on the action: resources may repeat, and
 * every other setting is replaced by its setter. executeAction shows a progress dialog and starts
 * a thread whose ActionRunner calls exportPictures. That method finds the modeling module and
 * export directory, then runs two phases. First it expands each resource identifier into
 * ExportInfo entries, recursing into collections; then it renders each entry with the module's
 * PictureExportManager and writes it through ImageHelper, skipping pictures newer than their
 * source. CancelExportAction interrupts the worker, which checks the flag before each item of both
 * phases.
 */
package com.garnerix.evoleon.modules.modeling.pictureexport;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.display.EvoleonProgressBarController;
import com.garnerix.evoleon.modules.modeling.ModelingModule;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.evoleon.project.action.ProjectAction;
import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCollection;
import com.garnerix.evoleon.project.resource.ProjectResourceResolver;
import com.garnerix.utilities.action.ActivableAction;
import com.garnerix.utilities.action.SafeRunnableAction;
import com.garnerix.utilities.display.ProgressBarController;
import com.garnerix.utilities.display.SwingInvoker;
import com.garnerix.utilities.display.image.ImageHelper;
import com.garnerix.utilities.text.ParameteredText;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * The picture export action is the action in charge of exporting the Evoleon
 * project's data into picture files.
 * 
 */

public class PictureExportAction extends ProjectAction {
    // Constants parameter types ----
    public static final String RESOURCE_PARAMETER_NAME =
            "Resource";
    /**
     * These names are the keys under which settings are stored and searched as parameters, so
     * renaming one stops existing stored values from being found.
     */
    public static final String EXPORT_DIRECTORY_PARAMETER_NAME =
            "Export directory";
    public static final String EXPORT_RESOLUTION_PARAMETER_NAME =
            "Resolution";
    public static final String EXPORT_FORMAT_PARAMETER_NAME =
            "Export format";
    public static final String COMPRESSION_TYPE_PARAMETER_NAME =
            "Compression type";
    public static final String QUALITY_LEVEL_PARAMETER_NAME =
            "Quality level";
    
    // Constants default values ----
    public static final int DEFAULT_RESOLUTION_IN_DPI = 72;
    
    // Constructor -------------------------------------------------------------
    
    public PictureExportAction(String actionName) {
        super(actionName);
    }
    
    // Project action interface ------------------------------------------------

    public Object clone() {
        return cloneHelper(new PictureExportAction(""));
    }
    
    // Edition methods ---------------------------------------------------------
    
    /**
     * Sets the names of the resources to be exported.
     * @param resourcesList an ArrayList object which elements are exclusively 
     *         String objects.
     */
    public void setResourcesList(ArrayList resourcesList) {
        // All previous Resource parameters are removed before the new ones are added, so the call
        // replaces the list. Duplicate names become separate parameters, and a non-String element
        // throws ClassCastException after the old entries are already gone.
        removeParametersByName(RESOURCE_PARAMETER_NAME);
        for( int i=0; i<resourcesList.size(); i++) {
            addParameter(new ProjectParameter(RESOURCE_PARAMETER_NAME, 
                    (String)resourcesList.get(i)) );
        }
    }
    
    /**
     * Returns the names of the resources to be exported.
     * @return an ArrayList object which elements are exclusively String objects.
     */
    public ArrayList getResourcesList() {
        // Collects the value of every Resource parameter in parameter order; the list is empty
        // when none exist.
        ArrayList resourcesList = new ArrayList();
        for( int i=0; i<getParameterCount(); i++) {
            ProjectParameter parameter = getParameterByIndex(i);
            if( parameter.getName().equals(RESOURCE_PARAMETER_NAME) ) {
                resourcesList.add(parameter.getValue());
            }
        }
        
        return resourcesList;
    }
    
    public int getResourceCount() {
        // Uses the same name test as getResourcesList, so the count equals that list's size.
        int resourceCount = 0;
        for( int i=0; i<getParameterCount(); i++) {
            ProjectParameter parameter = getParameterByIndex(i);
            if( parameter.getName().equals(RESOURCE_PARAMETER_NAME) ) {
                resourceCount++;
            }
        }
        
        return resourceCount;
    }
    
    public void setExportDirectory(String directoryName) {
        // Removing first keeps at most one directory parameter after this call.
        removeParametersByName(EXPORT_DIRECTORY_PARAMETER_NAME);
        addParameter(new ProjectParameter(EXPORT_DIRECTORY_PARAMETER_NAME,
                directoryName) );
    }
    
    /**
     * @return the symbolic name of the export directory.
     */
    public String getExportDirectory() {
        // Returns the first matching value, or null when none is set; a null reaches the resolver
        // in exportPictures unchanged.
        String exportDirectory = null;
        for( int i=0; i<getParameterCount(); i++) {
            ProjectParameter parameter = getParameterByIndex(i);
            if( parameter.getName().equals(EXPORT_DIRECTORY_PARAMETER_NAME) ) {
                exportDirectory = parameter.getValue();
                return exportDirectory;
            }
        }
        
        return exportDirectory;
    }
    
    public void setExportFormat(String exportFormat) {
        removeParametersByName(EXPORT_FORMAT_PARAMETER_NAME);
        addParameter(new ProjectParameter(EXPORT_FORMAT_PARAMETER_NAME,
                exportFormat) );
    }
    
    /**
     * @return the ImageIO name of the image format to export
     *     the images to. Default value is jpeg.
     */
    public String getExportFormat() {
        String exportFormat = null;
        for( int i=0; i<getParameterCount(); i++) {
            ProjectParameter parameter = getParameterByIndex(i);
            if( parameter.getName().equals(EXPORT_FORMAT_PARAMETER_NAME) ) {
                exportFormat = parameter.getValue();
                return exportFormat;
            }
        }
        
        // Reached only when no format parameter exists; a stored value is returned even if ImageIO
        // has no writer for it.
        return "jpeg";
    }
    
    public void setCompressionType(String compressionType) {
        removeParametersByName(COMPRESSION_TYPE_PARAMETER_NAME);
        addParameter(new ProjectParameter(COMPRESSION_TYPE_PARAMETER_NAME,
                compressionType) );
    }
    
    /**
     * @return the name of the image compression type. Default value is null, 
     *     which means the highest compression type allowed by the image format
     *     will be used.
     */
    public String getCompressionType() {
        // null when unset, and that null is passed on to ImageHelper as the compression type.
        String compressionType = null;
        for( int i=0; i<getParameterCount(); i++) {
            ProjectParameter parameter = getParameterByIndex(i);
            if( parameter.getName().equals(COMPRESSION_TYPE_PARAMETER_NAME) ) {
                compressionType = parameter.getValue();
                return compressionType;
            }
        }
        
        return compressionType;
    }
    
    public void setQualityLevel(float qualityLevel) {
        removeParametersByName(QUALITY_LEVEL_PARAMETER_NAME);
        // The float is stored as text, for example 0.75f as "0.75", and parsed back by
        // getQualityLevel.
        addParameter(new ProjectParameter(QUALITY_LEVEL_PARAMETER_NAME,
                Float.toString(qualityLevel)) );
    }
    
    /**
     * @return the exported image quality level. Default value is 1.
     */
    public float getQualityLevel() {
        // A value that fails to parse is skipped and the loop keeps looking. Since the setter
        // leaves only one such parameter, "abc" ends at the default 1.
        for( int i=0; i<getParameterCount(); i++) {
            ProjectParameter parameter = getParameterByIndex(i);
            if( parameter.getName().equals(QUALITY_LEVEL_PARAMETER_NAME) ) {
                try {
                    return Float.parseFloat(parameter.getValue());
                }
                catch(NumberFormatException e) {
                    // We just end up in the default case
                }
            }
        }
        
        return 1;
    }
    
    public void setResolutionInDPI(int resolutionInDPI) {
        removeParametersByName(EXPORT_RESOLUTION_PARAMETER_NAME);
        addParameter(new ProjectParameter(EXPORT_RESOLUTION_PARAMETER_NAME,
                Integer.toString(resolutionInDPI)) );
    }
    
    /**
     * @return the exported image resolution, in DPI. Default value is 
     *      72 DPI.
     */
    public int getResolutionInDPI() {
        // "300" returns 300, while an unparseable value such as "high" falls through to
        // DEFAULT_RESOLUTION_IN_DPI, 72.
        for( int i=0; i<getParameterCount(); i++) {
            ProjectParameter parameter = getParameterByIndex(i);
            if( parameter.getName().equals(EXPORT_RESOLUTION_PARAMETER_NAME) ) {
                try {
                    return Integer.parseInt(parameter.getValue());
                }
                catch(NumberFormatException e) {
                    // We just end up in the default case
                }
            }
        }
        
        return DEFAULT_RESOLUTION_IN_DPI;
    }
    
    // Action implementation ---------------------------------------------------
    
    protected class ExportInfo {
        /**
         * Pairs a source file with the picture file name, relative to the export directory, that
         * it will be written to.
         */
        public ProjectFileResource resource;
        public String pictureFileName;
    }
    
    protected class CancelExportAction extends ActivableAction {
        /**
         * Set by executeAction before the thread starts. interrupt only raises the flag that
         * exportPictures checks between items, so a picture already being written is finished
         * first.
         */
        protected Thread thread;
        
        public void performActionImplementation() {
            if( thread != null) {
                thread.interrupt();
            }
        }
    }
    
    /**
     * This runs on its own thread, so the export never runs on the thread that called executeAction.
     */
    protected class ActionRunner extends SafeRunnableAction {
        protected EvoleonProject project;
        protected EvoleonProjectController controller;
        protected ProgressBarController progressController;
        
        ActionRunner( EvoleonProject project, EvoleonProjectController controller,
                ProgressBarController progressController) {
            this.project = project;
            this.controller = controller;
            this.progressController = progressController;
        }
        
        /**
         * Any exception from the export leaves this method and is handled by SafeRunnableAction.
         */
        public void performActionSafely() throws Exception {
            exportPictures(project, controller, progressController);
        }
    }

    /**
     * Drives the main progress bar through 0, 50 and 100 for the two phases, while the
     * sub-progress shows the position within the current phase. Every early exit goes through
     * displayInterruptedState.
     */
    private void exportPictures( EvoleonProject project, EvoleonProjectController controller,
            ProgressBarController progressController) throws Exception {
        progressController.setProgressValue(0,
                ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_PROGRESS_STEP_1.
                        getDefaultLocaleString());
        
        // Finding the modeling module
        ArrayList exportInfos = new ArrayList();
        ModelingModule modelingModule = ModelingModule.getModelingModule(
                controller.getEvoleonController());
        // Without the modeling module no PictureExportManager can be chosen, so the run ends
        // before any resource is read.
        if( modelingModule == null) {
            // Unable to find the modeling module
            EvoleonDialogHelper.showErrorDialog(
                    ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_PROGRESS_ERROR_DIALOG_TITLE.
                            getDefaultLocaleString(),
                    "Le module modélisation est introuvable.",
                    ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_PROGRESS_ERROR_DIALOG_MISSING_MODULE.
                            getDefaultLocaleString());
            displayInterruptedState(progressController);
            return;
        }
        
        //
        // Step 1: building exportation infos
        ProjectResourceResolver projectResourceResolver = 
                new ProjectResourceResolver(project);
        // The symbolic directory name must resolve to a ProjectDirectoryResource, because phase 2
        // casts it to one to create the picture files.
        ProjectResource directoryResource = projectResourceResolver.
                resolveSymbolicIdentifier(getExportDirectory());
        if( (directoryResource == null) || !( directoryResource instanceof
                ProjectDirectoryResource)) {
            // Unable to find the export directory
            EvoleonDialogHelper.showErrorDialog(
                    ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_PROGRESS_ERROR_DIALOG_TITLE.
                            getDefaultLocaleString(),
                    "Répertoire d'export introuvable",
                    "Le répertoire d'export \""+getExportDirectory()+"\"" +
                    		"n'existe pas, l'export d'image "+
                    		"va donc être interrompu.");
            displayInterruptedState(progressController);
            return;
        }
        
        // The extension is the first suffix of the first ImageIO writer's provider for the format,
        // so it can differ from the format name. If no writer exists, next() throws
        // NoSuchElementException and the run stops there.
        String exportFileExtension = '.' + 
                ImageIO.getImageWritersByFormatName(getExportFormat()).next().
                        getOriginatingProvider().getFileSuffixes()[0];
        ParameteredText informationText = new ParameteredText(
                ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_PROGRESS_STEP_1_DETAIL.
                        getDefaultLocaleString());
        // Each pass re-reads the list from the parameters; the sub-progress at index 1 of 4
        // resources is 1/4 × 100 = 25.
        for( int resourceIdentifierIndex = 0; 
                resourceIdentifierIndex<getResourcesList().size(); resourceIdentifierIndex++) {
            // Checked before each identifier so a cancel stops the run between resources and
            // reports the interrupted state.
            if( Thread.currentThread().isInterrupted()) {
                displayInterruptedState(progressController);
                return;
            }
            String resourceIdentifier = (String)getResourcesList().get(
                    resourceIdentifierIndex);
            informationText.setParameterValue("resourceName", resourceIdentifier);
            progressController.setSubProgressValue(
                    (float)resourceIdentifierIndex/getResourcesList().size()*100,
                    informationText.buildParameteredString());
            // A missing resource is reported as such instead of failing
            ProjectResource resolvedResource = projectResourceResolver.
                    resolveSymbolicIdentifier(resourceIdentifier);
            // An unresolved identifier is passed as a null physical resource, which makes the
            // recursive method show a warning and skip it.
            treatResourceInfoCreationRecursively( project, resourceIdentifier,
                    resolvedResource == null ? null : resolvedResource.
                            getPhysicalResource(), exportFileExtension,
                    exportInfos);
        }
        progressController.setSubProgressValue(100,
                ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_PROGRESS_STEP_COMPLETE_DETAIL.
                        getDefaultLocaleString());
    
        //
        // Step 2: Exporting files
        progressController.setProgressValue(50,
                ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_PROGRESS_STEP_2.
                        getDefaultLocaleString());
        // A fresh template for phase 2, whose detail text uses the "pictureFile" parameter instead
        // of "resourceName".
        informationText = new ParameteredText(
                ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_PROGRESS_STEP_2_DETAIL.
                        getDefaultLocaleString());
        for( int exportInfoIndex = 0; exportInfoIndex < exportInfos.size(); exportInfoIndex++) {
            // The same cancellation check as in phase 1; pictures already written stay in the
            // export directory.
            if( Thread.currentThread().isInterrupted()) {
                displayInterruptedState(progressController);
                return;
            }
            ExportInfo exportInfo = (ExportInfo)exportInfos.get(exportInfoIndex);
            informationText.setParameterValue("pictureFile", exportInfo.pictureFileName);
            progressController.setSubProgressValue((float)exportInfoIndex/exportInfos.size()*100,
                    informationText.buildParameteredString());
            // The cast is valid because the directory's type was checked before phase 1.
            exportPicture(controller, modelingModule, 
                    exportInfo.resource, exportInfo.pictureFileName,
                    (ProjectDirectoryResource)directoryResource);
        }
        progressController.setSubProgressValue(100,
                ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_PROGRESS_STEP_COMPLETE_DETAIL.
                        getDefaultLocaleString());
        
        progressController.setProgressValue(100,
                ModelingModuleLocalization.getUniqueInstance().
                        PICTURE_EXPORT_ACTION_PROGRESS_STEP_COMPLETE.
                        getDefaultLocaleString());
        
        // Getting the project view to refresh its file view
        new SwingInvoker( 1) {
            // Reloads the project tree so new picture files appear. The call goes through
            // SwingInvoker rather than running directly on this worker thread.
            public void doAction() {
                controller.getProjectGUIFactory().getProjectTab().
                        getProjectView().reloadTreeKeepingStates();
            }
        };
        
        // Reached only on the success path; error and cancel paths end the progression in
        // displayInterruptedState instead.
        progressController.setProgressionEnded();
    }
    
    /**
     * Shared by cancellation and every error exit: fills the main bar to 100 with a fixed message
     * and ends the progression.
     */
    private void displayInterruptedState(ProgressBarController progressController) {
        progressController.setProgressValue(100,
                "Export d'image interrompu");
        progressController.setSubProgressIndeterminate(false);
        progressController.setProgressionEnded();
    }
    
    /**
     * Has three cases. A null resource gives a warning and is skipped. A collection recurses into
     * each child, with the identifier extended by RESOURCE_SYMBOL_SEPARATOR and the child's
     * identifier. A file resource adds one ExportInfo. Any other physical resource type adds
     * nothing.
     */
    private void treatResourceInfoCreationRecursively(EvoleonProject project,
            String currentResourceIdentifier, ProjectPhysicalResource resource,
            String exportFileExtension, ArrayList exportInfos) throws IOException {
        if( resource == null) {
            // trying to identify a resource that doesn't exist
            EvoleonDialogHelper.showWarningDialog(
                    "Ressource inexistante",
                    "Une des ressources de l'action d'export en cours " +
                    		"d'exécution n'existe pas.",
                    "La ressource \""+currentResourceIdentifier+"\" n'existe pas, "+
                            "elle sera donc ignorée.");
        }
        else if( resource instanceof ProjectResourceCollection) {
            // Taking care of this directory's children
            ProjectResourceCollection collection = (ProjectResourceCollection)resource;
            for( int i=0; i<collection.getProjectResourceCount(); i++) {
                ProjectResource childResource = collection.getProjectResourceByIndex(i);
                treatResourceInfoCreationRecursively( project,
                        currentResourceIdentifier + 
                        ProjectResourceResolver.RESOURCE_SYMBOL_SEPARATOR + 
                        childResource.getResourceIdentifier(),
                        childResource.getPhysicalResource(), exportFileExtension,
                        exportInfos);
            }
        }
        else if( resource instanceof ProjectFileResource) {
            // Exporting this file resource information
            exportInfos.add( createExportInfo( project,
                    currentResourceIdentifier,
                    (ProjectFileResource)resource, exportFileExtension));
        }
    }
    
    private ExportInfo createExportInfo(EvoleonProject project,
            String resourceIdentifier, ProjectFileResource resource, 
            String exportFileExtension) throws IOException {
        ExportInfo exportInfo = new ExportInfo();
        exportInfo.resource = resource;
        // Only one leading separator is stripped, so an identifier that begins with it still gives
        // a file name relative to the export directory. For example, separator + "diagram" with
        // extension ".png" becomes "diagram.png".
        if( resourceIdentifier.startsWith(
                ProjectResourceResolver.RESOURCE_SYMBOL_SEPARATOR)) {
            resourceIdentifier = resourceIdentifier.substring(
                    ProjectResourceResolver.RESOURCE_SYMBOL_SEPARATOR.length());
        }
        // Separators inside the identifier stay in the file name, so nested resources map to
        // nested relative identifiers under the export directory.
        exportInfo.pictureFileName = resourceIdentifier + exportFileExtension;
        
        return exportInfo;
    }
    
    private void exportPicture(EvoleonProjectController controller,
            ModelingModule modelingModule, ProjectFileResource resourceToBeExported,
            String pictureFileName, ProjectDirectoryResource exportDirectory) throws Exception {
        
        // Exporting this file resource as a picture file
        PictureExportManager pictureExportManager = 
                modelingModule.getPictureExportManagerForResource(
                        resourceToBeExported);
        
        // Existence must be checked before getOrCreate, because that call creates the file and
        // would make every picture look already present.
        boolean resourceExistsWhenRunning = exportDirectory.
                checkProjectFileResourceExistenceByRelativeIdentifier(
                        pictureFileName);
        
        ProjectFileResource pictureFile = exportDirectory.
                getOrCreateProjectFileResourceByRelativeIdentifier(
                        pictureFileName);
        if( pictureFile != null) {
            // Writes when the picture did not exist before, or when the source was modified after
            // it. Equal timestamps count as up to date and are skipped.
            if( (resourceExistsWhenRunning == false) || 
                    (resourceToBeExported.getLastPhysicalModificationTime() >
                    pictureFile.getLastPhysicalModificationTime())) {
                OutputStream newPictureOutput =
                        pictureFile.getCategorySupport().
                        buildResourceAccessForFileResource(pictureFile).
                                buildOutputStream();
                // The finally block closes the output stream even when rendering or writing
                // throws, and the exception still propagates and ends the run.
                try {
                    RenderedImage pictureToBeExported = pictureExportManager.
                            exportPicture(resourceToBeExported, getResolutionInDPI() );
                    ImageHelper.getWriteImageFormat(getExportFormat()).
                        getCompressionType(getCompressionType()).
                        getQualityLevel(getQualityLevel()).
                                writeImage(pictureToBeExported, 
                                        newPictureOutput);
                }
                finally {
                    newPictureOutput.close();
                }
            }
        }
        else {
            // A file that could not be created is reported and skipped, and the loop continues
            // with the next entry.
            EvoleonDialogHelper.showInformationDialog(
                    "Export impossible",
                    "L'export du fichier image a échoué",
                    "L'export du fichier \""+pictureFileName + 
                    "\" a échoué car la ressource correspondante n'a pas "+
                            "pu être créée");
        }
    }
    
    /**
     * This shows the progress dialog, then starts the export on a new thread and returns at once
     * unless waitForDialogClose is set. The cancel action interrupts the thread started by the
     * same call.
     */
    public void executeAction(EvoleonProjectController controller,
            boolean waitForDialogClose, boolean cancellable) {
        // Getting the edited project
        EvoleonProject project = controller.getProjectEditionContextCollection().
                getActiveProjectEditionContext().getProject();
        
        // Displaying the progress bar controller
        CancelExportAction cancelExportAction = new CancelExportAction();
        // The cancellable flag and the cancel action are both given to the dialog; the action only
        // gets its thread below.
        EvoleonProgressBarController progressBarController = 
                new EvoleonProgressBarController(
                        ModelingModuleLocalization.getUniqueInstance().PICTURE_EXPORT_ACTION_PROGRESS_DIALOG_TITLE.
                                getDefaultLocaleString(),
                        "Cette fenêtre vous montre la progression de " +
                                "l'exécution de votre action d'export d'image.",
                        "",
                        cancelExportAction,
                        cancellable);
        Thread thread = new Thread( new ActionRunner( project, controller,
                progressBarController));
        // Must be assigned before start so that a cancel pressed as soon as the work begins has a
        // thread to interrupt.
        cancelExportAction.thread = thread;
        // The dialog is shown before the thread starts, so the first progress updates have a
        // visible dialog.
        progressBarController.showProgressDialog();
        
        thread.start();
        
        // Without waiting, executeAction returns while the export is still running on its own
        // thread.
        if( waitForDialogClose ) {
            // Waiting for the user to close the action results dialog
            progressBarController.waitForDialogClose();
        }
    }
}
