package fr.talviren.external_media_sync.model.spotify;

/**
 * One entry of a playlist's track list.
 */
public class PlaylistTrack {
    private Track track;

    public Track getTrack() {
        return track;
    }
}
