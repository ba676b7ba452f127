/*
 * Base class for an external music application. It keeps the fixed settings copied from an
 * ApplicationBuilder and the connection state that subclasses hold in protected fields. The
 * builder collects settings through chained calls, and build picks the subclass from the
 * application type. Subclasses supply services, connection, sync, token and permission handling;
 * hasRightPermission checks required permissions against the subclass's getPermissions list.
 */
package fr.talviren.external_media_sync;

import android.app.Activity;
import android.content.Context;

import fr.talviren.external_media_sync.application.ConnectionListener;
import fr.talviren.external_media_sync.application.spotify.SpotifyMediaApplication;
import fr.talviren.external_media_sync.service.MediaService;
import fr.talviren.external_media_sync.service.MediaServiceType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An external music application: its settings, connection state and services. Built through
 * {@link ApplicationBuilder}.
 */
public abstract class ExternalMediaApplication {

    protected Context context;
    /**
     * Starts empty; being a map, it holds at most one service per type.
     */
    protected Map<MediaServiceType, MediaService> services = new HashMap<>();
    /**
     * State for subclasses to update; this class only exposes isConnected and syncCalled through
     * getters.
     */
    protected boolean isConnected;
    protected int nbLoginRetry;
    protected boolean syncCalled;
    protected String token;

    /**
     * Copied once from the builder and never reassigned. The array is stored as given, so later
     * edits to the caller's array show through getApplicationPermissions.
     */
    private final ApplicationPermission[] applicationPermissions;
    private final String applicationId;
    private final String applicationSecret;
    private final String redirectURI;
    private final String applicationName;
    private final int drawableResource;

    /**
     * Copies every setting out of the builder; the type is used only by build and is not kept.
     */
    protected ExternalMediaApplication(ApplicationBuilder builder) {
        this.context = builder.context;
        this.applicationPermissions = builder.permissions;
        this.applicationId = builder.applicationId;
        this.applicationSecret = builder.applicationSecret;
        this.redirectURI = builder.redirectURI;
        this.applicationName = builder.applicationName;
        this.drawableResource = builder.drawableResource;
    }

    public ApplicationPermission[] getApplicationPermissions() {
        return applicationPermissions;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getApplicationSecret() {
        return applicationSecret;
    }

    public String getRedirectURI() {
        return redirectURI;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public int getDrawableResource() {
        return drawableResource;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isSyncCalled() {
        return syncCalled;
    }

    /**
     * True when every permission needed is granted by this application (none needed gives true).
     */
    protected boolean hasRightPermission(String[] needed) {
        // getPermissions is called on each check, so the result follows the subclass's current
        // list. Example: needed {a, b} with granted {a} returns false at b.
        List<String> granted = Arrays.asList(getPermissions());
        for (String permission : needed) {
            if (!granted.contains(permission)) {
                return false;
            }
        }
        return true;
    }

    public abstract MediaService getService(MediaServiceType service);

    public abstract void connectUser(Activity activity, ConnectionListener connectionListener);

    public abstract void disconnectUser(ConnectionListener connectionListener);

    public abstract void sync(ConnectionListener connectionListener);

    public abstract boolean needToReconnect();

    public abstract void revokeToken();

    public abstract UserStatus getUserAccountStatus();

    public abstract boolean isApplicationInstalled();

    public abstract String[] getPermissions();

    /**
     * Each add method returns the builder for chaining; context and type are fixed at
     * construction.
     */
    public static class ApplicationBuilder {
        private final Context context;
        private final ApplicationType type;
        /**
         * Defaults to an empty array when addPermissions is never called. The strings otherwise
         * stay null and the drawable stays 0.
         */
        private ApplicationPermission[] permissions = new ApplicationPermission[0];
        private String applicationId;
        private String applicationSecret;
        private String redirectURI;
        private String applicationName;
        private int drawableResource;

        public ApplicationBuilder(Context context, ApplicationType type) {
            this.context = context;
            this.type = type;
        }

        public ApplicationBuilder addApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public ApplicationBuilder addApplicationSecret(String applicationSecret) {
            this.applicationSecret = applicationSecret;
            return this;
        }

        public ApplicationBuilder addRedirectURI(String redirectURI) {
            this.redirectURI = redirectURI;
            return this;
        }

        public ApplicationBuilder addPermissions(ApplicationPermission[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public ApplicationBuilder addApplicationName(String applicationName) {
            this.applicationName = applicationName;
            return this;
        }

        public ApplicationBuilder addDrawableResource(int drawableResource) {
            this.drawableResource = drawableResource;
            return this;
        }

        /**
         * Only Spotify has an implementation; the built application registers itself with the
         * ExternalApplicationManager.
         */
        public ExternalMediaApplication build() {
            // Any other type, such as DEEZER, throws UnsupportedOperationException naming the
            // type.
            if (type == ApplicationType.SPOTIFY) {
                return new SpotifyMediaApplication(this);
            }
            throw new UnsupportedOperationException(type + " has no implementation");
        }
    }
}
