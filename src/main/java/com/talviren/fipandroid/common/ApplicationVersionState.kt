/*
 * Describes the update dialog state for the app version as a forced update, a suggested update or
 * the default case. Each state gives string resource ids for the title, message and buttons, plus
 * an isDisposable flag.
 */
package com.talviren.fipandroid.common

import androidx.annotation.StringRes

sealed class ApplicationVersionState {

    abstract val titleId: Int
    abstract val messageId: Int
    abstract val neutralButtonMessageId: Int
    abstract val negativeButtonMessageId: Int?
    abstract val isDisposable: Boolean

    data class ForceUpdateState(
        @StringRes override val titleId: Int,
        @StringRes override val messageId: Int,
        @StringRes override val neutralButtonMessageId: Int,
        @StringRes override val negativeButtonMessageId: Int?,
        override val isDisposable: Boolean
    ) : ApplicationVersionState()

    /**
     * Unlike the other two states, its negativeButtonMessageId is typed non-null, so a suggested
     * update must always supply that string id.
     */
    data class SuggestUpdateState(
        @StringRes override val titleId: Int,
        @StringRes override val messageId: Int,
        @StringRes override val neutralButtonMessageId: Int,
        @StringRes override val negativeButtonMessageId: Int,
        override val isDisposable: Boolean
    ) : ApplicationVersionState()

    data class DefaultState(
        @StringRes override val titleId: Int,
        @StringRes override val messageId: Int,
        @StringRes override val neutralButtonMessageId: Int,
        @StringRes override val negativeButtonMessageId: Int?,
        override val isDisposable: Boolean
    ) : ApplicationVersionState()
}
