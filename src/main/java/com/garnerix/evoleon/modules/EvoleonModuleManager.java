package com.garnerix.evoleon.modules;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.Splash;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.environment.EvoleonConfigurationInterpretor;
import com.garnerix.serenicode.decoder.Decoder;
import com.garnerix.serenicode.memoryjar.MemoryJarClassLoader;
import com.garnerix.serenicode.memoryjar.MemoryJarRepository;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.display.ComponentHelper;
import com.garnerix.utilities.display.SimpleProgressionPanel;
import com.garnerix.utilities.execution.Application;
import com.garnerix.utilities.execution.ThrowableManager;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.Version;
import com.garnerix.utilities.execution.VersionVerifier;
import com.garnerix.utilities.execution.VersionVerifierException;
import com.garnerix.utilities.io.FileHelper;

import java.awt.GridLayout;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Stack;
import java.util.zip.ZipFile;

import javax.swing.JOptionPane;
import javax.swing.JWindow;
import javax.swing.border.LineBorder;

/**
 * Tient le fil module.
<br>
<br>
Cette classe tient le fil des modules qui sont chargs.
<br>
Elle prcise la liste des descriptions des modules  charger, et prcise
les modules prts  l'utilisation.
 */
public class EvoleonModuleManager {

	public static final String MODULE_FILE_NAME = "module.definition";
	
	/**
	 * Le controleur Evoleon associ.
	 */
	protected EvoleonController evoleonController;

	/**
	 * Le moduleinitialisateur associ.
	 */
	protected EvoleonModuleInitializer initializer;

	/**
	 * La liste des modules  charger
	 */
	protected ArrayList descriptionsOfModulesToLoad;
	
	/**
	 * La liste des modules  charger
	 */
	protected ArrayList modulesToLoad;
	
	/**
	 * La liste des modules chargs
	 */
	protected ArrayList moduleList;
	

	// // //PUBLIC USE
		
		
	/**
	 * Constructeur.<br>
	 * Cre le gestionnaire de module.
	 * 
	 * @param evoleonController le controleur Evoleon associ.
	 */
	public EvoleonModuleManager(EvoleonController evoleonController) {
		this.evoleonController = evoleonController;
		this.initializer = new EvoleonModuleInitializer(this.evoleonController);
		
		descriptionsOfModulesToLoad = new ArrayList();
		modulesToLoad = new ArrayList();
		moduleList = new ArrayList();
	}
	
	/**
	 * Prcise au gestionnaire de prparer  charger cette description de
	 * module lors du lancement suivant.
	 * 
	 * @param moduleDescription la description du module
	 */
	public void addModuleDescriptionToLoadList(ModuleConfigurationInterpretor moduleDescription) {
		descriptionsOfModulesToLoad.add(moduleDescription);
	}
	
	/**
	 * Prcise au gestionnaire de prparer  charger ce module lors du
	 * lancement suivant.
	 * 
	 * @param module le module
	 */
	public void addModuleToLoadList(EvoleonModule module) {
		modulesToLoad.add(module);
	}
	
