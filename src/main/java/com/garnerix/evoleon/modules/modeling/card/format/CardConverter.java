/*
 * Maps a Card to and from a single Card XML tag whose attributes hold its plain fields. Reading
 * collects each attribute as a string and passes them to the Card constructor, and writing sets
 * the same attributes from the card's getters. Boolean flags are stored as the literal strings
 * TRUE and FALSE. The card's named value content is not handled here but by the structure manager
 * given to the base class, which by default is a CardStructureManager built from the two
 * providers.
 */
package com.garnerix.evoleon.modules.modeling.card.format;

import com.garnerix.evoleon.modules.modeling.card.Card;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagConverter;
import com.garnerix.utilities.xml.XMLTagReader;
import com.garnerix.utilities.xml.XMLTagWriter;

public class CardConverter extends XMLTagConverter 
{
    public static final String CARD_TAG_NAME = "Card";

    /**
     * Every attribute name below is both written and read under the same key, so
     * buildObjectFromXMLTag and buildXMLTagFromObject must stay in step when one is added or
     * renamed.
     */
    protected final String CARD_NAME_ATTRIBUTE = "name";
    protected final String CARD_DESCRIPTION_ATTRIBUTE = "description";
    protected final String CARD_AUTHOR_ATTRIBUTE = "author";
    protected final String CARD_CREATION_DATE_ATTRIBUTE = "creationDate";
    protected final String CARD_LAST_MODIFICATION_DATE_ATTRIBUTE = "lastModificationDate";
    
    protected final String CARD_IS_PROTOTYPE_ATTRIBUTE = "isPrototype";
    protected final String CARD_IS_PROTOTYPE_TRUE_VALUE = "TRUE";
    protected final String CARD_IS_PROTOTYPE_FALSE_VALUE = "FALSE";
    protected final String CARD_IS_REF_LIST_ATTRIBUTE = "isRefList";
    protected final String CARD_IS_REF_LIST_TRUE_VALUE = "TRUE";
    protected final String CARD_IS_REF_LIST_FALSE_VALUE = "FALSE";
    protected final String CARD_IS_CONNECTED_ATTRIBUTE = "isConnected";
    protected final String CARD_IS_CONNECTED_TRUE_VALUE = "TRUE";
    protected final String CARD_IS_CONNECTED_FALSE_VALUE = "FALSE";
    protected final String CARD_SOURCE_NAME_ATTRIBUTE = "sourceName";
    protected final String CARD_SERVICE_NAME_ATTRIBUTE = "serviceName";
    protected final String CARD_SERVICE_PARAMETERS_ATTRIBUTE = "serviceParameters";
    protected final String CARD_COLUMN_WIDTHS_ATTRIBUTE = "columnWidths";

    /**
     * Default path: wraps the providers in a CardStructureManager, which uses them to read and
     * write the nested NamedValueList.
     */
    public CardConverter(NamedValueListPrototypeProvider prototypeProvider, EvoleonProjectNamedValueTypeProvider dataTypeProvider)
    {
        this(new CardStructureManager(prototypeProvider, dataTypeProvider));
    }

    /**
     * Lets a caller supply a different structure manager while keeping the Card tag name.
     */
    public CardConverter(XMLStructureManager structureManager)
    {
        super(
                structureManager, 
                CARD_TAG_NAME
        );
    }

