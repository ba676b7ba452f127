/*
 * Pairs an item uuid with its update time in milliseconds.
 */
package com.talviren.player.provider.persistent.repository.datastore

data class RecentItemUuidEntity(val uuid: String, val updateTimeMs: Long)
