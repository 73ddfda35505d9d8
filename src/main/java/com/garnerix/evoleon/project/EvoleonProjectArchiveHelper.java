/*
 * Exports a project into a zip archive with the ezp extension, and imports such an archive back as
 * a new project directory. On export the user picks a directory, a name and whether to include
 * resources outside the project's parent path. buildExportedResourcesList then picks the
 * resources, addResourceEntry writes them recursively, and a copy of the project file with links
 * rewritten to archive paths is stored under the .ezp-inf prefix. On import the project name is
 * read from that entry and the user picks a destination and a name; extractZippedProject unpacks
 * the entries and opens the new project file. Both heavy stages switch off the controller's combo
 * list listener notification while they run and report progress in a wait window.
 */
package com.garnerix.evoleon.project;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.execution.EvoleonThrowableFactory;
import com.garnerix.evoleon.common.utilities.execution.EvoleonWaitWindowManager;
import com.garnerix.evoleon.project.resource.ProjectBrokenLinkResource;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.evoleon.project.resource.ProjectLinkResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.utilities.execution.ThrowableHandlerDialogDisplay;
import com.garnerix.utilities.execution.ThrowableManager;
import com.garnerix.utilities.execution.ThrowableThrower;
import com.garnerix.utilities.execution.ThrowableThrowerTask;
import com.garnerix.utilities.execution.WaitWindowManager;
import com.garnerix.utilities.io.ExtensionDescriptor;
import com.garnerix.utilities.io.FileHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class EvoleonProjectArchiveHelper {
	/**
	 * Used both for the archive file name on export and for the file filter on import.
	 */
	public static final String PROJECT_ARCHIVE_FILE_EXTENSION = "ezp";

	/**
	 * Used to toggle listener notification, reach the file controller, show user messages and open
	 * the imported project.
	 */
	private EvoleonProjectController projectController = null;

	public EvoleonProjectArchiveHelper(EvoleonProjectController projectController) {
		this.projectController = projectController;
	}

	public void exportProject(final EvoleonProject project, String baseProjectPath) throws Exception {
		ArrayList listOfComponents = new ArrayList();
		ArrayList listOfComponentHeights = new ArrayList();
		ArrayList listOfExpandingComponentIndexes = new ArrayList();

		EvoleonDialogHelper.EvoleonFileChooser chooser = EvoleonDialogHelper.buildAndPositionOpenDirectoryDialog("Choix du répertoire d'exportation",
				"Exporte le projet \"" + project.projectName + "\" dans un fichier archive (*." + PROJECT_ARCHIVE_FILE_EXTENSION + ").\n"
						+ "Veuillez choisir le répertoire où sera enregistrée l'archive.",
				baseProjectPath);

		chooser.setApproveButtonText("Choisir");
		chooser.setApproveButtonToolTipText("Choisir le répertoire de destination du projet exporté");
		chooser.showDialog();

		String zippedProjectName;

		// A cancelled directory dialog leaves no selection, so export stops before anything is
		// written.
		if (chooser.getSelectedFile() == null) {
			return;
		}

		boolean overwriteResponse = false;
		// Final copy so the anonymous task below can capture the chooser.
		final EvoleonDialogHelper.EvoleonFileChooser finalChooser = chooser;

		// Asks again until the name gives a file that does not exist or the user confirms
		// overwriting; a null name, from a cancelled dialog, ends the export. A result of 0 from
		// showConfirmDialog is taken as yes.
		do {
			zippedProjectName = EvoleonDialogHelper.showInputTextDialog("Nom du projet exporté",
					"Veuillez saisir le nom du projet exporté. Celui-ci correspond au nom du projet exporté ainsi qu'à celui du fichier d'archive (*."
							+ PROJECT_ARCHIVE_FILE_EXTENSION + ").", "Nom du Projet exporté : ", project.getName());

			if (zippedProjectName == null) {
				return;
			}

			File file = new File(chooser.getSelectedFile(), zippedProjectName + "." + PROJECT_ARCHIVE_FILE_EXTENSION);
			if (file.exists()) {
				overwriteResponse = EvoleonDialogHelper.showConfirmDialog("Fichier existant", "Le fichier '" + zippedProjectName + "." + PROJECT_ARCHIVE_FILE_EXTENSION
						+ "' existe déjà à l'emplacement choisi.", "Voulez-vous écraser ce fichier ?") == 0;
			}

			if (!file.exists() || overwriteResponse) {
				break;
			}
		} while (true);

		final String finalZippedProjectName = zippedProjectName;
		// A result of 0 means include; otherwise only resources whose physical identifier starts
		// with the project's parent identifier are archived.
		boolean includeExternalRefsResponse = EvoleonDialogHelper.showConfirmDialog("Inclusion des références externes",
				"Choix de l'inclusion des références externe du projet",
				"Votre projet peut faire référence à la fois à des ressources dont le chemin d'accès est relatif au chemin du projet et à des ressources dont le chemin d'accès n'est pas relatif au projet, aussi appelées références externes. \n\n"
						+ "Il peut s'agir de ressources attachées issues d'autres projets ou d'un référentiel commun.\n\n" + "Voulez-vous inclure les références externes au projet ?") == 0;
		final boolean includeExternalRefs = includeExternalRefsResponse;

		// The archive build runs as a task executed through the default throwable manager.
		ThrowableThrowerTask exportTask = new ThrowableThrowerTask("EvoleonProjectArchiveHelper exportProject") {
			public void doThrowingTask() throws Exception {
				createEvoleonProjectArchive(project, finalChooser.getSelectedFile(), finalZippedProjectName, includeExternalRefs);
			}
		};
		exportTask.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
	}

	/**
	 * Builds the archive in order: each selected resource tree as zip entries, then a relinked
	 * copy of the project file as the last entry. resourceIncludeList maps every written resource
	 * to its entry name and connects the two stages.
	 */
	private void createEvoleonProjectArchive(EvoleonProject project, File outputFileDirectory, String projectOutputName, boolean includeExternalRefs) throws Exception {
		ProjectPhysicalResource[] resourceArray = buildExportedResourcesList(project, includeExternalRefs);

		String zipFileName;
		if (outputFileDirectory == null) {
			return;
		}
		WaitWindowManager waitWindow = new EvoleonWaitWindowManager("Exportation du projet vers " + projectOutputName + "." + PROJECT_ARCHIVE_FILE_EXTENSION);
		waitWindow.notifyOfTaskStart();
		waitWindow.setProgressionMessage("En cours...");
		Thread.sleep(200);

		// Notification stays off for the whole build and is switched back on in the outer finally,
		// even when writing fails.
		projectController.activateComboListListenersNotification(false);
		try {

		Hashtable resourceIncludeList = new Hashtable();

		zipFileName = new File(outputFileDirectory, projectOutputName + "." + PROJECT_ARCHIVE_FILE_EXTENSION).getPath();
		OutputStream outStream = new FileOutputStream(zipFileName);
		ZipOutputStream zipOutStream = new ZipOutputStream(outStream);
		try {

		// This counter covers only the top-level selected resources; nested files are reported
		// from addResourceEntry.
		for (int i = 0; i < resourceArray.length; i++) {
			ProjectResource polllingResource = resourceArray[i];
			waitWindow.setProgressionMessage("Traitement " + (i + 1) + "/" + resourceArray.length + " : Ajout de " + polllingResource.getResourceIdentifier());
			addResourceEntry(zipOutStream, polllingResource, polllingResource.getResourceIdentifier(), resourceIncludeList, waitWindow);
		}

		waitWindow.setProgressionMessage("Création du projet archivé...");
		// The project is saved to a temporary file and loaded back, so the renaming and relinking
		// below act on the project read from that file rather than on the open one; deleteOnExit
		// removes the file when the JVM exits.
		File exportFile = File.createTempFile("tempProject", null);
		exportFile.deleteOnExit();
		EvoleonProjectFile projectFile = new EvoleonProjectFile(projectController.getEvoleonController().getFileController());
		projectFile.setPath(exportFile.getPath());
		projectFile.setEvoleonProject(project);
		projectFile.save();
		projectFile.load();

		EvoleonProject exportedProject = projectFile.getEvoleonProject();
		exportedProject.setName(projectOutputName);

		// Index i pairs the exported project's resources with the original's, relying on the
		// reload keeping the same order and count. Only resources recorded in resourceIncludeList
		// get a link of the form "Relative:" plus their entry name; for example, a file inside an
		// archived directory "doc" becomes "Relative:doc/a.txt", while excluded external resources
		// keep their original link.
		for (int i = 0; i < exportedProject.getProjectResourceCount(); i++) {
			String pathResource = (String) resourceIncludeList.get(project.resourceCollectionView.getProjectResourceByIndex(i).getPhysicalResource());
			if (pathResource != null) {
				waitWindow.setProgressionMessage("Création du projet archivé - Lien : " + pathResource);
				((ProjectLinkResource) exportedProject.getProjectResourceByIndex(i)).setPhysicalResource(new ProjectBrokenLinkResource(exportedProject.getResourceRepository(), "Relative:" + pathResource));
			}
		}

		// Second save writes the renamed and relinked project to the temporary file before it is
		// copied into the archive.
		projectFile.save();
		// The name is ".ezp-inf\" plus project name plus ".evoleonproject"; import cuts out the
		// name between the 9-character prefix and the 15-character suffix, so
		// ".ezp-inf\Demo.evoleonproject" gives "Demo".
		zipOutStream.putNextEntry(new ZipEntry(".ezp-inf\\" + exportedProject.getName() + "." + EvoleonProjectFile.FILE_EXTENSION));
		FileInputStream projectFileInput = new FileInputStream(exportFile);
		try {
			FileHelper.copyStream(projectFileInput, zipOutStream);
		} catch (Exception e) {
			throw e;
		} finally {
			// Input, zip entry and project file are closed whether or not the copy succeeded.
			projectFileInput.close();
			zipOutStream.closeEntry();
			projectFile.close();
		}
		waitWindow.setProgressionMessage("Création du projet - Terminée");
		} finally {
		// Closing the zip stream writes the archive's central directory, so it must happen before
		// the underlying file stream is closed.
		zipOutStream.close();
		outStream.close();
		}
		} finally {
		projectController.activateComboListListenersNotification(true);
		}

		// Reached only when no exception escaped, so failures show no success message.
		waitWindow.notifyOfTaskEnd();

		projectController.getEvoleonController().showUserMessage("Exportation du projet", "Le projet a été exporté avec succès.",
				"Le projet a été exporté avec succès dans le fichier \"" + projectOutputName + "." + PROJECT_ARCHIVE_FILE_EXTENSION + "\". \n\nCe fichier se trouve dans \""
						+ outputFileDirectory.getPath() + "\"");
	}

	/**
	 * Keeps only the outermost, distinct physical resources, so each file is written once. For
	 * resources [doc/a.txt, doc], a.txt is dropped because the later directory doc contains it,
	 * and doc alone is kept.
	 */
	private ProjectPhysicalResource[] buildExportedResourcesList(EvoleonProject project, boolean includeExternalRefs) {
		ArrayList list = new ArrayList();

		String pathApproximationForExportedProject = project.getProjectParentPhysicalResourceIdentifier();

		for (int i = 0; i < project.resourceCollectionView.getProjectResourceCount(); i++) {
			boolean include = true;
			ProjectPhysicalResource pr = project.resourceCollectionView.getProjectResourceByIndex(i).getPhysicalResource();

			// A plain prefix test on identifier strings decides whether a resource counts as part
			// of the project.
			if (!includeExternalRefs && (!pr.getPhysicalIdentifier().startsWith(pathApproximationForExportedProject))) {
				include = false;
			}

			// A later directory that contains this resource will write it, so the resource is
			// skipped here.
			for (int j = i + 1; include && (j < project.resourceCollectionView.getProjectResourceCount()); j++) {
				ProjectPhysicalResource polledResource = project.resourceCollectionView.getProjectResourceByIndex(j).getPhysicalResource();
				if (polledResource != pr) {
					if (polledResource instanceof ProjectDirectoryResource) {
						if (((ProjectDirectoryResource) polledResource).containsProjectResource(pr) != null) {
							include = false;
						}
					}
				}
			}

			// Skips a resource already listed, as the same instance, or contained in a directory
			// already listed.
			for (int j = 0; include && (j < list.size()); j++) {
				ProjectPhysicalResource polledResource = (ProjectPhysicalResource) list.get(j);
				if (polledResource == pr) {
					include = false;
				} else {
					if (polledResource instanceof ProjectDirectoryResource) {
						if (((ProjectDirectoryResource) polledResource).containsProjectResource(pr) != null) {
							include = false;
						}
					}
				}
			}

			if (include) {
				list.add(pr);
			}
		}
		return (ProjectPhysicalResource[]) list.toArray(new ProjectPhysicalResource[0]);
	}

	/**
	 * Writes one resource as a zip entry, or a directory as its children recursively, and records
	 * each written resource with its entry name in resourceIncludeList.
	 */
	protected void addResourceEntry(ZipOutputStream zipOutStream, ProjectResource projectResource, String entryName, Hashtable<ProjectResource, String> resourceIncludeList, WaitWindowManager notifier) throws Exception {
		if (projectResource == null) {
			return;
		}
		String uniqueEntryName = entryName;
		// Only top-level calls pass the identifier itself, since nested names carry the parent
		// path, so only top-level names are made unique. Hashtable.contains checks values, i.e.
		// entry names already used: a second "a.txt" becomes "a.txt (0)" and a third becomes
		// "a.txt (1)".
		if (entryName.equals(projectResource.getResourceIdentifier())) {
			int i = 0;
			while (resourceIncludeList.contains(uniqueEntryName)) {
				uniqueEntryName = entryName + " (" + i + ")";
				i++;
			}
		}
		// The name recorded here is what createEvoleonProjectArchive uses to relink project
		// resources.
		resourceIncludeList.put(projectResource, uniqueEntryName);
		if (projectResource instanceof ProjectFileResource) {
			ProjectFileResource projectFileResource = (ProjectFileResource) projectResource;
			ZipEntry zipEntry = new ZipEntry(uniqueEntryName);
			zipEntry.setTime(projectFileResource.getLastPhysicalModificationTime());
			zipOutStream.putNextEntry(zipEntry);
			notifier.setProgressionMessage("Traitement " + (resourceIncludeList.size() + 1) + " : " + projectFileResource.getResourceIdentifier());
			projectFileResource.writeBytesInOutputStream(zipOutStream);
			zipOutStream.closeEntry();
		} else if (projectResource instanceof ProjectDirectoryResource) {
			ProjectDirectoryResource projectDirectoryResource = (ProjectDirectoryResource) projectResource;
			// An empty directory gets a "vide.vide" placeholder entry so the directory exists in
			// the archive; extraction creates its parent directories but skips writing the file.
			// Resources that are neither files nor directories are recorded but produce no entry.
			if (projectDirectoryResource.getProjectResourceCount() > 0) {
				for (int i = 0; i < projectDirectoryResource.getProjectResourceCount(); i++) {
					ProjectResource polledResource = projectDirectoryResource.getProjectResourceByIndex(i);
					addResourceEntry(zipOutStream, polledResource, uniqueEntryName + "/" + polledResource.getResourceIdentifier(), resourceIncludeList, notifier);
				}
			} else {
				zipOutStream.putNextEntry(new ZipEntry(uniqueEntryName + "/vide.vide"));
				notifier.setProgressionMessage("Traitement " + (resourceIncludeList.size() + 1) + " : " + projectDirectoryResource.getResourceIdentifier());
				zipOutStream.closeEntry();
			}
		}
	}

	/**
	 * Lets the user pick an ezp archive, then runs the rest of the import as a task; cancelling
	 * the file dialog does nothing.
	 */
	public void importProject(String baseProjectPath) throws Exception {
		EvoleonDialogHelper.EvoleonFileChooser chooser = EvoleonDialogHelper.buildAndPositionOpenFileDialog("Choisir le fichier à importer",
				"Importe un fichier de projet Garnerix Evoleon archivé et l'ouvre en tant que projet actif. \n" + "Choix du fichier '*." + PROJECT_ARCHIVE_FILE_EXTENSION + "'.", baseProjectPath,
				new ExtensionDescriptor[] { new ExtensionDescriptor() {
					public String getPredefinedStandardFileExtensionDescription() {
						return "Fichier de projet Garnerix Evoleon archivé";
					}

					public String getPredefinedStandardFileExtension() {
						return PROJECT_ARCHIVE_FILE_EXTENSION;
					}
				} });
		chooser.setApproveButtonText("Choisir");
		chooser.setApproveButtonToolTipText("Choix du répertoire d'importation");
		chooser.showDialog();
		
		if (chooser.getSelectedFile() != null) {
			ThrowableManager throwableManager = EvoleonThrowableFactory.createDefaultThrowableManager();
			// Handler for ZipException is inserted at index 0, ahead of the default handlers, so
			// an unreadable archive shows this corrupt-file dialog.
			throwableManager.addThrowableHandlerAtIndex(new ThrowableHandlerDialogDisplay(projectController.getEvoleonController().getMainFrame(), "Fichier illible", "Erreur de lecture du fichier d'archive, fichier corrompu :\n", false, ZipException.class, true), 0);
			
			ThrowableThrowerTask importTask = new ThrowableThrowerTask("EvoleonProjectArchiveHelper importProject") {
				public void doThrowingTask() throws Exception {
					importProjectArchive(chooser.getSelectedFile(), baseProjectPath);
				}
			};
			importTask.executeUsingManager(throwableManager);
		}
	}

	/**
	 * Asks for a destination directory and a project name, proposing the name stored in the
	 * archive, then extracts through a throwable manager with a disk-space and permission message.
	 */
	protected void importProjectArchive(File archiveFile, String baseProjectPath) throws Exception {
		EvoleonDialogHelper.EvoleonFileChooser chooser = EvoleonDialogHelper.buildAndPositionOpenDirectoryDialog("Importation de projet archivé", "Choisir le répertoire où le projet importé sera enregistré.", baseProjectPath);
		chooser.setApproveButtonText("Choisir");
		chooser.setApproveButtonToolTipText("Choisir le répertoire de destination du projet importé");
		chooser.showDialog();

		if (chooser.getSelectedFile() == null) {
			return;
		}
		String projectName;
		File projectFile;

		boolean projectExists = false;

		// The ZipFile is used only for its entry count; the entries are read in order through the
		// ZipInputStream.
		ZipFile zipFile = new ZipFile(archiveFile);

		InputStream is = new FileInputStream(archiveFile);
		ZipInputStream zis = new ZipInputStream(is);
		String originalProjectName = "";
		try {
		// Scans entries in order until the first one under ".ezp-inf", then cuts the project name
		// out between the 9-character prefix and the 15-character suffix written by export.
		for (int i = zipFile.size(); i > -1; i--) {
			ZipEntry entry = zis.getNextEntry();
			if (entry.getName().startsWith(".ezp-inf")) {
				originalProjectName = entry.getName().substring(9, entry.getName().length() - 15);
				zis.closeEntry();
				break;
			}
			zis.closeEntry();
		}
		} finally {
		zis.close();
		is.close();
		zipFile.close();
		}

		// Asks again while projectName is null: a null answer cancels the import, a name that
		// cleans to "" shows an error, and an existing directory asks again unless overwriting is
		// confirmed.
		do {
			projectName = EvoleonDialogHelper.showInputTextDialog("Nom du projet importé",
					"Veuillez saisir le nom du projet importé. Celui-ci correspond au nom du projet importé ainsi qu'à celui du répertoire le contenant.", "Nom du Projet importé : ",
					originalProjectName);

			if (projectName == null) {
				return;
			} else if (FileHelper.cleanInvalidFileName(projectName).equals("")) {
				projectName = null;
				EvoleonDialogHelper.showErrorDialog("Nom invalide", "Le nom ne permet pas de construire un nom de projet valide",
						"Le nom de projet choisi doit permettre de construire un nom de fichier de projet valide, or il a donné \"\" qui n'est pas un nom valide. Veuillez corriger votre saisie.");
			} else {
				projectFile = new File(chooser.getSelectedFile().getPath(), FileHelper.cleanInvalidFileName(projectName));
				if (projectFile.exists()) {
					boolean overwriteResponse = EvoleonDialogHelper.showConfirmDialog("Répertoire existant", "Le répertoire '" + projectFile + "' existe déjà.", "Voulez-vous l'écraser ?") == 0;
					// Existence is checked again after the dialog; declining the overwrite resets
					// the name so the loop asks again.
					projectExists = projectFile.exists();
					if (projectExists && !overwriteResponse) {
						projectName = null;
					}
				}
			}
		} while (projectName == null);
		final String projectNewName = projectName;

		// Adds a dialog handler for any Exception raised while extracting, explaining a full disk
		// or missing write permission.
		ThrowableManager throwableManager = EvoleonThrowableFactory.createDefaultThrowableManager();
		EvoleonThrowableFactory.addToDefaultThrowableManager(throwableManager, EvoleonThrowableFactory.createDialogHandler("Erreur durant l'importation", "L'importation du projet a échouée",
				"Le disque dur sur lequel vous tentez d'importer le projet ne possède pas l'espace requis suffisant. Nous vous conseillons de libérer de l'espace sur celui-ci ou d'importer le projet sur un autre disque dur. \nSi le disque dur concerné n'est pas plein, il est possible que vous n'ayez pas le droit d'écrire dans le dossier sélectionné pour importer le projet. Nous vous proposons, dans ce cas, de faire l'import dans un autre dossier.",
				false, Exception.class, true));
		
		ThrowableThrower importTask = new ThrowableThrower() {
			public void doThrowingTask() throws Exception {
				extractZippedProject(archiveFile, chooser.getSelectedFile(), projectNewName);
			}
		};
		importTask.executeUsingManager(throwableManager);
	}

	/**
	 * Unpacks every entry into basePath/cleanedEntryName, writes the project entry as the project
	 * file there, renames the project to entryName, saves it and opens it. Listener notification
	 * is off during extraction and restored on success and on both failure paths shown.
	 */
	public void extractZippedProject(File zipFile, File basePath, String entryName) throws Exception {
		WaitWindowManager notifier = new EvoleonWaitWindowManager("Importation du projet archivé : " + zipFile.getName());
		notifier.notifyOfTaskStart();
		notifier.setProgressionMessage("En cours...");
		Thread.sleep(200);
		projectController.activateComboListListenersNotification(false);
		ZipFile z = new ZipFile(zipFile);
		String cleanedEntryName = FileHelper.cleanInvalidFileName(entryName);

		InputStream is = new FileInputStream(zipFile);
		ZipInputStream zis = new ZipInputStream(is);
		// The loop runs z.size() times, and each pass reads the next entry from the stream.
		for (int i = 0; i < z.size(); i++) {
			ZipEntry entry = zis.getNextEntry();
			File targetFile;

			// Whatever its stored name, the project entry is written as <clean name>/<clean
			// name>.evoleonproject.
			if (entry.getName().startsWith(".ezp-inf")) {
				targetFile = new File(new File(basePath, cleanedEntryName), cleanedEntryName + '.' + EvoleonProjectFile.FILE_EXTENSION);
			} else {
				File projectDirectory = new File(basePath, cleanedEntryName);
				targetFile = new File(projectDirectory, entry.getName());
				// An entry whose canonical path falls outside the project directory, such as
				// "../x.txt", stops extraction with a ZipException after closing the streams and
				// restoring notification.
				if (!targetFile.getCanonicalPath().startsWith(projectDirectory.getCanonicalPath() + File.separator)) {
					zis.close();
					z.close();
					projectController.activateComboListListenersNotification(true);
					notifier.notifyOfTaskEnd();
					throw new ZipException("Entrée d'archive invalide : " + entry.getName());
				}
			}

			// Parent directories are created for every entry, including "vide.vide" placeholders,
			// which is how empty directories come back.
			targetFile.getParentFile().mkdirs();
			try {
			if (!targetFile.getAbsolutePath().endsWith("vide.vide")) {
				FileOutputStream fos = new FileOutputStream(targetFile);
				notifier.setProgressionMessage("Extraction " + (i + 1) + "/" + z.size() + " : " + entry.getName());

				// The buffered wrapper is never closed, so the zip stream stays open for the next
				// entry; read returns -1 at the end of the current entry.
				final InputStream zInStream = new BufferedInputStream(zis, 4096);
				final OutputStream zOutStream = new BufferedOutputStream(fos, 4096);

				int current;
				try {
				while ((current = zInStream.read()) != -1) {
					zOutStream.write(current);
				}
				} finally {
				// Closing the buffered output flushes it and closes the underlying file stream.
				zOutStream.close();
				}

				// Restores the modification time stored by export.
				targetFile.setLastModified(entry.getTime());
			}
			zis.closeEntry();
			} catch (Exception e) {
				zis.close();
				z.close();
				projectController.activateComboListListenersNotification(true);
				throw e;
			}
		}

		zis.close();
		z.close();

		// Same path as the target given to the .ezp-inf entry above.
		final String projectFileName = new File(new File(basePath, cleanedEntryName), cleanedEntryName + '.' + EvoleonProjectFile.FILE_EXTENSION).getPath();

		projectController.activateComboListListenersNotification(true);

		EvoleonProjectFile newEvoleonProjectFile = new EvoleonProjectFile(projectController.getEvoleonController().getFileController());
		newEvoleonProjectFile.setPath(projectFileName);

		notifier.setProgressionMessage("Configuration du fichier de projet...");
		newEvoleonProjectFile.load();
		// The project gets the name as typed, while the directory and file use its cleaned form.
		newEvoleonProjectFile.getEvoleonProject().setName(entryName);
		newEvoleonProjectFile.save();

		notifier.notifyOfTaskEnd();

		// Opening runs after the wait window ends, under its own default throwable manager.
		ThrowableThrower importTask = new ThrowableThrower() {
			public void doThrowingTask() throws Exception {
				projectController.openProject(projectFileName);
			}
		};
		importTask.executeUsingManager(EvoleonThrowableFactory.createDefaultThrowableManager());
	}
}
