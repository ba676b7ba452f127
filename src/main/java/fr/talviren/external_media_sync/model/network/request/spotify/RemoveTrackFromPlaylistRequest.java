/*
 * Builds the authenticated DELETE that removes tracks from a user's playlist, addressing that
 * playlist's tracks endpoint by user id and playlist id. The body lists each track as a
 * spotify:track: URI inside a JSON "tracks" array. The bearer token and the JSON content type go
 * in the headers.
 */
package fr.talviren.external_media_sync.model.network.request.spotify;

import fr.talviren.external_media_sync.model.network.QueryRequest;

import java.util.HashMap;
import java.util.Map;

public class RemoveTrackFromPlaylistRequest implements QueryRequest {

    private static final String url = "https://api.spotify.com/v1/users/";
    private static final String postfixPlaylist = "/playlists/";
    private static final String postfixTrack = "/tracks";
    private String[] trackIds;
    private String token;
    private String userId;
    private String playlistId;

    public RemoveTrackFromPlaylistRequest(String token, String userId, String playlistId, String[] trackIds) {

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
        // trackIds must not be null. Each id is written with a trailing comma, and the last comma
        // is deleted afterwards: ids a and b give {"tracks": [ { "uri": "spotify:track:a"}, {
        // "uri": "spotify:track:b"}]}.
        StringBuilder bodyBuilder = new StringBuilder("{\"tracks\": [");
        for (String id : trackIds) {
            bodyBuilder
                    .append(" { \"uri\": ").append("\"spotify:track:").append(id).append("\"},");
        }
        // The length check keeps an empty array from deleting the opening bracket, so no ids give
        // {"tracks": []}.
        if (trackIds.length > 0) {
            bodyBuilder.deleteCharAt(bodyBuilder.length() - 1);
        }
        bodyBuilder.append("]}");

        return bodyBuilder.toString();
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", "Bearer " + token);
        map.put("Content-Type", "application/json");
        return map;
    }


    @Override
    public int getMethod() {
        return 3; // DELETE
    }
}