    /**
     * @see com.garnerix.utilities.xml.XMLTagConverter#buildObjectFromXMLTag(com.garnerix.utilities.xml.XMLTagReader)
     */
    @Override
    protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception
    {
    	// Each string is whatever getValueByName returns for that attribute; no default is applied
    	// here, so an absent attribute reaches the Card constructor exactly as the reader reports
    	// it.
    	String cardName = tagReader.getValueByName(CARD_NAME_ATTRIBUTE);
    	String cardDescription = tagReader.getValueByName(CARD_DESCRIPTION_ATTRIBUTE);
    	String cardAuthor = tagReader.getValueByName(CARD_AUTHOR_ATTRIBUTE);
    	String cardCreationDate = tagReader.getValueByName(CARD_CREATION_DATE_ATTRIBUTE);
    	String cardLastModificationDate = tagReader.getValueByName(CARD_LAST_MODIFICATION_DATE_ATTRIBUTE);
    	String isPrototype = tagReader.getValueByName(CARD_IS_PROTOTYPE_ATTRIBUTE);
    	String isRefList = tagReader.getValueByName(CARD_IS_REF_LIST_ATTRIBUTE);
    	String isConnected = tagReader.getValueByName(CARD_IS_CONNECTED_ATTRIBUTE);
    	String sourceName = tagReader.getValueByName(CARD_SOURCE_NAME_ATTRIBUTE);
    	String serviceName = tagReader.getValueByName(CARD_SERVICE_NAME_ATTRIBUTE);
    	String serviceParameters = tagReader.getValueByName(CARD_SERVICE_PARAMETERS_ATTRIBUTE);
    	String columnWidths = tagReader.getValueByName(CARD_COLUMN_WIDTHS_ATTRIBUTE);

    	// Arguments follow the Card constructor's positional order, which puts author before
    	// description, not the order the attributes were read in. Each flag is true only when its
    	// attribute equals TRUE exactly, so a missing attribute, FALSE or a lowercase true all
    	// give false.
    	return new Card(
    			cardName, 
    			cardAuthor, 
    			cardCreationDate,
    			cardLastModificationDate,
    			cardDescription, 
    			CARD_IS_PROTOTYPE_TRUE_VALUE.equals(isPrototype), 
    			CARD_IS_REF_LIST_TRUE_VALUE.equals(isRefList), 
    			CARD_IS_CONNECTED_TRUE_VALUE.equals(isConnected), 
    			sourceName, 
    			serviceName, 
    			serviceParameters, 
    			columnWidths
    	);
    }

    /**
     * @see com.garnerix.utilities.xml.XMLTagConverter#buildXMLTagFromObject(com.garnerix.utilities.xml.XMLTagWriter, java.lang.Object)
     */
    @Override
    protected void buildXMLTagFromObject(XMLTagWriter tagWriter, Object object) throws Exception 
    {
    	// The cast assumes only Card objects reach this converter; any other object throws
    	// ClassCastException.
    	Card card = (Card) object;
    	
    	tagWriter.setValueForName(CARD_NAME_ATTRIBUTE, card.getName());
    	tagWriter.setValueForName(CARD_DESCRIPTION_ATTRIBUTE, card.getDescription());
    	tagWriter.setValueForName(CARD_AUTHOR_ATTRIBUTE, card.getAuthor());
    	tagWriter.setValueForName(CARD_CREATION_DATE_ATTRIBUTE, card.getCreationDate());
    	tagWriter.setValueForName(CARD_LAST_MODIFICATION_DATE_ATTRIBUTE, card.getModificationDate());
    	// Flags are always written as TRUE or FALSE, so a written card reads back with the same
    	// boolean values.
    	tagWriter.setValueForName(CARD_IS_PROTOTYPE_ATTRIBUTE, card.getIsPrototype() ? CARD_IS_PROTOTYPE_TRUE_VALUE : CARD_IS_PROTOTYPE_FALSE_VALUE);
    	tagWriter.setValueForName(CARD_IS_REF_LIST_ATTRIBUTE, card.getIsRefList() ? CARD_IS_REF_LIST_TRUE_VALUE : CARD_IS_REF_LIST_FALSE_VALUE);
    	tagWriter.setValueForName(CARD_IS_CONNECTED_ATTRIBUTE, card.getIsConnected() ? CARD_IS_CONNECTED_TRUE_VALUE : CARD_IS_CONNECTED_FALSE_VALUE);
    	tagWriter.setValueForName(CARD_SOURCE_NAME_ATTRIBUTE, card.getSourceName());
    	tagWriter.setValueForName(CARD_SERVICE_NAME_ATTRIBUTE, card.getServiceName());
    	tagWriter.setValueForName(CARD_SERVICE_PARAMETERS_ATTRIBUTE, card.getServiceParameters());
    	tagWriter.setValueForName(CARD_COLUMN_WIDTHS_ATTRIBUTE, card.getColumnWidths());
    }
}
