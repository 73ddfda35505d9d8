/*
 * Sets the standard library directory before the test, then builds a project and gives it a
 * type-loader extension made by the factory. The extension has its project set, is added to the
 * project and is initialized before the project's loader is fetched. The test checks that standard
 * types resolve and that a temporary loader keeps separate instances. It also checks that a
 * project class nothing declares throws DataTypeNotFound, and that an absent external resource
 * gives null.
 */
package com.garnerix.evoleon.modules.modeling.project.coxmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garnerix.coxmo.language.library.standard.StandardLibrariesSystemInfo;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoaderTest;
import com.garnerix.coxmo.language.structure.exception.DataTypeNotFound;
import com.garnerix.evoleon.project.EvoleonProject;

public class CoxmoRootTypeLoaderProjectExtensionTest {

	@BeforeClass
	public static void useClasspathStandardLibrary() throws Exception {
		// This runs once before the class's tests, so every loader finds the standard types in the
		// test library directory.
		StandardLibrariesSystemInfo.getUniqueStandardLibrariesSystemInfo()
				.setStandardLibrariesDirectory(CoxmoRootTypeLoaderTest.standardLibrariesDirectory());
	}

	@Test
	public void projectTypeLoaderResolvesStandardTypesThenSearchesTheProject() throws Exception {
		EvoleonProject project = new EvoleonProject("Projet", null);
		CoxmoRootTypeLoaderProjectExtension extension = (CoxmoRootTypeLoaderProjectExtension)
				new CoxmoRootTypeLoaderProjectExtensionFactory().createExtension();
		extension.setProject(project);
		project.addExtension(extension);
		extension.initialize();

		CoxmoRootTypeLoader loader = CoxmoRootTypeLoaderProjectExtension.getProjectTypeLoader(project);
		assertEquals("coxmo.ui.component.Tabbed Panel", loader.loadDataType("coxmo.ui.component.Tabbed Panel").getFullyQualifiedName());
		// Temporary loaders are separate, with their own standard types.
		assertNotSame(loader.loadDataType("coxmo.ui.component.UIComponent"),
				extension.createNewRootTypeLoader().loadDataType("coxmo.ui.component.UIComponent"));

		// Nothing in the project declares this class: the project loader answers null, the root loader throws.
		try {
			loader.loadDataType("projet.ecrans.Accueil");
			fail();
		} catch (DataTypeNotFound expected) {
		}
		// Nothing provides this path, so the read gives null rather than throwing.
		assertNull(loader.readExternalResourceContent("/images/logo.png"));
	}
}
