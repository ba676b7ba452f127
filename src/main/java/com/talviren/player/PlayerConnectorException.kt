package com.talviren.player

/**
 * Raised by [PlayerConnector] when the media browser or the media controller cannot be reached.
 */
class PlayerConnectorException : Exception {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
