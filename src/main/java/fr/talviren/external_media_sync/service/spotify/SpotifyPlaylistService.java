package fr.talviren.external_media_sync.service.spotify;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import fr.talviren.external_media_sync.ApplicationType;
import fr.talviren.external_media_sync.db.PlaylistDao;
import fr.talviren.external_media_sync.db.SynchroDao;
import fr.talviren.external_media_sync.model.PlaylistCreationError;
import fr.talviren.external_media_sync.model.network.request.spotify.AddTrackToPlaylistRequest;
import fr.talviren.external_media_sync.model.network.request.spotify.CreatePlaylistRequest;
import fr.talviren.external_media_sync.model.network.request.spotify.RemoveTrackFromPlaylistRequest;
import fr.talviren.external_media_sync.model.network.request.spotify.RetrievePlaylistRequest;
import fr.talviren.external_media_sync.model.network.request.spotify.RetrieveTrackIdsOfPlaylistRequest;
import fr.talviren.external_media_sync.model.network.request.spotify.RetrieveUserPlaylistsRequest;
import fr.talviren.external_media_sync.model.network.response.spotify.RetrieveTrackIdsOfPlaylistResponse;
import fr.talviren.external_media_sync.model.network.response.spotify.RetrieveUserPlaylistsResponse;
import fr.talviren.external_media_sync.model.network.response.spotify.SnapshotPlaylistResponse;
import fr.talviren.external_media_sync.model.spotify.Playlist;
import fr.talviren.external_media_sync.model.spotify.PlaylistTrack;
import fr.talviren.external_media_sync.network.InternetRequestProcess;
import fr.talviren.external_media_sync.network.InternetResponseListener;
import fr.talviren.external_media_sync.network.RequestAsyncTask;
import fr.talviren.external_media_sync.network.playlist.spotify.AddTrackToPlaylistRequestProcess;
import fr.talviren.external_media_sync.network.playlist.spotify.CreatePlaylistRequestProcess;
import fr.talviren.external_media_sync.network.playlist.spotify.RemoveTrackFromPlaylistRequestProcess;
import fr.talviren.external_media_sync.network.playlist.spotify.RetrievePlaylistRequestProcess;
import fr.talviren.external_media_sync.network.playlist.spotify.RetrieveTrackIdsOfPlaylistRequestProcess;
import fr.talviren.external_media_sync.network.playlist.spotify.RetrieveUserPlaylistsRequestProcess;
import fr.talviren.external_media_sync.service.PlaylistListener;
import fr.talviren.external_media_sync.service.PlaylistMediaService;

import java.util.List;

/**
 * Manager used to manage Spotify's playlists
 */

public class SpotifyPlaylistService extends PlaylistMediaService {

    /**
     * the context
     */
    private Context context;

    /**
     * the user id
     */
    private String userId;

    /**
     * the token
     */
    private String token;

    /**
     * is application installed on phone
     */
    private boolean isAppInstalled;

    /**
     * Created on first use by getPlaylistDao.
     */
    private PlaylistDao playlistDao;

    /**
     * Created on first use by getSynchroDao.
     */
    private SynchroDao synchroDao;

    /**
     * the constructor
     * @param context the context
     */
    public SpotifyPlaylistService(Context context) {
        // The context is used to build request processes and the DAOs.
        this.context = context;
    }

    /**
     * the token to set
     * @param token the token
     */
    public void setToken(String token) {
        // The token is read when each request is built, so a new value only affects requests
        // started after it is set.
        this.token = token;
    }

    /**
     * the user Id to set
     * @param userId the user id
     */
    public void setUserId(String userId) {
        // The user id is read when each request is built. processUserPlaylistsResponse also uses
        // it to check playlist ownership.
        this.userId = userId;
    }

    /**
     * Set if application is installed
     * @param isAppInstalled true if application is installed
     */
    public void setApplicationInstalled(boolean isAppInstalled) {
        // Only getIntentOfPlaylist reads this flag.
        this.isAppInstalled = isAppInstalled;
    }

    @Override
    public String[] permissionNeeded() {
        // Only the scope for modifying public playlists is requested.
        return new String[] { "playlist-modify-public" };
    }

