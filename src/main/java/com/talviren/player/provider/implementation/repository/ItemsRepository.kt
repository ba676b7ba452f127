package com.talviren.player.provider.implementation.repository

import com.talviren.player.provider.implementation.model.ProviderItem

/**
 * Repository to store all items
 */
interface ItemsRepository {
    /**
     * Replaces the current map of items with this one.
     *
     * This method is thread safe.
     */
    fun replaceAll(items: List<ProviderItem>?)

    /**
     * Gets the ProviderItem from the map for the given [uuid].
     *
     * This method is thread safe.
     */
    operator fun get(uuid: String?): ProviderItem?

    /**
     * Gets the list of all items.
     *
     * This method is thread safe.
     */
    fun getAll(): List<ProviderItem>
}