	/**
	 * Cette mthode lit les diffrents modules qui ont t prcis pour le
	 * charger au dmarrage d'Evoleon, et cr les descriptions de modules 
	 * pour tre capable de charger ces modules.<br>
	 * Les fichiers ncessaires sont lus  partir de la liste des modules
	 * contenue dans la configuration, par l'intermdiaire du
	 * controller.
	 * 
	 * @param splash l'cran de splash d'Evoleon, pour le feedback utilisateur.
	 */
	public void readModules(Splash splash) {
		
		splash.incrementProgression("Chargement de la liste... ", 0);
		
		ModuleConfigurationInterpretor[] moduleConfigurationList = 
			evoleonController.createEvoleonConfigurationInterpretor().getModuleConfigurationList();
	
		splash.incrementProgression("Analyse de la liste... ", moduleConfigurationList.length + 1);
		splash.pushProgression();
		
		for (int i=0;i<moduleConfigurationList.length;i++) {
			splash.incrementProgression("("+moduleConfigurationList[i].getModuleName()+")", 0);
			addModuleDescriptionToLoadList(moduleConfigurationList[i]);
		}
		splash.incrementProgression("succ\u00e8s", 0);
		splash.popProgression();

		// cration des modules  partir des descriptions
		ModuleConfigurationInterpretor[] moduleConfigurationInterpretors = 
			(ModuleConfigurationInterpretor[]) descriptionsOfModulesToLoad.toArray(new ModuleConfigurationInterpretor[0]);
		splash.incrementProgression("Chargement... ", modulesToLoad.size() + moduleConfigurationInterpretors.length + 1);
		splash.pushProgression();
		for (int i=0;i<modulesToLoad.size();i++) {
			splash.incrementProgression("("+((EvoleonModule)modulesToLoad.get(i)).getHumanReadableName()+")", 0);
			loadModule((EvoleonModule)modulesToLoad.get(i));
		}
		for (int i=0;i<moduleConfigurationInterpretors.length;i++) {
			splash.incrementProgression("("+moduleConfigurationInterpretors[i].getModuleName()+")", 0);
			final ModuleConfigurationInterpretor moduleConfigurationInterpretor = moduleConfigurationInterpretors[i];
			ThrowableThrower thrower = new ThrowableThrower() {
				@Override
				public void doThrowingTask() throws Exception {
					loadModule(moduleConfigurationInterpretor);
				}
			};
			thrower.executeUsingManager(Application.getUniqueApplication().createDefaultThrowableManager());
		}
		splash.incrementProgression("succ\u00e8s", 0);
		splash.popProgression();
	}
		
	/**
	 * Initialise les modules.<br>
	 * Comme leur nom l'indique, les mthodes d'initialisation sont appeles 
	 * durant cette mthode.
	 * 
	 * @param splash l'cran de splash.
	 */
	public void init(final Splash splash) {

		splash.incrementProgression("Modules ", getModuleCount() + 2);
		splash.pushProgression();
		
		// rsolution des dpendances
		splash.incrementProgression("- R\u00e9solution des d\u00e9pendances ", getModuleCount() + 1);
		splash.pushProgression();
		for (int i=0;i<getModuleCount();i++) {
			final EvoleonModule module=getModuleByIndex(i);
			splash.incrementProgression("("+module.getVersionOwnerName()+")", 0);
			ThrowableThrower thrower = new ThrowableThrower() {
				@Override
				public void doThrowingTask() throws Exception {
					resolveModuleDependancies(module);
				}
			};
			thrower.executeUsingManager(Application.getUniqueApplication().createDefaultThrowableManager());
		}
		splash.incrementProgression("succ\u00e8s", 0);
		splash.popProgression();

		// initialisation dans "l'ordre des dpendances"
		ThrowableThrower thrower = new ThrowableThrower() {
			@Override
			public void doThrowingTask() throws Exception {
				initializeAllModules(splash);
			}
		};
		thrower.executeUsingManager(Application.getUniqueApplication().createDefaultThrowableManager());
		splash.popProgression();
	}

