/*
 * Wires a PlayerService for the tests. onCreate builds a LiveProvider, records it in the static
 * liveProvider, and passes to the base onCreate a configuration with debug logging off, either the
 * static provider override or that live provider, and a Glide image loader. provider is read only
 * in onCreate, so set it before the service is created. streamUrl is read each time LiveProvider
 * loads its items.
 */
package com.talviren.player;

import android.app.PendingIntent;
import android.content.Intent;

import com.talviren.android.imageloader.glide.ImageLoaderGlide;
import com.talviren.player.configuration.ServiceConfiguration;
import com.talviren.player.provider.MediaProvider;
import com.talviren.player.provider.implementation.StandardMediaProvider;
import com.talviren.player.provider.implementation.model.PlayableItem;
import com.talviren.player.provider.implementation.model.PlayableSource;

import java.util.Collections;
import java.util.List;

/**
 * A PlayerService as a user of the library writes one: its configuration and its provider.
 */
public class TestPlayerService extends PlayerService {
    /**
     * Full id of the one live item; its tail is the browsing path LIVE/ followed by the media id
     * __LIVE__7 that LiveProvider sets.
     */
    public static final String LIVE_ID = "rfplayer://player.tree.rf/LIVE/__LIVE__7";
    /**
     * Stream address of the live item, empty by default; it is read on each onLoadItems call, so
     * it must be set before items load.
     */
    public static String streamUrl = "";
    /** Replaces the live provider in the next service created. */
    public static MediaProvider provider;
    /** The live provider of the last service created. */
    public static LiveProvider liveProvider;

    @Override
    public void onCreate() {
        // Built even when provider overrides it, so liveProvider always holds this service's own
        // instance.
        liveProvider = new LiveProvider(this);
        onCreate(new ServiceConfiguration.Builder().setDebugLoggerEnabled(false).build(),
                provider != null ? provider : liveProvider,
                ImageLoaderGlide.newInstance(getApplicationContext()));
    }

    @Override
    public Intent getStartServiceIntent() {
        return new Intent(getApplicationContext(), TestPlayerService.class);
    }

    @Override
    public PendingIntent getNotificationPendingIntent(String packageName) {
        // An empty Intent with request code 0 gives the notification a target that opens nothing
        // in particular; FLAG_IMMUTABLE satisfies the mutability flag that newer Android versions
        // require.
        return PendingIntent.getActivity(getApplicationContext(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public PendingIntent getSessionActivityPendingIntent() {
        return PendingIntent.getActivity(getApplicationContext(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
    }

    /** One live item, "LIVE/__LIVE__7", on {@link #streamUrl}. */
    public static class LiveProvider extends StandardMediaProvider {
        LiveProvider(PlayerService service) {
            super(service.getResources());
        }

        @Override
        protected List<PlayableItem> onLoadItems() {
            // One item per load: uuid live-7, media id __LIVE__7 under LIVE/, played as a live
            // source from the current streamUrl.
            return Collections.singletonList(new PlayableItem.Builder().setUuid("live-7").setMediaId("__LIVE__7")
                    .setBrowsingPath("LIVE/").setTitle("Live 7")
                    .setSource(new PlayableSource.Builder().live(streamUrl)).build());
        }
    }
}
