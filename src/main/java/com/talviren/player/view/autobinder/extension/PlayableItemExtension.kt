/*
 * Stores and reads a player style resource id and a queue-section title and subtitle in a Bundle
 * of extras, under private keys. The add functions write into the receiver Bundle, or into a new
 * one when the receiver is null, and return it. The builder helpers pass that result to setExtras.
 * The readers return null when the Bundle is null or lacks the key.
 */
package com.talviren.player.view.autobinder.extension

import android.os.Bundle

import com.talviren.player.provider.implementation.model.PlayableItem

private const val EXTRA_PLAYER_STYLE_RES_ID_KEY = "EXTRA_PLAYER_STYLE_RES_ID_KEY"

private const val EXTRA_QUEUE_ITEM_SECTION_TITLE_KEY = "EXTRA_QUEUE_ITEM_SECTION_TITLE_KEY"

private const val EXTRA_QUEUE_ITEM_SECTION_SUBTITLE_KEY = "EXTRA_QUEUE_ITEM_SECTION_SUBTITLE_KEY"

/**
 * Checks containsKey first because getInt returns 0 for a missing key, so a missing key gives null
 * instead of 0.
 */
internal fun PlayableItem.getPlayerStyleResId(): Int? =
    extras?.takeIf { it.containsKey(EXTRA_PLAYER_STYLE_RES_ID_KEY) }
        ?.getInt(EXTRA_PLAYER_STYLE_RES_ID_KEY)

fun PlayableItem.Builder.setExtrasWithPlayerStyleResId(
    playerStyleResId: Int,
    extras: Bundle = Bundle()
): PlayableItem.Builder = apply {
    setExtras(extras.addPlayerStyleResId(playerStyleResId))
}

/**
 * Mutates and returns the receiver when it is present, so anyone holding that Bundle sees the new
 * entry.
 */
fun Bundle?.addPlayerStyleResId(playerStyleResId: Int): Bundle =
    this?.apply { putInt(EXTRA_PLAYER_STYLE_RES_ID_KEY, playerStyleResId)
    } ?: Bundle().apply { putInt(EXTRA_PLAYER_STYLE_RES_ID_KEY, playerStyleResId) }

fun PlayableItem.Builder.setExtrasWithQueueItemSection(
    sectionTitle: String?,
    sectionSubTitle: String?,
    extras: Bundle = Bundle()
) = apply {
    // Both calls write into the same non-null Bundle, so after the second setExtras it holds both
    // the title and the subtitle.
    setExtras(extras.addQueueItemSectionTitle(sectionTitle))
    setExtras(extras.addQueueItemSectionSubTitle(sectionSubTitle))
}

fun Bundle?.addQueueItemSectionTitle(sectionTitle: String?) =
    this?.apply { putString(EXTRA_QUEUE_ITEM_SECTION_TITLE_KEY, sectionTitle) }
        ?: Bundle().apply { putString(EXTRA_QUEUE_ITEM_SECTION_TITLE_KEY, sectionTitle) }

fun Bundle?.addQueueItemSectionSubTitle(sectionSubTitle: String?) =
    this?.apply { putString(EXTRA_QUEUE_ITEM_SECTION_SUBTITLE_KEY, sectionSubTitle) }
        ?: Bundle().apply { putString(EXTRA_QUEUE_ITEM_SECTION_SUBTITLE_KEY, sectionSubTitle) }

fun Bundle?.getQueueItemSectionTitle(): String? =
    this?.takeIf { it.containsKey(EXTRA_QUEUE_ITEM_SECTION_TITLE_KEY) }
        ?.getString(EXTRA_QUEUE_ITEM_SECTION_TITLE_KEY)

fun Bundle?.getQueueItemSectionSubTitle(): String? =
    this?.takeIf { it.containsKey(EXTRA_QUEUE_ITEM_SECTION_SUBTITLE_KEY) }
        ?.getString(EXTRA_QUEUE_ITEM_SECTION_SUBTITLE_KEY)

fun PlayableItem.getQueueItemSectionTitle(): String? = extras.getQueueItemSectionTitle()

fun PlayableItem.getQueueItemSectionSubTitle(): String? = extras.getQueueItemSectionSubTitle()
