package com.talviren.player.provider.implementation.repository

import com.talviren.player.provider.implementation.model.ProviderItem

/**
 * Standard implementation of ItemsRepository
 */
internal class StandardItemsRepository : ItemsRepository {
    private val lock = Any()

    /**
     * [ProviderItem] map. The key is the [ProviderItem] uuid.
     */
    // Using a LinkedHashMap to preserve item order
    private val itemsByUUidMap = LinkedHashMap<String, ProviderItem?>()

    override fun replaceAll(items: List<ProviderItem>?) {
        synchronized(lock) {
            itemsByUUidMap.apply {
                clear()

                // This return leaves replaceAll with the map already cleared, so null or empty
                // input empties the repository.
                if (items.isNullOrEmpty()) return

                // With duplicate UUIDs the later item replaces the earlier one but keeps the first
                // one's position.
                items.toList().forEach {
                    put(it.playableItem.uuid, it)
                }
            }
        }
    }

    override fun get(uuid: String?): ProviderItem? {
        if (uuid == null) return null
        synchronized(lock) { return itemsByUUidMap[uuid] }
    }

    /**
     * The list is built under the lock, so callers get a snapshot.
     */
    override fun getAll() = synchronized(lock) {
        // We need to filter potential null values and convert it to list
        itemsByUUidMap.values.filterNotNull().toList()
    }
}