	/**
	 * Cr et charge un module  partir de sa description,
	 * telle qu'elle est prsente dans la configuration.<br>
	 * Si la classe du module n'est pas disponible, elle est recherche
	 * dans le fichier de dfinition du module.
	 * 
	 * @param moduleConfigurationInterpretor la description du module
	 */
	protected void loadModule(ModuleConfigurationInterpretor moduleConfigurationInterpretor) {
		try {
			EvoleonConfigurationInterpretor evoleonConfigurationInterpretor = 
				evoleonController.createEvoleonConfigurationInterpretor();
			
			// calcul des diffrents chemins
			String modulePath = FileHelper.getAbsolutePathForRelativePath(evoleonConfigurationInterpretor.getModulesPath(), 
					moduleConfigurationInterpretor.getModuleName());
			String moduleSupportPath = FileHelper.getAbsolutePathForRelativePath(evoleonConfigurationInterpretor.getModulesSupportPath(), 
					moduleConfigurationInterpretor.getModuleName());
			String helpPath = FileHelper.getAbsolutePathForRelativePath(moduleSupportPath, "help");
			String tutorialsPath = FileHelper.getAbsolutePathForRelativePath(moduleSupportPath, "tutorials");
			
			// tentative de cration de la classe
			Class moduleClass = null;
			try {
				moduleClass = Class.forName(moduleConfigurationInterpretor.getClassName());
			} catch (ClassNotFoundException e) {
				// la classe n'a pas t trouve !
				
				// rcupration des donnes dans le fichier de dfinition
				String definitionPath = FileHelper.getAbsolutePathForRelativePath(modulePath, 
						MODULE_FILE_NAME);
				
				ZipFile definitionFile = new ZipFile(definitionPath);
				InputStream definitionInputStream = 
					Decoder.decode(definitionFile.getInputStream(definitionFile.getEntry("/yyyyyyy")),
						definitionFile.getInputStream(definitionFile.getEntry("/xxxxxxx")));
				
				MemoryJarClassLoader classLoader = new MemoryJarClassLoader();
				classLoader.setMemoryJar(MemoryJarRepository.getUniqueInstance().createMemoryJarForStream(definitionInputStream));
				
				moduleClass = classLoader.loadClass(moduleConfigurationInterpretor.getClassName());
			}
			
			// cration de l'objet module
			EvoleonModule module = (EvoleonModule)moduleClass.newInstance();
			module.setInstallationPath(modulePath);
			module.setIndexPath(moduleSupportPath);
			module.setHelpPath(helpPath);
			module.setTutorialsPath(tutorialsPath);

			// conserve les prfrences en plus
			loadModule(module);
			module.setModuleConfiguration(moduleConfigurationInterpretor);
		} catch (Exception e) {
			throw new RuntimeException("Echec de chargement du "+moduleConfigurationInterpretor, e);
		}
	}

	/**
	 * Slectionne l'objet module pour lui appliquer l'initialisation.
	 * 
	 * @param module le module  initialiser
	 */
	protected void loadModule(EvoleonModule module) {
		initializer.prepareModule(module);
		moduleList.add(module);
	}

	/**
	 * Rsout les dpendances d'un module.
	 * 
	 * @param module le module devant avoir ses dpendances rsolues.
	 */
	protected void resolveModuleDependancies(EvoleonModule module) throws EvoleonModuleDependancyException {
		EvoleonModuleDependancyException evoleonModuleDependancyException = null;
		EvoleonModuleDependancyDescriptor[] moduleDependancyDescriptors = module.getModuleDependancyDescriptors();
		if (moduleDependancyDescriptors != null)
			for (int k=0;k<moduleDependancyDescriptors.length;k++) 
				evoleonModuleDependancyException = moduleDependancyDescriptors[k].resolveModule(this, evoleonModuleDependancyException);
		if (evoleonModuleDependancyException != null)
			throw evoleonModuleDependancyException;
	}
	
	
	/**
	 * Pour initialiser un module, il faut dj avoir sa liste de
	 * dpendances : il faudra initialiser d'abord ces modules.
	 * 
	 * @param splash le panneau de splash pour avoir le feedback utilisateur.
	 */
	private void initializeAllModules(Splash splash) throws EvoleonModuleDependancyException {
		Stack dependancyStack = new Stack();
		ArrayList alreadyInitializedModules = new ArrayList(); 
		
		for (int i=0;i<getModuleCount();i++) 
			recursiveInitializeModules(getModuleByIndex(i), splash, alreadyInitializedModules, dependancyStack);
	}
	
