/*
 * Abstract MediaProvider that asks a subclass for PlayableItems, pairs each with
 * MediaMetadataCompat through Mapper, and stores the results in an ItemsRepository that backs
 * metadata and playable-item lookups. When built through the Resources constructors, the same
 * repository instance is also given to the default browser-item and custom-action providers, so
 * every retrieveMedia refresh is visible to them. Browse roots are fixed URI-like strings from
 * BrowserPath, chosen by root type in getRootId. The addPlugin overloads forward plugins to the
 * sub-providers and return this, so registrations can be chained.
 */
package com.talviren.player.provider.implementation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import com.talviren.player.logger.LogHelper;
import com.talviren.player.provider.MediaProvider;
import com.talviren.player.provider.browser.MediaBrowserItemProvider;
import com.talviren.player.provider.implementation.action.CustomActionPlugin;
import com.talviren.player.provider.implementation.action.StandardMediaCustomActionProvider;
import com.talviren.player.provider.implementation.browser.BrowserItemPlugin;
import com.talviren.player.provider.implementation.browser.StandardMediaBrowserItemProvider;
import com.talviren.player.provider.implementation.model.Mapper;
import com.talviren.player.provider.implementation.model.PlayableItem;
import com.talviren.player.provider.implementation.model.ProviderItem;
import com.talviren.player.provider.implementation.queue.QueuePlugin;
import com.talviren.player.provider.implementation.queue.StandardMediaQueueProvider;
import com.talviren.player.provider.implementation.repository.ItemsRepository;
import com.talviren.player.provider.implementation.repository.RecentsRepository;
import com.talviren.player.provider.implementation.repository.StandardItemsRepository;
import com.talviren.player.provider.implementation.utils.BrowserPathUtils;
import com.talviren.player.provider.queue.MediaQueueProvider;
import com.talviren.player.provider.utils.MediaDescriptionHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class StandardMediaProvider extends MediaProvider {

    private static final String LOG_TAG = LogHelper.makeLogTag(StandardMediaProvider.class);

    /**
     * Holds the mapped items keyed by uuid; processPlayableItems swaps its whole content on each
     * successful load.
     */
    private final ItemsRepository itemsRepository;
    private final Mapper mapper = new Mapper();

    protected StandardMediaProvider(Resources resources) {
        this(resources, new StandardItemsRepository());
    }

    protected StandardMediaProvider(Resources resources,
            ItemsRepository itemsRepository) {
        // No recents repository: null is passed straight through to
        // StandardMediaBrowserItemProvider.
        this(resources, itemsRepository, /* recentsRepository= */null);
    }

    protected StandardMediaProvider(Resources resources,
            ItemsRepository itemsRepository,
            RecentsRepository recentsRepository) {

        // Builds the default sub-providers; the browser and action providers share
        // itemsRepository, while the queue provider only receives resources.
        this(itemsRepository,
                new StandardMediaBrowserItemProvider(resources, itemsRepository, recentsRepository),
                new StandardMediaCustomActionProvider(itemsRepository),
                new StandardMediaQueueProvider(resources)
        );
    }

    /**
     * Lets callers inject their own sub-providers, but each addPlugin overload casts to the
     * Standard* type, so plugins can only be added when the matching provider is that type;
     * otherwise the cast throws ClassCastException.
     */
    protected StandardMediaProvider(ItemsRepository itemsRepository,
            MediaBrowserItemProvider browserItemProvider,
            StandardMediaCustomActionProvider customActionProvider,
            MediaQueueProvider queueProvider) {
        super(browserItemProvider, customActionProvider, queueProvider);
        this.itemsRepository = itemsRepository;
    }

    public abstract class BrowserPath {
        public static final String SCHEME = "rfplayer";

        public static final String ROOT = SCHEME + "://";
        public static final String ROOT_CAR_AUTOMOTIVE = ROOT + "player.car.automotive.rf/";
        public static final String ROOT_CAR_APP_AUTO = ROOT + "player.car.auto.rf/";

        public static final String ROOT_TREE = ROOT + "player.tree.rf/";
        public static final String ROOT_FLAT = ROOT + "player.flat.rf/";
        public static final String ROOT_SEARCH_RESULT = ROOT + "player.search.rf/";
        public static final String ROOT_DYNAMIC_QUEUE = ROOT + "player.dynamic.queue.rf/";
        public static final String ROOT_EMPTY = ROOT + "player.empty.rf/";

        public static final char SEPARATOR = '/';
    }


    /**
     * Any exception from onLoadItems or from mapping is caught and logged, and false is returned;
     * because replaceAll is the last step, a failure during mapping leaves the repository as it
     * was.
     */
    @Override
    protected boolean retrieveMedia() {
        try {
            List<PlayableItem> playableItems = onLoadItems();
            processPlayableItems(playableItems);
            return true;
        } catch (Exception exception) {
            logger.w(LOG_TAG, exception, "Error when retreiving media: ");
            return false;
        }
    }

    /**
     * Must return the complete item set, since the repository is replaced rather than merged; a
     * null list makes processPlayableItems throw, which retrieveMedia reports as false.
     */
    protected abstract List<PlayableItem> onLoadItems();

    /**
     * Both failure paths throw IllegalArgumentException: one when no uuid can be taken from the
     * description, and one when the uuid is not in the repository. On success it returns the
     * metadata stored in the ProviderItem, not a copy built here.
     */
    @Override
    public final MediaMetadataCompat getMediaMetadata(MediaDescriptionCompat mediaDescription)
            throws IllegalArgumentException {
        logger.v(LOG_TAG, "getMediaMetadata(mediaDescription=" + mediaDescription + ")");
        String mediaItemUuid = MediaDescriptionHelper.extractItemUuid(mediaDescription);
        if (mediaItemUuid != null) {
            ProviderItem item = itemsRepository.get(mediaItemUuid);
            if (item != null) {
                return item.mediaMetadata;
            }
            throw new IllegalArgumentException(
                    "ItemsRepository.get() returns null for mediaItemUuid : " + mediaItemUuid);
        }
        throw new IllegalArgumentException(
                "extractItemUuid() return null uuid for MediaDescriptionCompat: "
                        + mediaDescription);
    }

    /**
     * Unlike getMediaMetadata, this returns null instead of throwing when the description is null
     * or the uuid is unknown.
     */
    @Override
    public final MediaMetadataCompat updateMediaMetadataAlbumArt(
            MediaDescriptionCompat mediaDescription,
            Bitmap albumArt) {
        logger.v(LOG_TAG, "updateMediaMetadataAlbumArt(mediaDescription=" + mediaDescription
                + ", albumArt=" + albumArt + ")");
        if (mediaDescription == null) {
            return null;
        }
        String mediaItemUuid = MediaDescriptionHelper.extractItemUuid(mediaDescription);
        ProviderItem item = itemsRepository.get(mediaItemUuid);
        if (item == null) {
            return null;
        }
        // The field is read after the update, so the returned metadata is whatever
        // updateAlbumArtBitmap left in the stored item.
        item.updateAlbumArtBitmap(albumArt);
        return item.mediaMetadata;
    }

    @Override
    public String getParentMediaBrowserId(String mediaBrowserId) {
        return BrowserPathUtils.getParentMediaBrowserId(mediaBrowserId);
    }

    @Override
    public final String getRootId(int browserType) {
        switch (browserType) {
            case MediaProvider.ROOT_TYPE_ROOT:
                return StandardMediaProvider.BrowserPath.ROOT;
            case MediaProvider.ROOT_TYPE_FLAT:
                return StandardMediaProvider.BrowserPath.ROOT_FLAT;
            case MediaProvider.ROOT_TYPE_STANDARD:
                return StandardMediaProvider.BrowserPath.ROOT_TREE;
            case MediaProvider.ROOT_TYPE_CAR_APP_AUTO:
                return StandardMediaProvider.BrowserPath.ROOT_CAR_APP_AUTO;
            case MediaProvider.ROOT_TYPE_CAR_AUTOMOTIVE:
                return StandardMediaProvider.BrowserPath.ROOT_CAR_AUTOMOTIVE;
        }

        return StandardMediaProvider.BrowserPath.ROOT_EMPTY;
    }

    @Override
    public String getParentMediaBrowserIdForSearch() {
        return BrowserPath.ROOT_SEARCH_RESULT;
    }

    /**
     * Plugins are forwarded to the action provider; the cast requires that provider to be a
     * StandardMediaCustomActionProvider.
     */
    public final StandardMediaProvider addPlugin(CustomActionPlugin customActionPlugin) {
        ((StandardMediaCustomActionProvider) customActionProvider)
                .addPlugin(customActionPlugin);
        return this;
    }

    public final StandardMediaProvider addPlugin(BrowserItemPlugin browserItemPlugin) {
        ((StandardMediaBrowserItemProvider) browserItemProvider)
                .addPlugin(browserItemPlugin);
        return this;
    }

    public final StandardMediaProvider addPlugin(QueuePlugin queuePlugin) {
        ((StandardMediaQueueProvider) queueProvider)
                .addPlugin(queuePlugin);
        return this;
    }

    /**
     * Returns null for an unknown uuid instead of throwing.
     */
    public PlayableItem getPlayableItem(String itemUuid) {
        ProviderItem item = itemsRepository.get(itemUuid);
        return item == null ? null : item.playableItem;
    }

    /**
     * Maps in list order into a list presized to the input, then hands the full list to replaceAll
     * in one call, so the repository never holds a half-mapped set.
     */
    private void processPlayableItems(List<PlayableItem> playableItems) {
        List<ProviderItem> items = new ArrayList<>(playableItems.size());

        for (PlayableItem pItem : playableItems) {
            ProviderItem item = mapper.itemFrom(pItem);

            items.add(item);
        }

        itemsRepository.replaceAll(items);
    }

}
