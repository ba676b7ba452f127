/*
 * Builds the authenticated GET for the playlists listed under one user id. It has no body, and its
 * headers are the bearer token and the JSON content type. Both fields are final, so an instance
 * keeps the token and user it was created with.
 */
package fr.talviren.external_media_sync.model.network.request.spotify;

import fr.talviren.external_media_sync.model.network.QueryRequest;

import java.util.HashMap;
import java.util.Map;

public class RetrieveUserPlaylistsRequest implements QueryRequest {

    private static final String url = "https://api.spotify.com/v1/users/";
    private static final String postfixPlaylist = "/playlists/";
    private final String token;
    private final String userId;

    public RetrieveUserPlaylistsRequest(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    @Override
    public String getUrlQuery() {
        // The path keeps a trailing slash, for example .../v1/users/u1/playlists/ for user u1.
        return url + userId + postfixPlaylist;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", "Bearer " + token);
        map.put("Content-Type", "application/json");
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
}
