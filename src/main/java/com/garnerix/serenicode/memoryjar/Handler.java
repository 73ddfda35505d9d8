package com.garnerix.serenicode.memoryjar;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {

    /**
     * Définition du protocole propre à ce type de ressources.<br />
     * Valeur spécifique : "memoryjar"
     */
    public static final String URL_PROTOCOLE = "memoryjar";
    /**
     * Définition du Host propre à ce type de ressources.<br />
     * NB : Nom quelconque. Trouver la classe Handler pour un protocole particulier ne
     * se fait qu'à travers le nom du protocole : le Host ne sert qu'à respecter la
     * syntaxe des URL en général. On choisit un nom le plus neutre possible.
     * 
     * Valeur spécifique : "memory"
     */
    public static final String URL_HOST = "memory";
    public static final String URL_AUTHORITY_PREFIX = "//" + URL_HOST;
    public static final String URL_PREFIX = URL_PROTOCOLE + "://" + URL_HOST;

    private MemoryJarClassLoader memoryLoader;

    public Handler() {
        super();
    }

    public Handler(MemoryJarClassLoader memoryLoader) {
        super();
        this.memoryLoader = memoryLoader;
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {

        // On vérifie si l'on est sur le bon classLoader. Si non création d'une nouvelle instance
        // de MemoryJarClassLoader pointant sur la bonne MemoryJar
        if (memoryLoader != null && memoryLoader.getMemoryJar().getPort() == url.getPort()) {
            return new Connection(url, memoryLoader);
        }

        return new Connection(url, new MemoryJarClassLoader(MemoryJarRepository.getUniqueInstance().getMemoryJarByPort(url.getPort())));
    }

    public void parseURL(URL url, String spec, int start, int limit) {
        final String protocol = URL_PROTOCOLE;
        final String host = URL_HOST;
        String authority = host;
        String file = "";
        int port = -1;
        String ref = null;
        String userInfo = null;
        String query = null;

        if (start < limit && spec.regionMatches(start, URL_AUTHORITY_PREFIX, 0, URL_AUTHORITY_PREFIX.length())) {
            start += URL_AUTHORITY_PREFIX.length();
            char c;
            int fileStart = -1;
            int i;
            // On récupère le numéro de port s'il existe
            for (i = start; i < limit && (c = spec.charAt(i)) != '/'; i++) {
                if (c == ':')
                    fileStart = i + 1;
            }
            file = spec.substring(i + 1, limit);
            try {
                port = Integer.valueOf(spec.substring(fileStart, i));
                authority = host + ":" + Integer.toString(port);
            } catch (Exception e) {
            }
        }

        // On récupère la référence placée après la limite (s'il y en a une)
        if (limit + 1 < spec.length()) {
            ref = spec.substring(limit + 1);
        }

        setURL(url, protocol, host, port, authority, userInfo, file, query, ref);

    }

    public String toExternalForm(URL url) {
        return URL_PREFIX + (url.getPort() != -1 ? ":" + Integer.toString(url.getPort()) : "") + "/"
                + (url.getPath() != null ? url.getPath() : "");
    }

}
