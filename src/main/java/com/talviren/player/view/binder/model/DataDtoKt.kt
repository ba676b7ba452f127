/*
 * Builds a DataDto by running the lambda on a fresh builder.
 */
@file:JvmName("DataDtoKt")

package com.talviren.player.view.binder.model

fun data(lambda: (DataDtoBuilder.() -> Unit)) = DataDtoBuilder().apply(lambda).build()
