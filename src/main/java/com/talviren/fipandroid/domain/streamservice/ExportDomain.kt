/*
 * Connects the app's favourite tracks and stored account settings to an external media-sync
 * library, and Spotify is the only application it builds and drives. On construction it builds the
 * Spotify application and then keeps the instance held by ExternalApplicationManager, and the
 * connect, disconnect, sync and playlist calls all go through that instance.
 * SharedPreferencesManager stores a boolean account flag for each service and the last export
 * time. isUserConnected reads those stored flags, while isUserConnectedMusicService asks the
 * library for the live state. Favourite exports convert tracks to the library's model and pass
 * them to the synchro service, or report failure to the listener when Spotify is not
 * live-connected.
 */
package com.talviren.fipandroid.domain.streamservice

import android.app.Activity
import android.content.Context

import com.talviren.fipandroid.data.tracks.Track
import com.talviren.fipandroid.domain.R
import com.talviren.fipandroid.domain.preference.SharedPreferencesManager

import fr.talviren.external_media_sync.ApplicationPermission
import fr.talviren.external_media_sync.ApplicationType
import fr.talviren.external_media_sync.ExternalMediaApplication
import fr.talviren.external_media_sync.application.ConnectionListener
import fr.talviren.external_media_sync.application.ExternalApplicationManager
import fr.talviren.external_media_sync.application.spotify.SpotifyMediaApplication
import fr.talviren.external_media_sync.service.MediaServiceType
import fr.talviren.external_media_sync.service.SynchroListener
import fr.talviren.external_media_sync.service.SynchroMediaService

import java.text.SimpleDateFormat
import java.util.Date

