/*
 * Queues a Spotify authentication request on the shared Volley queue. The reply is parsed as
 * AuthenticationResponse and delivered to the listener given to execRequest.
 */
package fr.talviren.external_media_sync.network.auth.spotify;

import android.content.Context;

import fr.talviren.external_media_sync.model.network.request.spotify.AuthenticationRequest;
import fr.talviren.external_media_sync.model.network.response.spotify.AuthenticationResponse;
import fr.talviren.external_media_sync.network.InternetRequestProcess;
import fr.talviren.external_media_sync.network.InternetResponseListener;

public class AuthRequestProcess extends InternetRequestProcess<AuthenticationResponse> {

    public AuthRequestProcess(Context context, AuthenticationRequest authenticationRequest) {
        super(context, authenticationRequest);
    }

    @Override
    public void execRequest(InternetResponseListener internetResponseListener) {
        // The parsed reply reaches the listener as an AuthenticationResponse, matching the generic
        // argument this class declares.
        queueRequest(internetResponseListener, AuthenticationResponse.class);
    }
}
