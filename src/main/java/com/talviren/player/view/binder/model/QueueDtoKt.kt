@file:JvmName("QueueDtoKt")

package com.talviren.player.view.binder.model

/**
 * @return [QueueDto] from parameters provided in the [QueueDtoBuilder].
 *
 * @see [QueueDtoBuilder].
 */
fun queue(lambda: QueueDtoBuilder.() -> Unit): QueueDto =
    QueueDtoBuilder().apply(lambda).build()