class ExportDomain(
    private val context: Context,
    private val sharedPrefManager: SharedPreferencesManager
) {

    /**
     * Set in init, so it is initialised before any method can run.
     */
    private lateinit var spotifyApplication: SpotifyMediaApplication

    init {
        spotifyApplication = createSpotifyApplication()
        // The built application is registered with the manager; use the registered instance
        spotifyApplication =
            ExternalApplicationManager.getInstance()
                .getApplication(ApplicationType.SPOTIFY) as SpotifyMediaApplication
    }

    /**
     * Requests the user and playlist-management permissions and gives the redirect URI, app name
     * and notification drawable for the authorisation flow.
     */
    fun createSpotifyApplication(): SpotifyMediaApplication {
        val permissions = arrayOf(
            ApplicationPermission.USER,
            ApplicationPermission.MANAGE_PLAYLIST
        )

        return ExternalMediaApplication.ApplicationBuilder(context, ApplicationType.SPOTIFY)
            .addApplicationId("YOUR_SPOTIFY_APP_ID")
            .addApplicationSecret("YOUR_SPOTIFY_APP_SECRET")
            .addRedirectURI("radiofrancefip://spotifyauth")
            .addPermissions(permissions)
            .addApplicationName(context.getString(R.string.app_name))
            .addDrawableResource(R.drawable.notif_logo)
            .build() as SpotifyMediaApplication
    }

    private fun getSpotifyApplication(): ExternalMediaApplication {
        return this.spotifyApplication
    }

    fun connectToSpotify(activity: Activity, listener: ConnectionListener) {
        getSpotifyApplication()?.connectUser(activity, listener)
    }

    /**
     * True when no Spotify account flag is stored or Spotify's isSyncCalled is set, so
     * syncApplication skips in both cases.
     */
    private fun areApplicationsInitialized(): Boolean {
        return !hasUserAccountSpotify() || spotifyApplication.isSyncCalled
    }

    /**
     * Reads the stored flag and falls back to false when the key was never written.
     */
    private fun hasUserAccountDeezer(): Boolean {
        return sharedPrefManager.getBoolean(
            context.getString(R.string.settings_key_export_deezer),
            false
        )
    }

    private fun hasUserAccountSpotify(): Boolean {
        return sharedPrefManager.getBoolean(
            context.getString(R.string.settings_key_export_spotify),
            false
        )
    }

    /**
     * Uses only the stored flags, not live connection state; Deezer is checked first, so with both
     * flags true the result is DEEZER.
     */
    fun isUserConnected(): ApplicationType? {
        return when {
            hasUserAccountDeezer() -> ApplicationType.DEEZER
            hasUserAccountSpotify() -> ApplicationType.SPOTIFY
            else -> null
        }
    }

    /**
     * Returns false when the manager has no application registered for the given type.
     */
    fun isUserConnectedMusicService(applicationType: ApplicationType): Boolean {
        return ExternalApplicationManager.getInstance().getApplication(applicationType)
            ?.isConnected ?: false
    }

    /**
     * Returns the text that setUserConnectionStatus writes, or the given default when nothing has
     * been stored yet.
     */
    fun getLastDateExportMade(): String? {
        return sharedPrefManager.getString(context.getString(R.string.settings_key_date_export), "")
    }

    fun setUserConnectionStatus(isConnected: Boolean, applicationType: ApplicationType) {
        // Day is zero-padded, month unpadded, and hh is the 12-hour clock field.
        val currentDate = SimpleDateFormat("dd/M/yyyy hh:mm").format(Date())
        // The time is written on every call, both when connecting and when disconnecting, before
        // the flag is updated.
        sharedPrefManager.storeString(context.getString(R.string.settings_key_date_export), currentDate)
        // Any type other than DEEZER writes the Spotify flag.
        if (applicationType == ApplicationType.DEEZER) {
            sharedPrefManager.storeBoolean(context.getString(R.string.settings_key_export_deezer), isConnected)
        } else {
            sharedPrefManager.storeBoolean(context.getString(R.string.settings_key_export_spotify), isConnected)
        }
    }

    /**
     * Always disconnects through the Spotify application, whichever service flag is stored.
     */
    fun disconnectMusicService(connectionListener: ConnectionListener) {
        this.getSpotifyApplication()?.disconnectUser(connectionListener)
    }

    /**
     * Only a live Spotify connection is used. onSynchroDone comes from the worker once the songs
     * are in the playlist. On failure the type is null and the count is the full favourites size
     * (zero for an empty list).
     */
    fun syncFavouriteListWithMusicService(
        favourites: List<Track>,
        withNotification: Boolean,
        synchroListener: SynchroListener?
    ) {
        // Copies uuid, title, author and album into the library's Track model and keeps the list
        // order.
        val tracks = mutableListOf<fr.talviren.external_media_sync.model.Track>()
        for (track in favourites) {
            tracks.add(fr.talviren.external_media_sync.model.Track(track.uuid, track.title, track.author, track.album))
        }

        // Both locals are set together, so application is non-null exactly when the type is
        // SPOTIFY.
        var applicationType: ApplicationType? = null
        var application: ExternalMediaApplication? = null
        // Only Spotify's live connection is checked here; a stored Deezer flag does not lead to an
        // export.
        if (isUserConnectedMusicService(ApplicationType.SPOTIFY)) {
            applicationType = ApplicationType.SPOTIFY
            application = getSpotifyApplication()
        }

        if (application != null) {
            (application.getService(MediaServiceType.SYNCHRO) as SynchroMediaService).synchroTracksOntoPlaylist(context.getString(R.string.favourite_playlist_name), tracks, withNotification, synchroListener)
        } else {
            synchroListener?.onSynchroFailed(applicationType, favourites.size)
        }
    }

    /**
     * Single-track variant: the listener is non-null and a failure reports a count of 1.
     */
    fun syncFavouriteWithMusicService(song: Track, withNotification: Boolean, synchroListener: SynchroListener) {
        val track = fr.talviren.external_media_sync.model.Track(song.uuid, song.title, song.author, song.album)

        var applicationType: ApplicationType? = null
        var application: ExternalMediaApplication? = null
        if (isUserConnectedMusicService(ApplicationType.SPOTIFY)) {
            applicationType = ApplicationType.SPOTIFY
            application = getSpotifyApplication()
        }

        if (application != null) {
            (application.getService(MediaServiceType.SYNCHRO) as SynchroMediaService).synchroTrackOntoPlaylist(context.getString(R.string.favourite_playlist_name), track, withNotification, synchroListener)
        } else {
            // applicationType is always null on this branch, because it is set only together with
            // application.
            synchroListener.onSynchroFailed(applicationType, 1)
        }
    }

    /**
     * Example: if the Spotify flag is true and isSyncCalled is false, sync runs; if the flag is
     * false, nothing runs and the listener is never called.
     */
    fun syncApplication(connectionListener: ConnectionListener) {
        if (!areApplicationsInitialized()) {
            getSpotifyApplication().sync(connectionListener)
        }
    }
}
