/*
 * Parses XML streams into a tree of objects with SAX, and writes such trees back out as UTF-8 XML.
 * While parsing, DocumentHandler keeps a stack of structure managers. The bottom one is a
 * DocumentStructureManager that stores the root element's object in a Document holder. Each start
 * tag asks the top manager to convert the element and pushes the manager returned for its
 * children; the matching end tag pops it. Writing runs the other way: a DocumentStructureManager
 * given the holder and an XMLDocumentWriter walks the tree, and the writer's string is printed to
 * the stream.
 */
package com.garnerix.utilities.xml;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.text.ParameteredText;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Basic Class to convert between XML format and default (Sample) Java classes.
 * 
 */
public class DefaultXMLFormatConverter extends XMLFormatConverter {

	/**
	 * Resolvers are tried in the order they are added; the constructor registers the XHTML Latin 1
	 * resolver, so references to that entity set are resolved from a class-path resource.
	 */
	private XMLEntityCompoundResolver entityResolverList = new XMLEntityCompoundResolver();

	public DefaultXMLFormatConverter() {

		super();

		addEntityResolver(new XHTMLLat1Resolver());
	}

	/**
	 * Hook for subclasses that need to configure the parser; both parse methods call it after
	 * validation and the external-entity feature are set on the factory.
	 */
	protected SAXParser getSAXParser(SAXParserFactory parserFactory) throws Exception {

		return parserFactory.newSAXParser();
	}

	/**
	 * The flag is true when parsing and false when writing. This implementation ignores it and
	 * returns a new converter on each call, so each document gets its own structure manager.
	 */
	protected XMLElementConverter createTopLevelConverter(boolean a_descensing) {

		return new DefaultXMLElementConverter();
	}

	/**
	 * Returns true if the document supports DTD declaration; if it is true then
	 * the methods getDocumentTypePublicIdentifier() and
	 * getDocumentTypeSystemIdentifier() are used to build the document type info.
	 * 
	 */
	protected boolean supportsDTD() {

		// Returning false leaves the parser non-validating, and the written DOCTYPE carries no
		// public or system identifier.
		return false;
	}

	/**
	 * Document public Id.
	 */
	protected String getDocumentTypePublicIdentifier() {

		return null;
	}

	/**
	 * Document system Id.
	 */
	protected String getDocumentTypeSystemIdentifier() {

		return null;
	}

	protected void addEntityResolver(XMLEntityResolver a_resolver) {

		entityResolverList.addResolver(a_resolver);
	}

	/**
	 * Returns null and is final, so subclasses cannot supply a location here.
	 */
	public final URL findDTDLocation(String a_documentPublicId, String a_documentDTDSystemId) {

		return null;
	}

	private InputSource resolveEntity(String a_entityPublicIdentifier,
			String a_entitySystemIdentifier) throws SAXException {

		XMLEntityInfo entityInfo = new XMLEntityInfo(a_entityPublicIdentifier,
				a_entitySystemIdentifier);
		// The first non-null source from the registered resolvers, or null when none matches the
		// identifiers.
		InputSource source = entityResolverList.resolveEntity(entityInfo);
		if (source == null) {

			// entities not known to the registered resolvers are read as empty content
			source = new EmptyEntityResolver().resolveEntity(entityInfo);
		}
		return source;

	}

	/**
	 * Conversion.
	 */
	@Override
	public Object convertStreamIntoObject(XMLStream a_stream) throws Exception {

		Document documentBindings = new Document();
		DocumentHandler documentHandler = new DocumentHandler(documentBindings);

		SAXParserFactory spf = SAXParserFactory.newInstance();
		// Validation follows supportsDTD, so a subclass that declares a DTD gets validated
		// parsing, with failures reported through the handler's error callbacks.
		spf.setValidating(supportsDTD());
		// external general entities are not loaded from the parsed content
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		SAXParser parser = getSAXParser(spf);
		InputStream stream = a_stream.getInputStream();
		// For an XMLFile its path becomes the SAX system id, used for relative references and
		// reported in parse errors; any other stream gets this fixed label.
		String id = "Unknown stream ID";
		if (a_stream instanceof XMLFile) {

			id = ((XMLFile) a_stream).getPath();
		}
		// The stream is closed whether or not parsing throws.
		try {
			parser.parse(stream, documentHandler, id);
		}
		finally {
			stream.close();
		}

		// Set by DocumentStructureManager.treatSubElement when the root start tag was read.
		return documentBindings.topLevelObject;
	}

