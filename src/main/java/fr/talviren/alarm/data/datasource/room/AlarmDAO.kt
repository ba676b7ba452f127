/*
 * Stores alarms in a Room table named alarm and exposes upsert, lookup and delete queries, with
 * Builder opening the alarmsdb database and returning its DAO for the repository layer.
 */
package fr.talviren.alarm.data.datasource.room

import android.content.Context
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Room

@Dao
interface AlarmDAO {
    /**
     * With REPLACE, an entity whose id already exists overwrites that row, while a null id lets
     * Room generate one.
     */
    @Insert(onConflict = REPLACE)
    fun saveAll(vararg entities: AlarmEntity)

    @Query("SELECT * FROM alarm")
    fun findAll(): Array<AlarmEntity>

    @Query("SELECT * FROM alarm WHERE id = :id")
    fun findById(id: Long): AlarmEntity?

    @Query("DELETE FROM alarm")
    fun deleteAll()

    @Query("DELETE FROM alarm WHERE id = :alarmId")
    fun deleteById(alarmId: Long)

    class Builder(val context: Context) {
        // Each call builds a new database instance rather than reusing one.
        fun build(): AlarmDAO {
            val database = Room.databaseBuilder(context, AlarmDatabase::class.java, "alarmsdb")
                .build()
            return database.alarmDAO()
        }
    }
}
