/*
 * Builds Service objects from the prototype registered in a shared static map under the requested
 * content type. When no prototype matches, it falls back to an UndefinedService carrying the same
 * five values.
 */
package com.garnerix.evoleon.project.services;

import java.util.HashMap;

public class ServiceFactory {

    public static HashMap<String, ServicePrototype> contentTypeLinker = new HashMap<String, ServicePrototype>();

    public ServiceFactory() {
    }

    public static Service createService(String serviceName,
            String serviceDescription, String serviceIn, String serviceOut,
            String contentType) {

        // The lookup matches the exact content type string. A HashMap allows a null key, so a null
        // content type finds a prototype only if one was registered under null.
        ServicePrototype prototype = contentTypeLinker.get(contentType);


        if (prototype != null) {
            return prototype.newService(serviceName, serviceDescription,
                    serviceIn, serviceOut, contentType);
        } else {
            return new UndefinedService(serviceName, serviceDescription,
                    serviceIn, serviceOut, contentType);
        }
    }

    public static void addServicePrototype(String contentType,
            ServicePrototype prototype) {
        // Registering a content type again replaces its previous prototype.
        contentTypeLinker.put(contentType, prototype);
    }
}