	@Override
	public Object convertStreamIntoObject(XMLStream a_stream, Charset a_encoding)
			throws Exception {

		Document documentBindings = new Document();
		DocumentHandler documentHandler = new DocumentHandler(documentBindings);

		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setValidating(supportsDTD());
		// external general entities are not loaded from the parsed content
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		SAXParser parser = getSAXParser(spf);
		InputStream stream = a_stream.getInputStream();
		String id = "Unknown stream ID";
		if (a_stream instanceof XMLFile) {

			id = ((XMLFile) a_stream).getPath();
		}

		// Because a character stream is supplied, the parser reads characters already decoded with
		// the given charset instead of detecting the encoding from the bytes.
		InputStreamReader inputStreamReader = new InputStreamReader(stream, a_encoding.displayName());
		InputSource inputSource = new InputSource(inputStreamReader);
		inputSource.setEncoding(a_encoding.displayName());

		try {
			parser.parse(inputSource, documentHandler);
		}
		finally {
			stream.close();
		}

		return documentBindings.topLevelObject;
	}

	@Override
	public void convertObjectIntoStream(Object a_objectualTreeBinding, XMLStream a_stream)
			throws Exception {

		Document documentBindings = new Document();
		// Wrapping the root in the same Document holder used for parsing lets
		// DocumentStructureManager.treatSubObjects start from topLevelObject.
		documentBindings.topLevelObject = a_objectualTreeBinding;

		DocumentStructureManager documentManager = new DocumentStructureManager();

		XMLDocumentWriter xmlDocument = new XMLDocumentWriter();
		if (supportsDTD()) {

			// DOCTYPE identifiers come from the hooks only when supportsDTD is true; otherwise the
			// DOCTYPE holds just the root name and the internal entity declarations.
			xmlDocument.setDocumentTypeInfo(new XMLEntityInfo(getDocumentTypePublicIdentifier(),
					getDocumentTypeSystemIdentifier()));
		}
		documentManager.setParentObject(documentBindings);
		documentManager.setParentElement(xmlDocument);
		// Runs only after both parents are set, since treatSubObjects reads the holder back
		// through getParentObject.
		documentManager.treatSubObjects();

		// Two spaces per indentation step, starting at level 0.
		String xmlCode = xmlDocument.getAsString("  ", 0);

		OutputStream stream = a_stream.getOutputStream();
		// UTF-8 matches the encoding declared in the header that XMLDocumentWriter writes.
		PrintWriter printWriter = new PrintWriter(new OutputStreamWriter(stream, "UTF-8"));
		printWriter.print(xmlCode);
		printWriter.flush();
		printWriter.close();
		stream.close();

	}

	/**
	 * Mutable holder for the root object, read by DocumentStructureManager as its parent object in
	 * both directions.
	 */
	private class Document {

		public Object topLevelObject;
	}

	private class DocumentHandler extends DefaultHandler {

		/**
		 * The top entry manages children of the innermost open element; null is pushed when a
		 * converter has no manager for sub-elements.
		 */
		private Stack<XMLStructureManager> structureManagerStack = new Stack<XMLStructureManager>();

		/**
		 * The document manager stays at the bottom of the stack for the whole parse, so the root
		 * start tag is always handed to it.
		 */
		public DocumentHandler(Document a_documentBinding) {

			DocumentStructureManager documentManager = new DocumentStructureManager();
			documentManager.setParentObject(a_documentBinding);
			pushNewManager(documentManager);

		}

		protected XMLStructureManager getCurrentManager() {

			return structureManagerStack.peek();
		}

		protected void popCurrentManager() {

			structureManagerStack.pop();
		}

		protected void pushNewManager(XMLStructureManager a_manager) {

			structureManagerStack.push(a_manager);
		}

		/**
		 * Called by the XML processor when encountering a new tag
		 */
		@Override
		public void startElement(String a_namespaceURI, String a_localName, String a_qualifiedName,
				Attributes attributes) throws SAXException {

			XMLStructureManager manager = getCurrentManager();
			XMLElementReader element = new XMLTagReader(a_qualifiedName, attributes);

			// A null top means the enclosing element's converter supplied no manager, as
			// EmptyStructureManager does, so any child tag there is rejected with the
			// structure-manager-needed message.
			if (manager != null) {

				XMLStructureManager newManager;
				try {
					// The manager converts the element and attaches its object; the manager it
					// returns will handle this element's children.
					newManager = manager.treatSubElement(element);
				}
				catch (Exception e) {

					ParameteredText parameteredText = new ParameteredText(
							UtilitiesLocalization.getUniqueInstance().XML_CONVERSION_ERROR.getDefaultLocaleString());
					parameteredText.setParameterValue("tag", element.toString());
					SAXException se = new SAXException(parameteredText.buildParameteredString(),
							e);
					// Copying the cause's stack trace makes the reported trace point at the
					// conversion failure rather than at this handler.
					se.setStackTrace(e.getStackTrace());
					throw se;

				}
				// Pushed even when null, so the matching pop in endElement keeps the stack aligned
				// with the open tags.
				pushNewManager(newManager);

			}
			else {

				ParameteredText parameteredText = new ParameteredText(
						UtilitiesLocalization.getUniqueInstance().XML_STRUCTURE_MANAGER_NEEDED.getDefaultLocaleString());
				parameteredText.setParameterValue("tag", element.toString());
				throw new SAXException(parameteredText.buildParameteredString());

			}
		}

