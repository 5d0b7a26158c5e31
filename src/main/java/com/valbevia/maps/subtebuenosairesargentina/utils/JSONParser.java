/*
 * Turns a list of name/value pairs into a map, sends it through HttpRequest and parses the reply
 * body as one JSON object.
 */
package com.valbevia.maps.subtebuenosairesargentina.utils;

import com.valbevia.maps.subtebuenosairesargentina.json.HttpRequest;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

public class JSONParser {

    // Sends the name/value pairs with the method ("GET" or "POST"); null when there is no answer
    public JSONObject makeHttpRequest(String url, String method, List params) {
        HashMap<String, String> data = new HashMap<>();
        // Each element is cast to NameValuePair outside the try, so any other type throws to the
        // caller; a repeated name keeps only its last value.
        for (Object param : params) {
            data.put(((NameValuePair) param).getName(), ((NameValuePair) param).getValue());
        }
        try {
            // A method string that names no HttpRequest.Method constant throws
            // IllegalArgumentException, which the catch below turns into null, as it does for a
            // reply that is not a JSON object.
            return new JSONObject(new HttpRequest(url).prepare(HttpRequest.Method.valueOf(method)).withData(data).sendAndReadString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
