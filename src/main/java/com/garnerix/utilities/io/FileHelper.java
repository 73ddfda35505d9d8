package com.garnerix.utilities.io;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.execution.LoadLibraryException;
import com.garnerix.utilities.io.windows.WindowsShortcut;
import com.garnerix.utilities.platform.PlatformHelper;
import com.garnerix.utilities.platform.WindowsNative;
import com.garnerix.utilities.text.ParameteredText;
import com.garnerix.utilities.text.TextHelper;

import d.D;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Esta clase es para ayudar en el desarrollo de las clases que acceden 
 * a ficheros y directorios.
 * 
 * <p>Esta clase incorpora fundamentalmente:</p>
 * <ul>
 *   <li>Funcionalidad para modificar paths de ficheros y directorios (copy, move ...)</li>
 * 	 <li>Funcionalidad para buffered streaming</li>
 *   <li>Funcionalidad que permite hallar un recurso que se encuentra en el CLASSPATH 
 *       (ficheros, recursos de internacionalizacin)</li>
 *   <li>Excepciones en las operaciones de archivo, directorio y streaming cuando el disco 
 *       se encuentra lleno</li>
 *   <li>Funcionalidades de nombrado de ficheros y directorios</li>
 *   <li>Funcionalidads de generacin de valores hash (generacin de MD5)</li>
 * </ul>
 */
public class FileHelper { 
	
    /**
     * All members are static, and the private constructor prevents instances. The Java temp
     * directory path is cached in a static field on first use.
     */
    private FileHelper() {}

    
    
	// =============================================================================
	// ========================== PROPERTIES =======================================
	// =============================================================================
	
	
	
    /**
     * Contiene todos los caracteres inválidos para el nombre de ficheros
     * @see #checkFileNameValidity(String)
     * 
     */
    public final static char[] FILE_NAME_ILLEGAL_CHARACTERS = new char[] {'\"', '\\', 
                                                                          '/', ':', '*', '?', 
                                                                          '<', '>', '|' };      
    /**
     * Este es el path al directorio temporal del sistema.
     * @see #getTempDirectory()
     */
    private static String tempDirectory = null;
    
    /**
     * Indica si ya se ha extrado la informacin del disco
     */
    private static boolean diskInfoExtracted = false;
    
    
    /**
     * Este es el tamao de buffer de lectura
     */
    public static final int BUFFER = 0x1000; //4096 bytes 
	
    
	// =============================================================================
	// ===========================  METODOS  =======================================
	// =============================================================================

	/**
	 * Este metod halla el directorio temporal local de la aplicacin
	 * @throws {@link IOException} si ocurre alguna situaci n "inesperada"
	 * de entrada salida de datos
	 */
	public static String getTempDirectory() throws IOException {
		// extraemos la informacin de directorio temporal del sistema
		if (tempDirectory == null) {
			// The property is read once and cached, so a later change to java.io.tmpdir is not
			// picked up by this method.
			tempDirectory = System.getProperty("java.io.tmpdir");
		}
		return tempDirectory;
	}
	
    /**
     * Este mtodo recupera el directorio temporal nico global del sistema.
     *
     * @return en Windows el directorio "Temp" de la raz del sistema de archivos 
     * si existe o puede crearse y es escribible; en otro caso el directorio 
     * temporal de Java.
     * 
     * @throws {@link IOException} si ocurre alguna situaci n "inesperada"
     * de entrada salida de datos
     */
    public static String getSystemUniqueTempDirectory() throws IOException {
        
        // This stays null unless the Windows root "Temp" directory is usable. Null triggers the
        // fallback to the Java temp directory below.
        String path = null;
        
        // si estamos en el mbito de Windows intentar usar el directorio 
        // "Temp" de la raz del sistema de archivos del directorio temporal
        if (PlatformHelper.getCurrentPlatformFamily().belongsTo(PlatformHelper.WINDOWS)) {
            String tmpDir = FileHelper.getTempDirectory();
            // The root identifier has its trailing separators stripped. A temp directory on C:\
            // yields "C:", so this file resolves to C:\Temp.
            File tmpDirAux  = new File(getFileSystemRootIdentifierFromPath(tmpDir), "Temp");
            if (!tmpDirAux.exists()) {
                // The result of mkdirs is ignored and existence is checked again instead. A
                // directory created here is accepted without the writability probe used for an
                // existing one.
                tmpDirAux.mkdirs();     //lo creamos
                if (tmpDirAux.exists()) path = tmpDirAux.getPath();      //lo tenemos  
            } else {
                //comprobemos si es W en MOdo User
                if (tmpDirAux.isDirectory() && FileHelper.isDirectoryWritable(tmpDirAux)) {
                    //el directorio existe y es W en Modo User
                    path = tmpDirAux.getPath();
                }
            }
        }
        
        //si no lo tenemos recuperarlo desde el punto de vista de Javas
        if (path == null) {
            // This is also the path taken on every non-Windows platform.
            path = getTempDirectory();
        }
        
        return path;
    }
    
    /**
     * Este m todo crea el acceso directo espec fico para cada plataforma. Tambi n  
     * emitir tantas excepciones como  sea necesario para facilitar la gesti n 
     * del comportamiento y el mensaje que debe mostrar la presentaci n de Usuario. 
     * Adem s trata los problemas de acceso al disco.
     * 
     * <p>Actualmente el soporte es para los acceso directo de Windows</p>
     * 
     * @param path path completo donde se almacenar  el fichero acceso directo 
     * @param targetFile path completo al archivo objetivo al cual apunta el fichero 
     * acceso directo
     * @param targetFileArguments argumentos de invocaci n al archivo objetivo correspondiente
     * @param workingDirectory directorio de trabajo para el proceso
     * @param iconPath path completo al archivo icono para el acceso directo
     * @param iconIndex indice dentro del archivo icono que identifica el icono del acceso directo
     * @param description descripci n textual del acceso directo
     * @return {@code true} si se ha podido generar el acceso directo para la 
     * plataforma actual. (por el momento slo est  implementado para WINDOWS) 
     *         
     * @throws {@link FileNotFoundException} si el archivo no se encuentra
     * @throws {@link IOException} si ocurre alguna situaci n "inesperada"
     * de entrada salida de datos en el proceso de guardado
     * @throws {@link FileSystemFullException} se produce cuando el Sistema de archivos 
     * est  lleno
     * @throws {@link LoadLibraryException} si ocurre alguna  situaci n durante la 
     * carga de una librer a
     */
    public static boolean createShortcut(String path, String targetFile, String targetFileArguments,
    									 String workingDirectory, String iconPath, int iconIndex,
    									 String description) 
                throws FileNotFoundException, IOException, FileSystemFullException, LoadLibraryException {
        
        // This stays false on platforms other than Windows, where no shortcut is created and no
        // exception is thrown.
        boolean res = false;
        String pathAux = null;
        
        try {
            if (PlatformHelper.getCurrentPlatformFamily().belongsTo(PlatformHelper.WINDOWS)) {
                
                    // Every path-like argument has '/' turned into '\' before it reaches
                    // WindowsShortcut, so "C:/apps/run.exe" becomes "C:\apps\run.exe". The
                    // arguments string is converted too, so any '/' inside it changes as well.
                    // Each of these arguments must be non-null, because the StringBuffer
                    // constructor throws NullPointerException for null.
                    StringBuffer sbAux = new StringBuffer(path);
                    TextHelper.replaceAll(sbAux, "/", "\\");
                    path = sbAux.toString();                        //transformar los caracteres del path a la receta Windows
                    
                    sbAux = new StringBuffer(targetFile);
                    TextHelper.replaceAll(sbAux, "/", "\\");
                    targetFile = sbAux.toString();                  //transformar los caracteres del targetFile a la receta Windows
                    
                    sbAux = new StringBuffer(targetFileArguments);
                    TextHelper.replaceAll(sbAux, "/", "\\");
                    targetFileArguments = sbAux.toString();         //transformar los caracteres de los argumentos a la receta Windows
                    
                    sbAux = new StringBuffer(workingDirectory);
                    TextHelper.replaceAll(sbAux, "/", "\\");
                    workingDirectory = sbAux.toString();            //transformar los caracteres de los directorios a la receta Windows
                    
                    sbAux = new StringBuffer(iconPath);
                    TextHelper.replaceAll(sbAux, "/", "\\");
                    iconPath = sbAux.toString();                    //transformar los caracteres del iconPath a la receta Windows
                    
                // This is assigned only after conversion, so the disk-full check below queries the
                // drive of the Windows-form shortcut path.
                pathAux = path;
                
                WindowsShortcut winAccesoDirectoTarea = new WindowsShortcut(path, targetFile, targetFileArguments, workingDirectory, 
                                                                			iconPath, iconIndex, description);
                // This may raise IOException, FileSystemFullException or LoadLibraryException.
                // Only IOException is intercepted here.
                winAccesoDirectoTarea.create();
                    
                res = true;
            }
        
        } catch(IOException ioe) {
            //comprobar si el disco est  lleno
            if (isDiskFull(pathAux)) throw new FileSystemFullException();
            // Free space is checked only after a failure. If it is not exactly zero, or cannot be
            // read, the original IOException is rethrown unchanged.
            throw ioe;
        }
        
        return res;
    }
    	

