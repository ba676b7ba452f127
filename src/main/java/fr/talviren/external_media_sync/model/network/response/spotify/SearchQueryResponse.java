/*
 * Holds one paged result set for each kind of object a Spotify search can return: albums, artists,
 * playlists and tracks. Gson fills each field from the JSON key of the same name. A kind the reply
 * leaves out keeps a null field, so callers must check each getter's result before paging through
 * it.
 */
package fr.talviren.external_media_sync.model.network.response.spotify;

import fr.talviren.external_media_sync.model.spotify.Album;
import fr.talviren.external_media_sync.model.spotify.Artist;
import fr.talviren.external_media_sync.model.spotify.PagingObject;
import fr.talviren.external_media_sync.model.spotify.Playlist;
import fr.talviren.external_media_sync.model.spotify.Track;

public class SearchQueryResponse {
    /**
     * These field names double as JSON keys because none carries an annotation, so renaming one
     * silently stops that kind from being parsed.
     */
    private PagingObject<Album> albums;
    private PagingObject<Artist> artists;
    private PagingObject<Playlist> playlists;
    private PagingObject<Track> tracks;

    public PagingObject<Album> getAlbums() {
        return albums;
    }

    public void setAlbums(PagingObject<Album> albums) {
        this.albums = albums;
    }

    public PagingObject<Artist> getArtists() {
        return artists;
    }

    public void setArtists(PagingObject<Artist> artists) {
        this.artists = artists;
    }

    public PagingObject<Track> getTracks() {
        return tracks;
    }

    public void setTracks(PagingObject<Track> tracks) {
        this.tracks = tracks;
    }

    public PagingObject<Playlist> getPlaylists() {
        return playlists;
    }

    public void setPlaylists(PagingObject<Playlist> playlists) {
        this.playlists = playlists;
    }
}
