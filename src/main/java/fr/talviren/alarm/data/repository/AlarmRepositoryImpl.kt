/*
 * Adapts the DAO to the AlarmRepository interface, converting between entities and Alarm models
 * with one shared Alarm.Mapper.
 */
package fr.talviren.alarm.data.repository

import fr.talviren.alarm.data.datasource.room.AlarmDAO
import fr.talviren.alarm.model.Alarm

internal class AlarmRepositoryImpl(
    private val alarmDAO: AlarmDAO
) : AlarmRepository {

    private val mapper = Alarm.Mapper()

    override fun insertOrUpdate(alarm: Alarm) {
        // A single saveAll serves both insert and update because the DAO replaces rows on id
        // conflict.
        alarmDAO.saveAll(mapper.toEntity(alarm))
    }

    override fun findAll(): Array<Alarm> {
        return alarmDAO.findAll().map { mapper.fromEntity(it) }.toTypedArray()
    }

    override fun findById(id: Long): Alarm? {
        // A missing row stays null and is not mapped.
        return alarmDAO.findById(id)?.let { mapper.fromEntity(it) }
    }

    override fun deleteAll() {
        alarmDAO.deleteAll()
    }

    override fun deleteById(id: Long) {
        alarmDAO.deleteById(id)
    }
}
