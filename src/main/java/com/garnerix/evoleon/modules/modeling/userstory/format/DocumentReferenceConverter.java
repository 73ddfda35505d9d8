/*
 * Maps a DocumentReference to and from a DocumentReference XML tag that carries a single
 * DocumentIdentifier value. Reading builds a new reference from that value, and writing sets the
 * value only when the identifier is non-null. UserStoryStructureManager creates this converter
 * through the no-argument constructor, which gives it an EmptyStructureManager because the tag has
 * no child elements.
 */
package com.garnerix.evoleon.modules.modeling.userstory.format;

import com.garnerix.evoleon.modules.modeling.userstory.DocumentReference;
import com.garnerix.utilities.xml.EmptyStructureManager;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class DocumentReferenceConverter extends XMLTagConverter {
	
	public static final String DOCUMENT_REFERENCE_TAG_NAME = "DocumentReference";
	protected final String DOCUMENT_REFERENCE_DOCUMENT_IDENTIFIER_ARGUMENT = "DocumentIdentifier";
	
	public DocumentReferenceConverter() {
		this(new EmptyStructureManager());
	}
	
	public DocumentReferenceConverter(XMLStructureManager structureManager) {
		super(structureManager, DOCUMENT_REFERENCE_TAG_NAME);
	}

	@Override
	protected Object buildObjectFromXMLTag(XMLTagReader tagReader)throws Exception {
		
		String docIdentifier = tagReader.getValueByName(DOCUMENT_REFERENCE_DOCUMENT_IDENTIFIER_ARGUMENT);
		
		return new DocumentReference(docIdentifier);
	}

	@Override
	protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object obj)throws Exception {

		DocumentReference doc = (DocumentReference) obj;
		// A null identifier is left out of the tag rather than written, so reading the tag back
		// gives whatever getValueByName returns for an absent value.
		if( doc.getDocumentIdentifier() != null ){
			tagWriter.setValueForName(DOCUMENT_REFERENCE_DOCUMENT_IDENTIFIER_ARGUMENT, doc.getDocumentIdentifier());
		}
	}

}
