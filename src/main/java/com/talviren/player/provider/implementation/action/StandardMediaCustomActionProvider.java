/*
 * Gathers custom playback actions from registered plugins for the item in PlayerActionData and
 * routes triggered actions back to them. While building actions, it writes the item's uuid into
 * each action's extras under a private key. onCustomAction reads that key back, looks the item up
 * in the shared ItemsRepository, and passes it to every plugin in the order they were registered.
 */
package com.talviren.player.provider.implementation.action;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;

import com.talviren.player.action.PlayerActionData;
import com.talviren.player.provider.action.MediaCustomActionProvider;
import com.talviren.player.provider.implementation.model.ProviderItem;
import com.talviren.player.provider.implementation.repository.ItemsRepository;
import com.talviren.player.provider.utils.MediaDescriptionHelper;

import java.util.ArrayList;
import java.util.List;

public class StandardMediaCustomActionProvider extends MediaCustomActionProvider {

    /**
     * Only actions built by getCustomActions carry this key, so only those are routed to plugins.
     */
    private static final String CUSTOM_ACTION_EXTRA_ITEM_UUID_ID =
            "standard.playback.custom.action.extra.item.uuid";

    private final ItemsRepository itemsRepository;
    private final ArrayList<CustomActionPlugin> plugins;

    public StandardMediaCustomActionProvider(ItemsRepository itemsRepository) {
        this.itemsRepository = itemsRepository;
        this.plugins = new ArrayList<>();
    }

    /**
     * Returns null rather than an empty list both when the item is unknown and when no plugin
     * contributes an action.
     */
    @Override
    public List<PlaybackStateCompat.CustomAction> getCustomActions(PlayerActionData playerActionData) {
        ProviderItem item = itemsRepository.get(
                MediaDescriptionHelper.extractItemUuid(playerActionData.mediaDescription));
        if (item == null) {
            return null;
        }

        ArrayList<PlaybackStateCompat.CustomAction> actions = new ArrayList<>();

        for (CustomActionPlugin plugin : plugins) {
            PlaybackStateCompat.CustomAction action = plugin.getAction(item.playableItem, playerActionData);
            if (action != null) {
                Bundle extras = action.getExtras();
                if (extras == null) {
                    extras = new Bundle();
                    // Rebuild the action so that the new extras are attached to it
                    action = new PlaybackStateCompat.CustomAction.Builder(action.getAction(),
                            action.getName(), action.getIcon())
                            .setExtras(extras)
                            .build();
                }
                // Adding custom extra data to the CustomAction.Extras, to
                // let us know for which item the action was created if processed by
                // Custom.Action receiver
                extras.putString(CUSTOM_ACTION_EXTRA_ITEM_UUID_ID, item.playableItem.uuid);
                actions.add(action);
            }
        }

        // An empty result is reported as null, matching the unknown-item case.
        if (actions.isEmpty()) {
            return null;
        }

        return actions;

    }

    /**
     * The item is resolved from the uuid stored in extras, not from itemUuid. Actions without
     * extras or without the key, or whose item is no longer in the repository, are dropped
     * silently. Every plugin receives the action, so each plugin has to check the action string
     * itself.
     */
    @Override
    public void onCustomAction(String action, String itemUuid, String extraItemUuid,
            Bundle extras) {
        if (extras == null) {
            return;
        }
        if (!extras.containsKey(CUSTOM_ACTION_EXTRA_ITEM_UUID_ID)) {
            return;
        }
        // Getting back custom extra data from CustomAction.Extras
        String mediaItemUuid = extras.getString(CUSTOM_ACTION_EXTRA_ITEM_UUID_ID);
        ProviderItem item = itemsRepository.get(mediaItemUuid);

        if (item == null) {
            return;
        }

        for (CustomActionPlugin plugin : plugins) {
            plugin.onCustomAction(action, itemUuid, extraItemUuid, extras, item.playableItem);
        }
    }

    /**
     * Registration order is call order, and duplicates are kept: a plugin added twice contributes
     * and is notified twice.
     */
    public void addPlugin(CustomActionPlugin customActionPlugin) {
        plugins.add(customActionPlugin);
    }
}
