/*
 * Queues a Spotify request for a user's playlists. The reply is parsed as
 * RetrieveUserPlaylistsResponse and delivered to the listener supplied to execRequest.
 */
package fr.talviren.external_media_sync.network.playlist.spotify;

import android.content.Context;

import fr.talviren.external_media_sync.model.network.request.spotify.RetrieveUserPlaylistsRequest;
import fr.talviren.external_media_sync.model.network.response.spotify.RetrieveUserPlaylistsResponse;
import fr.talviren.external_media_sync.network.InternetRequestProcess;
import fr.talviren.external_media_sync.network.InternetResponseListener;

public class RetrieveUserPlaylistsRequestProcess extends InternetRequestProcess<RetrieveUserPlaylistsResponse> {
    public RetrieveUserPlaylistsRequestProcess(Context context, RetrieveUserPlaylistsRequest retrieveUserPlaylistsRequest) {
        super(context, retrieveUserPlaylistsRequest);
    }

    @Override
    public void execRequest(InternetResponseListener internetResponseListener) {
        // The class given here decides what Gson builds and what onResponse receives, so keep it
        // matching the generic argument.
        queueRequest(internetResponseListener, RetrieveUserPlaylistsResponse.class);
    }
}
