/*
 * Lists the Spotify object kinds, each paired with the lowercase name held in its public value
 * field.
 */
package fr.talviren.external_media_sync.model.spotify;

public enum SpotifyObjectType {
    ALBUM("album"),
    ARTIST("artist"),
    TRACK("track"),
    PLAYLIST("playlist"),
    USER("user");

    public final String value;

    SpotifyObjectType(String value) {
        this.value = value;
    }
}
