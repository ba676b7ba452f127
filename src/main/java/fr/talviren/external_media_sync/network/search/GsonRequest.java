/*
 * Volley request that sends optional headers and a UTF-8 string body, parses the reply with Gson
 * into the given class and hands the object to the listener. The constructor first lets baseUrl
 * swap a Spotify host for one set in a system property, and turns off Volley's response cache for
 * this request.
 */
package fr.talviren.external_media_sync.network.search;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;

/**
 * Volley request whose JSON answer is read by Gson into the given class.
 * The Spotify hosts can be pointed elsewhere (a local server) by the system properties
 * "spotify.api.url" (for https://api.spotify.com) and "spotify.accounts.url" (for https://accounts.spotify.com).
 */
public class GsonRequest<T> extends Request<T> {
    private static final String API_HOST = "https://api.spotify.com";
    private static final String ACCOUNTS_HOST = "https://accounts.spotify.com";

    private final Gson gson = new Gson();
    private final Map<String, String> headers;
    private final String body;
    private final Class<T> clazz;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, Map<String, String> headers, String body, Class<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // baseUrl must be static because Java allows no instance call before super runs.
        super(method, baseUrl(url), errorListener);
        this.headers = headers;
        this.body = body;
        this.clazz = clazz;
        this.listener = listener;
        setShouldCache(false);
    }

    private static String baseUrl(String url) {
        String api = System.getProperty("spotify.api.url");
        String accounts = System.getProperty("spotify.accounts.url");
        if (api != null && url.startsWith(API_HOST)) {
            return api + url.substring(API_HOST.length());
        }
        if (accounts != null && url.startsWith(ACCOUNTS_HOST)) {
            return accounts + url.substring(ACCOUNTS_HOST.length());
        }
        return url;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : Collections.<String, String>emptyMap();
    }

    @Override
    public String getBodyContentType() {
        // A Content-Type header decides the body type; without one, Volley's default is used.
        if (headers != null && headers.containsKey("Content-Type")) {
            return headers.get("Content-Type");
        }
        return super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A null body makes Volley send the request without a body.
        return body != null ? body.getBytes(Charset.forName("UTF-8")) : null;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the reply's Content-Type header, falling back to UTF-8 when
            // none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // Bad encoding or malformed JSON becomes a ParseError, which Volley gives to the error
            // listener instead of the success listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley calls this on its delivery thread, the main thread by default, only after a
        // successful parse.
        listener.onResponse(response);
    }
}
