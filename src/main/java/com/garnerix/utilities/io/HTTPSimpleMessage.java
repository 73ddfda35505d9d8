/*
 * Sends one request of the form urlBase?name=value&... and reads a plain-text reply whose first
 * non-blank line is a status ("0" success, "1" server error) and whose later lines form the
 * message. The constructor fixes the target and parameters. requestWithoutFeedback returns a
 * Response directly. requestWithFeedback shows a progress window, puts any failure in an error
 * dialog and returns only the success message. Both go through request, which encodes the
 * parameters, connects, may offer a browser or manual-proxy fallback, and turns each failure into
 * a CLIENT_ERROR or SERVER_ERROR Response.
 */
package com.garnerix.utilities.io;

import com.garnerix.utilities.display.ComponentHelper;
import com.garnerix.utilities.display.DialogHelper;
import com.garnerix.utilities.display.SimpleProgressionPanel;
import com.garnerix.utilities.execution.BrowserLauncher;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.execution.ThrowableThrower;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Properties;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.UIManager;

/**
 * Objet appelant un service HTTP(S) suivant un protocole simple de ce type : points d'interrogation suivi de paramètres suivant la forme nom=valeur
 *
 * noimporte_quelle_url?param1=valeur&param2=valeur&...&paramN=valeur
 *
 * La réponse attendue commence par une ligne contenant le code de retour (0 succès, 1 erreur),
 * suivie du message.
 *
 */
public class HTTPSimpleMessage {

    /**
     * SUCCESS is used only when the reply's status line is exactly "0".
     */
    public static final int SUCCESS = 0;
    /**
     * SERVER_ERROR covers a reply whose status line is "1", a reply with no non-blank line, and a
     * status line that is neither "0" nor "1".
     */
    public static final int SERVER_ERROR = 1;
    /**
     * CLIENT_ERROR covers failures on this side: encoding the parameters, an invalid URL, a failed
     * connection or TLS handshake, a refused browser launch and read errors.
     */
    public static final int CLIENT_ERROR = 2;
    
    public static final String HTTPS_PROTOCOL_STRING = "https";
    public static final String KEYSTORE_CLASSPATH = "com/garnerix/utilities/ssl/keystore.jks";
    public static final String KEYSTORE_PASSWORD = "<KEYSTORE_PASSWORD>";
    public static final String CERTIFICATE_NAME = "false_aut_cert";
    
    private Component parent;
    private String title;
    private String urlBase;
    private Parameter[] urlParameters;
    /**
     * When true, a failed connection (other than an SSL handshake failure) opens a dialog offering
     * the browser or a manual proxy; when false, it yields a CLIENT_ERROR at once.
     */
    private boolean tryProxyBypass;
    /**
     * Used only to decode the reply body. The parameters are always URL-encoded as UTF-8, whatever
     * this is set to.
     */
    private Charset responseCharset;   
    
    /**
     * Holds the outcome of one request: one of the three status constants plus either the server's
     * message or a local error text.
     */
    public static class Response{
        private int status;
        private String message;

        public Response(int status, String message){
            this.status = status;
            this.message = message;
        }

        public int getStatus(){
            return status;
        }

        public String getMessage(){
            return message;
        }

    }
    
    /**
     * One name/value pair of the query string. Only the value is URL-encoded; the name is inserted
     * as it is.
     */
    public static class Parameter{
        private String name;
        private String value;

        public Parameter(String name, String value){
            this.name = name;
            this.value = value;
        }

        public String getName(){
            return name;
        }

        public String getValue(){
            return value;
        }

    }

    public HTTPSimpleMessage(Component parent, String title, String urlBase, Parameter[] urlParameters, boolean tryProxyBypass, Charset responseCharset){
        this.parent = parent;
        this.title = title;
        this.urlBase = urlBase;
        this.urlParameters = urlParameters;
        this.tryProxyBypass = tryProxyBypass;
        this.responseCharset = responseCharset;
    }

    public HTTPSimpleMessage(Component parent, String title, String urlBase, Parameter[] urlParameters, boolean tryProxyBypass){
        // Defaults the reply charset to UTF-8.
        this(parent, title, urlBase, urlParameters, tryProxyBypass, Charset.forName("UTF-8"));
    }
    
