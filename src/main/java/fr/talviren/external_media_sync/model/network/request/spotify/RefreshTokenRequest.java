/*
 * Builds the POST that asks the accounts token endpoint for a new access token from a stored
 * refresh token, using a form-encoded refresh_token grant. Like the authorization-code exchange,
 * it identifies the app with its id and secret as HTTP Basic credentials.
 */
package fr.talviren.external_media_sync.model.network.request.spotify;

import android.util.Base64;

import fr.talviren.external_media_sync.model.network.QueryRequest;

import java.util.HashMap;
import java.util.Map;

public class RefreshTokenRequest implements QueryRequest {

    private final String applicationId;
    private final String applicationSecret;
    private final String url;
    private String refreshToken;

    public RefreshTokenRequest(String refreshToken, String applicationId, String applicationSecret) {

        url = "https://accounts.spotify.com/api/token";
        this.refreshToken = refreshToken;
        this.applicationId = applicationId;
        this.applicationSecret = applicationSecret;
    }

    @Override
    public String getBody() {
        // The body is plain form text: for refresh token R it is
        // grant_type=refresh_token&refresh_token=R.
        return "grant_type=refresh_token&refresh_token=" + refreshToken;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        // NO_WRAP keeps Base64 from inserting line breaks, which would otherwise split the header
        // value.
        map.put("Authorization", "Basic " + Base64.encodeToString((applicationId + ":" + applicationSecret).getBytes(), Base64.NO_WRAP));
        return map;
    }

    @Override
    public int getMethod() {
        return 1; // POST
    }

    @Override
    public String getUrlQuery() {
        return url;
    }
}
