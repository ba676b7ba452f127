/*
 * Holds the display data for one station entry; its theme defaults to DEFAULT.
 */
package fr.talviren.alarm.ui.model

data class StationItemDto(
    val iconResId: Int,
    val iconBackgroundColor: Int,
    val description: CharSequence,
    val customValue: String,
    val theme: Theme = Theme.DEFAULT
)