    /**
     * Effectuer une requête au serveur en construisant une chaîne d'appel,
     * en affichant une fenêtre de progression et en trouvant éventuellement
     * le proxy HTTP de l'utilisateur.
     * 
     * @return un message provenant du serveur suite au traitement de la requête, s'il réussi, s'il est différent de 0, un message d'erreur s'affichera dans une fenêtre et rien ne sera retourné dans la méthode.
     */
    public String requestWithFeedback(){
        // The progress window is made visible before the task starts, so the user sees it during
        // the whole request.
        final SimpleProgressionPanel progressionPanel = buildProgressionPanel();
        // A one-element array lets the anonymous task store a result that this method can read
        // afterwards, since a captured local must be effectively final.
        final String[] returnValue = {null};
        ThrowableThrower throwableThrower = new ThrowableThrower() {

            @Override
            public void doThrowingTask() throws Exception {
                // These pauses (1.5 s before the request and 0.5 s before closing) keep the
                // progress window on screen long enough to be read even when the server answers at
                // once.
                Thread.sleep(1500);
                HTTPSimpleMessage.Response response = request(progressionPanel);
                // request returns null when the user chose to continue in the browser; the result
                // then stays null and no dialog is shown.
                if (response != null) {
                    if(response.getStatus() != SUCCESS){
                        DialogHelper.showErrorBox(progressionPanel, "Erreur durant la requête", response.getMessage());
                    }
                    else{
                        returnValue[0] = response.getMessage();
                    }
                }
                // The progress window is found again from the panel, because buildProgressionPanel
                // returns only the panel.
                Thread.sleep(500);
                Window progressionWindow = ComponentHelper.getFirstParentWindow(progressionPanel);
                progressionWindow.dispose();
            }
        };
        throwableThrower.executeUsingManager(ThrowableHelper.createBestThrowableManager());
        // Null unless the server answered with status "0".
        return returnValue[0];
    }
    
    /**
     * Effectuer une requête au serveur sans afficher de fenêtre de progression
     * 
     * @return un message d'erreur, ou une réponse positive/négative du serveur
     */
    public HTTPSimpleMessage.Response requestWithoutFeedback(){
        // Passing a null panel skips every progress update inside request.
        return request(null);
    }
    
