/*
 * Runs Spotify's browser sign-in with the implicit token grant and reports the outcome to
 * ConnectionSpotifyManager under the request id the activity was started with. onCreate reads the
 * client id, redirect URI and scopes from the launching intent and opens the browser login. The
 * browser's redirect comes back through onNewIntent, whose URI is parsed into a response. Each
 * path that finishes the activity first reports one of connected, error or cancelled, keyed by the
 * same requestId.
 */
package fr.talviren.external_media_sync.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.spotify.sdk.android.auth.AuthorizationClient;
import com.spotify.sdk.android.auth.AuthorizationRequest;
import com.spotify.sdk.android.auth.AuthorizationResponse;

import fr.talviren.external_media_sync.application.spotify.ConnectionSpotifyManager;
import fr.talviren.external_media_sync.model.network.response.spotify.AuthenticationResponse;

public class AuthSpotifyActivity extends AppCompatActivity {
    /**
     * Intent extra keys read in onCreate; APPLICATION_ID must be present or the flow ends at once
     * with an error.
     */
    public static final String APPLICATION_ID = "APPLICATION_ID";
    public static final String REDIRECT_URI = "REDIRECT_URI";
    public static final String PERMISSIONS = "PERMISSIONS";
    public static final String REQUEST_ID = "REQUEST_ID";
    public static final String APPLICATION_SECRET = "APPLICATION_SECRET";

    private String applicationId;
    private String redirectUri;
    private String[] permissions;
    /**
     * Correlation key passed to every ConnectionSpotifyManager call; it stays null if the
     * launching intent has no REQUEST_ID extra.
     */
    private String requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Swaps the up arrow for a close icon; pressing it is handled in onOptionsItemSelected
            // as a cancellation.
            actionBar.setHomeAsUpIndicator(getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel));
        }

        applicationId = getIntent().getStringExtra(APPLICATION_ID);
        redirectUri = getIntent().getStringExtra(REDIRECT_URI);
        permissions = getIntent().getStringArrayExtra(PERMISSIONS);

        requestId = getIntent().getStringExtra(REQUEST_ID);

        // Without a client id no request can be built, so the caller is told of an error and the
        // activity closes.
        if (applicationId != null) {
            AuthorizationClient.openLoginInBrowser(this, getAuthenticationRequest());
        } else {
            processErrorToken();
        }
    }

    private AuthorizationRequest getAuthenticationRequest() {
        AuthorizationRequest.Builder request = new AuthorizationRequest.Builder(applicationId,
                AuthorizationResponse.Type.TOKEN, redirectUri);
        // With the dialog off, the SDK may skip the consent screen when the user has already
        // approved these scopes.
        request.setShowDialog(false);
        request.setScopes(permissions);
        return request.build();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();

        // A new intent without data is ignored and the activity stays open, waiting for a later
        // redirect, back press or close.
        if (uri != null) {
            AuthorizationResponse response = AuthorizationResponse.fromUri(uri);
            // The token grant gives no refresh token: once expired, the user signs in again.
            AuthenticationResponse returnResponse = new AuthenticationResponse(response.getAccessToken(),
                    response.getType().toString(), response.getExpiresIn(), null);
            // The response object is built for every type, but only the TOKEN branch hands it on.
            switch (response.getType()) {
                // Response was successful and contains auth token
                case TOKEN:
                    processResponseToken(returnResponse);
                    break;

                // Auth flow returned an error
                case ERROR:
                case EMPTY:
                case CODE:
                case UNKNOWN:
                    processErrorToken();
                    break;
                // Any other type neither reports nor finishes.
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Reports the cancellation before the default back handling closes the activity.
        ConnectionSpotifyManager.getInstance().cancelled(requestId);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ConnectionSpotifyManager.getInstance().cancelled(requestId);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void processResponseToken(AuthenticationResponse response) {
        ConnectionSpotifyManager.getInstance().connected(response, requestId);
        finish();
    }

    private void processErrorToken() {
        ConnectionSpotifyManager.getInstance().error(requestId);
        finish();
    }

}
