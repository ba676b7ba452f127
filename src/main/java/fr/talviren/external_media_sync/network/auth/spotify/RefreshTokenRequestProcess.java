/*
 * Queues a Spotify token refresh request and has the reply parsed as RefreshTokenResponse. The
 * result or the error text goes to the listener passed to execRequest.
 */
package fr.talviren.external_media_sync.network.auth.spotify;

import android.content.Context;

import fr.talviren.external_media_sync.model.network.request.spotify.RefreshTokenRequest;
import fr.talviren.external_media_sync.model.network.response.spotify.RefreshTokenResponse;
import fr.talviren.external_media_sync.network.InternetRequestProcess;
import fr.talviren.external_media_sync.network.InternetResponseListener;

public class RefreshTokenRequestProcess extends InternetRequestProcess<RefreshTokenResponse> {

    public RefreshTokenRequestProcess(Context context, RefreshTokenRequest refreshTokenRequest) {
        super(context, refreshTokenRequest);
    }

    @Override
    public void execRequest(InternetResponseListener internetResponseListener) {
        // Keep this class in step with the generic argument, since it alone decides what the
        // listener receives.
        queueRequest(internetResponseListener, RefreshTokenResponse.class);
    }
}
