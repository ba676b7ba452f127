/*
 * Queues a Spotify request for a playlist's tracks. The reply is parsed as
 * RetrieveTrackIdsOfPlaylistResponse, whose items list holds the PlaylistTrack entries.
 */
package fr.talviren.external_media_sync.network.playlist.spotify;

import android.content.Context;

import fr.talviren.external_media_sync.model.network.request.spotify.RetrieveTrackIdsOfPlaylistRequest;
import fr.talviren.external_media_sync.model.network.response.spotify.RetrieveTrackIdsOfPlaylistResponse;
import fr.talviren.external_media_sync.network.InternetRequestProcess;
import fr.talviren.external_media_sync.network.InternetResponseListener;

public class RetrieveTrackIdsOfPlaylistRequestProcess extends InternetRequestProcess<RetrieveTrackIdsOfPlaylistResponse> {
    public RetrieveTrackIdsOfPlaylistRequestProcess(Context context, RetrieveTrackIdsOfPlaylistRequest retrieveTrackIdsOfPlaylistRequest) {
        super(context, retrieveTrackIdsOfPlaylistRequest);
    }

    @Override
    public void execRequest(InternetResponseListener internetResponseListener) {
        // The listener gets the wrapper object, not the list itself. It must call getItems and
        // handle a null list when the reply carries no items.
        queueRequest(internetResponseListener, RetrieveTrackIdsOfPlaylistResponse.class);
    }
}
