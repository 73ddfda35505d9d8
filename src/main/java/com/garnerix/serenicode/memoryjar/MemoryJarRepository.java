package com.garnerix.serenicode.memoryjar;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class MemoryJarRepository {

    /**
     * Définit le nom de la propriété système permettant la définition d'un ou de plusieurs Packages contenant
     * un(des) Protocol(s) Handler(s)
     */
    public static final String HANDLER_PACKAGE_PROPERTY_NAME = "java.protocol.handler.pkgs";

    public static final String MEMORYJAR_HANDLER_PACKAGE = "com.garnerix.serenicode";

    /**
     * Référence vers l'unique instance
     */
    private static MemoryJarRepository uniqueInstance = null;

    private Hashtable portMemoryJarPairs = new Hashtable();

    private int currentCreationPort = 1;

    public static synchronized MemoryJarRepository getUniqueInstance() {

        if (uniqueInstance == null) {
            uniqueInstance = new MemoryJarRepository();

        }

        return uniqueInstance;
    }

    /**
     * Constructeur privé permettant l'instanciation de la classe à partir d'elle-même
     */
    private MemoryJarRepository() {
        super();

        registerURLHandlerInSystem();

    }

    private void registerURLHandlerInSystem() {

        String properties = System.getProperty(HANDLER_PACKAGE_PROPERTY_NAME);

        if (properties == null)
            properties = MEMORYJAR_HANDLER_PACKAGE;
        else if (properties.indexOf(MEMORYJAR_HANDLER_PACKAGE) < 0)
            properties += "|" + MEMORYJAR_HANDLER_PACKAGE;

        System.setProperty(HANDLER_PACKAGE_PROPERTY_NAME, properties);

    }

    public MemoryJar getMemoryJarByPort(int port) {

        return (MemoryJar) portMemoryJarPairs.get(Integer.toString(port));
    }

    public synchronized MemoryJar createMemoryJarForStream(InputStream in) throws IOException {

        MemoryJar memoryJar = new MemoryJar(in, currentCreationPort);

        portMemoryJarPairs.put(Integer.toString(memoryJar.getPort()), memoryJar);

        currentCreationPort++;

        return memoryJar;
    }

}