	/**
	 * Este m todo fuerza la extracci n de un fichero desde el archivo JAR al disco 
	 * con el objeto de poder invocar o utilizar este fichero por un proceso 
	 * externo a la JVM.
	 * 
	 * @param pathSrc path del fichero que se desea copiar
	 * @param pathDst fichero de destino donde se copiar  el fichero de origen
	 * 
	 * @return {@code true} If the file has been successfully extracted
	 * 
	 * @throws {@link FileNotFoundException} si el archivo no es encuentra
	 * @throws {@link IOException} si ocurre alguna situaci n "inesperada"
	 * de entrada salida de datos
	 * @throws {@link FileSystemFullException} se produce cuando el Sistema de archivos 
	 * est  lleno
	 */
	public static boolean extractFileFromJar(String pathSrc, String pathDst) 
                throws FileNotFoundException, IOException, FileSystemFullException {
		
		// The disk-full check uses the destination, since that is where a write can fail for lack
		// of space.
		String pathAux = pathDst;
		
		InputStream is = null;
		OutputStream os = null;
		try {
			//copiar el recurso del classpath al fichero destino
			is = getResourceBufferInputStream(pathSrc, 2048);
			// This creates the destination or truncates it. Both streams use 2048-byte buffers, so
			// the byte-at-a-time loop below mostly works from memory.
			os = getBufferOutputStream(new File(pathDst), 2048);
			
			// A missing classpath resource is not detected when the stream is opened. The null
			// stream is wrapped, so the first read fails with IOException.
			int byteLeido;
			while( (byteLeido = is.read()) != -1 ) os.write(byteLeido);
		
			//cerrar todos los flujos usados
			is.close();
			// Closing the output flushes its last buffered bytes. Without it the destination could
			// be left short.
			os.close();
		
		} catch(IOException ioe) {
			//cerrar los flujos abiertos
			if (is != null) try { is.close(); } catch (IOException e) { }
			if (os != null) try { os.close(); } catch (IOException e) { }
			//comprobar si el disco est  lleno
			if (isDiskFull(pathAux)) throw new FileSystemFullException();
			throw ioe;
		}
		
		// Only true is ever returned, and every failure is reported as an exception.
		return true;
	}
	
	
    /**
     * Este m todo comprueba si se ha llenado el pathOrigen de disco. La implementaci n  depende 
     * de la plataforma. En determinas plataformas el propio sistema operativo emite excepciones 
     * de &quot;disco lleno&quot aunque otras no lo hacen. 
     * Este m todo hace verificaciones espec ficas en determinadas plataformas como 
     * por ejemplo en Windows.
     * 
     * 
     * @param path path al directorio o punto de montaje del sistema 
     * de archivos que se desea verificar 
     * @return {@code true} cuando se est  seguro que el disco se encuentra 
     * lleno, {@code false} en otro caso.
     * 
     * @throws {@link FileSystemFullException} se produce cuando el Sistema de archivos 
     * est  lleno
     */
    public static boolean isDiskFull(String path) throws FileSystemFullException {
        
        // This becomes true only on Windows, when the native query reports exactly zero free
        // space. Every other outcome, including any exception, gives false.
        boolean res = false;
        
        try {
            // The drive is taken as everything up to and including the first ':', plus a
            // backslash, so "D:\data\out.bin" queries "D:\". A null path throws inside the try and
            // ends as false.
            if (PlatformHelper.getCurrentPlatformFamily().belongsTo(PlatformHelper.WINDOWS)) {
                //extraer espacio libre
                float espacioLibre = WindowsNative.getAvailableDiskSpace(path.substring(0, path.indexOf(":")+1)+"\\");
                if (espacioLibre == 0) res = true;
            } else {
                //en otras plataformas no podemos hacer verificacin
                res = false;
            }
        } catch(Exception e) {   //cualquier excepcin
            // Any failure of the query reads as "not full", so callers fall back to rethrowing
            // their own exception.
            res = false;
        }
        
        return res;
    }
    
	/**
     * This method checks whether the directory or the base directory of 
     * the provided file is writable (ie. can create new files or directories inside).
     * 
     * 
	 * @param dir directory to check
	 * @return {@code true} in case the specified directory is writable, {@code false} otherwise
	 */
	public static boolean isDirectoryWritable(File dir) {
	    //si es fichero comprobar su directorio padre
	    if (dir.isFile()) dir = dir.getParentFile();
	    
	    //no es no es Directorio....
	    if (!dir.isDirectory()) return false;
	    
	    //tengamos permiso total... o slo de Read..
	    File fichTest = null;
	    // Writability is proved by creating a real temporary file inside the directory and writing
	    // one byte, not by reading permission flags. A path that is neither an existing file nor
	    // an existing directory gives false.
	    FileOutputStream fos = null;
    	try {
    	    //crear el fichero de test
    		fichTest = File.createTempFile("tmp", "tmp", dir);
    	    //escribir 1 Byte
    		fos = new FileOutputStream(fichTest);
    		// A single zero byte is enough, since only the success of the write and close matters.
    		fos.write(0);  
    		fos.close();
    		
    		//verificar si ha podido crear el fichero
    		if (!fichTest.exists()) return false;
    		
    		//borrar + retornar
    		fichTest.delete();	    			
    		// The result of delete is not checked, so a test file left behind does not change the
    		// answer.
    		return true;
    	} catch (Exception e) {
    	    //cerrar
    	    if (fos != null) try { fos.close(); } catch (IOException ioe) { }    //finally
    	    //borrar fichero por si acaso
    	    if (fichTest != null) fichTest.delete();
    		// Any exception, including a SecurityException, counts as not writable.
    		return false;
    	}
	}

