/*
 * Converts playable items to a flat record for storage and back again. Mapper.from reads each
 * PlayableItem field into the entity and turns the three notification texts from CharSequence into
 * String. Mapper.toPlayableItem feeds each entity field back through PlayableItem.Builder. In a
 * round trip, notification texts survive only as plain strings, so any styling carried by a
 * CharSequence is lost. The mapper itself makes no copy of extras or liveData and passes those
 * references as they are.
 */
package com.talviren.player.provider.persistent.repository.datastore

import android.os.Bundle
import com.talviren.player.provider.implementation.model.PlayableItem
import com.talviren.player.provider.implementation.model.PlayableLiveData
import com.talviren.player.provider.implementation.model.PlayableSource

/**
 * Only uuid, source and mediaId are required. castReleaseTimeSec defaults to 0, while every other
 * optional field defaults to null. Bundle does not override equals, so two entities with
 * equal-looking extras compare unequal unless they share one Bundle instance.
 */
data class PlayableItemEntity(val uuid: String, val source: PlayableSource, val mediaId: String, val browsingPath: String? = null, val browsingOrder: Int? = null, val title: String? = null, val subtitle: String? = null, val description: String? = null, val artUri: String? = null, val artLargeUri: String? = null, val liveData: PlayableLiveData? = null, val notificationContentTitle: String? = null, val notificationContentText: String? = null, val notificationSubText: String? = null, val notificationArtUri: String? = null, val castTitle: String? = null, val castSubtitle: String? = null, val castArtist: String? = null, val castReleaseTimeSec: Long = 0, val castImageUri: String? = null, val extras: Bundle? = null) {
    object Mapper {
        fun from(playableItem: PlayableItem): PlayableItemEntity {
            val uuid: String = playableItem.uuid
            val source: PlayableSource = playableItem.source
            val mediaId: String = playableItem.mediaId
            val browsingPath: String? = playableItem.browsingPath
            val browsingOrder: Int? = playableItem.browsingOrder
            val title: String? = playableItem.title
            val subtitle: String? = playableItem.subtitle
            val description: String? = playableItem.description
            val artUri: String? = playableItem.artUri
            val artLargeUri: String? = playableItem.artLargeUri
            val liveData: PlayableLiveData? = playableItem.liveData
            val notificationContentTitle: CharSequence? = playableItem.notificationContentTitle
            // The ?. keeps a null CharSequence as null, while toString drops any spans from a
            // non-null one.
            val notificationContentTitleText = notificationContentTitle?.toString()
            val notificationContentText: CharSequence? = playableItem.notificationContentText
            val notificationContentTextText = notificationContentText?.toString()
            val notificationSubText: CharSequence? = playableItem.notificationSubText
            val notificationSubTextText = notificationSubText?.toString()
            val notificationArtUri: String? = playableItem.notificationArtUri
            val castTitle: String? = playableItem.castTitle
            val castSubtitle: String? = playableItem.castSubtitle
            val castArtist: String? = playableItem.castArtist
            val castReleaseTimeSec: Long = playableItem.castReleaseTimeSec
            val castImageUri: String? = playableItem.castImageUri
            val extras: Bundle? = playableItem.extras
            // Arguments are positional and must follow the constructor order. Many neighbours
            // share the type String?, so swapping two of them, such as castTitle and castSubtitle,
            // still compiles but stores values in the wrong fields.
            return PlayableItemEntity(uuid, source, mediaId, browsingPath, browsingOrder, title, subtitle, description, artUri, artLargeUri, liveData, notificationContentTitleText, notificationContentTextText, notificationSubTextText, notificationArtUri, castTitle, castSubtitle, castArtist, castReleaseTimeSec, castImageUri, extras)
        }

        fun toPlayableItem(entity: PlayableItemEntity): PlayableItem {
            // This chain mirrors the constructor field for field. A field added to the entity must
            // be set both here and in from, or it is silently dropped in one direction.
            val item: PlayableItem = PlayableItem.Builder().setUuid(entity.uuid).setSource(entity.source).setMediaId(entity.mediaId).setBrowsingPath(entity.browsingPath).setBrowsingOrder(entity.browsingOrder).setTitle(entity.title).setSubtitle(entity.subtitle).setDescription(entity.description).setArtUri(entity.artUri).setArtLargeUri(entity.artLargeUri).setLiveData(entity.liveData).setNotificationContentTitle(entity.notificationContentTitle).setNotificationContentText(entity.notificationContentText).setNotificationSubText(entity.notificationSubText).setNotificationArtUri(entity.notificationArtUri).setCastTitle(entity.castTitle).setCastSubtitle(entity.castSubtitle).setCastArtist(entity.castArtist).setCastReleaseTimeSec(entity.castReleaseTimeSec).setCastImageUri(entity.castImageUri).setExtras(entity.extras).build()
            return item
        }
    }
}
