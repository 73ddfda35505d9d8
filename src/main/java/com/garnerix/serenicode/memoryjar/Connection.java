package com.garnerix.serenicode.memoryjar;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class Connection extends URLConnection {

    private MemoryJarClassLoader memoryLoader;
    private String resourceName;
    private byte[] resourceData;

    public Connection(URL url, MemoryJarClassLoader memoryLoader) {
        super(url);
        this.memoryLoader = memoryLoader;
        resourceName = url.getPath();
        connected = false;
    }

    public void connect() {
        if (!connected) {
            resourceData = memoryLoader.loadData(resourceName);
            connected = true;
        }
    }

    public int getContentLength() {
        if (!connected)
            connect();
        return resourceData.length;
    }

    public String getContentType() {
        String type = URLConnection.guessContentTypeFromName(resourceName);
        if (type == null) {
            if (!connected)
                connect();
            try {
                type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(resourceData));
            } catch (IOException ioe) {
            }
        }
        return type;
    }

    public Object getContent() throws IOException {
        if (!connected)
            connect();
        return resourceData;
    }

    public InputStream getInputStream() throws IOException {
        if (!connected)
            connect();
        return new ByteArrayInputStream(resourceData);
    }

    public String toString() {
        return getURL().toString();
    }

}
