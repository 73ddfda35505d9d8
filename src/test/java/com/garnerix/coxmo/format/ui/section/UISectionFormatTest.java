/*
 * Checks the XML format of UI sections by writing a section model, with a panel and a button, to a
 * temporary file and reading it back through a UISectionFormat bound to a fresh
 * CoxmoRootTypeLoader. writeSection builds and saves the model, read parses a file, and replace
 * edits the saved text so that a test can break the DTD or rename a class before reading. The
 * standard libraries directory is set once for the class, before any loader is created. Error
 * correction is driven through a CoxmoXMLFormatErrorManager that renames the missing type so that
 * the read can go on.
 */
package com.garnerix.coxmo.format.ui.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorDescriptor;
import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.format.FullyQualifiedNameFormat;
import com.garnerix.coxmo.format.data.DataTypeNotFoundErrorDescriptor;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.library.standard.StandardLibrariesSystemInfo;
import com.garnerix.coxmo.language.service.Affectation;
import com.garnerix.coxmo.language.service.AttributeReferenceSymbol;
import com.garnerix.coxmo.language.service.ClassInstanceConstruction;
import com.garnerix.coxmo.language.service.IntegerValueSymbol;
import com.garnerix.coxmo.language.service.StringValueSymbol;
import com.garnerix.coxmo.language.service.SymbolEvaluation;
import com.garnerix.coxmo.language.service.ValueSymbol;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoaderTest;
import com.garnerix.coxmo.language.structure.exception.DataTypeNotFound;
import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.coxmo.language.ui.section.UIComponentSetup;
import com.garnerix.coxmo.language.ui.section.UIComponentSetupArrayParameter;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.coxmo.runtime.data.ArrayValue;
import com.garnerix.coxmo.runtime.data.IntegerValue;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstanceFactory;
import com.garnerix.utilities.collection.MultiDimensionalCoordinate;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.xml.XMLFile;

public class UISectionFormatTest {

	/**
	 * Each test gets its own folder, deleted afterwards, so writeSection can create
	 * "Accueil.coxmo" again in every test; TemporaryFolder.newFile fails if the file already
	 * exists.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Returns an empty definition for every prototype; the same provider is given to the model,
	 * the setups and both format directions, so writing and reading see the same prototypes.
	 */
	private final NamedValueListPrototypeProvider prototypes = new NamedValueListPrototypeProvider() {
		public NamedValue[] getPrototypeDefinition(NamedValueListPrototype prototype) {
			return new NamedValue[0];
		}
	};

	/**
	 * Points the process-wide standard libraries setting at the library on the classpath; it has
	 * to run before the first CoxmoRootTypeLoader is built, because a loader whose directory lacks
	 * the library file fails in its constructor.
	 */
	@BeforeClass
	public static void useClasspathStandardLibrary() throws Exception {
		StandardLibrariesSystemInfo.getUniqueStandardLibrariesSystemInfo()
				.setStandardLibrariesDirectory(CoxmoRootTypeLoaderTest.standardLibrariesDirectory());
	}

	/**
	 * Wraps a literal in a SymbolEvaluation so it can be an affectation's source; this is the
	 * shape the read-back test casts to for "Text".
	 */
	private static Affectation affectation(ClassType type, String attribute, ValueSymbol value, CoxmoRootTypeLoader loader) throws Exception {
		SymbolEvaluation evaluation = new SymbolEvaluation(loader);
		evaluation.setSource(value);
		return affectation(type, attribute, evaluation, loader);
	}

	/**
	 * Targets the attribute of type named exactly as in the library ("Width", "Text",
	 * "Background", "Red"), wrapped in an AttributeReferenceSymbol.
	 */
	private static Affectation affectation(ClassType type, String attribute, com.garnerix.coxmo.language.service.EvaluableInstruction source, CoxmoRootTypeLoader loader) throws Exception {
		Affectation affectation = new Affectation(loader);
		affectation.setSource(source);
		affectation.setTarget(new AttributeReferenceSymbol(type, type.getAttributeByName(attribute)));
		return affectation;
	}

