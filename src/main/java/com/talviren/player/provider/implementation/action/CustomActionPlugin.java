/*
 * Extension point for StandardMediaCustomActionProvider: getAction offers one custom action for an
 * item or null for none, and onCustomAction is called for every action resolved to a stored item,
 * whichever plugin created it.
 */
package com.talviren.player.provider.implementation.action;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;

import com.talviren.player.action.PlayerActionData;
import com.talviren.player.provider.implementation.model.PlayableItem;

public abstract class CustomActionPlugin {
    public abstract PlaybackStateCompat.CustomAction getAction(PlayableItem item,
            PlayerActionData playerActionData);
    public abstract void onCustomAction(String action, String itemUuid,String extraItemUuid,
            Bundle extras,  PlayableItem item);

}
