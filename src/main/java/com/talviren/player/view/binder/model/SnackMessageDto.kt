package com.talviren.player.view.binder.model

/**
 * @param [message] the message to be displayed.
 * @param [duration] the duration of the snack popup.
 */
data class SnackMessageDto(
    val message: String,
    val duration: Int
)
