/*
 * Queues a Spotify create-playlist request. The reply is parsed straight into a Playlist model
 * rather than a dedicated response class.
 */
package fr.talviren.external_media_sync.network.playlist.spotify;

import android.content.Context;

import fr.talviren.external_media_sync.model.network.request.spotify.CreatePlaylistRequest;
import fr.talviren.external_media_sync.model.spotify.Playlist;
import fr.talviren.external_media_sync.network.InternetRequestProcess;
import fr.talviren.external_media_sync.network.InternetResponseListener;

public class CreatePlaylistRequestProcess extends InternetRequestProcess<Playlist> {
    public CreatePlaylistRequestProcess(Context context, CreatePlaylistRequest createPlaylistrequest) {
        super(context, createPlaylistrequest);
    }

    @Override
    public void execRequest(InternetResponseListener internetResponseListener) {
        // The listener receives the Playlist built from the reply body.
        queueRequest(internetResponseListener, Playlist.class);
    }
}