	/**
	 * Initialise rcursivement le module spcifi.
	 * 
	 * @param module le module devant tre initialis.
	 * 
	 * @param splash le panneau de splash pour avoir le feedback utilisateur.
	 * 
	 * @param alreadyInitializedModules la liste des modules dj initialiss.
	 * 
	 * @param dependancyStack la pile des dpendances
	 * 
	 * @return true si le module a t initialis, false si l'initialisation a chou.
	 * 
	 * @throws EvoleonModuleDependancyException si une dpendance circulaire est dtecte.
	 */
	private boolean recursiveInitializeModules(EvoleonModule module, Splash splash,  
			ArrayList alreadyInitializedModules, Stack dependancyStack) throws EvoleonModuleDependancyException {
		
		// si le module est dj dans la pile de dpendances, il y a une erreur
		if (dependancyStack.contains(module)) {
			dependancyStack.push(module);
			throw new EvoleonModuleDependancyException(dependancyStack);
		}
		
		// a part cela, le module risque d'tre initialis, 
		// mais pour cela il faut d'abord vrifier les dpendances
		boolean allDependenciesAreResolved=true;
		dependancyStack.push(module);
		EvoleonModuleDependancyDescriptor[] moduleDependancyDescriptors = module.getModuleDependancyDescriptors();
		
		// recursion pour les dpendances
		for (int j=0;j<moduleDependancyDescriptors.length;j++) {
			EvoleonModule resolvedModule=moduleDependancyDescriptors[j].getResolvedModule();
			if (!alreadyInitializedModules.contains(resolvedModule))
				if (! recursiveInitializeModules(resolvedModule, splash, alreadyInitializedModules, dependancyStack)) 
					allDependenciesAreResolved=false;
		}
		
		// ajout dans la liste uniquement si on peut... 
		if ((!alreadyInitializedModules.contains(module)) && (allDependenciesAreResolved)) {
			// l'initialisation est autorise uniquement ici
			if (module.checkInitializationIsAllowed()) {
				initializer.initializeModule(module, splash);
				alreadyInitializedModules.add(module);
			} else {
				allDependenciesAreResolved=false;
			}
		}
		
		dependancyStack.pop();
		
		// noter que si lors de la rcursion ci-dessus une autre dpendance a chou,
		// la validit de dpendance s'applique sur le module encore vrifier...
		return allDependenciesAreResolved;
	}
	
	/**
	 * @return le nombre modules.
	 */
	public int getModuleCount() {
		return moduleList.size();
	}
	
	/**
	 * @return le module associ  l'index donn.
	 * 
	 * @param index l'index du module.
	 */
	public EvoleonModule getModuleByIndex(int index) {
		return (EvoleonModule)moduleList.get(index);
	}
	
	/**
	 * Renvoie le module associ  la description spcifie.
	 * 
	 * @param name le nom logique (identifiant) du module.
	 * @param moduleVersion la spcification de version du module.
	 * @return le module spcifi, null si non trouv.
	 */
	public EvoleonModule getModuleByDescription(String name, Version moduleVersion) {
		for (int i=0;i<moduleList.size();i++) {
			EvoleonModule module = getModuleByIndex(i);
			if (module.getVersionOwnerName().equals(name)) {
				try {
					VersionVerifier versionVerifier = new VersionVerifier();
					versionVerifier.addCriterion(module, moduleVersion);
					versionVerifier.compare();
					return module;
				} catch (VersionVerifierException e) {
					// version incompatible... on peut vrifier suivant...
				}
			}
		}
		return null;
	}

	/**
	 * Renvoie le module associ au nom logique (identifiant) spcifi.
	 * 
	 * @param name le nom logique (identifiant) du module.
	 * @return le module spcifi, null si non trouv.
	 */
	public EvoleonModule getModuleByName(String name) {
		for (int i=0;i<moduleList.size();i++) {
			EvoleonModule module = getModuleByIndex(i);
			if (module.getVersionOwnerName().equals(name)) {
				return module;
			}
		}
		return null;
	}
		