	// ============================================================================
	// ================ LECTURA DE INPUT STREAMS (Buffered) =======================
	// ============================================================================
    
	/**
	 * Este m todo halla un flujo buffered de entrada para leer cualquier fichero.
	 * 
     * @param path path completo al archivo del cual se desea obtener el flujo de entrada bufferizado
     * @param bufferSize tama o del buffer deseado para su flujo bufferizado de entrada
	 *  
	 * @return un flujo de entrada bufferizado (el estado de lectura se encuentra en el 
	 * primer Byte del fichero) 
	 * 
	 * @throws {@link FileNotFoundException} se produce cuando se pierde una conexi n de entrada 
	 * salida de un dispositivo de entrada salida
	 */
	public static InputStream getBufferInputStream(String path, int bufferSize) throws IOException {
		// FileInputStream throws FileNotFoundException for a missing or unreadable file. A
		// bufferSize of zero or less makes BufferedInputStream throw IllegalArgumentException. The
		// caller owns the returned stream and must close it.
		return new BufferedInputStream(new FileInputStream(path), bufferSize);
	}
	
    /**
     * Este m todo halla un flujo buffered de entrada de lectura para leer cualquier fichero.
     * 
     * @param path path completo al fichero del cual se desea obtener el flujo de entrada bufferizado
     *  
     * @return un flujo de entrada bufferizado (el estado de lectura se encuentra en el 
     * primer Byte del fichero)
     * 
     * @throws {@link FileNotFoundException} se produce cuando se pierde una conexi n de entrada 
     * salida de un dispositivo de entrada salida
     */
    public static InputStream getBufferInputStream(String path) 
                throws IOException {
        // This uses the default buffer size of BufferedInputStream, and the caller closes the
        // stream.
        return new BufferedInputStream(new FileInputStream(path));
    }
    
	/**
	 * Este m todo halla un flujo buffered de entrada para leer cualquier fichero.
	 * 
     * @param file fichero del cual se desea obtener el flujo de entrada bufferizado
     * @param bufferSize tama o del buffer deseado para su flujo bufferizado de entrada
	 *  
	 * @return un flujo de entrada bufferizado (el estado de lectura se encuentra en el 
	 * primer Byte del fichero)
	 * 
	 * @throws {@link FileNotFoundException} se produce cuando se pierde una conexi n de entrada 
	 * salida de un dispositivo de entrada salida
	 */
	public static InputStream getBufferInputStream(File file, int bufferSize) 
				throws IOException {
		// The contract matches the String overload, and the caller closes the stream.
		return new BufferedInputStream(new FileInputStream(file), bufferSize);
	}
	
    /**
     * Este m todo halla un flujo buffered de entrada para leer cualquier fichero. 
     * El buffer utilizado en lectura es el tamao por defecto.
     * 
     * @param file fichero del cual se desea obtener el flujo de entrada bufferizado
     *  
     * @return un flujo de entrada bufferizado (el estado de lectura se encuentra en el 
     * primer Byte del fichero)
     * 
     * @throws {@link FileNotFoundException} se produce cuando se pierde una conexi n de entrada 
     * salida de un dispositivo de entrada salida
     */
    public static InputStream getBufferInputStream(File file) 
                throws IOException {
        return new BufferedInputStream(new FileInputStream(file));
    }
    
    
	/**
	 * Este m todo halla un flujo buffered de entrada para leer cualquier URL
	 * 
     * @param url url al archivo deseado
     * @param bufferSize tama o del buffer deseado para su flujo bufferizado de entrada
	 *  
	 * @return un flujo de entrada bufferizado (el estado de lectura se encuentra en el 
	 * primer Byte del fichero) 
	 * 
	 * @throws {@link IOException}  se produce cuando se pierde una conexion de entrada 
	 * salida de un dispositivo de entrada salida.
	 */
	public static InputStream getBufferInputStream(URL url, int bufferSize) 
				throws IOException {
		// openStream connects immediately, so lookup and connection errors surface here rather
		// than on the first read.
		return new BufferedInputStream(url.openStream(), bufferSize);
	}	
	
	
	/**
	 * Este m todo halla un flujo buffered de entrada para leer cualquier URL. 
	 * El buffer utilizado en lectura es el tamao por defecto.
	 * 
     * @param url url al archivo deseado
     *  
	 * @return un flujo de entrada bufferizado (el estado de lectura se encuentra en el 
	 * primer Byte del fichero) 
	 * 
	 * @throws {@link IOException}  se produce cuando se pierde una conexion de entrada 
	 * salida de un dispositivo de entrada salida.
	 */
	public static InputStream getBufferInputStream(URL url) 
				throws IOException {
		// This uses the default buffer size of BufferedInputStream, and the caller closes the
		// stream.
		return new BufferedInputStream(url.openStream());
	}	
	
    
    /**
     * Este m todo recupera todos Bytes desde el fichero.
     * 
     * @param path path completo al fichero desde donde se desean leer los Bytes
     *  
     * @return un array de Bytes le do desde el fichero
     * 
     * @throws {@link IOException} se produce cuando se pierde una conexi n de entrada 
     * salida de un dispositivo de entrada salida
     * 
     * @see {@link FileHelper#readBytesAndCloseInputStream(InputStream)}
     */
	public static byte[] readBytesFromFile(String path) throws IOException {
        //flujo de entrada buffered
        return readBytesAndCloseInputStream(getBufferInputStream(path));
    }
    
    
    /**
     * Este m todo recupera todos Bytes desde el URL.
     * 
     * @param url url del elemento desde donde se desean leer los Bytes
     *  
 	 * @return un array de Bytes le do desde el URL
 	 * 
 	 * @throws {@link IOException}  se produce cuando se pierde una conexion de entrada 
 	 * salida de un dispositivo de entrada salida.
     * 
     * @see {@link FileHelper#readBytesAndCloseInputStream(InputStream)}
     */
    public static byte[] readBytesFromURL(URL url) throws IOException {
        //flujo de entrada buffered
        return readBytesAndCloseInputStream(getBufferInputStream(url));
    }    
    
