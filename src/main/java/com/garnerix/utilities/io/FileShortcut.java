package com.garnerix.utilities.io;

import com.garnerix.utilities.execution.LoadLibraryException;

import java.io.IOException;

/**
 * Esta clase contiene los atributos y métodos de un objeto Acceso Directo.
 * Se emplea para crear accesos directos a aplicaciones y ficheros.
 * 
 * Al ser abstracta se debe implementar para cada uno de los sistemas operativos.
 * 
 * @see com.garnerix.utilities.io.windows.WindowsShortcut
 */
public abstract class FileShortcut {
   
    /**
     * El path del acceso directo
     */
    protected String path;
    
    /**
     * El target file del acceso directo
     */
    protected String targetFilePath;
    
    /**
     * Los targetFileArguments del acceso directo
     */
    protected String targetFileArguments;
    
    /**
     * El directorio de trabajo del acceso directo
     */
    protected String workingDirectoryPath;
    
    /**
     * El icono que saldrá en el acceso directo
     */
    protected String iconPath;
    
    /**
     * El índice del icono dentro del fichero de iconos
     */
    protected int iconIndex;
    
    /**
     * La descripción del acceso directo
     */
    protected String description;
    
    
    
    /**
     * The arguments are stored as given, without validation or separator conversion.
     * FileHelper.createShortcut converts them to Windows form before it builds a WindowsShortcut.
     */
    public FileShortcut(String path, String targetFile, String targetFileArguments,
    				   	   String workingDirectory, String iconPath, int iconIndex, String description) {
        
        this.path = path;
        this.targetFilePath = targetFile;
        this.targetFileArguments = targetFileArguments;
        this.workingDirectoryPath = workingDirectory;
        this.iconPath = iconPath;
        this.iconIndex = iconIndex;
        this.description = description;
    }
    
    
    /**
     * This writes the shortcut at path. The signature lets implementations report a full disk as
     * FileSystemFullException and library loading failures as LoadLibraryException.
     */
    public abstract void create() throws IOException, FileSystemFullException, LoadLibraryException;
}
