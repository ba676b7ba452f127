package fr.talviren.external_media_sync.service;

import android.content.Context;
import android.content.Intent;

import fr.talviren.external_media_sync.ApplicationType;
import fr.talviren.external_media_sync.db.PlaylistDao;
import fr.talviren.external_media_sync.db.SynchroDao;
import fr.talviren.external_media_sync.model.Playlist;

/**
 * Listener of this service
 *
 * @see PlaylistListener
 */
public abstract class PlaylistMediaService implements MediaService {
    /**
     * False until setIsAvailable(true) is called, since that is Java's default for boolean fields.
     */
    private boolean isAvailable;

    /**
     * Keeps each listener under a request id. The listener is removed when fetched, so it is
     * called at most once per request.
     */
    protected RequestManager<PlaylistListener> requestManager = new RequestManager<>();

    @Override
    public MediaServiceType getType() {
        return MediaServiceType.PLAYLIST;
    }

    @Override
    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    @Override
    public boolean isAvailable() {
        return isAvailable;
    }

    /**
     * Create a playlist on external application
     *
     * @param title    title of playlist to create
     * @param listener listener execute on request end, if stay null when request end, nothing be done
     */
    public abstract void createPlaylist(String title, PlaylistListener listener);

    /**
     * Returns one false flag per track, for a contains check that could not be completed. Size 3
     * gives {false, false, false}, size 0 gives an empty array, and a negative size throws
     * NegativeArraySizeException.
     */
    protected boolean[] createFailedContainsTracks(int sizeOfTracks) {
        boolean[] boolBase = new boolean[sizeOfTracks];
        for (int i=0; i<boolBase.length; i++) {
            boolBase[i] = false;
        }
        return boolBase;
    }

    /**
     * Add a single track on a playlist of an external application
     *
     * @param playlistIdentifier identifier of playlist where track will be added
     * @param trackIdentifier    track identifier of track to add to playlist
     * @param listener           listener execute on addition end, if stay null when request end,
     *                           nothing be done
     */
    public abstract void addTrackToPlaylist(String playlistIdentifier, String trackIdentifier, PlaylistListener listener);

    /**
     * Add multiple tracks on a playlist of an external application
     *
     * @param tracksIdentifier   tracks identifier of tracks to add to playlist
     * @param playlistIdentifier identifier of playlist where tracks will be added
     * @param listener           listener execute on requests end, if stay null when all requests end,
     *                           nothing be done
     * @see PlaylistListener
     */
    public abstract void addTracksToPlaylist(String[] tracksIdentifier, String playlistIdentifier, PlaylistListener listener);

    /**
     * Remove a single track on a playlist of an external application
     *
     * @param playlistIdentifier identifier of playlist where track will be removed
     * @param trackIdentifier    track identifier of track to remove to playlist
     * @param listener           listener execute on removing end, if stay null when request end,
     *                           nothing be done
     */
    public abstract void removeTrackFromPlaylist(String playlistIdentifier, String trackIdentifier, PlaylistListener listener);

    /**
     * Remove multiple tracks on a playlist of an external application
     *
     * @param trackIdentifiers   tracks identifier of tracks to remove to playlist
     * @param playlistIdentifier identifier of playlist where tracks will be removed
     * @param listener           listener execute on removing end, if stay null when all requests end,
     *                           nothing be done
     * @see PlaylistListener
     */
    public abstract void removeTracksFromPlaylist(String[] trackIdentifiers, String playlistIdentifier, PlaylistListener listener);

    /**
     * Get an external application playlist with track list
     *
     * @param playlistIdentifier identifier of playlist to retrieve
     * @param listener           listener execute on request end, if stay null when request end,
     *                           nothing be done
     */
    public abstract void retrievePlaylist(String playlistIdentifier, PlaylistListener listener);

    /**
     * Get playlist of user on an external application
     *
     * @param playlistName name of playlist to retrieve
     * @param listener     listener execute on request end, if stay null when request end,
     *                     nothing be done
     */
    public abstract void retrieveUserPlaylist(String playlistName, PlaylistListener listener);

    /**
     * Check if each listed song is on playlist
     *
     * @param playlistIdentifier identifier of playlist where tracks are searched
     * @param trackIdentifiers   identifier list of tracks searched on playlist
     * @param listener           listener execute on request end, if stay null when request end,
     *                           nothing be done
     */
    public abstract void playlistContainsTracks(String playlistIdentifier, String[] trackIdentifiers, PlaylistListener listener);

    /**
     * Get public URL of playlist
     *
     * @param playlistIdentifier id playlist identifier
     * @return complete Url of playlist
     */
    public abstract String getPublicUrlOfPlaylist(String playlistIdentifier);

    /**
     * Get intent of playlist
     *
     * @param playlistIdentifier if of playlist
     * @return intent associated to playlist id
     */
    public abstract Intent getIntentOfPlaylist(String playlistIdentifier);

    /**
     * Looks the playlist up locally by external identifier and application. If it is not stored,
     * nothing is reset.
     */
    protected void resetSyncStatusForPlaylist(Context context, String playlistIdentifier, ApplicationType applicationType) {
        Playlist playlist = new PlaylistDao(context).findPlaylist(playlistIdentifier, applicationType);
        if (playlist != null) {
            // The reset is keyed on the stored playlist's own identifier, not on the string passed
            // in.
            new SynchroDao(context).resetSyncStatusToReadyForPlaylist(playlist.getPlaylistIdentifier());
        }
    }
}
