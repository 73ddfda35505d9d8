package com.garnerix.utilities.collection.named.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.type.HTMLStringNamedValueType;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.xml.DefaultXMLFormatConverter;
import com.garnerix.utilities.xml.XMLElementConverter;
import com.garnerix.utilities.xml.XMLFile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXException;

/**
 * A named value list written to a file and read back, validated against the Named Value 1.2 DTD.
 */
public class NamedValueListXMLFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static final NamedValueTypeProvider TYPES = new NamedValueTypeProvider() {
		public void updateProvider() {}
	};

	/** A validating format whose document is a named value list. */
	private static class NamedValueListFormat extends DefaultXMLFormatConverter {
		NamedValueListFormat() {
			addEntityResolver(new NamedValueListEntityResolver1_2());
		}

		protected XMLElementConverter createTopLevelConverter(boolean descending) {
			return new NamedValueListConverter(null, TYPES);
		}

		protected boolean supportsDTD() {
			return true;
		}

		protected String getDocumentTypePublicIdentifier() {
			return NamedValueListEntityResolver1_2.PUBLIC_IDENTIFIER;
		}

		protected String getDocumentTypeSystemIdentifier() {
			return "NamedValue-1.2.dtd";
		}
	}

	private XMLFile file(String name) throws Exception {
		XMLFile file = new XMLFile(new File(folder.getRoot(), name).getPath());
		file.setFormatConverter(new NamedValueListFormat());
		return file;
	}

	@Test
	public void listSurvivesWriteAndRead() throws Exception {
		String text = "Ligne 1 : \u00e9t\u00e9 & <b>\"cit\u00e9\"</b> 'x'\nLigne 2\tfin";
		NamedValueList list = new NamedValueList("Fiche", null, true);
		list.addNamedValue(new NamedValue("Description", HTMLStringNamedValueType.getInstance(), text));
		// rows keep the values of the list's columns
		list.addNamedValueInRow(new NamedValue("Description", "cellule"), 0);

		XMLFile file = file("list.xml");
		NamedValueList longer = new NamedValueList("Ancienne fiche");
		longer.addNamedValue(new NamedValue("Texte", text + text + text + text));
		file.writeObject(longer);
		// rewriting a shorter document must leave nothing of the previous one
		file.writeObject(list);

		String written = new String(Files.readAllBytes(new File(file.getPath()).toPath()), StandardCharsets.UTF_8);
		assertTrue(written, written.contains("<!DOCTYPE NamedValueList PUBLIC \"-//Garnerix//DTD Named Value 1.2//EN\""));

		NamedValueList read = (NamedValueList) file("list.xml").readObject();
		assertEquals("Fiche", read.getName());
		assertTrue(read.getIsMultiple());
		NamedValue value = read.getNamedValueByName("Description");
		assertEquals(text, value.getValue());
		assertSame(HTMLStringNamedValueType.getInstance(), value.getType());
		assertEquals("cellule", read.getNamedValueRowByIndex(0).getNamedValueByName("Description").getValue());
		assertNull(read.getPrototype());
	}

	@Test
	public void attributeUnknownToTheDTDIsRejected() throws Exception {
		XMLFile file = file("invalid.xml");
		Files.write(new File(file.getPath()).toPath(), ("<?xml version='1.0' encoding='utf-8'?>\n"
				+ "<!DOCTYPE NamedValueList PUBLIC \"-//Garnerix//DTD Named Value 1.2//EN\" \"NamedValue-1.2.dtd\">\n"
				+ "<NamedValueList name=\"Fiche\"><NamedValue name=\"a\" colour=\"red\"/></NamedValueList>\n")
				.getBytes(StandardCharsets.UTF_8));
		try {
			file.readObject();
			fail("validation should refuse the undeclared attribute");
		} catch (SAXException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("colour"));
		}
	}
}