	/** A section like "Nouvelle section" makes, plus a button with a text and a red background. */
	private File writeSection() throws Exception {
		CoxmoRootTypeLoader loader = new CoxmoRootTypeLoader();
		// Name "Accueil" in package "projet.ecrans" gives the fully qualified name
		// "projet.ecrans.Accueil" that both readers expect.
		UISectionModel section = new UISectionModel("Accueil", "projet.ecrans", loader,
				(ClassType) loader.loadDataType("coxmo.ui.section.UISection"), prototypes, true);
		// Non-ASCII text here, the guillemets in the button comment and the "&" in its text check
		// that escaping and encoding survive the round trip.
		section.setComment("\u00c9cran d'accueil");

		UIComponentModel panel = (UIComponentModel) loader.loadDataType("coxmo.ui.component.Panel");
		// The section already holds a top component symbol; the panel setup is attached to it, and
		// the button names it as its parent.
		VariableSymbol top = section.getSubComponentSymbolByName(UISectionModel.TOP_COMPONENT_SYMBOL);
		UIComponentSetup topSetup = new UIComponentSetup(top, prototypes);
		topSetup.setUIComponentModel(panel);
		topSetup.addAffectation(affectation(panel, "Width", new IntegerValueSymbol(600, loader), loader));
		// Setups keep their order: the panel is index 0 and the button index 1, which the
		// read-back tests rely on.
		section.getUISectionConstructor().addUIComponentSetup(topSetup);

		UIComponentModel button = (UIComponentModel) loader.loadDataType("coxmo.ui.component.Button");
		VariableSymbol valider = new VariableSymbol(button, "Valider");
		// The button gets its own sub-component symbol, "Valider", which comes back as the
		// component name of setup 1.
		section.addSubComponentSymbol(valider);
		UIComponentSetup buttonSetup = new UIComponentSetup(valider, prototypes);
		buttonSetup.setUIComponentModel(button);
		buttonSetup.setParent(top);
		buttonSetup.setComment("Bouton \u00ab OK \u00bb");
		buttonSetup.addAffectation(affectation(button, "Text", new StringValueSymbol("Valider & fermer", loader), loader));
		ClassType color = (ClassType) loader.loadDataType("coxmo.ui.graphics.Color");
		// A Color construction with only Red assigned; after reading, the construction must hold
		// exactly one affectation.
		ClassInstanceConstruction red = new ClassInstanceConstruction(color, loader);
		red.addAffectation(affectation(color, "Red", new IntegerValueSymbol(255, loader), loader));
		buttonSetup.addAffectation(affectation(button, "Background", red, loader));
		section.getUISectionConstructor().addUIComponentSetup(buttonSetup);

		File file = folder.newFile("Accueil.coxmo");
		XMLFile xmlFile = new XMLFile(file.getPath());
		// No error manager on writing; the writer's loader is the one that built the model's
		// types.
		xmlFile.setFormatConverter(new UISectionFormat(loader, null, prototypes));
		xmlFile.writeObject(section);
		return file;
	}

	private UISectionModel read(File file, CoxmoXMLFormatErrorManager errorManager) throws Exception {
		XMLFile xmlFile = new XMLFile(file.getPath());
		// A new loader for each read, so types are resolved again from the library instead of
		// reusing the writer's instances.
		xmlFile.setFormatConverter(new UISectionFormat(new CoxmoRootTypeLoader(), errorManager, prototypes));
		return (UISectionModel) xmlFile.readObject();
	}

