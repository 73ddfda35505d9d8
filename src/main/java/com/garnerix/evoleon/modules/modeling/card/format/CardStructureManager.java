/*
 * Handles the nested NamedValueList of a card, while CardConverter handles the card's own
 * attributes. On read, the parent object is the Card already built from the tag, and its
 * NamedValueList child is converted and stored as the card content. On write, the card content is
 * emitted as a sub-object. Both providers are passed to each NamedValueListConverter built here.
 */
package com.garnerix.evoleon.modules.modeling.card.format;

import com.garnerix.evoleon.modules.modeling.card.Card;
import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.format.NamedValueListConverter;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class CardStructureManager extends XMLStructureManager
{
    private NamedValueListPrototypeProvider prototypeProvider;
    private EvoleonProjectNamedValueTypeProvider dataTypeProvider;
    
    public CardStructureManager(NamedValueListPrototypeProvider prototypeProvider, EvoleonProjectNamedValueTypeProvider dataTypeProvider)
    {
        super();
        
        this.prototypeProvider = prototypeProvider;
        this.dataTypeProvider = dataTypeProvider;
    }

    /**
     * @see com.garnerix.utilities.xml.XMLStructureManager#treatSubElement(com.garnerix.utilities.xml.XMLElementReader)
     */
    @Override
    public XMLStructureManager treatSubElement(XMLElementReader element) throws Exception
    {
        Card card = (Card) this.getParentObject();
        String tag = ((XMLTagReader) element).getTag();
        
        // Only an element tagged exactly NamedValueList is handled; any other child gets null and
        // is not processed here.
        if(tag.equals("NamedValueList"))
        {
            NamedValueListConverter namedValueListConverter = new NamedValueListConverter(this.prototypeProvider, this.dataTypeProvider);
            card.setCardContent((NamedValueList) namedValueListConverter.convertXMLElementIntoObject(element));
            
            // Returning the list converter's structure manager passes the list's own child
            // elements on to it.
            return namedValueListConverter.getStructureManager();
        }
        else
        {
            return null;
        }
    }

    /**
     * @see com.garnerix.utilities.xml.XMLStructureManager#treatSubObjects()
     */
    @Override
    public void treatSubObjects() throws Exception
    {
        Card parent = (Card) this.getParentObject();

        // A new converter is built for each write, using the same providers as reading.
        this.treatSubObject(new NamedValueListConverter(this.prototypeProvider, this.dataTypeProvider), parent.getCardContent());
    }
}
