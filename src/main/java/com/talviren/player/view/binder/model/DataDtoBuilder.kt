/*
 * Gathers DataDto values in mutable properties and copies them into a new DataDto when build()
 * runs. Any property left unset keeps its default, which is null for all but title.
 */
package com.talviren.player.view.binder.model

class DataDtoBuilder {

    var itemUUid: String? = null
    var mediaId: String? = null
    /**
     * Starts as an empty string because DataDto.title is non-null, so build succeeds even when no
     * title was set.
     */
    var title: CharSequence = ""
    var subtitle: CharSequence? = null
    var artUri: String? = null
    var artLargeUri: String? = null
    var artPlaceHolderResId: Int? = null
    var artErrorResId: Int? = null
    var expandedToolbarTitle: CharSequence? = null
    var expandedToolbarTitleDecoratorResId: Int? = null
    var expandedToolbarCastLabel: CharSequence? = null
    var expandedContentFirstLine: CharSequence? = null
    var expandedContentSecondLine: CharSequence? = null
    var expandedContentFirstLineValueOnClick: Any? = null
    var expandedContentSecondLineValueOnClick: Any? = null

    /**
     * Internal, so code outside the module goes through data(). Each call reads the current
     * values, so the builder can be changed and built again.
     */
    internal fun build() = DataDto(
        itemUUid = itemUUid,
        mediaId = mediaId,
        title = title,
        subtitle = subtitle,
        artUri = artUri,
        artLargeUri = artLargeUri,
        artPlaceHolderResId = artPlaceHolderResId,
        artErrorResId = artErrorResId,
        expandedToolbarTitle = expandedToolbarTitle,
        expandedToolbarTitleDecoratorResId = expandedToolbarTitleDecoratorResId,
        expandedToolbarCastLabel = expandedToolbarCastLabel,
        expandedContentFirstLine = expandedContentFirstLine,
        expandedContentSecondLine = expandedContentSecondLine,
        expandedContentFirstLineValueOnClick = expandedContentFirstLineValueOnClick,
        expandedContentSecondLineValueOnClick = expandedContentSecondLineValueOnClick
    )

}