    /**
     * El m todo recupera todos Bytes desde el stream de entrada y lo cierra.
     * El array interno crece en bloques de al menos 4k o de la cantidad 
     * de bytes disponibles en el flujo.
     * 
     * @param is flujo de entrada desde donde se desean leer los Bytes
     * @return un array de Bytes le do desde el flujo de entrada
     * 
     * @throws {@link IOException} se produce cuando se pierde una conexi n de entrada 
     * salida de un dispositivo de entrada salida
     */
    public static byte[] readBytesAndCloseInputStream(InputStream is) throws IOException {
        //leer desde la entrada
        byte[] temp = new byte[0];
        // The array grows on demand because the total length is unknown up front. available() is
        // only a hint and may return 0.
        int data;
        int offset = 0;
        while ((data = is.read()) != -1) {
            //comprobar tama o local del array de bytes respuesta
            if (offset == temp.length) {
                //aumentar el tama o del array en un BUFFER o en la cantidad de Bytes disponibles
                int nuevoTamHueste = Math.max(BUFFER, is.available());
                byte[] nuevo = new byte[temp.length+nuevoTamHueste];
                System.arraycopy(temp, 0, nuevo, 0, temp.length);    //conservar los bytes ya ledos
                temp = nuevo;
            }
            temp[offset++] = (byte)data;
        }            
        
        //copiar el array con el tamao real
        byte[] res = new byte[offset];
        // The result is trimmed to the bytes actually read, so an empty stream gives a zero-length
        // array.
        System.arraycopy(temp, 0, res, 0, offset);
        temp = res;

        //cerrar is
        is.close();
        
        return temp;
    }

	
	/**
	 * Este m todo recupera todos los caracteres desde el stream de entrada.
	 * 
	 * Realiza la lectura con un buffer de 8K caracteres y cierra el lector al terminar.
	 * 
	 * 
	 * @param is flujo de entrada desde donde se desean leer caracteres
	 * @param encoding codificacion del flujo de bytes a convertir en caracteres.
	 * @return los caracteres le dos desde el flujo de entrada
	 * 
	 * @throws {@link IOException} se produce cuando se pierde una conexi n de entrada 
	 * salida de un dispositivo de entrada salida
	 */
	public static StringBuilder readStringAndCloseInputStream(InputStream is,
			Charset encoding) throws IOException {

		// dejar el is protegido dentro de un buffered (usamos buffer 8K)
		BufferedReader reader = new BufferedReader(
				encoding == null ? new InputStreamReader(is) : new InputStreamReader(is, encoding), 8192);

		// leer desde la entrada
		StringBuilder sb = new StringBuilder(2097152);
		// A null encoding falls back to the platform default charset through
		// InputStreamReader(is). The builder reserves 2097152 chars up front, which is about 4 MB
		// of storage.
		int data;
		while ((data = reader.read()) != -1) {
			// Chars are read one at a time through the 8192-char reader buffer. Surrogate pairs
			// arrive as two chars and are appended in order.
			sb.append((char) data);
		}

		// cerrar
		reader.close();

		// The reader is closed only after a complete read, and closing it also closes is.
		return sb;
	}
	
	
	// ============================================================================
	// ================ ESCRITURA DE OUTPUT STREAMS ===============================
	// ============================================================================

	/**
	 * Este m todo halla un flujo buffered de salida para escribir en cualquier fichero.
	 * 
     * @param path path directo al fichero diana a donde enviar los datos.
     * @param bufferSize tamao deseado para el buffer que contendr los bytes pendientes de escribir.
	 *  
	 * @return un flujo de salida bufferizado (la direccin de escritura se encuentra en el 
	 * primer Byte del fichero) 
	 * 
	 * @throws {@link FileNotFoundException} se produce cuando se pierde una conexin de entrada 
	 * salida de un dispositivo de entrada salida
	 */
	public static OutputStream getBufferOutputStream(String path, int bufferSize) 
				throws IOException {
		// FileOutputStream creates the file or truncates an existing one to zero length. The
		// caller must close the stream, or buffered bytes are lost.
		return new BufferedOutputStream(new FileOutputStream(path), bufferSize);
	}	

    /**
     * Este m todo halla un flujo buffered de salida para escribir en cualquier fichero.
     * 
     * @param path path directo al fichero diana a donde enviar los datos
     *  
     * @return un flujo de salida bufferizado (la direccin de escritura se encuentra en el 
     * primer Byte del fichero)  
     * 
     * @throws {@link IOException} se produce cuando se pierde una conexin de entrada 
     * salida de un dispositivo de entrada salida.
     */
    public static OutputStream getBufferOutputStream(String path) 
                throws IOException {
        // The same truncate and close rules apply, with the default BufferedOutputStream buffer
        // size.
        return new BufferedOutputStream(new FileOutputStream(path));
    }   
    
	/**
	 * Este m todo halla un flujo buffered de salida para escribir en cualquier fichero.
	 * 
     * @param file fichero diana a donde enviar los datos
     * @param bufferSize tamao deseado para el buffer que contendr los bytes pendientes de escribir.
	 *  
	 * @return un flujo de salida bufferizado (la direccin de escritura se encuentra en el 
	 * primer Byte del fichero)   
	 * 
	 * @throws {@link IOException} se produce cuando se pierde una conexin de entrada 
	 * salida de un dispositivo de entrada salida.
	 */
	public static OutputStream getBufferOutputStream(File file, int bufferSize) 
				throws IOException {
		// The same truncate and close rules apply as in the String overload.
		return new BufferedOutputStream(new FileOutputStream(file), bufferSize);
	}
    
    /**
     * Este m todo halla un flujo buffered de salida para escribir en cualquier fichero.
     * 
     * @param file fichero diana a donde enviar los datos
     *  
     * @return un flujo de salida bufferizado (la direccin de escritura se encuentra en el 
     * primer Byte del fichero)   
     * 
     * @throws {@link IOException} se produce cuando se pierde una conexin de entrada 
     * salida de un dispositivo de entrada salida.
     */
    public static OutputStream getBufferOutputStream(File file) 
                throws IOException {
        // The same truncate and close rules apply, with the default buffer size.
        return new BufferedOutputStream(new FileOutputStream(file));
    }
	

	// =============================================================================
	// =====================  	CARGAR RECURSOS DEL CLASSPATH	 ======================
	// =============================================================================

    
    /**
     * Carga la Clase correspondiente al nombre definido (incluido el package).
     *
     * @param className nombre de la Clase a cargar (con package)
     * 
     * @return la instancia de Clase correspondiente al nombre indicado (instancia del Class)
     * 
     * @throws {@link ClassNotFoundException} surge cuando no se a podido completar la 
     * carga de la correspondiente Clase
     */
    public static Class loadClass(String className) throws ClassNotFoundException {
        // la clase se busca con el class loader del contexto del Thread actual
        return ((Thread.currentThread()).getContextClassLoader()).loadClass(className);
    }
    
	
	/**
	 * Halla que el classloader encuentra el recurso localizado en el CLASSPATH
	 * 
	 * @param name path donde se encuentra el recursos
	 * 
	 * @return url correspondiente al recurso que ha hallado el clasloader
	 */
	public static URL getResource(String name) {
		// se obtiene el class loader del currentThread
		return ((Thread.currentThread()).getContextClassLoader()).getResource(name);
	}
	
    
    
    /**
     * Halla el flujo buffered de entrada para leer cualquier fichero situado en el classpath. 
     * Ajusta el buffer del flujo de entrada proporcionado en lectura segn el 
     * par metro correspondiente.
     * 
     * @param nameFichero path del fichero (se hace localizar en el classpath)
     * @param bufferSize tama o del buffer deseado para su flujo bufferizado de entrada
     *  
     * @return un flujo de entrada bufferizado (el estado de lectura se encuentra en el 
     * primer Byte del fichero)
     * 
     * @throws {@link FileNotFoundException} se produce cuando se pierde una conexi n de entrada 
     * salida de un dispositivo de entrada salida
     */
    public static InputStream getResourceBufferInputStream(String nameFichero, int bufferSize) 
                throws IOException {
        // getResourceAsStream returns null for a missing resource. That null is wrapped without a
        // check, so the failure shows up as an IOException on the first read rather than here. The
        // thread's context class loader decides which resources are visible.
        return new BufferedInputStream(
                    ((Thread.currentThread()).getContextClassLoader()).getResourceAsStream(nameFichero), 
                    bufferSize);
    }

