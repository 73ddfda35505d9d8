/*
 * Configures the XML format for card files. It declares DTD support, registers resolvers so the
 * DTDs that card documents refer to are loaded as classpath resources, and builds a CardConverter
 * for the top-level element. Resolvers cover card DTD versions 1.0 through 1.3 and the named value
 * list DTDs 1.1 and 1.2, so files written against older card DTDs still resolve. Output declares
 * the 1.3 public and system identifiers.
 */
package com.garnerix.evoleon.modules.modeling.card.format;

import com.garnerix.evoleon.modules.modeling.type.EvoleonProjectNamedValueTypeProvider;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.format.NamedValueListEntityResolver1_1;
import com.garnerix.utilities.collection.named.format.NamedValueListEntityResolver1_2;
import com.garnerix.utilities.xml.DefaultXMLFormatConverter;
import com.garnerix.utilities.xml.SystemResourceEntityResolver;
import com.garnerix.utilities.xml.XMLElementConverter;

public class CardFormat extends DefaultXMLFormatConverter
{
	/**
	 * Each public identifier is paired with the DTD file name that its resolver loads from this
	 * package's resource folder.
	 */
	public static final String PUBLIC_IDENTIFIER_1_0 = "-//Garnerix//DTD Card 1.0//EN";
	public static final String SYSTEM_IDENTIFIER_1_0 = "Card-1.0.dtd";

	public static final String PUBLIC_IDENTIFIER_1_1 = "-//Garnerix//DTD Card 1.1//EN";
	public static final String SYSTEM_IDENTIFIER_1_1 = "Card-1.1.dtd";

	public static final String PUBLIC_IDENTIFIER_1_2 = "-//Garnerix//DTD Card 1.2//EN";
	public static final String SYSTEM_IDENTIFIER_1_2 = "Card-1.2.dtd";

	public static final String PUBLIC_IDENTIFIER_1_3 = "-//Garnerix//DTD Card 1.3//EN";
	public static final String SYSTEM_IDENTIFIER_1_3 = "Card-1.3.dtd";

    private NamedValueListPrototypeProvider prototypeProvider;
    private EvoleonProjectNamedValueTypeProvider namedValueTypeProvider;
    
    public CardFormat(NamedValueListPrototypeProvider prototypeProvider, EvoleonProjectNamedValueTypeProvider namedValueTypeProvider) 
    {
        super();

        this.prototypeProvider = prototypeProvider;
        this.namedValueTypeProvider = namedValueTypeProvider;

        // Card content is a NamedValueList, so the list DTDs must also resolve when a card
        // document is validated.
        this.addEntityResolver(new NamedValueListEntityResolver1_1());      // déclaration de la résolution de DTD pour la version Namedvalue1.1
        this.addEntityResolver(new NamedValueListEntityResolver1_2());      // déclaration de la résolution de DTD pour la version NamedValue1.2

        // The resource path is the package path followed by the DTD file name, for example
        // com/garnerix/evoleon/modules/modeling/card/format/Card-1.0.dtd.
        this.addEntityResolver(new SystemResourceEntityResolver(
                PUBLIC_IDENTIFIER_1_0, 
                "com/garnerix/evoleon/modules/modeling/card/format/" + SYSTEM_IDENTIFIER_1_0));

        this.addEntityResolver(new SystemResourceEntityResolver(
                PUBLIC_IDENTIFIER_1_1, 
                "com/garnerix/evoleon/modules/modeling/card/format/" + SYSTEM_IDENTIFIER_1_1));

        this.addEntityResolver(new SystemResourceEntityResolver(
                PUBLIC_IDENTIFIER_1_2, 
                "com/garnerix/evoleon/modules/modeling/card/format/" + SYSTEM_IDENTIFIER_1_2));

        this.addEntityResolver(new SystemResourceEntityResolver(
                PUBLIC_IDENTIFIER_1_3, 
                "com/garnerix/evoleon/modules/modeling/card/format/" + SYSTEM_IDENTIFIER_1_3));

    }

    @Override
    protected XMLElementConverter createTopLevelConverter(boolean validate) 
    {
        return new CardConverter(this.prototypeProvider, this.namedValueTypeProvider);
    }

    @Override
    protected boolean supportsDTD() 
    {
        return true;
    }

    @Override
    protected String getDocumentTypePublicIdentifier() 
    {
        // Written files always declare version 1.3. Moving to a new DTD version means changing
        // this identifier and the system identifier below together, and registering a resolver for
        // the new DTD.
        return PUBLIC_IDENTIFIER_1_3;
    }

    @Override
    protected String getDocumentTypeSystemIdentifier() 
    {
        return SYSTEM_IDENTIFIER_1_3;
    }
}
