/*
 * Checks CoxmoRootTypeLoader against the standard library on the classpath: the standard types and
 * twenty widget models a loader without a project offers, array and attribute reference resolution
 * with messages naming what is missing, drawing two widgets whose range is empty, a library round
 * trip with a set type, and failure when the library file is absent. The library directory is a
 * process-wide setting, set once before the tests; the test that empties it restores it in a
 * finally block so later loaders still find the library.
 */
package com.garnerix.coxmo.language.structure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garnerix.coxmo.format.library.DataTypeLibraryFormat;
import com.garnerix.coxmo.language.data.ArrayType;
import com.garnerix.coxmo.language.data.ArrayVariableSymbol;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.SetType;
import com.garnerix.coxmo.language.data.SetValueSymbol;
import com.garnerix.coxmo.language.library.DataTypeLibrary;
import com.garnerix.coxmo.language.library.standard.StandardLibrariesSystemInfo;
import com.garnerix.coxmo.language.service.AttributeReferenceSymbol;
import com.garnerix.coxmo.language.structure.exception.DataTypeNotFound;
import com.garnerix.coxmo.language.structure.exception.VariableSymbolNotFound;
import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.coxmo.runtime.data.IntegerValue;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.utilities.xml.XMLFile;

public class CoxmoRootTypeLoaderTest {

	/** The root-path folder is the classpath directory: the library sits in its Library/Standard. */
	public static String standardLibrariesDirectory() throws Exception {
		// Turns the resource URL into a File and returns its parent, the Library/Standard
		// directory; this needs the resource as a plain file, since File(URI) accepts only "file"
		// URIs, and a missing resource gives a null URL and a NullPointerException.
		return new File(CoxmoRootTypeLoaderTest.class.getClassLoader()
				.getResource("Library/Standard/predefinedStandardLibrary.coxmo").toURI()).getParent();
	}

	@BeforeClass
	public static void useClasspathStandardLibrary() throws Exception {
		StandardLibrariesSystemInfo.getUniqueStandardLibrariesSystemInfo().setStandardLibrariesDirectory(standardLibrariesDirectory());
	}

	@Test
	public void projectLessLoaderHasStandardTypesAndTheTwentyWidgetModels() throws Exception {
		CoxmoRootTypeLoader loader = new CoxmoRootTypeLoader();

		for (String name : new String[] {"coxmo.language.data.Integer", "coxmo.language.data.Float", "coxmo.language.data.Boolean",
				"coxmo.language.data.Character", "coxmo.language.data.Void", "coxmo.language.data.Method",
				"coxmo.language.service.Treatment", "coxmo.ui.navigation.Navigation", "coxmo.ui.navigation.NavigationTarget",
				"coxmo.application.Application", "coxmo.ui.graphics.Shape2D"}) {
			// Each name round trips: the loaded type reports the same fully qualified name it was
			// asked for.
			assertEquals(name, loader.loadDataType(name).getFullyQualifiedName());
		}
		ClassType object = (ClassType) loader.loadDataType("coxmo.language.data.Object");
		// String's ancestor is the same Object instance the loader returned, so a loader hands out
		// one instance per type name.
		assertSame(object, ((ClassType) loader.loadDataType("coxmo.language.data.String")).getAncestorClass());

		SetType alignment = (SetType) loader.loadDataType("coxmo.ui.positioning.TextHorizontalAlignment");
		for (String value : new String[] {"LEFT", "CENTER", "RIGHT", "JUSTIFY"}) {
			assertNotNull(value, alignment.getValueSymbolByRepresentation(value));
		}
		// Type names may contain spaces, as "Border Types" and most widget names below.
		assertNotNull(((SetType) loader.loadDataType("coxmo.ui.component.Border Types")).getValueSymbolByRepresentation("None"));

		String[] widgets = {"Text Field", "Password Field", "Label", "Combo", "Button", "Check Box", "Radio Button",
				"Text Area", "Scroll Panel", "List", "Panel", "Section Holder", "Picture Viewer", "Table", "Tree",
				"Spinner", "Split Panel", "Progress Bar", "Slider", "Tabbed Panel"};
		for (String widget : widgets) {
			UIComponentModel model = (UIComponentModel) loader.loadDataType("coxmo.ui.component." + widget);
			// Every one of the twenty widget models needs an icon, the inherited geometry, colour
			// and inset symbols, and an array-typed sub-component symbol.
			assertNotNull(widget, model.getIcon());
			// Position, colours and insets come from the library's UIComponent class.
			assertNotNull(widget, model.getWidthSymbol());
			assertNotNull(widget, model.getBackgroundSymbol());
			assertNotNull(widget, model.getTopInsetSymbol());
			assertTrue(widget, model.getSubComponentSymbol().getDataType() instanceof ArrayType);
		}
		ClassType treeElement = (ClassType) loader.loadDataType("coxmo.ui.component.TreeElement");
		// An array type's name is its element type's name followed by "[]".
		assertEquals("coxmo.ui.component.TreeElement[]",
				((ArrayVariableSymbol) treeElement.getAttributeByName("Sub-elements")).getDataType().getFullyQualifiedName());
	}

