/*
 * Builds the POST that trades an authorization code for tokens at the accounts token endpoint. The
 * body is a form-encoded authorization_code grant, and the header carries the app's id and secret
 * as HTTP Basic credentials. Each getter builds its value fresh from the fields set in the
 * constructor.
 */
package fr.talviren.external_media_sync.model.network.request.spotify;

import android.util.Base64;

import fr.talviren.external_media_sync.model.network.QueryRequest;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AuthenticationRequest implements QueryRequest {

    String url = "https://accounts.spotify.com/api/token";
    String spotifyCode;
    String redirectUri;
    private final String applicationId;
    private final String applicationSecret;

    public AuthenticationRequest(String spotifyCode, String redirectUri, String applicationId, String applicationSecret) {
        this.spotifyCode = spotifyCode;
        this.redirectUri = redirectUri;
        this.applicationId = applicationId;
        this.applicationSecret = applicationSecret;
    }

    @Override
    public String getUrlQuery() {
        return url;
    }

    @Override
    public String getBody() {
        return "grant_type=authorization_code&code=" + spotifyCode + "&redirect_uri=" + URLEncoder.encode(redirectUri);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        // NO_WRAP stops Base64 from adding line breaks, which would otherwise land inside the
        // header value.
        map.put("Authorization", "Basic " + Base64.encodeToString((applicationId + ":" + applicationSecret).getBytes(), Base64.NO_WRAP));
        return map;
    }

    @Override
    public int getMethod() {
        return 1; // POST
    }
}