    /**
     * Halla el flujo buffered de entrada para leer cualquier fichero situado en el classpath. 
     * El buffer utilizado en lectura es el tamao por defecto.
     * 
     * @param nameFichero path del fichero (se hace localizar en el classpath)
     *  
     * @return un flujo de entrada bufferizado (el estado de lectura se encuentra en el 
     * primer Byte del fichero)
     * 
     * @throws {@link FileNotFoundException} se produce cuando se pierde una conexi n de entrada 
     * salida de un dispositivo de entrada salida
     */
    public static InputStream getResourceBufferInputStream(String nameFichero) 
                throws IOException {
        // Lookup and missing-resource behaviour are the same as above, with the default buffer
        // size.
        return new BufferedInputStream(
                    ((Thread.currentThread()).getContextClassLoader()).getResourceAsStream(nameFichero));
    }

	
	/**
	 * Halla el recurso de texto correspondiente a la localizacin especificada (en base al contexto)
	 * 
	 * @param name nombre (con el package y extensin) de la clase del recurso a cargar
	 * @param locale localizacin especial que toma el recurso
	 * 
	 * @param loader clase loader necesaria para la carga (opcional, en base al contexto del Thread)
	 * 
	 * @return un recurso tipo ResourceBundle correspondiente a la localizacin indicada
	 */
	public static ResourceBundle getBundle(String name, Locale locale, ClassLoader loader) {
		// An explicit loader takes precedence, and otherwise the thread's context loader is used.
		// ResourceBundle.getBundle throws MissingResourceException when no bundle matches.
		if (loader != null) return ResourceBundle.getBundle(name, locale, loader);
		//a partir de este punto el Dominio se debe hallar en el Conext del Thread
		return ResourceBundle.getBundle(name, locale, (Thread.currentThread()).getContextClassLoader());
	}
	
	/**
	 * Halla el recurso de texto correspondiente a la localizacin especificada (en base al contexto)
	 * 
	 * @param name nombre (con el package y extensin) de la clase del recurso a cargar
	 * @param locale localizacin especial que toma el recurso
	 * 
	 * @return un recurso tipo ResourceBundle correspondiente a la localizacin indicada
	 */
	public static ResourceBundle getBundle(String name, Locale locale) {
		// Passing null selects the context class loader branch.
		return getBundle(name, locale, null);
	}	
	
	
	// =============================================================================
	// ============================ NOMBRADO DE FICHEROS ===========================
	// =============================================================================
    
    /**
     * Este mtodo valida el nombre del fichero comprobando que no contiene 
     * caracteres invlidos.
     * 
     * 
     * @param fileName nombre del fichero a ser validado
     * 
     * @return {@code true} cuando el nombre del fichero es valido, {@code false} 
     * en otro caso.
     * 
     * @see #cleanInvalidFileName(String)
     */
    public static boolean checkFileNameValidity(String fileName) {
        //realizar la comprobacin bsica     
        if (TextHelper.containsSomeChars(fileName, FILE_NAME_ILLEGAL_CHARACTERS))
            return false;
                
        // Only the characters listed in FILE_NAME_ILLEGAL_CHARACTERS make a name invalid.
        return true;
        
    }
    
   /**
    * Elimina todos los caracteres invlidos para nombres de fichero
    * @param fileName Nombre del fichero a limpiar
    * @return FileName limpio
    */
    public static String cleanInvalidFileName(String fileName)
    {
    	 // The illegal characters are removed first and the surrounding spaces trimmed afterwards,
    	 // so " my:file?.txt " becomes "myfile.txt". The result is empty if nothing else was in
    	 // the name.
    	 return TextHelper.removeAll(fileName, FILE_NAME_ILLEGAL_CHARACTERS).trim();
    }
   
    
	// =============================================================================
	// ========================== COPIA DE DIRECTORIOS Y FICHEROS ==================
	// =============================================================================
    
    /**
     * Copia el directorio original dentro del directorio diana
     * @param source directory original
     * @param target directorio diana - debe ser un directorio
     * @throws {@link IOException}
     */
    public static void copyDirectory(File source, File target) throws IOException {
    	// Null arguments fail fast with a NullPointerException that carries a message.
    	if ( source == null || target == null ) throw new NullPointerException("Neither the source nor the target directory may be null.");
    	// Source and target must both already exist as directories. Anything else raises
    	// IOException before any file is copied.
    	if ( source.isDirectory() && target.isDirectory() ) target.mkdirs();
    	else throw new IOException("A directory copy can only be applied to directories");
    	// Children keep their names in target. Regular files go through copyFile, and everything
    	// else goes through a recursive call.
    	File[] files = source.listFiles();
    	for (int i=0; i<files.length; i++) {
    		File target_file = new File( target, files[i].getName() );
    		if ( files[i].isFile() ) copyFile( files[i], target_file );
    		else {
    			if ( files[i].isDirectory() ) target_file.mkdirs();
    			copyDirectory( files[i], target_file );
    		}
    	}
   }
    
    /**
     * Copies a File to a new location.
     * 
     * <p>This method copies the contents of the specified source file
     * to the specified destination file.
     * If the destination file exists, then this method will overwrite it.</p>
     * 
     * @param src source to copy
     * @param dest destination where the file will be copied
     * @throws {@link IOException} if an error occurs
     * 
     * @see {@link #copyFile(String, String)}
     */
    public static void copyFile(File src, File dest) throws IOException {
    	// This delegates by path, so both File arguments must be non-null.
    	copyFile(src.getPath(), dest.getPath());
    }
    
    /**
     * Copies a File to a new location.
     * 
     * <p>This method copies the contents of the specified source file
     * to the specified destination file.
     * If the destination file exists, then this method will overwrite it.</p>
     * 
     * @param pathSrc source path where the file resides and you want to copy 
     * @param pathDst destination path where the file will resice when copying 
     * procedure finishes
     * @throws {@link IOException} if an error occurs
     * 
     * @see #copyAndCloseStream(InputStream, OutputStream)
     * @see #getBufferInputStream(String, int)
     * @see #getBufferOutputStream(String, int)
     */
    public static void copyFile(String pathSrc, String pathDst) throws IOException {
    	
        // The source is opened first, so a missing source fails before the destination is created
        // or truncated. Both sides use 2048-byte buffers, and copyAndCloseStream closes them.
        InputStream is = getBufferInputStream(pathSrc, 2048);
        OutputStream os;
        try {
            os = getBufferOutputStream(pathDst, 2048);
        } catch (IOException ioe) {
            is.close();
            throw ioe;
        }
        copyAndCloseStream(is, os);
    }   	
	
	
    /**
     * Move the file specified to the target location
     * @param orig
     * @param dest
     * @throws {@link Exception}
     */
    public static void moveFile(String orig, String dest) throws Exception {
    	
    	// A move here is a copy followed by a delete, so it does not rely on renaming.
    	File destination_file = new File(dest);
    	
    	// An existing destination is removed first, and the result of delete is ignored.
    	if(destination_file.exists()) // Borramos el fichero destino si existiera
    		destination_file.delete();
    	
    	try{
    		// Copiamos el fichero
    		copyFile(orig, dest);
        		
    		// Borramos el fichero original
    		File original_file = new File(orig);
        	// The original is deleted only after the copy returned without exception. The result
        	// of delete is not checked.
        	original_file.delete();
    	}
		catch(IOException e)
		{
			// Only the message is kept. The IOException type and its cause are not passed on to
			// the caller.
			throw new Exception(e.getMessage());
		}
    }
    
