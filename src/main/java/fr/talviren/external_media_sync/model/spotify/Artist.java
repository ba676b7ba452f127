/*
 * Spotify artist as read by Gson; each field is named after its JSON key, and missing keys stay
 * null.
 */
package fr.talviren.external_media_sync.model.spotify;

public class Artist {
    private String id;
    private String name;
    private String uri;
    private ExternalUrl external_urls;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
