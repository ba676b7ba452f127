package com.talviren.player.provider;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;

import com.talviren.player.action.PlayerActionData;
import com.talviren.player.logger.LogHelper;
import com.talviren.player.logger.Logger;
import com.talviren.player.playback.model.Queue;
import com.talviren.player.playback.model.QueueItem;
import com.talviren.player.provider.action.MediaCustomActionProvider;
import com.talviren.player.provider.browser.MediaBrowserItemProvider;
import com.talviren.player.provider.exception.ItemNotPresentInCurrentQueueException;
import com.talviren.player.provider.queue.MediaQueueProvider;
import com.talviren.player.provider.search.PlaySearchParams;
import com.talviren.player.utils.CustomThreadFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Base helper to retrieve music from service and do everything needed to play and manipulate correctly music within the player.
 * <p>
 * This object should provide:
 * - MediaMetadata (used by MediaSession, MediaController and MediaBrowser).
 * - Queue and represent for each the tree of it (first, last, etc...).
 * - Provide the right list for each item of the BrowsesTree.
 */
public abstract class MediaProvider {
    /**
     * Playing root id.
     */
    public final static int ROOT_TYPE_ROOT = 0;
    /**
     * Playing all content at the same level without menu.
     */
    public final static int ROOT_TYPE_FLAT = 1;
    /**
     * Default standard user UI using menu.
     */
    public final static int ROOT_TYPE_STANDARD = 2;
    /**
     * Limited user experience for AndroidAuto.
     */
    public final static int ROOT_TYPE_CAR_APP_AUTO = 3;
    /**
     * Limited user experience for Android Automotive.
     */
    public final static int ROOT_TYPE_CAR_AUTOMOTIVE = 4;
    /**
     * Unauthorized access for this user.
     */
    public final static int ROOT_TYPE_UNAUTHORIZED = 5;

    /**
     * The lifecycle goes NON_INITIALIZED, then INITIALIZING while retrieveMedia runs, then
     * INITIALIZED on success or back to NON_INITIALIZED on failure. Only INITIALIZED lets
     * onLoadChildren skip the catalog retrieval.
     */
    private static final int STATE_NON_INITIALIZED = 0;
    private static final int STATE_INITIALIZING = 1;
    private static final int STATE_INITIALIZED = 2;


    private static final String TAG = LogHelper.makeLogTag(MediaProvider.class);
    /**
     * Both executors are single-threaded, so retrievals run one after another in submission order,
     * and so do children loads. The two executors are independent, so a children load can run
     * while a retrieval is in progress.
     */
    private final Executor threadRetrieveExecutor = Executors.newSingleThreadExecutor(
            new CustomThreadFactory(6, "StandardMediaProviderRetrieveThread"));
    private final Executor threadLoadChildrenExecutor = Executors.newSingleThreadExecutor(
            new CustomThreadFactory(6, "StandardMediaProviderLoadChildrenThread"));

    /**
     * This object can calls the MusicProviderCallback to tell MediaBrowserServiceCompat that initialization are finished.
     */
    protected final List<Callback> callbacks;
    protected final MediaBrowserItemProvider browserItemProvider;
    protected final MediaCustomActionProvider customActionProvider;
    protected final MediaQueueProvider queueProvider;
    protected Logger logger;
    /**
     * Volatile so that retrieveMediaAsync, which reads without synchronizing, sees state written
     * from the retrieve thread.
     */
    private volatile int providerState = STATE_NON_INITIALIZED;

    protected MediaProvider(MediaBrowserItemProvider browserItemProvider,
                            MediaCustomActionProvider customActionProvider,
                            MediaQueueProvider queueProvider) {
        // This logger is used until setLogger replaces it.
        this.logger = new Logger(false, false);
        this.browserItemProvider = browserItemProvider;
        this.customActionProvider = customActionProvider;
        this.queueProvider = queueProvider;
        this.callbacks = new ArrayList<>();
    }

    public final void setLogger(Logger logger) {
        this.logger = logger;
    }

    public abstract String getRootId(int rootType);

    /**
     * Retrieve the media metadata for one media item
     */
    public abstract MediaMetadataCompat getMediaMetadata(MediaDescriptionCompat mediaDescription) throws IllegalArgumentException;

    /**
     * This callback is called when a play is launch (not called when user pause/resume).
     */
    public void onMediaPlayed(String mediaId) {
        // empty impl, should be overridden
    }

    /**
     * Called when an item is added to the queue by the end user.
     *
     * @param queueItemMediaDescription Item added by the user.
     */
    public void onAddQueueItem(MediaDescriptionCompat queueItemMediaDescription) {
        // empty impl, should be overridden
    }

