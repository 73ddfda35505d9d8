package com.garnerix.evoleon.modules;

import com.garnerix.evoleon.common.configuration.Configuration;
import com.garnerix.evoleon.format.configuration.ConfigurationFormat;
import com.garnerix.utilities.io.ExtensionDescriptor;
import com.garnerix.utilities.io.FileHelper;
import com.garnerix.utilities.xml.XMLString;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Classe représentant le fichier d'installation d'un module.<br>
 */
public class EvoleonModuleInstallationFile {
    
    /** l'extension du fichier */   
    public static final String FILE_EXTENSION = "evoleonmodule";
        
    /** l'entrée contenant la configuration du module.*/
    public static final String CONFIGURATION_ENTRY = "/module.configuration";
    
    /** le préfixe des entrées correspondant au module. */
    public static final String MODULE_ENTRY_PREFIX = "/module_files";
    
    /** le préfixe des entrées correspondant au support du module. */
    public static final String SUPPORT_ENTRY_PREFIX = "/module_support";
    
    /** le préfixe des entrées correspondant aux exemples du module. */
    public static final String EXAMPLES_ENTRY_PREFIX = "/module_examples";
    
    /** le préfixe des entrées correspondant aux modèles du module. */
    public static final String TEMPLATES_ENTRY_PREFIX = "/module_templates";    
    
    /** l'argument signifiant qu'il n'y a pas demande de confirmation pour l'installation du module. */
	public static final String CONFIRMATION_OPTION = "-noConfirmationMI";
    
    /** le chemin d'accès au fichier d'installation de module. */
    protected String modulePath;
    
    /** l'instance du fichier d'installation. */
    protected ZipFile moduleZipFile;
    
    /** la configuration du module. */
    protected Configuration moduleConfiguration; 
    
    /**
     * Accesseur à l'extension de fichier.
     * @return le descripteur d'extension associé au fichier d'installation d'un module.
     */
    public static ExtensionDescriptor getExtensionDescriptor() {
        // Each call builds a new descriptor that only reports the fixed extension and its label.
        return new ExtensionDescriptor() {
        	/*
        	 * (non-Javadoc)
        	 * @see com.garnerix.utilities.io.ExtensionDescriptor#getPredefinedStandardFileExtension()
        	 */
            public String getPredefinedStandardFileExtension() {
                return EvoleonModuleInstallationFile.FILE_EXTENSION;
            }
            /*
             * (non-Javadoc)
             * @see com.garnerix.utilities.io.ExtensionDescriptor#getPredefinedStandardFileExtensionDescription()
             */
            public String getPredefinedStandardFileExtensionDescription() {
                return "Fichier d'installation de module";
            }
        };
    }
    
    /**
     * Création d'une nouvelle instance.
     * @param modulePath le chemin d'accès au fichier d'installation du module. 
     * @throws EvoleonModuleException en cas d'erreur de lecture du fichier d'installation.
     */
    public EvoleonModuleInstallationFile(String modulePath) throws EvoleonModuleException {
        // Order matters: the path must be set before initialize checks it, and the archive must be
        // open before readModuleConfiguration scans its entries. Any failure throws from the
        // constructor, so a built instance always has an open archive and a configuration read
        // without error.
        this.modulePath = modulePath;
        this.initialize();
        try {
            this.readModuleConfiguration();
        }
        catch (EvoleonModuleException exception) {
            try {
                this.moduleZipFile.close();
            }
            catch (IOException closeException) {
                // On conserve l'erreur d'origine.
            }
            throw exception;
        }
    }
    
    /**
     * Fermeture du fichier d'installation.
     * @throws IOException en cas d'erreur lors de la fermeture de l'archive.
     */
    public void close() throws IOException {
        this.moduleZipFile.close();
    }
    
    /**
     * Création d'un interpréteur de la configuration du module.
     * @return l'interpréteur de la configuration du module.
     */
    public ModuleConfigurationInterpretor createModuleConfigurationInterpretor(){
        // Expects a "module" preference in the configuration; what happens when it is absent
        // depends on getPreferenceByLocalName.
        return new ModuleConfigurationInterpretor(this.moduleConfiguration.getPreferenceByLocalName("module"));
    }
    
