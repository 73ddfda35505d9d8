/*
 * Identifies which kind of card document a file holds without building a Card, by turning the root
 * tag into a type string. The string is the tag name, followed by Prototype when isPrototype is
 * TRUE and by RefList when isRefList is TRUE.
 */
package com.garnerix.evoleon.modules.modeling.card.format;

import com.garnerix.utilities.xml.XMLElementConverter;
import com.garnerix.utilities.xml.XMLFormatIdentifier;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class CardFormatIdentifier extends XMLFormatIdentifier 
{
  public static final String CARD_PROTOTYPE_IDENTIFIER = "Prototype";
  public static final String CARD_REF_LIST_IDENTIFIER = "RefList";

	/**
	    * @see com.garnerix.utilities.xml.XMLFormatIdentifier#createTopLevelConverter(boolean)
	    */
	@Override
	protected XMLElementConverter createTopLevelConverter(boolean validate) 
	{
		return new CardFormatIdentifier.TypeConverter(new XMLFormatIdentifier.TypeStructureManager());
	}
	
	
  /**
   * Private inner class that reuses the base type converter and its TypeStructureManager and
   * changes only how the tag's attributes are read.
   */
  private class TypeConverter extends XMLFormatIdentifier.TypeConverter
  {
    protected final String CARD_IS_PROTOTYPE_ATTRIBUTE = "isPrototype";
    protected final String CARD_IS_PROTOTYPE_TRUE_VALUE = "TRUE";
    protected final String CARD_IS_REF_LIST_ATTRIBUTE = "isRefList";
    protected final String CARD_IS_REF_LIST_TRUE_VALUE = "TRUE";

    public TypeConverter(XMLStructureManager structureManager)
    {
      super(structureManager);
    }

    /**
     * @see com.garnerix.utilities.xml.XMLTagConverter#buildObjectFromXMLTag(com.garnerix.utilities.xml.XMLTagReader)
     */
    @Override
    protected Object buildObjectFromXMLTag(XMLTagReader tagReader) throws Exception
    {
      String tag = tagReader.getTag();

      String isPrototype = tagReader.getValueByName(CARD_IS_PROTOTYPE_ATTRIBUTE);
      String isRefList = tagReader.getValueByName(CARD_IS_REF_LIST_ATTRIBUTE);

      // For example, a Card tag with isPrototype TRUE and isRefList FALSE gives CardPrototype,
      // both TRUE gives CardPrototypeRefList, and neither gives Card. Any value other than exactly
      // TRUE counts as absent.
      return tag 
          + ((CARD_IS_PROTOTYPE_TRUE_VALUE.equals(isPrototype)) ? CardFormatIdentifier.CARD_PROTOTYPE_IDENTIFIER : "") 
          + ((CARD_IS_REF_LIST_TRUE_VALUE.equals(isRefList)) ? CardFormatIdentifier.CARD_REF_LIST_IDENTIFIER : "");
    }
  }
}
