/*
 * Builds the request that creates a Deezer playlist for a user: a POST to that user's playlists
 * endpoint with a form-encoded body that carries the title and the access token. All values are
 * fixed at construction, and each getter rebuilds its result.
 */
package fr.talviren.external_media_sync.model.network.request.deezer;

import fr.talviren.external_media_sync.model.network.QueryRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CreatePlaylistRequest implements QueryRequest {
    private static final String url = "https://api.deezer.com/user/";
    private static final String postfixPlaylist = "/playlists";

    private final String token;
    private final String userId;
    private final String playlistName;

    public CreatePlaylistRequest(String token, String userId, String playlistName) {
        this.token = token;
        this.userId = userId;
        this.playlistName = playlistName;
    }

    @Override
    public String getUrlQuery() {
        // For user 42 this gives the base URL, then 42, then /playlists.
        return url + userId + postfixPlaylist;
    }

    @Override
    public String getBody() {
        // Name "Mix" with token "t" gives "title=Mix&access_token=t". The name is URL-encoded;
        // the token is inserted as given.
        return "title=" + encodeFormValue(playlistName) + "&access_token=" + token;
    }

    private static String encodeFormValue(String value) {
        try {
            // URLEncoder turns spaces into plus signs, so My Mix becomes My+Mix. UTF-8 is always
            // supported, so the catch only wraps the checked exception in an unchecked one.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        // Builds a new map on each call, so a caller may change it without affecting later calls.
        Map<String, String> headers = new HashMap<>();
        headers.put("Cache-Control", "no-cache");
        headers.put("Content-Type", "application/x-www-form-urlencoded");

        return headers;
    }

    // 1 is the POST method
    @Override
    public int getMethod() {
        return 1;
    }
}
