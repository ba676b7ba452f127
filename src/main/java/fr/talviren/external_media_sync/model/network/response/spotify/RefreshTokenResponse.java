/*
 * Token answer of a refresh call, filled by Gson through its JSON-named fields; unlike the
 * authentication answer it has no refresh token.
 */
package fr.talviren.external_media_sync.model.network.response.spotify;

public class RefreshTokenResponse {
    private String access_token;
    private String token_type;
    private int expires_in;
    private String scope;

    public String getAccessToken() {
        return access_token;
    }

    public String getTokenType() {
        return token_type;
    }

    public int getExpiresIn() {
        return expires_in;
    }
}
