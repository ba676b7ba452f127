/*
 * Callback contract for the three possible outcomes of a Spotify login, each tagged with the
 * request id of the attempt.
 */
package fr.talviren.external_media_sync.application.spotify;

import fr.talviren.external_media_sync.model.network.response.spotify.AuthenticationResponse;

public interface SpotifyAuthListener {
    void connected(AuthenticationResponse response, String requestId);

    void error(String requestId);

    void cancelled(String requestId);
}
