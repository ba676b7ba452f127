package fr.talviren.external_media_sync.model.network.response.spotify;

/**
 * Version of the playlist after a change.
 */
public class SnapshotPlaylistResponse {
    private String snapshot_id;
}
