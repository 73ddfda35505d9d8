/*
 * Binds a project to an XML file. The project is the file's content, read and written through an
 * EvoleonProjectFormat converter built from the file path and an optional resource-opening
 * listener. The file listens for mutations on whichever project it holds, so any project change
 * marks the file modified and is passed on. It also keeps the project's physical identifier in
 * step with the file path.
 */
package com.garnerix.evoleon.project;

import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.file.EvoleonXMLFile;
import com.garnerix.evoleon.format.project.EvoleonProjectFormat;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResourceRepositoryListener;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.xml.XMLFormatConverter;

import java.io.File;

public class EvoleonProjectFile extends EvoleonXMLFile implements MutationListener {
	public static final String FILE_EXTENSION = "evoleonproject";
	public static final String FILE_DESCRIPTION = "Fichier de projet Garnerix Evoleon";

	/**
	 * Passed to each format converter created; stays null unless set.
	 */
	private ProjectPhysicalResourceRepositoryListener projectOpeningListener = null;

	public EvoleonProjectFile(EvoleonFileController controller) throws NullPointerException {
		super(controller);
	}

	public void setProjectResourceOpeningListener(ProjectPhysicalResourceRepositoryListener projectOpeningListener) {
		this.projectOpeningListener = projectOpeningListener;
	}

	protected XMLFormatConverter createWrappedFormatConverter() {
		return new EvoleonProjectFormat(getController(), buildPhysicalIdentifier(), projectOpeningListener);
	}

	/**
	 * Keeps a held project's identifier in step with the new path, in the form built by
	 * buildPhysicalIdentifier.
	 */
	public void setPath(String filePath) {
		super.setPath(filePath);
		if (getEvoleonProject() != null) {
			getEvoleonProject().setProjectPhysicalResourceIdentifier(buildPhysicalIdentifier());
		}
	}

	/**
	 * Renames within the same parent directory; exclusive write access is released during the
	 * rename and taken back afterwards if the file was open. The path changes only when renameTo
	 * succeeds.
	 */
	public void rename(String newName) {
		boolean wasOpened = isOpened();
		if (wasOpened) {
			releaseExclusiveWriteAccess();
		}
		File destinationFile = new File(new File(getPath()).getParentFile(), newName);
		if (new File(getPath()).renameTo(destinationFile)) {
			setPath(destinationFile.getPath());
		}
		if (wasOpened) {
			takeExclusiveWriteAccess();
		}
	}

	/**
	 * For a path such as C:\work\demo.evoleonproject this gives
	 * "Native:C:/work/demo.evoleonproject"; it is null while no path is set.
	 */
	private String buildPhysicalIdentifier() {
		if (getPath() != null) {
			return "Native:" + getPath().replace('\\', '/');
		} else {
			return null;
		}
	}

	/**
	 * Moves this file's mutation listener from the old project to the new one, so only the held
	 * project marks the file modified.
	 */
	public void setEvoleonProject(EvoleonProject project) {
		if (getEvoleonProject() != null) {
			getEvoleonProject().removeMutationListener(this);
		}
		setContent(project);
		if (getEvoleonProject() != null) {
			getEvoleonProject().addMutationListener(this);
		}
	}

	public EvoleonProject getEvoleonProject() {
		return (EvoleonProject) getContent();
	}

	/***
	 * @return une description en français du rôle et du contenu du fichier
	 */
	public String getPredefinedStandardFileExtensionDescription() {
		return FILE_DESCRIPTION;
	}

	/***
	 * @return une extension associée aux fichiers ressources du produit sans le point qui le précède. S'il n'y a pas d'extension renvoie la String vide.
	 */
	public String getPredefinedStandardFileExtension() {
		return FILE_EXTENSION;
	}

	/**
	 * Detaches from the previous project before loading replaces the content, then listens to the
	 * loaded project.
	 */
	protected void loadImplementation() throws Exception {
		if (getEvoleonProject() != null) {
			getEvoleonProject().removeMutationListener(this);
		}
		super.loadImplementation();
		getEvoleonProject().addMutationListener(this);
	}

	/**
	 * Any change in the project marks the file modified and is passed on to this file's own
	 * listeners.
	 */
	public void hasMutated(Mutable mutable, MutationDescriptor mDescriptor) {
		setModified(true);
		fireMutationOccured();
	}
}
