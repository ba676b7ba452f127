/*
 * Records requested track-to-playlist pairings in the local database and hands the actual
 * synchronization to a background WorkManager job. A caller starts with one of the
 * synchro…OntoPlaylist methods, which registers its SynchroListener under a fresh request id and
 * asks the PlaylistMediaService to retrieve the user playlist through an inner listener. When the
 * playlist is retrieved or created, that listener calls launchSynchroProcess, which updates the
 * DAOs and enqueues a SynchroWorker carrying the request id. The notify methods resolve that id
 * back to the caller's listener at most once, and the syncInProgress flag allows only one launch
 * at a time.
 */
package fr.talviren.external_media_sync.service;

import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import fr.talviren.external_media_sync.ApplicationType;
import fr.talviren.external_media_sync.db.PlaylistDao;
import fr.talviren.external_media_sync.db.SynchroDao;
import fr.talviren.external_media_sync.db.TrackDao;
import fr.talviren.external_media_sync.model.Playlist;
import fr.talviren.external_media_sync.model.PlaylistCreationError;
import fr.talviren.external_media_sync.model.Track;
import fr.talviren.external_media_sync.model.TrackWithSynchro;
import fr.talviren.external_media_sync.service.util.SynchroUtil;
import fr.talviren.external_media_sync.worker.SynchroWorker;

import java.util.List;

/**
 * Listener of this service
 *
 * @see SynchroListener
 */
public abstract class SynchroMediaService implements MediaService {
    /**
     * Changed only through setIsAvailable; starts false.
     */
    private boolean available = false;
    /**
     * True from the moment a synchro method accepts a request until the work is enqueued, the
     * playlist lookup or creation fails, or the token is revoked. While it is true, both synchro
     * methods return false and do nothing.
     */
    private boolean syncInProgress;

    /**
     * Obtained once in the constructor and used only by startSynchro.
     */
    private WorkManager mWorkManager;

    /**
     * Set through setParameters and copied into every work request; if setParameters was never
     * called, the worker receives 0 here and a null name.
     */
    private int drawableResource;
    private String applicationName;

    /**
     * Created lazily by the getters below and null until first use, so code should go through the
     * getters.
     */
    private PlaylistDao playlistDao;
    private TrackDao trackDao;
    private SynchroDao synchroDao;

    /**
     * Maps each launch's request id to the caller's SynchroListener. Fetching an entry removes it,
     * so the notification paths for one id reach the listener at most once between them.
     */
    protected RequestManager<SynchroListener> requestManager = new RequestManager<>();

    /**
     * Used only to retrieve the target playlist before a synchronization is prepared.
     */
    private PlaylistMediaService playlistService;

    /**
     * Handed to each lazily created DAO.
     */
    protected Context context;

    public SynchroMediaService(Context context, PlaylistMediaService playlistMediaService) {
        this.context = context;
        playlistService = playlistMediaService;
        mWorkManager = WorkManager.getInstance();
    }