	/**
	 * Lance une installation.
	 * 
	 * @param fileName le nom du fichier contenant la donne d'installation
	 * @return true si l'installation a russi, false si chec.
	 */
	public boolean installModule(final String fileName) {
		return installModule(fileName, false);
	}
		
	/**
	 * Lance une installation.
	 * 
	 * @param fileName le nom du fichier contenant la donne d'installation
	 * @return true si l'installation a russi, false si chec.
	 */
	public boolean installModule(final String fileName, final boolean ignoreRestartAndQuit) {
		
		// la valeur de retour si l'excution est satisfaisante.
		final boolean[] returnValue = new boolean[]{false};
		
		// cration du thrower pour l'installation finalement...
		ThrowableManager throwableManager = EvoleonThrowableFactory.createDefaultThrowableManager();
		
		// ajout du gestionnaire dans le gestionnaire global
		EvoleonThrowableFactory.addToDefaultThrowableManager(throwableManager, EvoleonThrowableFactory.createDialogHandler(
				"Erreur d'installation de module", 
				"Une erreur s'est produite lors de l'installation d'un module additionnel", 
				"L'installation du module \""+fileName+"\" a \u00e9chou\u00e9 " +
						"pour la raison suivante :\n", false, EvoleonModuleException.class, true));
		
		// cration du panneau de suivi
		JWindow progressionWindow = new JWindow();
		progressionWindow.getContentPane().setLayout(new GridLayout(1,1));
		final SimpleProgressionPanel progressionPanel = new SimpleProgressionPanel();
		progressionPanel.setBorder(new LineBorder(UbloGUIDesign.EVOLEONMODULEMANAGERPANEL_BORDER_COLOR));
		progressionPanel.getTitleArea().setText("Installation du module en cours...");
		progressionPanel.getMessageArea().setText("D\u00e9marrage de l'installation");
		progressionWindow.getContentPane().add(progressionPanel);
		progressionWindow.pack();
		ComponentHelper.centerFrameOnScreen(progressionWindow);
		progressionWindow.setVisible(true);
		
		// cration du thrower pour l'installation finalement...
		ThrowableThrower throwableThrower = new ThrowableThrower() {
			@Override
			public void doThrowingTask() throws Exception {
				Thread.sleep(1500);
				installModuleSafely(fileName, ignoreRestartAndQuit, progressionPanel);
				returnValue[0]=true;
			}
		};
		
		// excution
		throwableThrower.executeUsingManager(throwableManager);
		
		// fin de l'installation...
		progressionWindow.dispose();
		
		return returnValue[0];
	}
	
