/*
 * A lazily created singleton that receives Spotify login outcomes through the SpotifyAuthListener
 * callbacks. It forwards each outcome, with its request id unchanged, to the
 * SpotifyMediaApplication registered through setApplication. Outcomes that arrive before any
 * application is registered are dropped.
 */
package fr.talviren.external_media_sync.application.spotify;

import fr.talviren.external_media_sync.model.network.response.spotify.AuthenticationResponse;

public class ConnectionSpotifyManager implements SpotifyAuthListener {

    private SpotifyMediaApplication application;
    private static ConnectionSpotifyManager instance;

    private ConnectionSpotifyManager() {

    }

    public static ConnectionSpotifyManager getInstance() {
        if(instance == null)
            instance = new ConnectionSpotifyManager();

        return instance;
    }

    @Override
    public void connected(AuthenticationResponse response, String requestId) {
        if(application != null) {
            application.finalizeConnectionDone(response, requestId);
        }
    }

    @Override
    public void error(String requestId) {
        if(application != null) {
            application.finalizeConnectionFailed(requestId);
        }
    }

    @Override
    public void cancelled(String requestId) {
        if(application != null) {
            application.finalizeConnectionCancelled(requestId);
        }
    }

    /**
     * SpotifyMediaApplication's constructor registers itself here. A later registration replaces
     * the earlier one, so only the most recently built application receives callbacks.
     */
    public void setApplication(SpotifyMediaApplication application) {
        this.application = application;
    }

}
