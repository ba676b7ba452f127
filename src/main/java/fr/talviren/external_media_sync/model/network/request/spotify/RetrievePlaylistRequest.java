/*
 * Builds the authenticated GET for a single playlist, addressed as
 * users/{userId}/playlists/{playlistId} under the Web API base. It sends no body, so getBody
 * returns null. The bearer token and the JSON content type are its only headers.
 */
package fr.talviren.external_media_sync.model.network.request.spotify;

import fr.talviren.external_media_sync.model.network.QueryRequest;

import java.util.HashMap;
import java.util.Map;

public class RetrievePlaylistRequest implements QueryRequest {

    private static final String url = "https://api.spotify.com/v1/users/";
    private static final String postfixPlaylist = "/playlists/";
    private String token;
    private String userId;
    private String playlistId;

    public RetrievePlaylistRequest(String token, String userId, String playlistId) {
        this.token = token;
        this.playlistId = playlistId;
        this.userId = userId;
    }

    @Override
    public String getUrlQuery() {
        // With user u1 and playlist p9 the URL ends in /v1/users/u1/playlists/p9; neither id is
        // encoded, so both must already be URL-safe.
        return url + userId + postfixPlaylist + playlistId;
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