		/**
		 * Called by the XML processor when reaching the end of a tag
		 */
		@Override
		public void endElement(String namespaceURI, String localName, String qName)
				throws SAXException {

			// Every startElement that returns normally pushes exactly one entry, so this pop
			// removes the entry for the element being closed.
			popCurrentManager();
		}

		/**
		 * Called by the XML parser when encountering an XML parser warning; the warning is
		 * reported by throwing a SAXException
		 */
		@Override
		public void warning(SAXParseException exception) throws SAXException {

			// Warnings abort the parse just as errors do; here the parse exception is kept as the
			// cause.
			throw new SAXException(
					new ParameteredText(UtilitiesLocalization.getUniqueInstance().XML_SAX_WARNING.getDefaultLocaleString()).buildParameteredString()
							+ getParseExceptionInfo(exception), exception);
		}

		/**
		 * Called by the XML parser when encountering an XML parser error; the error is
		 * reported by throwing a SAXException
		 */
		@Override
		public void error(SAXParseException exception) throws SAXException {

			String message = new ParameteredText(
					UtilitiesLocalization.getUniqueInstance().XML_SAX_ERROR.getDefaultLocaleString()).buildParameteredString()
					+ getParseExceptionInfo(exception);
			throw new SAXException(message);
		}

		/**
		 * Called by the XML parser when encountering an XML parser fatal error; the error is
		 * reported by throwing a SAXException
		 */
		@Override
		public void fatalError(SAXParseException exception) throws SAXException {

			String message = new ParameteredText(
					UtilitiesLocalization.getUniqueInstance().XML_SAX_FATAL_ERROR.getDefaultLocaleString()).buildParameteredString()
					+ getParseExceptionInfo(exception);
			throw new SAXException(message);
		}

		private String getParseExceptionInfo(SAXParseException spe) {

			ParameteredText exceptionMessage = new ParameteredText(
					UtilitiesLocalization.getUniqueInstance().XML_SAX_PARSE_EXCEPTION_INFO.getDefaultLocaleString());

			// Each value is concatenated with "", so a null public or system id appears as the
			// text null.
			exceptionMessage.setParameterValue("line", spe.getLineNumber() + "");
			exceptionMessage.setParameterValue("column", spe.getColumnNumber() + "");
			exceptionMessage.setParameterValue("publicId", spe.getPublicId() + "");
			exceptionMessage.setParameterValue("systemId", spe.getSystemId() + "");
			exceptionMessage.setParameterValue("message", spe.getMessage() + "");

			return exceptionMessage.buildParameteredString();
		}

		@Override
		public InputSource resolveEntity(String a_publicId, String a_systemId)
				throws SAXException {

			// Routes the parser's entity lookups to the outer converter's resolver list, with
			// EmptyEntityResolver as the fallback.
			return DefaultXMLFormatConverter.this.resolveEntity(a_publicId, a_systemId);
		}
	}

	private class DocumentStructureManager extends XMLStructureManager {

		@Override
		public XMLStructureManager treatSubElement(XMLElementReader a_element)
				throws Exception {

			// The parent object is the Document holder set in DocumentHandler's constructor or in
			// convertObjectIntoStream.
			Document documentBindings = (Document) getParentObject();

			XMLElementConverter converter = createTopLevelConverter(true);

			// Only the root element reaches this manager, so topLevelObject is set once per parse.
			documentBindings.topLevelObject = converter.convertXMLElementIntoObject(a_element);

			// Manager for the root's children; convertXMLElementIntoObject has just made the root
			// object its parent. It may be null.
			return converter.getStructureManager();
		}

		@Override
		public void treatSubObjects() throws Exception {

			Document documentBindings = (Document) getParentObject();

			// false marks the writing direction; the same converter type used for parsing builds
			// the root's writer.
			XMLElementConverter converter = createTopLevelConverter(false);
			treatSubObject(converter, documentBindings.topLevelObject);
		}

	}
}