    /**
     * Veuillez utiliser à la place requestWithoutFeedback ou requestWithFeedback
     * @param panel panneau de progression à mettre à jour, ou null
     * @return réponse, ou null si l'utilisateur passe par son navigateur
     */
    private HTTPSimpleMessage.Response request(SimpleProgressionPanel panel) {

        if (panel != null) {
            panel.setProgression("Construction de la chaîne d'appel", 10);
        }

        // The query is built in order, with '&' only between pairs. For example a="x y" and b="é"
        // give "a=x+y&b=%C3%A9". With null parameters the string stays empty and the URL ends in a
        // bare "?".
        String urlParametersString = "";
        try {
            if (urlParameters != null) {
                for (int i = 0; i < urlParameters.length; i++) {
                    if (i > 0) {
                        urlParametersString += "&";
                    }
                    urlParametersString += urlParameters[i].getName() + "=" + URLEncoder.encode(urlParameters[i].getValue(), "UTF-8");
                }
            }

        } catch (UnsupportedEncodingException ex) {
            return new HTTPSimpleMessage.Response(HTTPSimpleMessage.CLIENT_ERROR, "Echec lors de la mise en forme de la chaîne d'appel au serveur.");
        }

        if(panel != null){
            panel.setProgression("Vérification de la chaîne d'appel", 20);
        }

        URL url;
        try {
            // The "?" is always appended, even when there are no parameters.
            url = new URL(urlBase + "?" + urlParametersString);
        } catch (MalformedURLException ex) {
            return new HTTPSimpleMessage.Response(HTTPSimpleMessage.CLIENT_ERROR, "Adresse d'accès au serveur invalide.");
        }

        if(panel != null) {
            panel.setProgression("Connexion au serveur en cours...", 40);
        }

        HttpURLConnection httpUrlConnection = null;
        SSLSocketFactory sslSocketFactory = null;

        try {
            // openConnection only prepares the connection. connect() is called here so that
            // network, proxy and TLS failures surface in the catches below rather than while
            // reading.
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.connect();
        } 
        catch(SSLHandshakeException ssle){
            return new HTTPSimpleMessage.Response(HTTPSimpleMessage.CLIENT_ERROR, "Erreur lors de la connexion sécurisée, communication avec le serveur impossible!");
        }
        catch (Exception ex) {
            boolean success = false;
            if(tryProxyBypass) {
                // The dialog offers three choices, "Solution 1", "Solution 2" and "Abandon". The
                // switch below handles only return values 0 and 1. Any other value, such as the
                // abandon choice, leaves success false and ends in the connection error.
                int userwannaproxy = DialogHelper.showMessageBox(parent, "La connexion a échoué", "La connexion au serveur d'activation a échoué. Il se peut que cela soit dû à l'existence d'un proxy dans votre réseau. Vous pouvez essayer ce qui suit :\n\n" + "Solution 1 : récupérer la clef d'activation à l'aide de votre navigateur Web.\n\n" + "Solution 2 : réessayer en définissant les paramètres d'accès à votre proxy", JOptionPane.QUESTION_MESSAGE, true, new String[]{"Solution 1", "Solution 2", "Abandon"});

                switch (userwannaproxy) {
                    case 0:
                        try {
                            // "&explicit=1" is appended to the same URL for the browser. Since a
                            // "?" is always present, it always joins the existing query string.
                            BrowserLauncher.openURL(url.toExternalForm() + "&explicit=1");
                            DialogHelper.showInformationBox(parent, "Lancement du navigateur", "Veuillez attendre que votre navigateur web s'ouvre et suivez les instructions qui s'affichent dans la page.");
                        } catch (IOException ex2) {
                            return new HTTPSimpleMessage.Response(HTTPSimpleMessage.CLIENT_ERROR, "Erreur lors de l'ouverture du navigateur");
                        }
                        // Null signals that the request was handed to the browser. It is neither a
                        // success nor an error Response.
                        return null;
                    case 1:
                        try {
                            // The connection is retried even if the user cancels or leaves a field
                            // blank. In that case the proxy settings stay as they were.
                            askForProxyActivation();
                            // A second URL connection is opened through the proxy system
                            // properties just set. On success it replaces httpUrlConnection, which
                            // is then read below.
                            if(url.getProtocol().equals("https")){
                                HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) url.openConnection();
                                httpUrlConnection = httpsUrlConnection;
                                if (sslSocketFactory != null) {
                                    httpsUrlConnection.setSSLSocketFactory(sslSocketFactory);
                                }
                                httpsUrlConnection.connect();
                            }
                            else{
                                httpUrlConnection = (HttpURLConnection) url.openConnection();
                                httpUrlConnection.connect();
                            }
                            success = true;
                        } catch (IOException ex2) {
                            // L'échec est signalé par le message d'erreur ci-dessous
                        }
                        break;
                }
            }
            // Execution reaches the reading step only if the first connect succeeded or the proxy
            // retry set success to true.
            if(!tryProxyBypass || !success) {
                return new HTTPSimpleMessage.Response(HTTPSimpleMessage.CLIENT_ERROR, "Erreur de connexion au serveur : \n\nLe serveur ne répond pas ou il est inaccessible par le réseau.\nLa requête n'a pas pu aboutir.");
            }
        }

        if(panel != null) {
            panel.setProgression("Lecture de la réponse du serveur en cours...", 70);
        }

        // Collects the message lines after the status line, joined with '\n'.
        StringBuffer returnString = new StringBuffer();
        String responseStatus = null;
        try {
            // getContent is cast to InputStream and decoded with responseCharset. For example,
            // with the default UTF-8 a reply with Latin-1 accents would be read wrongly.
            InputStreamReader isReader = new InputStreamReader((InputStream)httpUrlConnection.getContent(), responseCharset);
            BufferedReader bufferedReader = new BufferedReader(isReader);
            String s;
            int idx = 0;

            // La première ligne non vide est le code de retour, les suivantes forment le message
            while ((s = bufferedReader.readLine()) != null) {
                // idx counts non-blank status plus message lines read so far. Blank lines are
                // skipped only while idx is 0, so a reply "\n0\nhello\nworld" gives status "0" and
                // message "hello\nworld". Blank lines after the status are kept in the message.
                if (idx == 0) {
                    responseStatus = s;
                    if (responseStatus.trim().equals("")) {
                        responseStatus = null;
                        continue;
                    }

                    idx++;
                } else {
                    // The first message line is appended without a newline, and each later one is
                    // preceded by one. No trailing newline is ever added.
                    if (idx > 1) {
                        returnString.append('\n');
                    }
                    returnString.append(s);
                    idx++;
                }
            }
            bufferedReader.close();

        } catch (IOException ex) {
            return new HTTPSimpleMessage.Response(HTTPSimpleMessage.CLIENT_ERROR, "Erreur lors de la lecture de la réponse du serveur.\n" + ex.getMessage());
        } finally {
            // httpUrlConnection is non-null here, because every path that failed to connect has
            // already returned.
            httpUrlConnection.disconnect();
        }

