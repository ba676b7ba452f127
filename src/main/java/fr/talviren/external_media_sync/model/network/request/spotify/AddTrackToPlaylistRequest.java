/*
 * Builds the parts of one add-tracks call: the playlist's tracks URL from the user and playlist
 * ids, a JSON body of track URIs, and bearer-token headers. Callers read these through the
 * QueryRequest methods; nothing is sent from here.
 */
package fr.talviren.external_media_sync.model.network.request.spotify;

import fr.talviren.external_media_sync.model.network.QueryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a POST whose JSON body lists the track URIs to add to one playlist.
 */
public class AddTrackToPlaylistRequest implements QueryRequest {

    private static final String url = "https://api.spotify.com/v1/users/";
    private static final String postfixPlaylist = "/playlists/";
    private static final String postfixTrack = "/tracks";
    private String[] trackIds;
    private String token;
    private String userId;
    private String playlistId;

    public AddTrackToPlaylistRequest(String token, String userId, String playlistId, String[] trackIds) {
        this.token = token;
        this.playlistId = playlistId;
        this.userId = userId;
        this.trackIds = trackIds;
    }

    @Override
    public String getUrlQuery() {
        return url + userId + postfixPlaylist + playlistId + postfixTrack;
    }

    @Override
    public String getBody() {
        // Ids a,b give {"uris": ["spotify:track:a","spotify:track:b"]}.
        StringBuilder bodyBuilder = new StringBuilder("{\"uris\": [");
        for (String id : trackIds) {
            bodyBuilder.append("\"spotify:track:").append(id).append("\",");
        }
        // Drops the comma after the last URI; with no ids the last char is the '[', which must
        // stay, so the body is {"uris": []}.
        if (trackIds.length > 0) {
            bodyBuilder.deleteCharAt(bodyBuilder.length() - 1);
        }
        bodyBuilder.append("]}");
        return bodyBuilder.toString();
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map on each call, so a caller may change it without affecting later calls.
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", "Bearer " + token);
        map.put("Content-Type", "application/json");
        return map;
    }

    @Override
    public int getMethod() {
        return 1; // POST
    }
}
