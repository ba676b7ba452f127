package com.talviren.player.provider.persistent.utils

import com.google.gson.Gson

/**
 * The one Gson of the persistent store's converters (default configuration).
 */
val gsonInstance: Gson = Gson()
