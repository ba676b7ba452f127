/*
 * Copies the name and id of a Spotify album into an app-side album; only the name is readable, and
 * a null source throws NullPointerException.
 */
package fr.talviren.external_media_sync.model;

/**
 * An album found on an external application.
 */
public class Album {
    private String name;
    private String spotifyId;

    public Album(fr.talviren.external_media_sync.model.spotify.Album album) {
        this.name = album.getName();
        this.spotifyId = album.getId();
    }

    public String getName() {
        return name;
    }
}
