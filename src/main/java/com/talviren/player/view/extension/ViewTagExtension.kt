/*
 * Attaches typed values to a View through setTag, using a separate resource id for each kind of
 * value. Action extras, a custom action, a click value or a queue item's media id can be stored
 * while binding and read back later from the same view. The getters use safe casts, so a missing
 * tag or a value of another type comes back as null.
 */
package com.talviren.player.view.extension

import android.os.Bundle
import android.view.View

import com.talviren.player.view.R
import com.talviren.player.view.binder.model.OptionalAction

fun View.setActionExtrasTag(extras: Bundle?) {
    setTag(R.id.tag_view_action_extras, extras)
}

fun View.getActionExtrasTag(): Bundle? {
    return getTag(R.id.tag_view_action_extras) as? Bundle
}

/**
 * Property form of the two functions above, as PlayerView reads and writes it.
 */
var View.actionExtrasTag: Bundle?
    @JvmName("actionExtrasTag") get() = getActionExtrasTag()
    @JvmName("actionExtrasTag") set(value) = setActionExtrasTag(value)

fun View.setCustomActionTag(customAction: OptionalAction.Custom) {
    setTag(R.id.tag_view_custom_action, customAction)
}

fun View.getCustomActionTag(): OptionalAction.Custom? {
    return getTag(R.id.tag_view_custom_action) as? OptionalAction.Custom
}

internal fun View.setOnClickValueTag(value: Any) {
    setTag(R.id.tag_view_onclick_value, value)
}

/**
 * Returns the tag uncast, so callers get whatever object was stored, or null.
 */
internal fun View.getOnClickValueTag(): Any? {
    return getTag(R.id.tag_view_onclick_value)
}

internal fun View.setQueueItemMediaIdTag(value: String) {
    setTag(R.id.tag_view_queue_item_media_id_value, value)
}

internal fun View.getQueueItemMediaIdTag(): String? {
    return getTag(R.id.tag_view_queue_item_media_id_value) as? String
}
