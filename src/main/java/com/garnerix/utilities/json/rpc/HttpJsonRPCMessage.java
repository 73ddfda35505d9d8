/*
 * Sends an HTTP GET with Basic credentials and turns the server's reply into a JsonRPCResponse.
 * The constructor only stores the base address, the credentials and the query parameters.
 * request() gets the full address from buildRequestedUrl, opens and connects the connection, then
 * hands the body to readResponse for parsing. Every failure along the way comes back as a
 * JsonRPCResponse with id 1 and an error of code 1 rather than an exception, so callers inspect
 * indicateSuccess or getError instead of catching.
 */
package com.garnerix.utilities.json.rpc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;

import java.util.Base64;

public class HttpJsonRPCMessage {

    private String login;
    private String password;
    private String url;
    /**
     * Name/value pairs for the query string: values are URL-encoded as UTF-8 while names are
     * appended unencoded.
     */
    private Parameter[] urlParameters;

    public static class Parameter {

        private String name;
        private String value;

        public Parameter(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    public HttpJsonRPCMessage(String url, String login, String password, Parameter[] urlParameters) {

        this.login = login;
        this.password = password;
        this.url = url;
        this.urlParameters = urlParameters;

    }

    /**
     * Each failure branch returns early with its own message; the reader and connection are
     * released in the finally block only once a reader exists, and a failing getContent
     * disconnects explicitly.
     */
    public JsonRPCResponse request() {

        BufferedReader reader = null;

        URL page;

        try {
            page = buildRequestedUrl();
        } catch (UnsupportedEncodingException ex) {

            return new JsonRPCResponse(1, null, new JsonRPCError(1, "Echec lors de la mise en forme de la chaîne d'appel au serveur."));
        } catch (MalformedURLException ex) {

            return new JsonRPCResponse(1, null, new JsonRPCError(1, "Adresse d'accès au serveur invalide."));
        }

        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) page.openConnection();

            if (url.startsWith("https")) {
                connection = (HttpsURLConnection) page.openConnection();
            }
        } catch (IOException ex) {

            return new JsonRPCResponse(1, null, new JsonRPCError(1, "Erreur lors de l'ouverture de la connexion avec le serveur."));
        }

        // Credentials are joined as login:password and Base64-encoded with the platform default
        // charset; the header must be set before connect(), since HttpURLConnection refuses
        // request property changes once connected.
        String userpass = login + ":" + password;

        connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(userpass.getBytes()));

        try {
            connection.connect();
        } catch (IOException ex) {

            return new JsonRPCResponse(1, null, new JsonRPCError(1, "Erreur lors de l'envoie de la requete au serveur."));
        }

        try {
            // The response body is read with the platform default charset.
            reader = new BufferedReader(new InputStreamReader((InputStream) connection.getContent()));
        } catch (IOException ex) {

            connection.disconnect();
            return new JsonRPCResponse(1, null, new JsonRPCError(1, "Erreur lors de la lecture de la réponse du serveur."));

        }

        try {
            return readResponse(reader);
        } catch (IOException ex) {

            return new JsonRPCResponse(1, null, new JsonRPCError(1, "Erreur lors de la lecture de la réponse du serveur."));
        } catch (JSONException ex) {

            return new JsonRPCResponse(1, null, new JsonRPCError(1, "Impossible de parser la réponse du serveur."));
        } finally {
            // Runs after readResponse has produced its value or thrown, so cleanup happens for a
            // successful parse and for read or parse errors alike.
            try {
                reader.close();
            } catch (IOException ex) {
                // Nothing more to do once the response has been handled.
            }
            connection.disconnect();
        }
    }

    private URL buildRequestedUrl() throws MalformedURLException, UnsupportedEncodingException {

        String query = url;
        String parameterString = "";

        if (parameterString != null) {
            for (int i = 0; i < urlParameters.length; i++) {
                if (i > 0) {
                    parameterString += "&";
                }
                parameterString += urlParameters[i].getName() + "=" + URLEncoder.encode(urlParameters[i].getValue(), "UTF-8");
            }
        }

        query += "?" + parameterString;

        URL page = new URL(query);
        System.out.println("page = " + page);
        return page;
    }

    /**
     * Joins the lines read into one string and parses it through JsonRPCResponse(String), which
     * throws JSONException for text that is not a valid response; each line is also echoed to
     * standard output.
     */
    private JsonRPCResponse readResponse(BufferedReader reader) throws IOException, JSONException {

        StringBuilder builder = new StringBuilder();
        int i = 0;
        String line = "";

        try {

            while ((line = reader.readLine()) != null) {
                System.out.println("line " + i + " " + line);
                if (i > 1) {
                    builder.append('\n');
                }
                builder.append(line);
                i++;
            }

        } catch (IOException e) {
            throw e;
        }
        return new JsonRPCResponse(builder.toString());
    }
}
