/*
 * Holds fixed playback settings. The static build method is the only way to create one: it copies
 * flags from a ServiceConfiguration, converts the resume margins from seconds to milliseconds, and
 * reads the notification image size from resources. All fields are final and set once in the
 * private constructor, so a configuration never changes after it is built.
 */
package com.talviren.player.playback.configuration;

import android.content.res.Resources;

import com.talviren.player.R;
import com.talviren.player.configuration.ServiceConfiguration;

/**
 * Configuration containing everything needed for the playback to works (e.g. : the Notification).
 */
public class PlaybackConfiguration {
    public final boolean autoNextInPlaylistEnable;
    public final boolean loopEnable;
    public final boolean nextPrevActionEnable;
    public final boolean carAppAutoEnable;
    public final boolean carAutomotiveEnable;
    public final boolean aodResumePositionEnable;
    /**
     * Set in build as seconds times 1000L, so a 5-second margin becomes 5000 ms. Multiplying by a
     * long literal makes the product a long, so large second counts cannot overflow int.
     */
    public final long aodResumePositionStartMarginInMillis;
    public final long aodResumePositionEndMarginInMillis;
    public final boolean aodResumeSpeedAndPitchEnable;
    /**
     * Pixel size of the notification image, read from a dimension resource. getDimensionPixelSize
     * converts the dimension to whole pixels.
     */
    public final int albumArtSizePx;

    /**
     * Private, so instances come only from build; each parameter is stored unchanged in the field
     * of the same name.
     */
    private PlaybackConfiguration(boolean autoNextInPlaylistEnable, boolean loopEnable, boolean nextPrevActionEnable,
                                  boolean carAppAutoEnable, boolean carAutomotiveEnable, boolean aodResumePositionEnable,
                                  long aodResumePositionStartMarginInMillis, long aodResumePositionEndMarginInMillis,
                                  boolean aodResumeSpeedAndPitchEnable, int albumArtSizePx) {
        this.autoNextInPlaylistEnable = autoNextInPlaylistEnable;
        this.loopEnable = loopEnable;
        this.nextPrevActionEnable = nextPrevActionEnable;
        this.carAppAutoEnable = carAppAutoEnable;
        this.carAutomotiveEnable = carAutomotiveEnable;
        this.aodResumePositionEnable = aodResumePositionEnable;
        this.aodResumePositionStartMarginInMillis = aodResumePositionStartMarginInMillis;
        this.aodResumePositionEndMarginInMillis = aodResumePositionEndMarginInMillis;
        this.aodResumeSpeedAndPitchEnable = aodResumeSpeedAndPitchEnable;
        this.albumArtSizePx = albumArtSizePx;
    }

    /**
     * This method allows to build the PlaybackConfiguration object from a {@link ServiceConfiguration} object.
     *
     * @param resources            Application {@link Resources}.
     * @param serviceConfiguration {@link ServiceConfiguration} services configuration needed to build the PlaybackConfiguration.
     * @return the {@link PlaybackConfiguration} needed to use Library.
     */
    public static PlaybackConfiguration build(Resources resources, ServiceConfiguration serviceConfiguration) {
        // Arguments are passed by position in the constructor's parameter order. Most are
        // booleans, so swapping two flags here would still compile; only the order keeps each
        // value in its correct field.
        return new PlaybackConfiguration(
                serviceConfiguration.autoNextInPlaylistEnabled,
                serviceConfiguration.loopEnable,
                serviceConfiguration.nextPrevActionEnable,
                serviceConfiguration.carAppAutoEnable,
                serviceConfiguration.carAutomotiveEnable,
                serviceConfiguration.aodResumePositionEnable,
                serviceConfiguration.aodResumePositionStartMarginInSec * 1000L,
                serviceConfiguration.aodResumePositionEndMarginInSec * 1000L,
                serviceConfiguration.aodResumeSpeedAndPitchEnable,
                resources.getDimensionPixelSize(R.dimen.rfplayer_notif_image_size));
    }
}
