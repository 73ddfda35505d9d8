/*
 * A remote server that publishes services, together with its name, description, URL, login
 * credentials and the services fetched from it. refreshServiceList first makes sure credentials
 * are present, asking for them through requestLoginAndPassword if needed. It then posts a JSON-RPC
 * "getServiceList" request to the server's ServiceServlet and rebuilds the service map from the
 * reply, with each entry built by ServiceFactory. Services are keyed by name, and the first
 * service under a given name is kept. Changing the name or URL drops both the cached services and
 * the credentials, since they belonged to the previous server.
 */
package com.garnerix.evoleon.project.services;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialog;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.utilities.json.rpc.HttpJsonRPCMessage;
import com.garnerix.utilities.json.rpc.JsonRPCError;
import com.garnerix.utilities.json.rpc.JsonRPCRequest;
import com.garnerix.utilities.json.rpc.JsonRPCResponse;
import com.garnerix.utilities.net.URLHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceSource {
    private String name;
    private String description;
    private String url;
    private String login;
    private String password;
    /**
     * Services keyed by their name. addService keeps this map free of null and empty names.
     */
    private HashMap<String,Service> services;
    
    public ServiceSource(String name, String description, String url) {
        this.name = name;
        this.description = description;
        this.url = url;
        this.services = new HashMap();
    }
    
    /**
     * Returns true only when the server answered successfully and its reply parsed as an object
     * holding a "serviceList" array. Individual entries that fail to parse are skipped, and true
     * is still returned.
     */
    public boolean refreshServiceList() {
        // The endpoint is the cleaned base URL with "/ServiceServlet" appended. This local
        // variable shadows the url field.
        String url = URLHelper.cleanUrl(this.url, false, true) + "/ServiceServlet";
        this.requestLoginAndPassword();
        // Both credentials are checked straight after the prompt returns, so this depends on the
        // dialog's setVisible call not returning before the user has submitted or closed it. If
        // nothing valid was entered, nothing is sent.
        if(this.login == null || this.password == null) {
            return false;
        }
        Map<String, Object> parameterMap = new HashMap<String,Object>();
        // The request carries the source's name, the method "getServiceList" and an empty
        // parameter map.
        JsonRPCRequest jsonRPCRequest = new JsonRPCRequest(this.name, "getServiceList", parameterMap);
        
        HttpJsonRPCMessage.Parameter[] postParameters = new HttpJsonRPCMessage.Parameter[1];
        // The serialised request travels as a single POST parameter named "service".
        postParameters[0] = new HttpJsonRPCMessage.Parameter("service", jsonRPCRequest.toString());
        
        HttpJsonRPCMessage httpJsonRPCMessage = new HttpJsonRPCMessage(url, this.login, this.password, postParameters);
        JsonRPCResponse jsonRPCResponse = httpJsonRPCMessage.request();
        if(!jsonRPCResponse.indicateSuccess()) {
            EvoleonDialogHelper.showErrorDialog("Rafraichissement des services", 
                    "Erreur lors du rafraichissement des services", "Erreur lors du rafraichissement des services : \n"
                    + "Code d'erreur : " + jsonRPCResponse.getError().getCode() + "\n"
                    + "Message d'erreur : " + jsonRPCResponse.getError().getMessage());
            // On an account error, the credentials are cleared and the method calls itself. That
            // call prompts again and repeats the request. Its result is not used, and this call
            // still returns false.
            if(jsonRPCResponse.getError().getCode() == JsonRPCError.ACCOUNT_ERROR_CODE) {
                this.login = null;
                this.password = null;
                this.refreshServiceList();
            }
            return false;
        }
        else {
            // The result object is serialised and parsed again as a JSONObject, so any result type
            // whose text is not a JSON object falls into the catch below.
            String resultText = jsonRPCResponse.getResult().toString();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(resultText);
            } catch (JSONException e) {
                EvoleonDialogHelper.showErrorDialog("Rafraichissement des services", 
                    "Erreur lors du rafraichissement des services", "Impossible de lire la requÃ¨te");
                return false;
            }
            JSONArray jsonArray = null;
            try {
                jsonArray = jsonObject.getJSONArray("serviceList");
            } catch (JSONException e) {
                EvoleonDialogHelper.showErrorDialog("Rafraichissement des services", 
                    "Erreur lors du rafraichissement des services", "Impossible de parser la rÃ©ponse du serveur");
                return false;
            }
            // The old services are cleared only here, after the reply has parsed. Any earlier
            // failure leaves the previous list in place.
            this.services.clear();
            int length = jsonArray.length();
            for(int i = 0; i < length; i++) {
                try {
                    jsonObject = jsonArray.getJSONObject(i);
                    String serviceName = jsonObject.getString("serviceName");
                    String serviceDescription = jsonObject.getString("serviceDescription");
                    String serviceContentType = jsonObject.getString("serviceContentType");
                    Object serviceJsonInParameters = jsonObject.get("serviceInParameters");
                    // The input and output parameter descriptions are read as raw values, and Java
                    // escape sequences in their text are undone before being handed to
                    // ServiceFactory.
                    String serviceInParameters = StringEscapeUtils.unescapeJava(serviceJsonInParameters.toString());
                    Object serviceJsonOutParameters = jsonObject.get("serviceOutParameters");
                    String serviceOutParameters = StringEscapeUtils.unescapeJava(serviceJsonOutParameters.toString());
                    this.addService(ServiceFactory.createService(serviceName, serviceDescription, 
                            serviceInParameters, serviceOutParameters, serviceContentType));
                } catch (JSONException e) {
                    // A missing or ill-typed field skips only this entry, and the loop moves on to
                    // the next one.
                    e.printStackTrace();
                }
            }
            return true;
        }
    }
    
    
    
    /*
     ************************************************************************************************
     *              GETTERS & SETTERS
     ************************************************************************************************
     */

    public String getName() {
        return name;
    }

    /**
     * A new name means a different server identity, so cached services and credentials are
     * discarded. The next refresh will prompt again.
     */
    public void setName(String name) {
        this.name = name;
        this.services.clear();
        this.login = null;
        this.password = null;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Same reset as setName, since services and credentials belong to the old address.
     */
    public void setUrl(String url) {
        this.url = url;
        this.services.clear();
        this.login = null;
        this.password = null;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns a live view of the map's values. It reflects later additions and clears, but not the
     * map replacement done by removeServices.
     */
    public Collection<Service> getServices() {
        return this.services.values();
    }
    
    /**
     * Rejects null services, null or empty names and names already present. The first service
     * registered under a name wins, and the result says whether it was stored.
     */
    public boolean addService(Service service) {
        if(service != null && service.getName() != null && !service.getName().equals("")) {
            if(!this.services.containsKey(service.getName())) {
                this.services.put(service.getName(), service);
                return true;
            }
        }
        return false;
    }
    
    /**
     * Installs a fresh map rather than clearing the old one, so collections obtained earlier from
     * getServices keep their old contents.
     */
    public void removeServices() {
        this.services = new HashMap();
    }
    
    public Service getServiceByName(String name) {
        return this.services.get(name);
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Copies the fields and credentials. The service map is copied shallowly with HashMap.clone,
     * so the clone gets its own map but shares the same Service objects.
     */
    @Override
    public ServiceSource clone() {
        ServiceSource clone = new ServiceSource(name, description, url);
        clone.setLogin(this.login);
        clone.setPassword(this.password);
        clone.services = (HashMap<String,Service>)this.services.clone();
        return clone;
    }
    
    /**
     * Shows a login dialog only when either credential is missing. Any value already set is
     * pre-filled. The OK button accepts only a non-empty login together with a non-empty password.
     * Otherwise it sets both back to null, shows an error and leaves the dialog open.
     */
    public void requestLoginAndPassword() {
        if(this.login == null || this.password == null) {
            final ServiceLoginPanel serviceLoginPanel = new ServiceLoginPanel();
            
            JButton okButton = new JButton("Valider");
            JButton[] buttons = new JButton[1];
            buttons[0] = okButton;
            
            final EvoleonDialog dialog = EvoleonDialogHelper.buildAndPositionDialog("Nom d'utilisateur et mot de passe", 
                    "Veuillez renseigner vos noms d'utilisateur et mot de passe pour le serveur " + this.name, serviceLoginPanel, buttons);
            
            if(this.login != null) {
                serviceLoginPanel.getLoginField().setText(this.login);
            }
            if(this.password != null) {
                serviceLoginPanel.getPasswordField().setText(this.password);
            }
            okButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    ServiceSource.this.login = serviceLoginPanel.getLoginField().getText();
                    ServiceSource.this.password = new String(serviceLoginPanel.getPasswordField().getPassword());
                    if(ServiceSource.this.login != null 
                            && ServiceSource.this.password != null
                            && !ServiceSource.this.login.isEmpty()
                            && !ServiceSource.this.password.isEmpty()){
                        // Closing the dialog only on valid input keeps the user in the dialog
                        // until both fields are filled.
                        dialog.dispose();
                    }
                    else {
                        ServiceSource.this.login = null;
                        ServiceSource.this.password = null;
                        EvoleonDialogHelper.showErrorDialog("Identifiants incorrects", "Identifiants incorrects",
                                "Le nom d'utilisateur et le mot de passe ne doivent pas Ãªtre vide");
                    }
                }
            });
            // Makes Enter trigger the OK button inside the login panel.
            serviceLoginPanel.getRootPane().setDefaultButton(okButton);
            dialog.setVisible(true);
        }
    }
    
    /**
     * Does a linear scan using Service.compare rather than a key lookup, so a match can be found
     * under a different name. It stops at the first match and returns false on an empty map.
     */
    public boolean containService(Service service) {
        boolean contain = false;
        Iterator<String> iterator = this.services.keySet().iterator();
        while(iterator.hasNext() && !contain) {
            String name = iterator.next();
            if(service.compare(this.services.get(name))) {
                contain = true;
            }
        }
        return contain;
    }
}
