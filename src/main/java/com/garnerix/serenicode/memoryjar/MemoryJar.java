package com.garnerix.serenicode.memoryjar;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MemoryJar {

    private Hashtable jarContents = new Hashtable();

    private int port;

    MemoryJar(InputStream in, int port) throws IOException {

        this.port = port;
        initialize(in);

    }

    public int getPort() {
        return port;
    }

    public byte[] getContentByName(String resourceName) {

        return (byte[]) jarContents.get(resourceName);

    }

    public boolean hasContentForName(String resourceName) {

        return jarContents.keySet().contains(resourceName);
    }

    private void initialize(InputStream in) throws IOException {

        ZipInputStream zin = new ZipInputStream(in);
        ZipEntry ent = null;
        while ((ent = zin.getNextEntry()) != null) {
            if (ent.isDirectory())
                continue;
            int size = (int) ent.getSize();
            byte[] b = new byte[(int) size];
            int rb = 0;
            int chunk = 0;
            while (((int) size - rb) > 0) {
                chunk = zin.read(b, rb, (int) size - rb);
                if (chunk == -1) {
                    break;
                }
                rb += chunk;
            }

            jarContents.put(ent.getName(), b);

        }
        zin.close();
    }
}
