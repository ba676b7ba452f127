/*
 * Callbacks a playlist service uses to report the outcome of creating, retrieving and editing
 * playlists. Most methods name the application that answered, but creation failure carries a
 * PlaylistCreationError instead. Success and failure come as separate methods for each operation,
 * and onTokenRevoked reports lost authorization.
 */
package fr.talviren.external_media_sync.service;

import fr.talviren.external_media_sync.ApplicationType;
import fr.talviren.external_media_sync.model.Playlist;
import fr.talviren.external_media_sync.model.PlaylistCreationError;

public interface PlaylistListener {
    void onPlaylistCreationDone(ApplicationType application, Playlist result);

    void onPlaylistCreationFailed(PlaylistCreationError result);

    void onPlaylistRetrieved(ApplicationType application, Playlist result);

    void onPlaylistRetrieveFailed(ApplicationType application, String description);

    void onTrackRemovedFromPlaylist(ApplicationType application);

    void onTrackRemoveFromPlaylistFailed(ApplicationType application, String description);

    void onTrackAddToPlaylistDone(ApplicationType application);

    void onTrackAddToPlaylistFailed(ApplicationType application, String description);

    /**
     * The array holds one result for each track that was checked against the playlist.
     */
    void onPlaylistContainsTracksDone(ApplicationType application, boolean[] playlistContainTrackResult);

    void onTokenRevoked(ApplicationType application);
}
