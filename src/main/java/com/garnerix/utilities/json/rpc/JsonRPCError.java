/*
 * Models the error member of a JSON-RPC response: an integer code, a message and optional data.
 * Shared instances cover the five standard codes plus ACCOUNT_ERROR. The data is checked on
 * construction, toJsonObject builds the object that JsonRPCResponse embeds, and toString renders
 * it as text.
 */
package com.garnerix.utilities.json.rpc;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRPCError {

    private Integer code;
    private String message;
    private Object data;
    /**
     * The codes from -32700 to -32603 are the values that JSON-RPC 2.0 reserves for parse,
     * request, method, parameter and internal errors.
     */
    public static final int PARSE_ERROR_CODE = -32700;
    public static final JsonRPCError PARSE_ERROR = new JsonRPCError(PARSE_ERROR_CODE, "Parse error");
    public static final int INVALID_REQUEST_CODE = -32600;
    public static final JsonRPCError INVALID_REQUEST = new JsonRPCError(INVALID_REQUEST_CODE, "Invalid Request");
    public static final int METHOD_NOT_FOUND_CODE = -32601;
    public static final JsonRPCError METHOD_NOT_FOUND = new JsonRPCError(METHOD_NOT_FOUND_CODE, "Method not found");
    public static final int INVALID_PARAMS_CODE = -32602;
    public static final JsonRPCError INVALID_PARAMS = new JsonRPCError(INVALID_PARAMS_CODE, "Invalid params");
    public static final int INTERNAL_ERROR_CODE = -32603;
    public static final JsonRPCError INTERNAL_ERROR = new JsonRPCError(INTERNAL_ERROR_CODE, "Internal error");

    public static final int ACCOUNT_ERROR_CODE = -86;
    /**
     * Carries the same message text as INVALID_REQUEST, so the two can only be told apart by
     * getCode.
     */
    public static final JsonRPCError ACCOUNT_ERROR = new JsonRPCError(ACCOUNT_ERROR_CODE, "Invalid Request");

    public JsonRPCError(Integer code, String message, Object data) {

        setCode(code);
        setMessage(message);
        setData(data);

    }

    public JsonRPCError(Integer code, String message) {

        this(code, message, null);

    }

    private void setCode(Integer code) {
        this.code = code;
    }

    private void setMessage(String message) {
        this.message = message;
    }

    /**
     * Null means no data; anything other than Boolean, Number, String, List or Map is rejected,
     * including JSONObject, JSONArray and JSONObject.NULL.
     */
    private void setData(Object data) {

        if (data != null
                && !(data instanceof Boolean)
                && !(data instanceof Number)
                && !(data instanceof String)
                && !(data instanceof List<?>)
                && !(data instanceof Map<?, ?>)) {
            throw new IllegalArgumentException("The data must map to a JSON type");
        }

        this.data = data;

    }

    /**
     * The "data" key is written only when data is non-null; a JSONException is logged and then
     * rethrown.
     */
    public JSONObject toJsonObject() throws JSONException {

        JSONObject jsonErrorObject = new JSONObject();

        try {

            jsonErrorObject.put("code", this.code);
            jsonErrorObject.put("message", this.message);

            if (this.data != null) {
                jsonErrorObject.put("data", this.data);
            }
            return jsonErrorObject;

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

    public Integer getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
