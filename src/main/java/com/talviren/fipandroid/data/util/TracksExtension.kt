/*
 * Holds column names for the old tracks table and a Cursor extension that builds a Track from the
 * current row. Each column is found with getColumnIndexOrThrow, so a cursor that lacks any listed
 * name throws IllegalArgumentException instead of giving a partial Track. The cursor must already
 * be positioned on a row.
 */
package com.talviren.fipandroid.data.util

import android.database.Cursor
import com.talviren.fipandroid.data.tracks.Track

public const val LEGACY_COLUMN_NAME_ID = "UUID"
public const val LEGACY_COLUMN_NAME_TITLE = "TITLE"
public const val LEGACY_COLUMN_NAME_AUTHORS = "AUTHORS"
public const val LEGACY_COLUMN_NAME_START_TIME = "START_TIME"
public const val LEGACY_COLUMN_NAME_END_TIME = "END_TIME"
public const val LEGACY_COLUMN_NAME_LABEL = "LABEL"
public const val LEGACY_COLUMN_NAME_TITLE_ALBUM = "TITRE_ALBUM"
public const val LEGACY_COLUMN_NAME_VISUAL = "VISUAL"
public const val LEGACY_COLUMN_NAME_YOUTUBE_VISUEL = "VISUEL_YOUTUBE"
public const val LEGACY_COLUMN_NAME_YOUTUBE_LINK = "LIEN_YOUTUBE"
public const val LEGACY_COLUMN_NAME_STATION_ID: String = "STATION_ID"

// Reads a row of the legacy tracks table into a Track
public fun Cursor.toTrack(): Track {
  val title = getString(getColumnIndexOrThrow(LEGACY_COLUMN_NAME_TITLE))
  val authors = getString(getColumnIndexOrThrow(LEGACY_COLUMN_NAME_AUTHORS))
  // toInt keeps only the low 32 bits, so stored times must fit in an Int to come through
  // unchanged.
  val startTime = getLong(getColumnIndexOrThrow(LEGACY_COLUMN_NAME_START_TIME)).toInt()
  val endTime = getLong(getColumnIndexOrThrow(LEGACY_COLUMN_NAME_END_TIME)).toInt()
  val label = getString(getColumnIndexOrThrow(LEGACY_COLUMN_NAME_LABEL))
  val album = getString(getColumnIndexOrThrow(LEGACY_COLUMN_NAME_TITLE_ALBUM))
  val visual = getString(getColumnIndexOrThrow(LEGACY_COLUMN_NAME_VISUAL))
  val youtubeVisual = getString(getColumnIndexOrThrow(LEGACY_COLUMN_NAME_YOUTUBE_VISUEL))
  val youtubeLink = getString(getColumnIndexOrThrow(LEGACY_COLUMN_NAME_YOUTUBE_LINK))
  // The station id is read as text and parsed, so a value that is not an integer makes toInt throw
  // NumberFormatException.
  val stationId  = getString(getColumnIndexOrThrow(LEGACY_COLUMN_NAME_STATION_ID)).toInt()
  val id = getString(getColumnIndexOrThrow(LEGACY_COLUMN_NAME_ID))
  // Fields with no legacy column are filled with null or empty strings, and every row read here
  // sets the boolean argument to true.
  return Track(
    id,
    title,
    authors,
    startTime,
    endTime,
    label,
    album,
    null,
    visual,
    youtubeVisual,
    "",
    youtubeLink,
    true,
    stationId,
    null,
    null,
    null,
    null,
    ""
  )
}
