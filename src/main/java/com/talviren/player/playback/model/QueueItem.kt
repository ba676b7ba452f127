package com.talviren.player.playback.model

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import com.talviren.player.provider.utils.MediaDescriptionHelper

/**
 * A session queue item with the values the playback reads from its description extras.
 */
class QueueItem(@JvmField val item: MediaSessionCompat.QueueItem) {
    @JvmField
    val mediaDescription: MediaDescriptionCompat = item.description

    /** Media id with its browsing path. */
    @JvmField
    val mediaBrowserId: String? = mediaDescription.mediaId

    @JvmField
    val mediaId: String? = MediaDescriptionHelper.extractMediaId(mediaDescription)

    @JvmField
    val itemUuid: String? = MediaDescriptionHelper.extractItemUuid(mediaDescription)

    @JvmField
    val mediaType: Int = MediaDescriptionHelper.extractMediaType(mediaDescription)

    @JvmField
    val startTimeSec: Long = MediaDescriptionHelper.extractStartTimeSec(mediaDescription)

    @JvmField
    val mediaDurationSec: Long = MediaDescriptionHelper.extractMediaDurationSec(mediaDescription)
}
