/*
 * Represents a JSON-RPC 2.0 response: an id plus either a result or an error. It is built from
 * values, as HttpJsonRPCMessage does for its local failures, or parsed from server text, as
 * readResponse does. indicateSuccess reports whether a result is held, and toJsonObject and
 * toString rebuild the wire form.
 */
package com.garnerix.utilities.json.rpc;

import d.D;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRPCResponse {

    public static String JSON_RPC_VERSION = "2.0";
    private Object result;
    private JsonRPCError error;
    private Object id;

    /**
     * A result is kept only when error is null, and an error only when result is null; if both are
     * given, neither is stored and indicateSuccess returns false.
     */
    public JsonRPCResponse(Object id, Object result, JsonRPCError error) {

        setId(id);
        if (error == null) {

            setResult(result);

        } else {
            if (result == null) {
                setError(error);
            }
        }

    }

    public JsonRPCResponse(String jsonRPCResponse) throws JSONException {

        parse(jsonRPCResponse);

    }

    private void setId(Object id) {

        if (id != null
                && id != JSONObject.NULL
                && !(id instanceof Number)
                && !(id instanceof String)) {
            throw new IllegalArgumentException("The request identifier must map to a JSON scalar");
        }

        this.id = id;


    }

    /**
     * True whenever result is non-null, so a parsed "result": null, held as JSONObject.NULL, still
     * counts as success.
     */
    public boolean indicateSuccess() {
        return this.result != null;
    }

    /**
     * Unlike JsonRPCError.setData, this accepts JSONObject and JSONArray, because parse stores the
     * org.json value without converting it.
     */
    private void setResult(Object result) {

        if (result != null
                && result != JSONObject.NULL
                && !(result instanceof Boolean)
                && !(result instanceof Number)
                && !(result instanceof String)
                && !(result instanceof List<?>)
                && !(result instanceof Map<?, ?>)
                && !(result instanceof JSONObject)
                && !(result instanceof JSONArray)) {
            throw new IllegalArgumentException("The result must map to a JSON type");
        }

        this.result = result;
        this.error = null;

    }

    /**
     * setError and setResult each clear the other field, keeping at most one of them set.
     */
    private void setError(JsonRPCError error) {

        this.error = error;
        this.result = null;

    }

    private void parse(String jsonRPCResponse) throws JSONException {
        try {
            JSONObject jsoResponse = new JSONObject(jsonRPCResponse);

            // A missing "id" throws JSONException. A JSON null id arrives as JSONObject.NULL and
            // is kept as is.
            setId(jsoResponse.get("id"));

            // Having both members or neither is a JSONException; the version is checked only after
            // the body has been accepted.
            if (jsoResponse.has("result") && jsoResponse.has("error")) {

                throw new JSONException("The result member and the error member MUST NOT be included at the same time.");

            } else if (jsoResponse.has("result")) {

                setResult(jsoResponse.get("result"));

            } else if (jsoResponse.has("error")) {

                // A missing code or message throws JSONException, and data is optional. Nested
                // object or array data is refused by JsonRPCError with an
                // IllegalArgumentException, which the catch below does not intercept.
                setError(new JsonRPCError(jsoResponse.getJSONObject("error").getInt("code"), jsoResponse.getJSONObject("error").getString("message"), jsoResponse.getJSONObject("error").opt("data")));

            } else {
                throw new JSONException("One of the result member or error member MUST be included.");
            }

            if (!jsoResponse.getString("jsonrpc").equals(JSON_RPC_VERSION)) {
                throw new JSONException("Non valid JSON RPC version");
            }

        } catch (JSONException ex) {
            Logger.getLogger(JsonRPCRequest.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }

    /**
     * Each of id, result and error is written only when non-null, and the error goes through
     * JsonRPCError.toJsonObject.
     */
    public JSONObject toJsonObject() throws JSONException {

        JSONObject jsoResponse = new JSONObject();

        try {
            if (id != null) {

                jsoResponse.put("id", id);

            }

            if (result != null) {
                D.debug("result = " + result);
                jsoResponse.put("result", result);
                D.debug("resultObject = " + jsoResponse.get("result"));
            }
            if (error != null) {
                jsoResponse.put("error", error.toJsonObject());
            }
            jsoResponse.put("jsonrpc", JSON_RPC_VERSION);
            return jsoResponse;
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

    public JsonRPCError getError() {
        return error;
    }

    public Object getId() {
        return id;
    }

    public Object getResult() {
        return result;
    }
}
