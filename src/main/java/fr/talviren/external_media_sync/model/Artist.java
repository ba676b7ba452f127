/*
 * Copies the name and id of a Spotify artist into an app-side artist; only the name is readable,
 * and a null source throws NullPointerException.
 */
package fr.talviren.external_media_sync.model;

/**
 * An artist found on an external application.
 */
public class Artist {
    private String name;
    private String spotifyId;

    public Artist(fr.talviren.external_media_sync.model.spotify.Artist artist) {
        this.name = artist.getName();
        this.spotifyId = artist.getId();
    }

    public String getName() {
        return name;
    }
}
