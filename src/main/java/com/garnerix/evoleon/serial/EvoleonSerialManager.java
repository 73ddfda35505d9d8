/*
 * Checks whether the application and its serial-numbered modules are activated, and acts on the
 * result. checkSerialNumberedProductsActivation(String) dispatches on a caller tag. The startup
 * call checks and then records each product's usability; the periodic task acts only when
 * usability differs from that record; the menu call always opens the activation dialog. Each check
 * builds a fresh activator and product list, loads SLS server and service names from user
 * configuration, runs the activator and writes the names back. checkActivationStateAndQuitIfNeeded
 * then reports the outcome and may save files, reload or quit. The periodic task can detect
 * nothing until the startup call has taken its snapshot.
 */
package com.garnerix.evoleon.serial;

import com.garnerix.activator.client.ActivableProductDescriptor;
import com.garnerix.activator.client.ActivableProductDescriptorList;
import com.garnerix.activator.client.ProductActivator;
import com.garnerix.activator.client.ProductActivatorDialogController;
import com.garnerix.activator.client.SLS.SLSConnection;
import com.garnerix.evoleon.Evoleon;
import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.environment.EvoleonConfigurationInterpretor;
import com.garnerix.evoleon.environment.UserConfigurationInterpretor;
import com.garnerix.evoleon.modules.EvoleonModule;
import com.garnerix.evoleon.modules.EvoleonModuleManager;
import com.garnerix.utilities.execution.Application;
import com.garnerix.utilities.execution.Task;
import com.garnerix.utilities.execution.TaskRepetition;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.execution.WaitCursorManager;

public class EvoleonSerialManager {
    /**
     * Callers pass one of these three tags; they are compared with equals, and any other string
     * makes the dispatch do nothing.
     */
    public  static final String    REGISTERED_BY_MAIN = "Registered by main";
    public  static final String    REGISTERED_BY_SERIAL_MENU = "Registered by Serial Menu";
    public  static final String    REGISTERED_BY_TASK = "Registered by Task";
    private EvoleonController      controller;
    private TaskRepetition         checkActivationTimer;
    /**
     * Usability of each product at startup, stored by position in buildProductList order; stays
     * null until the startup-tagged check has run.
     */
    private boolean[]              initialsProductActivationSates;		

    public EvoleonSerialManager( EvoleonController controller ){
    	this.controller = controller;
    	checkActivationTimer = null;
    	initialsProductActivationSates = null;
    }
    
    public void    startActivationControlTask(){
    	// Stops any earlier repetition so that only one periodic check is ever alive.
    	if ( checkActivationTimer != null ){
    	    checkActivationTimer.kill();
    	}
    	Task task = new Task() {
    		public void doBeforeTask(){
    		}
    		public void doAfterTask(){
    		}
    		public boolean  doTask(){
    			// Uses the task tag, so the periodic run shows a dialog only when usability has
    			// changed since the startup snapshot.
    			EvoleonSerialManager.this.checkSerialNumberedProductsActivation(REGISTERED_BY_TASK);
    			return false;
    		}
    	};
    	
    	checkActivationTimer = new TaskRepetition( task , 
    						       "checkActivationTimer" ,
    						       new TaskRepetition.Parameter( 60000L ) );	
    }

    private boolean  checkChangeActivationStates(){
	// With no snapshot yet, every product counts as unchanged.
	if ( initialsProductActivationSates == null ){
	    return false;
	}
    	ActivableProductDescriptorList activableProductDescriptorList = buildProductList();
    	activableProductDescriptorList.checkActivation();
	boolean  hasChanged = false;
	for ( int i = 0 ; i  < activableProductDescriptorList.getActivableProductDescriptorCount(); i++ ){
	    ActivableProductDescriptor descriptor = activableProductDescriptorList.getActivableProductDescriptorByIndex( i );
	    // The not operator binds before ==, so this is true when current usability differs from
	    // the snapshot. Example: stored true, now unusable: !false == true holds, so a change is
	    // found. Index i matches the snapshot only by position, so the order from buildProductList
	    // must stay the same.
	    if ( !descriptor.getState().isUsable() == initialsProductActivationSates[i] ){
		hasChanged = true;
		break;
	    }
	}
	return hasChanged;
    }
    
