package com.garnerix.utilities.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.DefaultProxyRoutePlanner;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

/**
 * Static helpers around Apache HttpClient. Every request method builds a new client through
 * initializeClient, so calls share no connections or cookie store.
 */
public class HTTPHelper {
    
    /**
     * Crée un proxy dont l'accès se fait à partir de paramètres nominatifs
     * 
     * @param hostName nom de l'hôte HTTP(S) du proxy
     * @param port numéro du port HTTP(S) du proxy
     * @return proxy
     */
    public static HttpHost createProxy(String hostName, int port){
        return new HttpHost(hostName, port);
    }
    
    /**
     * Récupère le cookie contenu dans une réponse à un requête POST ou GET.
     * Ce cookie peut être ensuite réinjecté dans les requêtes futures (par exemple en utilisant {@link #post(java.lang.String, java.util.Map, org.apache.http.cookie.Cookie, org.apache.http.HttpHost)})
     * 
     * @param r réponse contenant un cookie
     * @param baseUrlToRedeemCoookie url à laquelle accéder (l'accès à cette URL retourne un cookie)
     * @return cookie de session
     * @throws URISyntaxException si l'URL est invalide
     */
    public static Cookie getCookie(HttpResponse r, String baseUrlToRedeemCoookie) throws URISyntaxException{
        // Call responseContainsCookie first: without a Set-Cookie header, getFirstHeader returns
        // null and this line throws. Only parts containing '=' are kept, and each value is the
        // text between the first and second '='.
        String[] cookieDatas = r.getFirstHeader("Set-Cookie").getValue().split(";");
        Map<String, String> cookieParams = new HashMap<>(cookieDatas.length);
        for(String s : cookieDatas){
            if(s.contains("=")){
                cookieParams.put(s.split("=")[0].trim(), s.split("=", -1)[1]);
            }
        }
        // The cookie is named "Cookie" on purpose. post, get and sendMultipartData send the name
        // as the header name and the value as the header value, giving "Cookie: JSESSIONID=...".
        // If no JSESSIONID part was found, the value becomes "JSESSIONID=null".
        BasicClientCookie cookie = new BasicClientCookie("Cookie", "JSESSIONID="+cookieParams.get("JSESSIONID"));
        cookie.setDomain(new URI(baseUrlToRedeemCoookie).getHost());
        cookie.setPath(cookieParams.get("Path"));
        return cookie;
    }
    
    /**
     * Envoie une requête POST en y associant d'éventuels paramètres
     * 
     * @param baseUrl URL de la requête (sans paramètres)
     * @param parameters paramètres
     * @param cookie cookie à utiliser avec la requête
     * @param proxy en option, proxy à utiliser pour accéder à l'URL
     * @return réponse
     * @throws IOException 
     * @throws URISyntaxException 
     */
    public static HttpResponse post(String baseUrl, Map<String, String> parameters, Cookie cookie, HttpHost proxy) throws IOException, URISyntaxException{
        
        // A null proxy means a direct connection.
        CloseableHttpClient httpClient = initializeClient(proxy);
        // Construction de l'URL et associations des paramètres
        URIBuilder builder = new URIBuilder(baseUrl);
        // Parameters go into the query string even for POST, not into the body. A null or empty
        // map leaves the URL unchanged.
        if(parameters != null && !parameters.isEmpty()){
            Iterator<Map.Entry<String, String>> it = parameters.entrySet().iterator();
            while(it.hasNext()){
                Map.Entry<String, String> entry = it.next();
                builder.addParameter(entry.getKey(), entry.getValue());
            }
        }
        HttpPost post = new HttpPost(builder.build());
        if(cookie != null){
            post.addHeader(new BasicHeader(cookie.getName(), cookie.getValue()));
        }
        // The response body is kept in memory and the client is closed, so the caller reads the
        // response after the connection is released.
        return executeAndClose(httpClient, post);
    }
    
    /**
     * Envoie une requête GET en y associant d'éventuels paramètres
     * 
     * @param baseUrl URL de la requête (sans paramètres)
     * @param parameters paramètres
     * @param cookie cookie à utiliser avec la requête
     * @param proxy en option, proxy à utiliser pour accéder à l'URL
     * @return réponse
     * @throws URISyntaxException 
     * @throws IOException 
     */
    public static HttpResponse get(String baseUrl, Map<String, String> parameters, Cookie cookie, HttpHost proxy) throws URISyntaxException, IOException{
        
        CloseableHttpClient httpClient = initializeClient(proxy);
        // Construction de l'URL et associations des paramètres
        URIBuilder builder = new URIBuilder(baseUrl);
        // A null or empty map sends baseUrl as given.
        if(parameters != null && !parameters.isEmpty()){
            Iterator<Map.Entry<String, String>> it = parameters.entrySet().iterator();
            while(it.hasNext()){
                Map.Entry<String, String> entry = it.next();
                builder.addParameter(entry.getKey(), entry.getValue());
            }
        }
        HttpGet query = new HttpGet(builder.build());
        if(cookie != null){
            query.addHeader(new BasicHeader(cookie.getName(), cookie.getValue()));
        }
        return executeAndClose(httpClient, query);
    }
    
