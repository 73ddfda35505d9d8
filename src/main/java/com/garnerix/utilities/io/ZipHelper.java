/*
 * Writes a directory tree into a zip file and extracts zip entries back to disk. zipDirectory
 * opens the output stream and delegates to zipDirectoryRecursively, which adds one entry per
 * regular file, using slash-joined relative names, and recurses into subdirectories. unzip
 * extracts every entry through unzipEntry. unzipEntry rejects entries whose path leaves the
 * destination, creates the needed directories, copies byte by byte with optional progress reports,
 * and turns an IOException into FileSystemFullException when the disk is full.
 */
package com.garnerix.utilities.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipHelper {
    
    /**
     * The value InputStream.read() returns at end of stream.
     */
    public static final int EOF = -1;
    
    private ZipHelper() {}

    
    /**
     * Compresse le contenu d'un répertoire dans un fichier Zip
     * 
     * @param inputDirectory répertoire à compresser
     * @param zipFileName fichier Zip à créer
     * @throws ZipException
     * @throws IOException
     * @throws FileSystemFullException 
     */
    public static void zipDirectory(String zipFileName, File inputDirectory) throws ZipException, IOException, FileSystemFullException {
        // An existing file at zipFileName is overwritten. The stream is closed in the finally
        // block even if adding a file fails.
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFileName));
        try {
        // Starting from an empty prefix makes every entry name begin with "/". For example, a tree
        // with a.txt and sub/b.txt gives entries "/a.txt" and "/sub/b.txt". Empty directories
        // produce no entry at all.
        zipDirectoryRecursively(inputDirectory, "", zos);
        } finally {
        zos.close();
        }
    }
    
    /**
     * path is the entry-name prefix for this directory's children. Each file becomes path + "/" +
     * name, and each subdirectory recurses with that string as its new prefix.
     */
    public static void zipDirectoryRecursively(File inputDirectory, String path, ZipOutputStream zos) throws IOException{
        FileInputStream fis = null;
     
        byte[] readBuffer = new byte[1024];
        int bytesIn = 0;
         
        //iterate through files in directory
        File[] fileList = inputDirectory.listFiles();
        for(int i=0; i<fileList.length; i++){
            if(fileList[i].isFile()){
             
                fis = new FileInputStream(fileList[i]);
                try {
                //putting zip entry to the stream
                zos.putNextEntry(new ZipEntry(path+"/"+fileList[i].getName()));
                 
                // Copies the file in 1024-byte chunks until read returns -1 or 0. The entry is
                // closed before the next one is opened.
                while((bytesIn = fis.read(readBuffer)) > 0){
                    zos.write(readBuffer, 0, bytesIn);
                }
                zos.closeEntry();
                } finally {
                fis.close();
                }
            } else if(fileList[i].isDirectory()){
                //if the file is directory, call the function recursively
                zipDirectoryRecursively(fileList[i], path+"/"+fileList[i].getName(), zos);
            }
        }
    }
    
    /**
     * Unzips the contents of the entries of a given zip file to the given destination directory.
     */
    public static void unzip(ZipFile zipFile, String destinationPath) throws ZipException, IOException, FileSystemFullException
    {
        // Entries are extracted in the zip's own order with no progress listener.
        Enumeration<? extends ZipEntry> e = zipFile.entries();
        while (e.hasMoreElements())
            unzipEntry(zipFile,destinationPath,e.nextElement(), null);
    }

    /**
     * Extracts a zip entry (file entry)
     */
    public static void unzipEntry(ZipFile zipFile, String destinationPath, ZipEntry entry, WriteProgressionListener progressionListener) throws ZipException, IOException, FileSystemFullException
    {
        // With a null destinationPath, the entry name is resolved on its own, relative to the
        // working directory, and the containment check below is skipped.
        File outputFile = new File(destinationPath, entry.getName());
        try {
            // Refuse entries that would be written outside the destination directory
            if (destinationPath != null) {
                // Canonical paths resolve "..", "." and symbolic links. For example, destination
                // /tmp/out and entry "../x" give /tmp/x, which fails the test and is rejected.
                String destinationCanonicalPath = new File(destinationPath).getCanonicalPath();
                String outputCanonicalPath = outputFile.getCanonicalPath();
                // The separator suffix stops a sibling such as /tmp/outside from passing as a
                // child of /tmp/out. Equality admits an entry that resolves to the destination
                // itself.
                if (!outputCanonicalPath.equals(destinationCanonicalPath)
                        && !outputCanonicalPath.startsWith(destinationCanonicalPath + File.separator)) {
                    throw new IOException("Entry outside of destination directory: " + entry.getName());
                }
            }
            if (entry.isDirectory()) {
                outputFile.mkdirs();
            } else {
                // Parent directories are created even when the zip lists no directory entry for
                // them.
                InputStream in = zipFile.getInputStream(entry);
                try {
                BufferedInputStream bin = new BufferedInputStream(in);
                
                if (outputFile.getParent() != null) {
                    File dir = new File(outputFile.getParent());
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(outputFile);
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                
                try {
                    int read;
                    // The copy goes one byte at a time, so the listener is called once per byte
                    // with a count of 1.
                    while((read = bin.read()) != EOF){ 
                        bos.write((byte)read);
                        if(progressionListener != null){
                            progressionListener.bytesWriten(1);
                        }
                    }
                    // Closing the buffered stream flushes its remaining bytes. If the copy fails,
                    // only fos is closed, in the finally block.
                    bos.close();
                } catch (IOException ex) {
                    throw ex;
                } finally {
                    fos.close();
                }
                } finally {
                    in.close();
                }
            }
        } catch (IOException ex) {
            // Every IOException here, including the rejection of an out-of-destination entry, is
            // first checked against FileHelper.isDiskFull for the output path. A full disk turns
            // it into FileSystemFullException; otherwise the original exception is rethrown.
            if(FileHelper.isDiskFull(outputFile.getPath())){
                throw new FileSystemFullException();
            }
            else{
                throw ex;
            }
        }
    }
}
