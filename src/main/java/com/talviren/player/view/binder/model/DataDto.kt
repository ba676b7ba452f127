/*
 * Holds one item's display values in an immutable form. Title is the only required field, and
 * every other value, including the untyped click values, may be null.
 */
package com.talviren.player.view.binder.model

/**
 * Generated equals compares every property, including both Any click values.
 */
data class DataDto (
    val itemUUid: String?,
    val mediaId: String?,
    val title: CharSequence,
    val subtitle: CharSequence?,
    val artUri: String?,
    val artLargeUri: String?,
    val artPlaceHolderResId: Int?,
    val artErrorResId: Int?,
    val expandedToolbarTitle: CharSequence?,
    val expandedToolbarTitleDecoratorResId: Int?,
    val expandedToolbarCastLabel: CharSequence?,
    val expandedContentFirstLine: CharSequence?,
    val expandedContentSecondLine: CharSequence?,
    val expandedContentFirstLineValueOnClick: Any?,
    val expandedContentSecondLineValueOnClick: Any?
)
