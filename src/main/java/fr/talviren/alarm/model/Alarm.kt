/*
 * Defines the alarm value used by the scheduling code, with its defaults and a fixed set of
 * themes, each pairing an icon with a color resource. A Mapper copies every field to and from the
 * Room entity and an Android Bundle. Both forms hold the theme as its enum name and read it back
 * through Theme.parseOrDefault.
 */
package fr.talviren.alarm.model

import android.os.Bundle
import fr.talviren.alarm.R
import fr.talviren.alarm.data.datasource.room.AlarmEntity
import fr.talviren.alarm.data.datasource.room.Converters
import java.util.Random

/**
 * Defaults give a disabled 08:00 alarm at volume 5 with no pending snooze (-1) and a snooze length
 * of 300000 ms, five minutes.
 */
data class Alarm(
    val id: Long? = null,
    val days: List<Int> = listOf(),
    val hour: Int = 8,
    val minute: Int = 0,
    val volume: Int = 5,
    val enable: Boolean = false,
    val snoozeAtMillis: Long = -1L,
    val customValue: String = "",
    val theme: Theme = Theme.default(),
    val snoozeTimeInMillis: Long = 300000L
) {

    enum class Theme(val iconResId: Int, val colorResId: Int) {
        DEFAULT(R.drawable.ic_alarm_theme_default, R.color.alarm_theme_default_color),
        INTER(R.drawable.ic_alarm_theme_inter, R.color.alarm_theme_inter_color),
        INFO(R.drawable.ic_alarm_theme_info, R.color.alarm_theme_info_color),
        BLEU(R.drawable.ic_alarm_theme_bleu, R.color.alarm_theme_bleu_color),
        FIP(R.drawable.ic_alarm_theme_fip, R.color.alarm_theme_fip_color),
        MUSIQUE(R.drawable.ic_alarm_theme_musique, R.color.alarm_theme_musique_color),
        CULTURE(R.drawable.ic_alarm_theme_culture, R.color.alarm_theme_culture_color),
        MOUV(R.drawable.ic_alarm_theme_mouv, R.color.alarm_theme_mouv_color);

        companion object {
            fun default() = DEFAULT

            /**
             * Each call builds a new Random and picks one of the eight themes with equal chance.
             */
            fun random() = values()[Random().nextInt(values().size)]

            /**
             * Any name valueOf rejects falls back to DEFAULT, so renaming a constant turns alarms
             * stored under the old name into DEFAULT instead of failing.
             */
            fun parseOrDefault(value: String): Theme {
                return try {
                    valueOf(value)
                } catch (e: IllegalArgumentException) {
                    default()
                }
            }
        }
    }

    class Mapper {

        private val converters = Converters()

        /**
         * Arguments are positional and must follow the constructor order; swapping hour and minute
         * here would still compile and misread every row.
         */
        fun fromEntity(entity: AlarmEntity) = Alarm(
            entity.id,
            entity.days,
            entity.hour,
            entity.minute,
            entity.volume,
            entity.enable,
            entity.snoozeAtMillis,
            entity.customValue,
            Theme.parseOrDefault(entity.theme),
            entity.snoozeTimeInMillis
        )

        fun toEntity(alarm: Alarm) = AlarmEntity(
            alarm.id,
            alarm.days,
            alarm.hour,
            alarm.minute,
            alarm.volume,
            alarm.enable,
            alarm.snoozeAtMillis,
            alarm.customValue,
            alarm.theme.name,
            alarm.snoozeTimeInMillis
        )

        /**
         * Expects a Bundle built by toBundle: a missing days, custom value or theme string throws
         * at !!, while missing numeric or boolean keys read as 0 or false, not the class defaults.
         * The id is read only when its key exists because toBundle skips a null id.
         */
        fun fromBundle(bundle: Bundle) = Alarm(
            if (bundle.containsKey(ALARM_DATA_KEY_ID)) bundle.getLong(ALARM_DATA_KEY_ID) else null,
            converters.fromString(bundle.getString(ALARM_DATA_KEY_DAYS)!!),
            bundle.getInt(ALARM_DATA_KEY_HOUR),
            bundle.getInt(ALARM_DATA_KEY_MINUTE),
            bundle.getInt(ALARM_DATA_KEY_VOLUME),
            bundle.getBoolean(ALARM_DATA_KEY_ENABLE),
            bundle.getLong(ALARM_DATA_KEY_SNOOZE_AT),
            bundle.getString(ALARM_DATA_KEY_CUSTOM_VALUE)!!,
            Theme.parseOrDefault(bundle.getString(ALARM_DATA_KEY_THEME)!!),
            bundle.getLong(ALARM_DATA_KEY_SNOOZE_TIME_IN_MILLIS)
        )

        fun toBundle(alarm: Alarm) = Bundle().apply {
            alarm.id?.let { id -> putLong(ALARM_DATA_KEY_ID, id) }
            // Flattened by the same Converters instance that fromBundle uses to parse it back.
            putString(ALARM_DATA_KEY_DAYS, converters.fromArrayList(alarm.days))
            putInt(ALARM_DATA_KEY_HOUR, alarm.hour)
            putInt(ALARM_DATA_KEY_MINUTE, alarm.minute)
            putInt(ALARM_DATA_KEY_VOLUME, alarm.volume)
            putBoolean(ALARM_DATA_KEY_ENABLE, alarm.enable)
            putLong(ALARM_DATA_KEY_SNOOZE_AT, alarm.snoozeAtMillis)
            putString(ALARM_DATA_KEY_CUSTOM_VALUE, alarm.customValue)
            putString(ALARM_DATA_KEY_THEME, alarm.theme.name)
            putLong(ALARM_DATA_KEY_SNOOZE_TIME_IN_MILLIS, alarm.snoozeTimeInMillis)
        }

        companion object {

            /**
             * Changing any key stops fromBundle from reading bundles written with the old one.
             */
            private const val ALARM_DATA_KEY_ID = "alarm.key.id"
            private const val ALARM_DATA_KEY_DAYS = "alarm.key.days"
            private const val ALARM_DATA_KEY_HOUR = "alarm.key.hour"
            private const val ALARM_DATA_KEY_MINUTE = "alarm.key.minute"
            private const val ALARM_DATA_KEY_VOLUME = "alarm.key.volume"
            private const val ALARM_DATA_KEY_ENABLE = "alarm.key.enable"
            private const val ALARM_DATA_KEY_SNOOZE_AT = "alarm.key.snooze.at"
            private const val ALARM_DATA_KEY_CUSTOM_VALUE = "alarm.key.custom.value"
            private const val ALARM_DATA_KEY_THEME = "alarm.key.theme"
            private const val ALARM_DATA_KEY_SNOOZE_TIME_IN_MILLIS = "alarm.key.snooze.time.in.millis"
        }
    }
}
