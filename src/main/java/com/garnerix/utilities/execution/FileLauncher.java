package com.garnerix.utilities.execution;

import com.garnerix.utilities.platform.PlatformHelper;

import java.io.IOException;

/**
 * FileLauncher gère le lancement d'un fichier en utilisant l'exécutable adéquat.
 */


public class FileLauncher
{
    /**
     * Lance l'ouverture du fichier de nom fileName. Le lancement est non-bloquant.
     */

    public static void openFile(String fileName) throws IOException
    {
            // Runs before the command is built, because the name is placed inside quotes. A null
            // fileName throws NullPointerException here.
            checkFileName(fileName);

            String familyName = PlatformHelper.getCurrentPlatformFamily().getName();

            if (familyName.equals(PlatformHelper.WIN_ME.getName()) || familyName.equals(PlatformHelper.WIN_98.getName()) || familyName.equals(PlatformHelper.WIN_95.getName()))
            {
                // The empty "" argument is the window title for start, so the quoted file name is
                // not taken as the title. Windows 9x families use command.com because they have no
                // cmd.exe.
                Runtime.getRuntime().exec("command.com /c start \"\" \"" + fileName + "\"");
            }

            else
            {
                Runtime.getRuntime().exec("cmd.exe /c start \"\" \"" + fileName + "\"");
            }
    }

    /**
     * Vérifie que le nom de fichier ne contient ni guillemet ni caractère de contrôle,
     * caractères interdits dans les noms de fichiers Windows
     */

    private static void checkFileName(String fileName) throws IOException
    {
        for(int i = 0 ; i < fileName.length() ; i++)
        {
            char c = fileName.charAt(i);

            if (c == '"' || c < 0x20)
            {
                throw new IOException("Nom de fichier invalide : " + fileName);
            }
        }
    }
}