    /**
     * Create a playlist with a name on Spotify
     *
     * @param playlistName  the Spotify playlist name to create
     */
    @Override
    public void createPlaylist(String playlistName, PlaylistListener listener) {
        CreatePlaylistRequest csr = new CreatePlaylistRequest(token, userId, playlistName);
        // The listener is registered under a request id before launch. Each callback fetches it
        // back by that id and does nothing when none is found.
        final String requestId = requestManager.prepareRequestProcess(listener);
        launchRequestProcess(new InternetResponseListener<Playlist>() {
            @Override
            public void onResponse(Playlist response) {
                processCreationPlaylistResponse(response, requestId);
            }

            @Override
            public void onError(String message) {
                PlaylistListener listener = requestManager.getListener(requestId);
                if (listener != null) {
                    // Network and service errors are reported as SERVICE_PROBLEM with the message
                    // from the request.
                    PlaylistCreationError error = new PlaylistCreationError(PlaylistCreationError.ErrorType.SERVICE_PROBLEM, message);
                    listener.onPlaylistCreationFailed(error);
                }
            }
        }, new CreatePlaylistRequestProcess(context, csr));
    }

    /**
     * Retrieve playlist information
     *
     * @param playlistId    the spotify playlist id
     */
    @Override
    public void retrievePlaylist(String playlistId, PlaylistListener listener) {
        RetrievePlaylistRequest rpr = new RetrievePlaylistRequest(token, userId, playlistId);
        final String requestId = requestManager.prepareRequestProcess(listener);
        launchRequestProcess(new InternetResponseListener<Playlist>() {
            @Override
            public void onResponse(Playlist response) {
                processRetrievePlaylistResponse(response, requestId);
            }

            @Override
            public void onError(String message) {
                PlaylistListener listener = requestManager.getListener(requestId);
                if (listener != null) {
                    listener.onPlaylistRetrieveFailed(ApplicationType.SPOTIFY, message);
                }
            }
        }, new RetrievePlaylistRequestProcess(context, rpr));
    }

    /**
     * Retrieve playlist information
     *
     * @param playlistName    the spotify playlist name
     * @param listener the listener
     */
    @Override
    public void retrieveUserPlaylist(final String playlistName, final PlaylistListener listener) {
        RetrieveUserPlaylistsRequest rupr = new RetrieveUserPlaylistsRequest(token, userId);
        final String requestId = requestManager.prepareRequestProcess(listener);
        launchRequestProcess(new InternetResponseListener<RetrieveUserPlaylistsResponse>() {
            @Override
            public void onResponse(RetrieveUserPlaylistsResponse response) {
                // The caller's listener is passed along in case the playlist has to be created.
                processUserPlaylistsResponse(response, requestId, playlistName, listener);
            }

            @Override
            public void onError(String message) {
                PlaylistListener listener = requestManager.getListener(requestId);
                if (listener != null) {
                    listener.onPlaylistRetrieveFailed(ApplicationType.SPOTIFY, message);
                }
            }
        }, new RetrieveUserPlaylistsRequestProcess(context, rupr));
    }


    /**
     * Add a track to a Spotify's playlist
     *
     * @param playlistId    the spotify playlist id
     * @param listener      the listener used to manage result
     */
    @Override
    public void addTrackToPlaylist(String trackId, String playlistId, PlaylistListener listener) {
        // A single track is wrapped in a one-element array so the same request type serves single
        // and batch adds.
        AddTrackToPlaylistRequest atpr = new AddTrackToPlaylistRequest(token, userId, playlistId, new String[]{trackId});
        final String requestId = requestManager.prepareRequestProcess(listener);
        launchRequestProcess(new InternetResponseListener<SnapshotPlaylistResponse>() {
            @Override
            public void onResponse(SnapshotPlaylistResponse response) {
                PlaylistListener listener = requestManager.getListener(requestId);
                if (listener != null) {
                    // Only success is reported. The snapshot in the response is not read.
                    listener.onTrackAddToPlaylistDone(ApplicationType.SPOTIFY);
                }
            }

            @Override
            public void onError(String message) {
                PlaylistListener listener = requestManager.getListener(requestId);
                if (listener != null) {
                    listener.onTrackAddToPlaylistFailed(ApplicationType.SPOTIFY, message);
                }
            }
        }, new AddTrackToPlaylistRequestProcess(context, atpr));
    }

