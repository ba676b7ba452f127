@file:JvmName("StationItemDtoKt")

package fr.talviren.alarm.ui.model

/**
 * @receiver List<StationItemDto>
 * @param customValue custom value to look for
 * @return index of the first item with this custom value, or default value
 */
fun List<StationItemDto>.indexOfFirstCustomValue(
    customValue: String,
    defaultIndex: Int = -1
): Int {
    // A -1 "not found" becomes defaultIndex. With duplicates, the first match wins.
    return indexOfFirst { stationItemDto -> stationItemDto.customValue == customValue }
        .takeIf { index -> index != -1 }
        ?: defaultIndex
}
