package fr.talviren.external_media_sync.model.spotify;

/**
 * Known external URLs of an object, keyed "spotify" for its Spotify web page.
 */
public class ExternalUrl {
    private String spotify;

    public String getSpotify() {
        return spotify;
    }
}