    public void    checkSerialNumberedProductsActivation( String comingFrom ){
	if ( REGISTERED_BY_MAIN.equals( comingFrom ) ){
	    // At startup afterTheFact is false, so missing compulsory products produce the "cannot
	    // start" message before the application quits.
	    checkSerialNumberedProductsActivation( false );
	    ActivableProductDescriptorList activableProductDescriptorList = buildProductList();
	    // The snapshot is taken after the startup check, so it includes anything the user
	    // activated in the startup dialog.
	    initialsProductActivationSates = new boolean[activableProductDescriptorList.getActivableProductDescriptorCount()];
	    for ( int i = 0 ; i < activableProductDescriptorList.getActivableProductDescriptorCount(); i++ ){
		ActivableProductDescriptor descriptor = activableProductDescriptorList.getActivableProductDescriptorByIndex( i );
		initialsProductActivationSates[i] = descriptor.getState().isUsable();
	    }
	} else if ( REGISTERED_BY_TASK.equals( comingFrom ) ){
	    // The wait cursor is shown only when a change actually triggers a check.
	    if ( checkChangeActivationStates() ){	
		final WaitCursorManager manager = new WaitCursorManager();
		manager.notifyOfTaskStart();
		checkSerialNumberedProductsActivation( true );
		manager.notifyOfTaskEnd();
	    }
    	} else if ( REGISTERED_BY_SERIAL_MENU.equals( comingFrom ) ){
	    try {
		final WaitCursorManager manager = new WaitCursorManager();
		manager.notifyOfTaskStart();
	    	ProductActivator         productActivator = buildProductActivator();
		ActivableProductDescriptorList activableProductDescriptorList = buildProductList();
		// Stops the periodic check while the menu dialog is open; it is started again at the end,
		// once the result has been handled.
		checkActivationTimer.kill();
		SLSConnection slsConnection = loadSLSConnection();
		// Unlike the startup and periodic paths, the menu opens the dialog even when everything is
		// already activated.
		productActivator.openDialog(activableProductDescriptorList, slsConnection);
		saveSLSConnection(slsConnection);
	    	checkActivationStateAndQuitIfNeeded(activableProductDescriptorList,productActivator,true);
	    	startActivationControlTask();
		manager.notifyOfTaskEnd();
	    } catch ( Exception e ){
    		ThrowableHelper.rethrowAsRuntimeException( e );
    	    }
	}
    }

    /**
     * afterTheFact is true when the application is already running; it chooses the message wording
     * and whether open files are saved before a reload or quit.
     */
    private void   checkSerialNumberedProductsActivation( boolean afterTheFact ){
    	try {
    	    ProductActivator         productActivator = buildProductActivator();
    	    ActivableProductDescriptorList activableProductDescriptorList = buildProductList();
    	    SLSConnection slsConnection = loadSLSConnection();
    	    productActivator.checkActivationAndOpenDialogIfNeeded(activableProductDescriptorList, slsConnection);
    	    saveSLSConnection(slsConnection);
    	    checkActivationStateAndQuitIfNeeded(activableProductDescriptorList,productActivator,afterTheFact);
    	} catch ( Exception e ){
    	    ThrowableHelper.rethrowAsRuntimeException( e );
    	}
    }


    private Evoleon  getEvoleon(){
    	return (Evoleon)Application.getUniqueApplication();
    }

    private ProductActivator  buildProductActivator(){
	EvoleonConfigurationInterpretor  configurationInterpretor = controller.createEvoleonConfigurationInterpretor();
	configurationInterpretor.getSerialPath();
	// A new frame is built on every call, so each dialog starts from a fresh panel.
	EvoleonActivationFrame evoleonActivationFrame = 
	    new EvoleonActivationFrame( "Activation de " + getEvoleon().getApplicationFullUserName() ,
					"Pour activer vos produits, veuillez les sélectionner un par un puis suivre les instructions ci-dessous.\n\n" +
					"Si jamais vous deviez rencontrer des difficultés au cours de la procédure, contactez votre administrateur " +
					"ou en dernier recours l'assistance technique de Valdoran (assistance@valdoran.example ou +33 (0)1 00 00 00 00).",
					controller);
	ProductActivatorDialogController  dialogController = null;
	try {
	    dialogController = new ProductActivatorDialogController(evoleonActivationFrame,configurationInterpretor.getSerialPath());
	}
	catch( Exception e ){
	    // Don't care
	}
	return  new ProductActivator( dialogController );
    }

    private ActivableProductDescriptorList buildProductList(){
    	ActivableProductDescriptorList activableProductDescriptorList = new ActivableProductDescriptorList();
    	// The application's own descriptor always comes first (index 0). Modules follow in
    	// module-manager order, and only those that implement EvoleonSerialNumberedProduct are
    	// included.
    	activableProductDescriptorList.addActivableProductDescriptor( getEvoleon().getActivableProductDescriptor() );
	EvoleonModuleManager moduleManager = controller.getEnvironmentController().getModuleManager();
    	for ( int i  = 0 ; i < moduleManager.getModuleCount(); i++ ){
    	    EvoleonModule module = moduleManager.getModuleByIndex(i);
    	    if ( module instanceof EvoleonSerialNumberedProduct){
    		activableProductDescriptorList.addActivableProductDescriptor( ((EvoleonSerialNumberedProduct)module).getActivableProductDescriptor() );
    	    }
    	}
    	return activableProductDescriptorList;
    }