    /**
     * Called when an item is removed to the queue by the end user.
     *
     * @param queueItemMediaDescription Item removed by the user.
     */
    public void onRemoveQueueItem(MediaDescriptionCompat queueItemMediaDescription) {
        // empty impl, should be overridden
    }

    /**
     * Override this method if you want to modify the {@link MediaMetadataCompat} to update the albumArt after loading a bitmap.
     *
     * @param mediaMetadata metadata to update
     * @param albumArt      bitmap image loaded
     */
    public abstract MediaMetadataCompat updateMediaMetadataAlbumArt(MediaDescriptionCompat mediaMetadata, Bitmap albumArt);

    /**
     * Retrieve every media in the media store.
     *
     * @return true if success
     */
    protected abstract boolean retrieveMedia();

    protected Executor getThreadRetrieveExecutor() {
        return threadRetrieveExecutor;
    }

    protected Executor getThreadLoadChildrenExecutor() {
        return threadLoadChildrenExecutor;
    }

    /**
     * Add a callback to subscribe to ready media event.
     * If Media are already loaded, callback will not be called.
     *
     * @param callback {@link MediaProvider.Callback}
     */
    public final void addCallback(final Callback callback) {
        // Registration is by equals, so a callback added twice is notified once.
        if (callbacks.contains(callback)) return;
        callbacks.add(callback);
    }

    /**
     * Add a callback to subscribe to ready media event.
     * If Media are already loaded, callback will not be called
     *
     * @param callback {@link MediaProvider.Callback}
     * @param handler  {@link Handler} used to post {@link Callback#onMusicCatalogReady(boolean)}
     */
    public final void addCallback(final Callback callback, final Handler handler) {
        // If the callback is already registered, the handler argument is ignored and the earlier
        // handler stays in place.
        if (callbacks.contains(callback)) return;
        // Replaces the main-looper handler set by the Callback constructor, so this callback's
        // notifications are posted to the given handler.
        callback.handler = handler;
        callbacks.add(callback);
    }

    /**
     * Remove a callback registered before
     *
     * @param callback The callback to unregister.
     */
    public final void removeCallback(Callback callback) {
        // Removing a callback that was never registered is a no-op.
        if (!callbacks.contains(callback)) return;
        callbacks.remove(callback);
    }

    /**
     * Reload all albums, artists, tracks...
     */
    public final void invalidate() {
        invalidate(null);
    }

