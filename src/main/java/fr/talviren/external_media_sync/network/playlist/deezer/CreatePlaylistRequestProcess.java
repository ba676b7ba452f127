/*
 * Sends a Deezer create-playlist request through the shared queue. The reply is parsed into
 * CreatePlaylistResponse, whose getId then yields the new playlist's identifier.
 */
package fr.talviren.external_media_sync.network.playlist.deezer;

import android.content.Context;

import fr.talviren.external_media_sync.model.network.request.deezer.CreatePlaylistRequest;
import fr.talviren.external_media_sync.model.network.response.deezer.CreatePlaylistResponse;
import fr.talviren.external_media_sync.network.InternetRequestProcess;
import fr.talviren.external_media_sync.network.InternetResponseListener;

public class CreatePlaylistRequestProcess extends InternetRequestProcess<CreatePlaylistResponse> {
    public CreatePlaylistRequestProcess(Context context, CreatePlaylistRequest createPlaylistRequest) {
        super(context, createPlaylistRequest);
    }

    @Override
    public void execRequest(InternetResponseListener internetResponseListener) {
        // The listener receives a CreatePlaylistResponse on success, or the Volley error text on
        // failure.
        queueRequest(internetResponseListener, CreatePlaylistResponse.class);
    }
}
