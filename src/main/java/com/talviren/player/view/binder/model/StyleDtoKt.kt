@file:JvmName("StyleDtoKt")

package com.talviren.player.view.binder.model

/**
 * @return [StyleDto] from parameters provided in the [StyleDtoBuilder].
 *
 * @see [StyleDtoBuilder].
 */
fun style(lambda: StyleDtoBuilder.() -> Unit): StyleDto =
    StyleDtoBuilder().apply(lambda).build()