    /**
     * Copia el stream de salida a partir del stream de entrada proporcionado 
     * y cierra ambos streams.
     * @param input stream de entrada de datos
     * @param output stream de salida de datos
     * @throws IOException
     */
    public static void copyAndCloseStream( InputStream input, OutputStream output ) throws IOException {
        // A null listener means no progress callbacks are made.
        copyAndCloseStream( input, output, null );
    }

    //LISTENER
    public interface CopyListener {
	    /**
	     * This is the progress callback for copyAndCloseStream and copyBufferedStream. It runs on
	     * the copying thread, between reads and writes.
	     */
	    public void bytesRead( long bytes );
    } 
    
    /**
     * Copia el stream de salida a partir del stream de entrada proporcionado 
     * y cierra ambos streams.
     * @param input stream de entrada de datos
     * @param output stream de salida de datos
     * @param lis listener for managing the copy process
     * @throws IOException
     */
    public static void copyAndCloseStream( InputStream input, OutputStream output, CopyListener lis ) throws IOException {
    	// The copy goes byte by byte, so its speed depends on callers passing buffered streams, as
    	// copyFile does. The listener receives 1 per byte, so the calls add up to the stream
    	// length.
    	try {
    		int by;
	    	while( (by = input.read()) != -1){
	    		if(lis != null) // If we are informing
	    			lis.bytesRead(1);
	    		output.write(by);
	    	}
	    	// Closing output flushes its buffer. Both streams are closed on success and also on
	    	// IOException.
	    	input.close();
	    	output.close();
	    } catch (IOException ioe) {
	    	// Close the streams
	    	input.close();
	    	output.close();
	    	// The original IOException is rethrown after the streams are closed.
	    	throw ioe;
	    }
    }
    
    /**
     * Copia el stream de salida a partir del stream de entrada proporcionado.
     * 
     * <p>No se cierran los streams.</p>
     * 
     * @param in stream de entrada de datos
     * @param out stream de salida de datos
     * @throws IOException
     */
    public static void copyStream( InputStream in, OutputStream out ) throws IOException {
        // Data moves in 4096-byte chunks until end of stream. Neither stream is closed or flushed,
        // so the caller keeps ownership of both.
        byte[] buffer = new byte[BUFFER];
        int leidos = in.read(buffer);
        while (leidos != -1) {
            // Only the bytes actually read are written, so a short read of 100 bytes writes 100,
            // not 4096.
            out.write(buffer, 0, leidos);
                leidos = in.read(buffer);
        }
    }  
    
	/**
	 * Copia el stream de salida a partir del stream de entrada proporcionado 
	 * pero usando o siendo conscientes de los buffers proporcionados en lectura y escritura. 
	 * Cierra ambos streams al terminar.
	 * 
     * @param input stream de entrada de datos (con algn buffer en lectura)
     * @param output stream de salida de datos (con algn buffer en escritura)
     * @param lis listener for managing the copy process
     * @throws IOException
	 */
	public static void copyBufferedStream( BufferedInputStream input, BufferedOutputStream output, 
										   CopyListener lis ) throws IOException {
		
        // This method uses its own 4096-byte chunk on top of the streams' own buffers.
        byte[] buffer = new byte[BUFFER];
        int leidos;
        while ((leidos = input.read(buffer)) != -1) {
    		if(lis != null) // If we are informing
    			lis.bytesRead(leidos);
            output.write(buffer, 0, leidos);
        }   
        input.close();
        // Closing output flushes its buffer. Both streams are closed only when the loop ends
        // normally.
        output.close();
    }   

    /**
     * Copia el stream de salida a partir del stream de entrada proporcionado 
     * pero usando o siendo conscientes de los buffers proporcionados en lectura y escritura. 
     * Cierra ambos streams al terminar.
     * 
     * @param input stream de entrada de datos (con algn buffer en lectura)
     * @param output stream de salida de datos (con algn buffer en escritura)
     * 
     * @throws IOException
     * 
     * @see #copyBufferedStream(BufferedInputStream, BufferedOutputStream, CopyListener)
     */
    public static void copyBufferedStream( BufferedInputStream input, BufferedOutputStream output ) 
    			throws IOException {
        copyBufferedStream( input, output, null);
    }   
	
    
    
	// =============================================================================
	// ========================== DIRECTOS ... ====================================
	// =============================================================================
	

    /**
     * Checks whether some given descendant path is inside some given ancestor path.<br> 
     * If descendant and ancestor are the same, <code>true</code> is also returned. 
     *  
     * @param ancestor
     * @param descendant
     * @return {@code true} when the descendant path is inside the ancestor path, {@code false} 
     * when the descendant is outside the acenstor path
     */
    public static boolean isAncestorPath(String ancestor, String descendant)  {
    	try {
    		// Both paths are canonicalized first, so "..", "." and symbolic links are resolved
    		// before the string prefix test. Equal paths give true.
    		String ancestorPath = (new File(ancestor)).getCanonicalPath();
    		String descendantPath = (new File(descendant)).getCanonicalPath();
    		return descendantPath.equals(ancestorPath)
    				|| descendantPath.startsWith(ancestorPath.endsWith(File.separator) ? ancestorPath : ancestorPath + File.separator);
    	} catch(IOException e) {
    		// A path that cannot be canonicalized counts as not contained.
    		return false;
    	}
    }
    
    
    /**
     * This method extract the absolute path corresponding to the relative path proposal defined in 
     * the baseDir. Absolute path's normalization is considered (no /../ will stick in the retured path)
     * 
     * @param basePath absolute base path from where to start the navigation to the designed target path
     * @param relPath relative path proposal with the designed target path. \'..\' are allowd, a heading 
     * \'/\' starts the navigation from the root directory.
     * 
     * @return the absolute desgined target path corresponding to the relative proposal
     * 
     * @throws {@link IOException} if an error occurs
     */
    public static String getAbsolutePathForRelativePath(String basePath, String relPath) throws IOException {
    	
    	// The base is normalized first, so the ".." steps below work on a canonical absolute path.
    	String result =  new File(basePath).getCanonicalPath();
    	// A null relPath resolves to the base path itself.
    	if(relPath == null) relPath = "";   		//trabajar con null
    	boolean desdeRaiz = relPath.startsWith("/");
    	   		
	  	//obtener el target real
    	if(desdeRaiz) {
    		//calcularlo directamente desde la Raz (quitar la barra heading)
    		result = FileHelper.getAbsolutePathRootDirectory(result);
    		// A leading '/' restarts from the root of the base's file system. With base "/home/u",
    		// the input "/etc/x" gives "/etc/x".
    		relPath = relPath.substring(1);    //extraer el path buscado para el futuro c lculo del absoluto
    	}
    	//acumular los ".." iniciales
    	while(relPath.indexOf("..") == 0) {
    		// Each leading ".." moves up one directory. With base "/home/u/app", the input
    		// "../lib" becomes "/home/u" plus "/lib", which File joins into "/home/u/lib".
    		result = FileHelper.getAbsolutePathParentDirectory(result);
    		// The separator after ".." is left for File to absorb when joining. In the root branch
    		// it is dropped on the next line instead.
    		relPath = relPath.substring(2);   //ignorar los ".." iniciales
    		//ignorar el caracter despus de un ".." cuando se parte de la Raz
    		if(desdeRaiz)	relPath = relPath.substring(1);
    	}
    	//el currentDir ya se encuentra normalizado en Absoluto
    	return (new File(result, relPath)).getCanonicalPath();
    }
	
    
    
