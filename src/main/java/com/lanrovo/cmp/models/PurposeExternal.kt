package com.lanrovo.cmp.models

/**
 * A purpose outside the IAB list, shown without a consent status.
 */
data class PurposeExternal(val name: String, val description: String)
