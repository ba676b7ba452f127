/*
 * Background job that copies a local playlist's tracks into an external media application in two
 * phases, each ended by a one-shot CountDownLatch that doWork waits on. First it searches each
 * track returned by findTracksInitForPlaylist, storing the matched external id and marking the
 * track ready or not available. If there was nothing to search, it instead asks the playlist
 * service which tracks still to sync the remote playlist already holds and marks those synced.
 * Then it sends the remaining tracks in batches, marking each synced or in error from the
 * callback. Listener callbacks share the counters and the latch with doWork, and a revoked token
 * reported by any callback releases the current latch and makes the job fail.
 */
package fr.talviren.external_media_sync.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.talviren.external_media_sync.ApplicationType;
import fr.talviren.external_media_sync.ExternalMediaApplication;
import fr.talviren.external_media_sync.R;
import fr.talviren.external_media_sync.application.ExternalApplicationManager;
import fr.talviren.external_media_sync.db.SynchroDao;
import fr.talviren.external_media_sync.db.TrackExternalIdDao;
import fr.talviren.external_media_sync.model.Album;
import fr.talviren.external_media_sync.model.Artist;
import fr.talviren.external_media_sync.model.Playlist;
import fr.talviren.external_media_sync.model.PlaylistCreationError;
import fr.talviren.external_media_sync.model.Track;
import fr.talviren.external_media_sync.model.TrackWithSynchro;
import fr.talviren.external_media_sync.service.MediaServiceType;
import fr.talviren.external_media_sync.service.PlaylistListener;
import fr.talviren.external_media_sync.service.PlaylistMediaService;
import fr.talviren.external_media_sync.service.SearchListener;
import fr.talviren.external_media_sync.service.SearchMediaService;
import fr.talviren.external_media_sync.service.SynchroMediaService;
import fr.talviren.external_media_sync.service.util.SynchroUtil;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class SynchroWorker extends Worker {
    private static final int MAX_NOTIF_PROGRESS = 100;
    /**
     * Half the progress scale; calculateProgressSynchro maps the add phase onto the upper half,
     * from 50 to 100.
     */
    private static final int HALF_NOTIF_PROGRESS = MAX_NOTIF_PROGRESS / 2;
    public static final String EXTRA_PLAYLIST_ID = "EXTRA_PLAYLIST_ID";
    public static final String EXTRA_REQUEST_ID = "EXTRA_REQUEST_ID";
    public static final String EXTRA_APPLICATION_NAME = "EXTRA_APPLICATION_NAME";
    public static final String EXTRA_APPLICATION_TYPE = "EXTRA_APPLICATION_TYPE";
    public static final String EXTRA_APPLICATION_DRAWABLE = "EXTRA_APPLICATION_DRAWABLE";
    public static final String EXTRA_WITH_NOTIFICATION = "EXTRA_WITH_NOTIFICATION";

    private int nbTrackInPlaylist;
    /**
     * Search-phase counters: the latch is released when nbTrackSearched, raised once per search
     * callback, equals nbTrackToSearch.
     */
    private int nbTrackToSearch;
    private int nbTrackSearched;
    /**
     * Add-phase counters: nbTrackProcessed grows by the size of each batch reported, and the latch
     * is released when it equals nbTrackToSync.
     */
    private int nbTrackToSync;
    private int nbTrackProcessed;
    private String synchroRequestId;
    private boolean withNotification;
    private ApplicationType applicationType;
    private int playlistId;
    private ExternalApplicationManager managerApp;
    private SearchMediaService searchService;
    private PlaylistMediaService playlistService;
    private SynchroMediaService synchroService;
    private Context context;
    /**
     * Replaced with a fresh one-count latch before each phase; callbacks count down whichever
     * latch is current.
     */
    private CountDownLatch latch;
    /**
     * Set once by handleTokenRevoked; volatile so doWork sees the flag after waking from the
     * latch, whatever thread set it.
     */
    private volatile boolean tokenRevoked;

    private SynchroDao synchroDao;
    private TrackExternalIdDao trackExternalIdDao;

    public SynchroWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        // valueOf throws if the type extra is missing or not an enum constant name, which aborts
        // doWork before any work.
        applicationType = ApplicationType.valueOf(getInputData().getString(EXTRA_APPLICATION_TYPE));
        // Defaults to -1 when the extra is absent; the value goes to the DAO queries unchanged.
        playlistId = getInputData().getInt(EXTRA_PLAYLIST_ID, -1);
        synchroRequestId = getInputData().getString(EXTRA_REQUEST_ID);
        withNotification = getInputData().getBoolean(EXTRA_WITH_NOTIFICATION, false);

        managerApp = ExternalApplicationManager.getInstance();
        ExternalMediaApplication application = managerApp.getApplication(applicationType);
        // When the application or any of its three services is missing or unavailable, nothing is
        // synced and the job still reports success.
        if (application != null) {
            searchService = (SearchMediaService) application.getService(MediaServiceType.SEARCH);
            playlistService = (PlaylistMediaService) application.getService(MediaServiceType.PLAYLIST);
            synchroService = (SynchroMediaService) application.getService(MediaServiceType.SYNCHRO);

            if (searchService != null && playlistService != null && synchroService != null &&
                    searchService.isAvailable() && playlistService.isAvailable() && synchroService.isAvailable()) {

                int drawableApplication = getInputData().getInt(EXTRA_APPLICATION_DRAWABLE, -1);

                if (withNotification) {
                    // Indeterminate notice for the whole job; stopNotification later replaces it,
                    // since both post under the same notification id.
                    WorkerUtils.makeStatusNotification(context.getResources().getString(R.string.synchro_in_progress, applicationType.name()), drawableApplication, true, context);
                }

                // Worker.doWork must not return until the work is done, so the thread blocks here
                // while the search callbacks run. The latch is released when nbTrackSearched
                // reaches nbTrackToSearch, or through verifyTracksOfPlaylist when there is nothing
                // to search, or at once when the token is revoked.
                latch = new CountDownLatch(1);
                initializeTracksToSync();
                try {
                    latch.await();
                    // A revoked token releases the latch early; the add phase is skipped, and
                    // handleTokenRevoked has already sent the failure notice.
                    if (tokenRevoked) {
                        return Result.failure();
                    }
                    // The first latch is spent, so a new one must be in place before any add
                    // callback can count it down.
                    latch = new CountDownLatch(1);
                    startAddingTrackToPlaylist();
                    latch.await();
                } catch (Exception e) {
                    e.printStackTrace();
                    return Result.failure();
                }

                if (tokenRevoked) {
                    return Result.failure();
                }
                // Reached only when both phases ended without a token revocation.
                notifySyncFinished();
            } else {
                // Application not available => do nothing
            }
        } else {
            // Application not available => do nothing
        }
        return Result.success();
    }

    private void initializeTracksToSync() {
        List<TrackWithSynchro> tracks = getSynchroDao().findTracksInitForPlaylist(playlistId);
        nbTrackToSearch = tracks.size();
        nbTrackSearched = 0;

        // With zero tracks to search, no search callback would ever release the latch, so the
        // verification step does it instead.
        if (nbTrackSearched == nbTrackToSearch) {
            verifyTracksOfPlaylist();
        } else {
            searchAllTrack(tracks);
        }
    }

    private void searchAllTrack(List<TrackWithSynchro> tracks) {
        for (TrackWithSynchro track : tracks) {
            Track trackToSearch = track.getTrack();
            // Each search gets its own listener holding its track, so results update the right row
            // in whatever order they arrive.
            searchService.searchTrack(trackToSearch.getName(), trackToSearch.getArtistName(), trackToSearch.getAlbumName(), new SynchroSearchListener(track));
        }
    }

    private void startAddingTrackToPlaylist() {
        // Counts with the same query that addTracksToPlaylist uses next, so the total matches the
        // tracks actually sent, provided no status changes between the two calls.
        nbTrackToSync = getSynchroDao().findTracksToSyncForPlaylist(playlistId).size();
        nbTrackProcessed = 0;
        // Nothing to add: release the latch here, since no add callback will run.
        if (nbTrackProcessed == nbTrackToSync) {
            latch.countDown();
        } else {
            addTracksToPlaylist();
        }
    }

    /**
     * Runs only when the search phase had nothing to search; its callback, or the empty branch,
     * ends that phase.
     */
    private void verifyTracksOfPlaylist() {
        List<TrackWithSynchro> tracks = getSynchroDao().findTracksToSyncForPlaylist(playlistId);
        if (tracks.size() > 0) {
            // All rows come from one playlist query, so the first row's remote playlist id serves
            // for every track.
            String playlistApplicationId = tracks.get(0).getPlaylist().getApplicationPlaylistId();
            String[] trackIdsAdded = SynchroUtil.getTrackIdsFromSynchro(tracks, applicationType);
            playlistService.playlistContainsTracks(playlistApplicationId, trackIdsAdded, new SynchroPlaylistListener(tracks));
        } else {
            latch.countDown();
        }
    }

    protected void addTracksToPlaylist() {
        List<TrackWithSynchro> tracks = getSynchroDao().findTracksToSyncForPlaylist(playlistId);
        if (tracks.size() > 0) {
            String playlistApplicationId = tracks.get(0).getPlaylist().getApplicationPlaylistId();
            int currentPos = 0;
            while (currentPos < tracks.size()) {
                // Batch size comes from SynchroUtil per application; for example, 7 tracks sent as
                // 5 then 2 covers positions 0 to 4, then 5 to 6. subList needs the size never to
                // exceed the tracks left.
                int nbTrack = SynchroUtil.getNbTrackToAdd(currentPos, tracks.size(), applicationType);
                List<TrackWithSynchro> sublist = tracks.subList(currentPos, currentPos + nbTrack);
                String[] trackIdsAdded = SynchroUtil.getTrackIdsFromSynchro(sublist, applicationType);

                // Each batch has its own listener holding its sublist, so its callback marks
                // exactly those tracks; the latch opens only after all batches have reported.
                playlistService.addTracksToPlaylist(trackIdsAdded, playlistApplicationId, new SynchroPlaylistListener(sublist));

                currentPos = currentPos + nbTrack;
            }
        } else {
            latch.countDown();
        }
    }

    private void notifySyncFinished() {
        // Uses the field directly; getSynchroDao already created it during the search phase.
        int nbTrackNotAdded = synchroDao.getNbTrackNotSync(playlistId, true);
        if (nbTrackNotAdded > 0) {
            synchroService.notifySynchroFailed(applicationType, nbTrackNotAdded, synchroRequestId);
        } else {
            synchroService.notifySynchroDone(applicationType, synchroRequestId);
        }
        stopNotification(nbTrackNotAdded > 0, nbTrackNotAdded);
    }

    private void notifyTokenProblem() {
        // Erreur token: notifier l'utilisateur
        synchroService.notifyTokenRevoked(applicationType, synchroRequestId);
        stopNotification(true, 0);
    }

    /**
     * The flag check runs under the lock, so several callbacks reporting revocation send a single
     * notice. Each call still counts down the current latch, which does nothing once it is at
     * zero.
     */
    private synchronized void handleTokenRevoked() {
        if (!tokenRevoked) {
            tokenRevoked = true;
            notifyTokenProblem();
        }
        latch.countDown();
    }

    private void stopNotification(boolean isFailure, int nbFailure) {
        if (!withNotification) {
            return;
        }
        // Three outcomes: failure with a count, failure without one (the token case passes 0), or
        // done showing nbTrackProcessed of nbTrackToSync.
        WorkerUtils.makeStatusNotification(
                isFailure ? nbFailure > 0 ? context.getResources().getString(R.string.synchro_failed_with_number, applicationType.name(), nbFailure) : context.getResources().getString(R.string.synchro_failed, applicationType.name())
                        : context.getResources().getString(R.string.synchro_done, applicationType.name(), nbTrackProcessed, nbTrackToSync),
                getInputData().getInt(EXTRA_APPLICATION_DRAWABLE, -1), false, context);
    }

    /**
     * Maps the add phase onto 50..100 with integer division: 10 of 40 processed gives 50 + 500 /
     * 40 = 50 + 12 = 62.
     */
    private int calculateProgressSynchro() {
        return HALF_NOTIF_PROGRESS + (nbTrackProcessed * HALF_NOTIF_PROGRESS) / nbTrackToSync;
    }

    /**
     * Created lazily on first use and kept for the worker's lifetime, so doWork's helpers and both
     * listeners share one instance.
     */
    protected SynchroDao getSynchroDao() {
        if (synchroDao == null) {
            synchroDao = new SynchroDao(context);
        }
        return synchroDao;
    }

    protected TrackExternalIdDao getTrackExternalIdDao() {
        if (trackExternalIdDao == null) {
            trackExternalIdDao = new TrackExternalIdDao(context);
        }
        return trackExternalIdDao;
    }

    private class SynchroSearchListener implements SearchListener {
        private TrackWithSynchro trackWithSynchro;

        public SynchroSearchListener(TrackWithSynchro trackWithSynchro) {
            this.trackWithSynchro = trackWithSynchro;
        }

        @Override
        public void onSearchArtistResult(ApplicationType app, List<Artist> artists) {
            // Cas non géré
        }

        @Override
        public void onSearchAlbumResult(ApplicationType app, List<Album> albums) {
            // Cas non géré
        }

        @Override
        public void onSearchTrackResult(ApplicationType app, List<Track> tracks) {
            if (tracks != null && tracks.size() > 0) {
                // Only the first search result is taken as the match.
                Track trackDestination = tracks.get(0);
                getTrackExternalIdDao().addTrackExternalId(trackWithSynchro.getTrack().getIdentifier(), applicationType, trackDestination.getExternalId(applicationType));
                getSynchroDao().updateSyncStatusToReady(trackWithSynchro);
            } else {
                // Pas de resultat
                getSynchroDao().updateSyncStatusToNotAvailable(trackWithSynchro);
            }
            // Counted on both the found and the not-found path, so the phase ends once every
            // search has answered.
            nbTrackSearched++;
            if (nbTrackSearched == nbTrackToSearch) {
                latch.countDown();
            }
        }

        @Override
        public void onSearchError(ApplicationType app, String reason) {
            // A failed search leaves the track's status unchanged but still counts, so it cannot
            // keep the latch closed.
            nbTrackSearched++;
            if (nbTrackSearched == nbTrackToSearch) {
                latch.countDown();
            }
        }

        @Override
        public void onTokenRevoked(ApplicationType app) {
            // Erreur token: notifier l'utilisateur
            handleTokenRevoked();
        }

    }


    private class SynchroPlaylistListener implements PlaylistListener {

        private List<TrackWithSynchro> trackWithSynchroList;

        public SynchroPlaylistListener(List<TrackWithSynchro> trackWithSynchroList) {
            this.trackWithSynchroList = trackWithSynchroList;
        }

        @Override
        public void onPlaylistCreationDone(ApplicationType app, Playlist playlist) {
            // Cas non géré
        }

        @Override
        public void onPlaylistCreationFailed(PlaylistCreationError reason) {
            // Cas non géré
        }

        @Override
        public void onTrackAddToPlaylistDone(ApplicationType app) {
            // Every track in the batch is marked synced, because the service reports the batch as
            // a whole.
            for (TrackWithSynchro trackWithSynchro : trackWithSynchroList) {
                // Update nb de track traitées
                nbTrackProcessed++;

                // Update sync status
                getSynchroDao().updateSyncStatusToSync(trackWithSynchro);

                // Update notification progress
                calculateProgressSynchro();

            }
            if (nbTrackProcessed == nbTrackToSync) {
                latch.countDown();
            }
        }

        @Override
        public void onTrackAddToPlaylistFailed(ApplicationType app, String reason) {
            // The whole batch is marked in error with the same reason and still counted as
            // processed, so the add phase can finish.
            for (TrackWithSynchro trackWithSynchro : trackWithSynchroList) {
                // Update nb de track traitées
                nbTrackProcessed++;

                // Update sync status
                getSynchroDao().updateSyncStatusToError(trackWithSynchro, reason);

                // Update notification progress
                calculateProgressSynchro();
            }
            if (nbTrackProcessed == nbTrackToSync) {
                latch.countDown();
            }

        }

        @Override
        public void onTrackRemovedFromPlaylist(ApplicationType app) {
            // Cas non géré
        }

        @Override
        public void onTrackRemoveFromPlaylistFailed(ApplicationType app, String reason) {
            // Cas non géré
        }

        @Override
        public void onPlaylistRetrieved(ApplicationType app, Playlist playlist) {
            // Cas non géré
        }

        @Override
        public void onPlaylistRetrieveFailed(ApplicationType app, String reason) {
            // Cas non géré
        }

        @Override
        public void onPlaylistContainsTracksDone(ApplicationType app, boolean[] containsTrack) {
            // Assumes containsTrack follows the order of trackWithSynchroList, from which the
            // queried ids were built; only true entries change status, through the DAO field
            // created during the search phase.
            int pos = 0;
            for (boolean contains : containsTrack) {
                if (contains) {
                    TrackWithSynchro trackWithSynchro = trackWithSynchroList.get(pos);
                    synchroDao.updateSyncStatusToSync(trackWithSynchro);
                }
                pos++;
            }

            // Ends the search phase; doWork then adds what is still to sync, recounted from the
            // DAO after the statuses above are written.
            latch.countDown();
        }

        @Override
        public void onTokenRevoked(ApplicationType app) {
            // Erreur token: notifier l'utilisateur
            handleTokenRevoked();
        }
    }


}