    /**
     * This method recovers the absolute path of the parent directory of the one path was provided. 
     * An exception is raised whether the specified path does not have an actual parent.
     * 
     * @param path absolute path from where the parent directory path wants to be recovered
     * @return the absolute path corresponding to the parent directory of the given path
     * 
     * @throws {@link IOException} if an error occurs
     */
    public static String getAbsolutePathParentDirectory(String path) throws IOException {
    	//obtener el path canonico y el parent
    	String canonicalPath = (new File(path)).getCanonicalPath();
    	// The parent is taken from the path as given and then canonicalized. If it equals the
    	// path's own canonical form, no upward step happened, and IOException is raised.
    	String canonicalParentyPath = (new File(path)).getParentFile().getCanonicalPath();
    	if(canonicalParentyPath.equals(canonicalPath)) {
    		//emitir excepcion
    		ParameteredText ptMsg = new ParameteredText(
    				UtilitiesLocalization.getUniqueInstance().IO_PARENT_RECOVERY_IMPOSSIBLE.getDefaultLocaleString());
    		// The message comes from the localized template, with the original path in its "path"
    		// parameter.
    		ptMsg.setParameterValue("path", path);
			throw new IOException(ptMsg.buildParameteredString());
    	} else {
    		//retornar el canonicalParentyPath
    		return canonicalParentyPath; 
    	}  
    }
    
    /**
     * This method recovers the absolute path of the root directory of the one path was provided. 
     * 
     * @param path absolute path from where the root directory path wants to be recovered
     * @return the absolute path corresponding to the root directory of the given path
     * 
     * @throws {@link IOException} if an error occurs
     */
    public static String getAbsolutePathRootDirectory(String path) throws IOException {
    	// use the canonicalPath 
    	File current = new File((new File(path)).getCanonicalPath());
    	// The walk goes up one parent at a time. On a UNC path it stops at "\\server\share", which
    	// counts as a root.
    	while( !checkAbsolutePathIsRootPath(current) ) { 
    		current = current.getParentFile();
    	} 
    	return current.getCanonicalPath();
    }
    
    /**
     * This method checks whether the absolute path corresponds ot the root path of the file system. 
     * This means there is no parent directory available for the path.
     * 
     * @param path the path to check
     * @return {@code true} in case the path is the root of the file system {@code false} otherwhise
     * 
     * @throws {@link IOException} if an error occurs
     */
    public static boolean checkAbsolutePathIsRootPath(File path) throws IOException {
    	//get the absolute value normalized
    	File root = new File(path.getCanonicalPath());

    	// A path with no parent is a root, such as "/" or "C:\". The regex accepts exactly two
    	// leading backslashes, a server name, a backslash and a share name, so "\\srv\docs" is a
    	// root and "\\srv\docs\a" is not.
    	if (root.getParentFile() == null) {
    		//case *nix
    		return true;
    	} else {
    		//case WIN... special check for UNC, partially fulfilled
    		return (root.getPath().matches("\\\\\\\\[^\\\\]*\\\\[^\\\\]*"));
    	}
    }
    
    
    /**
     * Este m todo extrae el identificador de la raz del sistema de archivo 
     * al cual corresponde la ruta definida como par metro.
     * 
     * @param path path desde donde se quiere conocer el path de la ra z del Sistema de archivos
     * @return una cadena que identifica al sistema de archivos en base al path proporcionado
     */
    public static String getFileSystemRootIdentifierFromPath(String path) {
        
        // The result stays null when the root cannot be resolved, so callers must handle null.
        String res = null;
        
        try {
            //extraer el path raz
            String pathRoot = getAbsolutePathRootDirectory(path);
            
            //quitar las barras finales
            int finI = pathRoot.length(); char chAux;
            // Trailing '/' and '\' are removed so the identifier can serve as a parent, turning
            // "C:\" into "C:". The finI > 0 test keeps the index in range.
            while ( finI > 0 && ((chAux = pathRoot.charAt(finI-1)) == '/' || chAux == '\\')) {
                finI--;
            }
            
            //podar
            res = pathRoot.substring(0, finI);
                    
            
        } catch (IOException ioe) {
            //no se puede hallar el path raz con el path definido
            res = null;
        }
        
        
        return res;
    }

    
	/**
	 * Este m todo extrae el path relativo desde path origen al path destino. 
	 * Estos dos path deben pertenecer al mismo sistema de archivos.
	 * Absolute path's normalization is considered (no /../ will stick in the retured path) 
	 * 
	 * @param pathOrigen path origen desde donde se mide la distancia hasta el path destino
	 * @param pathDestino path donde se encuentra el fichero diana hasta donde se quiere establecer el path 
	 * relativo
	 * 
	 * @return el path relativo desde el origen hasta el destino, o
	 * 		   {@code null} cuando no comparten la raz del sistema de archivos o 
	 * 		   no pueden normalizarse
	 */
	public static String getRelativePathForAbsolutePath(String pathOrigen, String pathDestino) {
		
		//representar los fragmentos identificadores
		//desde el path origen y destino (del ltimo a la raz)
		ArrayList fragmentosIdOrigen = new ArrayList();
		// Fragments are stored leaf first with the root identifier last, so matching starts from
		// the end of each list.
		ArrayList fragmentosIdDestino = new ArrayList();
		
		try {
			// The canonical form resolves "..", "." and links, so the same directory compares
			// equal name by name.
			File laBase = (new File(pathOrigen)).getCanonicalFile();
			while( 	!FileHelper.checkAbsolutePathIsRootPath(laBase) ) {
				fragmentosIdOrigen.add(laBase.getName());
				laBase = laBase.getParentFile(); 
			}
        	//aadir la raz final siempre
        	fragmentosIdOrigen.add(FileHelper.getFileSystemRootIdentifierFromPath(laBase.getPath()));
        	
        	
        	laBase = (new File(pathDestino)).getCanonicalFile();   //la normalizacin es lo importante
			while( 	!FileHelper.checkAbsolutePathIsRootPath(laBase) ) {
				fragmentosIdDestino.add(laBase.getName());
				laBase = laBase.getParentFile(); 
			}
        	fragmentosIdDestino.add(FileHelper.getFileSystemRootIdentifierFromPath(laBase.getPath()));
        	
		} catch (IOException ioe) {
			return null;
		}
		
		//contar los fragmentos comunes desde la raz
		int cantCoincidentes = 0;
		
		// This counts the components shared from the root downward. "/a/b/c" gives [c, b, a, root]
		// and "/a/d" gives [d, a, root]. The root and "a" match, so the count is 2.
		while ( 	cantCoincidentes < fragmentosIdOrigen.size()  	
					&& cantCoincidentes < fragmentosIdDestino.size() 
					&& ((String)fragmentosIdOrigen.get(fragmentosIdOrigen.size()-1-cantCoincidentes)).
						equals((String)fragmentosIdDestino.get(fragmentosIdDestino.size()-1-cantCoincidentes)))
			cantCoincidentes++;
		
		// A count of zero means different roots, such as two Windows drives, where no relative
		// path exists.
		if (cantCoincidentes == 0) 
			//no coincide la raz de los sistemas de archivos
			return null;
		
		//hallar cuntas subidas tenemos que hacer (..s) desde el origen
		int cantSubidas = fragmentosIdOrigen.size() - cantCoincidentes; 
		// One ".." is added per origin component below the common part, so 4 - 2 = 2 gives
		// "../..". The separator is always '/'.
		StringBuffer result = new StringBuffer();
		for(int i = 0; i < cantSubidas; i++) {
			if(i != 0) result.append("/");
			result.append("..");
		} 
	
		// Next come the destination's own components in root-to-leaf order. Here 3 - 2 = 1 adds
		// "d", giving "../../d". Identical paths produce an empty result.
		int cantBajadas = fragmentosIdDestino.size() - cantCoincidentes;
		for(int i = 0; i < cantBajadas; i++) {
			if(result.length() != 0) result.append("/");
			result.append((String)fragmentosIdDestino.get(fragmentosIdDestino.size() - 1 - cantCoincidentes - i));
		}
		
		return result.toString();
	}
	   
    
	// =============================================================================
	// ========================== EXTENSIONS ESPACIALES ============================
	// =============================================================================
    