    /**
     * Initialisation de l'objet.
     * @throws EvoleonModuleException en cas d'erreur de lecture du fichier d'installation.
     */
    private void initialize() throws EvoleonModuleException{
        
        // -------------------------------------------------------------------------
        // On vérifie la validité du fichier.
        
        // On vérifie la validité du chemin d'accès au fichier.
        if(this.modulePath == null){
            throw new EvoleonModuleException("Le chemin d'accès au fichier d'installation est indéfini.");
        }
        // The suffix test is case-sensitive and includes the dot, and it runs before the disk is
        // touched. "a.evoleonmodule" passes, while "a.EvoleonModule" and a bare "evoleonmodule"
        // are rejected.
        if(!modulePath.endsWith("." + EvoleonModuleInstallationFile.FILE_EXTENSION)){
            throw new EvoleonModuleException("Le fichier d'installation doit avoir \"." + EvoleonModuleInstallationFile.FILE_EXTENSION + "\" pour extension.");
        }
        
        // On accède au fichier.
        File moduleFile = new File(this.modulePath);
        // On vérifie son existence.
        if(!moduleFile.exists()){
            throw new EvoleonModuleException("Le fichier d'installation du module est introuvable.");
        }
        // On accède au fichier "zip".
        try {
            // Any failure opening the archive, including a file that is not a zip, is wrapped in
            // EvoleonModuleException with the cause kept.
            this.moduleZipFile = new ZipFile(moduleFile);
        }
        // On isole tout problème d'accès au fichier.
        catch (Exception exception) {
            throw new EvoleonModuleException("Erreur de lecture du fichier", exception);
        }
    }
    
    /**
     * Accesseur aux entrées correspondant au module.
     * @return les entrées correspondant au module.
     */
    public String[] getModuleEntries(){
        return this.getSectionEntries(MODULE_ENTRY_PREFIX);
    }
    
    /**
     * Accesseur aux entrées correspondant aux exemples du module.
     * @return les entrées correspondant aux exemples du module.
     */
    public String[] getExamplesEntries(){
        return this.getSectionEntries(EXAMPLES_ENTRY_PREFIX);
    }
    
    /**
     * Accesseur aux entrées correspondant aux modèles du module.
     * @return les entrées correspondant aux modèles du module.
     */
    public String[] getTemplatesEntries(){
        return this.getSectionEntries(TEMPLATES_ENTRY_PREFIX);
    }
    
    /**
     * Accesseur aux entrées correspondant à l'assitance du module.
     * @return les entrées correspondant à l'assistance du module.
     */
    public String[] getSupportEntries(){
        return this.getSectionEntries(SUPPORT_ENTRY_PREFIX);
    }
    
    /**
     * Accesseur aux entrées correspondant à une section.
     * @param sectionEntryPrefix le préfixe des entrées de la section.
     * @return les entrées correspondant à la section.
     */
    private String[] getSectionEntries(String sectionEntryPrefix){
        // La liste des entrées de la section.
        ArrayList sectionEntries = new ArrayList();
        
        // On parcourt les entrées de l'archive à la recherche de celles correspondant à la section.
        Enumeration enumeration = this.moduleZipFile.entries();
        // Entry names are matched together with their leading slash, so the archive must store
        // names like "/module_files/lib/a.jar". Names stored without it never match any section.
        // Every entry is scanned on each call.
        while(enumeration.hasMoreElements()){   
            ZipEntry currentEntry = (ZipEntry)enumeration.nextElement();
            // On vérifie si l'entrée est dédiée à la section.
            if(currentEntry.getName().startsWith(sectionEntryPrefix)){
                // On ne rajoute pas le préfixe, ainsi cela ne pose pas de problème de chemin d'accès. On enlève aussi le premier slash.
                // L'accès à l'entrée se convertit avec le "joker" suivant : 
                // "/module_files" remplacé par la racine du module.
                // "/module_examples" vers la racine des exemples du module.
                String newEntry = currentEntry.getName().substring(sectionEntryPrefix.length() + 1);
                // On ignore l'entrée vide (la racine de la section) et celles sortant de la section.
                if(newEntry != null && !newEntry.trim().equals("") && !escapesSection(newEntry)){
                    // Example: "/module_files/lib/a.jar" gives "lib/a.jar", and "/module_files/"
                    // gives "", which is dropped. A folder entry "/module_files/lib/" gives "lib/"
                    // and is kept. Names that would leave the section, such as "../x" or "/x", are
                    // dropped silently, whereas extraction throws for them.
                    sectionEntries.add(newEntry);
                }
            }
        }
        
        // On construit le tableau final de résultat
        return (String[])sectionEntries.toArray(new String[0]);
    }
    
