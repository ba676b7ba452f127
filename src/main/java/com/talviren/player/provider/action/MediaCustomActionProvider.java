package com.talviren.player.provider.action;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;

import com.talviren.player.action.PlayerActionData;

import java.util.List;

/**
 * Supplies the custom actions of the playing item and handles them when the session receives them.
 */
public abstract class MediaCustomActionProvider {

    /**
     * @return the custom actions for the playing item, or null when there is none
     */
    public abstract List<PlaybackStateCompat.CustomAction> getCustomActions(PlayerActionData playerActionData);

    public abstract void onCustomAction(String action, String mediaId, String mediaBrowserId, Bundle extras);
}