    /**
     * Envoie une requête POST multipart
     * 
     * @param url URL de la requête
     * @param parameters paramètres de la requête. property (String) => value (File ou Boolean)
     * @param cookie cookie à utiliser avec la requête
     * @param proxy en option, proxy à utiliser pour accéder à l'URL
     * @return réponse
     * @throws IOException 
     */
    public static HttpResponse sendMultipartData(String url, Map<String, Object> parameters, Cookie cookie, HttpHost proxy) throws IOException{
        CloseableHttpClient httpClient = initializeClient(proxy);
        
        HttpPost post = new HttpPost(url);
        if(cookie != null){
            post.addHeader(new BasicHeader(cookie.getName(), cookie.getValue()));
        }
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        // Only File and Boolean values become parts. Values of any other type are skipped without
        // error.
        if(parameters != null && !parameters.isEmpty()){
            Iterator<Map.Entry<String, Object>> it = parameters.entrySet().iterator();
            while(it.hasNext()){
                Map.Entry<String, Object> entry = it.next();
                if(entry.getValue() instanceof File){
                    entityBuilder.addBinaryBody(entry.getKey(), (File) entry.getValue());
                }
                if(entry.getValue() instanceof Boolean){
                    entityBuilder.addTextBody(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        // With no usable parameters, an empty multipart entity is still sent.
        post.setEntity(entityBuilder.build());
        return executeAndClose(httpClient, post);
    }
    
    /**
     * Extrait le contenu d'une réponse sous forme d'une chaîne de caractères
     * 
     * @param r réponse
     * @return texte de la réponse
     * @throws IOException 
     */
    public static String getResponseAsString(HttpResponse r) throws IOException{
        HttpEntity httpEntity = r.getEntity();
        // No charset is given, so the platform default charset decodes the body.
        BufferedReader reader = new BufferedReader(new InputStreamReader(httpEntity.getContent()));
        String inputLine;
        StringBuilder sb = new StringBuilder();
        try {
            // readLine strips line breaks and the lines are joined with no separator, so "a\nb" comes
            // back as "ab".
            while ((inputLine = reader.readLine()) != null) {
                sb.append(inputLine);
            }
        } finally {
            reader.close();
            EntityUtils.consume(httpEntity);
        }
        return sb.toString();
    }
    
    /**
     * Détermine si la réponse contient un cookie ou pas
     * 
     * @param r réponse
     * @return true si la réponse contient un cookie
     */
    public static boolean responseContainsCookie(HttpResponse r){
        return r.getFirstHeader("Set-Cookie") != null;
    }
    
    /**
     * Retourne des informations utiles contenues dans une réponse
     * 
     * @param r réponse
     * @return [0] titre de la réponse, [1] détail de la réponse
     */
    public static String[] manageResponseStatus(HttpResponse r){
        String[] responseDatas = new String[2];
        // Both cells are always filled. Any code other than 200, 302, 404 or 503 gives, for
        // example, "Erreur 500 - Internal Server Error".
        switch(r.getStatusLine().getStatusCode()){
            case HttpURLConnection.HTTP_OK:
                responseDatas[0] = "OK";
                responseDatas[1] = "Requête traitée avec succès.";
                break;

            case HttpURLConnection.HTTP_MOVED_TEMP:
                responseDatas[0] = "Erreur 302 - Déplacé temporairement";
                responseDatas[1] = "Requête redirigée.";
                break;
                
            case HttpURLConnection.HTTP_NOT_FOUND:
                responseDatas[0] = "Erreur 404 - Page introuvable";
                responseDatas[1] = "La page demandée est introuvable.";
                break;
                
            case HttpURLConnection.HTTP_UNAVAILABLE:
                responseDatas[0] = "Erreur 503 - Service indisponible";
                responseDatas[1] = "Service temporairement indisponible ou en maintenance.";
                break;
                
            default:
                responseDatas[0] = "Erreur rencontrée";
                responseDatas[1] = "Erreur " + r.getStatusLine().getStatusCode() + " - " + r.getStatusLine().getReasonPhrase();
                break;
        }
        return responseDatas;
    }
    
    /**
     * With a proxy, every route goes through that host; otherwise the default client is used.
     */
    private static CloseableHttpClient initializeClient(HttpHost proxy){
        CloseableHttpClient httpClient;
        // On vérifie si un proxy doit être utilisé
        if(proxy != null){
            HttpRoutePlanner routePlanner = new DefaultProxyRoutePlanner(proxy);
            httpClient = HttpClients.custom().setRoutePlanner(routePlanner).build();
        }
        else{
            httpClient = HttpClients.createDefault();
        }
        return httpClient;
    }
    
    /**
     * Envoie la requête puis ferme le client, en gardant en mémoire le contenu de la réponse pour
     * qu'il reste lisible après l'appel.
     */
    private static HttpResponse executeAndClose(CloseableHttpClient httpClient, HttpUriRequest request) throws IOException{
        try {
            HttpResponse response = httpClient.execute(request);
            if(response.getEntity() != null){
                response.setEntity(new BufferedHttpEntity(response.getEntity()));
            }
            return response;
        } finally {
            httpClient.close();
        }
    }
}
