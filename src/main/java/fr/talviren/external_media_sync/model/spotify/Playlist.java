/*
 * Spotify playlist as read by Gson, with its owner and external URLs as nested objects; JSON keys
 * map straight to the snake_case field names, and absent keys leave null.
 */
package fr.talviren.external_media_sync.model.spotify;

public class Playlist {
    private String id;
    private String name;
    private String uri;
    private ExternalUrl external_urls;
    private User owner;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public ExternalUrl getExternalUrls() {
        return external_urls;
    }

    public User getOwner() {
        return owner;
    }
}