    /**
     * Add a track to a spotify's playlist
     *
     * @param trackIds      the spotify track ids array
     * @param playlistId    the spotify playlist id
     * @param listener      the listener used to manage result
     */
    @Override
    public void addTracksToPlaylist(String[] trackIds, String playlistId, PlaylistListener listener) {
        AddTrackToPlaylistRequest atpr = new AddTrackToPlaylistRequest(token, userId, playlistId, trackIds);
        final String requestId = requestManager.prepareRequestProcess(listener);
        launchRequestProcess(new InternetResponseListener<SnapshotPlaylistResponse>() {
            @Override
            public void onResponse(SnapshotPlaylistResponse response) {
                PlaylistListener listener = requestManager.getListener(requestId);
                if (listener != null) {
                    // Only success is reported. The snapshot in the response is not read.
                    listener.onTrackAddToPlaylistDone(ApplicationType.SPOTIFY);
                }
            }

            @Override
            public void onError(String message) {
                PlaylistListener listener = requestManager.getListener(requestId);
                if (listener != null) {
                    listener.onTrackAddToPlaylistFailed(ApplicationType.SPOTIFY, message);
                }
            }
        }, new AddTrackToPlaylistRequestProcess(context, atpr));
    }


    /**
     * Remove a track from a Spotify's playlist
     *
     * @param trackId       a track Id to remove from playlist
     * @param playlistId    the spotify playlist id
     * @param listener      the listener used to manage result
     */
    @Override
    public void removeTrackFromPlaylist(String trackId, String playlistId, PlaylistListener listener) {
        // A single track is wrapped in a one-element array so the same request type serves single
        // and batch removals.
        RemoveTrackFromPlaylistRequest rtfpr = new RemoveTrackFromPlaylistRequest(token, userId, playlistId, new String[]{trackId});
        final String requestId = requestManager.prepareRequestProcess(listener);
        launchRequestProcess(new InternetResponseListener<SnapshotPlaylistResponse>() {
            @Override
            public void onResponse(SnapshotPlaylistResponse response) {
                PlaylistListener listener = requestManager.getListener(requestId);
                if (listener != null) {
                    // Only success is reported. The snapshot in the response is not read.
                    listener.onTrackRemovedFromPlaylist(ApplicationType.SPOTIFY);
                }
            }

            @Override
            public void onError(String message) {
                PlaylistListener listener = requestManager.getListener(requestId);
                if (listener != null) {
                    listener.onTrackRemoveFromPlaylistFailed(ApplicationType.SPOTIFY, message);
                }
            }
        }, new RemoveTrackFromPlaylistRequestProcess(context, rtfpr));
    }

    /**
     * Remove a track from a Spotify's playlist
     *
     * @param trackIds      a track Ids to remove from playlist
     * @param playlistId    the spotify playlist id
     * @param listener      the listener used to manage result
     */
    @Override
    public void removeTracksFromPlaylist(String[] trackIds, String playlistId, PlaylistListener listener) {
        RemoveTrackFromPlaylistRequest rtfpr = new RemoveTrackFromPlaylistRequest(token, userId, playlistId, trackIds);
        final String requestId = requestManager.prepareRequestProcess(listener);
        launchRequestProcess(new InternetResponseListener<SnapshotPlaylistResponse>() {
            @Override
            public void onResponse(SnapshotPlaylistResponse response) {
                PlaylistListener listener = requestManager.getListener(requestId);
                if (listener != null) {
                    // Only success is reported. The snapshot in the response is not read.
                    listener.onTrackRemovedFromPlaylist(ApplicationType.SPOTIFY);
                }
            }

            @Override
            public void onError(String message) {
                PlaylistListener listener = requestManager.getListener(requestId);
                if (listener != null) {
                    listener.onTrackRemoveFromPlaylistFailed(ApplicationType.SPOTIFY, message);
                }
            }
        }, new RemoveTrackFromPlaylistRequestProcess(context, rtfpr));
    }

