package com.garnerix.evoleon.project.server.intraneonserver;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogType;
import com.garnerix.evoleon.project.parameter.ProjectParameter;
import com.garnerix.evoleon.project.server.ProjectServer;
import com.garnerix.utilities.io.HTTPHelper;
import com.garnerix.utilities.text.TextHelper;

import java.io.File;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JOptionPane;
import javax.xml.bind.DatatypeConverter;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.cookie.Cookie;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntraneonServer extends ProjectServer {

    /**
     * Constants which declare the names of the different elements composing an
     * Intraneon server.
     */
    public static final String SERVER_URL = "ServerURL";
    public static final String SERVER_USERNAME = "ServerUsername";
    public static final String SERVER_PASSWORD = "ServerPassword";
    public static final String REMEMBER_USERNAME = "RememberUsername";
    public static final String REMEMBER_PASSWORD = "RememberPassword";

    /**
     * Constant which declares the version of the Intraneon server
     * reference.
     *
     * <br><br>ATTENTION : modifier cette variable quand vous mettez à jour la compatibilité
     * avec un Intraneon. Cette variable est une chaîne, elle ne doit pas finir avec un '.' !!
     */
    private static final String SERVER_REFERENCE_VERSION = "5.22";

    /**
     * Constant which refers to the key required to crypt usernames and passwords.
     */
    private static final String SERVER_KEY_STRING = "CHANGE_ME_16BYTE";
    private final SecretKey secretKey = new SecretKeySpec(SERVER_KEY_STRING.getBytes(), "AES");

    /**
     * boolean which indicate if the server is currently connected
     */
    private boolean isConnected;

    /**
     * Cookie
     */
    private Cookie cookie;

    /**
     * Proxy
     */
    private HttpHost proxy;

    /**
     * Keep the password and username of the server during it's
     * current opening, but not after.
     */
    private String unsavedUsername = "";
    private String unsavedPassword = "";


    /**
     * Create a new Intraneon server with the given name and description.
     */
    public IntraneonServer(String serverName, String serverDescription) {
        super(serverName, serverDescription);
        proxy = null;
    }


    /**
     * Get the Intraneon server URL.
     *
     * @return String
     */
    public String getUrl() {
        for (int i = 0; i < getParameterCount(); i++) {
            ProjectParameter projectParameter = getParameterByIndex(i);
            if (projectParameter.getName().equals(SERVER_URL))
                return projectParameter.getValue();
        }

        return "";
    }


    /**
     * Set the Intraneon server URL.
     *
     * @param url String
     */
    public void setUrl(String url)  {
        removeParametersByName(SERVER_URL);
        addParameter(new ProjectParameter(SERVER_URL, url));
    }


    /**
     * Get the Intraneon server username.
     *
     * @return String
     */
    public String getUsername() {
        String username = "";

        /* If the current username has to be remembered (serverUsername exists) */
        if (getRememberUsername()) {

            for (int i = 0; i < getParameterCount(); i++) {
                ProjectParameter projectParameter = getParameterByIndex(i);
                if (projectParameter.getName().equals(SERVER_USERNAME))
                    username = projectParameter.getValue();
            }

            try {
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, secretKey);
                return new String(cipher.doFinal(DatatypeConverter.parseBase64Binary(username)));
            } catch (Exception e) {
                EvoleonDialogHelper.showErrorDialog("Erreur de récupération d'un paramètre",
                                                          "La récupération de l'utilisateur a échoué",
                                                          "La récupération de l'utilisateur du serveur " + getServerName() +
                                                          " n'a pas pu être effectuée : clé invalide.");
            }

            return "";
        }
        else {
            return unsavedUsername;
        }

    }


    /**
     * Set the Intraneon server username.
     *
     * @param username String
     */
    public void setUsername(String username)  {
        removeParametersByName(SERVER_USERNAME);
        String crypt = "";

        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            crypt = DatatypeConverter.printBase64Binary(cipher.doFinal(username.getBytes()));
        } catch (Exception e) {
            EvoleonDialogHelper.showErrorDialog("Erreur d'enregistrement d'un paramètre",
                                                      "L'enregistrement de l'utilisateur a échoué",
                                                      "L'enregistrement de l'utilisateur du serveur " + getServerName() +
                                                              " n'a pas pu être effectué : clé invalide.");
        }
        addParameter(new ProjectParameter(SERVER_USERNAME, crypt));
    }


    /**
     * Get the boolean indicating if the Intraneon server
     * username must be remembered. If the server username is not
     * set as remembered, its username will have to be specified at
     * the beginning of the session.<br>
     * If it is not set, the username is not remembered.
     *
     * @return boolean
     */
    public boolean getRememberUsername() {
        for (int i = 0; i < getParameterCount(); i++) {
            ProjectParameter projectParameter = getParameterByIndex(i);
            if (projectParameter.getName().equals(REMEMBER_USERNAME))
                return Boolean.valueOf(projectParameter.getValue());
        }

        return false;
    }


    /**
     * Set the boolean indicating if the Intraneon server
     * username must be remembered. If the server username is not
     * set as remembered, its username will have to be specified at
     * the beginning of the session.
     *
     * @param rememberUsername boolean
     */
    public void setRememberUsername(boolean rememberUsername) {
        removeParametersByName(REMEMBER_USERNAME);
        addParameter(new ProjectParameter(REMEMBER_USERNAME, String.valueOf(rememberUsername)));
    }


    /**
     * Get the Intraneon server password.
     *
     * @return String
     */
    public String getPassword() {
        String password = "";

        /* If the current password has to be remembered (serverPassword exists) */
        if (getRememberPassword()) {

            for (int i = 0; i < getParameterCount(); i++) {
                ProjectParameter projectParameter = getParameterByIndex(i);
                if (projectParameter.getName().equals(SERVER_PASSWORD))
                    password = projectParameter.getValue();
            }


            try {
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, secretKey);
                return new String(cipher.doFinal(DatatypeConverter.parseBase64Binary(password)));
            } catch (Exception e) {
                EvoleonDialogHelper.showErrorDialog("Erreur de récupération d'un paramètre",
                                                          "La récupération du mot de passe a échoué",
                                                          "La récupération du mot de passe du serveur " + getServerName() +
                                                                  " n'a pas pu être effectuée : clé invalide.");
            }

            return "";
        }
        else {
            return unsavedPassword;
        }
    }


    /**
     * Set the Intraneon server password.
     *
     * @param password String
     */
    public void setPassword(String password) {
        removeParametersByName(SERVER_PASSWORD);
        String crypt = "";

        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            crypt = DatatypeConverter.printBase64Binary(cipher.doFinal(password.getBytes()));
        } catch (Exception e) {
            EvoleonDialogHelper.showErrorDialog("Erreur d'enregistrement d'un paramètre",
                                                      "L'enregistrement du mot de passe a échoué",
                                                      "L'enregistrement du mot de passe du serveur " + getServerName() +
                                                              " n'a pas pu être effectué : clé invalide.");
        }
        addParameter(new ProjectParameter(SERVER_PASSWORD, crypt));
    }


    /**
     * Get the boolean indicating if the Intraneon server
     * password must be remembered. If the server password is not
     * set as remembered, its password will have to be specified at
     * the beginning of the session.<br>
     * If it is not set, the password is not remembered.
     *
     * @return boolean
     */
    public boolean getRememberPassword() {
        for (int i = 0; i < getParameterCount(); i++) {
            ProjectParameter projectParameter = getParameterByIndex(i);
            if (projectParameter.getName().equals(REMEMBER_PASSWORD))
                return Boolean.valueOf(projectParameter.getValue());
        }

        return false;
    }


    /**
     * Set the boolean indicating if the Intraneon server
     * password must be remembered. If the server password is not
     * set as remembered, its password will have to be specified at
     * the beginning of the session.
     *
     * @param rememberPassword boolean
     */
    public void setRememberPassword(boolean rememberPassword) {
        removeParametersByName(REMEMBER_PASSWORD);
        addParameter(new ProjectParameter(REMEMBER_PASSWORD, String.valueOf(rememberPassword)));
    }


    public void setUnsavedPassword(String unsavedPassword) {
        this.unsavedPassword = unsavedPassword;
    }


    public void setUnsavedUsername(String unsavedUsername) {
        this.unsavedUsername = unsavedUsername;
    }


    /**
     * @return boolean
     */
    public boolean isConnected() {
        return isConnected;
    }


    /**
     * Set the boolean indicating if the component
     * is currently connected or not.
     *
     * @param isConnected boolean
     */
    public void setIsConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }


    /**
     * @return Cookie
     */
    public Cookie getCookie() {
        return cookie;
    }


    /**
     * @param cookie Cookie
     */
    public void setCookie(Cookie cookie) {
        this.cookie = cookie;
    }


    /**
     * Create a new server containing all the properties
     * of the current one.
     */
    @Override
    public Object clone() {
        return cloneHelper(new IntraneonServer("", ""));
    }


    /**
     * Get the password, asking the user for it if none is known.
     *
     * @return String
     */
    private String getUsablePassword() {
        String password = this.getPassword();

        if (password.isEmpty()) {
            InformParameterSettingsDialogFactory passwordDialog = new InformParameterSettingsDialogFactory("mot de passe", true);
            password = passwordDialog.getController().getParameterValue();
            if (passwordDialog.getController().rememberParameter()) {
                this.setPassword(password);
                this.setRememberPassword(true);
            } else {
                this.setUnsavedPassword(password);
                this.setRememberPassword(false);
            }
        }

        return password;
    }


    /**
     * Get the username, asking the user for it if none is known.
     *
     * @return String
     */
    private String getUsableUsername() {
        String username = this.getUsername();

        if (username.isEmpty()) {
            InformParameterSettingsDialogFactory usernameDialog = new InformParameterSettingsDialogFactory("nom de compte utilisateur", false);
            username = usernameDialog.getController().getParameterValue();
            if (usernameDialog.getController().rememberParameter()) {
                this.setUsername(username);
                this.setRememberUsername(true);
            } else {
                this.setUnsavedUsername(username);
                this.setRememberUsername(false);
            }
        }

        return username;
    }


    /**
     * Initialize the proxy with info
     * from the system properties.
     */
    public void initializeProxy() {
        String proxyServer = System.getProperty("http.proxyHost", "");
        String proxyPort = System.getProperty("http.proxyPort", "");

        try {
            Integer.valueOf(proxyPort);
            proxy = (proxyServer.isEmpty() && proxyPort.isEmpty()) ? null : HTTPHelper.createProxy(proxyServer, Integer.valueOf(proxyPort));
        } catch (NumberFormatException e) {
            proxy = (proxyServer.isEmpty() && proxyPort.isEmpty()) ? null : HTTPHelper.createProxy(proxyServer, 0);
        }

    }


    /**
     * Configure the proxy of the serveur : if a host system proxy
     * is already configured, it will be displayed in
     * order to modify it.
     */
    private void configureProxy() {
        ConfigureProxySettingsDialogFactory configureProxySettingsDialog = new ConfigureProxySettingsDialogFactory(System.getProperty("http.proxyHost"),
                                                                                                                   System.getProperty("http.proxyPort"));
        HttpHost proxyHost = null;

        if (configureProxySettingsDialog.getController().getDialogStatus() == JOptionPane.OK_OPTION) {

            String serverNameValue = configureProxySettingsDialog.getController().getProxyServerValue().trim();
            int portValue = configureProxySettingsDialog.getController().getProxyPortValue();
            // Enregistrement des propriétés système
            Properties systemProperties = System.getProperties();
            systemProperties.put("http.proxyHost", serverNameValue);
            systemProperties.put("http.proxyPort", String.valueOf(portValue).trim());
            systemProperties.put("https.proxyHost", serverNameValue);
            systemProperties.put("https.proxyPort", String.valueOf(portValue).trim());

            proxyHost = HTTPHelper.createProxy(serverNameValue, portValue);

        }

        proxy = proxyHost;
    }


    /**
     * Try to connect to the server.
     * The identified user connects himself
     * to the server using the current username and password.
     */
    public void connect() {
        JSONObject jsonObject = null;

        String url = getUrl() + "/Evoleon/Authentication";

        try {

            Map<String, String> parametersMap = new HashMap<>();
            parametersMap.put("ACTION_MODE", "VALIDATION");
            parametersMap.put("Compte utilisateur", getUsableUsername());
            parametersMap.put("PASSWORD_INPUT", getUsablePassword());

            HttpResponse httpResponse = HTTPHelper.get(url, parametersMap, getCookie(), proxy);
            String[] responseStatus = HTTPHelper.manageResponseStatus(httpResponse);

            if (!responseStatus[0].equals("OK")) {
                EvoleonDialogHelper.showErrorDialog("Erreur de connexion", responseStatus[0], responseStatus[1]);
                setIsConnected(false);
                return;
            }


            if (HTTPHelper.responseContainsCookie(httpResponse))
                setCookie(HTTPHelper.getCookie(httpResponse, url));

            jsonObject = new JSONObject(HTTPHelper.getResponseAsString(httpResponse));
            setIsConnected(jsonObject.getBoolean("userIsAuthenticated"));

        } catch (Exception e) {

            if (e instanceof UnknownHostException || e instanceof ConnectException) {
                EvoleonDialogHelper.showErrorDialog("Erreur de connexion",
                                                          "La connexion au serveur a échouée.",
                                                          "La connexion au serveur " + getServerName() + " n'a pas pu être établie.");
                setIsConnected(false);
            }
            else if (e instanceof JSONException) {

                String errorMessage;

                if (jsonObject == null) {
                    // The response could not be parsed as JSON
                    errorMessage = "Erreur lors de la récupération du message d'erreur.";
                } else {
                    try {
                        errorMessage = jsonObject.getString("errorMessage");
                    } catch (JSONException except) {
                        errorMessage = "Erreur lors de la récupération du message d'erreur.";
                    }
                }

                EvoleonDialogHelper.showErrorDialog("Erreur de connexion",
                                                          "La connexion au serveur a échouée.",
                                                          "La connexion au serveur " + getServerName() + " n'a pas pu être établie : \n" +
                                                                  errorMessage);
                setIsConnected(false);
            }
            else {
                EvoleonDialogHelper.showErrorDialog("Erreur de connexion",
                                                          "La connexion au serveur a échouée.",
                                                          "La connexion au serveur " + getServerName() + " n'a pas pu être établie.");
                setIsConnected(false);
            }
        }

    }


    /**
     * Import a Portal by using the selectedFile.
     *
     * @param selectedFile The portal to import
     * @param overwritePortal the value sent as checkboxPortalReferenceVersion.
     * @return the associated importPortalThreadId
     */
    public String importPortal(final File selectedFile, boolean overwritePortal) {

        String extension = selectedFile.getName().substring(selectedFile.getName().lastIndexOf(".") + 1);

        if (!extension.equals("khp") && !extension.equals("zip"))
            return null;

        String url = getUrl() + "/Evoleon/PortalImport";
        Map<String, Object> parametersMap = new HashMap<>();
        parametersMap.put("fichierZip", selectedFile);
        parametersMap.put("checkboxPortalReferenceVersion", overwritePortal);

        String importPortalThreadId = null;

        try {
            HttpResponse httpResponse = HTTPHelper.sendMultipartData(url, parametersMap, getCookie(), proxy);
            String[] responseStatus = HTTPHelper.manageResponseStatus(httpResponse);

            if (!responseStatus[0].equals("OK")) {
                if (!(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_MOVED_TEMPORARILY && httpResponse.getFirstHeader("Location").getValue().equals(url.replaceFirst("http", "https")))) {
                    connect();
                    httpResponse = HTTPHelper.sendMultipartData(url, parametersMap, getCookie(), proxy);
                }
                else {
                    EvoleonDialogHelper.showInformationDialog("Redirection du serveur", "Redirection de l'importation.",
                                                                    "Le serveur a redirigé l'importation du portail vers le protocole HTTPS. Veuillez mettre à jour l'URL renseignée dans votre serveur " +
                                                                            getServerName() + " à la fin du processus d'importation.");
                    httpResponse = HTTPHelper.sendMultipartData(url.replaceFirst("http", "https"), parametersMap, getCookie(), proxy);
                }
            }

            if (HTTPHelper.responseContainsCookie(httpResponse))
                setCookie(HTTPHelper.getCookie(httpResponse, url));

            importPortalThreadId = new JSONObject(HTTPHelper.getResponseAsString(httpResponse)).getString("importPortalThreadId");

        } catch (Exception e) {

            if (e instanceof UnknownHostException || e instanceof SocketException) {
                EvoleonDialogHelper.showErrorDialog("Erreur d'accès réseau",
                                                          "Tentative de connexion échouée.",
                                                          "La connexion au serveur " + getServerName() +
                                                                  " n'a pas pu être établie.");
            } else {
                EvoleonDialogHelper.showErrorDialog("Erreur d'imporation de portail",
                                                          "Récupération de l'id de l'importation échouée.",
                                                          "L'id de l'importation du portail sur le serveur " +
                                                                  getServerName() + " n'a pas pu être récupérée. ");

            }

        }

        return importPortalThreadId;
    }

    /**
     * Find the progression state of the portal importation
     * given by the importPortalThreadId. The result is an array of String containing
     * the progression and description of the importation, or null
     * if an error occurred.
     *
     * @param importPortalThreadId String
     * @return String[]
     */
    public String[] checkImportationProgression(String importPortalThreadId) {

        String progressionState = null;

        String url = getUrl() + "/Evoleon/PortalImportProgress";
        Map<String, String> parametersMap = new HashMap<>();
        parametersMap.put("importPortalThreadId", importPortalThreadId);

        try {
            HttpResponse httpResponse = HTTPHelper.get(url, parametersMap, getCookie(), proxy);
            String[] responseStatus = HTTPHelper.manageResponseStatus(httpResponse);

            if (!responseStatus[0].equals("OK")) {
                EvoleonDialogHelper.showErrorDialog("Erreur de vérification de progression de l'importation", responseStatus[0], responseStatus[1]);
                return null;
            }

            if (HTTPHelper.responseContainsCookie(httpResponse))
                setCookie(HTTPHelper.getCookie(httpResponse, url));

            JSONObject jsonResponse = new JSONObject(HTTPHelper.getResponseAsString(httpResponse));


            progressionState = jsonResponse.getString("progression").isEmpty() ? "null" : jsonResponse.getString("progression");
            List<String> progressionContainer = TextHelper.extractText(new StringReader(progressionState));
            List<String> descriptionContainer = TextHelper.extractText(new StringReader(jsonResponse.getString("description")));
            progressionContainer.addAll(descriptionContainer);

            progressionState = progressionContainer.get(0);
            String processionStateDescription = progressionContainer.get(1);

            if (jsonResponse.getBoolean("fail")) {
                EvoleonDialogHelper.showErrorDialog("Erreur de vérification de progression de l'importation", jsonResponse.getString("description"),
                                                          jsonResponse.getString("progression").replace("<br/>", ""));
                return null;
            }

            return (new String[] {progressionState, processionStateDescription});


        } catch (Exception e) {

            if (e instanceof UnknownHostException || e instanceof SocketException) {
                EvoleonDialogHelper.showErrorDialog("Erreur d'accès réseau",
                                                          "Tentative de connexion échouée.",
                                                          "La connexion au serveur " + getServerName() +
                                                                  " n'a pas pu être établie.");
            } else {
                EvoleonDialogHelper.showErrorDialog("Erreur de vérification de progression de l'importation",
                                                          "Récupération de la progression de l'importation échouée.",
                                                          "La progression de l'importation du portail n'a pu être vérifiée (idPortal : " +
                                                                  importPortalThreadId + ").");
            }
        }

        return null;
    }

    /**
     * Compares the given version with the Intraneon server reference
     * version. Returns 0 if both versions are equal, 1 if the giver version
     * is lower than the reference and -1 otherwise.
     *
     * @param version String
     *
     * @return int
     */
    public int compareServerVersionWithReference(String version)  {

        if (version == null) {
            return 1;
        }

        String[] refVersion = SERVER_REFERENCE_VERSION.split("\\."), givenVersion = version.split("\\.");
        int j = 0, returnValue = 0;

        while (j < refVersion.length && j < givenVersion.length && refVersion[j].equals(givenVersion[j]))
            j++;

        if (j >= refVersion.length || j >= givenVersion.length) {

            try { // Vérification du format du dernier élément et comptage du nombre d'éléments additionnels
                Integer.valueOf(givenVersion[givenVersion.length - 1]);
                returnValue = refVersion.length - givenVersion.length;
            } catch (NumberFormatException e) {
                returnValue = 1;
            }

        } else {

            try { // Vérification du format des éléments
                returnValue = Integer.valueOf(refVersion[j]).compareTo(Integer.valueOf(givenVersion[j]));
            } catch (NumberFormatException e) {
                returnValue = 1;
            }

        }

        return Integer.signum(returnValue);
    }


    /**
     * Get the version of the associated server.
     * If an error occurs, then return null.
     *
     * @return String
     */
    public String getServerVersion() {

        String returnValue = null;
        String url = getUrl() + "/Evoleon/Version";

        try {
            HttpResponse httpResponse = HTTPHelper.get(url, null, getCookie(), proxy);
            String[] responseStatus = HTTPHelper.manageResponseStatus(httpResponse);

            if (!responseStatus[0].equals("OK")) {
                EvoleonDialogHelper.showErrorDialog("Erreur de vérification de version", responseStatus[0], responseStatus[1]);
                return null;
            }

            if (HTTPHelper.responseContainsCookie(httpResponse))
                setCookie(HTTPHelper.getCookie(httpResponse, url));

            JSONObject jsonObject = new JSONArray(HTTPHelper.getResponseAsString(httpResponse)).getJSONObject(0);
            StringBuilder version = new StringBuilder();

            for (int j = 0; j < jsonObject.getJSONArray("majorVersions").length(); j++) {
                version.append(jsonObject.getJSONArray("majorVersions").getJSONObject(j).getString("value"));
                version.append('.');
            }

            for (int j = 0; j < jsonObject.getJSONArray("minorVersions").length(); j++) {
                version.append(jsonObject.getJSONArray("minorVersions").getJSONObject(j).getString("value"));
                version.append('.');
            }

            returnValue = version.substring(0, version.length() - 1);


        } catch (Exception e) {

            if (e instanceof UnknownHostException || e instanceof SocketException) {

                switch (EvoleonDialogHelper.showMultiOptionsDialog(EvoleonDialogType.ERROR, "Erreur d'accès réseau", "Tentative de connexion échouée.",
                                                                "La connexion au serveur " + getServerName() +
                                                                " n'a pas pu être établie. Veuillez vérifier les" +
                                                                " paramètres renseignés.\nSi vous utilisez un proxy, il peut être configuré en" +
                                                                " cliquant sur le bouton \"Configurer un proxy\".",
                                                                new String[]{"OK","Configurer un Proxy"}, 0, 0)) {
                    case 0:
                        break;
                    case 1:
                        configureProxy();
                        returnValue = getServerVersion();
                        break;
                }

            }
            else if (e instanceof ClientProtocolException) {
                EvoleonDialogHelper.showErrorDialog("Erreur de connexion",
                                                          "La connexion au serveur a échouée.",
                                                          "La connexion au serveur " + getServerName() + " n'a pas pu être établie : \n" +
                                                                  "L'URL du serveur est incorrecte.");
            } else {
                EvoleonDialogHelper.showErrorDialog("Erreur de vérification de version",
                                                          "Récupération de la version du serveur échouée.",
                                                          "La version du serveur " + getServerName() + " n'a pas pu être récupérée.");
            }

        }

        return returnValue;

    }


}
