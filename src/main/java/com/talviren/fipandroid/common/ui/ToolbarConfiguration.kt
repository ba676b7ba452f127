/*
 * Options applied by configureToolbar; title is used only when isTitleShown is true.
 */
package com.talviren.fipandroid.common.ui

data class ToolbarConfiguration(
        val isTitleShown: Boolean,
        val isBackButtonShown: Boolean,
        val title: String
)
