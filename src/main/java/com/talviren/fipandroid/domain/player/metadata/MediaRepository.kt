/*
 * Keeps an in-memory list of playable items matched by mediaId; each read and write locks on that
 * list, so calls from several threads do not interleave their changes.
 */
package com.talviren.fipandroid.domain.player.metadata

import com.talviren.fipandroid.domain.util.indexOfNullable
import com.talviren.player.provider.implementation.model.PlayableItem

class MediaRepository {
    private val items = mutableListOf<PlayableItem>()

    val all: List<PlayableItem>
        get() = synchronized(items) { ArrayList(items) }

    fun clear() = synchronized(items) {
        items.clear()
    }

    operator fun get(mediaId: String): PlayableItem? =
        synchronized(items) { items.firstOrNull { it.mediaId == mediaId } }

    fun update(playableItem: PlayableItem) {
        synchronized(items) {
            // When no index is found the update is dropped; replacing at the same index keeps list
            // order.
            val index = items.indexOfNullable { it.mediaId == playableItem.mediaId } ?: return
            items.removeAt(index)
            items.add(index, playableItem)
        }
    }

    fun add(vararg newItems: PlayableItem) {
        add(newItems.toList())
    }

    fun add(newItems: List<PlayableItem>) {
        synchronized(items) {
            // No duplicate check here: adding an existing mediaId leaves two entries, and get
            // returns the first.
            items.addAll(newItems)
        }
    }

    fun addOrUpdate(playableItem: PlayableItem) {
        synchronized(items) {
            val index = items.indexOfNullable { it.mediaId == playableItem.mediaId }
            if (index == null) {
                items.add(playableItem)
            } else {
                items.removeAt(index)
                items.add(index, playableItem)
            }
        }
    }
}
