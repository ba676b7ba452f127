package com.lanrovo.cmp.ui.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * The consent screen; holds the IAB purpose ids the user allowed, which the detail lists show.
 */
class CMPActivity : AppCompatActivity() {
    companion object {
        var allowedPurposesIAB: List<Int>? = null
    }
}
