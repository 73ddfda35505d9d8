/*
 * Represents a JSON-RPC 2.0 request: an id, a method name and params that are a List, a Map or
 * absent. It is built either from Java values or by parsing request text; in the parsing path,
 * nested org.json objects and arrays are turned into HashMaps and ArrayLists by convertToMap and
 * convertToList. Both paths go through the same setters, which reject non-scalar ids, blank method
 * names and params of any other type. toJsonObject and toString produce the wire form again, with
 * "jsonrpc" set to JSON_RPC_VERSION.
 */
package com.garnerix.utilities.json.rpc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRPCRequest {

    /**
     * Static and not final: parse compares against it and toJsonObject writes it, so changing it
     * affects every instance.
     */
    public static String JSON_RPC_VERSION = "2.0";
    private String method;
    private Object params;
    private Object id;

    /**
     * Recursively copies an object into a HashMap, so {"a":{"b":[1,2]}} becomes a map with a ->
     * map with b -> list [1, 2]; scalars, including JSONObject.NULL, are stored as they are, key
     * order is not kept, and a value that fails to read is logged and stored as null.
     */
    private Object convertToMap(JSONObject jsoObject) {

        Map<String, Object> parametersObjects = new HashMap<String, Object>();
        Iterator<String> objectIter = jsoObject.keys();
        while (objectIter.hasNext()) {

            String key = objectIter.next();
            Object object = null;
            try {
                object = jsoObject.get(key);
            } catch (JSONException ex) {
                Logger.getLogger(JsonRPCRequest.class.getName()).log(Level.SEVERE, null, ex);
            }
            if (object instanceof JSONObject) {

                parametersObjects.put(key, convertToMap((JSONObject) object));

            } else if (object instanceof JSONArray) {

                parametersObjects.put(key, convertToList((JSONArray) object));

            } else {

                parametersObjects.put(key, object);

            }
        }

        return parametersObjects;
    }

    /**
     * Same recursion as convertToMap but for arrays, keeping element order in an ArrayList.
     */
    private Object convertToList(JSONArray jsoArray) {

        List<Object> parametersObjects = new ArrayList<Object>();
        for (int i = 0; i < jsoArray.length(); i++) {
            Object object = null;
            try {
                object = jsoArray.get(i);
            } catch (JSONException ex) {
                Logger.getLogger(JsonRPCRequest.class.getName()).log(Level.SEVERE, null, ex);
            }
            if (object instanceof JSONObject) {
                parametersObjects.add(convertToMap((JSONObject) object));
            } else if (object instanceof JSONArray) {
                parametersObjects.add(convertToList((JSONArray) object));
            } else {

                parametersObjects.add(object);
            }


        }
        return parametersObjects;
    }

    public static enum ParamsType {

        NO_PARAMS, OBJECT, ARRAY
    };
    /**
     * Starts as NO_PARAMS and is updated by setParams together with params.
     */
    private ParamsType paramsType = ParamsType.NO_PARAMS;

    public JsonRPCRequest(Object id, String method, Object params) {

        setId(id);
        setMethod(method);
        setParams(params);

    }

    public JsonRPCRequest(String jsonRPCRequest) throws JSONException {

        parse(jsonRPCRequest);

    }

    /**
     * Only null, Number or String are allowed. An explicit "id": null arrives from org.json as
     * JSONObject.NULL and is kept as is.
     */
    private void setId(Object id) {

        if (id != null
                && id != JSONObject.NULL
                && !(id instanceof Number)
                && !(id instanceof String)) {
            throw new IllegalArgumentException("The request identifier must map to a JSON scalar");
        }

        this.id = id;


    }

    private void setMethod(String method) {

        if (method == null
                || method.trim().length() == 0) {
            throw new IllegalArgumentException("The request method must not be null");
        }
        this.method = method;


    }

    /**
     * An ArrayList gives ARRAY, a HashMap gives OBJECT, and null gives NO_PARAMS; a JSONObject or
     * JSONArray passed directly is rejected, which is why parse converts them first.
     */
    private void setParams(Object params) {

        if (params == null) {
            this.paramsType = ParamsType.NO_PARAMS;
        } else if (params instanceof List) {
            this.paramsType = ParamsType.ARRAY;
        } else if (params instanceof Map) {
            this.paramsType = ParamsType.OBJECT;
        } else {
            throw new IllegalArgumentException("The request parameters must be of type List, Map or null");
        }

        this.params = params;

    }

    /**
     * Members are checked in the order id, method, params, then version, so a wrong version
     * surfaces only after the others pass. A missing "method" or "jsonrpc" throws from getString,
     * and a missing id becomes null through opt. Params that are neither object nor array, such as
     * a number, are ignored, leaving NO_PARAMS. IllegalArgumentException from the setters is not
     * caught here, so it escapes without logging.
     */
    private void parse(String jsonRPCRequest) throws JSONException {

        try {
            JSONObject jsoRequest = new JSONObject(jsonRPCRequest);

            setId(jsoRequest.opt("id"));
            setMethod(jsoRequest.getString("method"));

            Object jsoParams = jsoRequest.opt("params");

            if (jsoParams != null) {
                if (jsoParams instanceof JSONObject) {
                    setParams(convertToMap((JSONObject) jsoParams));
                } else if (jsoParams instanceof JSONArray) {
                    setParams(convertToList((JSONArray) jsoParams));
                }
            }

            if (!jsoRequest.getString("jsonrpc").equals(JSON_RPC_VERSION)) {
                throw new JSONException("Non valid JSON RPC version");
            }

        } catch (JSONException ex) {
            Logger.getLogger(JsonRPCRequest.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }

    /**
     * A null id is omitted, while JSONObject.NULL is written as JSON null; params are written only
     * when present.
     */
    public JSONObject toJsonObject() throws JSONException {

        JSONObject jsoRequest = new JSONObject();

        try {


            if (id != null) {

                jsoRequest.put("id", id);

            }

            jsoRequest.put("method", method);
            if (params != null) {
                jsoRequest.put("params", params);
            }
            jsoRequest.put("jsonrpc", JSON_RPC_VERSION);

            return jsoRequest;
        } catch (JSONException ex) {
            Logger.getLogger(JsonRPCRequest.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }

    @Override
    public String toString() {

        // Returns null instead of throwing when the object form cannot be built.
        try {
            return toJsonObject().toString();
        } catch (JSONException ex) {

            Logger.getLogger(JsonRPCRequest.class.getName()).log(Level.SEVERE, null, ex);
            return null;

        }
    }

    public Object getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    public Object getParams() {
        return params;
    }
}