        if (panel != null) {
            panel.setProgression("Fin de la requête", 100);
        }

        if (responseStatus == null) {
            return new HTTPSimpleMessage.Response(HTTPSimpleMessage.SERVER_ERROR, "Aucune réponse du serveur.");
        }

        // The status line is compared exactly, untrimmed, so " 0" or "0 " falls through to the
        // unexpected-form error.
        if (responseStatus.equals("1")) {
            return new HTTPSimpleMessage.Response(HTTPSimpleMessage.SERVER_ERROR, returnString.toString());
        }

        if (responseStatus.equals("0")) {
            return new HTTPSimpleMessage.Response(HTTPSimpleMessage.SUCCESS, returnString.toString());
        }

        return new HTTPSimpleMessage.Response(HTTPSimpleMessage.SERVER_ERROR, "La réponse du serveur a une forme inattendue, elle n'a pas pu être analysée.");

    }
    
    private SimpleProgressionPanel buildProgressionPanel() {
        // A borderless window owned by the first window above parent. It is sized with pack() and
        // centred before it is shown.
        JWindow progressionWindow = new JWindow(ComponentHelper.getFirstParentWindow(parent));
        progressionWindow.getContentPane().setLayout(new GridLayout(1, 1));

        SimpleProgressionPanel simpleProgressionPanel = new SimpleProgressionPanel();
        simpleProgressionPanel.setBorder(UIManager.getBorder("ToolTip.border"));
        // A null title falls back to a generic "request in progress" label.
        simpleProgressionPanel.getTitleArea().setText(title != null ? title : "Requête en cours...");
        simpleProgressionPanel.getMessageArea().setText("Recherche du serveur...");
        progressionWindow.getContentPane().add(simpleProgressionPanel);
        progressionWindow.pack();
        ComponentHelper.centerFrameOnScreen(progressionWindow);
        progressionWindow.setVisible(true);

        return simpleProgressionPanel;
    }
    
    /**
     * Fenêtre de dialogue qui demande les paramètres d'accès (adresse du serveur
     * et port) au proxy HTTP de l'utilisateur
     */
    private void askForProxyActivation() {

        // A two-by-two grid of labels and text fields for the proxy host and port.
        JPanel dialogPanel = new JPanel(new GridLayout(2, 2));
        JLabel label = new JLabel("Serveur Proxy HTTP : ");
        dialogPanel.add(label);
        JTextField tfProxyString = new JTextField();
        dialogPanel.add(tfProxyString);
        label = new JLabel("Port Proxy HTTP : ");
        dialogPanel.add(label);
        JTextField tfProxyPort = new JTextField();
        dialogPanel.add(tfProxyPort);

        Object choice = DialogHelper.showOptionDialog(parent, "Choix des paramètres du proxy", dialogPanel, JOptionPane.QUESTION_MESSAGE, new String[]{"Valider", "Annuler"}, 400, 150);
        // The proxy is set only when the user clicks the validate button and both fields are
        // non-blank. Otherwise nothing changes.
        if ("Valider".equals(choice)) {
            String proxyString = tfProxyString.getText();
            String proxyPort = tfProxyPort.getText();
            if (proxyString != null && !proxyString.trim().equals("") && proxyPort != null && !proxyPort.trim().equals("")) {
                // These are JVM-wide system properties, so the proxy also applies to every later
                // HTTP and HTTPS URL connection in the process, not just this request.
                Properties systemProperties = System.getProperties();
                systemProperties.put("http.proxyHost", proxyString);
                systemProperties.put("http.proxyPort", proxyPort);
                systemProperties.put("https.proxyHost", proxyString);
                systemProperties.put("https.proxyPort", proxyPort);
            }
        }
    }
}
