/*
 * Stand-in for the service-source server that project service sources point at (the original
 * server program cannot be had). It speaks the protocol the client side expects:
 *   GET <url>/ServiceServlet?service=<URL-encoded JSON-RPC 2.0 request>, HTTP Basic authentication.
 * Methods: "getServiceList" (the services of the data file) and one method per service name,
 * answering a Card built from the record of the service's data whose key equals the parameter.
 * Wrong credentials give the JSON-RPC error -86 (the client then asks for them again).
 *
 * Start (org.json is the only library needed):
 *   java -cp <path to json-20260814.jar> stubs/service-server/ServiceServer.java [port] [data.json]
 * port 0 (the default) takes a free port; the first line printed is "Listening on http://localhost:<port>".
 * Without data.json, services.json beside this file is used. It listens on 127.0.0.1 only.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceServer {

    /** Error code that makes the client forget its credentials. */
    static final int ACCOUNT_ERROR_CODE = -86;

    private final JSONObject data;

    ServiceServer(JSONObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dataFile = args.length > 1 ? new File(args[1])
                : new File(new File(ServiceServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile(), "services.json");
        if (!dataFile.isFile()) {
            dataFile = new File("stubs/service-server/services.json");
        }
        ServiceServer server = new ServiceServer(new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/ServiceServlet", server::handle);
        http.start();
        System.out.println("Listening on http://localhost:" + http.getAddress().getPort());
        System.out.flush();
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            reply = answer(exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Authorization"));
        } catch (Exception e) {
            reply = error(JSONObject.NULL, -32700, "Requête illisible : " + e.getMessage());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Builds the JSON-RPC reply for the raw query string and the Authorization header. */
    JSONObject answer(String rawQuery, String authorization) throws Exception {
        JSONObject request = new JSONObject(queryParameter(rawQuery, "service"));
        Object id = request.opt("id");
        if (id == null) {
            id = JSONObject.NULL;
        }
        if (!authorized(authorization)) {
            return error(id, ACCOUNT_ERROR_CODE, "Nom d'utilisateur ou mot de passe incorrect.");
        }
        String method = request.getString("method");
        JSONObject params = request.optJSONObject("params");
        if ("getServiceList".equals(method)) {
            return result(id, serviceList());
        }
        JSONObject service = findService(method);
        if (service == null) {
            return error(id, -32601, "Service inconnu : " + method);
        }
        String key = service.getString("key");
        String wanted = params == null ? null : params.optString(key, null);
        if (wanted == null) {
            return error(id, -32602, "Paramètre manquant : " + key);
        }
        JSONArray records = service.getJSONArray("records");
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            if (wanted.equals(record.optString(key))) {
                return result(id, new JSONObject().put("Card", card(service, record)));
            }
        }
        return error(id, 2, "Aucune fiche pour " + key + " = " + wanted);
    }

    private static String queryParameter(String rawQuery, String name) throws Exception {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equal = pair.indexOf('=');
                if (equal > 0 && pair.substring(0, equal).equals(name)) {
                    return URLDecoder.decode(pair.substring(equal + 1), "UTF-8");
                }
            }
        }
        throw new IllegalArgumentException("paramètre \"" + name + "\" absent");
    }

    private boolean authorized(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return false;
        }
        String pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        if (colon < 0) {
            return false;
        }
        JSONObject users = data.getJSONObject("users");
        String password = users.optString(pair.substring(0, colon), null);
        return password != null && password.equals(pair.substring(colon + 1));
    }

    private JSONObject findService(String name) {
        JSONArray services = data.getJSONArray("services");
        for (int i = 0; i < services.length(); i++) {
            if (services.getJSONObject(i).getString("name").equals(name)) {
                return services.getJSONObject(i);
            }
        }
        return null;
    }

    /** The service list: the in-schema asks for the key, the out-schema for a Card object. */
    private JSONObject serviceList() {
        JSONArray list = new JSONArray();
        JSONArray services = data.getJSONArray("services");
        for (int i = 0; i < services.length(); i++) {
            JSONObject service = services.getJSONObject(i);
            String key = service.getString("key");
            JSONObject in = new JSONObject().put("type", "object").put("properties",
                    new JSONObject().put(key, new JSONObject().put("id", key).put("type", "string").put("required", true)));
            JSONObject out = new JSONObject().put("type", "object").put("properties",
                    new JSONObject().put("Card", new JSONObject().put("id", "Card").put("type", "object").put("required", true)));
            list.put(new JSONObject()
                    .put("serviceName", service.getString("name"))
                    .put("serviceDescription", service.optString("description", ""))
                    .put("serviceContentType", "fiche")
                    .put("serviceInParameters", in)
                    .put("serviceOutParameters", out));
        }
        return new JSONObject().put("serviceList", list);
    }

    /** A card holding one String value per field of the record, the key first. */
    private JSONObject card(JSONObject service, JSONObject record) {
        String key = service.getString("key");
        JSONArray values = new JSONArray();
        values.put(new JSONObject().put("name", key).put("type", "String").put("value", record.getString(key)));
        for (Iterator<String> names = record.keys(); names.hasNext();) {
            String name = names.next();
            if (!name.equals(key)) {
                values.put(new JSONObject().put("name", name).put("type", "String").put("value", String.valueOf(record.get(name))));
            }
        }
        return new JSONObject()
                .put("name", service.getString("name") + " " + record.getString(key))
                .put("author", "service-server")
                .put("description", service.optString("description", ""))
                .put("isPrototype", false)
                .put("isRefList", false)
                .put("NamedValueList", new JSONObject().put("prototypeName", "").put("NamedValue", values));
    }

    private static JSONObject result(Object id, Object result) {
        return new JSONObject().put("jsonrpc", "2.0").put("id", id).put("result", result);
    }

    private static JSONObject error(Object id, int code, String message) {
        return new JSONObject().put("jsonrpc", "2.0").put("id", id)
                .put("error", new JSONObject().put("code", code).put("message", message));
    }
}
