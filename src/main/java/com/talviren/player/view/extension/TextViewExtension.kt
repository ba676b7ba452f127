/*
 * TextView helpers that show text or hide the view when there is none, plus a style setter; a null
 * receiver makes each call a no-op.
 */
package com.talviren.player.view.extension

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat

internal fun TextView?.setTextElseGone(text: CharSequence?) {
    this?.run {
        // Null and empty text both hide the view; the old text stays, and only visibility changes.
        val hasText = !text.isNullOrEmpty()
        if (hasText) {
            setText(text)
        }
        visibility = if (hasText) View.VISIBLE else View.GONE
    }
}

internal fun TextView?.setTextElseGone(@StringRes textRes: Int?) {
    this?.run {
        // Id 0 counts as no resource, so textRes = 0 hides the view without calling setText.
        val hasRes = textRes != null && textRes != 0
        if (hasRes) {
            setText(textRes!!)
        }
        visibility = if (hasRes) View.VISIBLE else View.GONE
    }
}

internal fun TextView?.setTextElseInvisible(text: CharSequence?) {
    this?.run {
        val hasText = !text.isNullOrEmpty()
        if (hasText) {
            setText(text)
        }
        // INVISIBLE keeps the view's layout space, unlike GONE.
        visibility = if (hasText) View.VISIBLE else View.INVISIBLE
    }
}

internal fun TextView?.setTextElseInvisible(@StringRes textRes: Int?) {
    this?.run {
        val hasRes = textRes != null && textRes != 0
        if (hasRes) {
            setText(textRes!!)
        }
        visibility = if (hasRes) View.VISIBLE else View.INVISIBLE
    }
}

internal fun TextView?.setAppearance(@StyleRes resId: Int) {
    this?.let { TextViewCompat.setTextAppearance(it, resId) }
}
