package com.garnerix.utilities.execution;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * A file opened with its default program: through the Windows shell's stand-in (stubs/windows-shell,
 * on the tests' PATH), to a recording xdg-open in the tests' own bin folder.
 */
public class FileLauncherTest
{
    @Test
    public void fileWithSpacesInItsNameIsHandedToTheDesktopsDefaultProgram() throws Exception
    {
        File bin = new File(System.getProperty("user.home"), "bin");
        bin.mkdirs();
        File opened = new File(bin, "opened.txt");
        opened.delete();
        File xdgOpen = new File(bin, "xdg-open");
        Files.write(xdgOpen.toPath(), ("#!/bin/sh\nprintf '%s' \"$1\" > '" + opened + ".part' && mv '" + opened + ".part' '" + opened + "'\n").getBytes(StandardCharsets.UTF_8));
        xdgOpen.setExecutable(true);
        File document = File.createTempFile("mon cahier", ".txt");
        document.deleteOnExit();

        FileLauncher.openFile(document.getPath());

        long end = System.currentTimeMillis() + 20000;
        while (!opened.exists() && System.currentTimeMillis() < end)
        {
            Thread.sleep(50);
        }
        assertEquals(document.getPath(), new String(Files.readAllBytes(opened.toPath()), StandardCharsets.UTF_8));
    }
}
