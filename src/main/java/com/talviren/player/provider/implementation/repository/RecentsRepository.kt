package com.talviren.player.provider.implementation.repository

/**
 * Repository that handles [ProviderItem] UUIDs that has been set as recent item.
 */
interface RecentsRepository {
    /**
     * Gets the list of the recent items uuids. The first item of the list is the most recent one.
     */
    fun getRecentItemUuids(): List<String>
}
