package com.talviren.fipandroid.di

import com.talviren.player.logger.Logger

/**
 * Gives the app's player logger: off, like the player service's own (FipPlayerService).
 */
object LoggerFactory {
    @JvmStatic
    fun getLogger(): Logger = Logger(false, false)
}