	/**
	 * Lance l'installation et genre les exceptions potentiellement leves
	 * durant le processus.
	 * 
	 * @param fileName le nom du fichier contenant la donne d'installation.
	 * @param ignoreRestartAndQuit true si l'utilisateur ne doit pas tre interrompu pour
	 * redmarrer l'applicatin, false si ok.
	 * @param progressionPanel le panneau de suivi.
	 * 
	 * @see EvoleonModuleInstallationFile
	 * @see EvoleonModuleException
	 */
	protected void installModuleSafely(String fileName, boolean ignoreRestartAndQuit, SimpleProgressionPanel progressionPanel) throws Exception {
		progressionPanel.setProgression("Lecture du module", 0);
		
		// lecture du fichier
		EvoleonModuleInstallationFile installationFile = new EvoleonModuleInstallationFile(fileName);
		
		// rcupration du repertoire
		EvoleonConfigurationInterpretor evoleonConfigurationInterpretor = evoleonController.createEvoleonConfigurationInterpretor();
		String moduleName = installationFile.createModuleConfigurationInterpretor().getModuleName();
		
		try {
		// test si les droits en criture sont suffisant
		if (! evoleonController.getEvoleonConfigurationFileWriteAuthorization())
			throw new EvoleonModuleException("Le module \""+moduleName+"\" ne peut pas \u00eatre "
					+"install\u00e9. Vous ne semblez pas disposer "
					+"des autorisations n\u00e9cessaires.");
		
		// test s'il n'est pas dj install
		if (evoleonConfigurationInterpretor.getModuleConfigurationByName(moduleName) != null)
			throw new EvoleonModuleException("Le module \""+moduleName+"\" est d\u00e9j\u00e0 "
					+"install\u00e9, veuillez le d\u00e9sinstaller avant "
					+"de tenter de l'installer \u00e0 nouveau");

		// lecture des entrées d'aide
		installationFile.getSupportEntries();
		
		// renseignement des repertoires de travail
		String moduleInstallationPath = FileHelper.getAbsolutePathForRelativePath(evoleonConfigurationInterpretor.getModulesPath(), moduleName);
		String moduleSupportPath = FileHelper.getAbsolutePathForRelativePath(evoleonConfigurationInterpretor.getModulesSupportPath(), moduleName);
		String moduleExamplesPath = FileHelper.getAbsolutePathForRelativePath(evoleonConfigurationInterpretor.getModulesExamplesPath(), moduleName);
		String moduleDefaultTemplatesPath = FileHelper.getAbsolutePathForRelativePath(evoleonConfigurationInterpretor.getModulesDefaultTemplatesPath(), moduleName);

		// cration des rpertoires
		(new File(moduleInstallationPath)).mkdirs();
		(new File(moduleSupportPath)).mkdirs();
		(new File(moduleExamplesPath)).mkdirs();
		(new File(moduleDefaultTemplatesPath)).mkdirs();

		// cration des fichiers du module
		progressionPanel.setProgression("Extraction du module", 25);
		String[] moduleEntries = installationFile.getModuleEntries();
		for (int i=0;(moduleEntries != null)&&(i<moduleEntries.length);i++) {
			String realFileName = resolveEntryPath(moduleInstallationPath, moduleEntries[i]);
			if (new File(realFileName).getParentFile().exists() == false) 
				new File(realFileName).getParentFile().mkdirs();
			installationFile.extractModuleEntry(moduleEntries[i], realFileName);
		}

		// cration des fichiers pour l'aide
		String[] supportEntries = installationFile.getSupportEntries();
		for (int i=0;(supportEntries != null)&&(i<supportEntries.length);i++) {
			progressionPanel.setProgression("Extraction de l'aide du module", 55+(11*i/supportEntries.length));
			String realFileName = resolveEntryPath(moduleSupportPath, supportEntries[i]);
			if (new File(realFileName).getParentFile().exists() == false) 
				new File(realFileName).getParentFile().mkdirs();
			installationFile.extractSupportEntry(supportEntries[i], realFileName);
		}

		// cration des fichiers pour les exemples
		String[] examplesEntries = installationFile.getExamplesEntries();
		for (int i=0;(examplesEntries != null)&&(i<examplesEntries.length);i++) {
			progressionPanel.setProgression("Extraction des exemples du module", 66+(14*i/examplesEntries.length));
			String realFileName = resolveEntryPath(moduleExamplesPath, examplesEntries[i]);
			if (new File(realFileName).getParentFile().exists() == false) 
				new File(realFileName).getParentFile().mkdirs();
			installationFile.extractExamplesEntry(examplesEntries[i], realFileName);
		}

		// cration des fichiers pour les templates
		String[] templatesEntries = installationFile.getTemplatesEntries();
		for (int i=0;(templatesEntries != null)&&(i<templatesEntries.length);i++) {
			progressionPanel.setProgression("Extraction des mod\u00e8les du module", 80+(15*i/templatesEntries.length));
			String realFileName = resolveEntryPath(moduleDefaultTemplatesPath, templatesEntries[i]);
			if (new File(realFileName).getParentFile().exists() == false) 
				new File(realFileName).getParentFile().mkdirs();
			installationFile.extractTemplatesEntry(templatesEntries[i], realFileName);
		}
		}
		finally {
			installationFile.close();
		}

		// puis il faut ajouter dans la configuration le module
		progressionPanel.setProgression("Enregistrement du module", 95);
		evoleonConfigurationInterpretor.addModuleConfiguration(installationFile.createModuleConfigurationInterpretor());
		evoleonController.saveConfiguration();
		progressionPanel.setProgression("Fin de l'installation", 100);
		
		Thread.sleep(500);
		
		// s'il ne faut pas faire attention, on s'arrte l
		if (ignoreRestartAndQuit)
			return;
		
		// dialogue pour indiquer la ncessit d'un redmarrage
		if (EvoleonDialogHelper.showConfirmDialog("Fin de l'installation", 
				"L'installation a r\u00e9ussi, vous devez red\u00e9marrer.", 
				"L'installation du module \""+moduleName+"\" a \u00e9t\u00e9 r\u00e9alis\u00e9e avec succ\u00e8s. Pour utiliser ce nouveau "
				+"module, vous devrez red\u00e9marrer l'application. Souhaitez-vous "
				+"red\u00e9marrer l'application maintenant ?") == JOptionPane.YES_OPTION) {
			evoleonController.quitIfPossible(true);
		}
	}
	
