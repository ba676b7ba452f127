/*
 * Spotify track read by Gson, nesting its artist list and album; getArtists returns that list
 * itself, null when the key is missing.
 */
package fr.talviren.external_media_sync.model.spotify;

import java.util.List;

public class Track {
    private String id;
    private String name;
    private String uri;
    private List<Artist> artists;
    private Album album;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Artist> getArtists() {
        return artists;
    }

    public Album getAlbum() {
        return album;
    }
}
