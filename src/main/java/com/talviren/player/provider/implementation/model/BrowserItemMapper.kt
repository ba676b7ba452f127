/*
 * Converts a PlayableItem into a playable MediaBrowserCompat.MediaItem. getPlayableFrom checks the
 * ids and builds the media id from a root prefix, optionally the item's browsing path, and its
 * mediaId. Title, subtitle, description and icon come from the item unless overrides are given.
 * Extras are assembled through MediaDescriptionHelper.ExtrasBuilder and carry the parent id,
 * source timing, timeshift settings for matching source kinds, and Cast data chosen by fallback
 * order.
 */
package com.talviren.player.provider.implementation.model

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.talviren.player.provider.utils.MediaDescriptionHelper

object BrowserItemMapper {

    private const val PATH_SEPARATOR = "/"

    /**
     * Throws IllegalArgumentException when mediaId or rootPath is empty; TreeBrowserItemPlugin
     * catches it and skips the item.
     */
    @Throws(IllegalArgumentException::class)
    fun getPlayableFrom(
        rootPath: String,
        from: PlayableItem,
        keepBrowsingPath: Boolean = false,
        overrideTitle: String? = null,
        overrideSubtitle: String? = null,
        overrideDescription: String? = null,
        overrideIconUri: Uri? = null,
        additionalExtras: Bundle? = null
    ): MediaBrowserCompat.MediaItem {
        val mediaId = from.mediaId
        if (mediaId.isEmpty()) {
            throw IllegalArgumentException("mediaId was empty")
        }
        if (rootPath.isEmpty()) {
            throw IllegalArgumentException("rootPath was empty")
        }
        val parentRootPath = if (keepBrowsingPath) {
            buildParentMediaBrowserId(rootPath, from.browsingPath)
        } else {
            rootPath
        }
        val mediaBrowserId = parentRootPath + mediaId

        // The parent id stored in the extras is the same prefix used for the media id, so both
        // stay consistent.
        return MediaBrowserCompat.MediaItem(
            MediaDescriptionCompat.Builder()
                .setMediaId(mediaBrowserId)
                .setTitle(overrideTitle ?: from.title)
                .setSubtitle(overrideSubtitle ?: from.subtitle)
                .setDescription(overrideDescription ?: from.description)
                .setMediaUri(Uri.parse(from.source.path))
                .setIconUri(overrideIconUri ?: buildIconUri(from))
                .setExtras(
                    buildExtras(
                        parentMediaBrowserId = parentRootPath,
                        from = from,
                        additionalExtras = additionalExtras
                    )
                )
                .build(),
            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
        )
    }

    /**
     * Joins root and path with a single separator when both supply one, and forces a trailing
     * separator; when neither supplies one they are joined directly, so "a" and "b" give "ab/".
     */
    private fun buildParentMediaBrowserId(rootPath: String, browsingPath: String): String {
        val builder = StringBuilder(rootPath)
        if (rootPath.endsWith(PATH_SEPARATOR) && browsingPath.startsWith(PATH_SEPARATOR)) {
            builder.append(browsingPath.substring(1))
        } else {
            builder.append(browsingPath)
        }
        if (!builder.endsWith(PATH_SEPARATOR)) {
            builder.append(PATH_SEPARATOR)
        }
        return builder.toString()
    }

    /**
     * An empty artUri counts as missing, and a parse exception also yields no icon, so a bad art
     * string never fails the item.
     */
    private fun buildIconUri(from: PlayableItem): Uri? = from.artUri
        ?.let { it.ifEmpty { null } }
        ?.let {
            try {
                Uri.parse(it)
            } catch (exception: Exception) {
                null
            }
        }

