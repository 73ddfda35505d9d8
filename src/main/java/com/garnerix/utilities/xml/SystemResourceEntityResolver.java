/*
 * Resolves one entity, chosen by its public identifier, to a resource found through a class
 * loader. Every other entity gets null, so a compound resolver can try the next resolver.
 */
package com.garnerix.utilities.xml;

import java.net.URL;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Entity resolver returning an stream coming from a system resource.
 * 
 */
public class SystemResourceEntityResolver extends XMLEntityResolver {

    private String publicIdentifier;

    private String resourceLocation;

    private ClassLoader classLoader;

    public SystemResourceEntityResolver(String a_publicIdentifier, String a_resourceLocation) {

        this(a_publicIdentifier, a_resourceLocation, null);

    }

    /**
     * @param a_classLoader Can be null, in which case the thread context classloader will be used.
     */
    public SystemResourceEntityResolver(String a_publicIdentifier, String a_resourceLocation,
            ClassLoader a_classLoader) {

        // Both values are checked here so that a missing identifier or path fails at construction
        // instead of during a parse.
        if (a_publicIdentifier == null) {

            throw new NullPointerException("publicIdentifier cannot be null");
        }

        if (a_resourceLocation == null) {

            throw new NullPointerException("resourceLocation cannot be null");
        }

        this.publicIdentifier = a_publicIdentifier;
        this.resourceLocation = a_resourceLocation;
        this.classLoader = a_classLoader;

    }

    /**
     * @see XMLEntityResolver#resolveEntity(XMLEntityInfo)
     */
    @Override
    public InputSource resolveEntity(XMLEntityInfo a_entityInfo) throws SAXException {

        // Only the public identifier is compared, case-sensitively; the system identifier plays no
        // part in matching and is just passed on. An entity without a public identifier never
        // matches.
        if (a_entityInfo.getPublicIdentifier() != null
                && a_entityInfo.getPublicIdentifier().equals(publicIdentifier)) {

            URL url = null;

            if (classLoader == null) {

                // getResource returns null when the path is not found, and that null url goes to
                // createInputSource as it is.
                url = Thread.currentThread().getContextClassLoader().getResource(resourceLocation);
            } else {

                url = classLoader.getResource(resourceLocation);
            }

            return createInputSource(a_entityInfo.getPublicIdentifier(),
                    a_entityInfo.getSystemIdentifier(), url);
        }

        return null;
    }
}