    /**
     * Return a boolean value indicating if playlist contains a track
     *
     * @param playlistId    the playlist id
     * @param trackIds    the track ids
     * @param listener      the listener used to manage result
     */
    @Override
    public void playlistContainsTracks(final String playlistId, final String[] trackIds, final PlaylistListener listener) {
        RetrieveTrackIdsOfPlaylistRequest rtcpr = new RetrieveTrackIdsOfPlaylistRequest(token, userId, playlistId);
        final String requestId = requestManager.prepareRequestProcess(listener);
        launchRequestProcess(new InternetResponseListener<RetrieveTrackIdsOfPlaylistResponse>() {
            @Override
            public void onResponse(RetrieveTrackIdsOfPlaylistResponse response) {
                PlaylistListener listener = requestManager.getListener(requestId);
                if (listener != null) {
                    // result[i] answers trackIds[i], so the array keeps the order and length of
                    // trackIds.
                    boolean[] containsTracks =  getContainsTracks(response, trackIds);
                    listener.onPlaylistContainsTracksDone(ApplicationType.SPOTIFY, containsTracks);
                }
            }

            @Override
            public void onError(String message) {
                PlaylistListener listener = requestManager.getListener(requestId);
                if (listener != null) {
                    // Failure still reports through onPlaylistContainsTracksDone, with an array
                    // built for trackIds.length entries. The caller always gets one entry per
                    // requested track.
                    listener.onPlaylistContainsTracksDone(ApplicationType.SPOTIFY, createFailedContainsTracks(trackIds.length));
                }
            }
        }, new RetrieveTrackIdsOfPlaylistRequestProcess(context, rtcpr));
    }

    /**
     * Return the public URL of the playlist
     * @param playlistName the name of the platlist
     * @return the public URL
     */
    @Override
    public String getPublicUrlOfPlaylist(String playlistName) {
        fr.talviren.external_media_sync.model.Playlist playlist = getPlaylistDao().findPlaylist(playlistName, ApplicationType.SPOTIFY);
        // Null when no playlist with this name is stored locally for Spotify.
        if (playlist == null) {
            return null;
        }
        return playlist.getPublicUrl();
    }

    @Override
    public Intent getIntentOfPlaylist(String playlistName) {
        fr.talviren.external_media_sync.model.Playlist playlist = getPlaylistDao().findPlaylist(playlistName, ApplicationType.SPOTIFY);
        // There is no local record for this name on Spotify, so there is nothing to open.
        if (playlist == null) return null;

        // The intent opens the Spotify app, so null is returned when it is not installed, the same
        // as for an unknown playlist.
        if (!isAppInstalled) {
            return null;
        }

        // The stored playlist URI is opened with ACTION_VIEW.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(playlist.getPlaylistURI()));
    }

    protected void launchRequestProcess(InternetResponseListener listener, InternetRequestProcess requestProcess) {
        // A new task is created per request because an AsyncTask instance can only be executed
        // once.
        RequestAsyncTask asyncTask = new RequestAsyncTask(listener);
        asyncTask.execute(requestProcess);
    }

    /**
     * process the response from request to create a playlist
     * @param response the response
     * @param requestId the request id
     */
    protected void processCreationPlaylistResponse(Playlist response, String requestId) {
        fr.talviren.external_media_sync.model.Playlist newPlaylist = new fr.talviren.external_media_sync.model.Playlist(response);
        int id = getPlaylistDao().addPlaylist(newPlaylist);
        // The identifier returned by the DAO is set on the model before the listener sees it, and
        // the same id keys the sync reset below.
        newPlaylist.setPlaylistIdentifier(id);

        // The new playlist starts empty on Spotify, so the sync status is reset to ready for its
        // tracks.
        getSynchroDao().resetSyncStatusToReadyForPlaylist(id);

        PlaylistListener listener = requestManager.getListener(requestId);
        if (listener != null) {
            listener.onPlaylistCreationDone(ApplicationType.SPOTIFY, newPlaylist);
        }
    }

    /**
     * process the information for retrieve a playlist
     * @param response the response
     * @param requestId the request id
     */
    protected void processRetrievePlaylistResponse(Playlist response, String requestId) {
        // The local row is looked up by the name Spotify returns. If that name no longer matches a
        // stored playlist, a new local row is added.
        fr.talviren.external_media_sync.model.Playlist playlist = updatePlaylistInformation(response.getName(), response);

        PlaylistListener listener = requestManager.getListener(requestId);
        if (listener != null) {
            listener.onPlaylistRetrieved(ApplicationType.SPOTIFY, playlist);
        }
    }