    private void checkActivationStateAndQuitIfNeeded(ActivableProductDescriptorList activableProductDescriptorList, 
						     ProductActivator productActivator,
						     boolean afterTheFact) {
    	// When the compulsory products are active, a message appears only if the user went through
    	// interactive activation; otherwise nothing is shown. When they are not active, the
    	// application always ends with quitApplication(0).
    	if ( activableProductDescriptorList.compulsoryProductsAreActivated() ){
	    if ( productActivator.hasGoneThroughInteractiveActivation()){
		if ( activableProductDescriptorList.allProductsAreActivated() ){
		    if ( afterTheFact ){
		    	EvoleonDialogHelper.showInformationDialog("Activation" , 
							     	  "Succès de l'activation." ,
								  "Votre produit " + getEvoleon().getApplicationFullUserName() + " ainsi que tous ses modules "+
								  "éventuellement installés " +
								  "sont activés. Si de nouveaux modules ont " +
								  "été activés, ils ne seront utilisables qu'après " +
								  "avoir relancé l'application.");
		    } else {
		    	EvoleonDialogHelper.showInformationDialog("Activation" , 
							     	  "Succès de l'activation." ,
								  "Votre produit, ainsi que tous ses modules éventuellement installés ont été activés. " +
								  getEvoleon().getApplicationFullUserName() + " peut maintenant poursuivre son démarrage.");
		    }   
		} else if ( afterTheFact && !checkChangeActivationStates()){ 
		    EvoleonDialogHelper.showInformationDialog("Activation" ,
							      "Succés partiel de l'activation." ,
							      "Votre produit " + getEvoleon().getApplicationFullUserName() + " et ses modules installés ne sont que " +
							      "partiellement activés. " +
							      "Les éléments qui ne sont " +
							      "pas activés ne seront plus disponibles." );
		} else if ( afterTheFact && checkChangeActivationStates()){
		    EvoleonDialogHelper.showInformationDialog( "Activation" , 
							       "Changement d'état d'activation détecté" ,
							       "Votre produit " + getEvoleon().getApplicationFullUserName() + " et ses modules " +
							       "installés ne sont que partiellement activés. " +
							       "Les éléments qui ne sont plus activés ne seront " +
							       "plus disponibles. Vos fichiers " +
							       "modifiés vont être enregistrés et " +
							       getEvoleon().getApplicationFullUserName() + " doit être relancé." );
		    // Files are saved before reloadEvoleon so that edits survive the restart.
		    getEvoleon().getEvoleonController().getFileController().saveAllFiles();
		    EvoleonDialogHelper.showErrorDialog("Enregistrement" , 
							"L'enregistrement des fichiers ouverts est achevé." ,
							"Les fichiers ouverts ont été correctement enregistrés. La fermeture de " +
							getEvoleon().getApplicationFullUserName() + " s'achève sans risque.");
		    getEvoleon().reloadEvoleon();
		}else {	
		    EvoleonDialogHelper.showInformationDialog("Activation" , 
							     "Succès partiel de l'activation." ,
							     "Votre produit et ses modules installés ont été partiellement activés. Les éléments qui n'ont pas été activés ne seront pas disponibles. " + 
							     getEvoleon().getApplicationFullUserName() + " peut maintenant poursuivre son démarrage.");
    		}
    	    }
    	} else {
    	    // In a running application the open files are saved first; at startup only the failure
    	    // message is shown.
    	    if ( afterTheFact ){
    		EvoleonDialogHelper.showErrorDialog("Activation" , 
					            "L'activation a échoué." ,
						    "Les parties de votre produit qui doivent absolument étre activées ne sont plus activées. Vos fichiers modifiés vont être enregistrés et " +
						    getEvoleon().getApplicationFullUserName() + " va être fermé.");
		    getEvoleon().getEvoleonController().getFileController().saveAllFiles();
		    EvoleonDialogHelper.showErrorDialog("Enregistrement" , 
							"L'enregistrement des fichiers ouverts est achevé." ,
							"Les fichiers ouverts ont été correctement enregistrés. La fermeture de " +
							getEvoleon().getApplicationFullUserName() + " s'achève sans risque.");
    	    } else {
    		EvoleonDialogHelper.showErrorDialog("Activation" , 
					           "L'activation a échoué." ,
						   "Les parties de votre produit qui devaient absolument être activées n'ont pas toutes été activées. " +
						   getEvoleon().getApplicationFullUserName() + " ne peut donc pas démarrer.");
    	    }
    	    getEvoleon().quitApplication(0);
    	}

    }


    /**
     * Server and service names come from user configuration; saveSLSConnection writes them back
     * after the activator has run.
     */
    private SLSConnection loadSLSConnection(){
	UserConfigurationInterpretor interpretor = controller.createUserConfigurationInterpretor();
	return new SLSConnection(interpretor.getSLSServerName(),
				 interpretor.getSLSServiceName(),
				 24);
				 
    }
 
    /**
     * Stores the names the connection holds after the dialog, then saves user configuration so
     * they are reused on the next check.
     */
    private void saveSLSConnection(SLSConnection slsConnection){
	UserConfigurationInterpretor interpretor = controller.createUserConfigurationInterpretor();
	interpretor.setSLSServerName(slsConnection.getServerName());
	interpretor.setSLSServiceName(slsConnection.getServiceName());
	controller.saveUserConfiguration();	
    }
}