    /**
     * Reload all albums, artists, tracks...
     * Callback will not be added to the callback list, and will just be called when media
     * metadata are retrieved.
     *
     * @param callback Callback for this call.
     */
    public final void invalidate(final Callback callback) {
        // Always forces a full reload, because initializeCatalog resets the state first. Every
        // registered callback is notified, then the one-shot callback, which is never added to the
        // list.
        initializeCatalog(new Callback() {
            @Override
            public void onMusicCatalogReady(final boolean success) {
                for (final Callback callbackFromList : callbacks) {
                    // Each notification is posted to that callback's own handler, so listeners run
                    // on their handler's thread, not the thread that finished retrieval.
                    callbackFromList.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callbackFromList.onMusicCatalogReady(success);
                        }
                    });
                }

                // A null callback is allowed; only registered callbacks are then notified.
                if (callback != null) {
                    callback.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onMusicCatalogReady(success);
                        }
                    });
                }
            }
        });
    }

    /**
     * Load the children of a parent item and send them to the result.
     * This method already makes use of async task to load children in background thread.
     *
     * @param via    id of the parent
     * @param result {@link MediaBrowserServiceCompat.Result} for the children of this parent
     */
    public final void onLoadChildren(final String via, final PlaySearchParams playSearchParams,
                                     final MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Once initialized, children are loaded directly. Otherwise the catalog is retrieved
        // first, and children are loaded only when that succeeds. Both branches detach before
        // returning, as MediaBrowserServiceCompat requires for a result sent later.
        if (isInitialized()) {
            // detach so the result can be used in an asynchronous way.
            result.detach();

            // Creates an asynchronous task which request children for the current via Id and return it with the result param.
            new LoadChildrenTask(via, playSearchParams, this, result).executeOnExecutor(getThreadLoadChildrenExecutor(), new Void[0]);
        } else {
            // Retrieve media asynchronously.
            result.detach();
            initializeCatalog(new Callback() {
                @Override
                public void onMusicCatalogReady(final boolean success) {
                    // Registered callbacks are notified before the children load starts, whether
                    // the retrieval succeeded or not.
                    for (final Callback callbackFromList : callbacks) {
                        callbackFromList.handler.post(new Runnable() {
                            @Override
                            public void run() { callbackFromList.onMusicCatalogReady(success); }
                        });
                    }

                    if (!success) {
                        logger.w(TAG, "MusicProvider retrieve media after load children failed.");
                        result.sendResult(null);
                        return;
                    }

                    // Creates an asynchronous task which request children for the current via Id and return it with the result param.
                    new LoadChildrenTask(via, playSearchParams, MediaProvider.this, result).executeOnExecutor(getThreadLoadChildrenExecutor(), new Void[0]);
                }
            });
        }
    }

    public final List<PlaybackStateCompat.CustomAction> getCustomActions(PlayerActionData playerActionData) {
        return customActionProvider.getCustomActions(playerActionData);
    }

    public final void onCustomAction(String action, String mediaId, String mMediaSubtitle, Bundle extras) {
        customActionProvider.onCustomAction(action, mediaId, mMediaSubtitle, extras);
    }

    /**
     * Get default playing queue.
     * This method is useful to get the first item to be played.
     *
     * @return the default playing queue.
     */
    public final Queue getDefaultPlayingQueue() {
        logger.d(TAG, "getDefaultPlayingQueue");

        // getParentMediaBrowserId is called with null here, so implementations must accept a null
        // id.
        String via = getParentMediaBrowserId(null);
        // Queue building passes true to getChildrenMediaItems, while LoadChildrenTask passes
        // false.
        List<MediaBrowserCompat.MediaItem> mediaItemList = this.browserItemProvider.getChildrenMediaItems(via, true, null);
        Queue playingQueue = queueProvider.getQueue(via, mediaItemList);

        return playingQueue;
    }

    /**
     * Retrieve the parent ID.
     * The parent id is the last category along the path without the mediaId.
     *
     * @param mediaBrowserId mediaBrowserId
     * @return the parent id of the mediaId represented by the mediaBrowserId
     */
    public abstract String getParentMediaBrowserId(String mediaBrowserId);

    public abstract String getParentMediaBrowserIdForSearch();

    /**
     * This is called on background queue.
     *
     * @param mediaBrowserId requested mediaId
     * @return the playing queue parent parent id from the current
     * @throws ItemNotPresentInCurrentQueueException not present
     */
    public final Queue getPlayingQueue(String mediaBrowserId) throws ItemNotPresentInCurrentQueueException {
        logger.d(TAG, "getPlayingQueue - mediaBrowserId: " + mediaBrowserId);

        // 1. Get parent mediaId of the current queue
        String currentPlayingViaMediaId = this.getParentMediaBrowserId(mediaBrowserId);

        // 2. Read list of MediaItem via via ID
        List<MediaBrowserCompat.MediaItem> mediaItemList =
                this.browserItemProvider.getChildrenMediaItems(currentPlayingViaMediaId, true, null);

        // 3. Convert list of MediaItem to a list of QueueItem
        Queue playingQueue = this.queueProvider.getQueue(currentPlayingViaMediaId, mediaItemList);

        // 4. Looking for if current queue contains mediaId
        if (playingQueue.items.isEmpty()) {
            // The exception carries the queue that was built, so callers still get it on failure.
            throw new ItemNotPresentInCurrentQueueException("Playing queue is empty, no valid found for mediaBrowserId: " + mediaBrowserId, playingQueue);
        } else {
            // remove first viaMediaId to detect if queueItem are present in playingQueue
            String mediaIdToDetect = mediaBrowserId.startsWith(currentPlayingViaMediaId)
                    ? mediaBrowserId.substring(currentPlayingViaMediaId.length()) : mediaBrowserId;

            // The match uses mediaBrowserId with the leading parent id prefix
            // removed. For example, parent "cat/" and id "cat/42" look for mediaId "42".
            for (QueueItem queueItem : playingQueue.items) {
                if (queueItem.mediaId.equals(mediaIdToDetect)) {
                    return playingQueue;
                }
            }
        }

        // Also reached when the queue is non-empty but no item matches.
        throw new ItemNotPresentInCurrentQueueException("Playing queue does not contains anymore mediaBrowserId: " + mediaBrowserId, playingQueue);
    }

    /**
     * Get playing queue from search.
     *
     * @param query       The search value.
     * @param extras      The search extras bundle.
     * @return playing queue.
     */
    public final Queue getPlayingQueueFromSearch(final String query, final Bundle extras) {
        logger.d(TAG, "getPlayingQueueFromSearch - query: " + query + " - queryParams: " + extras);

        // Search uses a dedicated parent id instead of deriving one from a media id.
        String via = getParentMediaBrowserIdForSearch();
        List<MediaBrowserCompat.MediaItem> mediaItemList = this.browserItemProvider.getChildrenMediaItems(via, true, new PlaySearchParams(query, extras));
        return queueProvider.getQueue(via, mediaItemList);
    }

    /**
     * Check whether two mediaBrowserIds share the same parent MediaBrowserId.
     *
     * @return true if both ids have the same parent.
     */
    public final boolean hasSameBrowsingContext(String mediaBrowserId1, String mediaBrowserId2) {
        String browserContext1 = this.getParentMediaBrowserId(mediaBrowserId1);
        String browserContext2 = this.getParentMediaBrowserId(mediaBrowserId2);
        // getParentMediaBrowserId must not return null for the first id, since equals is called on
        // its result.
        return browserContext1.equals(browserContext2);
    }

    private synchronized boolean isInitialized() {
        return providerState == STATE_INITIALIZED;
    }

    private synchronized void updateState(int state) {
        this.providerState = state;
    }

    /**
     * Initialize each categories (Like Browse, Album, Artists history...)
     */
    private void initializeCatalog(Callback callback) {
        // Reset the state so the catalog is always retrieved again
        this.updateState(STATE_NON_INITIALIZED);
        // The reset makes retrieveMediaAsync take its else branch, so every call queues a new
        // RetrieveTask.
        this.retrieveMediaAsync(callback);
    }

    /**
     * Retrieve the media catalog in background, or call the callback immediately if already initialized.
     */
    private void retrieveMediaAsync(final Callback callback) {
        logger.d(TAG, "retrieveMediaAsync called");
        if (providerState == STATE_INITIALIZED) {
            if (null != callback) {
                // Nothing to do, execute callback immediately
                callback.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onMusicCatalogReady(true);
                    }
                });
            }

        } else {
            // Asynchronously load the music catalog in a separate thread
            this.updateState(STATE_NON_INITIALIZED);
            // RetrieveTask sets INITIALIZING only when it starts running on the executor. Until
            // then the state stays NON_INITIALIZED, and further onLoadChildren calls queue
            // retrievals of their own, each calling retrieveMedia once in turn.
            new RetrieveTask(this, callback).executeOnExecutor(getThreadRetrieveExecutor(), new Void[0]);
        }
    }

    /**
     * Interface to be implemented by any entity to get callback when some {@link MediaProvider} pre-requisition is done.
     */
    public abstract static class Callback extends MediaControllerCompat.Callback {
        /**
         * Defaults to the main looper; addCallback with a handler replaces it.
         */
        private Handler handler;

        public Callback() {
            this.handler = new Handler(Looper.getMainLooper());
        }

        /**
         * Music catalog loaded.
         * This is the right time to get Queue, instance id... once you're sure that everything is loaded.
         *
         * @param success true if success, false if something bad happened when reading queue
         */
        public abstract void onMusicCatalogReady(boolean success);

    }

    /**
     * Task used to retrieve media.
     */
    private static class RetrieveTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Both fields are cleared in onPostExecute, so a finished task drops its references.
         */
        private MediaProvider mediaProvider;
        private Callback callback;

        RetrieveTask(MediaProvider mediaProvider, Callback callback) {
            this.mediaProvider = mediaProvider;
            this.callback = callback;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // With no provider there is nothing to retrieve, and the callback receives false.
            if (null == mediaProvider) {
                return false;
            }

            // isInitialized stays false until retrieveMedia succeeds.
            mediaProvider.updateState(STATE_INITIALIZING);

            // retrieveMedia runs on the retrieve executor thread, never on the main thread.
            boolean success = mediaProvider.retrieveMedia();
            if (!success) {
                mediaProvider.updateState(STATE_NON_INITIALIZED);
            } else {
                mediaProvider.updateState(STATE_INITIALIZED);
            }

            return success;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Kept in a local: the posted runnable runs after the field is cleared below.
            final Callback callback = this.callback;
            if (null != callback) {
                // Callback is not null, execute it.
                callback.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onMusicCatalogReady(success);
                    }
                });
            }
            this.callback = null;
            this.mediaProvider = null;
        }
    }


    /**
     * Task used to load children for a specific via ID.
     */
    private static class LoadChildrenTask extends AsyncTask<Void, Void, List<MediaBrowserCompat.MediaItem>> {
        private MediaProvider mediaProvider;
        private MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result;
        private final String via;
        private final PlaySearchParams playSearchParams;

        LoadChildrenTask(String via, PlaySearchParams playSearchParams,
                         MediaProvider mediaProvider, MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
            this.via = via;
            this.playSearchParams = playSearchParams;
            this.mediaProvider = mediaProvider;
            this.result = result;
        }

        @Override
        protected List<MediaBrowserCompat.MediaItem> doInBackground(Void... params) {
            // With no provider, null is passed to sendResult.
            if (null == mediaProvider) {
                return null;
            }

            return this.mediaProvider.browserItemProvider.getChildrenMediaItems(via, false, playSearchParams);
        }

        @Override
        protected void onPostExecute(List<MediaBrowserCompat.MediaItem> mediaItems) {
            // result is cleared after the first delivery, so each task sends at most once.
            if (null != result) {
                result.sendResult(mediaItems);
            }
            this.result = null;
            this.mediaProvider = null;
        }
    }
}