    /**
     * update the information of playlist
     * @param name the playlist name
     * @param response the response
     * @return the playlist updated
     */
    protected fr.talviren.external_media_sync.model.Playlist updatePlaylistInformation(String name, Playlist response) {
        fr.talviren.external_media_sync.model.Playlist newPlaylist = getPlaylistDao().findPlaylist(name, ApplicationType.SPOTIFY);
        // The Spotify id is compared as a string against the id stored locally.
        String id = String.valueOf(response.getId());
        if (newPlaylist != null) {
            // if id id different, update the identifier and resetToReady the synchroStatus
            if (!newPlaylist.getApplicationPlaylistId().equalsIgnoreCase(id)) {
                getPlaylistDao().updatePlaylistApplicationId(newPlaylist.getPlaylistIdentifier(), id);
                newPlaylist.setApplicationPlaylistId(id);

                getSynchroDao().resetSyncStatusToReadyForPlaylist(newPlaylist.getPlaylistIdentifier());
            }
        } else {
            newPlaylist = new fr.talviren.external_media_sync.model.Playlist(response);
            // A playlist found on Spotify with no local row is stored here without resetting the
            // sync status, unlike processCreationPlaylistResponse.
            newPlaylist.setPlaylistIdentifier(getPlaylistDao().addPlaylist(newPlaylist));
        }
        return newPlaylist;
    }

    /**
     * Return the list of boolean same number with trackIds array and indicating if response tracks list contains the track ID
     * @param response the response
     * @param trackIds the track array
     * @return same size boolean array indicating by true if track id is included in response
     */
    protected boolean[] getContainsTracks(RetrieveTrackIdsOfPlaylistResponse response, String[] trackIds) {
        // Entries left unset stay false. An empty trackIds gives an empty array.
        boolean[] result = new boolean[trackIds.length];
        List<PlaylistTrack> tracks = response.getItems();
        // Each requested id scans the whole track list, so the cost is trackIds.length times the
        // number of tracks. For example, 3 ids against 50 tracks is up to 150 comparisons.
        for(int i=0;i<result.length;i++) {
            result[i] = isInTrackList(trackIds[i], tracks);
        }
        return result;
    }

    /**
     * Determine if trackID is an element of track list
     * @param trackId the track ID
     * @param items the track list
     * @return true if track is in list
     */
    private boolean isInTrackList(String trackId, List<PlaylistTrack> items) {
        boolean result = false;
        for (PlaylistTrack item : items) {
            if (item.getTrack() == null) {
                continue;
            }
            String itemTrackId = item.getTrack().getId();
            // Ids are compared case-insensitively, and the scan stops at the first hit.
            if (itemTrackId != null && itemTrackId.equalsIgnoreCase(trackId)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * process the response, check if a playlist is existing, if not don't exists create it
     * @param response the response
     * @param listener  the listener waiting for response
     * @param playlistName  the playlist name
     */
    protected void processUserPlaylistsResponse(RetrieveUserPlaylistsResponse response, String requestId, String playlistName, PlaylistListener listener) {
        PlaylistListener currentListener = requestManager.getListener(requestId);
        List<Playlist> items = response.getItems();
        for (Playlist playlist : items) {
            // A playlist matches only when its name matches case-insensitively and its owner id
            // equals userId. Playlists the user follows but does not own are skipped. The first
            // match wins.
            if (playlist.getName().equalsIgnoreCase(playlistName) && playlist.getOwner().getId().equalsIgnoreCase(userId)) {
                // The requested name is passed, not the name from the response, so the local
                // lookup uses the spelling the caller asked for.
                fr.talviren.external_media_sync.model.Playlist newPlaylist = updatePlaylistInformation(playlistName, playlist);
                if (currentListener != null) {
                    currentListener.onPlaylistRetrieved(ApplicationType.SPOTIFY, newPlaylist);
                }
                return;
            }
        }

        // No owned playlist matched, so the sync state for this name is reset before a new
        // playlist is created. The caller's own listener is passed on because createPlaylist
        // registers it under a new request id.
        resetSyncStatusForPlaylist(context, playlistName, ApplicationType.SPOTIFY);
        createPlaylist(playlistName, listener);
    }

    protected PlaylistDao getPlaylistDao() {
        // Built from the stored context on first use and reused afterwards.
        if (playlistDao == null) {
            playlistDao = new PlaylistDao(context);
        }
        return playlistDao;
    }

    protected SynchroDao getSynchroDao() {
        // Built from the stored context on first use and reused afterwards.
        if (synchroDao == null) {
            synchroDao = new SynchroDao(context);
        }
        return synchroDao;
    }
}
