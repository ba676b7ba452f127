package com.lanrovo.cmp.models

/**
 * A consent purpose of the IAB list, identified by its IAB id.
 */
data class Purpose(val id: Int, val name: String, val description: String)
