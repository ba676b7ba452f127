/*
 * Builds the authenticated POST that creates a playlist under a given user id. The URL is the
 * users endpoint, then the user id, then "/playlists". The JSON body holds the name and, when set,
 * the public flag, and the bearer token goes in the Authorization header.
 */
package fr.talviren.external_media_sync.model.network.request.spotify;

import fr.talviren.external_media_sync.model.network.QueryRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CreatePlaylistRequest implements QueryRequest {

    private String token;
    private String userId;
    private String playlistName;
    /**
     * This is a three-state flag: null leaves the "public" key out of the body, and true or false
     * writes it as a JSON boolean.
     */
    private Boolean isPublicPlaylist;
    private static final String url = "https://api.spotify.com/v1/users/";
    private static final String postfixPlaylist = "/playlists";

    public CreatePlaylistRequest(String token, String userId, String playlistName) {
        this.token = token;
        this.playlistName = playlistName;
        this.userId = userId;
    }

    @Override
    public String getUrlQuery() {
        return url + userId + postfixPlaylist;
    }

    @Override
    public String getBody() {
        // For the name Mix and a null flag the body is {"name":"Mix"}; with the flag set to false
        // it is {"name":"Mix", "public":false}.
        StringBuilder bodyBuilder = new StringBuilder("{\"name\":");
        // escape the name so quotes or backslashes in it keep the JSON valid
        bodyBuilder.append(JSONObject.quote(playlistName));
        if (isPublicPlaylist != null) {
            bodyBuilder.append(", \"public\":");
            bodyBuilder.append(isPublicPlaylist ? "true" : "false");
        }
        bodyBuilder.append("}"); // end body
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
        return 1; // POST
    }
}
