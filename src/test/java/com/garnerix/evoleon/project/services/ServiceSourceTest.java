/*
 * Exercises service sources against a local service server that runs as a separate Java process,
 * started before all tests and destroyed after them. Every test shares the server address held in
 * the static url field, which is read from the server's first output line. The tests cover
 * refreshing the service list, calling a service that builds a Card, retrying after rejected
 * credentials, asking for an unknown record, a JSON-RPC parse error and cloning a service. Tests
 * that open dialogs make the call on a ProjectTestSupport thread, answer the dialogs from the test
 * thread, then join that thread.
 */
package com.garnerix.evoleon.project.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garnerix.evoleon.le.EvoleonLETestWindows;
import com.garnerix.evoleon.modules.modeling.card.Card;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.ProjectTestSupport;
import com.garnerix.utilities.json.rpc.HttpJsonRPCMessage;
import com.garnerix.utilities.json.rpc.JsonRPCError;
import com.garnerix.utilities.json.rpc.JsonRPCResponse;

import java.awt.Dialog;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import javax.swing.SwingUtilities;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Service sources against the service-server stand-in (stubs/service-server), started on
 * localhost: service list, card service call, and the account error that asks the credentials
 * again.
 */
public class ServiceSourceTest
{
    /**
     * Shared by every test; it stays null if startup throws before the process is started, which
     * stopServer checks.
     */
    private static Process server;
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception
    {
        File stub = new File("stubs/service-server/ServiceServer.java");
        // The child JVM's classpath is the location that holds JSONObject, so the server source
        // compiles against org.json; the java launcher is given the .java file directly, so it
        // compiles and runs that single source file.
        String json = new File(JSONObject.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        ProcessBuilder builder = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", json, stub.getPath(), "0", new File("stubs/service-server/services.json").getPath());
        // Merging error output into standard output lets a startup error arrive as the first line
        // read, which then appears in the AssertionError message.
        builder.redirectErrorStream(true);
        server = builder.start();
        // readLine blocks until the server prints its first line; null means the process ended
        // without printing anything.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8")).readLine();
        if (line == null || !line.startsWith("Listening on "))
        {
            throw new AssertionError("Le serveur de services n'a pas démarré : " + line);
        }
        // Without a scheme: the client adds "http://" itself
        url = line.substring("Listening on http://".length());
    }

    @AfterClass
    public static void stopServer()
    {
        if (server != null)
        {
            // Ends the server process once all tests have run.
            server.destroy();
        }
    }

    @Test
    public void theServiceListIsReadAndACardServiceAnswersTheRecordOfItsParameter() throws Exception
    {
        EvoleonProject project = ProjectTestSupport.projectController().createProject("Services");
        ServiceSource source = new ServiceSource("annuaire", "Annuaire", url);
        source.setLogin("demo");
        source.setPassword("demo");
        project.addProjectServiceSource(source);

        // refreshServiceList returns true on success and fills getServices; the services.json
        // given to the server yields the two services expected here.
        assertTrue(source.refreshServiceList());
        assertEquals(2, source.getServices().size());
        Service service = source.getServiceByName("fichePersonne");
        assertEquals("fiche", service.getContentType());
        // getInParameters is a JSON schema text whose properties must include "identifiant";
        // passing the text as the assertion message shows it when the check fails.
        assertTrue(service.getInParameters(), new JSONObject(service.getInParameters()).getJSONObject("properties").has("identifiant"));

        // Parameters go in as JSON text; the resulting card is named after the service and the
        // identifier, so "2" gives "fichePersonne 2", and it records both the source and the
        // service names.
        Card card = (Card)service.callService(project, source, "{\"identifiant\":\"2\"}");
        assertNotNull(card);
        assertEquals("fichePersonne 2", card.getName());
        assertEquals("Martin", card.getCardContent().getNamedValueByName("nom").getValue());
        assertEquals("Nantes", card.getCardContent().getNamedValueByName("ville").getValue());
        assertEquals("annuaire", card.getSourceName());
        assertEquals("fichePersonne", card.getServiceName());
    }

    @Test
    public void aRejectedAccountForgetsTheCredentialsAndAsksForThemAgain() throws Exception
    {
        final ServiceSource source = new ServiceSource("annuaire", "Annuaire", url);
        source.setLogin("demo");
        source.setPassword("faux");
        // A one-element array lets the anonymous Runnable hand its result back; it starts as true,
        // so assertFalse proves the thread wrote false.
        final boolean[] refreshed = new boolean[] { true };
        Thread job = ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                refreshed[0] = source.refreshServiceList();
            }
        });
        // The error (code -86) is shown, then the login dialog asks again
        ProjectTestSupport.answer("Rafraichissement des services", "OK");
        // The login dialog comes up only after the error dialog has been acknowledged with OK.
        Dialog login = EvoleonLETestWindows.waitForDialog("Nom d'utilisateur et mot de passe");
        final ServiceLoginPanel panel = EvoleonLETestWindows.find(login, ServiceLoginPanel.class);
        // The fields are filled on the Swing event thread, and invokeAndWait finishes that before
        // Valider is clicked.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                panel.getLoginField().setText("demo");
                panel.getPasswordField().setText("demo");
            }
        });
        ProjectTestSupport.click(login, "Valider");
        // Waits for the refresh thread, including its retry with the new credentials, before
        // anything is checked.
        EvoleonLETestWindows.join(job);

        // The first call reports its failure; the retry with the new credentials filled the list
        assertFalse(refreshed[0]);
        // The password typed in the dialog stays on the source after the retry.
        assertEquals("demo", source.getPassword());
        assertEquals(2, source.getServices().size());
    }

    @Test
    public void aCallForAnUnknownRecordGivesNoCard() throws Exception
    {
        final EvoleonProject project = ProjectTestSupport.projectController().createProject("Services");
        final ServiceSource source = new ServiceSource("annuaire", "Annuaire", url);
        source.setLogin("demo");
        source.setPassword("demo");
        assertTrue(source.refreshServiceList());
        // The starting value is not null, so assertNull shows that the call returned null rather
        // than that it never ran.
        final Object[] card = new Object[] { "pas encore" };
        Thread job = ProjectTestSupport.run(new Runnable()
        {
            public void run()
            {
                card[0] = source.getServiceByName("ficheProduit").callService(project, source, "{\"reference\":\"Z-999\"}");
            }
        });
        // The missing record is reported in a dialog; answering it lets the job finish before the
        // join.
        ProjectTestSupport.answer("Rafraichissement de la fiche", "OK");
        EvoleonLETestWindows.join(job);
        assertNull(card[0]);
    }

    @Test
    public void aServerErrorWithoutRequestIdentifierIsReadAsAnError()
    {
        // A server that cannot read the request answers with a null id, as JSON-RPC has it
        JsonRPCResponse response = new HttpJsonRPCMessage("http://" + url + "/ServiceServlet", "demo", "demo",
                new HttpJsonRPCMessage.Parameter[] { new HttpJsonRPCMessage.Parameter("service", "") }).request();
        // An empty service name makes the server fail to read the request, and the response must
        // report failure with the parse error code.
        assertFalse(response.indicateSuccess());
        assertEquals(JsonRPCError.PARSE_ERROR_CODE, response.getError().getCode().intValue());
    }

    @Test
    public void aClonedServiceIsANewServiceOfTheSameKindWithTheSameFields()
    {
        // The clone must be a distinct object of the same class for which compare returns true
        // against the original.
        Service service = new UndefinedService("fichePersonne", "Fiche", "{}", "{}", "inconnu");
        Service clone = service.clone();
        assertNotSame(service, clone);
        assertTrue(clone instanceof UndefinedService);
        assertTrue(clone.compare(service));
    }
}
