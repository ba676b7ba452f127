package com.talviren.player.view.extension

import android.os.Bundle

/**
 * Join [this] bundle with given [bundle].
 *
 * @return merged bundle.
 */
fun Bundle?.join(bundle: Bundle?): Bundle? {
    return if (this == null && bundle == null) {
        null
    } else if (this == null) {
        bundle
    } else if (bundle == null) {
        this
    } else {
        // This mutates the receiver in place, and on duplicate keys the values from the given
        // bundle win.
        putAll(bundle)
        this
    }
}
