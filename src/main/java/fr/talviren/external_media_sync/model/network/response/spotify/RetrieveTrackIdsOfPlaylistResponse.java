/*
 * Wraps the "items" list of a playlist's tracks as parsed by Gson; items stays null when the reply
 * has no such key.
 */
package fr.talviren.external_media_sync.model.network.response.spotify;

import fr.talviren.external_media_sync.model.spotify.PlaylistTrack;

import java.util.List;

public class RetrieveTrackIdsOfPlaylistResponse {
    private List<PlaylistTrack> items;

    public List<PlaylistTrack> getItems() {
        return items;
    }
}
