package com.garnerix.utilities.xml;

/**
 * Entity resolver resolving the XHTML latin 1 entities.
 */
public class XHTMLLat1Resolver extends SystemResourceEntityResolver {

    /**
     * XHTML latin 1 entities info.
     */
    public static final XMLEntityInfo XHTML_LAT1_ENTITY_INFO = new XMLEntityInfo(
            "-//W3C//ENTITIES Latin 1 for XHTML//EN", "xhtml-lat1.ent", "xhtml-lat1");

    /**
     * Resource path of the XHTML latin 1 entities.
     */
    public static final String XHTMLLAT1_RESOURCE_PATH = "com/garnerix/utilities/xml/";

    public XHTMLLat1Resolver() {
        // The resource path is the package directory plus the system id, giving
        // com/garnerix/utilities/xml/xhtml-lat1.ent.
        super(XHTML_LAT1_ENTITY_INFO.getPublicIdentifier(), XHTMLLAT1_RESOURCE_PATH
                + XHTML_LAT1_ENTITY_INFO.getSystemIdentifier());

    }

}
