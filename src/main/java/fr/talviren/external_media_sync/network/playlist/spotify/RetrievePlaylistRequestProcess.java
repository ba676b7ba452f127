/*
 * Fetches a single Spotify playlist through the shared queue and parses the reply into the
 * Playlist model.
 */
package fr.talviren.external_media_sync.network.playlist.spotify;

import android.content.Context;

import fr.talviren.external_media_sync.model.network.request.spotify.RetrievePlaylistRequest;
import fr.talviren.external_media_sync.model.spotify.Playlist;
import fr.talviren.external_media_sync.network.InternetRequestProcess;
import fr.talviren.external_media_sync.network.InternetResponseListener;

public class RetrievePlaylistRequestProcess extends InternetRequestProcess<Playlist> {
    public RetrievePlaylistRequestProcess(Context context, RetrievePlaylistRequest retrievePlaylistRequest) {
        super(context, retrievePlaylistRequest);
    }

    @Override
    public void execRequest(InternetResponseListener internetResponseListener) {
        // Parsing uses the same Playlist class as the create call, so a change to that model
        // affects both calls.
        queueRequest(internetResponseListener, Playlist.class);
    }
}
