/*
 * Pairs each attribute enum integer with a UI theme and its matching Alarm.Theme.
 * parseFromAttrsEnumValue scans values() for an equal attrsEnumValue and falls back to DEFAULT, so
 * 3 gives FIP while 7 gives DEFAULT.
 */
package fr.talviren.alarm.ui.model

import fr.talviren.alarm.model.Alarm

/**
 * @param attrsEnumValue value of this theme in the attributes enum
 * @param alarmTheme matching alarm theme
 */
enum class Theme(val attrsEnumValue: Int, val alarmTheme: Alarm.Theme) {
    /**
     * DEFAULT holds -1, so parsing -1 also returns DEFAULT.
     */
    DEFAULT(-1, Alarm.Theme.DEFAULT),
    INTER(0, Alarm.Theme.INTER),
    INFO(1, Alarm.Theme.INFO),
    BLEU(2, Alarm.Theme.BLEU),
    FIP(3, Alarm.Theme.FIP),
    MUSIQUE(4, Alarm.Theme.MUSIQUE),
    CULTURE(5, Alarm.Theme.CULTURE),
    MOUV(6, Alarm.Theme.MOUV);

    companion object {
        fun default() = DEFAULT

        fun parseFromAttrsEnumValue(value: Int): Theme {
            return try {
                values().find { theme -> theme.attrsEnumValue == value } ?: default()
            } catch (e: IllegalArgumentException) {
                default()
            }
        }
    }
}
