package fr.talviren.alarm.data.repository

import fr.talviren.alarm.model.Alarm

/**
 * Storage of alarms keyed by id only; callers must resync scheduling themselves after each change.
 */
interface AlarmRepository {

    /**
     * Insert or update given [Alarm]
     */
    fun insertOrUpdate(alarm: Alarm)

    /**
     * Find all data in the repository
     */
    fun findAll(): Array<Alarm>

    /**
     * Find data by the id in the repository
     */
    fun findById(id: Long): Alarm?

    /**
     * Delete all data in the repository
     */
    fun deleteAll()

    /**
     * Delete data by id in the repository
     */
    fun deleteById(id: Long)
}
