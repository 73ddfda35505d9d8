/*
 * Resolves the public identifier of the Named Value 1.1 DTD to the DTD file held as a classpath
 * resource in this format package.
 */
package com.garnerix.utilities.collection.named.format;

import com.garnerix.utilities.xml.SystemResourceEntityResolver;

public class NamedValueListEntityResolver1_1 extends SystemResourceEntityResolver {
    public static final String PUBLIC_IDENTIFIER = "-//Garnerix//DTD Named Value 1.1//EN";
    public static final String RESOURCE_LOCATION = "com/garnerix/utilities/collection/named/format/NamedValue-1.1.dtd";

    public NamedValueListEntityResolver1_1() {
        super(PUBLIC_IDENTIFIER, RESOURCE_LOCATION);
    }
}