    private fun buildExtras(
        parentMediaBrowserId: String,
        from: PlayableItem,
        additionalExtras: Bundle? = null
    ) = MediaDescriptionHelper.ExtrasBuilder()
        .setParentMediaBrowserId(parentMediaBrowserId)
        .setItemUuid(from.uuid)
        .setMediaId(from.mediaId)
        .setMediaType(from.source.type)
        .setMediaDurationSec(from.source.durationSec)
        .setMediaStartTimeSec(from.source.startTimeSec)
        .setExtraMetadata(from.extras)
        .also { applyCastMetadata(from, it) }
        .apply {
            // The explicit casts after the type checks read fields that exist only on these
            // subtypes; a source of neither kind adds no timeshift fields.
            if (from.source is PlayableSource.AodTimeShiftMediaSource) {
                setMediaTimeshiftStartTimeSec(
                    (from.source as PlayableSource.AodTimeShiftMediaSource).timeshiftStartTimestampSec
                )
            }
            if (from.source is PlayableSource.LiveTimeshiftableMediaSource) {
                val source = from.source as PlayableSource.LiveTimeshiftableMediaSource
                setTimeshiftableUrl(source.timeshiftableUrl)
                setTimeshiftableDeltaDelay(source.deltaDelay)
                setTimeshiftablePauseRewindDelta(source.pauseRewindDelta)
                setTimeshiftableMaxSeekableTimeInMillis(source.maxSeekableTimeInMillis)
            }
        }
        .build(additionalExtras)

    /**
     * The Cast stream type is always STREAM_TYPE_NONE here. Offline sources send their
     * onlineBackUpUrl to Cast instead of the local path; all other sources send their path.
     */
    private fun applyCastMetadata(
        from: PlayableItem,
        extrasBuilder: MediaDescriptionHelper.ExtrasBuilder
    ) {
        // Cast Media Type
        extrasBuilder.setCastMediaType(MediaInfo.STREAM_TYPE_NONE)
        val castMediaUri = if (from.source is PlayableSource.AodOfflineMediaSource) {
            (from.source as PlayableSource.AodOfflineMediaSource).onlineBackUpUrl
        } else {
            from.source.path
        }
        extrasBuilder.setCastMediaUri(castMediaUri)
        // Cast images
        val castArtUri = from.castImageUri
        val artLargeUri = from.artLargeUri
        val artUri = from.artUri

        // The first non-empty value of castImageUri, artLargeUri and artUri wins; when all are
        // null or empty, no Cast image is set.
        when {
            castArtUri.isNullOrEmpty().not() -> {
                extrasBuilder.setCastImageUri(castArtUri)
            }
            artLargeUri.isNullOrEmpty().not() -> {
                extrasBuilder.setCastImageUri(artLargeUri)
            }
            artUri.isNullOrEmpty().not() -> {
                extrasBuilder.setCastImageUri(artUri)
            }
        }
        // Cast metadata
        val castMetadata = Bundle()
        val castTitle = from.castTitle
        val title = from.title
        // Title and subtitle each prefer the Cast-specific value and fall back to the regular one;
        // when both are empty the key is left out of the bundle.
        when {
            castTitle.isNullOrEmpty().not() -> {
                castMetadata.putString(MediaMetadata.KEY_TITLE, castTitle)
            }
            title.isNullOrEmpty().not() -> {
                castMetadata.putString(MediaMetadata.KEY_TITLE, title)
            }
        }
        val castSubTitle = from.castSubtitle
        val subTitle = from.subtitle
        when {
            castSubTitle.isNullOrEmpty().not() -> {
                castMetadata.putString(MediaMetadata.KEY_SUBTITLE, castSubTitle)
            }
            subTitle.isNullOrEmpty().not() -> {
                castMetadata.putString(MediaMetadata.KEY_SUBTITLE, subTitle)
            }
        }
        // Artist is added only when non-empty, and release time only when above zero, so a zero
        // timestamp means no release date.
        from.castArtist?.takeIf { it.isNotEmpty() }?.let {
            castMetadata.putString(MediaMetadata.KEY_ARTIST, it)
        }
        from.castReleaseTimeSec.takeIf { it > 0 }?.let {
            castMetadata.putLong(MediaMetadata.KEY_RELEASE_DATE, it)
        }
        extrasBuilder.setCastMetadata(castMetadata)
    }
}