	/**
	 * Calcule le chemin d'une entre du module dans le rpertoire donn,
	 * en vrifiant qu'il reste dans ce rpertoire.
	 * 
	 * @param basePath le rpertoire de destination.
	 * @param entryName le nom de l'entre.
	 * @return le chemin du fichier  crer.
	 */
	private static String resolveEntryPath(String basePath, String entryName) throws Exception {
		String realFileName = FileHelper.getAbsolutePathForRelativePath(basePath, entryName);
		String baseCanonicalPath = new File(basePath).getCanonicalPath();
		String entryCanonicalPath = new File(realFileName).getCanonicalPath();
		if (!entryCanonicalPath.startsWith(baseCanonicalPath.endsWith(File.separator) ? baseCanonicalPath : baseCanonicalPath + File.separator))
			throw new EvoleonModuleException("L'entr\u00e9e \""+entryName+"\" du module se trouve "
					+"hors du r\u00e9pertoire d'installation \""+basePath+"\".");
		return realFileName;
	}
	
	/**
	 * Lance une dsinstallation.
	 * 
	 * @param moduleName le nom du module.
	 * @return true si la dsinstallation s'est correctement passe, false si chec.
	 */
	public boolean uninstallModule(final String moduleName) {

		// la valeur de retour si l'excution est satisfaisante.
		final boolean[] returnValue = new boolean[]{false};
		
		// cration du thrower pour la dsinstallation finalement...
		ThrowableManager throwableManager = EvoleonThrowableFactory.createDefaultThrowableManager();
		
		// ajout du gestionnaire dans le gestionnaire global
		EvoleonThrowableFactory.addToDefaultThrowableManager(throwableManager, EvoleonThrowableFactory.createDialogHandler(
				"Erreur de d\u00e9sinstallation de module", 
				"Une erreur s'est produite lors de la d\u00e9sinstallation d'un module additionnel", 
				"La d\u00e9sinstallation du module \""+moduleName+"\" a \u00e9chou\u00e9 " +
						"pour la raison suivante :\n", false, EvoleonModuleException.class, true));
		
		// cration du thrower pour la dsinstallation finalement...
		ThrowableThrower throwableThrower = new ThrowableThrower() {
			@Override
			public void doThrowingTask() throws Exception {
				uninstallModuleSafely(moduleName);
				returnValue[0]=true;
			}
		};
		
		// excution
		throwableThrower.executeUsingManager(throwableManager);
		
		return returnValue[0];
	}