	/**
	 * The assertion makes a change in the written text fail here instead of leaving the file
	 * unchanged; String.replace changes every occurrence.
	 */
	private static void replace(File file, String from, String to) throws Exception {
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(text.contains(from));
		Files.write(file.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void savedSectionReadsBackThroughItsDTD() throws Exception {
		File file = writeSection();
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// The saved file names the DTD by public and system identifier, version 1.3, which the
		// validating reader then uses.
		assertTrue(text, text.contains("\"-//Garnerix//DTD UISectionModel 1.3//EN\" \"UISectionModel-1.3.dtd\""));

		// The navigator and the project type loader only read the class name, without validation.
		XMLFile nameOnly = new XMLFile(file.getPath());
		// FullyQualifiedNameFormat only reads the class name, without validation, so it passes
		// even on files the full format would refuse.
		nameOnly.setFormatConverter(new FullyQualifiedNameFormat());
		assertEquals("projet.ecrans.Accueil", nameOnly.readObject());

		// A null error manager: any resolution error reaches the caller.
		UISectionModel section = read(file, null);

		assertEquals("projet.ecrans.Accueil", section.getFullyQualifiedName());
		assertEquals("\u00c9cran d'accueil", section.getComment());
		assertEquals(2, section.getUISectionConstructor().getUIComponentSetupCount());
		UIComponentSetup buttonSetup = section.getUISectionConstructor().getUIComponentSetupByIndex(1);
		assertEquals("Valider", buttonSetup.getComponent().getName());
		assertEquals("coxmo.ui.component.Button", buttonSetup.getUIComponentModel().getFullyQualifiedName());
		assertEquals(UISectionModel.TOP_COMPONENT_SYMBOL, buttonSetup.getParent().getName());
		assertEquals("Bouton \u00ab OK \u00bb", buttonSetup.getComment());
		// The Text source comes back as a SymbolEvaluation around a StringValueSymbol, the
		// structure built by the first affectation helper.
		SymbolEvaluation textEvaluation = (SymbolEvaluation) buttonSetup.getAffectationByTargetName("Text").getSource();
		assertEquals("Valider & fermer", ((StringValueSymbol) textEvaluation.getSource()).getDefinition());
		ClassInstanceConstruction red = (ClassInstanceConstruction) buttonSetup.getAffectationByTargetName("Background").getSource();
		assertEquals("coxmo.ui.graphics.Color", red.getClassType().getFullyQualifiedName());
		assertEquals(1, red.getAffectationCount());
	}

	@Test
	public void anIntegerArrayParameterKeepsItsIntegerValues() throws Exception {
		CoxmoRootTypeLoader loader = new CoxmoRootTypeLoader();
		UIComponentModel table = (UIComponentModel) loader.loadDataType("coxmo.ui.component.Table");
		UIComponentSetup setup = new UIComponentSetup(new VariableSymbol(table, "Tableau"), prototypes);
		setup.setUIComponentModel(table);
		UIComponentSetupArrayParameter rowSizes = new UIComponentSetupArrayParameter("Row sizes", new MultiDimensionalCoordinate(new int[] {1}));
		rowSizes.addValueSymbol(new MultiDimensionalCoordinate(new int[] {0}), new IntegerValueSymbol(30, loader));
		setup.addArrayParameter(rowSizes);

		UIComponentInstance instance = new UIComponentInstanceFactory(loader).createComponentInstance(setup);
		ArrayValue value = (ArrayValue) instance.getVariableByName("Row sizes").getValue();
		assertEquals(30, ((IntegerValue) value.getValue(new MultiDimensionalCoordinate(new int[] {0}))).getJavaValue());
	}

	@Test
	public void readingValidatesAgainstTheDTD() throws Exception {
		File file = writeSection();
		// An attribute the DTD does not declare on UIComponents; reading must fail, with any
		// exception accepted.
		replace(file, "<UIComponents>", "<UIComponents unexpected=\"1\">");
		try {
			read(file, null);
			fail();
		} catch (Exception expected) {
		}
	}

	@Test
	public void unknownClassIsOfferedToTheErrorManagerThenRetried() throws Exception {
		File file = writeSection();
		// Renames the Color type in the construction to a name the library lacks.
		replace(file, "classTypeFullyQualifiedName=\"coxmo.ui.graphics.Color\"", "classTypeFullyQualifiedName=\"coxmo.ui.graphics.Couleur\"");

		// Without a correction the DataTypeNotFound reaches the caller.
		try {
			read(file, null);
			fail();
		} catch (Exception e) {
			// The DataTypeNotFound may arrive wrapped by the XML layer, so the cause chain is
			// walked until it is found or runs out.
			Throwable cause = e;
			while (cause != null && !(cause instanceof DataTypeNotFound)) {
				cause = cause.getCause();
			}
			assertNotNull(e.toString(), cause);
			assertTrue(cause.getMessage(), cause.getMessage().contains("coxmo.ui.graphics.Couleur"));
		}

		final List<String> asked = new ArrayList<String>();
		// The manager records the name it is asked about, substitutes "coxmo.ui.graphics.Color"
		// and returns true; asked ending with a single entry shows the corrected name resolved on
		// the first retry.
		UISectionModel section = read(file, new CoxmoXMLFormatErrorManager() {
			public boolean attemptToCorrectError(CoxmoXMLFormatErrorDescriptor descriptor) {
				DataTypeNotFoundErrorDescriptor notFound = (DataTypeNotFoundErrorDescriptor) descriptor;
				asked.add(notFound.getDataTypeFullyQualifiedName());
				notFound.setDataTypeFullyQualifiedName("coxmo.ui.graphics.Color");
				return true;
			}
		});
		assertEquals("[coxmo.ui.graphics.Couleur]", asked.toString());
		ClassInstanceConstruction red = (ClassInstanceConstruction) section.getUISectionConstructor()
				.getUIComponentSetupByIndex(1).getAffectationByTargetName("Background").getSource();
		// assertSame: the construction's type is the very instance its own loader returns for
		// Color, so the corrected name went through that loader.
		assertSame(red.getRootTypeLoader().loadDataType("coxmo.ui.graphics.Color"), red.getClassType());
	}
}
