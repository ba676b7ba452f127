/*
 * Queues a Spotify request that removes tracks from a playlist. The reply is parsed as
 * SnapshotPlaylistResponse for the listener given to execRequest.
 */
package fr.talviren.external_media_sync.network.playlist.spotify;

import android.content.Context;

import fr.talviren.external_media_sync.model.network.request.spotify.RemoveTrackFromPlaylistRequest;
import fr.talviren.external_media_sync.model.network.response.spotify.SnapshotPlaylistResponse;
import fr.talviren.external_media_sync.network.InternetRequestProcess;
import fr.talviren.external_media_sync.network.InternetResponseListener;

public class RemoveTrackFromPlaylistRequestProcess extends InternetRequestProcess<SnapshotPlaylistResponse> {
    public RemoveTrackFromPlaylistRequestProcess(Context context, RemoveTrackFromPlaylistRequest removeTrackFromPlaylistRequest) {
        super(context, removeTrackFromPlaylistRequest);
    }

    @Override
    public void execRequest(InternetResponseListener internetResponseListener) {
        // Success and failure both arrive through the listener: onResponse with the parsed
        // snapshot reply, or onError with Volley's error text.
        queueRequest(internetResponseListener, SnapshotPlaylistResponse.class);
    }
}
