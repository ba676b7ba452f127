/*
 * Queues a Spotify request that adds tracks to a playlist. The reply is parsed as
 * SnapshotPlaylistResponse and passed to the listener supplied to execRequest.
 */
package fr.talviren.external_media_sync.network.playlist.spotify;

import android.content.Context;

import fr.talviren.external_media_sync.model.network.request.spotify.AddTrackToPlaylistRequest;
import fr.talviren.external_media_sync.model.network.response.spotify.SnapshotPlaylistResponse;
import fr.talviren.external_media_sync.network.InternetRequestProcess;
import fr.talviren.external_media_sync.network.InternetResponseListener;

public class AddTrackToPlaylistRequestProcess extends InternetRequestProcess<SnapshotPlaylistResponse> {
    public AddTrackToPlaylistRequestProcess(Context context, AddTrackToPlaylistRequest addTrackToPlaylistRequest) {
        super(context, addTrackToPlaylistRequest);
    }

    @Override
    public void execRequest(InternetResponseListener internetResponseListener) {
        // Parsing uses SnapshotPlaylistResponse, the same reply class the track-removal call uses.
        queueRequest(internetResponseListener, SnapshotPlaylistResponse.class);
    }
}
