/*
 * Base for browser plugins that own one root path. At the browser root it offers a single
 * browsable folder whose media id is that path; when a client then browses that folder, or any id
 * beginning with the path, the request reaches the subclass's getMediaItems. Any other parent id
 * yields nothing, so plugins with distinct paths don't overlap.
 */
package com.talviren.player.provider.implementation.browser.implementation

import android.content.res.Resources
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.talviren.player.provider.implementation.browser.BrowserItemPlugin
import com.talviren.player.provider.implementation.model.ProviderItem
import com.talviren.player.provider.search.PlaySearchParams
import com.talviren.player.utils.ResourceHelper

abstract class AbstractBrowserItemPlugin(
    private val resources: Resources,
    protected val rootPath: String,
    @StringRes private val titleResId: Int,
    @StringRes private val subtitleResId: Int? = null,
    @StringRes private val descriptionResId: Int? = null,
    @DrawableRes private val iconResId: Int? = null,
) : BrowserItemPlugin {
    override fun getChildrenMediaItems(
        items: List<ProviderItem>,
        recentItemUuids: List<String>,
        parentMediaBrowserId: String,
        playableOnly: Boolean,
        playSearchParams: PlaySearchParams?,
    ): List<MediaBrowserCompat.MediaItem> = when {
        // Compared exactly, so only the bare root returns the folder item.
        parentMediaBrowserId == "rfplayer://" -> mutableListOf(
            getRootBrowsableItem()
        )
        parentMediaBrowserId.startsWith(rootPath) -> getMediaItems(
            items,
            recentItemUuids,
            parentMediaBrowserId,
            playableOnly,
            playSearchParams
        )
        else -> emptyList()
    }

    /**
     * Builds the folder item from string and drawable resources; the optional subtitle,
     * description and icon are set only when given.
     */
    private fun getRootBrowsableItem(): MediaBrowserCompat.MediaItem {
        val builder = MediaDescriptionCompat.Builder()
            .setMediaId(rootPath)
            .setTitle(resources.getString(titleResId))

        if (subtitleResId != null) {
            builder.setSubtitle(resources.getString(subtitleResId))
        }

        if (descriptionResId != null) {
            builder.setDescription(resources.getString(descriptionResId))
        }

        if (iconResId != null) {
            builder.setIconUri(ResourceHelper.getResourceUri(resources, iconResId))
        }

        return MediaBrowserCompat.MediaItem(
            builder.build(),
            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
        )
    }

    /**
     * Called only for parent ids that start with rootPath; subclasses may ignore arguments they
     * don't need.
     */
    abstract fun getMediaItems(
        items: List<ProviderItem>,
        recentItemUuids: List<String>,
        parentMediaBrowserId: String,
        playableOnly: Boolean,
        playSearchParams: PlaySearchParams?,
    ): List<MediaBrowserCompat.MediaItem>
}
