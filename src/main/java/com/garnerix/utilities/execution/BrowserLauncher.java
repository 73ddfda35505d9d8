/*
 * Opens an http, https or mailto address with the desktop's handler. openURL parses the string
 * into a URI and, when java.awt.Desktop supports the needed action, mails or browses with it.
 * Otherwise it runs a platform open command chosen with PlatformHelper and os.name. Parse and
 * launch failures both come out as IOException with a message from buildMessage.
 */
package com.garnerix.utilities.execution;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.localization.ManagedLocalizedString;
import com.garnerix.utilities.platform.PlatformHelper;
import com.garnerix.utilities.text.ParameteredText;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * BrowserLauncher ouvre une URL (http, https ou mailto) dans le navigateur ou le client de
 * messagerie du poste.
 */

public class BrowserLauncher
{
    private BrowserLauncher()
    {
    }

    /**
     * Ouvre l'URL url. Le lancement est non-bloquant.
     */

    public static void openURL(String url) throws IOException
    {
        URI uri;
        try
        {
            uri = new URI(url);
        }
        catch (URISyntaxException e)
        {
            // A malformed address becomes an IOException with the URISyntaxException as its cause,
            // so callers handle a single exception type.
            throw new IOException(buildMessage(UtilitiesLocalization.getUniqueInstance().EXECUTION_BROWSER_UNABLE_TO_LAUNCH_URL), e);
        }

        // The scheme is compared ignoring case, so "MAILTO:" also takes the mail action. A URI
        // without a scheme has a null scheme, which never matches, so it is browsed.
        boolean mail = "mailto".equalsIgnoreCase(uri.getScheme());
        Desktop.Action action = mail ? Desktop.Action.MAIL : Desktop.Action.BROWSE;
        // Support is checked first because Desktop.getDesktop throws on headless or unsupported
        // systems.
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(action))
        {
            if (mail)
            {
                Desktop.getDesktop().mail(uri);
            }
            else
            {
                Desktop.getDesktop().browse(uri);
            }
            return;
        }

        // Sinon, la commande d'ouverture standard du bureau.
        String[] command;
        if (PlatformHelper.getCurrentPlatformFamily().belongsTo(PlatformHelper.WINDOWS))
        {
            // The fallback commands get the raw url string, not the parsed URI.
            command = new String[] { "rundll32", "url.dll,FileProtocolHandler", url };
        }
        else if (System.getProperty("os.name", "").startsWith("Mac"))
        {
            command = new String[] { "open", url };
        }
        else
        {
            command = new String[] { "xdg-open", url };
        }
        try
        {
            // exec starts the command without waiting for it, which keeps the launch non-blocking;
            // the command's exit status is never read.
            Runtime.getRuntime().exec(command);
        }
        catch (IOException e)
        {
            throw new IOException(buildMessage(UtilitiesLocalization.getUniqueInstance().EXECUTION_BROWSER_NOT_FOUND), e);
        }
    }

    private static String buildMessage(ManagedLocalizedString text)
    {
        // The default-locale text is used, with no parameters filled in.
        return new ParameteredText(text.getDefaultLocaleString()).buildParameteredString();
    }
}
