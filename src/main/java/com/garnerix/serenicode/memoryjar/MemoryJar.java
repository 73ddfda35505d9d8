package com.garnerix.serenicode.memoryjar;

import java.io.ByteArrayOutputStream;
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
            if (size < 0) {
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = zin.read(buf, 0, buf.length)) != -1) {
                    bout.write(buf, 0, n);
                }
                jarContents.put(ent.getName(), bout.toByteArray());
                continue;
            }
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