    /**
     * Indique si une entrée relative désigne un emplacement hors de sa section.
     * @param entry l'entrée relative à la section.
     * @return <code>true</code> si l'entrée est absolue ou contient un segment "..".
     */
    private static boolean escapesSection(String entry){
        // An entry counts as escaping if it is absolute: a leading slash or backslash, or a colon
        // as second character as in "C:x". Any name with ':' in second place, such as "a:b", is
        // treated the same way.
        if(entry.startsWith("/") || entry.startsWith("\\") || (entry.length() > 1 && entry.charAt(1) == ':')){
            return true;
        }
        // Both separators are split on, so "a/../b" and "a\..\b" are both caught. Only a segment
        // exactly equal to ".." counts, so "a..b" or "..." pass.
        String[] segments = entry.split("[/\\\\]");
        for(int i = 0; i < segments.length; i++){
            if(segments[i].equals("..")){
                return true;
            }
        }
        return false;
    }
    
    /**
     * Extraction de l'entrée correspondant au module.
     * @param moduleEntry le chemin d'accès au fichier contenant le module ou la section.
     * @param destinationPath le chemin d'accès où seront extraits les fichiers.
     * @throws EvoleonModuleException en cas d'erreur lors de la lecture du fichier d'installation ou de la copie.
     */
    public void extractModuleEntry(String moduleEntry, String destinationPath) throws EvoleonModuleException{
        this.extractSectionEntry(moduleEntry, MODULE_ENTRY_PREFIX, destinationPath);
    }
    
    /**
     * Extraction de l'entrée correspondant aux exemples du module.
     * @param examplesEntry le chemin d'accès au fichier contenant l'exemple ou la section.
     * @param destinationPath le chemin d'accès où seront extraits les fichiers.
     * @throws EvoleonModuleException en cas d'erreur lors de la lecture du fichier d'installation ou de la copie.
     */
    public void extractExamplesEntry(String examplesEntry, String destinationPath) throws EvoleonModuleException{
        this.extractSectionEntry(examplesEntry, EXAMPLES_ENTRY_PREFIX, destinationPath);
    }
    
    /**
     * Extraction de l'entrée correspondant aux modèles du module.
     * @param templatesEntry le chemin d'accès au fichier contenant le modèle ou la section.
     * @param destinationPath le chemin d'accès où seront extraits les fichiers.
     * @throws EvoleonModuleException en cas d'erreur lors de la lecture du fichier d'installation ou de la copie.
     */
    public void extractTemplatesEntry(String templatesEntry, String destinationPath) throws EvoleonModuleException{
        this.extractSectionEntry(templatesEntry, TEMPLATES_ENTRY_PREFIX, destinationPath);
    }
    
    /**
     * Extraction de l'entrée correspondant au support du module.
     * @param supportEntry le chemin d'accès au fichier contenant l'aide ou la section.
     * @param destinationPath le chemin d'accès où seront extraits les fichiers.
     * @throws EvoleonModuleException en cas d'erreur lors de la lecture du fichier d'installation ou de la copie.
     */
    public void extractSupportEntry(String supportEntry, String destinationPath) throws EvoleonModuleException{
        this.extractSectionEntry(supportEntry, SUPPORT_ENTRY_PREFIX, destinationPath);
    }
    
