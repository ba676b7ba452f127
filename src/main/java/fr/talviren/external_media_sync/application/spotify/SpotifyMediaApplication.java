/*
 * Connects the library to Spotify. It maps the host's requested permissions to Spotify scopes,
 * starts login through AuthSpotifyActivity, stores the returned tokens with
 * SharedPreferenceSpotify, and loads the user profile before it marks itself connected. Login
 * results come in through ConnectionSpotifyManager to the finalizeConnection methods, while sync
 * restarts from the stored tokens through getSpotifyToken, which reuses, refreshes or rejects
 * them. Every path ends in a notify method, which sets isConnected, calls configureServices to
 * enable or disable the search, playlist and synchro services, and reports to the
 * ConnectionListener that requestManager holds under the request id.
 */
package fr.talviren.external_media_sync.application.spotify;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

import fr.talviren.external_media_sync.ApplicationPermission;
import fr.talviren.external_media_sync.ApplicationType;
import fr.talviren.external_media_sync.ExternalMediaApplication;
import fr.talviren.external_media_sync.UserStatus;
import fr.talviren.external_media_sync.application.ConnectionListener;
import fr.talviren.external_media_sync.application.ExternalApplicationManager;
import fr.talviren.external_media_sync.model.network.request.spotify.RefreshTokenRequest;
import fr.talviren.external_media_sync.model.network.request.spotify.UserInfoRequest;
import fr.talviren.external_media_sync.model.network.response.spotify.AuthenticationResponse;
import fr.talviren.external_media_sync.model.network.response.spotify.RefreshTokenResponse;
import fr.talviren.external_media_sync.model.spotify.User;
import fr.talviren.external_media_sync.network.InternetResponseListener;
import fr.talviren.external_media_sync.network.auth.spotify.RefreshTokenRequestProcess;
import fr.talviren.external_media_sync.network.user.spotify.UserInfoRequestProcess;
import fr.talviren.external_media_sync.service.MediaService;
import fr.talviren.external_media_sync.service.MediaServiceType;
import fr.talviren.external_media_sync.service.RequestManager;
import fr.talviren.external_media_sync.service.spotify.SpotifyPlaylistService;
import fr.talviren.external_media_sync.service.spotify.SpotifySearchService;
import fr.talviren.external_media_sync.service.spotify.SpotifySynchroService;
import fr.talviren.external_media_sync.ui.AuthSpotifyActivity;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class SpotifyMediaApplication extends ExternalMediaApplication {

    //Permissions
    public static final String BASIC_ACCESS = "user-read-private";
    public static final String READ_USER_EMAIL = "user-read-email";
    public static final String READ_USER_BIRTHDATE = "user-read-birthdate";
    public static final String READ_USER_TOP = "user-top-read";
    public static final String READ_USER_FOLLOW = "user-follow-read";
    public static final String MANAGE_USER_FOLLOW = "user-follow-modify";
    public static final String READ_USER_LIBRARY = "user-library-read";
    public static final String MANAGE_USER_LIBRARY = "user-library-modify";
    public static final String STREAMING = "streaming";
    public static final String MANAGE_PLAYLIST_PUBLIC = "playlist-modify-public";
    public static final String MANAGE_PLAYLIST_PRIVATE = "playlist-modify-private";
    public static final String READ_PLAYLIST_PRIVATE = "playlist-read-private";
    public static final String READ_PLAYLIST_COLLABORATIVE = "playlist-read-collaborative";


    //User current info
    private UserStatus userCurrentStatus;
    private User currentUser;
    /**
     * Decided once in the constructor; later installs or removals of the Spotify package are not
     * detected.
     */
    private boolean isAppInstalled;
    private Gson gsonParser = new Gson();
    /**
     * Maps each request id to the ConnectionListener that started it, so asynchronous results can
     * find their caller.
     */
    private final RequestManager<ConnectionListener> requestManager;
    /**
     * Spotify scope strings built in the constructor from the application permissions and sent to
     * the login activity.
     */
    private String[] permissions;


    public SpotifyMediaApplication(ExternalMediaApplication.ApplicationBuilder builder) {
        super(builder);

        //Initialize manager
        ConnectionSpotifyManager.getInstance().setApplication(this);
        // Registering with ConnectionSpotifyManager routes login callbacks to this instance and
        // replaces any earlier one.
        ExternalApplicationManager.getInstance().setApplication(this, ApplicationType.SPOTIFY);


        ArrayList<String> permissions = new ArrayList<>();

        //Map application permissions to Spotify scopes
        for(ApplicationPermission appPermission: this.getApplicationPermissions()) {
            // A permission that appears twice adds its scopes twice, and any value not handled
            // here adds no scope.
            switch (appPermission) {
                case USER:
                    permissions.add(BASIC_ACCESS);
                    permissions.add(READ_USER_LIBRARY);
                    break;
                case MANAGE_PLAYER:
                    permissions.add(STREAMING);
                    break;
                case MANAGE_PLAYLIST:
                    permissions.add(MANAGE_PLAYLIST_PUBLIC);
                    permissions.add(MANAGE_PLAYLIST_PRIVATE);
                    permissions.add(READ_PLAYLIST_PRIVATE);
                    permissions.add(READ_PLAYLIST_COLLABORATIVE);
                    break;
            }
        }

        this.permissions = new String[permissions.size()];
        // Fills the presized array in place. For example, USER plus MANAGE_PLAYER gives
        // user-read-private, user-library-read and streaming, in that order.
        this.permissions = permissions.toArray(this.permissions);

        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws when the package is missing. The catch of any Exception turns
            // that, or any other failure, into "not installed".
            pm.getPackageInfo("com.spotify.music", PackageManager.GET_ACTIVITIES);
            isAppInstalled = true;
        } catch (Exception e) {
            isAppInstalled = false;
        }
        requestManager = new RequestManager<>();

        // Must run after isAppInstalled is set, because the playlist service copies that flag when
        // it is created.
        prepareMediaService();

    }

    @Override
    public MediaService getService(MediaServiceType service) {
        // Returns the instance that prepareMediaService registered for the type. Whether it may be
        // used depends on the availability that configureServices set last.
        return services.get(service);
    }

    /*************************************************
     * OVERRIDE FROM EXTERNAL MEDIA APPLICATION
     ********************************************************************************************/

    protected void retrieveInfoExternalApplication(String requestId) {
        // Request ids move unchanged through getSpotifyToken, the network callbacks and finally a
        // notify method.
        getSpotifyToken(requestId);
    }

    @Override
    public void connectUser(Activity activity, ConnectionListener connectionListener) {
        if (!isConnected) {
            // Login proceeds only while nbLoginRetry is at most 3. Past that, the counter is reset
            // and a timeout is reported, but only when a listener exists.
            if(nbLoginRetry <= 3) {
                // Stores the listener first, so that the REQUEST_ID extra carries the key a later
                // finalizeConnection call uses to find it.
                String requestId = requestManager.prepareRequestProcess(connectionListener);
                activity.startActivity(new Intent(activity, AuthSpotifyActivity.class)
                        .putExtra("APPLICATION_ID", getApplicationId())
                        .putExtra("APPLICATION_SECRET", getApplicationSecret())
                        .putExtra("REDIRECT_URI", getRedirectURI())
                        .putExtra("PERMISSIONS", getPermissions())
                        .putExtra("REQUEST_ID", requestId));
            } else if (connectionListener != null) {
                nbLoginRetry = 0;
                connectionListener.loginTimeout(ApplicationType.SPOTIFY);
            }
        } else if (connectionListener != null) {
            // Already connected: no activity is started and the listener is told at once that
            // login is done.
            nbLoginRetry = 0;
            connectionListener.loginDone(ApplicationType.SPOTIFY);
        }
    }

    @Override
    public void disconnectUser(ConnectionListener connectionListener) {
        // The token is cleared before configureServices, so every service receives a null token.
        token = null;
        if (isConnected) {
            isConnected = false;
            // Services are reconfigured only when the state changes from connected to
            // disconnected.
            configureServices();
        }

        // Stored tokens and the user JSON are wiped even when the user was not connected, so a
        // later sync finds nothing to restore.
        SharedPreferenceSpotify.clearPrefs(context);

        if (connectionListener != null) {
            connectionListener.logoutDone(ApplicationType.SPOTIFY);
        }
    }

    @Override
    public void sync(ConnectionListener connectionListener) {
        syncCalled = true;
        String token = SharedPreferenceSpotify.getString(context, SharedPreferenceSpotify.SPOTIFY_TOKEN);
        // Restores the session only when an access token is stored. Without one, nothing starts
        // and the listener receives no callback.
        if (token != null) {
            String requestId = requestManager.prepareRequestProcess(connectionListener);
            retrieveInfoExternalApplication(requestId);
        }
    }

    @Override
    public boolean needToReconnect() {
        // True when a token is held in memory but the connection is not established, for example
        // after a failed user-information request.
        return (token != null && !isConnected);
    }

    @Override
    public void revokeToken() {
        // Unlike disconnectUser, this always reconfigures services, resets the account status to
        // UNKNOWN and notifies no listener.
        isConnected = false;
        userCurrentStatus = UserStatus.UNKNOWN;
        token = null;

        SharedPreferenceSpotify.clearPrefs(context);

        configureServices();
    }

    @Override
    public UserStatus getUserAccountStatus() {
        return userCurrentStatus;
    }

    /*************************************************
     * OVERRIDE FROM ServiceApplication
     ********************************************************************************************/


    @Override
    public boolean isApplicationInstalled() {
        return isAppInstalled;
    }

    /*************************************************
     * UTILITIES
     ********************************************************************************************/

    /**
     * Retrieve User information from shared prefs, or from the web service if not stored yet
     */
    public void retrieveUserInformation(final String requestId) {
        //Try to get information in shared prefs
        String json = SharedPreferenceSpotify.getString(context, SharedPreferenceSpotify.SPOTIFY_USER_JSON);
        // Cached JSON is removed only by clearPrefs, so a token refresh reuses the previously
        // stored profile.
        if (json == null){
            //Retrieve information from API
            startUserInformationRequest(new InternetResponseListener<User>() {
                @Override
                public void onResponse(User response) {
                    // The profile is cached before the status is derived, so later sessions can
                    // skip this request.
                    String json = gsonParser.toJson(response, User.class);
                    SharedPreferenceSpotify.setString(context, SharedPreferenceSpotify.SPOTIFY_USER_JSON, json);
                    currentUser = response;
                    // Any product value other than "premium", whatever its case, gives BASIC.
                    userCurrentStatus = currentUser.getProduct().equalsIgnoreCase("premium") ? UserStatus.PREMIUM : UserStatus.BASIC;
                    notifyApplicationConfigured(requestId);
                }

                @Override
                public void onError(String error) {
                    // A failed profile request fails the whole connection, even though a valid
                    // token may already be stored.
                    currentUser = null;
                    userCurrentStatus = UserStatus.UNKNOWN;
                    notifyApplicationConfigurationFailed(requestId);
                }
            });
        } else {
            currentUser = gsonParser.fromJson(json, User.class);
            // Covers JSON that parses to null or lacks a product: the status becomes UNKNOWN, but
            // the connection still succeeds.
            if (currentUser == null || currentUser.getProduct() == null) {
                userCurrentStatus = UserStatus.UNKNOWN;
            } else {
                userCurrentStatus = currentUser.getProduct().equalsIgnoreCase("premium") ? UserStatus.PREMIUM : UserStatus.BASIC;
            }
            notifyApplicationConfigured(requestId);
        }
    }


    public void finalizeConnectionDone(AuthenticationResponse response, String requestId) {
        // The token must be saved first, because startUserInformationRequest reads the token field
        // to build its request.
        saveSpotifyTokenInformation(response);
        retrieveUserInformation(requestId);
    }

    public void finalizeConnectionFailed(String requestId) {
        notifyApplicationConfigurationFailed(requestId);
    }

    public void finalizeConnectionCancelled(String requestId) {
        notifyApplicationConfigurationCancelled(requestId);
    }

    /**
     * Start the WebService with UserInfoRequest to get the information about the user
     * @param listener Call to warn the process is done or got an error
     */
    protected void startUserInformationRequest(InternetResponseListener listener) {
        //Launch WS
        UserInfoRequest request = new UserInfoRequest(token);
        // The listener receives the User on success or an error string, and it runs the follow-up
        // shown in retrieveUserInformation.
        new UserInfoRequestProcess(context, request).execRequest(listener);
    }

    /**
     * Save the token given by Spotify
     * @param result Information given by Spotify for the token
     */
    protected void saveSpotifyTokenInformation(AuthenticationResponse result) {
        // Each field goes through a separate apply(), so the values are written one by one rather
        // than as one transaction.
        SharedPreferenceSpotify.setString(context, SharedPreferenceSpotify.SPOTIFY_TOKEN, result.getAccessToken());
        SharedPreferenceSpotify.setInt(context, SharedPreferenceSpotify.SPOTIFY_EXPIRATION_DELAY, result.getExpiresIn());
        // The creation time is taken locally at save time, and getSpotifyToken later adds the
        // expiry delay in seconds to it.
        SharedPreferenceSpotify.setLong(context, SharedPreferenceSpotify.SPOTIFY_CREATION_DATE, DateTime.now().getMillis());
        SharedPreferenceSpotify.setString(context, SharedPreferenceSpotify.SPOTIFY_TOKEN_TYPE, result.getTokenType());
        SharedPreferenceSpotify.setString(context, SharedPreferenceSpotify.SPOTIFY_REFRESH_TOKEN, result.getRefreshToken());
        token = result.getAccessToken();
    }

    /**
     * Save a new Token given by Spotify
     * @param result Information given by Spotify for the token
     */
    protected void saveSpotifyTokenInformation(RefreshTokenResponse result) {
        //Save information
        SharedPreferenceSpotify.setString(context, SharedPreferenceSpotify.SPOTIFY_TOKEN, result.getAccessToken());
        SharedPreferenceSpotify.setInt(context, SharedPreferenceSpotify.SPOTIFY_EXPIRATION_DELAY, result.getExpiresIn());
        SharedPreferenceSpotify.setLong(context, SharedPreferenceSpotify.SPOTIFY_CREATION_DATE, DateTime.now().getMillis());
        SharedPreferenceSpotify.setString(context, SharedPreferenceSpotify.SPOTIFY_TOKEN_TYPE, result.getTokenType());
        // The stored refresh token is left untouched, so later refreshes keep using the one saved
        // at login.
        token = result.getAccessToken();
    }


    /**
     * Check if Token found in SharePref is still valid or we need to refresh token, if we don't have a token notify
     */
    protected void getSpotifyToken(String requestId) {
        // Missing values read as null for the strings and as 0 for the numbers.
        String prefToken = SharedPreferenceSpotify.getString(context, SharedPreferenceSpotify.SPOTIFY_TOKEN);
        int expirationDelay = SharedPreferenceSpotify.getInt(context, SharedPreferenceSpotify.SPOTIFY_EXPIRATION_DELAY);
        long creationDate = SharedPreferenceSpotify.getLong(context, SharedPreferenceSpotify.SPOTIFY_CREATION_DATE);
        String refreshToken = SharedPreferenceSpotify.getString(context, SharedPreferenceSpotify.SPOTIFY_REFRESH_TOKEN);
        DateTime d = new DateTime(creationDate);
        if (prefToken != null) {
            // Example: creation at 1,000,000 ms with a delay of 3600 s gives an expiry at
            // 4,600,000 ms. A call made earlier than that reuses the token; a later one refreshes
            // it.
            DateTime compareDate = d.plusSeconds(expirationDelay);
            if(compareDate.isAfterNow()) {
                //Ok to retrieve
                token = prefToken;
                retrieveUserInformation(requestId);
            } else {
                //Need to retrieve new token. Launch WS
                if (refreshToken != null) {
                    // An expired token with a refresh token available asks for a new access token
                    // instead of failing.
                    retrieveNewAccessToken(refreshToken, requestId);
                } else {
                    //It seems we don't have the right information !
                    token = null;
                    isConnected = false;
                    configureServices();
                    notifyApplicationConfigurationFailed(requestId);
                }
            }
        } else if (refreshToken != null) {
            // No access token, but a refresh token exists: a new token is requested right away.
            retrieveNewAccessToken(refreshToken, requestId);
        } else {
            //No token or refresh token, user need to relog again
            token = null;
            isConnected = false;
            configureServices();
            notifyApplicationConfigurationFailed(requestId);
        }

    }

    /**
     * Start WS to get the new token with a valid refresh token
     * @param refreshToken Token used to renew access token
     * @param requestId Request ID link to the manager
     */
    protected void retrieveNewAccessToken(String refreshToken, final String requestId) {
        startRetrieveNewToken(refreshToken, new InternetResponseListener<RefreshTokenResponse>() {
            @Override
            public void onResponse(RefreshTokenResponse response) {
                // The new token is saved before the profile request, because that request reads
                // the token field.
                saveSpotifyTokenInformation(response);
                retrieveUserInformation(requestId);
            }

            @Override
            public void onError(String error) {
                // A failed refresh reports failure but keeps the stored tokens and the in-memory
                // token.
                notifyApplicationConfigurationFailed(requestId);
            }
        });
    }

    /**
     * Start the request to renew the access token.
     * @param refreshToken Token used to renew access token
     * @param listener Call to warn the process is done or got an error
     */
    protected void startRetrieveNewToken(String refreshToken, InternetResponseListener listener) {
        //Launch WS
        RefreshTokenRequest request = new RefreshTokenRequest(refreshToken, getApplicationId(), getApplicationSecret());
        // Sends the refresh token together with the application id and secret. The listener
        // receives a RefreshTokenResponse or an error string.
        new RefreshTokenRequestProcess(context, request).execRequest(listener);
    }
    
    /**
     * Set the result for the ExternalApplicationManager
     * @param requestId Request ID link to the manager
     */
    protected void notifyApplicationConfigured(String requestId) {
        // isConnected is set before configureServices, so services are enabled with the connected
        // flag and the user loaded just before.
        isConnected = true;
        //Update the services
        configureServices();
        //Result to the caller
        if (isConnected) {
            // The retry counter resets on every successful connection.
            nbLoginRetry = 0;
            if (requestManager != null) {
                ConnectionListener listener = requestManager.getListener(requestId);
                if (listener != null) {
                    listener.loginDone(ApplicationType.SPOTIFY);
                }
            }
        }
    }

    /**
     * Set the failed result for the ExternalApplicationManager
     * @param requestId Request ID link to the manager
     */
    protected void notifyApplicationConfigurationFailed(String requestId) {
        // The flag is cleared first, so configureServices disables every service. The token is
        // kept, which makes needToReconnect return true.
        isConnected = false;
        //Update the services
        configureServices();
        //Result to the caller
        ConnectionListener callbackListener = requestManager.getListener(requestId);
        if (callbackListener != null) {
            callbackListener.loginFailed(ApplicationType.SPOTIFY);
        }
    }

    /**
     * Set cancelled result for the ExternalApplicationManager
     * @param requestId Request ID link to the manager
     */
    protected void notifyApplicationConfigurationCancelled(String requestId) {
        // Handled like a failure for the services, but the listener receives loginCancelled
        // instead.
        isConnected = false;
        //Update the services
        configureServices();
        //Result to the caller
        ConnectionListener callbackListener = requestManager.getListener(requestId);
        if (callbackListener != null) {
            callbackListener.loginCancelled(ApplicationType.SPOTIFY);
        }
    }



    /**
     * Instantiate for each service needed the matching object
     */
    private void prepareMediaService() {
        //Prepare search
        SpotifySearchService searchService = new SpotifySearchService(context);
        // Each service starts unavailable until configureServices enables it. configureServices
        // casts these entries, so this method must run before it.
        services.put(MediaServiceType.SEARCH, searchService);
        searchService.setIsAvailable(false);
        //Prepare playlist
        SpotifyPlaylistService playlistService = new SpotifyPlaylistService(context);
        playlistService.setApplicationInstalled(isAppInstalled);
        services.put(MediaServiceType.PLAYLIST, playlistService);
        playlistService.setIsAvailable(false);
        //Prepare synchro service
        SpotifySynchroService synchroService = new SpotifySynchroService(context, playlistService);
        // The synchro service gets the playlist service instance and the application's name and
        // drawable.
        synchroService.setParameters(getApplicationName(), getDrawableResource());
        services.put(MediaServiceType.SYNCHRO, synchroService);
        synchroService.setIsAvailable(false);
    }

    /**
     * Enable or disable services
     */
    protected void configureServices() {
        //Enable services based on connection and permissions
        //Search Service
        SpotifySearchService searchService = (SpotifySearchService) services.get(MediaServiceType.SEARCH);
        // Search needs only a connection and its permission, while playlist and synchro also need
        // a loaded user.
        searchService.setIsAvailable(isConnected && hasRightPermission(searchService.permissionNeeded()));
        // The token is passed on even when it is null, which clears it from the service after a
        // logout or failure.
        searchService.setToken(token);
        //Playlist Service
        SpotifyPlaylistService playlistService = (SpotifyPlaylistService) services.get(MediaServiceType.PLAYLIST);
        playlistService.setIsAvailable(isConnected && hasRightPermission(playlistService.permissionNeeded()) && this.currentUser != null);
        playlistService.setToken(token);
        if (this.currentUser != null) {
            // Without a user, the playlist service keeps any user id set earlier, but stays
            // unavailable.
            playlistService.setUserId(this.currentUser.getId());
        }
        //Synchro Service
        SpotifySynchroService synchroService = (SpotifySynchroService) services.get(MediaServiceType.SYNCHRO);
        synchroService.setIsAvailable(isConnected && hasRightPermission(synchroService.permissionNeeded()) && this.currentUser != null);
    }

    @Override
    public String[] getPermissions() {
        return this.permissions;
    }
}