    @Override
    public void setIsAvailable(boolean isAvailable) {
        this.available = isAvailable;
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public MediaServiceType getType() {
        return MediaServiceType.SYNCHRO;
    }

    @Override
    public String[] permissionNeeded() {
        // No permission is listed for this service, so callers get an empty array rather than
        // null.
        return new String[0];
    }

    public abstract ApplicationType getApplicationType();

    /**
     * Set parameter to use in notification.
     * @param name name of application
     * @param drawableImage drawable of application
     */
    public void setParameters(String name, int drawableImage) {
        applicationName = name;
        drawableResource = drawableImage;
    }

    /**
     * Launch synchronization of a list of tracks on an external application.<br>
     * The user playlist is first retrieved on external application.
     *
     * @param playlistIdentifier identifier of external playlist
     * @param tracks   list of tracks to add to playlist
     * @param notificationNeed whether a notification is wanted for this synchronization
     * @return true is synchronization is launch, false if a synchronization is already in use
     */
    public boolean synchroTracksOntoPlaylist(String playlistIdentifier, List<Track> tracks, boolean notificationNeed, SynchroListener listener) {
        // A second launch is refused while an earlier one is still retrieving or preparing; its
        // listener is then never registered.
        if (syncInProgress) {
            return false;
        }
        syncInProgress = true;
        // The listener is registered before the asynchronous retrieve, so even a callback that
        // fires during retrieveUserPlaylist can find it by id.
        String idRequest = requestManager.prepareRequestProcess(listener);
        PlaylistListenerWithTrackList playlistListenerWithTrackList = new PlaylistListenerWithTrackList(idRequest, notificationNeed, tracks);
        // The result comes back through PlaylistListenerWithTrackList, which either launches the
        // synchro or clears the flag and reports failure.
        playlistService.retrieveUserPlaylist(playlistIdentifier, playlistListenerWithTrackList);
        return true;
    }

    /**
     * Launch synchronisation of a single track on an external application.<br>
     * The user playlist is first retrieved on external application.
     *
     * @param playlistIdentifier identifier external playlist
     * @param track   track to add to playlist
     * @param notificationNeed whether a notification is wanted for this synchronization
     * @return true is synchronization is launch, false if a synchronization is already in use
     */
    public boolean synchroTrackOntoPlaylist(String playlistIdentifier, Track track, boolean notificationNeed, SynchroListener listener) {
        // Same single-launch guard as the list variant.
        if (syncInProgress) {
            return false;
        }
        syncInProgress = true;
        String idRequest = requestManager.prepareRequestProcess(listener);
        PlaylistListenerWithSingleTrack playlistListener = new PlaylistListenerWithSingleTrack(idRequest, notificationNeed, track);
        // The result comes back through PlaylistListenerWithSingleTrack.
        playlistService.retrieveUserPlaylist(playlistIdentifier, playlistListener);
        return true;
    }

    /**
     * Remove a single track from a playlist in database.
     *
     * @param playlistIdentifier identifier internal of playlist where track will be removed
     * @param trackIdentifier    track identifier of track to remove to playlist
     * @return true if removing is successful
     */
    public boolean removeTrackFromPlaylist(String playlistIdentifier, String trackIdentifier) {
        // A value of -1 means this application's playlist is not stored locally.
        int playlistId = getPlaylistDao().findPlaylistId(playlistIdentifier, getApplicationType());
        if (playlistId == -1) {
            // playlist unknown in database
            return false;
        }
        // True only when the DAO reports at least one removed row; removing a track that is not
        // paired gives false.
        return (getSynchroDao().removeTrackFromPlaylist(playlistId, trackIdentifier) > 0);
    }

    public void notifySynchroDone(ApplicationType application, String idRequest) {
        // getListener removes the entry, so a later notify with the same id finds nothing. A null
        // id also yields null, and in both cases the call does nothing.
        SynchroListener synchroListener = requestManager.getListener(idRequest);
        if (synchroListener != null) {
            synchroListener.onSynchroDone(application);
        }
    }

    public void notifySynchroFailed(ApplicationType application, int errorCode, String idRequest) {
        // Same one-time lookup as notifySynchroDone.
        SynchroListener synchroListener = requestManager.getListener(idRequest);
        if (synchroListener != null) {
            synchroListener.onSynchroFailed(application, errorCode);
        }
    }

    public void notifyTokenRevoked(ApplicationType application, String idRequest) {
        // Same one-time lookup as notifySynchroDone.
        SynchroListener synchroListener = requestManager.getListener(idRequest);
        if (synchroListener != null) {
            synchroListener.onTokenRevoked(application);
        }
    }

    /**
     * Lazily created on first use and reused afterwards; the same pattern applies to the two
     * getters below.
     */
    protected TrackDao getTrackDao() {
        if (trackDao == null) {
            trackDao = new TrackDao(context);
        }
        return trackDao;
    }

    protected PlaylistDao getPlaylistDao() {
        if (playlistDao == null) {
            playlistDao = new PlaylistDao(context);
        }
        return playlistDao;
    }

    protected SynchroDao getSynchroDao() {
        if (synchroDao == null) {
            synchroDao = new SynchroDao(context);
        }
        return synchroDao;
    }

    /**
     * Stores the track, the playlist and their pairing. It returns true only when a new pairing
     * row was inserted, and false on null input, on a storage failure or when the pair already
     * exists.
     */
    protected boolean addSynchro(Track track, Playlist playlist) {
        if (track == null || playlist == null) {
            return false;
        }
        String trackId = getTrackDao().addTrack(track);
        int playlistId = getPlaylistDao().addPlaylist(playlist);
        // The code treats a null track id or a playlist id of -1 as a failed store.
        if (trackId == null || playlistId == -1) {
            return false;
        }

        // An existing pairing is left untouched, so calling this twice for the same pair inserts
        // one row, and the second call returns false.
        TrackWithSynchro trackWithSynchro = getSynchroDao().findSynchro(trackId, playlistId);
        boolean insertionBdResult = false;
        if (trackWithSynchro == null) {
            insertionBdResult = getSynchroDao().addSynchro(trackId, playlistId);
        }

        return insertionBdResult;
    }

    /**
     * Order matters here. Pairings are stored first, then tracks outside the list are dropped,
     * then the playlist's error status and the listed tracks' positive retry counts are reset. For
     * example, with A, B and C stored and a list of B and D, D is paired and removeTracksNotInList
     * receives the ids of B and D.
     */
    protected void prepareSynchronizationOfTracks(Playlist playlist, List<Track> trackList) {
        for (Track track : trackList) {
            // The boolean result is ignored, so a pair that already exists or fails to store does
            // not stop the loop.
            addSynchro(track, playlist);
        }

        // This runs after the additions so the newly paired tracks are among the ids kept.
        syncLocalTracks(playlist.getPlaylistIdentifier(), trackList);

        getSynchroDao().resetStatusError(playlist.getPlaylistIdentifier());

        for (Track track : trackList) {
            // Only tracks whose retry count is above zero get a reset call.
            TrackWithSynchro trackWithSynchro = getSynchroDao().findSynchro(track.getIdentifier(), playlist.getPlaylistIdentifier());
            if (trackWithSynchro != null && trackWithSynchro.getNbRetry() > 0) {
                getSynchroDao().resetNbRetry(track.getIdentifier(), playlist.getPlaylistIdentifier());
            }
        }
    }

    /**
     * Unlike the list variant, nothing is removed, so other tracks already paired with the
     * playlist stay.
     */
    protected void prepareSynchronizationOfTrack(Playlist playlist, Track track) {
        addSynchro(track, playlist);

        getSynchroDao().resetStatusError(playlist.getPlaylistIdentifier());

        TrackWithSynchro trackWithSynchro = getSynchroDao().findSynchro(track.getIdentifier(), playlist.getPlaylistIdentifier());
        if (trackWithSynchro != null && trackWithSynchro.getNbRetry() > 0) {
            getSynchroDao().resetNbRetry(track.getIdentifier(), playlist.getPlaylistIdentifier());
        }
    }

    /**
     * The database is prepared before the work is queued, and the request id is passed through so
     * the caller's listener can still be resolved later.
     */
    protected void launchSynchroProcess(Playlist playlist, String idRequest, boolean notificationNeed, List<Track> trackList) {
        prepareSynchronizationOfTracks(playlist, trackList);
        startSynchro(playlist.getPlaylistIdentifier(), idRequest, notificationNeed);
    }

    protected void launchSynchroProcess(Playlist playlist, String idRequest, boolean notificationNeed, Track track) {
        prepareSynchronizationOfTrack(playlist, track);
        startSynchro(playlist.getPlaylistIdentifier(), idRequest, notificationNeed);
    }

    /**
     * Search tracks in playlist in database and remove tracks not present in list given
     *
     * @param playlistIdentifier internal id of external playlist
     * @param trackList   list of tracks
     * @return number of track removed of playlist in database.
     */
    protected int syncLocalTracks(int playlistIdentifier, List<Track> trackList) {
        // -1 marks a playlist without a local id; in that case nothing is removed and 0 is
        // returned.
        if (playlistIdentifier != -1) {
            return getSynchroDao().removeTracksNotInList(SynchroUtil.getTrackIdsFromTrack(trackList),
                    playlistIdentifier);
        }

        return 0;
    }

    /**
     * Packs everything the worker receives into its input data: the application type by enum name,
     * the playlist's local id, the name and drawable from setParameters, the request id and the
     * notification flag.
     */
    private void startSynchro(int playlistIdentifier, String idRequest, boolean notificationNeed) {
        Data.Builder builder = new Data.Builder();
        builder.putString("EXTRA_APPLICATION_TYPE", getApplicationType().name());
        builder.putInt("EXTRA_PLAYLIST_ID", playlistIdentifier);
        builder.putString("EXTRA_APPLICATION_NAME", applicationName);
        builder.putInt("EXTRA_APPLICATION_DRAWABLE", drawableResource);
        builder.putString("EXTRA_REQUEST_ID", idRequest);
        builder.putBoolean("EXTRA_WITH_NOTIFICATION", notificationNeed);
        Data data = builder.build();
        OneTimeWorkRequest saveRequest = new OneTimeWorkRequest.Builder(SynchroWorker.class).setInputData(data).build();
        // This only queues the work; WorkManager runs SynchroWorker later.
        mWorkManager.enqueue(saveRequest);
        // The flag is cleared as soon as the work is queued, not when the worker finishes, so a
        // new synchro can be launched while an earlier worker is still pending.
        syncInProgress = false;
    }


    /**
     * Bridges playlist retrieval to a multi-track synchro by holding the request id, notification
     * flag and track list until the playlist is known.
     */
    private class PlaylistListenerWithTrackList implements PlaylistListener {
        private List<Track> trackList;
        private String idRequest;
        private boolean notificationNeed;

        public PlaylistListenerWithTrackList(String idRequest, boolean b, List<Track> tracks) {
            this.idRequest = idRequest;
            notificationNeed = b;
            trackList = tracks;
        }

        @Override
        public void onPlaylistCreationDone(ApplicationType application, Playlist newPlaylist) {
            // A newly created playlist follows the same path as a retrieved one.
            launchSynchroProcess(newPlaylist, idRequest, notificationNeed, trackList);
        }

        @Override
        public void onPlaylistCreationFailed(PlaylistCreationError result) {
            // The flag is cleared before reporting so that a new synchro can be accepted.
            syncInProgress = false;
            SynchroListener synchroListener = requestManager.getListener(idRequest);
            if (synchroListener != null) {
                // The code passed is the number of tracks in the request, so a five-track list
                // reports 5.
                synchroListener.onSynchroFailed(getApplicationType(), trackList.size());
            }
        }

        @Override
        public void onPlaylistRetrieved(ApplicationType application, Playlist result) {
            // Starts the database preparation and enqueues the worker, which also clears
            // syncInProgress.
            launchSynchroProcess(result, idRequest, notificationNeed, trackList);
        }

        @Override
        public void onPlaylistRetrieveFailed(ApplicationType application, String description) {
            // Same handling as a creation failure: clear the guard and report the track count.
            syncInProgress = false;
            SynchroListener synchroListener = requestManager.getListener(idRequest);
            if (synchroListener != null) {
                synchroListener.onSynchroFailed(getApplicationType(), trackList.size());
            }
        }

        /**
         * This listener is only given to retrieveUserPlaylist, and the track add, remove and
         * contains callbacks here do nothing.
         */
        @Override
        public void onTrackRemovedFromPlaylist(ApplicationType application) {

        }

        @Override
        public void onTrackRemoveFromPlaylistFailed(ApplicationType application, String description) {

        }

        @Override
        public void onTrackAddToPlaylistDone(ApplicationType application) {

        }

        @Override
        public void onTrackAddToPlaylistFailed(ApplicationType application, String description) {

        }

        @Override
        public void onPlaylistContainsTracksDone(ApplicationType application, boolean[] playlistContainTrackResult) {

        }

        @Override
        public void onTokenRevoked(ApplicationType application) {
            // Clears the guard and forwards the revocation itself rather than a failure code.
            syncInProgress = false;
            SynchroListener synchroListener = requestManager.getListener(idRequest);
            if (synchroListener != null) {
                synchroListener.onTokenRevoked(application);
            }
        }
    }

    /**
     * Single-track counterpart of PlaylistListenerWithTrackList, holding one Track instead of a
     * list.
     */
    private class PlaylistListenerWithSingleTrack implements PlaylistListener {
        private Track track;
        private String idRequest;
        private boolean notificationNeed;

        public PlaylistListenerWithSingleTrack(String idRequest, boolean b, Track track) {
            this.idRequest = idRequest;
            notificationNeed = b;
            this.track = track;
        }

        @Override
        public void onPlaylistCreationDone(ApplicationType application, Playlist newPlaylist) {
            // A newly created playlist follows the same path as a retrieved one.
            launchSynchroProcess(newPlaylist, idRequest, notificationNeed, track);
        }

        @Override
        public void onPlaylistCreationFailed(PlaylistCreationError result) {
            syncInProgress = false;
            SynchroListener synchroListener = requestManager.getListener(idRequest);
            if (synchroListener != null) {
                // Reports 1, matching the one track in this request.
                synchroListener.onSynchroFailed(getApplicationType(), 1);
            }
        }

        @Override
        public void onPlaylistRetrieved(ApplicationType application, Playlist result) {
            // Uses the single-track preparation, which keeps other tracks already paired with the
            // playlist.
            launchSynchroProcess(result, idRequest, notificationNeed, track);
        }

        @Override
        public void onPlaylistRetrieveFailed(ApplicationType application, String description) {
            syncInProgress = false;
            SynchroListener synchroListener = requestManager.getListener(idRequest);
            if (synchroListener != null) {
                // Same failure code of 1 as a creation failure.
                synchroListener.onSynchroFailed(getApplicationType(), 1);
            }
        }

        /**
         * The track add, remove and contains callbacks here do nothing, as in the list variant.
         */
        @Override
        public void onTrackRemovedFromPlaylist(ApplicationType application) {

        }

        @Override
        public void onTrackRemoveFromPlaylistFailed(ApplicationType application, String description) {

        }

        @Override
        public void onTrackAddToPlaylistDone(ApplicationType application) {

        }

        @Override
        public void onTrackAddToPlaylistFailed(ApplicationType application, String description) {

        }

        @Override
        public void onPlaylistContainsTracksDone(ApplicationType application, boolean[] playlistContainTrackResult) {

        }

        @Override
        public void onTokenRevoked(ApplicationType application) {
            // Clears the guard and forwards the revocation rather than a failure code.
            syncInProgress = false;
            SynchroListener synchroListener = requestManager.getListener(idRequest);
            if (synchroListener != null) {
                synchroListener.onTokenRevoked(application);
            }
        }
    }
}
