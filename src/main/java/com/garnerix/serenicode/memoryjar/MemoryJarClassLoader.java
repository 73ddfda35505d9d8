package com.garnerix.serenicode.memoryjar;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.SecureClassLoader;

public class MemoryJarClassLoader extends SecureClassLoader {

    private MemoryJar memoryJar;

    public MemoryJarClassLoader() throws IOException {
        this(null);
    }

    public MemoryJarClassLoader(MemoryJar memoryJar) {

        super(Thread.currentThread().getContextClassLoader());

        this.memoryJar = memoryJar;
    }

    /**
     * Charges une classe à partir de sa représentation object et la définit. Le classLoader doit utiliser la
     * MemoryJar associée pour obtenir la classe demandée.
     * 
     * @param name
     *            Le nom de la classe
     * @return La classe chargée
     * @exception ClassNotFoundException
     *                Exception levée si le chargement de la classe ne s'est pas fait correctement
     */
    protected Class findClass(String name) throws ClassNotFoundException {

        byte[] data = loadClassData(name);

        if (data == null)
            throw new ClassNotFoundException();

        return defineClass(name, data, 0, data.length);
    }

    /**
     * Retourne les données contenues en mémoire sous le nom spécifié
     * 
     * @param rs
     *            Le nom de la ressource à retourné ou le nom relatif à la location du Jar du nom de la classe à fournir
     * @return Les données ou null si non trouvées
     */
    public byte[] loadData(String rs) {
        byte[] ret = null;
        ret = memoryJar.getContentByName(rs);
        return ret;
    }

    /**
     * Retourne les données correspondant à la classe spécifiée par son nom pour chargement.
     * 
     * @param name
     *            Le nom de la classe à fournir<br />
     *            SYNTAXE CORRESPONDANTE : "package.subpackage.classname"
     * @return Les données ou null si non trouvées
     */
    public byte[] loadClassData(String name) {

        byte[] data = null;

        // Change le package en chemin d'accès
        name = formatClassName(name);

        // Lecture des données
        data = loadData(name);

        return data;
    }

    /**
     * Format le nom de la classe pour suppression des seperateurs packages et ajout de l'extension .class<br />
     * FORMAT : "package.subpackage.classname" => "package/subpackage/classname.class"
     * 
     * @param className
     *            Le nom complet de la classe à formater
     * @return Le nom formaté
     */
    private String formatClassName(String className) {

        // On change les separateurs de package par des separateur de dossier
        className = className.replace('.', '/');

        // On ajoute l'extension spécifiant un fichier .class
        className = className + ".class";

        return className;
    }

    /**
     * Recherche la ressource d'abord dans le ClassLoader parent, puis dans la MemoryJar associée. Le lien construit
     * pour la MemoryJar indique le port associé.
     * 
     * @param name
     *            Un nom affecté à la ressource
     * @return L'URL de la ressouce trouvée au travers du ClassLoader(son parent et la MemoryJar associée si trouvée
     *         correspondance)
     */
    public URL findResource(String name) {
        URL returnResource = null;

        // Recherche dans le classLoader parent
        try {
            URL urlResteParent = getParent().getResource(name);
            if (urlResteParent != null)
                return urlResteParent;

            // Recherche dans son fichier jar
            if (!memoryJar.hasContentForName(name))
                return returnResource;

            // Définition de l'URL
            URL url = new URL(null, "memoryjar://memory:" + memoryJar.getPort() + "/" + name, new Handler(this));

            returnResource = url;
        } catch (Exception e) {

        }
        return returnResource;
    }

    public InputStream getResourceAsStream(String name) {

        InputStream is = null;

        byte[] data = loadData(name);

        if (data != null)
            is = new ByteArrayInputStream(data);
        if (is == null)
            is = (InputStream) getParent().getResourceAsStream(name);

        return is;
    }

    public void setMemoryJar(MemoryJar memoryJar) {
        this.memoryJar = memoryJar;
    }

    public MemoryJar getMemoryJar() {
        return memoryJar;
    }

}