    /**
     * Extrae la extensin del nombre de un archivo dado
     * @param file Fichero a extraer la extensin
     * @return Extensin del archivo
     */
    public static String getFileExtension(File file)
    {
    	   String name = file.getName();

    	   String ext = null;
    	   // The last dot wins. "a.tar.gz" gives "gz", a name without a dot gives null, and
    	   // ".bashrc" gives "bashrc".
    	   int i = name.lastIndexOf('.');

    	   if (i != -1) {
    	     ext= name.substring(i+1);
    	   }

    	   return ext;
    }
    
    /**
     * Este m todo elimina la extensin de un File designado
     * 
     * @param file Fichero a supervisar
     * @return nombre del fichero sin extensin 
     */
    public static String getFileNameWithoutExtension(File file) {
    	   String name = file.getName();

    	   // The last dot wins, so "a.tar.gz" gives "a.tar". A name without a dot is returned
    	   // unchanged.
    	   int i = name.lastIndexOf('.');

    	   if (i != -1) {
    		   return name.substring(0, i);
    	   }
    	   else
    	   {
    		   return name;
    	   }
    }
    
    /**
     * Este m todo elimina la extensin de un File designado
     * 
     * @param fileName nombre del fichero a supervisar
     * @return nombre del fichero sin extensin 
     */
    public static String getFileNameWithoutExtension(String fileName)
    {
    	   // The whole string is searched, so pass a bare name rather than a path whose
    	   // directories contain dots.
    	   int i = fileName.lastIndexOf('.');

    	   if (i != -1) {
    		   return fileName.substring(0, i);
    	   }
    	   else
    	   {
    		   return fileName;
    	   }
    }
    
    /**
     * Delete directory an all childs inside
     * @param file
     */
    public static void deleteDirectoryRecursively(String file)
    {
    	deleteDirectoryRecursively(new File(file));
    }
    
    /**
     * Delete directory an all childs inside
     * @param file
     */
    public static void deleteDirectoryRecursively(File file)
    {
    	// A plain file or a missing path is left untouched, because only directories are removed.
    	if(!file.isDirectory()) return;
    	
    	File childs[] = file.listFiles();
    	// listFiles returns null when the directory cannot be listed. In that case only the final
    	// delete of the directory itself is tried.
    	if(childs != null) { // If have any file or directory inside
    		for(int i = 0; i < childs.length; i++){
    			if(childs[i].isDirectory()){
    				deleteDirectoryRecursively(childs[i]);
    			} else {
    				childs[i].delete();
    			}
		    }
    	}
   		// Contents go first because delete fails on a non-empty directory. Failed deletes are
   		// ignored without notice.
   		file.delete();
    }
   
    
    
	// =============================================================================
	// ========================== HASHING Y MD5 ====================================
	// =============================================================================
    
    /**
     * Este m todo expresa el array de Bytes proporcionado en una cadena en 
     * valores hexadecimales
     * 
     * @param bytes array donde se halla el hash
     * @return cadena hexadecimal correspondiente al hash proporcionado
     */
    public static String hashToString(byte[] bytes) {
        
        StringBuilder hash = new StringBuilder();
        
        for (int i = 0; i < bytes.length; i++) {
            // The two halves rebuild the byte as 0 to 255, without the sign. For example, byte -1
            // gives 0xf0 | 0xf = 255, which prints as "ff".
            int parteAlta = ((bytes[i] >> 4) & 0xf) << 4;   //aislar el bloque alto
            int parteBaja = bytes[i] & 0xf;                 //aislar el bloque bajo
            // Integer.toString prints values below 16 with one digit, so the zero is added here,
            // turning 0x0A into "0a". The output is lowercase with two characters per byte.
            if (parteAlta == 0) hash.append("0");           // el 0 de la izq. se pierde
            
            hash.append(Integer.toString(parteAlta | parteBaja, 16));
        }
        
        return hash.toString();
    }
    
	/**
	 * Este m todo halla el valor MD5 correspondiente al fichero que se lee 
	 * en el file. No cierra el flujo.
	 * 
	 * @param fichero fichero desde donde se desea computar el valor hash
	 *  
	 * @return valor md5 en hexdecimal del fichero correspondiente
	 */
	public static String md5GeneratorForFile(InputStream fichero) {
		
		// The stream is read to its end but left open. Any failure is passed to
		// D.printCurrentStackTrace and the method returns null.
		try { 
			MessageDigest md5Gen = MessageDigest.getInstance("MD5");
        
			//extraer el hash del fichero le do con un buffer de lectura
			BufferedInputStream br = new BufferedInputStream(fichero, BUFFER);
			byte[] buffer = new byte[BUFFER];
			int bt = 0;
			while( (bt = br.read(buffer)) != -1)
				md5Gen.update(buffer, 0, bt);

			// MD5 yields 16 bytes, so the string has 32 hex characters.
			return hashToString(md5Gen.digest());
        
		} catch ( Exception e ) {
			D.printCurrentStackTrace(e.getMessage());
			return null;
		}
	}
	 
	/**
	 * Este m todo halla el valor MD5 correspondiente al fichero que se lee 
	 * en el file y cierra el flujo al terminar.
	 * 
	 * @param fichero fichero desde donde se desea computar el valor hash
	 *  
	 * @return valor md5 en hexdecimal del fichero correspondiente
	 */
	public static String md5Generator(InputStream fichero) {
		
		// The digest is the same as in md5GeneratorForFile, but closing the wrapping
		// BufferedInputStream here also closes fichero.
		try { 
			MessageDigest md5Gen = MessageDigest.getInstance("MD5");
        
			//extraer el hash del fichero le do con un buffer de lectura
			BufferedInputStream br = new BufferedInputStream(fichero, BUFFER);
			byte[] buffer = new byte[BUFFER];
			int bt = 0;
			while( (bt = br.read(buffer)) != -1)
				md5Gen.update(buffer, 0, bt);
			
			//cerrar y liberar los elementos temporales
			br.close();
			br = null; buffer = null;
			String md5Str = hashToString(md5Gen.digest());
			md5Gen = null;

			return md5Str;
        
		} catch ( Exception e ) {
			// Any failure, including an unavailable MD5 algorithm, returns null after the call to
			// D.printCurrentStackTrace.
			D.printCurrentStackTrace(e.getMessage());
			if (fichero != null) try { fichero.close(); } catch (IOException ioe) { }
			return null;
		}
	}


}
