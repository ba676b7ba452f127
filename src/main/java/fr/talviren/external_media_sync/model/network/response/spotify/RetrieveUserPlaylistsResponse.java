package fr.talviren.external_media_sync.model.network.response.spotify;

import fr.talviren.external_media_sync.model.spotify.PagingObject;
import fr.talviren.external_media_sync.model.spotify.Playlist;

/**
 * One page of the user's playlists.
 */
public class RetrieveUserPlaylistsResponse extends PagingObject<Playlist> {
}
