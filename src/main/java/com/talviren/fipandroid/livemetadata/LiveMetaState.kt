/*
 * Live-metadata states in which every variant, even loading and error, may carry a playing item;
 * ProgramState also carries a program item.
 */
package com.talviren.fipandroid.livemetadata

sealed class LiveMetaState {
    /**
     * Nullable, so DefaultState may also lack a playing item.
     */
    abstract val metaPlayingItem: PlayingItemDto?

    data class LoadingState(override val metaPlayingItem: PlayingItemDto?) : LiveMetaState()

    data class DefaultState(override val metaPlayingItem: PlayingItemDto?) : LiveMetaState()

    data class ProgramState(
        override val metaPlayingItem: PlayingItemDto?,
        val metaProgramItem: ProgramItemDto?,
    ) : LiveMetaState()

    data class ErrorState(
        val errorMessage: String?,
        override val metaPlayingItem: PlayingItemDto?,
    ) : LiveMetaState()
}