    /**
     * Extraction d'une entrée d'une section de l'installation (examples, modèle, support...)
     * @param sectionEntry le chemin d'accès au fichier contenu dans la section ou la section complète.
     * @param sectionEntryPrefix le préfixe de la section.
     * @param destinationPath le chemin d'accès où seront extraits les fichiers.
     * @throws EvoleonModuleException en cas d'erreur lors de la lecture du fichier d'installation ou de la copie.
     */
    private void extractSectionEntry(String sectionEntry, String sectionEntryPrefix, String destinationPath) throws EvoleonModuleException{
        // Built before the null check so the error message can show it; with a null entry the
        // message reads "/module_files/null". Example: "lib/a.jar" with the module prefix gives
        // "/module_files/lib/a.jar", the reverse of what getSectionEntries returns.
        String sectionEntryPath = sectionEntryPrefix + "/" + sectionEntry;
        // On vérifie que l'entrée reste dans la section.
        if(sectionEntry == null || escapesSection(sectionEntry)){
            throw new EvoleonModuleException("Erreur lors de l'extraction du fichier \"" + sectionEntryPath + "\" (chemin d'accès invalide).");
        }
        // On accède à l'entrée.
        ZipEntry fileEntry = this.moduleZipFile.getEntry(sectionEntryPath);
        // On vérifie l'existence de l'entrée.
        if(fileEntry == null){
            // A missing or mistyped entry is reported as a module error here rather than failing
            // inside the copy.
            throw new EvoleonModuleException("Erreur lors de l'extraction du fichier \"" + sectionEntryPath + "\" (entrée introuvable).");
        }
        // On copie de façon conventionelle.
        try {
        	// Only IOException is wrapped; any other exception from the copy reaches the caller
        	// unchanged.
        	FileHelper.copyAndCloseStream(
				this.moduleZipFile.getInputStream(fileEntry),
				FileHelper.getBufferOutputStream(destinationPath));
		}
        catch (IOException exception) {
            throw new EvoleonModuleException("Erreur lors de l'extraction du fichier \"" + sectionEntryPath + "\" (erreur d'entrée-sortie).", exception);
        }
    }
    
    /**
     * Lecture de la configuration du module.
     * @throws EvoleonModuleException en cas d'erreur lors de la lecture du fichier d'installation.
     */
    private void readModuleConfiguration() throws EvoleonModuleException{
        // On recherche l'entrée contenant la description du module.
        ZipEntry descriptorEntry = this.findDescriptorEntry();
        if(descriptorEntry == null){
            throw new EvoleonModuleException("Format de fichier d'installation de module invalide (pas de configuration).");
        }
        // On extrait la description du module.
        try {
            // On crée un format.
            ConfigurationFormat format = new ConfigurationFormat();
            // On crée une chaîne XML.
            XMLString xmlConfigurationString = new XMLString();
            // new String(byte[]) decodes with the platform default charset, so how non-ASCII
            // characters in the configuration are read depends on the machine running the install.
            xmlConfigurationString.setString(new String(FileHelper.readBytesAndCloseInputStream(this.moduleZipFile.getInputStream(descriptorEntry))));
            // On convertit la description.
            this.moduleConfiguration = (Configuration)format.convertStreamIntoObject(xmlConfigurationString); 
        }
        // On isole toute exception.
        catch (Exception exception) {
            // Catches everything, including a ClassCastException when the parsed object is not a
            // Configuration.
            throw new EvoleonModuleException("Format de fichier d'installation de module invalide (configuration illisible).", exception);
        }
    }
    
    /**
     * Recherche de l'entrée contenant la description du module (la configuration).
     * @return l'objet décrivant l'entrée ou <code>null</code> si elle n'a pas été trouvée.
     */
    private ZipEntry findDescriptorEntry(){
        // Exact, case-sensitive match on "/module.configuration" with its leading slash. If the
        // archive holds that name more than once, the first in enumeration order wins.
        Enumeration enumeration = this.moduleZipFile.entries();
        while(enumeration.hasMoreElements()){   
            ZipEntry currentEntry = (ZipEntry)enumeration.nextElement();
            if(currentEntry.getName().equals(CONFIGURATION_ENTRY)){
                return currentEntry;
            }
        }
        // A null here makes readModuleConfiguration reject the archive as having no configuration.
        return null;
    }
    
}
