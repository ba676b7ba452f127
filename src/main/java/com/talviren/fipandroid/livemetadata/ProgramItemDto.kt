/*
 * Holds a program's name, which may be null, for ProgramState.
 */
package com.talviren.fipandroid.livemetadata

data class ProgramItemDto(
    val name: String?,
)
