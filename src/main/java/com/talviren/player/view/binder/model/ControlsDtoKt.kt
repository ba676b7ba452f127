/*
 * Runs the lambda on a fresh ControlsDtoBuilder, then builds the result.
 */
@file:JvmName("ControlsDtoKt")

package com.talviren.player.view.binder.model

fun controls(lambda: ControlsDtoBuilder.() -> Unit): ControlsDto =
    ControlsDtoBuilder().apply(lambda).build()