	@Test
	public void typeAndAttributeReferencesResolveOrReportTheMissingName() throws Exception {
		CoxmoRootTypeLoader loader = new CoxmoRootTypeLoader();

		// Each "[]" adds a dimension: "Color[][]" gives two, and the element type is the cached
		// Color instance.
		ArrayType matrix = (ArrayType) loader.loadDataType("coxmo.ui.graphics.Color[][]");
		assertEquals(2, matrix.getDimensionCount());
		assertSame(loader.loadDataType("coxmo.ui.graphics.Color"), matrix.getDataType());
		// An inherited attribute (Width is declared on Positioned2D) resolves through the widget.
		AttributeReferenceSymbol width = (AttributeReferenceSymbol) loader.loadReferenceSymbol("coxmo.ui.component.Button:Width");
		// The reference "Type:Attribute" splits at the colon; the symbol found carries the
		// attribute's own name.
		assertEquals("Width", width.getVariableSymbol().getName());

		try {
			loader.loadDataType("coxmo.ui.component.Bouton");
			fail();
		} catch (DataTypeNotFound e) {
			// The message must name the missing type as written.
			assertTrue(e.getMessage(), e.getMessage().contains("coxmo.ui.component.Bouton"));
		}
		try {
			loader.loadDataType("coxmo.ui.component.Bouton[]");
			fail();
		} catch (DataTypeNotFound e) {
			// For an array the message holds the whole name with its brackets, not only the
			// element type.
			assertTrue(e.getMessage(), e.getMessage().contains("coxmo.ui.component.Bouton[]"));
		}
		try {
			loader.loadReferenceSymbol("coxmo.ui.component.Button:Couleur");
			fail();
		} catch (VariableSymbolNotFound e) {
			// A missing attribute raises VariableSymbolNotFound, a different exception from a
			// missing type.
			assertTrue(e.getMessage(), e.getMessage().contains("Couleur"));
		}
	}

	@Test
	public void progressBarAndSliderWithEqualMinimumAndMaximumAreDrawnOnTheModeler() throws Exception {
		CoxmoRootTypeLoader loader = new CoxmoRootTypeLoader();
		// An offscreen image gives a Graphics without a screen.
		Graphics g = new BufferedImage(300, 50, BufferedImage.TYPE_INT_RGB).createGraphics();
		for (String widget : new String[] {"Progress Bar", "Slider"}) {
			UIComponentModel model = (UIComponentModel) loader.loadDataType("coxmo.ui.component." + widget);
			// Created as the palette's creation tool creates it; geometry and bounds are set directly.
			UIComponentInstance instance = new UIComponentInstance(model);
			// Geometry is set through the model, which stores it on the given instance.
			model.setX(instance, 10);
			model.setY(instance, 10);
			model.setWidth(instance, 200);
			model.setHeight(instance, 24);
			IntegerValue fifty = new IntegerValue(loader);
			fifty.setJavaValue(50);
			// Minimum and Maximum are both 50, so the range is zero; the test passes if draw
			// completes without an exception.
			instance.getVariableByName("Minimum").setValue(fifty);
			instance.getVariableByName("Maximum").setValue(fifty);
			if (widget.equals("Slider")) {
				// Ticks every 50: one minor and one major tick at the common bound.
				instance.getVariableByName("Minor Tick").setValue(fifty);
				instance.getVariableByName("Major Tick").setValue(fifty);
			}
			instance.draw(g);
		}
		g.dispose();
	}

	@Test
	public void aLibraryWithASetTypeIsReadBackWithTheSet() throws Exception {
		// A set type "Couleurs" in package "essai", so its full name is "essai.Couleurs".
		SetType colors = new SetType("Couleurs", "essai", new CoxmoRootTypeLoader());
		// The symbol is not added separately; the later ROUGE assertion relies on construction
		// with colors putting it in the set.
		new SetValueSymbol(colors).setRepresentation("ROUGE");
		DataTypeLibrary library = new DataTypeLibrary("Essai");
		library.addDataType(colors);
		File file = File.createTempFile("coxmo-library", ".xml");
		file.deleteOnExit();
		XMLFile xmlFile = new XMLFile(file.getPath());
		// The reader loader is handed to the format; after readObject the library's types are
		// loaded through it, though the returned object is ignored.
		CoxmoRootTypeLoader reader = new CoxmoRootTypeLoader();
		xmlFile.setFormatConverter(new DataTypeLibraryFormat(reader));
		xmlFile.writeObject(library);
		xmlFile.readObject();

		assertTrue(reader.loadDataType("essai.Couleurs") instanceof SetType);
		assertNotNull(((SetType) reader.loadDataType("essai.Couleurs")).getValueSymbolByRepresentation("ROUGE"));
	}

	@Test
	public void loaderFailsWhenTheStandardLibraryFileIsMissing() throws Exception {
		StandardLibrariesSystemInfo info = StandardLibrariesSystemInfo.getUniqueStandardLibrariesSystemInfo();
		File empty = Files.createTempDirectory("coxmo-nolib").toFile();
		// An empty directory, lacking predefinedStandardLibrary.coxmo.
		info.setStandardLibrariesDirectory(empty.getPath());
		try {
			new CoxmoRootTypeLoader();
			fail();
		} catch (RuntimeException expected) {
		} finally {
			// Restoring the directory keeps later tests in the same JVM able to build loaders even
			// when the assertion fails.
			info.setStandardLibrariesDirectory(standardLibrariesDirectory());
			empty.delete();
		}
	}
}