	/**
	 * Lance la dsinstallation et genre les exceptions potentiellement leves
	 * durant le processus.
	 * 
	 * @param moduleName le nom du module
	 */
	protected void uninstallModuleSafely(String moduleName) throws Exception {

		// rcupration du repertoire
		EvoleonConfigurationInterpretor evoleonConfigurationInterpretor = evoleonController.createEvoleonConfigurationInterpretor();
		
		// test si les droits en criture sont suffisant
		if (! evoleonController.getEvoleonConfigurationFileWriteAuthorization())
			throw new EvoleonModuleException("Le module \""+moduleName+"\" ne peut pas \u00eatre "
					+"d\u00e9sinstall\u00e9. Vous ne disposez peut \u00eatre pas "
					+"des autorisations n\u00e9cessaires.");
		
		// dsinscription dans le fichier de configuration
		ModuleConfigurationInterpretor moduleConfigurationInterpretor = evoleonConfigurationInterpretor.getModuleConfigurationByName(moduleName);
		evoleonConfigurationInterpretor.removeModuleConfiguration(moduleConfigurationInterpretor);
		evoleonController.saveConfiguration();

		String moduleInstallationPath = FileHelper.getAbsolutePathForRelativePath(evoleonConfigurationInterpretor.getModulesPath(), moduleName);
		String moduleSupportPath = FileHelper.getAbsolutePathForRelativePath(evoleonConfigurationInterpretor.getModulesSupportPath(), moduleName);
		String moduleExamplesPath = FileHelper.getAbsolutePathForRelativePath(evoleonConfigurationInterpretor.getModulesExamplesPath(), moduleName);
		String moduleDefaultTemplatesPath = FileHelper.getAbsolutePathForRelativePath(evoleonConfigurationInterpretor.getModulesDefaultTemplatesPath(), moduleName);
		
		if (EvoleonDialogHelper.showConfirmDialog("Suppression des r\u00e9pertoires", 
				"Le d\u00e9sinstallateur peut supprimer les r\u00e9pertoires du module.", 
				"Vous pouvez maintenant choisir de supprimer les r\u00e9pertoires qui ont "
				+"\u00e9t\u00e9 cr\u00e9\u00e9s durant l'installation du module. \n\n"
				+"Important : si vous choisissez de supprimer ces r\u00e9pertoires tous les fichiers"
				+" qu'ils contiennent seront supprim\u00e9s, veuillez vous assurer qu'aucun fichier"
				+" important ne s'y trouve.\n\n"
				+"Les r\u00e9pertoires concern\u00e9s sont : \"" + moduleInstallationPath 
				+"\", \"" + moduleSupportPath+ "\", \"" + moduleExamplesPath
				+"\", \"" + moduleDefaultTemplatesPath + "\"\n\n."
				+"Etes-vous s\u00fbr de vouloir supprimer ces r\u00e9pertoires") == JOptionPane.YES_OPTION) {
			
			// suppression 
			FileHelper.deleteDirectoryRecursively(moduleInstallationPath);
			FileHelper.deleteDirectoryRecursively(moduleSupportPath);
			FileHelper.deleteDirectoryRecursively(moduleExamplesPath);
			FileHelper.deleteDirectoryRecursively(moduleDefaultTemplatesPath);
		}
		
		// suppression termine
		EvoleonDialogHelper.showInformationDialog("Fin de la d\u00e9sinstallation", 
				"La d\u00e9sinstallation a r\u00e9ussi, Evoleon doit red\u00e9marrer.", 
				"La d\u00e9sinstallation du module \""+moduleName+"\" a \u00e9t\u00e9 r\u00e9alis\u00e9e avec succ\u00e8s. Vos fichiers "
				+"modifi\u00e9s vont \u00eatre enregistr\u00e9s et "+evoleonController.getEvoleonName()+" doit \u00eatre relanc\u00e9.");
		
		// on enregistre...
		evoleonController.getFileController().saveAllFiles();
		EvoleonDialogHelper.showInformationDialog("Enregistrement", 
				"L'enregistrement des fichiers ouverts est achev\u00e9.", 
				"Les fichiers ouverts ont \u00e9t\u00e9 correctement enregistr\u00e9s. La fermeture de "+evoleonController.getEvoleonName()+" "
				+"s'ach\u00e8ve sans risque.");
		
		evoleonController.reloadEvoleon();
	}
}
