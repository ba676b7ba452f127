/*
 * Spotify user read by Gson; getProduct returns the raw product string, or null when absent.
 */
package fr.talviren.external_media_sync.model.spotify;

public class User {
    private String id;
    private String display_name;
    private String product;
    private String uri;

    public String getId() {
        return id;
    }

    public String getProduct() {
        return product;
    }
}
