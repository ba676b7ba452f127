/*
 * Callbacks for search outcomes. There is one method for each result kind (artists, albums,
 * tracks), each with the answering application, plus notices for an error and for a revoked token.
 */
package fr.talviren.external_media_sync.service;

import fr.talviren.external_media_sync.ApplicationType;
import fr.talviren.external_media_sync.model.Album;
import fr.talviren.external_media_sync.model.Artist;
import fr.talviren.external_media_sync.model.Track;

import java.util.List;

public interface SearchListener {

    void onSearchArtistResult(ApplicationType application, List<Artist> result);

    void onSearchAlbumResult(ApplicationType application, List<Album> result);

    void onSearchTrackResult(ApplicationType application, List<Track> result);

    void onSearchError(ApplicationType application, String description);

    void onTokenRevoked(ApplicationType application);
}
