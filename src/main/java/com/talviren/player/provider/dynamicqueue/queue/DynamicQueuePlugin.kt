package com.talviren.player.provider.dynamicqueue.queue

import android.content.res.Resources
import com.talviren.player.provider.R
import com.talviren.player.provider.implementation.queue.implementation.DefaultQueuePlugin

/**
 * A [DefaultQueuePlugin] handling the commands of the dynamic queue path.
 * - overrideTitle: provided by params (based on string resources) or default string resources [R.string.player_provider_dynamic_queue_title]
 *
 * @property resources an [Resources] instance used to resolve the string resources onto this plugin
 */
open class DynamicQueuePlugin(
    resources: Resources,
    overrideTitle: CharSequence = resources.getString(R.string.player_provider_dynamic_queue_title),
) : DefaultQueuePlugin(resources, overrideTitle = overrideTitle) {

    /**
     * Final so subclasses keep routing on the same path. The prefix must stay equal to the root
     * path of OrderedBrowserItemPlugin, or its ids would not be handled here.
     */
    final override fun handlesCommands(parentMediaBrowserId: String): Boolean {
        return parentMediaBrowserId.startsWith("rfplayer://player.dynamic.queue.rf/")
    }

}
