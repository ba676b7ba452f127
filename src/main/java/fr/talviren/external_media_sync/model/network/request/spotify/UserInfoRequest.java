/*
 * Builds the GET for the current user's profile at the /v1/me endpoint, identified only by the
 * bearer token in the Authorization header. It sends no body and sets no other header.
 */
package fr.talviren.external_media_sync.model.network.request.spotify;

import fr.talviren.external_media_sync.model.network.QueryRequest;

import java.util.HashMap;
import java.util.Map;

public class UserInfoRequest implements QueryRequest {

    private static final String me_url = "https://api.spotify.com/v1/me";
    private String token;

    public UserInfoRequest(String token) {
        this.token = token;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", "Bearer " + token);
        return map;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public int getMethod() {
        return 0; // GET
    }

    @Override
    public String getUrlQuery() {
        return me_url;
    }
}
