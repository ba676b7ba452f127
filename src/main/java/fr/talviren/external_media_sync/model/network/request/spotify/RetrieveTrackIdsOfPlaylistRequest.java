/*
 * Builds the authenticated GET that lists the tracks of one playlist, narrowed by a fields filter
 * so that each item carries only its track id. It has no body, and its headers hold the bearer
 * token and a JSON content type.
 */
package fr.talviren.external_media_sync.model.network.request.spotify;

import fr.talviren.external_media_sync.model.network.QueryRequest;

import java.util.HashMap;
import java.util.Map;

public class RetrieveTrackIdsOfPlaylistRequest implements QueryRequest {

    private static final String url = "https://api.spotify.com/v1/users/";
    private static final String playlistUrlPart = "/playlists/";
    /**
     * The fields parameter items(track.id) asks the Web API to return only the track id of each
     * item, which keeps the response small.
     */
    private static final String tracksUrlPart = "/tracks?fields=items(track.id)";
    private String token;
    private String userId;
    private String playlistId;

    public RetrieveTrackIdsOfPlaylistRequest(String token, String userId, String playlistId) {
        this.token = token;
        this.playlistId = playlistId;
        this.userId = userId;
    }

    @Override
    public String getUrlQuery() {
        // For user u1 and playlist p9 this yields
        // .../v1/users/u1/playlists/p9/tracks?fields=items(track.id).
        return url + userId + playlistUrlPart + playlistId + tracksUrlPart;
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
