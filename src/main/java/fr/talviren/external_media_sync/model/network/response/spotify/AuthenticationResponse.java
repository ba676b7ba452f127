/*
 * Token answer of an authentication call. Fields keep the JSON key names, such as access_token,
 * because Gson matches keys to field names by default; the getters expose them in camel case.
 */
package fr.talviren.external_media_sync.model.network.response.spotify;

public class AuthenticationResponse {
    private String access_token;
    private String token_type;
    private int expires_in;
    private String refresh_token;

    public AuthenticationResponse(String accessToken, String tokenType, int expiresIn, String refreshToken) {
        this.access_token = accessToken;
        this.token_type = tokenType;
        this.expires_in = expiresIn;
        this.refresh_token = refreshToken;
    }

    public String getAccessToken() {
        return access_token;
    }

    public String getTokenType() {
        return token_type;
    }

    public int getExpiresIn() {
        return expires_in;
    }

    public String getRefreshToken() {
        return refresh_token;
    }
}
