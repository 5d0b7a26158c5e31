/*
 * Sends one HTTP request and returns the whole response body as a UTF-8 string. A caller passes
 * the URL to the constructor, calls prepare to pick GET or POST, optionally calls withData to set
 * form parameters, and then calls sendAndReadString. prepare must come before sending, because
 * sendAndReadString reads the method's name. Without withData the data stays empty, so a GET goes
 * to the bare URL.
 */
package com.valbevia.maps.subtebuenosairesargentina.json;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    public enum Method { GET, POST }

    private String url;
    private Method method;
    private String data = "";

    public HttpRequest(String url) {
        this.url = url;
    }

    public HttpRequest prepare(Method method) {
        this.method = method;
        return this;
    }

    // Form-encodes the data: the query string of a GET, the body of a POST
    public HttpRequest withData(HashMap<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        // HashMap order is unspecified, so the parameter order can vary; for example {a=1, q=x y}
        // gives a=1&q=x+y, and a null key or value makes encode throw.
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        data = sb.toString();
        return this;
    }

    public String sendAndReadString() throws IOException {
        boolean post = method == Method.POST;
        HttpURLConnection connection = (HttpURLConnection) new URL(post || data.isEmpty() ? url : url + "?" + data).openConnection();
        connection.setRequestMethod(method.name());
        if (post) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(data.getBytes("UTF-8"));
            out.close();
        }
        try {
            // An error status makes getInputStream throw, and the finally block still disconnects.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            // Bytes are collected first and decoded once at the end, so a multi-byte character
            // split across two 1024-byte reads stays whole.
            byte[] buff = new byte[1024];
            int read;
            while ((read = in.read(buff)) != -1) {
                result.write(buff, 0, read);
            }
            in.close();
            return result.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
