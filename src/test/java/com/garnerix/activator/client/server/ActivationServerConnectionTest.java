/*
 * Sends an online activation request to the server launched from stubs/activation-server and
 * checks that it is refused. The refusal message is shown, the key stays empty and the product
 * stays unusable. The test runs twice. Started without the directory property, it launches the
 * server, then a second JVM that reruns this class with that property, a hosts file and a trust
 * store set. That inner run does the real checks; the outer run only asserts that the child exits
 * with status 0.
 */
package com.garnerix.activator.client.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.garnerix.activator.client.ActivableProductDescriptor;
import com.garnerix.activator.server.key.evoleon.le.EvoleonLE5_5;
import com.garnerix.evoleon.le.EvoleonLETestWindows;

import java.awt.Dialog;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JTextArea;

import org.junit.Test;

/**
 * Online activation against the activation server stand-in (stubs/activation-server), started
 * here on 127.0.0.1:443. The host name mapping (hosts file) and the trust store are JVM settings
 * read when the JVM first resolves a name, so the activation runs in a JVM started with them, as
 * the program would be.
 */
public class ActivationServerConnectionTest
{
    /**
     * Property naming the server's working directory; when it is set, the test is running inside
     * the child JVM.
     */
    private static final String STAND_IN_DIRECTORY = "activation.stand-in.directory";

    @Test
    public void onlineActivationIsRefusedAndLeavesTheKeyEmpty() throws Exception
    {
        // Without the property this is the outer run: it delegates and returns, so the assertions
        // below run only in the child JVM.
        if (System.getProperty(STAND_IN_DIRECTORY) == null)
        {
            runInAJVMPointedAtTheStandIn();
            return;
        }

        File dir = Files.createTempDirectory("activation").toFile();
        final ActivableProductDescriptor product = new ActivableProductDescriptor("Garnerix Evoleon 5.5",
                new ActivationKeyFile(new File(dir, "Serial").getPath()), new EvoleonLE5_5(), dir.getPath() + "/Token/", true);
        product.checkActivation();
        product.getActivationKey().setSerialNumber("ABCD1234");

        // The request runs on a job thread because it opens a modal error dialog. The test thread
        // reads that dialog's text, presses OK and then joins.
        Thread job = EvoleonLETestWindows.startJob(new Runnable()
        {
            public void run()
            {
                new ActivationServerConnection(null).requestWebActivation(product);
            }
        });
        Dialog refusal = EvoleonLETestWindows.waitForDialog("Erreur durant la requête");
        String message = EvoleonLETestWindows.find(refusal, JTextArea.class).getText();
        EvoleonLETestWindows.press(refusal, "OK");
        EvoleonLETestWindows.join(job);

        assertEquals("Activation refusée : ce serveur ne délivre aucune clé d'activation.", message);
        assertEquals("", product.getActivationKey().getActivationKeyNumberAsString());
        // checkActivation runs again after the refused request, so the state read next reflects
        // it.
        product.checkActivation();
        assertFalse(product.getState().isUsable());
    }

    private void runInAJVMPointedAtTheStandIn() throws Exception
    {
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        File dir = Files.createTempDirectory("activation-server").toFile();
        // The server runs as a single-file source program, given the temporary directory and port
        // 443. The child JVM below reads hosts and truststore.p12 from that same directory.
        Process server = new ProcessBuilder(java, "stubs/activation-server/ActivationServer.java", dir.getPath(), "443")
                .redirectErrorStream(true).start();
        try
        {
            // Blocks until the server prints its first line, so the child starts only once the
            // server reports it is ready; error output is merged into the same stream.
            assertEquals("READY", new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());

            // The child reruns this class through JUnitCore with the same class path. The hosts
            // file and trust store are set at JVM start, before any name lookup.
            Process test = new ProcessBuilder(java,
                    "-D" + STAND_IN_DIRECTORY + "=" + dir.getPath(),
                    "-Djdk.net.hosts.file=" + new File(dir, "hosts").getPath(),
                    "-Djavax.net.ssl.trustStore=" + new File(dir, "truststore.p12").getPath(),
                    "-Djavax.net.ssl.trustStorePassword=changeit",
                    "-cp", System.getProperty("java.class.path"),
                    "org.junit.runner.JUnitCore", getClass().getName()).redirectErrorStream(true).start();
            // All child output is read before waitFor, so the child cannot stall on a full pipe,
            // and that output becomes the failure message.
            String output = new String(test.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(output, 0, test.waitFor());
        }
        finally
        {
            // The server is stopped in finally even when the readiness check or the child run
            // fails.
            server.destroy();
        }
    }
}
